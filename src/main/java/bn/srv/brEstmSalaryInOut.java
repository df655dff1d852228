/*
 * Reports a success flag and a message under the ESTMSALARYINOUT type code for XML exchange.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class brEstmSalaryInOut extends brData {
    @Element(required =false)
    public boolean mSuc;
    @Element(required =false)
    public String mMsg;

    /**
     * Both elements are optional. A message carrying neither reads back as false and null.
     */
    public brEstmSalaryInOut() {
        super();
        dataType = bnType.ESTMSALARYINOUT;
    }

    public brEstmSalaryInOut( boolean suc,String msg) {
        super();
        dataType = bnType.ESTMSALARYINOUT;
        mSuc = suc;
        mMsg = msg;
    }
}
