package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 매장 삭제 결과 클래스
 */
@Root
public class brStoreDel extends brData {
    @Element(required = false)
    public boolean mSuc; // 요청 성공 여부
    /**
     * Held as a string, not a number; the no-arg constructor leaves it and mMsg null and mSuc
     * false.
     */
    @Element(required = false)
    public String mSeq; // 매장 일련번호
    @Element(required = false)
    public String mMsg; // 처리 결과 메시지

    public brStoreDel(){
        dataType = bnType.STOREDEL;
    }

    /**
     * 매장 삭제 결과 클래스의 생성자
     *
     * @param suc 요청 성공 여부
     * @param seq 매장 일련번호
     * @param msg 처리 결과 메시지
     */
    public brStoreDel(boolean suc, String seq, String msg){
        dataType = bnType.STOREDEL;
        mSuc = suc;
        mSeq = seq;
        mMsg = msg;
    }
}
