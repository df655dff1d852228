/*
 * Request that declares no fields of its own and sends only its IFMMSG tag.
 */
package bn.srv;

import org.simpleframework.xml.Root;

@Root
public class bnIfmMsg extends bnData {
	public bnIfmMsg(){
		dataType = bnType.IFMMSG;
	}
}
