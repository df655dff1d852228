/*
 * Maps entType to and from a lower-case text name and to and from a one- or two-letter database
 * code, with none or "NA" for anything unmatched.
 */
package nn.com;

public class entTypeHelper {
	public entTypeHelper() {
		
	}
	
	/**
	 * Returns the enum constant name, so agentx comes out as "agentx", which from does not accept
	 * and would turn into none.
	 */
	public String toString(entType type) {
		return type.toString();
	}
	
	public static entType from(String str) {
		if ("gs".equals(str)) return entType.gs;
		else if ("agent".equals(str)) return entType.agentx;
		else if ("local".equals(str)) return entType.local;
		else if ("branch".equals(str)) return entType.branch;
		else if ("store".equals(str)) return entType.store;
		else if ("commander".equals(str)) return entType.commander;
		else if ("main".equals(str)) return entType.main;
		else if ("callMan".equals(str)) return entType.callMan;
		return entType.none;
	}
	
	/**
	 * Each of the eight named types gets its own code, "CM" being the only two-letter one; fromDb
	 * reverses it exactly, and a null type throws NullPointerException in the switch.
	 */
	public static String toDb(entType type) {
		String ret = "NA";
		
		switch(type) {
		case gs: 
			ret = "G";
			break;
		case agentx:
			ret = "A";
			break;
		case branch:
			ret = "B";
			break;
		case main:
			ret = "M";
			break;
		case commander:
			ret = "C";
			break;
		case store:
			ret = "S";
			break;
		case local: 
			ret = "L";
			break;
		case callMan:
			ret = "CM";
			break;
		default:
			ret = "NA";
			break;
		}
		return ret;
	}
	
	public static entType fromDb(String str) {
		if ("G".equals(str))  return entType.gs;
		else if ("A".equals(str)) return entType.agentx;
		else if ("L".equals(str)) return entType.local;
		else if ("B".equals(str)) return entType.branch;
		else if ("S".equals(str)) return entType.store;
		else if ("C".equals(str)) return entType.commander;
		else if ("M".equals(str)) return entType.main;
		else if ("CM".equals(str)) return entType.callMan;
		return entType.none;
	}
}
