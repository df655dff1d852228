/*
 * Message naming one record by an optional int mSeq, which defaults to 0 when absent, under the
 * DISTPAYTBLDEL type.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class bnDistPayTblDel extends bnData {
	@Element(required=false) public int mSeq;

	public bnDistPayTblDel(){
		super();
		dataType = bnType.DISTPAYTBLDEL;
	}
	public bnDistPayTblDel(int seq){
		super();
		dataType = bnType.DISTPAYTBLDEL;
		mSeq = seq;
	}
}
