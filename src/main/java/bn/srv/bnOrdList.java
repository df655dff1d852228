/*
 * Carries an ORDLIST paging request whose filters sit in a nested searchInf and whose sort order
 * sits in the inherited mColOrd; orderBy can change the sort after construction.
 */
package bn.srv;

import nn.com.ordState;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class bnOrdList extends bnData
{
	/**
	 * Starts at 1, so a request built or read without a page asks for page 1.
	 */
	@Element(required = false)
	public int mPage = 1;
	@Element(required = false)
	public searchInf mSk = new searchInf();
	@Element(required = false)
	public int mCpp;
	
	public bnOrdList()
	{
		dataType = bnType.ORDLIST;
	}
	
	public bnOrdList(int page, int cpp, String skAgent, String skStart, String skEnd, String skStore, boolean isPtStore, boolean isOurStore, String skCarrier, 
			boolean isPtCarrier, boolean isOurCarrier, ordState skState, String col, String dir)
	{
		dataType = bnType.ORDLIST;
		
		mPage = page;
		mCpp = cpp;
		mSk.mSkAgent = skAgent;
		mSk.mSkStartDate = skStart;
		mSk.mSkEndDate = skEnd;
		mSk.mSkStore = skStore;
		mSk.mSkCarrier = skCarrier;
		mSk.mSkState = skState;
		mColOrd.mCol = col;
		mColOrd.mDir = dir;
		mSk.mIsPtCarrier = isPtCarrier;
		mSk.mIsPtStore = isPtStore;
		mSk.mIsOurCarrier = isOurCarrier;
		mSk.mIsOurStore = isOurStore;
	}
	
	/**
	 * Overwrites both the sort column and the direction; passing null sets them to null.
	 */
	public void orderBy(String col, String dir)
	{
		mColOrd.mCol = col;
		mColOrd.mDir = dir;
	}	
}
