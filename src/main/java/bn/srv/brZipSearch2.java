/*
 * Reply that declares no fields of its own and carries only its ZIPSEARCH2 tag.
 */
package bn.srv;

import org.simpleframework.xml.Root;

@Root
public class brZipSearch2 extends brData {
    public brZipSearch2(){
        dataType = bnType.ZIPSEARCH2;
    }
}
