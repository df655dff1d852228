/*
 * Holds a SHARELIST request or reply: a date range, a group number and an office value, plus the
 * order list that is filled in.
 */
package bn.srv;

import java.util.ArrayList;
import java.util.List;

import nn.com.ordInf;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

/**
 *  정산리스트 가져오기
 */
public class brShareList extends brData{
    @ElementList(required = false)
    public List<ordInf> mList = new ArrayList<>();
    @Element(required = false)
    public String mStart; // 시작일
    @Element(required = false)
    public String mEnd; // 종료일
    /**
     * Since this is an int, it reads as 0 when the element is absent.
     */
    @Element(required = false)
    public int mGs; // 총판번호
    @Element(required = false)
    public String mOfc; // 지사번호

    public brShareList(){
        dataType = bnType.SHARELIST;
    }

    /**
     * The ofcSeq argument is stored as mOfc.
     */
    public brShareList(String start, String end, int gs, String ofcSeq){
        dataType = bnType.SHARELIST;
        mStart = start;
        mEnd = end;
        mGs = gs;
        mOfc = ofcSeq;
    }
}
