/*
 * Pairs an integer sequence with a gsStateType value as two optional XML elements, both settable
 * through the constructor.
 */
package nn.com;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class gsState
{
	@Element(required = false) public int mGs;
	@Element(required = false) public gsStateType mState;
	
	public gsState() { }
	public gsState( int gsSeq, gsStateType state  )
	{
		mGs = gsSeq;
		mState = state;
	}
	
}
