/*
 * Holds the result of a store charge, STCHARGE: the store id, the amount, a success flag and a
 * message.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 매장 이용권 처리 결과
 */
@Root
public class brStoreCharge extends brData {
    @Element(required = false)
    public String mId; // 아이디
    /**
     * A long, so the amount can go beyond the int range that the other amount fields use.
     */
    @Element(required = false)
    public long mMoney; // 이용권
    @Element(required = false)
    public boolean mResult; // 이용권 처리 결과
    @Element(required = false)
    public String mMsg; // 처리메시지

    public brStoreCharge(String storeId, long money, boolean suc, String msg){
        dataType = bnType.STCHARGE;
        mId = storeId;
        mMoney = money;
        mResult = suc;
        mMsg = msg;
    }

    public brStoreCharge(){
        dataType = bnType.STCHARGE;
    }
}
