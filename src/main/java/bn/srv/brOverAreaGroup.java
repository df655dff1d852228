/*
 * brData subclass whose constructor sets dataType to OVERAREAGROUP for Simple XML replies.
 */
package bn.srv;

import org.simpleframework.xml.Root;

@Root
public class brOverAreaGroup extends brData {
    public brOverAreaGroup(){
        dataType = bnType.OVERAREAGROUP;
    }
}
