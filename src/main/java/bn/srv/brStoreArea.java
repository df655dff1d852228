package bn.srv;

import java.util.ArrayList;
import java.util.List;

import nn.com.gpsAddr;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class brStoreArea extends brData {
    @ElementList(required = false)
    public List<gpsAddr> mItems = new ArrayList<>(); // 위치 정보 목록

    @Element(required = false)
    public String mStore = null; // 관리 매장

    // 기본 생성자
    public brStoreArea() {
        // 객체의 dataType 필드를 설정합니다.
        dataType = bnType.STOREAREA; // 데이터 타입을 설정합니다.
    }

    // parameter가 있는 생성자
    public brStoreArea(String store) {
        // 객체의 dataType 필드를 설정합니다.
        dataType = bnType.STOREAREA; // 데이터 타입을 설정합니다.
        // store may be null; mItems starts empty with either constructor.
        mStore = store; // 관리 매장을 설정합니다.
    }

    /**
     * 위치 정보를 목록에 추가하는 함수
     * @param item 추가할 위치 정보
     */
    public void add(gpsAddr item) {
        // Accepts null and duplicates; the list keeps insertion order.
        mItems.add(item); // 목록에 위치 정보를 추가합니다.
    }
}
