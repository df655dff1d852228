/*
 * Message typed SU that carries a single optional mLocal string.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class bnSu extends bnData{
	@Element(required=false)
	public String mLocal;
	
	public bnSu(){
		dataType = bnType.SU;
	}
	
	public bnSu(String local){
		dataType = bnType.SU;
		mLocal = local;
	}
	
}
