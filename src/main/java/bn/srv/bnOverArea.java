/*
 * Carries an OVERAREA request with a name, a sequence, an update flag and a list of overArea items
 * built up through add.
 */
package bn.srv;

import java.util.ArrayList;
import java.util.List;

import nn.com.overArea;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class bnOverArea extends bnData
{
	
	@Element(required = false)
	public String mName;
	@Element(required = false)
	public int mSeq;
	@Element(required = false)
	public boolean mUpdate = false;
	@ElementList(required = false)
	public List<overArea> mItems = new ArrayList<>();
	
	public bnOverArea()
	{
		dataType = bnType.OVERAREA;
	}
	
	public bnOverArea(boolean update)
	{
		dataType = bnType.OVERAREA;
		
		mUpdate = update;
	}
	
	public void add(overArea item)
	{
		mItems.add(item);
	}
}
