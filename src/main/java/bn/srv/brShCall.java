package bn.srv;

import java.util.ArrayList;
import java.util.List;

import nn.com.ordInf;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 정산리스트 가져오기
 */
@Root
public class brShCall extends brData {

    @ElementList(required = false)
    public List<ordInf> mList = new ArrayList<>(); // 리스트를 생성하여 초기화합니다.
    /**
     * Primitive, so the no-arg constructor leaves it at 0 rather than null.
     */
    @Element(required = false)
    public int mGsSeq; // 택배사 고유번호 지사,총판 번호
    @Element(required = false)
    public String mStart; // 조회 시작 일자
    @Element(required = false)
    public String mEnd; // 조회 종료 일자

    public brShCall () {
        // 객체의 dataType 필드를 설정합니다.
        dataType = bnType.SHAREORDER; // 데이터 타입을 설정합니다.
    }

    public brShCall (int gsSeq, String start, String end) {
        // 객체의 dataType 필드를 설정합니다.
        dataType = bnType.SHAREORDER; // 데이터 타입을 설정합니다.
        mGsSeq = gsSeq;
        // Dates are stored as the given strings; their format is not checked here.
        mStart = start;
        mEnd = end;
    }
}
