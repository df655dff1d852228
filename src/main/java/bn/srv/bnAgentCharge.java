/*
 * Message with an optional agent id and a required mMoney amount. XML without mMoney fails to
 * deserialize.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class bnAgentCharge extends bnData {
    @Element(required=false) public String mId;
    @Element public int mMoney;
    public bnAgentCharge(){
        super();
        dataType = bnType.AGENTCHARGE;
    }
    public bnAgentCharge(String agentId, int money){
        dataType = bnType.AGENTCHARGE;
        mId = agentId;
        mMoney = money;
    }
}
