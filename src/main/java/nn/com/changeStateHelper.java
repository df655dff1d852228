/*
 * Converts changeState values to and from two text forms: the enum constant names handled by
 * toState and fromState, and the short codes handled by toDb and fromDb. Each direction covers
 * only part of the enum and falls back to none, "none" or "NA", so round trips are lossless only
 * for the covered members. toCancelOrdState separately maps the three cancel kinds onto ordState.
 */
package nn.com;

public class changeStateHelper {
	public changeStateHelper() {		
	}
	
	/**
	 * Matches exact, case-sensitive names; null or any other text, including "cancelLocal" and the
	 * gsPickupDelay names, returns none.
	 */
	public static changeState toState(String str) {
		changeState ret = changeState.none;
		
		if ("cancelAssign".equals(str)) {
			ret = changeState.cancelAssign;
		} else if ("normalDone".equals(str)) {
			ret = changeState.normalDone;
		} else if ("cardDone".equals(str)) {
			ret = changeState.cardDone;
		} else if ("cancel".equals(str)) {
			ret = changeState.cancel;
		} else if ("gsChange".equals(str)) {
			ret = changeState.gsChange;
		} else if ("cancelOrder".equals(str)) {
			ret = changeState.cancelOrder;
		} else if ("gsDelay1".equals(str)) {
			ret = changeState.gsDelay1;
		} else if ("gsDelay2".equals(str)) {
			ret = changeState.gsDelay2;
		} else if ("storeDelay1".equals(str)) {
			ret = changeState.storeDelay1;
		} else if ("storeDelay2".equals(str)) {
			ret = changeState.storeDelay2;
		} else if ("dlDelay1".equals(str)) {
			ret = changeState.dlDelay1;
		} else if ("dlDelay2".equals(str)) {
			ret = changeState.dlDelay2;
		}
		
		return ret;
	}
	
	/**
	 * Covers the same twelve names as toState, so toState(fromState(s)) returns s for them;
	 * cancelLocal gives "none" and comes back as none.
	 */
	public static String fromState(changeState state) {
		String msg = "";
		// Switching on a null state throws NullPointerException before any case is reached.
		switch(state) {
		case cancelAssign:
			msg = "cancelAssign";
			break;
		case normalDone:
			msg = "normalDone";
			break;
		case cardDone:
			msg = "cardDone";
			break;
		case cancel:
			msg = "cancel";
			break;
		case gsChange:
			msg = "gsChange";
			break;
		case cancelOrder:
			msg = "cancelOrder";
			break;
		case gsDelay1:
			msg = "gsDelay1";
			break;
		case gsDelay2:
			msg = "gsDelay2";
			break;
		case storeDelay1:
			msg = "storeDelay1";
			break;
		case storeDelay2:
			msg = "storeDelay2";
			break;
		case dlDelay1:
			msg = "dlDelay1";
			break;
		case dlDelay2:
			msg = "dlDelay2";
			break;
		default:
			msg = "none";
			break;
		}
		return msg;
	}
	
	/**
	 * Only the delay kinds get codes; for example gsPickupDelay15 becomes "GD15", while cancel or
	 * any other non-delay state becomes "NA".
	 */
	public static String toDb(changeState state) {
		String ret = "NA";
		switch (state) {
		case gsDelay1: // G1
			ret = "G1";
			break;
		case gsDelay2: // G2
			ret = "G2";
			break;
		case gsPickupDelayClear:
			ret = "GDC";
			break;
		case gsPickupDelay0:
			ret = "GD0";
			break;
		case gsPickupDelay5:
			ret = "GD5";
			break;
		case gsPickupDelay10:
			ret = "GD10";
			break;
		case gsPickupDelay15:
			ret = "GD15";
			break;
		case gsPickupDelay20:
			ret = "GD20";
			break;
		case storeDelay1: // S1
			ret = "S1";
			break;
		case storeDelay2: // S2
			ret = "S2";
			break;
		case dlDelay1: // D1
			ret = "D1";
			break;
		case dlDelay2: // D2
			ret = "D2";
			break;			
		default:
			ret = "NA";
			break;
		}
		return ret;
	}

	/**
	 * Reverses toDb for all twelve codes, so fromDb(toDb(gsPickupDelay15)) is gsPickupDelay15;
	 * "NA", null and unknown text give none.
	 */
	public static changeState fromDb(String str) {
		changeState ret = changeState.none;
		
		if ("G1".equals(str)) ret = changeState.gsDelay1;
		else if ("G2".equals(str)) ret = changeState.gsDelay2;
		else if ("GDC".equals(str)) ret = changeState.gsPickupDelayClear;
		else if ("GD0".equals(str)) ret = changeState.gsPickupDelay0;
		else if ("GD5".equals(str)) ret = changeState.gsPickupDelay5;
		else if ("GD10".equals(str)) ret = changeState.gsPickupDelay10;
		else if ("GD15".equals(str)) ret = changeState.gsPickupDelay15;
		else if ("GD20".equals(str)) ret = changeState.gsPickupDelay20;
		else if ("S1".equals(str)) ret = changeState.storeDelay1;
		else if ("S2".equals(str)) ret = changeState.storeDelay2;
		else if ("D1".equals(str)) ret = changeState.dlDelay1;
		else if ("D2".equals(str)) ret = changeState.dlDelay2;
		
		return ret;
	}
	
	/**
	 * Only cancel, cancelLocal and cancelStore map to a same-named ordState; every other change,
	 * including cancelOrder and cancelAssign, yields ordState.none.
	 */
	public static ordState toCancelOrdState(changeState state) {
		ordState ret = ordState.none;
		
		switch (state) {
		case cancel:
			ret = ordState.cancel;
			break;
		case cancelLocal:
			ret = ordState.cancelLocal;
			break;
		case cancelStore:
			ret = ordState.cancelStore;
			break;
		default:
			break;
		}
		
		return ret;
	}	
}
