package bn.srv;

import java.util.ArrayList;
import java.util.List;

import nn.com.zipItemEx;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class brZipSearchEx extends brData{
    @ElementList(required = false)
    public List<zipItemEx> mItems = new ArrayList<>(); // 항목을 담을 ArrayList를 생성합니다.

    public brZipSearchEx() {
        dataType = bnType.ZIPSEARCHEX; // 데이터 타입을 설정합니다.
    }

    /**
     * 항목을 추가하는 메소드입니다.
     * @param item 추가할 항목
     */
    public void add(zipItemEx item){
        // No check for null or duplicates; items are kept in the order added.
        mItems.add(item); // 주어진 항목을 mItems에 추가합니다.
    }
}
