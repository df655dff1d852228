/*
 * Carries a query on start, end, a gs number and a store; unlike its siblings it takes dataType
 * from the caller, so one class can carry several request types.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class bnIe extends bnData
{
	@Element(required = false)
	public String Start;
	@Element(required = false)
	public String End;
	@Element(required = false)
	public int Gs;
	@Element(required = false)
	public String Store;
	
	public bnIe()
	{
	}
	
	public bnIe(int type, String start, String end, int gs, String store)
	{
		this.dataType = type; 
		this.Start = start;
		this.End = end;
		this.Gs = gs;
		this.Store = store;
	}
}
