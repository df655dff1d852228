/*
 * Carries a MANINFO request holding only an agent string, which is an optional element.
 */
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
		dataType = bnType.MANINFO;
	}
	
	public bnManInf(String agent)
	{
		dataType = bnType.MANINFO;
		
		mAgent = agent;
	}
}
