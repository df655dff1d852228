/*
 * Reply carrying distPayTbl entries, tagged DISTPAYGROUP so it matches the bnDistPayGroup request.
 */
package bn.srv;

import java.util.ArrayList;
import java.util.List;

import nn.com.distPayTbl;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Distance pay table list.
 */
@Root
public class brDistPayGroup extends brData {
    /**
     * Starts empty, so a newly built reply can be filled without a null check.
     */
    @ElementList(required = false)
    public List<distPayTbl> mList = new ArrayList<>();

    public brDistPayGroup(){
        dataType = bnType.DISTPAYGROUP;
    }
}
