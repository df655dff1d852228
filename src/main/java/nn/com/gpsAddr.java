/*
 * Carries a three-part address as optional XML elements; newAddrItem splits one in its constructor
 * and rebuilds one in toGpsAddr.
 */
package nn.com;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class gpsAddr
{
	@Element(required = false) public String mSido;
	@Element(required = false) public String mGugun;
	@Element(required = false) public String mDong;
		
	public gpsAddr() { }
	public gpsAddr( String sido, String gugun, String dong )
	{
		mSido = sido;
		mGugun = gugun;
		mDong = dong;
	}
}
