/*
 * Message carrying a required shareType, optional from and to strings each with a name, an allow
 * flag and a text message. The full constructor fills every field, while XML parsing goes through
 * the no-argument constructor and then sets the fields from the XML.
 */
package bn.srv;

import nn.com.shareType;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class brAllowShare extends brData {

    /**
     * mType is the only required element here: a null value makes toString return null, and XML
     * lacking it fails to parse in brData.desr.
     */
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
     * Optional boolean: when the element is absent from the XML it keeps its default of false.
     */
    @Element(required = false)
    public boolean mAllow;

    @Element(required = false)
    public String mMsg;

    public brAllowShare() {
        dataType = bnType.ALLOWSHARE;
    }

    public brAllowShare(shareType type,String from,String fromName,String to,String toName,boolean allow,String msg){
        dataType = bnType.ALLOWSHARE;
        this.mType = type;
        this.mFrom = from;
        this.mFromName = fromName;
        this.mTo = to;
        this.mToName = toName;
        this.mAllow = allow;
        this.mMsg = msg;
    }
}
