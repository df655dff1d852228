package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class brStoreReg extends brData {


    @Element
    public boolean mResult = false; // 매장 등록 결과 (성공 여부)
    @Element(required = false)
    public String mRegNo = null; // 매장 등록번호 (없을수도 있음)
    @Element(required = false)
    public String mMsg; // 매장 등록 결과 메시지 (없을수도 있음)
    /**
     * Required like mResult: both must appear in the XML for it to deserialize.
     */
    @Element
    public boolean mModify; // 매장 정보 수정 여부

    public brStoreReg(){
        dataType = bnType.STOREREG;
    }

    public brStoreReg(boolean suc, String regNo, String msg, boolean modify){
        dataType = bnType.STOREREG;
        mResult = suc;
        mRegNo = regNo;
        mMsg = msg;
        mModify = modify;
    }
}
