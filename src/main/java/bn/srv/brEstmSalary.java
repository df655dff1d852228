/*
 * Holds a salary estimate for the period from mStart to mEnd, as detail items in mData or summary
 * rows in mSummaryData, serialised under the ESTMSALARY type code. The constructors record the
 * summary and prepay-only flags and optionally a driver number. Rows are appended through add and
 * addSummary, each of which creates its list on first use.
 */
package bn.srv;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class brEstmSalary extends brData{
    @ElementList(required =false)
    public List <estmSalaryItem> mData;
    @Element(required =false)
    public String mEnd;
    @Element(required =false)
    public String mStart;
    @ElementList(required =false)
    public List <estmSalarySummary> mSummaryData;
    @Element(required =false)
    public boolean mIsSummary;
    @Element(required =false)
    public boolean mPrepayOnly;
    @Element(required =false)
    public int mGs;

    public brEstmSalary() {
        super();
        dataType = bnType.ESTMSALARY;
    }

    public brEstmSalary( boolean isSummary,  boolean prepayOnly) {
        super();
        dataType = bnType.ESTMSALARY;
        mIsSummary = isSummary;
        mPrepayOnly = prepayOnly;
    }

    /**
     * The two-flag form leaves mGs at 0, the int default. Only this form sets it.
     */
    public brEstmSalary( boolean isSummary,  boolean prepayOnly, int gs) {
        super();
        dataType = bnType.ESTMSALARY;
        mIsSummary = isSummary;
        mPrepayOnly = prepayOnly;
        mGs = gs;
    }

    public void addSummary(estmSalarySummary i){
        // mSummaryData stays null until the first row, so an object with no rows writes no summary
        // list.
        if(mSummaryData== null) mSummaryData= new ArrayList<estmSalarySummary>();
        mSummaryData.add(i);
    }

    public void add(estmSalaryItem o){
        // mData is created lazily in the same way, independently of the summary list.
        if(mData == null) mData = new ArrayList<estmSalaryItem>();
        mData.add(o);
    }
}
