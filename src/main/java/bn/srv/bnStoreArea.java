/*
 * Message typed STOREAREA that pairs an optional store value with an optional list of address
 * strings.
 */
package bn.srv;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class bnStoreArea extends bnData{
	@ElementList(required=false)
	public List<String> mItems = new ArrayList<String>(); 
	@Element(required=false)
	public String mStore;
	
	public bnStoreArea( ){
		dataType = bnType.STOREAREA;
	}
	
	public bnStoreArea(String store){
		dataType = bnType.STOREAREA;
		mStore = store;
	}
	
	/**
	 * Appends addr unchanged in call order, without filtering out duplicates or null.
	 */
	public void add(String addr){
		mItems.add(addr);
	}
}
