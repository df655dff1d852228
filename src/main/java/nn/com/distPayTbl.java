/*
 * Numbered, named list of distPay rows serialized by Simple XML.
 */
package nn.com;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root 
public class distPayTbl {
	@Element(required=false) public int mSeq;
	@Element(required=false) public String mName;
	@ElementList(required=false) public List<distPay> mPayList;
	
	public distPayTbl() {}
	
	public distPayTbl(int seq, String name) {
		mSeq = seq;
		mName = name;
		
		mPayList = new ArrayList<distPay>();
	}
	
	/**
	 * The no-argument constructor leaves mPayList null, as can parsing XML without it, so the list
	 * is created on first add.
	 */
	public void add(distPay pay) {
		if (mPayList == null) mPayList = new ArrayList<distPay>();
		mPayList.add(pay);
	}
}
