package bn.srv;

import java.util.ArrayList;
import java.util.List;

import nn.com.stConState;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 연결된 총판 상태 정보를 관리하기 위한 클래스
 */
@Root
public class brStConState extends brData {

    @ElementList(required = false)
    public List<stConState> mStState = new ArrayList<>(); // 상태 정보를 담기 위한 리스트 초기화
    @Element(required = false)
    public boolean mAll = false; // 전체 상태 여부 (기본값: false)

    // 기본 생성자
    public brStConState() {
        // 객체의 dataType 필드를 설정합니다.
        dataType = bnType.STCONSTATE; // 데이터 타입을 설정합니다.
    }

    public brStConState(List<stConState> gsState, boolean all) {
        // 객체의 dataType 필드를 설정합니다.
        dataType = bnType.STCONSTATE; // 데이터 타입을 설정합니다.
        // Stores the caller's list itself rather than a copy, so later changes to it show here;
        // passing null replaces the empty default list.
        mStState = gsState;
        mAll = all;
    }

}
