/*
 * Message naming one order by its int sequence. mOrder is a required element, so XML without it
 * fails to parse.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class brCancel extends brData {
    @Element
    public int mOrder;

    public brCancel(int orderSeq){
        dataType = bnType.CANCEL;
        mOrder = orderSeq;
    }

    public brCancel(){
        dataType = bnType.CANCEL;
    }
}
