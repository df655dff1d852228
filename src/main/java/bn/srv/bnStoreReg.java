/*
 * Message typed STOREREG that carries one store's registration data as XML elements. The no-arg
 * constructor only sets the type, so fields can be filled in afterwards. The long constructor sets
 * every field at once when building a message to send.
 */
package bn.srv;

import nn.com.officeState;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root 
public class bnStoreReg extends bnData{
	@Element(required=false)
	public String mId;	
	@Element(required=false)
	public String mPw;
	@Element(required=false)
	public String mName;
	@Element(required=false)
	public String mTel;
	@Element(required=false)
	public String mHp;
	@Element(required=false)
	public String mAddr;
	@Element(required=false)
	public String mCat;
	@Element(required=false)
	public String mRegNo;
	@Element(required=false)
	public String mReceipt;
	/**
	 * mNight, mCard and mModify are required elements, so reading XML that lacks any of them
	 * fails. Every other element here is optional.
	 */
	@Element()
	public boolean mNight;
	@Element()
	public boolean mCard;
	@Element()
	public boolean mModify;
	@Element(required=false)
	public boolean mDefAddr;
	@Element(required=false)
	public boolean mPrePay;
	/**
	 * An optional primitive keeps its Java default (0, 0.0 or false) when its element is absent on
	 * read, so a store sent without a cooking time reads back as 0.
	 */
	@Element(required=false)
	public int mCookTime;
	@Element(required=false)
	public String mGpsAddr1;
	@Element(required=false)
	public String mGpsAddr2;
	@Element(required=false)
	public double mLon;
	@Element(required=false)
	public double mLat;
	@Element(required=false)
	public int mLimit;
	@Element(required=false)
	public boolean mNoOver;
	@Element(required=false)
	public int mFixPay;
	@Element(required=false)
	public String mMemo;
	@Element(required=false)
	public int mPayTbl;
	/**
	 * Allowed to be null because the element is optional. Whatever officeState is given is written
	 * as a nested element.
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
	public int mOverArea;
	@Element(required=false)
	public int mOverDist;
	
	public bnStoreReg(){
		dataType = bnType.STOREREG;
	}
	
	/**
	 * Each argument is copied into the field with the matching name. Many neighbouring parameters
	 * share a type (shareDayCount, shareStart, shareEnd, salePay), so swapping two arguments
	 * compiles without any warning. All fields are public, so a new field can also be set directly
	 * after the no-arg constructor instead of growing this list.
	 */
	public bnStoreReg(
			String id,
			String pw,
			String name,
			String tel,
			String hp,
			String addr,
			String cat,
			String regNo,
			String receipt,
			boolean night,
			boolean card,
			boolean modify,
			boolean defAddr,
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
			int overArea,
			int overDist
			){
		dataType = bnType.STOREREG;
		mId = id;
		mPw = pw;
		mName = name;
		mTel = tel;
		mHp = hp;
		mAddr = addr;
		mCat = cat;
		mRegNo = regNo;
		mReceipt = receipt;
		mNight = night;
		mCard = card;
		mModify = modify;
		mDefAddr = defAddr;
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
		mOverArea = overArea;
		mOverDist = overDist;
	}
}
