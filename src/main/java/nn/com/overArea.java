package nn.com;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class overArea {
	@Element(required=false) public double mLon1;
	@Element(required=false) public double mLat1;
	@Element(required=false) public double mLon2;
	@Element(required=false) public double mLat2;
	@Element(required=false) public double mLon3;
	@Element(required=false) public double mLat3;
	@Element(required=false) public double mLon4;
	@Element(required=false) public double mLat4;
	@Element(required=false) public long mPay;
	@Element(required=false) public boolean mIsDoro;
	@Element(required=false) public boolean mFix;
	@Element(required=false) public String mSido;
	@Element(required=false) public String mGugun;
	@Element(required=false) public String mUbmeon;
	@Element(required=false) public String mDong;
	@Element(required=false) public String mRi;
	@Element(required=false) public String mStart;
	@Element(required=false) public String mEnd;
	@Element(required=false) public String mDoro;
	public overArea() {}
	/**
	 * The corners are stored as the lon/lat pairs 1 to 4 in the order passed, and mIsDoro is
	 * forced to false.
	 */
	public overArea(double lon1, double lat1, double lon2, double lat2, double lon3, double lat3, double lon4, double lat4, long pay, boolean fix) {
		mLon1 = lon1;
		mLat1 = lat1;
		mLon2 = lon2;
		mLat2 = lat2;
		mLon3 = lon3;
		mLat3 = lat3;
		mLon4 = lon4;
		mLat4 = lat4;
		mPay = pay;
		mIsDoro = false;
		mFix = fix;		
	}
	public overArea(String sido, String gugun, String ubmeon, String dong, String ri, String start, String end, long pay, boolean fix) {
		mSido = sido;
		mGugun = gugun;
		mUbmeon = ubmeon;
		mDong = dong;
		mRi = ri;
		mStart = start;
		mEnd = end;
		mPay = pay;
		mIsDoro = false;
		mFix = fix;
		mLat1 = 0.0;
		mLon1 = 0.0;
		mLat2 = 0.0;
		mLon2 = 0.0;
		mLat3 = 0.0;
		mLon3 = 0.0;
		mLat4 = 0.0;
		mLon4 = 0.0;
	}
	/**
	 * This form takes mDoro in place of dong and ri, which stay null, and lets the caller choose
	 * mIsDoro.
	 */
	public overArea(String sido, String gugun, String ubmeon, String doro, String start, String end, boolean isDoro, long pay, boolean fix) {
		mSido = sido;
		mGugun = gugun;
		mUbmeon = ubmeon;
		mDoro = doro;
		mStart = start;
		mEnd = end;
		mPay = pay;
		mIsDoro = isDoro;
		mFix = fix;
		mLat1 = 0.0;
		mLon1 = 0.0;
		mLat2 = 0.0;
		mLon2 = 0.0;
		mLat3 = 0.0;
		mLon3 = 0.0;
		mLat4 = 0.0;
		mLon4 = 0.0;
	}
	public overArea(String sido, String gugun, String ubmeon, String doro, String dong, String ri, String start, String end, boolean isDoro, long pay, boolean fix) {
		mSido = sido;
		mGugun = gugun;
		mUbmeon = ubmeon;
		mDoro = doro;
		mDong = dong;
		mRi = ri;
		mStart = start;
		mEnd = end;
		mPay = pay;
		mIsDoro = isDoro;
		mFix = fix;
		mLat1 = 0.0;
		mLon1 = 0.0;
		mLat2 = 0.0;
		mLon2 = 0.0;
		mLat3 = 0.0;
		mLon3 = 0.0;
		mLat4 = 0.0;
		mLon4 = 0.0;
	}
	public String toDongRiAddr() {
		// Joins the non-null parts with single spaces in the order sido, gugun, ubmeon, dong,
		// doro, ri. For example, sido "A" and dong "B" with the rest null give "A B", while a null
		// sido with gugun "C" gives " C" with a leading space. An empty part still adds a space.
		return (mSido != null? mSido:"")
				+ (mGugun != null? (" " + mGugun):"")
				+ (mUbmeon != null? (" " + mUbmeon):"")
				+ (mDong != null? (" " + mDong):"")
				+ (mDoro != null? (" " + mDoro):"")
				+ (mRi != null? (" " + mRi):"");
	}
}
