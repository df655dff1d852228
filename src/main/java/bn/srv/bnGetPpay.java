/*
 * Carries a PPAYGET request that names one store by id; the no-arg constructor is used when
 * reading XML.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class bnGetPpay extends bnData
{
	@Element(required = false)
	public String mStore;
	
	public bnGetPpay()
	{
		dataType = bnType.PPAYGET;
	}
	
	public bnGetPpay(String storeId)
	{
		dataType = bnType.PPAYGET;
		
		mStore = storeId;
	}
}
