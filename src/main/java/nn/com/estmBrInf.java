/*
 * Holds mReg, mMoney, mRmn, mCmt and mMngr for Simple XML serialization.
 */
package nn.com;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class estmBrInf {
	@Element(required=false) public String mReg;
	/**
	 * mMoney and mRmn lack required=false, so Simple XML rejects input that omits either one.
	 */
	@Element public int mMoney;
	@Element public int mRmn;	// remain
	@Element(required=false) public String mCmt;
	@Element(required=false) public String mMngr;
	
	public estmBrInf() {
		
	}
	
	public estmBrInf(String reg, int money, int rmn, String cmt, String mngr) {
		mReg = reg;
		mMoney = money;
		mRmn = rmn;
		mCmt = cmt;
		mMngr = mngr;
	}
}
