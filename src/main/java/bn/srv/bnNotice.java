package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class bnNotice extends bnData
{
	/**
	 * Both paging fields are required elements, so a missing one fails deserialization.
	 */
	@Element
	public int mPage;
	@Element
	public int mCpp;
	
	public bnNotice()
	{
		dataType = 1020;
	}
	
	public bnNotice(int page, int cpp) 
	{
		dataType = 1020;
		
		mPage = page;
		mCpp = cpp;
	}
}
