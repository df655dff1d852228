package bn.srv;

import org.simpleframework.xml.Root;

/**
 * Request for the distance pay table list. The reply is brDistPayGroup.
 */
@Root
public class bnDistPayGroup extends bnData {
	public bnDistPayGroup(){
		dataType = bnType.DISTPAYGROUP;
	}
}
