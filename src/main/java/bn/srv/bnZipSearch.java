/*
 * Message typed ZIPSEARCH that carries one optional keyword.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class bnZipSearch extends bnData {
	@Element(required=false)
	public String mKwd;
	
	public bnZipSearch(){
		dataType = bnType.ZIPSEARCH;
	}
	
	public bnZipSearch(String keyword){
		dataType = bnType.ZIPSEARCH;
		mKwd = keyword;
	}	
}
