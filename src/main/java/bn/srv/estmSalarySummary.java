/*
 * Holds an XML-mapped salary summary row: a name, a numeric sequence, an amount and a total.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class estmSalarySummary {
    @Element(required = false)
    public String mName;
    @Element(required = false)
    public int mSeq;
    @Element(required = false)
    public int mMuch;
    @Element(required = false)
    public int mTotal;

    /**
     * Leaves the name null and the numbers 0.
     */
    public estmSalarySummary() {}

    public estmSalarySummary(String name, int seq, int much, int total) {
        mName = name;
        mSeq = seq;
        mMuch = much;
        mTotal = total;
    }
}
