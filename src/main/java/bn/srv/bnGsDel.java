/*
 * Carries a GSDEL request identified by one required sequence number, which the int constructor
 * fills.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class bnGsDel extends bnData
{
	@Element
	public int mSeq;
	
	public bnGsDel()
	{
		dataType = bnType.GSDEL;
	}
	
	public bnGsDel(int seq)
	{
		dataType = bnType.GSDEL;
		
		mSeq = seq;
	}
}
