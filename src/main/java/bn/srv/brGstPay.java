/*
 * Carries a payment state, an order number, a phone number and an amount under the GSTPAY type
 * code.
 */
package bn.srv;

import nn.com.payState;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class brGstPay extends brData{
    @Element(required =false)
    public payState Stat; //결재 상태
    /**
     * Ord is the only required element. If the others are absent, Price reads back as 0 and the
     * rest as null.
     */
    @Element
    public int Ord; //주문번호
    @Element(required =false)
    public String mTel;    //기사 번호
    @Element(required =false)
    public int Price;      //결제금액


    public brGstPay() {
        super();
        dataType = bnType.GSTPAY;
    }

    /**
     * The order argument is stored in Ord. All other arguments map to the same-named fields.
     */
    public brGstPay( payState stat,int order, String tel,int price) {
        super();
        dataType = bnType.GSTPAY;
        Stat = stat;
        Ord = order;
        mTel = tel;
        Price = price;
    }
}
