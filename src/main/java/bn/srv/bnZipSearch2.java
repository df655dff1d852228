/*
 * Has the same shape as bnZipSearch and differs only in its class and its dataType value,
 * ZIPSEARCH2.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class bnZipSearch2 extends bnData {
	@Element(required=false)
	public String mKwd;
	
	public bnZipSearch2(){
		dataType = bnType.ZIPSEARCH2;
	}
	
	public bnZipSearch2(String keyword){
		dataType = bnType.ZIPSEARCH2;
		mKwd = keyword;
	}	
}
