/*
 * Holds one store address entry for Simple XML, where mName is the only optional element.
 */
package nn.com;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class storeAddr {
	/**
	 * These elements are required, so reading XML that lacks any of them throws an error instead
	 * of leaving a default value.
	 */
	@Element public int mSeq;
	@Element public int mAdNo;
	@Element(required=false) public String mName;
	@Element public boolean mApart;
	@Element public int mPay;
	public storeAddr() { }	//for deserialize
	public storeAddr(int seq, int adno, String addr, boolean apart, int pay) { mSeq = seq; mAdNo = adno; mName = addr; mApart = apart; mPay = pay; }
}
