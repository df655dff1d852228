/*
 * Holds a column name and direction text for Simple XML, replacing null with an empty string on
 * construction and on read.
 */
package nn.com;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class colOrder {
	@Element(required=false) public String mCol = "";
	@Element(required=false) public String mDir = "";
	
	public colOrder() {	}
	public colOrder(String col, String dir) {
		mCol = col != null ? col : "";
		mDir = dir != null ? dir : "";
	}
	
	public String col() {
		return mCol != null ? mCol : "";
	}
	
	public String dir() {
		return mDir != null ? mDir : "";
	}
	
	public boolean has() {
		return mCol != null && mCol.length() > 0;
	}
}
