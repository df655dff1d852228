/*
 * Message carrying a required shareType, optional from and to strings each with a name, and an
 * optional list of officeItem members.
 */
package bn.srv;

import java.util.List;

import nn.com.officeItem;
import nn.com.shareType;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class brAskShare extends brData {

    @Element
    public shareType mType;

    @Element(required = false)
    public String mFrom;

    @Element(required = false)
    public String mFromName;

    @Element(required = false)
    public String mTo;

    @Element(required = false)
    public String mToName;

    /**
     * The constructor stores the caller's list reference as is, so later changes to that list
     * appear in the next serialization. A null list is left out of the XML.
     */
    @ElementList(required = false)
    public List<officeItem> mMember;

    public brAskShare() {
        dataType = bnType.ASKSHARE;
    }

    public brAskShare(shareType type,String from,String fromName,String to,String toName,List<officeItem> member){
        dataType = bnType.ASKSHARE;
        this.mType = type;
        this.mFrom = from;
        this.mFromName = fromName;
        this.mTo = to;
        this.mToName = toName;
        this.mMember = member;
    }
}
