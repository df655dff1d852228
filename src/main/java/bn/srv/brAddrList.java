/*
 * Message typed ADDRLIST that holds a page number, a total and addrInf entries, which a reader
 * walks with a cursor.
 */
package bn.srv;

import java.util.ArrayList;
import java.util.List;

import nn.com.addrInf;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class brAddrList extends brData{
	@Element
	public int mPage = 1;
	@Element
	public int mTotal = 0;

	/**
	 * Private but annotated, so Simple XML still reads and writes it. mAddrIdx has no annotation
	 * and is not serialized, so it starts at 0 after reading.
	 */
	@ElementList(required=false)
	private List<addrInf> mAddr = new ArrayList<addrInf>(); 
	private int mAddrIdx = 0;
	
	public brAddrList(){
		dataType = bnType.ADDRLIST;
	}

	public brAddrList(int page, int total){
		dataType = bnType.ADDRLIST;
		mPage = page;
		mTotal = total;
	}

	public void add (addrInf o){
		mAddr.add(o);
	}
	
	/**
	 * With two entries, successive calls return entry 0, then entry 1, then null on every later
	 * call. reset() moves the cursor back to the start.
	 */
	public addrInf next(){
		return mAddr.size() > mAddrIdx ? mAddr.get(mAddrIdx++) : null; 
	}
	
	public void reset(){
		mAddrIdx = 0;
	}
}
