/*
 * Reports the result of a money charge for an id under the GSCHARGE type code.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class brGsCharge  extends brData{
    @Element(required =false)
    public String mId;
    /**
     * mMoney and mResult are required. mId and mMsg may be absent.
     */
    @Element
    public int mMoney;
    @Element
    public boolean mResult;
    @Element(required =false)
    public String mMsg;


    /**
     * gsId is stored in mId. The other arguments map to the field with the matching name.
     */
    public brGsCharge(String gsId , int money, boolean suc, String msg){
        super();
        dataType = bnType.GSCHARGE;
        mId = gsId;
        mMoney = money;
        mResult = suc;
        mMsg = msg;
    }
    public brGsCharge() {
        super();
        dataType = bnType.GSCHARGE;
    }
}
