/*
 * Reports a deletion outcome as a success flag, a sequence number and a message under the GSDEL
 * type code.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class brGsDel extends brData{
    /**
     * Every element is optional. A missing boolean or int reads back as false or 0.
     */
    @Element(required = false)
    public boolean mSuc;
    @Element(required = false)
    public int mSeq;
    @Element(required = false)
    public String mMsg; //삭제결과 문자

    public brGsDel() {
        super();
        dataType = bnType.GSDEL;
    }

    public brGsDel( boolean suc, int seq, String msg) {
        super();
        dataType = bnType.GSDEL;
        mSuc = suc;
        mSeq = seq;
        mMsg = msg;
    }
}
