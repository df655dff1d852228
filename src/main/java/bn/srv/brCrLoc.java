/*
 * Message with a longitude and latitude pair, a name, an int sequence and an on/off flag, all
 * optional in the XML.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class brCrLoc extends brData {
    @Element(required = false)
    public double mLon;

    @Element(required = false)
    public double mLat;

    @Element(required = false)
    public String mName;

    @Element(required = false)
    public int mSeq;

    @Element(required = false)
    public boolean mOnOff;

    public brCrLoc() {
        dataType = bnType.CRLOC;
    }

    /**
     * The parameter order is name, seq, lon, lat, onoff, which differs from the field order.
     * Longitude comes before latitude.
     */
    public brCrLoc(String name, int seq, double lon, double lat, boolean onoff) {
        dataType = bnType.CRLOC;
        this.mLon = lon;
        this.mLat = lat;
        this.mName = name;
        this.mSeq = seq;
        this.mOnOff = onoff;
    }
}
