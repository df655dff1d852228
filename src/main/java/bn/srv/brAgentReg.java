/*
 * Message typed AGENTREG that reports whether a registration or modification succeeded, together
 * with id, name, mRegNo and message.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class brAgentReg extends brData{
	@Element
	public boolean mResult = false;
	@Element(required=false)
	public String mRegNo;
	@Element(required=false)
	public String mId;
	@Element(required=false)
	public String mName;
	@Element(required=false)
	public String mMsg;
	
	@Element
	public boolean mModify;
	
	public brAgentReg(){
		dataType = bnType.AGENTREG;
	}

	/**
	 * The argument order differs from the field order: regNo comes fourth, after name, so passing
	 * values in field-declaration order would swap them.
	 */
	public brAgentReg(boolean suc,
			       String tryId,
			       String name,
			       String regNo,
			       String msg,
			       boolean modify){
		dataType = bnType.AGENTREG;
		mResult = suc;
		mRegNo = regNo;
		mId = tryId;
		mName = name;
		mMsg = msg;
		mModify = modify;
	}
	
}
