/*
 * Message typed ZIPSEARCHEX that carries an optional keyword plus an optional mIsDoro flag.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class bnZipSearchEx extends bnData {
	@Element(required=false)
	public boolean mIsDoro;
	@Element(required=false)
	public String mKwd;
	
	public bnZipSearchEx(){
		dataType = bnType.ZIPSEARCHEX;
		mIsDoro = false;
	}
	
	public bnZipSearchEx(String keyword){
		dataType = bnType.ZIPSEARCHEX;
		mKwd = keyword;
		mIsDoro = false;
	}
	
	/**
	 * Only this constructor lets the caller choose mIsDoro. The other two always set it to false.
	 */
	public bnZipSearchEx(String keyword,boolean isDoro ){
		dataType = bnType.ZIPSEARCHEX;
		mKwd = keyword;
		mIsDoro = isDoro;
	}
}
