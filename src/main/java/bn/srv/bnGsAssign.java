/*
 * Carries a GSASSIGN request that pairs an order sequence with a carrier number and an optional
 * carrier name; both ints are required elements.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class bnGsAssign extends bnData
{
	@Element(required = false)
	public String mCrName = null;
	@Element
	public int mSeq;
	@Element
	public int mCarrier;

	public bnGsAssign()
	{
		dataType = bnType.GSASSIGN;
	}
	
	public bnGsAssign(int ordSeq, int gs, String crName)
	{
		dataType = bnType.GSASSIGN;
		
		mSeq = ordSeq;
		mCarrier = gs;
		mCrName = crName;
	}
}
