/*
 * Message typed ADDRREG that reports one address registration: result, address, pay, modify flag,
 * sequence and message.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class brAddrReg extends brData{
	@Element
	public boolean mResult;
	@Element(required=false)
	public String mAddr;
	/**
	 * mPay, mModify and mSeq are required, so every message carries values for them even when
	 * mResult is false. With the no-arg constructor they default to 0 and false.
	 */
	@Element
	public int mPay;
	@Element
	public boolean mModify;
	@Element
	public int mSeq;
	@Element(required=false)
	public String mMsg; 

	public brAddrReg(boolean suc,
			String addr,
			int pay,
			boolean modify,
			int seq,
			String msg){
		dataType = bnType.ADDRREG;
		mResult =suc;
		mAddr = addr;
		mPay = pay;
		mModify = modify; 
		mSeq = seq;
		mMsg = msg;
	}
	
	public brAddrReg(){
		dataType = bnType.ADDRREG;
	}
}
