/*
 * Reply carrying officeItem entries under the HELPERLIST tag. The list starts empty, so entries
 * can be added directly, as the test does.
 */
package bn.srv;

import java.util.ArrayList;
import java.util.List;

import nn.com.officeItem;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Helper office list, the reply to bnHelper.
 */
@Root
public class brHelper extends brData {
    @ElementList(required = false)
    public List<officeItem> mOfc = new ArrayList<>();

    public brHelper(){
        dataType = bnType.HELPERLIST;
    }
}
