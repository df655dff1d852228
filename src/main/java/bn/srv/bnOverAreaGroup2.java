/*
 * Request that declares no fields of its own and sends only its OVERAREAGROUP2 tag.
 */
package bn.srv;

import org.simpleframework.xml.Root;

@Root
public class bnOverAreaGroup2 extends bnData {
	public bnOverAreaGroup2(){
		dataType = bnType.OVERAREAGROUP2;
	}
}
