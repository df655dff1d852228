/*
 * Builds and parses a pipe-separated string of tags such as VN, UD, KI, BP and IC. The toVaInfo
 * overloads write tags in a fixed order, and the is* tests and getVan split the string on "|" and
 * compare whole tokens, so a tag only counts when it stands alone between pipes.
 */
package nn.com;

public class comHelper {
	// VN|UD|KI....
	static public String toVaInfo(boolean vin, boolean udid, boolean keyin) {
		// Tags are added in the order VN, UD, KI with "|" only between them; vin and keyin true
		// gives "VN|KI", and all false returns null.
		boolean firstAdded = false;
		String vaInfo = null;
		
		if (vin) {
			vaInfo = (firstAdded ? vaInfo + "|" : "") + "VN";
			firstAdded = true;
		}
		if (udid) {
			vaInfo = (firstAdded ? vaInfo + "|" : "") + "UD";
			firstAdded = true;
		}
		if (keyin) {
			vaInfo = (firstAdded ? vaInfo + "|" : "") + "KI";
			firstAdded = true;
		}
		
		return vaInfo;
	}
	
	static public String toVaInfo(String van1, String udid, String keyin) {
		boolean vin, udp, key, bezp, icVan;
		
		// UD wins over VN: if either argument is "UDID" the VN tag is dropped, otherwise any
		// non-null van1 or udid sets it.
		udp = ((van1!=null && "UDID".equals(van1)) || (udid!=null && "UDID".equals(udid))) ? true  : false;
		vin = (!udp && (van1!=null || udid!=null)) ? true : false;
		bezp = "BIZPAY".equals(van1);

		// BIZPAY is listed both here and as the BP source, so it yields both tags.
		icVan = "KICC".equals(van1) || "Smartro".equals(van1) || "JTNET".equals(van1) ||
				"BIZPAY".equals(van1) || "KSNETIC".equals(van1);
		boolean firstAdded = false;
		String vaInfo = null;
		
		if (vin) {
			vaInfo = (firstAdded ? vaInfo + "|" : "") + "VN";
			firstAdded = true;
		}
		if (udp) {
			vaInfo = (firstAdded ? vaInfo + "|" : "") + "UD";
			firstAdded = true;
		}
		key = (keyin!=null && keyin.length()>0) ? true : false;
		if (key) {
			vaInfo = (firstAdded ? vaInfo + "|" : "") + "KI";
			firstAdded = true;
		}
		
		if (bezp) {
			vaInfo = (firstAdded ? vaInfo + "|" : "") + "BP";
			firstAdded = true;
		}

		if (icVan) {
			vaInfo = (firstAdded ? vaInfo + "|" : "") + "IC";
			firstAdded = true;
		}
		
		// The raw van1 always ends the string, so this overload never returns null; van1 "KICC"
		// with null udid and empty keyin traces to "VN|IC|KICC", and a null van1 appends the text
		// "null".
		vaInfo = (firstAdded ? vaInfo + "|" : "") + van1;
		
		return vaInfo;	
	}
	
	static public boolean isVanPay(String vaInfo) {
		boolean ret = false;
		if (vaInfo != null) {
			// split takes a regex, so the pipe is escaped; a null vaInfo returns false without
			// splitting.
			String[] items = vaInfo.split("\\|");
			if (items != null) {
				for (String itm : items) {
					if ("VN".equals(itm) == true) {
						ret = true;
						break;
					}
				}
			}
		}
		return ret;
	}
	
	static public boolean isUdPay(String vaInfo) {
		boolean ret = false;
		if (vaInfo != null) {
			String[] items = vaInfo.split("\\|");
			if (items != null) {
				for (String itm : items) {
					if ("UD".equals(itm) == true) {
						ret = true;
						break;
					}
				}
			}
		}
		return ret;
	}
	
	static public boolean isKeyinPay(String vaInfo) {
		boolean ret = false;
		if (vaInfo != null) {
			String[] items = vaInfo.split("\\|");
			if (items != null) {
				for (String itm : items) {
					if ("KI".equals(itm) == true) {
						ret = true;
						break;
					}
				}
			}
		}
		return ret;
	}
	
	static public boolean isBizpay(String vaInfo) {
		boolean ret = false;
		if (vaInfo != null) {
			String[] items = vaInfo.split("\\|");
			if (items != null) {
				for (String itm : items) {
					if ("BP".equals(itm) == true) {
						ret = true;
						break;
					}
				}
			}
		}
		return ret;
	}

	static public boolean isIcVan(String vaInfo) {
		boolean ret = false;
		if (vaInfo != null) {
			String[] items = vaInfo.split("\\|");
			if (items != null) {
				for (String itm : items) {
					if ("IC".equals(itm) == true) {
						ret = true;
						break;
					}
				}
			}
		}
		return ret;
	}
	
	static public String getVan(String vaInfo) {
		String[] vans = { "KCP", "KSNET", "NICE", "FDK", "KOVAN", "KIS", "UDID", "JTNET", "KICC", "Smartro", "BIZPAY"};
		
		if (vaInfo != null) {
			String[] items = vaInfo.split("\\|");
			if (items != null) {
				// The outer loop walks the string's tokens, so the first known name in the string
				// wins regardless of its place in vans; "UD|UDID" returns "UDID", and no match
				// returns null.
				for (String itm : items) {
					for (String v : vans) {
						if (v.equals(itm)) return itm;
					}
				}
			}
		}
		return null;
	}
	
	static public boolean isKicc(String vaInfo) {
		boolean ret = false;
		if (vaInfo != null) {
			String[] items = vaInfo.split("\\|");
			if (items != null) {
				for (String itm : items) {
					if ("KICC".equals(itm) == true) {
						ret = true;
						break;
					}
				}
			}
		}
		return ret;
	}
}
