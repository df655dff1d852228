/*
 * Carries a PREPAYLIST query for one store over a start and end string, with an mChargeOnly flag.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class bnPrepayList extends bnData
{
	@Element(required = false)
	public String mStart;
	
	@Element(required = false)
	public String mEnd;
	
	@Element(required = false)
	public String mStore;
	
	@Element(required = false)
	public boolean mChargeOnly;
	
	public bnPrepayList()
	{
		dataType = bnType.PREPAYLIST;		
	}
	
	/**
	 * The store comes first among the arguments even though its field is declared after the dates.
	 */
	public bnPrepayList(String store, String start, String end, boolean chargeOnly)
	{
		dataType = bnType.PREPAYLIST;
		
		mStart = start;
		mEnd = end;
		mStore = store;
		mChargeOnly = chargeOnly;
	}		
}
