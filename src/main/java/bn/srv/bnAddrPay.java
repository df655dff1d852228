/*
 * Message pairing one required mPay value with a list of sequence numbers kept as strings. Both
 * constructors create the list, so add can be called straight away.
 */
package bn.srv;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class bnAddrPay extends bnData {
    @ElementList(required=false) public List<String> mSeq;
    @Element public int mPay;
    public bnAddrPay(){
        super();
        dataType = bnType.ADDRPAY;
        mSeq = new ArrayList<>();
    }
    public bnAddrPay(int Pay){
        dataType = bnType.ADDRPAY;
        mSeq = new ArrayList<>();
        mPay = Pay;
    }
    /**
     * Stores String.valueOf(Seq), so 7 is sent as "7".
     */
    public void add(int Seq){
        mSeq.add(String.valueOf(Seq));
    }
}
