/*
 * Request that declares no fields of its own and sends only its CRLOCREQ tag.
 */
package bn.srv;

import org.simpleframework.xml.Root;

@Root
public class bnCrLocReq extends bnData {
	public bnCrLocReq(){
		dataType = bnType.CRLOCREQ;
	}
}
