/*
 * Carries a list of order records for one store key or one driver key, tagged with the ESTMORDLIST
 * type code and mapped to XML by the Simple framework. Callers pick the constructor that matches
 * the key kind, append orders with add, and check hasData before reading mData.
 */
package bn.srv;

import java.util.ArrayList;
import java.util.List;

import nn.com.ordInf;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class brEstmOrdlist extends brData {
    @ElementList(required =false)
    public List <ordInf> mData;
    @Element(required =false)
    public String mType;            // S, G  ==> mStore는 상점 키, mGs는 기사 키
    @Element(required =false)
    public int mGs;
    @Element(required =false)
    public String mStore;

    public brEstmOrdlist() {
        super();
        dataType = bnType.ESTMORDLIST;
    }

    /**
     * This is the driver-keyed form. mStore is nulled, so only mGs identifies the target.
     */
    public brEstmOrdlist( String type, int gs) {
        super();
        dataType = bnType.ESTMORDLIST;
        mType= type;
        mGs = gs;
        mStore = null;
    }

    /**
     * This is the store-keyed form. mGs is set to 0, its primitive default, so only mStore
     * identifies the target.
     */
    public brEstmOrdlist( String type, String store) {
        super();
        dataType = bnType.ESTMORDLIST;
        mType= type;
        mStore = store;
        mGs = 0;
    }

    public void add(ordInf o){
        // The list is created on the first add. An object that never receives an order keeps mData
        // null and writes no list element.
        if(mData == null) mData = new ArrayList<ordInf>();
        mData.add(o);
    }

    public boolean hasData()
    {
        // Returns false for both a null list and an empty one, so callers need not tell the two
        // apart.
        return(mData != null && mData .size() > 0);
    }
}
