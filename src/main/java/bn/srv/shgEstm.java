/*
 * Groups one carrier group's office estimate rows under its number, its name and an office name.
 * brShEstm sums the row counts across groups.
 */
package bn.srv;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class shgEstm{
    @Element(required = false)
    public int mGsSeq;
    @Element(required = false)
    public String mGsName;
    @Element(required = false)
    public String mGsOfcName;
    @ElementList(required = false)
    public List<shgEstmOfc> mOfcEstm;

    /**
     * Leaves mOfcEstm null; the three-argument constructor creates an empty list instead.
     */
    public shgEstm(){
    }

    public shgEstm(int seq, String name, String ofcName){
        mGsSeq = seq;
        mGsName = name;
        mGsOfcName = ofcName;
        mOfcEstm = new ArrayList<>();
    }

    /**
     * Returns the list size, or 0 when the list is null or empty.
     */
    public int getRowCount(){
        return mOfcEstm != null && mOfcEstm.size() > 0 ? mOfcEstm.size() : 0;
    }
}
