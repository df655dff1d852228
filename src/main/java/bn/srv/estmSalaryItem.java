/*
 * Holds one XML-mapped salary entry: a date, a category value, an amount and a comment.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class estmSalaryItem {
    @Element(required = false)
    public String mDate;
    @Element(required = false)
    public String mCat;
    @Element(required = false)
    public int mMuch;
    @Element(required = false)
    public String mCmt;

    /**
     * Leaves every field null or 0.
     */
    public estmSalaryItem() {}

    public estmSalaryItem(String date, String cat, int much, String cmt) {
        mDate = date;
        mCat = cat;
        mMuch = much;
        mCmt = cmt;
    }
}
