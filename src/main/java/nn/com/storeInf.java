/*
 * Holds one store record that Simple XML reads from and writes to XML, with each public field
 * mapped to a child element of the same name. Most elements are optional, so a missing element
 * leaves the field at its Java default. mRemain, mEnable, mNight and mCard carry a plain @Element,
 * so XML that lacks any of them fails to deserialize. The no-argument constructor lets the
 * deserializer create an empty object before filling its fields. The long constructor builds a
 * record in code.
 */
package nn.com;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class storeInf {
	@Element(required=false)
	public String mSeq;
	
	@Element(required=false)
	public String mId;
	@Element(required=false)
	public String mName;
	@Element(required=false)
	public String mAddr;
	@Element(required=false)
	public String mTel;
	@Element(required=false)
	public String mHp;
	/**
	 * Required element: Simple XML rejects input that lacks it, and serializing always writes it.
	 */
	@Element
	public int mRemain;
	@Element(required=false)
	public String mReg;
	@Element(required=false)
	public boolean mPrePay;
	@Element(required=false)
	public int mCookTime;
	@Element(required=false)
	public String mGpsAddr1;
	@Element(required=false)
	public String mGpsAddr2;
	/**
	 * Optional doubles stay 0.0 when the element is absent, so 0.0 can mean either a missing
	 * position or a real zero coordinate.
	 */
	@Element(required=false)
	public double mLon;
	@Element(required=false)
	public double mLat;
	@Element(required=false)
	public int mLimit;
	/**
	 * mEnable, mNight and mCard are required elements, yet the long constructor never sets them,
	 * so objects built that way serialize them as false.
	 */
	@Element
	public boolean mEnable;
	@Element
	public boolean mNight;
	@Element
	public boolean mCard;
	@Element(required=false)
	public boolean mNoOver;
	@Element(required=false)
	public int mFixPay;
	@Element(required=false)
	public String mMemo;
	@Element(required=false)
	public int mPayTbl;
	@Element(required=false)
	public String mPayTblName;
	/**
	 * Nested object written as its own child element; it is left null when absent.
	 */
	@Element(required=false)
	public officeState mDelayState;
	@Element(required=false)
	public int mDelay;
	@Element(required=false)
	public int mDayCatch;
	@Element(required=false)
	public int mGsFee;
	@Element(required=false)
	public int mAddPay;
	@Element(required=false)
	public boolean mSharable;
	@Element(required=false)
	public int mShareDayCount;
	@Element(required=false)
	public int mShareStart;
	@Element(required=false)
	public int mShareEnd;
	@Element(required=false)
	public int mSalePay;
	@Element(required=false)
	public String mPayer;
	@Element(required=false)
	public int mDayLimit;
	@Element(required=false)
	public int mDayPay;
	@Element(required=false)
	public String mReceipt;
	/**
	 * Nested card details, serialized as a child element and left null when absent.
	 */
	@Element(required=false)
	public cardInfo mCardInfo;
	
	@Element(required=false)
	public String mPapId;
	@Element(required=false)
	public String mPw;
	@Element(required=false)
	public String mBizId;
	
	
	@Element(required=false)
	public int mOverArea;
	@Element(required=false)
	public int mOverDist;
	
	public storeInf() {}
	
	/**
	 * Arguments map one to one onto fields in declaration order. mEnable, mNight, mCard, mReceipt,
	 * mPapId, mPw and mBizId are not parameters, so they keep false or null.
	 */
	public storeInf(String seq,
			String id,
			String name,
			String addr,
			String tel,
			String hp,
			int remain,
			String reg,
			boolean prePay,
			int cookTime,
			String gpsAddr1,
			String gpsAddr2,			
			double lon, 
			double lat,
			int limit,
			boolean noOver,
			int fixPay,
			String memo,
			int payTbl,
			String payTblName,
			officeState delayState,
			int delay,
			int dayCatch,
			int gsFee,
			int addPay,
			boolean sharable,
			int shareDayCount,
			int shareStart,
			int shareEnd,
			int salePay,
			String payer,
			int dayLimit,
			int dayPay,
			cardInfo ci,
			int overArea,
			int overDist) {
		mSeq = seq;
		mId = id;
		mName = name;
		mAddr = addr;
		mTel = tel;
		mHp = hp;
		mRemain = remain;
		mReg = reg;
		mPrePay = prePay;
		mCookTime = cookTime;
		mGpsAddr1 = gpsAddr1;
		mGpsAddr2 = gpsAddr2;
		mLon = lon;
		mLat = lat;
		mLimit = limit;
		mNoOver = noOver;
		mFixPay = fixPay;
		mMemo = memo;
		mPayTbl = payTbl;
		mPayTblName = payTblName;
		mDelayState = delayState;
		mDelay = delay;
		mDayCatch = dayCatch;
		mGsFee = gsFee;
		mAddPay = addPay;
		mSharable = sharable;
		mShareDayCount = shareDayCount;
		mShareStart = shareStart;
		mShareEnd = shareEnd;
		mSalePay = salePay;
		mPayer = payer;
		mDayLimit = dayLimit;
		mDayPay = dayPay;
		mCardInfo = ci;
		mOverArea = overArea;
		mOverDist = overDist;
	}
	
}
