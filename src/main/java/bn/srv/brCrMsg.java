/*
 * Message pairing an int order sequence with a crMsg. Both elements are optional, so a parsed
 * message may carry mOrder 0 and a null mMsg.
 */
package bn.srv;

import nn.com.crMsg;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class brCrMsg extends brData {
    @Element(required = false)
    public int mOrder;

    @Element(required = false)
    public crMsg mMsg;

    public brCrMsg() {
        dataType = bnType.CRMSG;
    }

    public brCrMsg(int orderSeq, crMsg msg) {
        dataType = bnType.CRMSG;
        this.mOrder = orderSeq;
        this.mMsg = msg;
    }
}
