package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 검색체크 후 상태 요약 리스트 받기
 */
@Root
public class brSummary extends brData {

    @Element(required = false)
    public searchInf mSk; // 검색 정보
    /**
     * All counts are required elements; the no-arg constructor leaves each at 0.
     */
    @Element
    public int mReg; // 접수된 아이템 개수
    @Element
    public int mAssign; // 배차된 아이템 개수
    @Element
    public int mComplete; // 완료된 아이템 개수
    @Element
    public int mCancel; // 취소된 아이템 개수
    @Element
    public int mCard; // 카드 결제된 아이템 개수
    @Element
    public int mTotal; // 총 아이템 개수
    @Element
    public int mRemain; // 남은 아이템 개수

    /**
     * The search info is the last parameter though it is the first field; the counts follow field
     * order.
     */
    public brSummary(int reg, int assign, int complete, int cancel, int card, int total, int remain, searchInf sk){
        dataType = bnType.SUMMARY;
        mSk = sk;
        mReg = reg;
        mAssign = assign;
        mComplete = complete;
        mCancel = cancel;
        mCard = card;
        mTotal = total;
        mRemain = remain;
    }

    public brSummary(){
        dataType = bnType.SUMMARY;
    }
}
