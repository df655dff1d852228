/*
 * Message typed STCHARGE that carries a store id, an amount and a comment, all optional.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class bnStoreCharge extends bnData {
	@Element(required=false)
	public String mId;
	/**
	 * Declared as a long, so amounts beyond int range fit, and it stays 0 when absent on read.
	 */
	@Element(required=false)
	public long mMoney;
	@Element(required=false)
	public String mComment;
	
	public bnStoreCharge(){
		dataType = bnType.STCHARGE;
	}

	public bnStoreCharge(String storeId, long money, String comment){
		dataType = bnType.STCHARGE;
		mId = storeId;
		mMoney = money;
		mComment = comment;
	}
}
