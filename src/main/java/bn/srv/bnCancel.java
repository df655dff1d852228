/*
 * Message naming one order by its required int mSeq under the CANCEL type.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class bnCancel extends bnData {
    @Element public int mSeq;
    public bnCancel(){
		super();
        dataType = bnType.CANCEL;
    }
    public bnCancel(int ordSeq){
        dataType = bnType.CANCEL;
        mSeq = ordSeq;
    }
}
