/*
 * Carries a LOOKUP request filtered by start and end strings, a type and a search string.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class bnLookup extends bnData
{
	@Element(required = false)
	public String Start;
	@Element(required = false)
	public String End;
	@Element(required = false)
	public String Type;
	@Element(required = false)
	public String Search;
	
	public bnLookup()
	{
		dataType = bnType.LOOKUP;
	}
	/**
	 * Arguments map in order start, end, type, search; all four are Strings, so the compiler will
	 * not catch a swapped pair.
	 */
	public bnLookup(String start, String end, String type, String search)
	{
		dataType = bnType.LOOKUP;
		this.Start = start;
		this.End = end;
		this.Type = type;
		this.Search = search;
	}		
}
