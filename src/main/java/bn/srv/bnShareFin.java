/*
 * Carries a SHAREFIN request from one sender to a list of recipients; the constructor seeds the
 * list with one recipient and add appends more.
 */
package bn.srv;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class bnShareFin extends bnData
{
	@Element(required = false)
	public String mFrom; 
	@Element(required = false)
	public String mFromName;
	@ElementList(required = false)
	public List<String> mTo;
	@Element(required = false)
	public String mToName;
	
	public bnShareFin()
	{
		dataType = bnType.SHAREFIN;
	}
	
	public bnShareFin(String from, String fromName, String to, String toName)
	{
		dataType = bnType.SHAREFIN;
		
		mFrom = from;
		mFromName = fromName;
		// A null to leaves mTo null, so the list is left out until add is called.
		if(to != null)
		{
			mTo = new ArrayList<>();
			mTo.add(to);
		}
		mToName = toName;
	}
	
	public void add(String to)
	{
		// Creates the list lazily, because the constructor may have left it null.
		if (mTo == null)
		{
			mTo = new ArrayList<String>();
		}
		mTo.add(to);
	}
}
