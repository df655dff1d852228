/*
 * Collects agentInf, storeInf and gsInf records for the id pair mBrId and mAgId under the MANINFO
 * type code. A reader walks each list with its own cursor. The add overloads append by argument
 * type. nextAgent, nextStore and nextGs each return the next element of their list, or null at its
 * end. rewind resets all three cursors at once.
 */
package bn.srv;

import java.util.ArrayList;
import java.util.List;

import nn.com.agentInf;
import nn.com.gsInf;
import nn.com.storeInf;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class brManInf extends brData {

    @ElementList(required = false)
    public List<agentInf> mAgent;
    @ElementList(required = false)
    public List<storeInf> mStore;
    @ElementList(required = false)
    public List<gsInf> mGs;


    /**
     * The cursors are not annotated, so they are never serialised and start at 0 in every object.
     * Each advances independently of the others.
     */
    private int mAgentIdx = 0;
    private int mStoreIdx = 0;
    private int mGsIdx = 0;

    @Element(required = false)
    public String mBrId;
    @Element(required = false)
    public String mAgId;

    public brManInf() {
        super();
        dataType = bnType.MANINFO;
        // All three lists are created up front, so add and the next methods never meet null on an
        // object built here.
        mAgent = new ArrayList<agentInf>();
        mStore = new ArrayList<storeInf>();
        mGs = new ArrayList<gsInf>();
    }

    public brManInf(String BrId, String AgId) {
        super();
        dataType = bnType.MANINFO;
        mAgent = new ArrayList<agentInf>();
        mStore = new ArrayList<storeInf>();
        mGs = new ArrayList<gsInf>();
        mBrId = BrId;
        mAgId = AgId;
    }

    public void add(agentInf a) {

        mAgent.add(a);
    }

    public void add(storeInf a) {

        mStore.add(a);
    }

    public void add(gsInf a) {

        mGs.add(a);
    }

    public agentInf nextAgent() {
        // Returns the element at the cursor and then advances it. With one agent, the first call
        // returns it and later calls return null until rewind.
        return (mAgent.size() > mAgentIdx ? mAgent.get(mAgentIdx++) : null);
    }

    public storeInf nextStore() {
        return (mStore.size() > mStoreIdx ? mStore.get(mStoreIdx++) : null);
    }

    public gsInf nextGs() {
        return (mGs.size() > mGsIdx ? mGs.get(mGsIdx++) : null);
    }


    /**
     * Resets every cursor together. No method rewinds just one list.
     */
    public void rewind() {
        mAgentIdx = 0;
        mStoreIdx = 0;
        mGsIdx = 0;
    }
}
