/*
 * Wraps a message type, message text, command and a boolean flag as optional XML elements, with
 * the text written as CDATA.
 */
package nn.com;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class ifmMsg
{
	@Element(required = false) public ifmMsgType mMsgType;
	@Element(data = true, required = false) public String mMsg;
	@Element(required = false) public ifmCmd mCmd;
	@Element(required = false) public boolean mDel;
	
	public ifmMsg() { }
	public ifmMsg( ifmMsgType type, String msg, ifmCmd cmd, boolean del )
	{
		mMsgType = type; mMsg = msg; mCmd = cmd; mDel = del;
	}
}
