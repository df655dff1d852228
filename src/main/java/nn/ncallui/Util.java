/*
 * Formats a whole number with thousands grouping, e.g. 1234567 as 1,234,567, and returns an empty
 * string on failure.
 */
package nn.ncallui;

import java.text.DecimalFormat;

public class Util {
    public static String toMoney(int money) {
    	String sDisp="";
    	try {
      	   DecimalFormat df = new DecimalFormat("##,###"); 
      	   sDisp=df.format(money);		
    	}catch (Exception e) {
    		
    	}
    	return sDisp;
    }
}
