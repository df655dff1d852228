/*
 * Holds one office's share estimate in two sets, Pt and Our. Each set has a done count, cash, cash
 * paid, prepay received and prepay delivered. The constructor also stores a pay sum for each set,
 * built from its paid parts.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class sheEstm {
    @Element(required = false)
    public String mOfcSeq;
    @Element(required = false)
    public String mOfcName;
    @Element(required = false)
    public int mPtDone;
    @Element(required = false)
    public int mPtCash;
    @Element(required = false)
    public int mPtCashPay;
    @Element(required = false)
    public int mPtPre;
    @Element(required = false)
    public int mPtPrePay;
    @Element(required = false)
    public int mPtPaySum;
    @Element(required = false)
    public int mOurDone;
    @Element(required = false)
    public int mOurCash;
    @Element(required = false)
    public int mOurCashPay;
    @Element(required = false)
    public int mOurPre;
    @Element(required = false)
    public int mOurPrePay;
    @Element(required = false)
    public int mOurPaySum;

    /**
     * The arguments are mapped by position: cnt goes to mPtDone, preReciv to mPtPre and preDelv to
     * mPtPrePay, and the Our set follows the same order.
     */
    public sheEstm(String ofcSeq, String ofcName, int cnt, int cash, int cashPay, int preReciv, int preDelv, int cntOur, int cashOur, int cashOurPay, int preReciv_fromGs, int preDelv_toGs){
        mOfcSeq = ofcSeq;
        mOfcName = ofcName;
        mPtDone = cnt;
        mPtCash = cash;
        mPtCashPay = cashPay;
        mPtPre = preReciv;
        mPtPrePay = preDelv;
        // Computed once here, so a later change to mPtCashPay or mPtPrePay does not update it. For
        // example, cashPay 1000 and preDelv 500 give 1500.
        mPtPaySum = cashPay + preDelv;
        mOurDone = cntOur;
        mOurCash = cashOur;
        mOurCashPay = cashOurPay;
        mOurPre = preReciv_fromGs;
        mOurPrePay = preDelv_toGs;
        // Like mPtPaySum, this is the delivered prepay plus the cash paid, fixed at construction
        // time.
        mOurPaySum = preDelv_toGs + cashOurPay;
    }
}
