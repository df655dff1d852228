/*
 * Carries a SHAREESTM request bounded by a start and end string, which the two-argument
 * constructor fills.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class bnShEstm extends bnData
{
	@Element(required = false)
	public String mStart;
	@Element(required = false)
	public String mEnd;

	public bnShEstm()
	{
		dataType = bnType.SHAREESTM;
	}
	public bnShEstm(String start, String end)
	{
		dataType = bnType.SHAREESTM;
		
		mStart = start;
		mEnd = end;
	}
}
