/*
 * Message holding one optional sequence value, kept as text, under the AGENTDEL type.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class bnAgentDel extends bnData {
    @Element(required=false) public String mSeq;
    public bnAgentDel(){
        super();
        dataType = bnType.AGENTDEL;
    }
    public bnAgentDel(String seq){
        dataType = bnType.AGENTDEL;
        mSeq = seq;
    }
}
