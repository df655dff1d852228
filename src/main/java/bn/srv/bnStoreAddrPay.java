/*
 * Message typed STOREADDRPAY that carries a required pay amount and an optional list of sequence
 * strings.
 */
package bn.srv;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class bnStoreAddrPay extends bnData{
	@ElementList(required=false)
	public List<String> mSeq = new ArrayList<String>(); 
	@Element
	public int mPay;

	public bnStoreAddrPay(){
		dataType = bnType.STOREADDRPAY;
	}
	
	public bnStoreAddrPay(int pay){
		dataType = bnType.STOREADDRPAY;
		mPay = pay;
	}
	
	/**
	 * String.valueOf returns non-null text unchanged but turns null into the four-character text
	 * "null".
	 */
	public void add(String seq){
		mSeq.add(String.valueOf(seq));	
	}
}
