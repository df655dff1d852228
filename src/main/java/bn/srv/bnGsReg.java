/*
 * Carries a GSREG request with one entry's account fields: id, password, name, two phone strings,
 * a registration number, a memo, and a group of int limits and sharing settings. Only mEnable is a
 * required element; any other field missing on read keeps its Java default (null, 0 or false).
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class bnGsReg extends bnData
{
	@Element(required = false)
	public String mId;
	@Element(required = false)
	public String mPw;
	@Element(required = false)
	public String mName;
	@Element(required = false)
	public String mHp;
	@Element(required = false)
	public String mTel;
	@Element(required = false)
	public String mRegNo;
	@Element(required = false)
	public boolean mModify;
	@Element
	public boolean mEnable;
	@Element(required = false)
	public int mCallExp;
	@Element(required = false)
	public int mCallDelay;
	@Element(required = false)
	public int mCallShow;
	@Element(required = false)
	public int mDayCall;
	@Element(required = false)
	public int mCallExpPs;
	@Element(required = false)
	public int mDayExp;
	@Element(required = false)
	public int mDayExpPs;
	@Element(required = false)
	public String mMemo;
	@Element(required = false)
	public int mAsLimit;
	@Element(required = false)
	public boolean mNoFling;
	@Element(required = false)
	public boolean mSharable;
	@Element(required = false)
	public int mShareDayCount;
	@Element(required = false)
	public int mShareStart;
	@Element(required = false)
	public int mShareEnd;
	
	public bnGsReg()
	{
		dataType = bnType.GSREG;
	}
	
	/**
	 * Parameters do not follow field order: callExp comes before regNo, and enable before modify,
	 * so swapping neighbours of the same type still compiles. The noFling, shareable and three
	 * share ints come last and map to the mNoFling, mSharable and mShare fields.
	 */
	public bnGsReg(String id, String pw, String name, String hp, String tel, int callExp, String regNo, boolean enable, boolean modify, int callDelay,
			int callShow, int dayCall, int callExpPs, int dayExp, int dayExpPs, int asLimit, String memo, boolean noFling,
			boolean shareable, int shareDayCount, int shareStart, int shareEnd)
	{
		dataType = bnType.GSREG;
		
		mId = id;
		mPw = pw;
		mName = name;
		mHp = hp;
		mTel = tel;
		mRegNo = regNo;
		mModify = modify;
		mEnable = enable;
		mCallExp = callExp;
		mCallDelay = callDelay;
		mCallShow = callShow;
		mDayCall = dayCall;
		mCallExpPs = callExpPs;
		mDayExp = dayExp;
		mDayExpPs = dayExpPs;
		mMemo = memo;
		mAsLimit = asLimit;
		this.mNoFling = noFling;
		this.mSharable = shareable;
		this.mShareDayCount = shareDayCount;
		this.mShareStart = shareStart;
		this.mShareEnd = shareEnd;
	}
}
