/*
 * Register-or-modify message for one address, with mModify choosing between the two and mSeq
 * naming the record. mPay, mModify and mSeq are required elements, so XML lacking any of them
 * fails to read.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class bnAddrReg extends bnData {
    @Element(required=false) public boolean mApart;
    @Element(required=false) public String mAddr;
    @Element public int mPay;
    @Element public boolean mModify;
    @Element public int mSeq;
    @Element(required=false) public String mStore;
    public bnAddrReg(){
        super();
        dataType = bnType.ADDRREG;
    }
    /**
     * mApart is not set here and keeps its default of false.
     */
    public bnAddrReg(String addr, int pay, boolean modify, int seq, String store){
        dataType = bnType.ADDRREG;
        mAddr = addr;
        mPay = pay;
        mModify = modify;
        mSeq = seq;
        mStore = store;
    }

}
