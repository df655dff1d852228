/*
 * One key/value text pair serialized by Simple XML; both elements are optional and stay null when
 * absent.
 */
package nn.com;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class cfgItem {
	@Element(required=false) public String Key;
	@Element(required=false) public String Val;
	
	public cfgItem() {}
	public cfgItem(String key, String val) {
		Key = key;
		Val = val;
	}	
}
