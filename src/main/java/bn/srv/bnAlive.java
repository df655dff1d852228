/*
 * Minimal message carrying one integer mKey under the ALIVE type. mKey reads as 0 when the element
 * is absent.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class bnAlive extends bnData {
    @Element(required=false) public int mKey;
    public bnAlive(){
		super();
        dataType = bnType.ALIVE;
    }
    public bnAlive(int key){
        dataType = bnType.ALIVE;
        mKey = key;
    }
}
