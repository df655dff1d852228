/*
 * Holds five string fields and a boolean mShare as optional XML elements, set together by the
 * constructor.
 */
package nn.com;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class officeItem
{
	@Element(required = false) public String mName;
	@Element(required = false) public String mSeq;
	@Element(required = false) public String mAddr;
	@Element(required = false) public String mTel;
	@Element(required = false) public String mHp;
	@Element(required = false) public boolean mShare;
	
	public officeItem() { }
	public officeItem( String name, String seq, String addr, String tel, String hp, boolean callShare )
	{
		// The callShare argument fills mShare; the other arguments follow the field order.
		mName = name; mSeq = seq; mAddr = addr; mTel = tel; mHp = hp; mShare = callShare;	
	}
}
