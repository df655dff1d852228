/*
 * Message with optional start, end and type strings, an int mGs and the flags mPrepayOnly and
 * mIsSummary. These are filled through overloaded constructors that chain to the no-arg one, which
 * sets the ESTMSALARY type.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class bnEstmSalary extends bnData {
    @Element(required=false) public String mStart;
    @Element(required=false) public String mEnd;
    @Element(required=false) public boolean mPrepayOnly;
    @Element(required=false) public int mGs;
    @Element(required=false) public boolean mIsSummary;
	@Element(required=false) public String mType;

    public bnEstmSalary(){
        super();
        dataType = bnType.ESTMSALARY;
    }
    public bnEstmSalary(boolean isSummary){
        this();
        dataType = bnType.ESTMSALARY;
        mIsSummary = isSummary;
    }
	/**
	 * Leaves mGs at 0 while taking mIsSummary from the argument.
	 */
	public bnEstmSalary(String start, String end, boolean isSummary, boolean prepayOnly, String type){
        this();
        mStart = start;
        mEnd = end;
        mPrepayOnly = prepayOnly;
        mIsSummary = isSummary;
		mType = type;
    }
	/**
	 * Targets one gs value and forces mIsSummary to false, so a summary cannot be requested
	 * through this overload.
	 */
	public bnEstmSalary(String start, String end, boolean prepayOnly, int gs, String type){
        this();
        mStart = start;
        mEnd = end;
        mPrepayOnly = prepayOnly;
        mGs = gs;
        mIsSummary = false;
		mType = type;
    }
}
