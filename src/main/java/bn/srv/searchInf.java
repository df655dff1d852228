package bn.srv;

import nn.com.ordState;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * searchInf 클래스를 정의하고 해당 클래스의 멤버 변수를 설정하여 관리하기 위한 간단한 데이터 클래스
 */
@Root
public class searchInf {

    @Element(required = false)
    public String mSkCarrier; // 택배사 검색 조건
    @Element(required = false)
    public String mSkEndDate; // 종료 날짜 검색 조건
    @Element(required = false)
    public String mSkStartDate; // 시작 날짜 검색 조건
    @Element(required = false)
    public String mSkStore; // 매장 선택 조건
    @Element(required = false)
    public boolean mIsOurCarrier; // 자사 택배사 여부
    @Element(required = false)
    public boolean mIsOurStore; // 자사 매장 여부
    @Element(required = false)
    public boolean mIsPtCarrier; // 택배사 위탁 여부
    @Element(required = false)
    public boolean mIsPtStore; // 매장 위탁 여부
    @Element(required = false)
    public String mSkAgent; // 총판 선택 조건
    @Element(required = false)
    public ordState mSkState; // 주문 상태 선택 조건

    /**
     * Booleans already default to false; this only makes the empty state explicit.
     */
    public searchInf(){
        // 초기화
        mIsOurCarrier = false;
        mIsOurStore = false;
        mIsPtCarrier = false;
        mIsPtStore = false;
    }

    /**
     * searchInf 클래스의 생성자
     *
     * @param skAgent 총판 선택 조건
     * @param skStart 시작 날짜 검색 조건
     * @param skEnd 종료 날짜 검색 조건
     * @param skStore 매장 선택 조건
     * @param isPtStore 매장 위탁 여부
     * @param isOurStore 자사 매장 여부
     * @param skCarrier 택배사 검색 조건
     * @param isPtCarrier 택배사 위탁 여부
     * @param isOurCarrier 자사 택배사 여부
     * @param state 주문 상태 선택 조건
     */
    public searchInf(String skAgent, String skStart, String skEnd, String skStore, boolean isPtStore,
                     boolean isOurStore, String skCarrier, boolean isPtCarrier, boolean isOurCarrier, ordState state){
        // Parameter order differs from field order: isPtStore and isOurStore come before
        // skCarrier, so swapping two booleans still compiles.
        mSkAgent = skAgent;
        mSkStartDate = skStart;
        mSkEndDate = skEnd;
        mSkStore = skStore;
        mSkCarrier = skCarrier;
        mSkState = state;
        mIsPtCarrier = isPtCarrier;
        mIsPtStore = isPtStore;
        mIsOurCarrier = isOurCarrier;
        mIsOurStore = isOurStore;
    }

    /**
     * 검색 조건을 구분자로 이어 요청 문자열로 만든다.
     *
     * @return 요청 문자열
     */
    public String toRequest(){
        // Joins agent, start, end, store, carrier and state with bnData.SEP in this fixed order;
        // the four boolean flags are not included. A null string field appears as the text "null".
        StringBuilder sb = new StringBuilder();
        sb.append(mSkAgent);
        sb.append(bnData.SEP);
        sb.append(mSkStartDate);
        sb.append(bnData.SEP);
        sb.append(mSkEndDate);
        sb.append(bnData.SEP);
        sb.append(mSkStore);
        sb.append(bnData.SEP);
        sb.append(mSkCarrier);
        sb.append(bnData.SEP);
        // mSkState must be set before this call; a null state throws NullPointerException.
        sb.append(mSkState.toString());
        return sb.toString();
    }
}
