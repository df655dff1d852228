/*
 * Message carrying a name, an int sequence, an mUpdate flag and a list of distPay items that
 * callers fill with add. Both constructors create the list, so add works on any newly built
 * object.
 */
package bn.srv;

import java.util.ArrayList;
import java.util.List;

import nn.com.distPay;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class bnDistPay extends bnData {
    @Element(required=false) public String mName;
    @Element(required=false) public int mSeq;
    @Element(required=false) public boolean mUpdate;
    @ElementList(required=false) public List<distPay> mItems;

    public bnDistPay(boolean update){
        super();
        dataType = bnType.DISTPAY;
        mItems = new ArrayList<>();
        mUpdate = update;
    }
    public bnDistPay(){
        super();
        dataType = bnType.DISTPAY;
        mItems = new ArrayList<>();
    }

    public void add(distPay item){
        mItems.add(item);
    }
}
