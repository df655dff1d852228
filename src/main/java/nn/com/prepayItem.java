/*
 * Holds a store text, a long amount, a comment and a registration text as optional XML elements
 * for Simple XML.
 */
package nn.com;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class prepayItem {
	@Element(required=false) public String mStore;
	@Element(required=false) public long mMuch;
	@Element(required=false) public String mCmt;
	@Element(required=false) public String mReg;
	public prepayItem() { }
	public prepayItem(String store, long much, String cmt, String reg) {
		mStore = store;
		mMuch = much;
		mCmt = cmt;
		mReg = reg;
	}
}
