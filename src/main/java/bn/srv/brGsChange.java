/*
 * Reports the outcome of moving an item from one number (mFrom) to another (mTo) under the
 * GSCHANGE type code. It carries a success flag, a sequence number, both names, a message and an
 * office sequence.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class brGsChange extends brData {
    /**
     * mResult, mSeq, mFrom and mTo are required elements. The string fields may be absent.
     */
    @Element
    public boolean mResult;
    @Element
    public int mSeq;
    @Element
    public int mFrom;
    @Element
    public int mTo;
    @Element(required =false)
    public String mMsg;
    @Element(required =false)
    public String mFromName;
    @Element(required =false)
    public String mToName;
    @Element(required =false)
    public String mOfcSeq;

    /**
     * Each name follows its number in the parameters: from, fromName, then to, toName. msg and
     * ofcSeq come last. These String arguments are easy to swap.
     */
    public brGsChange(boolean suc, int seq, int from, String fromName, int to, String toName, String msg, String ofcSeq) {
        super();
        dataType = bnType.GSCHANGE;
        mResult = suc;
        mSeq = seq;
        mFrom = from;
        mTo = to;
        mMsg = msg;
        mFromName = fromName;
        mToName = toName;
        mOfcSeq = ofcSeq;
    }

    public brGsChange() {
        super();
        dataType = bnType.GSCHANGE;
    }
}
