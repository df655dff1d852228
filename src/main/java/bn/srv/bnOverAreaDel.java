/*
 * Carries an OVERAREADEL request naming one sequence number; the element is optional, so a missing
 * value reads as 0.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class bnOverAreaDel extends bnData 
{
	@Element(required = false)
	public int mSeq;

	public bnOverAreaDel()
	{
		dataType = bnType.OVERAREADEL;
	}
	
	public bnOverAreaDel(int seq)
	{
		dataType = bnType.OVERAREADEL;
		this.mSeq = seq;
	}
	
}
