/*
 * Reports the outcome of cancelling an assignment under the GSASSIGNCANCEL type code. It carries a
 * success flag, sequence and carrier numbers, and an optional name and message.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class brGsAssignCancel extends brData {

    /**
     * These three elements are required, so reading XML missing any of them fails.
     */
    @Element
    public boolean mResult;
    @Element
    public int mSeq;
    @Element
    public int mCarrier;
    @Element(required =false)
    public String mMsg;
    @Element(required =false)
    public String mCrName;


    /**
     * crName precedes msg in the parameters. Both are Strings, so the compiler cannot catch a
     * swap.
     */
    public brGsAssignCancel(boolean suc, int seq, int carrier, String crName, String msg) {
        super();
        dataType = bnType.GSASSIGNCANCEL;
        mResult = suc;
        mSeq = seq;
        mCarrier = carrier;
        mMsg = msg;
        mCrName = crName;
    }

    public brGsAssignCancel() {
        super();
        dataType = bnType.GSASSIGNCANCEL;
    }
}
