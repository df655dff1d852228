/*
 * Holds an address as five name parts plus mPay and a flag, mIsDoro, that selects mDoro instead of
 * mDongRi when parts are rejoined. It splits a gpsAddr's third part on the way in and rejoins it
 * in ubDong and toGpsAddr.
 */
package nn.com;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class newAddrItem
{
	// 필드
	@Element(required = false) public String mSiDo;
	@Element(required = false) public String mSiGun;
	@Element(required = false) public String mUbMeon;
	@Element(required = false) public String mDongRi;
	@Element(required = false) public String mDoro;

	@Element(required = false) public int mPay;
	@Element(required = false) public boolean mIsDoro;
	
	public newAddrItem() { }
	public newAddrItem( String sido, String sigun, String ubmeon, String dongRi, String doro, int pay, boolean isDoro )
	{
		mSiDo = sido; mSiGun = sigun; mUbMeon = ubmeon; mDongRi = dongRi; mDoro = doro; mPay = pay; mIsDoro = isDoro;
	}
	/**
	 * Splits addr.mDong at spaces: "A B" gives mUbMeon "A" and mDongRi "B", "A B C" drops "C", and
	 * "A " splits to one piece, so mDongRi keeps "A " whole. A null addr leaves every name part
	 * null.
	 */
	public newAddrItem( gpsAddr addr )
	{
		mPay = 0;
		mIsDoro = false;
		if( addr != null)
		{
			mSiDo = addr.mSido;
			mSiGun = addr.mGugun;
			
			if( addr.mDong != null && addr.mDong.contains(" ") )
			{
				String ubdong[] = addr.mDong.split(" ");
				if( ubdong != null && ubdong.length > 1 )
				{
					mUbMeon = ubdong[0];
					mDongRi = ubdong[1];
				}
				else mDongRi = addr.mDong;
			}
			else mDongRi = addr.mDong;
		}
	}
	
	/**
	 * Joins mUbMeon and the selected part with one space, skipping mUbMeon when it is null or
	 * empty; toGpsAddr builds its third part the same way.
	 */
	public String ubDong()
	{
		if( mIsDoro )
			return mUbMeon != null && mUbMeon.length() > 0 ? mUbMeon + " " + mDoro :  mDoro;
		
		return mUbMeon != null && mUbMeon.length() > 0 ? mUbMeon + " " + mDongRi : mDongRi;
	}
	
	public gpsAddr toGpsAddr( )
	{
		if( mIsDoro )
		{
			String dong = mUbMeon != null && mUbMeon.length() > 0 ? mUbMeon + " " + mDoro :  mDoro;
			return new gpsAddr( mSiDo, mSiGun, dong );
		}
		String dong = mUbMeon != null && mUbMeon.length() > 0 ? mUbMeon + " " + mDongRi : mDongRi;
		return new gpsAddr( mSiDo, mSiGun, dong );
	}
}
