/*
 * Message listing sequence numbers as text in mSeq, with an optional mStore and a required
 * mStoreAddr flag. Callers append entries through add after construction.
 */
package bn.srv;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class bnAddrDel extends bnData {
    @Element(required=false) public String mStore;
    @Element() public boolean mStoreAddr = false;
    @ElementList(required=false) public List<String> mSeq;
    public bnAddrDel(){
        super();
        dataType = bnType.ADDRDEL;
        mSeq = new ArrayList<>();
    }
    /**
     * Converts the int to its decimal text, so 42 is stored as "42". It relies on mSeq having been
     * created by the no-arg constructor.
     */
    public void add(int Seq){
        mSeq.add(String.valueOf(Seq));
    }
}
