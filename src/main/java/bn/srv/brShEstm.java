/*
 * Holds a share estimate as two XML lists: per-office rows and per-group rows, where each group
 * row holds its own office list.
 */
package bn.srv;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class brShEstm extends brData {
    @ElementList(required = false)
    public List<sheEstm> mOfcEstm = new ArrayList<>();
    @ElementList(required = false)
    public List<shgEstm> mGsEstm = new ArrayList<>();

    public brShEstm (){
        dataType = bnType.SHAREESTM;
    }

    /**
     * Adds up the office rows of every group, skipping groups whose list is null. For example,
     * groups with 3 offices and 0 offices give 3.
     */
    public int getGsEstmCount (){
        int rv = 0;
        if (mGsEstm != null) {
            for (shgEstm ge : mGsEstm) {
                rv += ge.mOfcEstm != null ? ge.getRowCount() : 0;
            }
        }
        return rv;
    }
}
