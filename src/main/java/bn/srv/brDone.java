/*
 * Message wrapping one optional ordInf. The no-argument constructor, which parsing uses, leaves it
 * null when the XML lacks it.
 */
package bn.srv;

import nn.com.ordInf;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class brDone extends brData {
    @Element(required = false)
    public ordInf mOrder;

    public brDone(ordInf doneOrder){
        dataType = bnType.DONE;
        mOrder = doneOrder;
    }

    public brDone(){
        dataType = bnType.DONE;
    }
}
