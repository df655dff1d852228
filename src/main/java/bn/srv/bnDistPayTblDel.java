package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class bnDistPayTblDel extends bnData {
	@Element(required=false) public int mSeq;

	public bnDistPayTblDel(){
		super();
		dataType = 1074;
	}
	/**
	 * The no-argument form leaves mSeq at 0 until it is read from XML.
	 */
	public bnDistPayTblDel(int seq){
		super();
		dataType = 1074;
		mSeq = seq;
	}
}
