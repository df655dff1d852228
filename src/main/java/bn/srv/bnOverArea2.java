/*
 * Carries an OVERAREA2 request, a variant of the overArea list request that adds an optional type
 * string, which the String constructor sets.
 */
package bn.srv;

import java.util.ArrayList;
import java.util.List;

import nn.com.overArea;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class bnOverArea2 extends bnData {

	public bnOverArea2()
	{
		dataType = bnType.OVERAREA2;
	}
	
	public bnOverArea2(String type)
	{
		dataType = bnType.OVERAREA2;
		this.mType = type;
	}
	
	public bnOverArea2(boolean update)
	{
		dataType = bnType.OVERAREA2;
		
		mUpdate = update;
	}
	
	public void add(overArea item)
	{
		mItems.add(item);
	}
	
	@Element(required = false)
	public String mName;
	@Element(required = false)
	public int mSeq;
	@Element(required = false)
	public boolean mUpdate = false;
	/**
	 * Field initializers run before any constructor body, even though this one is declared below
	 * them, so mItems exists when add is first called.
	 */
	@ElementList(required = false)
	public List<overArea> mItems = new ArrayList<>();
	@Element(required = false)
	public String mType;
}
