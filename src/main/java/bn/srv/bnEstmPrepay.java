/*
 * Message with an optional start and end, a store, and the flags mChargeOnly, mIsSummary and
 * mAllCharge. Each constructor either is the no-arg one that sets the type or chains to it, then
 * fills a subset of the fields. Flags it leaves unset stay false, and strings stay null.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class bnEstmPrepay extends bnData {
	@Element(required=false) public String mStart;
	@Element(required=false) public String mEnd;
	@Element(required=false) public boolean mChargeOnly;
	@Element(required=false) public boolean mIsSummary;
	@Element(required=false) public boolean mAllCharge;
	@Element(required=false) public String mStore;

	public bnEstmPrepay(){
		super();
		dataType = bnType.ESTMPREPAY;
	}
	/**
	 * Only the summary flag is set here, so start, end and store stay null.
	 */
	public bnEstmPrepay(boolean isSummary){
		this();
		dataType = bnType.ESTMPREPAY;
		mIsSummary = isSummary;
	}
	public bnEstmPrepay(String start, String end, boolean isSummary, boolean chargeOnly){
		this();
		mStart = start;
		mEnd = end;
		mChargeOnly = chargeOnly;
		mIsSummary = isSummary;
	}
	public bnEstmPrepay(String start, String end, boolean isSummary, boolean chargeOnly, String store){
		this();
		mStart = start;
		mEnd = end;
		mChargeOnly = chargeOnly;
		mIsSummary = isSummary;
		mStore = store;
	}
	/**
	 * Fixes mChargeOnly to true and mIsSummary to false, so the caller chooses only mAllCharge.
	 * For example, passing allCharge false still sends a charge-only, non-summary request.
	 */
	public bnEstmPrepay(String start, String end, boolean allCharge){
		this();
		mStart = start;
		mEnd = end;
		mChargeOnly = true;
		mIsSummary = false;
		mAllCharge = allCharge;
	}
}
