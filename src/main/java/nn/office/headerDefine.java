/*
 * Two-letter header codes, and a switch that maps a headerType to its code.
 */
package nn.office;

public class headerDefine {
	public static final String Htong="HT";
	public static final String Bedalo="BD";
	public static final String Wncall="WN";
	public static final String Cacall="CC";
	public static final String RedCab ="RC";
	public static final String Bab114 ="BB";
	public static final String Burego ="BG";
	public static final String BestCall="BC";
	public static final String Lemon="LM";
	public static final String BestService="BV";
	public static final String Baedalmon="MO";
	public static final String Dalse="DS";
	
	/**
	 * No case here returns Baedalmon or Dalse, and any headerType without a case gets an empty
	 * string; a null type makes the switch throw NullPointerException.
	 */
	public static String typeString(headerType type) {
    	String st="";
    	switch(type) {
    	case htong: st=headerDefine.Htong; break;
    	case bedalo: st=headerDefine.Bedalo; break;
    	case wncall: st=headerDefine.Wncall; break;
    	case cacall: st=headerDefine.Cacall; break;
    	case rcab:   st=headerDefine.RedCab ; break;
    	case bab114:  st=headerDefine.Bab114; break;
    	case burego: st=headerDefine.Burego; break;
    	case bestcall: st=headerDefine.BestCall; break;
    	case lemon: st=headerDefine.Lemon; break;
    	case bsvc: st=headerDefine.BestService; break;
    	}
		return st;
	}
}
