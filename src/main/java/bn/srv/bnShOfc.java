package bn.srv;

import org.simpleframework.xml.Root;

/**
 * Older twin of bnHelper: request for the share office list.
 */
@Root
public class bnShOfc extends bnData {
	public bnShOfc(){
		dataType = bnType.SHAREOFFICE;
	}
}
