/*
 * Carries a STOREADDR request holding two independent lists, store ids and storeAddr entries, each
 * filled through its own add overload; both lists exist from construction.
 */
package bn.srv;

import java.util.ArrayList;
import java.util.List;

import nn.com.storeAddr;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class bnStoreAddr extends bnData {
	
	public bnStoreAddr()
	{
		dataType = bnType.STOREADDR;
	}
	
	@ElementList(required = false)
	public List<String> mStore = new ArrayList<>();
	@ElementList(required = false)
	public List<storeAddr> mAddr = new ArrayList<>();
	
	public void add(String store)
	{
		mStore.add(store);
	}
	
	public void add(storeAddr addr)
	{
		mAddr.add(addr);
	}
}
