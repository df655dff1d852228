/*
 * Carries office policy under the POLICY type code: default fee, surcharge flag and amount, night
 * pay, start, end and night values, office state, delay and mChrPw.
 */
package bn.srv;

import nn.com.officeState;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class brPolicy extends brData {
    /**
     * mDefDlPay, mStart, mEnd and mNight are required elements. The rest may be absent.
     */
    @Element
    public int mDefDlPay;            //기본 배달료
    /**
     * The surcharge and night-pay fields start off and 0, so an object built without them still
     * writes consistent values.
     */
    @Element(required = false)
    public boolean mIsOverPay = false;   //할증 여부
    @Element(required = false)
    public int mOverPay = 0;
    @Element(required = false)
    public int mNightPay = 0;
    @Element
    public int mStart;            //영업시작시각
    @Element
    public int mEnd;            //영업종료시각
    @Element
    public int mNight;
    @Element(required =false)
    public officeState mOfcState;
    @Element(required =false)
    public int mOfcDelay;          //지시지연시간
    @Element(required =false)
    public String mChrPw;






    public brPolicy() {
        super();
        dataType = bnType.POLICY;
    }

    /**
     * This constructor neither takes nor sets mDefDlPay, so the field keeps 0 and is written as 0.
     * The three hour arguments come first, unlike the field order.
     */
    public brPolicy(int start, int end, int night, officeState stat,int ofcDelay, boolean isOverPay, int overPay,int nightPay, String chrpw) {
        super();
        dataType = bnType.POLICY;
        mStart = start;
        mEnd = end;
        mNight = night;
        mOfcState = stat;
        mOfcDelay = ofcDelay;
        mIsOverPay = isOverPay;
        mOverPay = overPay;
        mNightPay = nightPay;
        mChrPw = chrpw;
    }

}
