/*
 * Message typed AGENTLIST that holds a page number, a total and agentInf entries, which a reader
 * walks with a cursor.
 */
package bn.srv;

import java.util.ArrayList;
import java.util.List;

import nn.com.agentInf;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class brAgentList extends brData{
	@Element
	public int mPage = 1;
	@Element
	public int mTotal = 0;

	@ElementList(required=false)
	public List<agentInf> mAgent = new ArrayList<agentInf>(); 
	/**
	 * Index of the next mAgent entry that next() returns. It has no annotation, so it is not
	 * serialized.
	 */
	private int mAddrIdx = 0;
	
	public brAgentList(){
		dataType = bnType.AGENTLIST;
	}

	public brAgentList(int page, int total){
		dataType = bnType.AGENTLIST;
		mPage = page;
		mTotal = total;
	}

	public void add (agentInf o){
		mAgent.add(o);
	}
	
	/**
	 * Returns entries in order and returns null once the index reaches the list size, until
	 * reset() sets it back to 0. mAgent is public, so removing entries behind the cursor changes
	 * which entry comes next.
	 */
	public agentInf next(){
		return mAgent.size() > mAddrIdx ? mAgent.get(mAddrIdx++) : null; 
	}
	
	public void reset(){
		mAddrIdx = 0;
	}
}
