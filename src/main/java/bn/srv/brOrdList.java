/*
 * Holds one page of ordInf records with its page number, total count and the searchInf criteria
 * that produced it, under the ORDLIST type code. add appends, next reads from a cursor, and reset
 * rewinds it.
 */
package bn.srv;

import java.util.ArrayList;
import java.util.List;

import nn.com.ordInf;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class brOrdList extends brData {
    @Element
    public int mPage;
    @Element
    public int mTotal;
    /**
     * Not annotated, so the cursor is never serialised and starts at 0 in every object.
     */
    private int mAddrIdx = 0;

    @ElementList(required = false)
    private List<ordInf> mOrd;

    @Element(required = false)
    public searchInf mSk;

    public brOrdList() {
        super();
        dataType = bnType.ORDLIST;
        mPage = 1;
        mTotal = 0;
        mOrd = new ArrayList<ordInf>();
    }

    /**
     * mSk is optional, so the no-argument form can leave it null and still be written.
     */
    public brOrdList(int page, int total, searchInf sk) {
        super();
        dataType = bnType.ORDLIST;
        mPage = page;
        mTotal = total;
        mOrd = new ArrayList<ordInf>();
        mSk = sk;
    }

    public void add(ordInf o) {
        mOrd.add(o);
    }

    public ordInf next() {
        // Returns the order at the cursor and advances it, or null once all are read. Three orders
        // give three results, then null until reset.
        return (mOrd.size() > mAddrIdx ? mOrd.get(mAddrIdx++) : null);
    }

    public void reset() {
        mAddrIdx = 0;
    }
}
