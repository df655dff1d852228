/*
 * Carries an ORDSTATE request pairing an order number and an assignment number, both required,
 * with an optional changeState.
 */
package bn.srv;

import nn.com.changeState;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class bnOrdState extends bnData
{
	@Element
	public int mOrder;
	@Element
	public int mAssign;
	@Element(required = false)
	public changeState mState;
	
	public bnOrdState()
	{
		dataType = bnType.ORDSTATE;
	}
	
	public bnOrdState(int order, int assign, changeState state)
	{
		dataType = bnType.ORDSTATE;
		mOrder = order;
		mAssign = assign;
		mState = state;
	}
}
