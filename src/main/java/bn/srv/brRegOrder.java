/*
 * Reports the outcome of registering an order under the REGORDER type code. It carries a success
 * flag, an order number, an address and its sequence, Cnt, Reg and a message.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class brRegOrder extends brData {
    /**
     * Result and Order are required. Their initialisers give a no-argument object false and 0, and
     * the optional strings start null.
     */
    @Element
    public boolean Result = false;
    @Element
    public int Order = 0;
    @Element(required = false)
    public String Cnt = null;
    @Element(required = false)
    public String Addr = null;
    @Element(required = false)
    public int AddrSeq = 0;
    @Element(required = false)
    public String Reg = null;
    @Element(required = false)
    public String Msg = null;

    public brRegOrder() {
        super();
        dataType = bnType.REGORDER;
    }

    /**
     * Parameter order is addrSeq, addr, cnt, reg, msg, which differs from field order. The
     * adjacent String arguments are easy to swap.
     */
    public brRegOrder(boolean suc, int order, int addrSeq, String addr, String cnt, String reg, String msg) {
        super();
        dataType = bnType.REGORDER;
        Result = suc;
        Order = order;
        Cnt = cnt;
        Addr = addr;
        AddrSeq = addrSeq;
        Reg = reg;
        Msg = msg;
    }
}
