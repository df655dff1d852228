/*
 * Holds a detailed address that Simple XML serializes with all elements optional. mIsDoro tells
 * the two forms apart. The constructors that take dong and ri set it to false, and those that take
 * a doro set it to true. toString turns either form into one space-separated line.
 */
package nn.com;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class zipItemEx {
	@Element(required=false)
	public String mSido;
	@Element(required=false)
	public String mSigun;
	@Element(required=false)
	public String mUbmeon;
	@Element(required=false)
	public String mDoro;
	/**
	 * Set by every value constructor. When deserialized without this element it stays false.
	 */
	@Element(required=false)
	public boolean mIsDoro;
	@Element(required=false)
	public String mDong;
	@Element(required=false)
	public String mRi;
	@Element(required=false)
	public String mBunji;
	@Element(required=false)
	public String mBld;

	public zipItemEx() {}
	// 구 주소 생성자
	public zipItemEx(String sido,
				   String sigun,
				   String ubmeon,
				   String dong,
				   String ri) {
		mSido = sido;
		mSigun = sigun;
		mUbmeon = ubmeon;
		mDong = dong;
		mRi = ri;
		mIsDoro = false;
	}
	// 구 주소 생성자
	public zipItemEx(String sido,
			   String sigun,
			   String ubmeon,
			   String dong,
			   String ri,
			   String bunji,
			   String bld) {
		mSido = sido;
		mSigun = sigun;
		mUbmeon = ubmeon;
		mDong = dong;
		mRi = ri;
		mBunji = bunji;
		mBld = bld;
		mIsDoro = false;
	}
	// 신 주소 생성자
	public zipItemEx(String sido,
			   String sigun,
			   String ubmeon,
			   String doro) {
		mSido = sido;
		mSigun = sigun;
		mUbmeon = ubmeon;
		mDoro = doro;
		mIsDoro = true;
	}
	// 신 주소 생성자
	public zipItemEx(String sido,
			   String sigun,
			   String ubmeon,
			   String doro,
			   String bunji,
			   String bld) {
		mSido = sido;
		mSigun = sigun;
		mUbmeon = ubmeon;
		mDoro = doro;
		mBunji = bunji;
		mBld = bld;
		mIsDoro = true;
	}
	
	@Override
	public String toString() {
		// mSido and mSigun are always printed, and null prints as "null". mUbmeon, mDoro, mBunji
		// and mBld are added only when non-empty. When mRi is empty, mDong is added in its place
		// whatever its value.
		return mSido + " " + mSigun
							+ (mUbmeon != null && mUbmeon.length() > 0 ? (" "+mUbmeon) : "")
							+ (mRi != null && mRi.length() > 0 ? (" "+mRi) : (" "+mDong))
							+ (mDoro != null && mDoro.length() > 0 ? (" "+mDoro) : "")
							+ (mBunji != null && mBunji.length() > 0 ? " "+mBunji : "")
							+ (mBld != null && mBld.length() > 0 ? " "+mBld : "");
	}
	
}
