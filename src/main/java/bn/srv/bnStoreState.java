/*
 * Message typed STORESTATE that pairs an optional store sequence with a required enable flag.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class bnStoreState extends bnData{
	@Element(required=false)
	public String mStSeq;
	@Element
	public boolean mEnable;
	
	public bnStoreState(){
		dataType = bnType.STORESTATE;
	}
	
	public bnStoreState(String stSeq, boolean Enable){
		dataType = bnType.STORESTATE;
		mStSeq = stSeq;
		mEnable = Enable;
	}
}
