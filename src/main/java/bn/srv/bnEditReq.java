/*
 * Message holding start and end values as optional strings under the EDITREQ type. Either may be
 * null after reading.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class bnEditReq extends bnData {
	@Element(required=false) public String mStart;
	@Element(required=false) public String mEnd;

	public bnEditReq(){
        super();
        dataType = bnType.EDITREQ;
    }
	public bnEditReq(String start, String end){
		super();
		dataType = bnType.EDITREQ;
		mStart = start;
		mEnd = end;
	}
}
