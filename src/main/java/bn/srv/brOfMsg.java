package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class brOfMsg extends brData{
    /**
     * Optional, so an instance without a message still serializes and reads back null.
     */
    @Element (required =false)
    public String Msg;

    public brOfMsg() {
        super();
        dataType = bnType.OFMSG;
    }

    public brOfMsg( String msg) {
        super();
        dataType = bnType.OFMSG;
        Msg = msg;
    }
}
