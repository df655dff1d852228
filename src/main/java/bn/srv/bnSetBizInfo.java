/*
 * Carries a SETBIZ request pairing a store id with a business id; both strings are optional
 * elements.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class bnSetBizInfo extends bnData
{
	@Element(required = false)
	public String mStore; // 거점 ID
	@Element(required = false)
	public String mBizId;
	
	public bnSetBizInfo()
	{
		dataType = bnType.SETBIZ;
	}
	
	public bnSetBizInfo(String storeId, String bizId)
	{
		dataType = bnType.SETBIZ;
		
		mStore = storeId;
		mBizId = bizId;
	}
}
