package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 로그인 처리 결과
 */
@Root
public class brSu extends brData {

    /**
     * Required element defaulting to false, so an object built with the no-arg constructor reads
     * as a failed login.
     */
    @Element
    public boolean mResult = false; // 로그인 결과
    @Element(required = false)
    public String mSeq = null; // 고유번호
    @Element(required = false)
    public String mId = null; // 로그인 아이디

    public brSu(){
        dataType = bnType.SU;
    }

    /**
     * 로그인 결과 객체 생성
     *
     * @param suc 로그인 결과 (true: 성공, false: 실패)
     * @param seq 고유번호
     * @param id 로그인 아이디
     */
    public brSu(boolean suc, String seq, String id){
        dataType = bnType.SU;
        mResult = suc;
        mSeq = seq;
        mId = id;
    }
}
