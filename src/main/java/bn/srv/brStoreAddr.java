package bn.srv;

import java.util.ArrayList;
import java.util.List;

import nn.com.storeAddr;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class brStoreAddr extends brData {
    @ElementList(required = false)
    public List<String> mStore; // 매장 목록
    @ElementList(required = false)
    public List<storeAddr> mAddr; // 매장 주소 목록
    @Element(required = false)
    public boolean mResult = false; // 결과 여부
    @Element(required = false)
    public String mMsg = null; // 메시지

    public brStoreAddr(){
        // Both lists are created here so the add methods never meet a null list.
        mStore = new ArrayList<>();
        mAddr = new ArrayList<>();

        dataType = bnType.STOREADDR;
    }

    /**
     * 매장 추가 함수
     * @param store 추가할 매장
     */
    public void add(String store){
        // Overloaded with add(storeAddr), so add(null) without a cast does not compile.
        mStore.add(store);
    }

    /**
     * 매장 주소 객체 추가 함수
     * @param addr 추가할 매장 주소 객체
     */
    public void add(storeAddr addr){
        mAddr.add(addr);
    }
}
