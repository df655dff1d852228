/*
 * Reports a login outcome under the LOGIN type code. It carries a success flag, a sequence, the
 * entity type, a token, a name and a time.
 */
package bn.srv;

import nn.com.entType;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class brLogin extends brData {
    /**
     * Result and Type are required. Their defaults, false and entType.none, keep a no-argument
     * object writable.
     */
    @Element
    public boolean Result = false;
    @Element(required = false)
    public String Seq = null;
    @Element
    public entType Type = entType.none;
    @Element(required = false)
    public String Token = null;
    @Element(required = false)
    public String Name = null;
    @Element(required = false)
    public String Time = null;

    public brLogin() {
        super();
        dataType = bnType.LOGIN;
    }

    /**
     * Parameter order is name, type, seq, token, time, which differs from field order, and the
     * String arguments are easy to swap.
     */
    public brLogin(boolean suc, String name, entType type, String seq, String token, String time) {
        super();
        dataType = bnType.LOGIN;
        Result = suc;
        Seq = seq;
        Type = type;
        Token = token;
        Name = name;
        Time = time;
    }
}
