/*
 * Holds one record's identifiers, counts and amounts as Simple XML elements, filled by the
 * serializer through the empty constructor or in one call through the full one.
 */
package nn.com;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class estmInf
{
	@Element(required = false) public int mSeqNo = 0;
	@Element(required = false) public String mSeqSo = null;
	@Element(required = false) public String mId = null;
	@Element(required = false) public String mName = null;
	/**
	 * mTotal, mAssign and mCancel are required elements, so reading XML that lacks any of them
	 * fails.
	 */
	@Element public int mTotal = 0;
	@Element public int mAssign = 0;
	@Element public int mCancel = 0;
	@Element(required = false) public int mMoney = 0;
	@Element(required = false) public int mPrepay = 0;
	@Element(required = false) public long mCrExp = 0;
	@Element(required = false) public int mUseCall = 0;
	@Element(required = false) public int mCallLimit = 0;
	
	public estmInf() { }
	/**
	 * Some argument names differ from their fields: callCost sets mMoney, usedCall sets mUseCall
	 * and limitCall sets mCallLimit.
	 */
	public estmInf( int seqNo, String seqSo, String id, String name, int totalCnt, int assignCnt, int cancelCnt, int callCost, int prepay, long crExp, int usedCall, int limitCall )
	{
		mSeqNo = seqNo;
		mSeqSo = seqSo;
		mId = id;
		mName = name;
		mTotal = totalCnt;
		mAssign = assignCnt;
		mCancel = cancelCnt;
		mMoney = callCost;
		mPrepay = prepay;
		mCrExp = crExp;
		mUseCall = usedCall;
		mCallLimit = limitCall;
	}
}
