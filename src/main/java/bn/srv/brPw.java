/*
 * Reports a success flag and a message under the PW type code.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class brPw  extends brData{
    /**
     * Suc is required. Msg may be absent.
     */
    @Element
    public boolean Suc;
    @Element(required =false)
    public String Msg;

    public brPw() {
        super();
        dataType = bnType.PW;
    }

    public brPw( boolean suc,String msg) {
        super();
        dataType = bnType.PW;
        Suc = suc;
        Msg = msg;
    }
}
