/*
 * Holds a SHAREFIN message naming a source and a target, each by a value and a display name.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class brShareFin extends brData {
    @Element(required = false)
    public String mFrom;
    /**
     * Every field is optional and stays null when the no-argument constructor is used.
     */
    @Element(required = false)
    public String mFromName;
    @Element(required = false)
    public String mTo;
    @Element(required = false)
    public String mToName;

    public brShareFin(){
        dataType = bnType.SHAREFIN;
    }
    public brShareFin(String from, String fromName, String to, String toName){
        dataType = bnType.SHAREFIN;
        mFrom = from;
        mFromName = fromName;
        mTo = to;
        mToName = toName;
    }
}
