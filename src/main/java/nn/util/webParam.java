/*
 * Holds one name/value pair; the fields are package-private so webParams can read them directly.
 */
package nn.util;

public class webParam {
	String name;
	String value;
	
	public webParam(String n, String v) {
		name = n;
		value = v;
	}
}
