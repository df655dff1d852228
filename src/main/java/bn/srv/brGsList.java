/*
 * Holds one page of gsInf records, with its page number and total count, under the GSLIST type
 * code. It also keeps a read cursor: add appends, next walks forward from the cursor, and reset
 * returns the cursor to the start.
 */
package bn.srv;

import java.util.ArrayList;
import java.util.List;

import nn.com.gsInf;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class brGsList extends brData {
    @Element
    public int mPage;
    @Element
    public int mTotal;

    @ElementList(required = false)
    private List<gsInf> mGs;

    /**
     * Not annotated, so the cursor is never serialised and starts at 0 in every object.
     */
    private int mAddrIdx = 0;

    public brGsList() {
        super();
        dataType = bnType.GSLIST;
        mPage = 1;
        mTotal = 0;
        mGs = new ArrayList<gsInf>();
    }

    public brGsList(int page, int total) {
        super();
        dataType = bnType.GSLIST;
        mPage = page;
        mTotal = total;
        mGs = new ArrayList<gsInf>();
    }

    public void add(gsInf o) {
        mGs.add(o);
    }

    public gsInf next() {
        // Returns the element at the cursor and advances it, or returns null once the cursor
        // reaches the size. With two items, successive calls yield item 0, item 1 and then null
        // until reset.
        return (mGs.size() > mAddrIdx ? mGs.get(mAddrIdx++) : null);
    }

    public void reset() {
        mAddrIdx = 0;
    }
}
