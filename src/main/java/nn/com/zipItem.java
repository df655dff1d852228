/*
 * Holds a three-level region address (sido, gugun, dong) that Simple XML serializes with all
 * elements optional. toString joins the three parts with single spaces.
 */
package nn.com;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class zipItem {
	@Element(required=false)
	public String mSido;
	@Element(required=false)
	public String mGugun;
	@Element(required=false)
	public String mDong;
	
	/**
	 * Simple XML needs this constructor to create the object before filling its fields.
	 */
	public zipItem() {}
	public zipItem(String sido,
			String gugun,
			String dong) {
		mSido = sido;
		mGugun = gugun;
		mDong = dong;
	}
	
	@Override
	public String toString() {
		
		// Null parts print as "null".
		return mSido + " " + mGugun + " " + mDong;
	}
	
}
