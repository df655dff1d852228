/*
 * Collects overArea items under the OVERAREA type code. The list starts empty and add appends to
 * it.
 */
package bn.srv;

import java.util.ArrayList;
import java.util.List;

import nn.com.overArea;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class brOverArea extends brData {
    /**
     * Created at declaration, so add never meets null on a constructed object.
     */
    @ElementList(required =false)
    public List<overArea> mItems = new ArrayList<overArea>();

    public brOverArea() {
        super();
        dataType = bnType.OVERAREA;
    }

    public void add(overArea item){
        mItems.add(item);
    }
}
