/*
 * Carries a NOTICELIST paging request whose page and count are sent as XML attributes of the root
 * element, while the entType target is a required child element.
 */
package bn.srv;

import nn.com.entType;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class bnNoticeList extends bnData
{
	@Attribute
	public int mPage;
	@Attribute
	public int mCpp;
	@Element
	public entType mToType;
	
	public bnNoticeList()
	{
		dataType = bnType.NOTICELIST;		
	}
	public bnNoticeList(int page, int cpp, entType toType) 
	{
		dataType = bnType.NOTICELIST;
		
		mPage = page;
		mCpp = cpp;
		mToType = toType;
	}
}
