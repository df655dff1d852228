/*
 * Splits a phone number into three parts, by dashes when present, or otherwise by digit counts.
 */
package nn.util;

public class strHelper {
	public static String[] parseTel(String t)
	{
		String[] tels = new String[]{"", "", ""};
		if (t == null) return tels;
		
		// With dashes, missing parts stay empty and any parts after the third are dropped.
		if (t.indexOf('-') > -1) {
			String[] tel = t.split("-");
			tels[0] = tel.length > 0 ? tel[0] : "";
			tels[1] = tel.length > 1 ? tel[1] : "";
			tels[2] = tel.length > 2 ? tel[2] : "";
		}
		else {
			// "02" takes a 2-digit prefix, and anything else takes up to 3 digits.
			int tl1 = t.startsWith("02") && t.length() >= 2 ? 2 : Math.min(t.length(), 3);
			
			// For example, "0212345678" gives tl1 2, and since 8 digits remain, tl3 is 4 and tl2
			// is 4, so the parts are "02", "1234", "5678".
			int tl3 = t.length() - tl1 >= 7 ? 4 : Math.max((t.length() - tl1 - 3), 0);
			int tl2 = Math.max(t.length() - tl1 - tl3, 0);  
			
			// Caps the middle part at 4 digits and gives the rest to the last part; this happens
			// once 9 or more digits follow the prefix.
			if (tl2 > 4) {
				tl2 = 4;
				tl3 = t.length() - tl1 - tl2;
			}
					
			tels[0] = t.substring(0, tl1);
			tels[1] = t.substring(tl1, tl1 + tl2); 
			tels[2] = t.substring(tl1 + tl2, tl1 + tl2 + tl3); 
		}
		
		return tels;
	}
}
