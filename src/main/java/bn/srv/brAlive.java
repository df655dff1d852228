/*
 * Message typed ALIVE that carries one optional int, which is 0 when built with the no-arg
 * constructor.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class brAlive extends brData{
	@Element(required=false)
	public int mVal;
	
	public brAlive(){
		dataType = bnType.ALIVE;
	}
	
	public brAlive(int v){
		dataType = bnType.ALIVE;
		mVal = v;
	}
}
