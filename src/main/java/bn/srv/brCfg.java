/*
 * Holds a list of cfgItem values with a read cursor: add appends, next hands the items out in
 * order, and rewind starts over.
 */
package bn.srv;

import java.util.ArrayList;
import java.util.List;

import nn.com.cfgItem;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class brCfg extends brData {
    private int Idx = 0;
    @ElementList(required = false)
    public List<cfgItem> Items = new ArrayList<>();

    public brCfg() {
        dataType = bnType.CFG;
    }

    public void add(cfgItem itm) {
        Items.add(itm);
    }

    /**
     * Returns null when Items is null or Idx has reached the size. Idx has no annotation, so it
     * never travels in the XML and starts at 0 on a parsed message.
     */
    public cfgItem next() {
        cfgItem itm = null;
        if (Items != null && Idx < Items.size()) {
            itm = Items.get(Idx++);
        }
        return itm;
    }

    public void rewind(){
        Idx = 0;
    }
}
