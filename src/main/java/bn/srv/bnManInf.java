package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class bnManInf extends bnData
{
	@Element(required = false)
	public String mAgent;
	
	public bnManInf()
	{
		dataType = 1017;
	}
	
	/**
	 * The agent is the only payload, under type code 1017.
	 */
	public bnManInf(String agent)
	{
		dataType = 1017;
		
		mAgent = agent;
	}
}
