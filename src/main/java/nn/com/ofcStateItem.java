/*
 * Records a string mReg, an integer mGsArrive and an officeState as optional XML elements;
 * officeStateHelper converts such states to and from codes.
 */
package nn.com;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class ofcStateItem
{
	@Element(required = false) public String mReg;
	@Element(required = false) public int mGsArrive;
	@Element(required = false) public officeState mState;
	
	public ofcStateItem() { }
	public ofcStateItem( String reg, int gsArrive, officeState s )
	{
		mReg = reg; mGsArrive = gsArrive; mState = s;
		
	}
}
