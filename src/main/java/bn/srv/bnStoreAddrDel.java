/*
 * Message typed STOREADDRDEL that carries a required mStoreAddr flag and an optional list of
 * sequence numbers, which it keeps as text.
 */
package bn.srv;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class bnStoreAddrDel extends bnData{
	@Element
	public boolean mStoreAddr = false;
	@ElementList(required=false)
	public List<String> mSeq = new ArrayList<String>(); 

	public bnStoreAddrDel(){
		dataType = bnType.STOREADDRDEL;
	}
	
	public bnStoreAddrDel(boolean storeAddr){
		dataType = bnType.STOREADDRDEL;
		mStoreAddr = storeAddr;
	}
	
	/**
	 * Stores the number as decimal text, so add(42) appends "42".
	 */
	public void add(int seq){
		mSeq.add(String.valueOf(seq));	
	}
}
