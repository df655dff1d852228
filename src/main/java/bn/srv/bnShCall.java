/*
 * Carries a SHAREORDER request for one gs sequence number over a start and end string; all three
 * are optional elements.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class bnShCall extends bnData
{
	@Element(required = false)
	public int mGsSeq;
	@Element(required = false)
	public String mStart;
	@Element(required = false)
	public String mEnd;

	
	public bnShCall()
	{
		dataType = bnType.SHAREORDER;
	}
	public bnShCall(int gsSeq, String start, String end)
	{
		dataType = bnType.SHAREORDER;
		
		mGsSeq = gsSeq;
		mStart = start;
		mEnd = end;	
    }
}
