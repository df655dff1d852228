/*
 * Message carrying a shareType, from and to identifiers with their display names, and an mAllow
 * flag. Only mType is a required element, and a missing mAllow reads as false.
 */
package bn.srv;

import nn.com.shareType;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class bnAllowShare extends bnData {
    @Element public shareType mType;
    @Element(required=false) public String mFrom;
    @Element(required=false) public String mFromName;
    @Element(required=false) public String mTo;
    @Element(required=false) public String mToName;
    @Element(required=false) public boolean mAllow;
    public bnAllowShare(){
        super();
        dataType = bnType.ALLOWSHARE;
    }
    public bnAllowShare(shareType type, String from, String fromName, String to, String toName, boolean allow){
        dataType = bnType.ALLOWSHARE;
        mType = type;
        mFrom = from;
        mFromName = fromName;
        mTo = to;
        mToName = toName;
        mAllow = allow;
    }
}
