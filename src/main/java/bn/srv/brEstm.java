/*
 * Message with optional start, end and type strings and three optional lists: mBrEstm of
 * estmBrInf, and mGsEstm and mStoreEstm of estmInf. Each list is created on its first add and is
 * read back through its own next method, which walks a private cursor. reset rewinds all three
 * cursors together. The cursors have no annotation, so they are not serialized and start at 0 on a
 * parsed message.
 */
package bn.srv;

import java.util.ArrayList;
import java.util.List;

import nn.com.estmBrInf;
import nn.com.estmInf;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class brEstm extends brData {

    @ElementList(required = false)
    public List<estmBrInf> mBrEstm;

    @ElementList(required = false)
    public List<estmInf> mGsEstm;

    @ElementList(required = false)
    public List<estmInf> mStoreEstm;

    /**
     * Cursor for nextGsEstm; the other two cursors work the same way for their lists. Adding items
     * does not move a cursor, so items added after it passed the end are still returned by the
     * next call.
     */
    private int mGsIdx = 0;
    private int mStoreIdx = 0;
    private int mBrIdx = 0;

    @Element(required = false)
    public String mStart;

    @Element(required = false)
    public String mEnd;

    @Element(required = false)
    public String mType;

    public brEstm() {
        dataType = bnType.ESTM;
    }

    public brEstm(String start, String end, String type) {
        dataType = bnType.ESTM;
        mStart = start;
        mEnd = end;
        mType = type;
    }

    public void addGsEstm(estmInf estm) {
        if (mGsEstm == null) {
            mGsEstm = new ArrayList<>();
        }
        mGsEstm.add(estm);
    }

    public void addStoreEstm(estmInf estm) {
        if (mStoreEstm == null) {
            mStoreEstm = new ArrayList<>();
        }
        mStoreEstm.add(estm);
    }

    public void addBrEstm(estmBrInf estm) {
        if (mBrEstm == null) {
            mBrEstm = new ArrayList<>();
        }
        mBrEstm.add(estm);
    }

    /**
     * Returns the item at the cursor and advances it, or null when the list is null or exhausted.
     * With two gs items, successive calls return the first, then the second, then null until
     * reset.
     */
    public estmInf nextGsEstm() {
        return mGsEstm != null && mGsEstm.size() > mGsIdx ? mGsEstm.get(mGsIdx++) : null;
    }

    public estmInf nextStoreEstm() {
        return mStoreEstm != null && mStoreEstm.size() > mStoreIdx ? mStoreEstm.get(mStoreIdx++) : null;
    }

    public estmBrInf nextBrEstm() {
        return mBrEstm != null && mBrEstm.size() > mBrIdx ? mBrEstm.get(mBrIdx++) : null;
    }

    /**
     * Rewinds all three cursors at once. No method rewinds just one list.
     */
    public void reset(){
        mGsIdx = 0;
        mStoreIdx = 0;
        mBrIdx = 0;
    }
}
