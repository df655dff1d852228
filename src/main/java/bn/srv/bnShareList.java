/*
 * Carries a SHARELIST query over a start and end string for one gs number and an ofc id; every
 * field is optional, so a missing mGs reads as 0.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class bnShareList extends bnData 
{
	@Element(required = false)
	public String mStart;
	@Element(required = false)
	public String mEnd;
	@Element(required = false)
	public int mGs;
	@Element(required = false)
	public String mOfc;
		
	public bnShareList()
	{
		dataType = bnType.SHARELIST;
	}
	public bnShareList(String start, String end, int gs, String ofcSeq)
	{
		dataType = bnType.SHARELIST;
		
		this.mStart = start;
		this.mEnd = end;
		this.mGs = gs;
		this.mOfc = ofcSeq;
	}
	
}
