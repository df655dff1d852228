/*
 * Message carrying a list of editItem entries under the EDITCALL type.
 */
package bn.srv;

import java.util.ArrayList;
import java.util.List;

import nn.com.editItem;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class bnEditCall extends bnData {
	@ElementList(required=false) public List<editItem> mItems;

	public bnEditCall(){
        super();
        dataType = bnType.EDITCALL;
    }
	/**
	 * Creates the list on first use because the constructor leaves mItems null. A message that
	 * never had add called has no list at all.
	 */
	public void add(editItem itm){
		if(mItems == null) mItems = new ArrayList<>();
		mItems.add(itm);
	}
}
