/*
 * Message typed STOREDEL that carries only one optional sequence string.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class bnStoreDel extends bnData {
	@Element(required=false)
	public String mSeq;
	
	public bnStoreDel(){
		dataType = bnType.STOREDEL;
	}
	
	public bnStoreDel(String seq){
		dataType = bnType.STOREDEL;
		mSeq = seq;
	}	
}
