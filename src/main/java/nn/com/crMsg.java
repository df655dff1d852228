/*
 * One record of a sequence number, time text, message text and crMsgType, serialized by Simple XML
 * with every element optional.
 */
package nn.com;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class crMsg {
	@Element(required=false) public int mSeq;
	@Element(required=false) public String mTime;
	@Element(required=false) public String mMsg;
	@Element(required=false) public crMsgType mType;
	
	public crMsg() {	}
	public crMsg(int seq, String time, String msg, crMsgType type) {
		mSeq = seq;
		mTime = time;
		mMsg = msg;
		mType = type;
	}
}
