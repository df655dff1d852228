/*
 * Message carrying an optional list of editItem entries.
 */
package bn.srv;

import java.util.ArrayList;
import java.util.List;

import nn.com.editItem;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class brEditCall extends brData {

    @ElementList(required = false)
    public List<editItem> mItems;

    public brEditCall() {
        dataType = bnType.EDITCALL;
    }

    /**
     * mItems starts null and is created on the first add, so a message with nothing added leaves
     * the list out of its XML.
     */
    public void add(editItem itm) {
        if (mItems == null) {
            mItems = new ArrayList<>();
        }
        mItems.add(itm);
    }

}
