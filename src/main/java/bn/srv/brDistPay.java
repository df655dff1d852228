/*
 * Message holding a list of distPay items. The list starts empty and add appends, so items
 * serialize in the order they were added.
 */
package bn.srv;

import java.util.ArrayList;
import java.util.List;

import nn.com.distPay;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class brDistPay extends brData {
    @ElementList(required = false)
    public List<distPay> mItems = new ArrayList<>();

    public brDistPay() {
        dataType = bnType.DISTPAY;
    }

    public void add(distPay item) {
        mItems.add(item);
    }
}
