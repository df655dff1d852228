/*
 * Holds an XML-mapped prepay summary row: the item name, its identifier, the remaining amount and
 * a prepay flag.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class estmPrepaySummary {
    @Element(required = false)
    public String mName; // 선납 항목 이름
    @Element(required = false)
    public String mSeq; // 선납 항목 식별자
    @Element(required = false)
    public int mMuch; // 남은 선납 금액
    @Element(required = false)
    public boolean mIsPrepay; // 선납 여부

    public estmPrepaySummary() {
    }

    /**
     * The remain argument is stored in mMuch.
     */
    public estmPrepaySummary(String name, String seq, int remain, boolean isPrepay) {
        mName = name;
        mSeq = seq;
        mMuch = remain;
        mIsPrepay = isPrepay;
    }
}
