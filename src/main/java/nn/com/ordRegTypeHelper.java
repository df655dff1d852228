/*
 * Converts the order registration type between its lowercase text names, its single-letter
 * database codes and the ordRegType enum.
 */
package nn.com;

public class ordRegTypeHelper {
	static public ordRegType from(String state) {
		if ("normal".equals(state)) return ordRegType.normal;
		else if ("ars".equals(state)) return ordRegType.ars;
		else if ("phone".equals(state)) return ordRegType.phone;
		else return ordRegType.none;
	}
	static public ordRegType fromDb(String state) {
		if ("N".equals(state)) return ordRegType.normal;
		else if ("A".equals(state)) return ordRegType.ars;
		else if ("S".equals(state)) return ordRegType.phone;
		else return ordRegType.none;
	}
	static public String toDb(ordRegType type) {
		switch(type) {
		case normal: return "N";
		case ars: return "A";
		case phone: return "S";
		// Any type without its own code, including none, is stored as N, so fromDb reads it back
		// as normal rather than none.
		default: return "N";
		}
	}
}
