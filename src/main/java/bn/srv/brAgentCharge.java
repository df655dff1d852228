/*
 * Message typed AGENTCHARGE that echoes the id and amount of a charge together with its result and
 * message.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class brAgentCharge extends brData{
	@Element(required=false)
	public String mId;
	@Element
	public int mMoney;
	@Element
	public boolean mResult;
	@Element(required=false)
	public String mMsg; 

	/**
	 * The gsId argument is stored as mId. The amount is an int here, unlike the long amount in
	 * bnStoreCharge.
	 */
	public brAgentCharge(String gsId,
			int money,
			boolean suc,
			String msg){
		dataType = bnType.AGENTCHARGE;
		mId = gsId;
		mMoney = money;
		mResult =suc;
		mMsg = msg;
	}
	
	public brAgentCharge(){
		dataType = bnType.AGENTCHARGE;
	}
	
}
