/*
 * Carries an ESTMSALARYINOUT request as Simple XML: an optional list of ints, an amount, a type
 * string and a comment.
 */
package bn.srv;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class bnEstmSalaryInOut extends bnData
{
	@ElementList(required = false)
	public List<Integer> mGs;
	@Element(required = false)
	public int mMuch;
	@Element(required = false)
	public String mType;
	@Element(required = false)
	public String mCmt;
	
	public bnEstmSalaryInOut()
	{
		dataType = bnType.ESTMSALARYINOUT;
	}
	
	public bnEstmSalaryInOut(int [] gs, int much, String type, String cmt)
	{
		dataType = bnType.ESTMSALARYINOUT;
		
		// A null or empty array leaves mGs null, so the list is left out; {3, 7} becomes [3, 7] in
		// the same order.
		if(gs != null && gs.length > 0)
		{
			this.mGs = new ArrayList<>();
			for(int g : gs)
			{
				this.mGs.add(g);
			}
		}
		
		this.mMuch = much;
		this.mType = type;
		this.mCmt = cmt;
	}
}
