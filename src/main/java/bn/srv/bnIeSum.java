/*
 * Carries an IESUMMARY request over a start and end string; both are optional elements, left out
 * when null.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class bnIeSum extends bnData
{
	@Element(required = false)
	public String Start;
	@Element(required = false)
	public String End;
	
	public bnIeSum()
	{
		dataType = bnType.IESUMMARY;
	}
	
	public bnIeSum(String start, String end)
	{
		dataType = bnType.IESUMMARY;
		this.Start = start;
		this.End = end;
	}
}
