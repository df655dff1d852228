/*
 * Message typed ADDRDEL that carries a result flag, a message, a store, a required mStoreAddr flag
 * and a list of address sequence strings.
 */
package bn.srv;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class brAddrDel extends brData{
	@Element(required=false)
	public String mMsg;
	@Element
	public boolean mResult;
	@Element
	public boolean mStoreAddr = false;
	@Element(required=false)
	public String mStore = null;
	@ElementList(required=false)
	public List<String> mAddrSeq = new ArrayList<String>(); 

	public brAddrDel(){
		dataType = bnType.ADDRDEL;
	}
	
	/**
	 * Appends each element in order, and repeated calls add to the list rather than replace it. A
	 * null list adds nothing.
	 */
	public void add(List<String> seq){
		if (seq != null){
			for(int i = 0 ; i < seq.size(); i++){
				mAddrSeq.add(seq.get(i));
			}
		}
	}
	
	/**
	 * Stores the decimal text, so add(7) appends "7".
	 */
	public void add(int seq){
		mAddrSeq.add(String.valueOf(seq));	
	}

}
