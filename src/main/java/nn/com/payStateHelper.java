/*
 * Maps payment states to and from database codes, numeric response strings and display labels.
 * toString is the inverse of fromDb, so each of the nine codes that fromDb recognizes comes back
 * unchanged.
 */
package nn.com;

public class payStateHelper {
	static public payState fromDb(String charge) {
		if ("NA".equals(charge)) return payState.none;
		else if ("R".equals(charge)) return payState.req;
		else if ("F".equals(charge)) return payState.reqFail;
		else if ("P".equals(charge)) return payState.phone;
		else if ("C".equals(charge)) return payState.card;
		else if ("D".equals(charge)) return payState.reqCancel;
		else if ("AD".equals(charge)) return payState.authCancel;
		else if ("CR".equals(charge)) return payState.cash;
		else if ("CC".equals(charge)) return payState.cashcancel;
		return payState.none;
	}
	/**
	 * Several response strings share one state; for example, "8", "16" and "32" all give
	 * reqCancel. Unlisted or null input gives none.
	 */
	static public payState fromResponse(String res) {
		if ("1".equals(res)) return payState.req;
		else if ("4".equals(res)) return payState.card;
		else if ("8".equals(res)) return payState.reqCancel; //요청취소
		else if ("16".equals(res)) return payState.reqCancel;
		else if ("32".equals(res)) return payState.reqCancel;
		else if ("9".equals(res)) return payState.authCancel;
		else if ("64".equals(res)) return payState.authCancel;
		else if ("10".equals(res)) return payState.req;
		return payState.none;
	}
	static public String toString(payState stat) {
		// Null gives an empty string, while none gives "NA".
		if (stat == null) return "";
		switch(stat) {
		case req: return "R";
		case reqFail: return "F";
		case phone: return "P";
		case card: return "C";
		case cash: return "CR";
		case cashcancel: return "CC";
		case reqCancel: return "D";
		case authCancel: return "AD";
		default: return "NA";
		}
	}
	static public String desc(ordInf o) {
		if (o == null) return ("");
		payState stat = payState.none;
		
		// The conversion labels are checked first. With CARD set and a non-empty DONETIME, any
		// CHARGE except card gives the first label. With CARD unset, a CHARGE of card gives the
		// second label. All other cases fall through to the plain state label.
		if (o.CARD == true && o.CHARGE != null) {
			if (o.DONETIME != null && o.DONETIME.length() > 0 && o.CHARGE != payState.card)
				return ("현금전환");
		}
		else {
			if (o.CHARGE == payState.card)
				return ("카드전환");
		}
		// A null CHARGE is treated as none, which gives an empty label.
		if (o.CHARGE != null) stat = o.CHARGE;
		switch(stat) {
		case req: return ("결제요청");
		case reqFail: return ("결제실패");
		case phone: return ("폰결제");
		case card: return ("카드결제");
		case cash: return ("현금영수증");
		case cashcancel: return ("현금취소");
		case reqCancel: return ("요청취소");
		case authCancel: return ("승인취소");
		default: return "";
		}
	}
}
