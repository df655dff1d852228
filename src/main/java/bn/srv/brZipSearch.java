package bn.srv;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 주소 검색 결과 리스트
 */
@Root
public class brZipSearch extends brData {
    @ElementList(required = false)
    public List<String> mItems = new ArrayList<>(); // 주소 항목 목록

    public brZipSearch(){
        dataType = bnType.ZIPSEARCH;
    }

    /**
     * 주소 항목 추가
     *
     * @param address 추가할 주소 문자열
     */
    public void add(String address) {
        // Strings are kept in insertion order; null and duplicates are not filtered.
        mItems.add(address);
    }
}
