/*
 * Carries a GSCHARGE request with an id string and a money amount; mMoney is required, so it is
 * always written, as 0 if unset.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class bnGsCharge extends bnData
{
	@Element(required = false)
	public String mId;
	@Element
	public int mMoney;
	
	public bnGsCharge()
	{
		dataType = bnType.GSCHARGE;
	}
	
	public bnGsCharge(String gsId, int money)
	{
		dataType = bnType.GSCHARGE;
		
		mId = gsId;
		mMoney = money;
	}
}
