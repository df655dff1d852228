/*
 * Message holding a shareType, the sender id and name, and a list of officeItem recipients in mTo.
 * The two argument constructors start mTo with one item or empty. The no-arg constructor leaves it
 * null until XML supplies the list.
 */
package bn.srv;

import java.util.ArrayList;
import java.util.List;

import nn.com.officeItem;
import nn.com.shareType;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class bnAskShare extends bnData {
    @Element public shareType mType;
    @Element(required=false) public String mFrom;
    @Element(required=false) public String mFromName;
    @ElementList(required=false) public List<officeItem> mTo;
    public bnAskShare(){
        super();
        dataType = bnType.ASKSHARE;
    }
    public bnAskShare(shareType type, String from, String fromName, officeItem o){
        dataType = bnType.ASKSHARE;
        mType = type;
        mFrom = from;
        mFromName = fromName;
        mTo = new ArrayList<>();
        mTo.add(o);
    }
    public bnAskShare(shareType type, String from, String fromName){
        dataType = bnType.ASKSHARE;
        mType = type;
        mFrom = from;
        mFromName = fromName;
        mTo = new ArrayList<>();
    }
}
