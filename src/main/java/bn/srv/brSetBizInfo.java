/*
 * Holds the reply to a SETBIZ request as an XML-mapped message, with a required success flag and
 * an optional store value.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class brSetBizInfo extends brData {
    @Element
    public boolean mResult = true;
    @Element(required = false)
    public String mStore = null;

    public brSetBizInfo(){ dataType = bnType.SETBIZ; }
    public brSetBizInfo(String store, boolean result){
        dataType = bnType.SETBIZ;
        mStore = store;
        mResult = result;

    }
}
