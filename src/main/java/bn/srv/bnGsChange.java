/*
 * Carries a GSCHANGE request holding a sequence, an order number, from and to ints and their
 * optional names.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class bnGsChange extends bnData
{
	@Element
	public int mSeq;
	@Element
	public int mFrom;
	@Element
	public int mTo;
	@Element(required = false)
	public String mFromName;
	@Element(required = false)
	public String mToName;
	@Element
	public int mOrd;
	
	public bnGsChange()
	{
		dataType = bnType.GSCHANGE;
	}
	/**
	 * Parameters run seq, order, from, fromName, to, toName, which is not the field order; the
	 * four ints are required, so any left unset are written as 0.
	 */
	public bnGsChange(int seq, int order, int from, String fromName, int to, String toName)
	{
		dataType = bnType.GSCHANGE;
		
		this.mSeq = seq;
		this.mFrom = from;
		this.mTo = to;
		this.mFromName = fromName;
		this.mToName = toName;
		this.mOrd = order;
	}
}
