/*
 * Carries an OFCSTATE request holding an officeState, an int delay and a store id; all three are
 * optional elements.
 */
package bn.srv;

import nn.com.officeState;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class bnOfcState extends bnData
{
	@Element(required = false)
	public officeState mState;
	@Element(required = false)
	public int mOfcDelay;
	@Element(required = false)
	public String mStore;
	
	public bnOfcState()
	{
		dataType = bnType.OFCSTATE;
	}
	
	public bnOfcState(officeState state, int ofcDelay, String store)
	{
		dataType = bnType.OFCSTATE;
		
		mState = state;
		mOfcDelay = ofcDelay;
		mStore = store;
	}
}
