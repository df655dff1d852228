/*
 * Has the same shape as the GSASSIGN request but is typed GSASSIGNCANCEL, so only dataType tells
 * the two apart; mSeq and mCarrier are required elements.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class bnGsAssignCancel extends bnData
{
	@Element(required = false)
	public String mCrName = null;
	@Element
	public int mSeq;
	@Element
	public int mCarrier;

	public bnGsAssignCancel()
	{
		dataType = bnType.GSASSIGNCANCEL;
	}
	
	public bnGsAssignCancel(int ordSeq, int gs, String crName)
	{
		dataType = bnType.GSASSIGNCANCEL;
		
		mSeq = ordSeq;
		mCarrier = gs;
		mCrName = crName;
	}
}
