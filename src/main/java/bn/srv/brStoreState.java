package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 매장 상태 확인 결과
 */
@Root
public class brStoreState extends brData {
    @Element
    public boolean mResult = false; // 상태 확인 결과
    @Element(required = false)
    public String mStSeq = null; // 매장 일련번호
    /**
     * Required and independent of mResult; the no-arg constructor leaves both false.
     */
    @Element
    public boolean mEnable; // 사용 가능 여부
    @Element(required = false)
    public String mMsg = null; // 상태 확인 메시지

    public brStoreState(){
        dataType = bnType.STORESTATE;
    }

    /**
     * 상태 확인 정보를 설정하는 함수
     *
     * @param suc 결과 여부
     * @param stSeq 매장 일련번호
     * @param enable 사용 가능 여부
     * @param msg 메시지
     */
    public brStoreState(boolean suc, String stSeq, boolean enable, String msg){
        dataType = bnType.STORESTATE;
        mResult = suc;
        mStSeq = stSeq;
        mEnable = enable;
        mMsg = msg;
    }
}
