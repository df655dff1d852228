/*
 * Holds one XML-mapped prepay entry: a date, an item name, an amount and a comment.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class estmPrepayItem {
    @Element(required = false)
    public String mDate; // 날짜
    @Element(required = false)
    public String mName; // 선납 항목 이름
    /**
     * An int that reads as 0 when the element is absent.
     */
    @Element(required = false)
    public int mMuch; // 선납 금액
    @Element(required = false)
    public String mCmt; // 선납에 대한 코멘트

    public estmPrepayItem() {
    }

    public estmPrepayItem(String date, String name, int much, String cmt) {
        mDate = date;
        mName = name;
        mMuch = much;
        mCmt = cmt;
    }
}
