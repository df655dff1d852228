package bn.srv;

import nn.com.changeState;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class bnOrdState extends bnData
{
	/**
	 * mOrder and mAssign are required, while mState may be absent and then stays null.
	 */
	@Element
	public int mOrder;
	@Element
	public int mAssign;
	@Element(required = false)
	public changeState mState;
	
	public bnOrdState()
	{
		dataType = 1024;
	}
	
	public bnOrdState(int order, int assign, changeState state)
	{
		dataType = 1024;
		mOrder = order;
		mAssign = assign;
		mState = state;
	}
}
