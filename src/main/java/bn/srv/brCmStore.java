/*
 * Message holding a list of storeInf records in mStore. The list starts empty and add appends to
 * it.
 */
package bn.srv;

import java.util.ArrayList;

import nn.com.storeInf;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class brCmStore extends brData {
    @ElementList(required = false)
    public ArrayList<storeInf> mStore = new ArrayList<>();

    public brCmStore() {
        dataType = bnType.CMSTORE;
    }

    public void add(storeInf o) {
        mStore.add(o);
    }
}
