/*
 * Bundles six string values (store, store name and four identifiers) under the PPAYGET type code.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class brGetPpay extends brData{
    /**
     * The single annotation applies to every one of the six fields declared on the next line. Each
     * may be absent in the XML.
     */
    @Element(required = false)
    public String mStore, mStoreName, mBizId, mPapId, mKey, mValue;

    public brGetPpay() {
        super();
        dataType = bnType.PPAYGET;
    }
    public brGetPpay( String store,String storeName,String bizId,String papId,String key,String val) {
        super();
        dataType = bnType.PPAYGET;
        mStore = store;
        mStoreName = storeName;
        mBizId = bizId;
        mPapId = papId;
        mKey = key;
        mValue = val;
    }
}
