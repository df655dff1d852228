/*
 * Message with optional start, end and type strings under the ESTM type. desr reads both code 1093
 * and code 1034 into this class.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class bnEstm extends bnData {
    @Element(required=false) public String mStart;
    @Element(required=false) public String mEnd;
	@Element(required=false) public String mType;

    public bnEstm(){
        super();
        dataType = bnType.ESTM;
    }
	public bnEstm(String start, String end, String type){
		super();
        dataType = bnType.ESTM;
        mStart = start;
        mEnd = end;
        mType = type;
    }
}
