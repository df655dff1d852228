/*
 * One mDist/mPay pair, an int and a long, stored as a row of distPayTbl.
 */
package nn.com;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class distPay {
	@Element(required=false) public int mDist;
	@Element(required=false) public long mPay;
	
	public distPay() {	}
	public distPay(int dist, long pay) {
		mDist = dist;
		mPay = pay;
	}
}
