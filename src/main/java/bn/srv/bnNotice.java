/*
 * Carries a NOTICE paging request; the page number and the count per page are both required
 * elements.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class bnNotice extends bnData
{
	@Element
	public int mPage;
	@Element
	public int mCpp;
	
	public bnNotice()
	{
		dataType = bnType.NOTICE;
	}
	
	public bnNotice(int page, int cpp) 
	{
		dataType = bnType.NOTICE;
		
		mPage = page;
		mCpp = cpp;
	}
}
