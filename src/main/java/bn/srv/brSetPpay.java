/*
 * Holds the reply to a PPAYSET request as an XML-mapped message, with a required success flag and
 * the store value and store name, both of which may be absent.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class brSetPpay extends brData {
    @Element
    public boolean mResult = true;
    @Element(required = false)
    public String mStore = null;
    @Element(required = false)
    public String mStoreName = null;

    public brSetPpay(){ dataType = bnType.PPAYSET; }
    public brSetPpay(String store, String storeName, boolean result){
        dataType = bnType.PPAYSET;
        mStore = store;
        mStoreName = storeName;
        mResult = result;

    }
}
