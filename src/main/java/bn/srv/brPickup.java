/*
 * Reports a pickup for an order number, with its completion time, under the PICKUP type code.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class brPickup extends brData{
    @Element (required =false)
    public int mOrd;             //주문번호
    @Element(required =false)
    public String mPickupTime;        //픽업 완료 시간

    public brPickup() {
        super();
        dataType = bnType.PICKUP;
    }

    /**
     * ordSeq is stored in mOrd. Both elements are optional, so mOrd reads back as 0 when absent.
     */
    public brPickup( int ordSeq, String pickupTime) {
        super();
        dataType = bnType.PICKUP;
        mOrd = ordSeq;
        mPickupTime = pickupTime;
    }
}
