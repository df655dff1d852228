/*
 * Reports the outcome of an order state change under the ORDSTATE type code. It carries a success
 * flag, order and assign numbers, a changeState, an on/off flag, a time, a message and the
 * canceller's entType.
 */
package bn.srv;

import nn.com.changeState;
import nn.com.entType;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class brOrdState  extends brData {

    @Element(required = false)
    public entType mCcler;  //취소인 경우 취소한 사람 구분

    /**
     * mResult, mOrder, mAssign and mOnOff are required elements. The others may be absent.
     */
    @Element
    public boolean mResult;
    @Element
    public int mOrder;
    @Element
    public int mAssign;
    @Element(required = false)
    public changeState mState;

    @Element(required = false)
    public String mMsg;

    @Element
    public boolean mOnOff;

    @Element(required = false)
    public String mTime;

    /**
     * The constructor never sets mCcler, which stays null unless assigned afterwards. msg is the
     * last parameter even though mMsg precedes mOnOff among the fields.
     */
    public brOrdState(boolean suc,int order,int assign,changeState state,boolean onoff,String time,String msg){
        super();
        dataType = bnType.ORDSTATE;
        mResult = suc;
        mOrder = order;
        mAssign = assign;
        mState = state;
        mMsg = msg;
        mOnOff = onoff;
        mTime = time;
    }

    public brOrdState(){
        super();
        dataType = bnType.ORDSTATE;
    }
}
