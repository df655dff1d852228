/*
 * Wraps one newly created order record under the NEW type code.
 */
package bn.srv;

import nn.com.ordInf;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class brNew extends brData {
    /**
     * Required element, so an object whose mOrder is null cannot be written.
     */
    @Element
    public ordInf mOrder;

    public brNew(ordInf newOrd) {
        super();
        dataType = bnType.NEW;
        this.mOrder = newOrd;
    }

    public brNew() {
        super();
        dataType = bnType.NEW;
    }
}
