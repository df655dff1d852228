/*
 * Carries a LOGIN request with an id, a password and a client key; all three are optional
 * elements, so a null one is left out of the XML.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class bnLogin extends bnData
{
	@Element(required = false)
	public String mID;
	@Element(required = false)
	public String mPW;
	@Element(required = false)
	public String mKey;
	
	public bnLogin()
	{
		dataType = bnType.LOGIN;
	}
	
	public bnLogin(String ID, String PW, String cliKey)
	{
		dataType = bnType.LOGIN;
		mID = ID;
		mPW = PW;
		mKey = cliKey;
	}
}
