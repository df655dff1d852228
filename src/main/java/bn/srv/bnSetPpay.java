/*
 * Carries a PPAYSET request with a store, a business id, a third id and one key and value pair,
 * all optional strings.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class bnSetPpay extends bnData
{
	@Element(required = false)
	public String mStore; // 거점 ID
	@Element(required = false)
	public String mBizId;
	@Element(required = false)
	public String mPapId;
	
	@Element(required = false)
	public String mKey;
	
	@Element(required = false)
	public String mValue;
	
	public bnSetPpay()
	{
		dataType = bnType.PPAYSET;
	}
	
	/**
	 * The five String arguments map by position, so a swapped pair such as key and val still
	 * compiles.
	 */
	public bnSetPpay(String store, String bizId, String papId, String key, String val)
	{
		dataType = bnType.PPAYSET;
		
		mStore = store;
		mBizId = bizId;
		mPapId = papId;
		mKey = key;
		mValue = val;
	}
}
