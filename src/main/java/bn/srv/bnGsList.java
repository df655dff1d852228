/*
 * Carries a GSLIST paging request with a page, a count per page, and optional search text and
 * search column.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class bnGsList extends bnData
{
	@Element
	public int mPage;
	@Element(required = false)
	public String mSearch;
	@Element(required = false)
	public String mSearchCol;
	@Element
	public int mCpp;
	
	public bnGsList()
	{
		dataType = bnType.GSLIST;
	}
	
	public bnGsList(int page, String search, String sreachCol, int cpp, String ordCol, String ordDir)
	{
		dataType = bnType.GSLIST;
		
		mPage = page;
		mSearch = search;
		mSearchCol = sreachCol;
		mCpp = cpp;
		// The sort column and direction go into the inherited mColOrd, not into fields of this
		// class, so that object must already exist when this constructor runs.
		mColOrd.mCol = ordCol;
		mColOrd.mDir = ordDir;
	}
}
