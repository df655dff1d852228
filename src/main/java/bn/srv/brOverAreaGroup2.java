/*
 * brData subclass whose constructor sets dataType to OVERAREAGROUP2 for Simple XML replies.
 */
package bn.srv;

import org.simpleframework.xml.Root;

@Root
public class brOverAreaGroup2 extends brData {
    public brOverAreaGroup2(){
        dataType = bnType.OVERAREAGROUP2;
    }
}
