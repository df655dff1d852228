/*
 * Message scoped either to one GS number or to one store. mType is set to "GS" or "STORE", and
 * only the matching field is filled.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class bnEstmOrdlist extends bnData {
	@Element(required=false) public String mType;
	@Element(required=false) public String mStart;
	@Element(required=false) public String mEnd;
	@Element(required=false) public int mGs;
	@Element(required=false) public String mStore;
	public bnEstmOrdlist(){
		super();
		dataType = bnType.ESTMORDLIST;
	}
	/**
	 * Sets mType to "GS" and clears mStore, so only mGs identifies the target.
	 */
	public bnEstmOrdlist(String start, String end, int gs){
		this();
		mType = "GS";
		mStart = start;
		mEnd = end;
		mGs = gs;
		mStore = null;
	}
	/**
	 * Sets mType to "STORE" and zeroes mGs, so only mStore identifies the target.
	 */
	public bnEstmOrdlist(String start, String end, String store){
		this();
		mType = "STORE";
		mStart = start;
		mEnd = end;
		mGs = 0;
		mStore = store;
	}
}
