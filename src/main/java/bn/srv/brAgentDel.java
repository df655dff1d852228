/*
 * Message typed AGENTDEL that carries a required success flag plus an optional sequence and an
 * optional message.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class brAgentDel extends brData {
	@Element
	public boolean mSuc;
	@Element(required=false)
	public String mSeq;
	@Element(required=false)
	public String mMsg;
	
	public brAgentDel(){
		dataType = bnType.AGENTDEL;
	}

	public brAgentDel(boolean suc, String seq, String msg){
		dataType = bnType.AGENTDEL;
		mSuc = suc;
		mSeq = seq;
		mMsg = msg;
	}
}
