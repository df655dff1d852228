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
		dataType = 1041;
	}
	
	/**
	 * Only mSeq is sent, and it is required on read.
	 */
	public bnGsDel(int seq)
	{
		dataType = 1041;
		
		mSeq = seq;
	}
}
