package bn.srv;

import java.util.ArrayList;
import java.util.List;

import nn.com.gsInf;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 매장의 택배사 목록 또는 처리 결과를 담는 정보 객체
 */
@Root
public class brStoreCarrier extends brData {

    @ElementList(required = false)
    public List<gsInf> Carrier = new ArrayList<>();// 택배사 정보 목록을 초기화합니다.
    @Element(required = false)
    public boolean ReqList = false; // 목록 요청 여부
    @Element(required = false)
    public String Store; // 매장
    /**
     * Required element: XML without it fails to deserialize, and the no-arg constructor leaves it
     * false.
     */
    @Element
    public boolean Result; // 처리 결과
    @Element(required = false)
    public String Msg; // 처리 결과 메시지


    public brStoreCarrier() {
        // 객체의 dataType 필드를 설정합니다.
        dataType = bnType.STORECARRIER; // 데이터 타입을 설정합니다.
    }

    /**
     * Parameter order differs from field order: suc and msg come before reqList.
     */
    public brStoreCarrier(String store, boolean suc, String msg, boolean reqList) {
        // 객체의 dataType 필드를 설정합니다.
        dataType = bnType.STORECARRIER; // 데이터 타입을 설정합니다.
        Store = store;
        Result = suc;
        Msg = msg;
        ReqList = reqList;
    }

    /**
     * 택배사 정보를 목록에 추가하는 함수
     * @param g 추가할 택배사 정보
     */
    public void add(gsInf g) {
        Carrier.add(g); // 목록에 택배사 정보를 추가합니다.
    }
}
