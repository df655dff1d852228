/*
 * Holds one record's settings, contact strings, counters and share window as Simple XML elements,
 * most optional so partial XML still loads. The serializer fills it through the empty constructor,
 * while code building a record directly uses the long constructor, and toString makes the object
 * display as its name.
 */
package nn.com;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class gsInf
{
	/**
	 * mEnable, mSeq and mRemain are the only required elements here; XML missing any of them fails
	 * to load.
	 */
	@Element public boolean mEnable;
	@Element(required = false) public String mPw;
	@Element(required = false) public int mRecComp = 0;
	@Element(required = false) public int mRecCard = 0;
	@Element(required = false) public int mRecCncl = 0;
	@Element(required = false) public boolean mForce = false;
	@Element(required = false) public int mCallDelay = 0;
	@Element(required = false) public int mCallShow = 0;
	
	@Element public int mSeq;
	@Element(required = false) public String mId;
	@Element(required = false) public String mName;
	@Element(required = false) public String mTel;
	@Element(required = false) public String mHp;
	@Element public int mRemain;
	@Element(required = false) public String mReg;
	@Element(required = false) public int mCallExp;
	
	@Element(required = false) public int mDayCall;
	@Element(required = false) public int mCallExpPs;	
	@Element(required = false) public int mDayExp;
	@Element(required = false) public int mDayExpPs;
	
	@Element(required = false) public String mMemo;
	
	@Element(required = false) public int mAsLimit;
	
	@Element(required = false) public boolean mNoFling;
	
	@Element(required = false) public boolean mSharable;
	@Element(required = false) public int mShareDayCount;
	@Element(required = false) public int mShareStart;
	@Element(required = false) public int mShareEnd;
	
	public gsInf() { }
	/**
	 * Leaves mEnable, mPw, mRecComp, mRecCard and mRecCncl at their defaults, and takes callExp
	 * before reg, unlike the field order, so positional arguments must follow this signature.
	 */
	public gsInf( int seq, String id, String name, String tel, String hp, int remain, int callExp,
			      String reg, boolean bForce, int callDelay, int callShow, int dayCall, int callExpPs, int dayExp, int dayExpPS, int asLimit, String memo,
			      boolean noFling, boolean sharable, int shareDayCount, int shareStart, int shareEnd )
	{
		mSeq = seq;
		mId = id;
		mName = name;
		mTel = tel;
		mHp = hp;
		mRemain = remain;
		mReg = reg;
		mCallExp = callExp;
		
		mForce = bForce;
		mCallDelay = callDelay;
		mCallShow = callShow;
		
		mDayCall = dayCall;
		mCallExpPs = callExpPs;
		mDayExp = dayExp;
		mDayExpPs = dayExpPS;
		
		mMemo = memo;
		
		mAsLimit = asLimit;
		
		mNoFling = noFling;
		
		mSharable = sharable;
		mShareDayCount = shareDayCount;
		mShareStart = shareStart;
		mShareEnd = shareEnd;
	}
	
	@Override
	public String toString()
	{
		// Returns mName alone, so a record whose name was never set displays as null.
		return mName;
	}
}
