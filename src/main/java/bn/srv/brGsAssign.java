/*
 * Reports the outcome of an assignment under the GSASSIGN type code. It carries a success flag, a
 * sequence number and a carrier number, plus an optional name, message and office fields.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class brGsAssign extends brData {

    /**
     * mResult, mSeq and mCarrier are required, so reading XML that lacks any of them fails.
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
    @Element(required =false)
    public String mOfcSeq;
    @Element(required =false)
    public String mOfcName;


    /**
     * Parameter order differs from field order: crName comes before msg. Because both are Strings,
     * swapping them at a call site goes unnoticed.
     */
    public brGsAssign(boolean suc, int seq, int carrier, String crName, String msg, String crOfcSeq, String crOfcName) {
        super();
        dataType = bnType.GSASSIGN;
        mResult = suc;
        mSeq = seq;
        mCarrier = carrier;
        mMsg = msg;
        mCrName = crName;
        mOfcSeq = crOfcSeq;
        mOfcName = crOfcName;
    }

    public brGsAssign() {
        super();
        dataType = bnType.GSASSIGN;
    }
}
