/*
 * Message typed STORECARRIER that holds a store, an optional list of integer carrier values and
 * two optional flags.
 */
package bn.srv;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root 
public class bnStoreCarrier extends bnData{
	/**
	 * Simple XML takes element names from field names, so renaming these capitalised fields
	 * changes the XML they read and write.
	 */
	@ElementList(required=false)
	public List<Integer> Carrier = new ArrayList<Integer>(); 
	@Element(required=false)
	public String Store;
	@Element(required=false)
	public boolean DelAll;
	@Element(required=false)
	public boolean ReqList;
	
	public bnStoreCarrier(){
		dataType = bnType.STORECARRIER;
	}
	
	/**
	 * The listReq argument is stored in ReqList.
	 */
	public bnStoreCarrier(String store, boolean delAll, boolean listReq){
		dataType = bnType.STORECARRIER;
		Store = store;
		DelAll = delAll;
		ReqList = listReq;
	}
	
	public void add(int gs){
		Carrier.add(gs);
	}
}
