package bn.srv;

import org.simpleframework.xml.Root;

/**
 * Request for the helper office list. The reply is brHelper.
 */
@Root
public class bnHelper extends bnData {
	public bnHelper(){
		dataType = bnType.HELPERLIST;
	}
}
