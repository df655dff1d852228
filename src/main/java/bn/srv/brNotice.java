/*
 * Holds one page of noticeItem entries with its page number under the NOTICE type code. next reads
 * the entries forward with a cursor.
 */
package bn.srv;

import java.util.ArrayList;
import java.util.List;

import nn.com.noticeItem;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class brNotice extends brData {
    @Element
    public int mPage;

    @ElementList(required = false)
    private List<noticeItem> mList;

    /**
     * Not serialised. No method resets it, so once next returns null, another pass needs a new
     * object.
     */
    private int mIdx = 0;

    public brNotice() {
        super();
        dataType = bnType.NOTICE;
        mPage = 1;
        mList = new ArrayList<noticeItem>();
    }

    public brNotice(int page) {
        super();
        dataType = bnType.NOTICE;
        mPage = page;
        mList = new ArrayList<noticeItem>();
    }

    public void add(noticeItem n) {
        mList.add(n);
    }

    public noticeItem next() {
        // Returns the item at mIdx and advances the index. It returns null once mIdx equals the
        // size, for example after two calls on a two-item list.
        return (mIdx < mList.size() ? mList.get(mIdx++) : null);
    }
}
