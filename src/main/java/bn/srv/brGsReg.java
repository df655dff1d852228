/*
 * Reports the outcome of a registration or modification under the GSREG type code. It carries id,
 * name, registration number and message strings.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class brGsReg extends brData {
    /**
     * mResult and mModify are required. mResult starts false, so an object from the no-argument
     * form reports failure.
     */
    @Element
    public boolean mResult = false;
    @Element(required = false)
    public String mId, mName, mRegNo, mMsg;
    @Element
    public boolean mModify;

    public brGsReg() {
        super();
        dataType = bnType.GSREG;
    }

    /**
     * tryId is stored in mId. regNo and msg come before it in the parameter list.
     */
    public brGsReg(boolean suc, String regNo, String msg, String tryId, String name, boolean modify) {
        super();
        dataType = bnType.GSREG;
        mResult = suc;
        mId = tryId;
        mName = name;
        mRegNo = regNo;
        mMsg = msg;
        mModify = modify;
    }
}
