/*
 * Holds one office row inside a group estimate: the office value and name, with the call and pay
 * amounts for cash and for prepay.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class shgEstmOfc {
    @Element(required = false)
    public String mOfcSeq;
    @Element(required = false)
    public String mOfcName;
    @Element(required = false)
    public int mCashCall;
    @Element(required = false)
    public int mCashPay;
    @Element(required = false)
    public int mPreCall;
    @Element(required = false)
    public int mPrePay;

    /**
     * Leaves both strings null and all four amounts 0.
     */
    public shgEstmOfc(){
    }

    public shgEstmOfc(String ofcSeq, String ofcName, int cashCall, int cashPay, int preCall, int prePay){
        mOfcSeq = ofcSeq;
        mOfcName = ofcName;
        mCashCall = cashCall;
        mCashPay = cashPay;
        mPreCall = preCall;
        mPrePay = prePay;
    }
}
