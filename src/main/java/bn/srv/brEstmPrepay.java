/*
 * Holds a prepayment estimate for the period from mStart to mEnd, either as detail items in mData
 * or as summary rows in mSummaryData, serialised under the ESTMPREPAY type code. The constructors
 * record the summary and charge-only flags and an optional store. Rows are appended later through
 * add and addSummary, and each creates its list on first use.
 */
package bn.srv;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class brEstmPrepay extends brData{
    @ElementList(required =false)
    public List <estmPrepayItem> mData;

    @Element(required =false)
    public String mEnd;
    @Element(required =false)
    public String mStart;
    @ElementList(required =false)
    public  List <estmPrepaySummary> mSummaryData;
    @Element(required =false)
    public boolean mIsSummary;
    @Element(required =false)
    public boolean mChargeOnly;
    @Element(required =false)
    public String mStore;

    /**
     * Sets only the type code. Every element is optional, so the remaining fields may be filled
     * later or left absent.
     */
    public brEstmPrepay() {
        super();
        dataType = bnType.ESTMPREPAY;
    }

    public brEstmPrepay( boolean isSummary,  boolean chargeOnly) {
        super();
        dataType = bnType.ESTMPREPAY;
        mIsSummary = isSummary;
        mChargeOnly = chargeOnly;
    }

    /**
     * Same as the two-flag form, but also records the store. The two-flag form leaves mStore null.
     */
    public brEstmPrepay( boolean isSummary,  boolean chargeOnly, String store) {
        super();
        dataType = bnType.ESTMPREPAY;
        mIsSummary = isSummary;
        mChargeOnly = chargeOnly;
        mStore = store;
    }

    public void addSummary(estmPrepaySummary i){
        // mSummaryData stays null until the first row arrives, so an object with no rows writes no
        // summary list.
        if(mSummaryData == null) mSummaryData = new ArrayList<estmPrepaySummary>();
        mSummaryData.add(i);
    }

    public void add(estmPrepayItem o){
        // mData is created lazily in the same way, so detail and summary lists are independent and
        // either may stay null.
        if(mData == null) mData = new ArrayList<estmPrepayItem>();
        mData.add(o);
    }
}
