/*
 * Carries a list of ifmMsg messages to a list of recipient numbers of one entType kind, under the
 * IFMMSG type code.
 */
package bn.srv;

import java.util.ArrayList;
import java.util.List;

import nn.com.entType;
import nn.com.ifmMsg;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class brIfmMsg extends brData{
    @ElementList(required =false)
    public List <ifmMsg> mMsgs;
    @ElementList(required =false)
    public List <String> mTo;                //대리점 or 점소 or 기사 번호
    @Element(required =false)
    public entType mToType;

    public brIfmMsg() {
        super();
        dataType = bnType.IFMMSG;
    }

    public void add(ifmMsg m) {
        // mMsgs is created on the first add. mTo has no helper and stays null until it is assigned
        // directly.
        if (mMsgs == null)
            mMsgs = new ArrayList<>();
        mMsgs.add(m);
    }
}
