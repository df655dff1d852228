/*
 * Holds the same officeItem list as brHelper but carries the SHAREOFFICE tag instead of
 * HELPERLIST.
 */
package bn.srv;

import java.util.ArrayList;
import java.util.List;

import nn.com.officeItem;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Older twin of brHelper: share office list.
 */
@Root
public class brShOfc extends brData {
    @ElementList(required = false)
    public List<officeItem> mOfc = new ArrayList<>();

    public brShOfc(){
        dataType = bnType.SHAREOFFICE;
    }
}
