/*
 * Carries a POLICY request of int settings (start, end, night, default pay, agent and cr pay), an
 * over-pay flag and amount, a night pay, and optional int and string lists.
 */
package bn.srv;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementArray;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class bnPolicy extends bnData
{
	@Element
	public int mAgentPay;
	@Element
	public int mCrpay;
	@ElementList(required = false)
	public List<Integer> mData;
	@ElementArray(required = false)
	public String [] mStrData;
	@Element(required = false)
	public boolean mIsOverPay = false;
	@Element(required = false)
	public int mOverPay = 0;
	@Element(required = false)
	public int mNightPay = 0;
	
	@Element
	public int mStart;
	@Element
	public int mEnd;
	@Element
	public int mNight;
	@Element
	public int mDefDlPay;
	
	public bnPolicy()
	{
		dataType = bnType.POLICY;		
	}
	
	/**
	 * Fills only these seven values; mAgentPay and mCrpay are required, so unless set later they
	 * are written as 0, while mData and mStrData stay null and are left out.
	 */
	public bnPolicy(int start, int end, int night, int dlPay, boolean isOverPay, int overPay, int nightPay)
	{
		dataType = bnType.POLICY;
		
		mStart = start;
		mEnd = end;
		mNight = night;
		mDefDlPay = dlPay;
		
		mIsOverPay = isOverPay;
		mOverPay = overPay;
		mNightPay = nightPay;
	}	
}
