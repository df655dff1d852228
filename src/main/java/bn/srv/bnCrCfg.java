/*
 * Message pairing a cfgItem with an int mGs sequence. Both elements are optional, so mItem may be
 * null after reading.
 */
package bn.srv;

import nn.com.cfgItem;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class bnCrCfg extends bnData {
    @Element(required=false) public cfgItem mItem;
    @Element(required=false) public int mGs;
    public bnCrCfg(){
        super();
        dataType = bnType.CRCFG;
    }
    public bnCrCfg(int gsSeq, cfgItem item){
        dataType = bnType.CRCFG;
        mItem = item;
        mGs = gsSeq;
    }

}
