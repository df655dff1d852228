/*
 * Carries a list of gsState entries and an all flag under the GSSTATE type code.
 */
package bn.srv;

import java.util.ArrayList;
import java.util.List;

import nn.com.gsState;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class brGsState extends brData{
    /**
     * Starts as an empty list rather than null. The two-argument constructor replaces it with the
     * caller's list reference as given.
     */
    @ElementList(required =false)
    public List<gsState> mGsState = new ArrayList<gsState>();

    @Element(required =false)
    public boolean mAll = false;

    public brGsState() {
        super();
        dataType = bnType.GSSTATE;
    }
    public brGsState(List<gsState> gsState, boolean all) {
        super();
        dataType = bnType.GSSTATE;
        mGsState = gsState;
        mAll = all;
    }
}
