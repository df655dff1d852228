/*
 * Message typed STORELIST whose page, count and flag are required elements.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root 
public class bnStoreList extends bnData{
	@Element
	public int mPage;
	@Element
	public int mCpp;
	@Element
	public boolean mPpay;

	
	public bnStoreList(){
		dataType = bnType.STORELIST;
	}
	
	/**
	 * ordCol and ordDir go into the inherited mColOrd object, not into fields of this class.
	 */
	public bnStoreList(int page, int cpp, boolean ppay, String ordCol, String ordDir){
		dataType = bnType.STORELIST;
		mPage = page;
		mCpp = cpp;
		mColOrd.mCol = ordCol;
		mColOrd.mDir = ordDir;
		mPpay = ppay;
	}


}
