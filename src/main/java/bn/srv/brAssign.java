/*
 * Message carrying one optional ordInf. The one-argument constructor fills it; parsing uses the
 * no-argument form and leaves it null when the XML lacks it.
 */
package bn.srv;

import nn.com.ordInf;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class brAssign extends brData {
    @Element(required = false)
    public ordInf mOrder;

    public brAssign(ordInf doneOrder){
        dataType = bnType.ASSIGN;
        mOrder = doneOrder;
    }

    public brAssign(){
        dataType = bnType.ASSIGN;
    }
}
