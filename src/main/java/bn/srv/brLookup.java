/*
 * Holds a lookup result list of either lkiStoreCharge or lkiGsCharge items, chosen by a type
 * letter, plus an optional search string, under the LOOKUP type code. The type constructors create
 * only the list that matches "S" or "G". Each add overload creates its own list when it is still
 * null, so adding either kind works whatever the type.
 */
package bn.srv;

import java.util.ArrayList;
import java.util.List;

import nn.com.lkiGsCharge;
import nn.com.lkiStoreCharge;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class brLookup extends brData {
    @Element(required = false)
    public String mType;
    @ElementList(required = false)
    public List<lkiStoreCharge> mStoreCharge;
    @ElementList(required = false)
    public List<lkiGsCharge> mGsCharge;
    @Element(required = false)
    public String Search;


    public brLookup() {
        super();
        dataType = bnType.LOOKUP;
    }

    public brLookup(String type) {
        super();
        dataType = bnType.LOOKUP;
        mType = type;
        // Comparing from the literal tolerates a null type. Any value other than "S" or "G" leaves
        // both lists null.
        if ("S".equals(type)) mStoreCharge = new ArrayList<lkiStoreCharge>();
        else if ("G".equals(type)) mGsCharge = new ArrayList<lkiGsCharge>();
    }

    public brLookup(String type,String search) {
        super();
        dataType = bnType.LOOKUP;
        mType = type;
        // Uses the same list selection as the one-argument form, and records Search afterwards.
        if ("S".equals(type)) mStoreCharge = new ArrayList<lkiStoreCharge>();
        else if ("G".equals(type)) mGsCharge = new ArrayList<lkiGsCharge>();
        Search = search;
    }

    public void add(lkiGsCharge item){
        // Lazy creation lets a "G" item be added to an object built with any type. The
        // store-charge add works the same way.
        if(mGsCharge == null) mGsCharge = new ArrayList<lkiGsCharge>();
        mGsCharge.add(item);
    }

    public void add(lkiStoreCharge item){
        if(mStoreCharge == null) mStoreCharge = new ArrayList<lkiStoreCharge>();
        mStoreCharge.add(item);
    }
}
