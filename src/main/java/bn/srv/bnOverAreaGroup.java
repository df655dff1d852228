/*
 * Request that declares no fields of its own and sends only its OVERAREAGROUP tag.
 */
package bn.srv;

import org.simpleframework.xml.Root;

@Root
public class bnOverAreaGroup extends bnData {
	public bnOverAreaGroup(){
		dataType = bnType.OVERAREAGROUP;
	}
}
