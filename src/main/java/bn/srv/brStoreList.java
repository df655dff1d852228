package bn.srv;

import java.util.ArrayList;

import nn.com.storeInf;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 매장 목록을 담는 클래스
 */
@Root
public class brStoreList extends brData {
    @Element
    public int mPage = 1; // 현재 페이지
    @Element
    public int mTotal = 0; // 총 페이지 수
    @ElementList(required = false)
    private ArrayList<storeInf> mStore;

    /**
     * Not annotated, so it is never written to XML; reading starts at 0 after construction.
     */
    private int mAddrIdx = 0; // 다음에 읽을 매장 인덱스

    /**
     * 기본 생성자
     */
    public brStoreList(){
        mStore = new ArrayList<>();
        dataType = bnType.STORELIST;
    }

    /**
     * 매장 정보 목록 객체의 생성자
     *
     * @param page 현재 페이지
     * @param total 총 페이지 수
     */
    public brStoreList(int page, int total){
        mStore = new ArrayList<>();
        dataType = bnType.STORELIST;
        mPage = page;
        mTotal = total;
    }

    /**
     * 매장 정보를 목록에 추가하는 함수
     *
     * @param o 추가할 매장 정보 객체
     */
    public void add(storeInf o) {
        mStore.add(o);
    }

    /**
     * 다음 매장 정보를 가져오는 함수
     *
     * @return 다음 매장 정보 객체, 없으면 null
     */
    public storeInf next(){
        // Returns the current item and then advances; past the end it keeps returning null until
        // reset() is called.
        return mStore.size() > mAddrIdx ? mStore.get(mAddrIdx++) : null;
    }

    /**
     * 읽기 인덱스를 초기화하는 함수
     */
    public void reset(){
        mAddrIdx = 0;
    }
}
