/*
 * Register-or-edit message for one agent record, carrying login, contact, address and
 * registration-number text plus mCallExp, mEnable and mModify. The text fields are optional
 * elements, while mModify, mCallExp and mEnable are required, so incoming XML without them is
 * rejected when read.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class bnAgentReg extends bnData {
    @Element(required=false) public String mId;
    @Element(required=false) public String mPw;
    @Element(required=false) public String mName;
    @Element(required=false) public String mTel;
    @Element(required=false) public String mHp;
    @Element(required=false) public String mManager;
    @Element(required=false) public String mAddr;
    @Element(required=false) public String mRegNo;
    @Element public boolean mModify;
    @Element public int mCallExp;
    @Element public boolean mEnable;

    public bnAgentReg(){
        super();
        dataType = bnType.AGENTREG;
    }
    /**
     * The argument order differs from the field order: callExp and enable come before modify at
     * the end. Swapping the two booleans still compiles but changes their meaning.
     */
    public bnAgentReg(String id, String pw, String name, String tel, String hp, String manager, String addr, String regNo, int callExp, boolean enable, boolean modify){
        dataType = bnType.AGENTREG;
        mId = id;
        mPw = pw;
        mName = name;
        mTel = tel;
        mHp = hp;
        mManager = manager;
        mAddr = addr;
        mRegNo = regNo;
        mModify = modify;
        mCallExp = callExp;
        mEnable = enable;
    }
}
