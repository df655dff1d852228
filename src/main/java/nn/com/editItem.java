/*
 * Carries an order sequence, an mWhich selector and two int/string value pairs, serialized by
 * Simple XML.
 */
package nn.com;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class editItem {
	@Element(required=false) public int mOrdSeq;
	@Element(required=false) public int mWhich;
	@Element(required=false) public int mIntVal1;
	@Element(required=false) public String mStrVal1;
	@Element(required=false) public int mIntVal2;
	@Element(required=false) public String mStrVal2;
	
	public editItem() { }
	/**
	 * Arguments list both ints before both strings, so iv2 is the fourth argument and sv1 the
	 * fifth.
	 */
	public editItem(int ordSeq, int which, int iv1, int iv2, String sv1, String sv2) {
		mOrdSeq = ordSeq;
		mWhich = which;
		mIntVal1 = iv1;
		mStrVal1 = sv1;
		mIntVal2 = iv2;
		mStrVal2 = sv2;
	}
}
