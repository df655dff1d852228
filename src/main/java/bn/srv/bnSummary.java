/*
 * Message typed SUMMARY whose search criteria sit in a nested searchInf element.
 */
package bn.srv;

import nn.com.ordState;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class bnSummary extends bnData{
	/**
	 * Created when the object is built, so the constructor can write into it without a null check.
	 */
	@Element (required=false)
	public searchInf mSk = new searchInf();
	
	public bnSummary(){
		dataType = bnType.SUMMARY;
	}

	/**
	 * Copies all six arguments into mSk. The dates are stored as the text given, without any
	 * parsing.
	 */
	public bnSummary(String skAgent,
			String skStart,
			String skEnd,
			String skStore,
			String skCarrier,
			ordState state){
		dataType = bnType.SUMMARY;
		mSk.mSkAgent = skAgent;
		mSk.mSkStartDate = skStart;
		mSk.mSkEndDate = skEnd;
		mSk.mSkStore = skStore;
		mSk.mSkCarrier = skCarrier;
		mSk.mSkState = state;
	}

	
}
