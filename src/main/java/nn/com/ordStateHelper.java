/*
 * Translates order states between text names, database codes and ordState, with a separate lookup
 * for the deletion column.
 */
package nn.com;

public class ordStateHelper {
	static public ordState from(String state) {
		if ("register".equals(state)) return ordState.register;
		else if ("delivery".equals(state)) return ordState.delivery;
		else if ("complete".equals(state)) return ordState.complete;
		else if ("cancel".equals(state)) return ordState.cancel;
		else if ("assignCancel".equals(state)) return ordState.assignCancel;
		else if ("card".equals(state)) return ordState.card;
		else if ("none".equals(state)) return ordState.none;
		else return ordState.none;
	}
	/**
	 * Null or unknown codes fall back to none.
	 */
	static public ordState fromDb(String state) {
		if ("Y".equals(state)) return ordState.complete;
		else if ("N".equals(state)) return ordState.delivery;
		else if ("C".equals(state)) return ordState.card;
		else if ("L".equals(state)) return ordState.cancel;
		else return ordState.none;
	}
	/**
	 * This reads the deletion flag, not the state code, so "Y" here means cancel while "Y" in
	 * fromDb means complete.
	 */
	static public ordState fromDbDel(String del) {
		if ("Y".equals(del)) return ordState.cancel;
		else if ("S".equals(del)) return ordState.cancelStore;
		else if ("L".equals(del)) return ordState.cancelLocal;
		return ordState.none;
	}
	static public String toString(ordState state) {
		// Returns the enum constant name, which from maps back for the seven names it lists;
		// cancelStore and cancelLocal come back as none, and a null state throws
		// NullPointerException.
		return state.toString();
	}
}
