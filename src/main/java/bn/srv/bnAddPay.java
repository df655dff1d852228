/*
 * Message carrying an order sequence in mOrd and an integer mAdd under the ADDPAY type.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class bnAddPay extends bnData {
    @Element(required=false) public int mAdd;
    @Element(required=false) public int mOrd;

    public bnAddPay(){
		super();
        dataType = bnType.ADDPAY;
        mAdd = 0;
    }
    /**
     * The implicit super() still runs the base constructor, so mColOrd exists here as well.
     */
    public bnAddPay(int ordSeq, int add){
        dataType = bnType.ADDPAY;
        mOrd = ordSeq;
        mAdd = add;
    }
}
