/*
 * Message holding two optional lists of ordInf orders, mLast and mPrev, plus an mIsList flag.
 * addLast and addPrev create their list on first use. findLast and findPrev look up an order by
 * its SEQ in the matching list.
 */
package bn.srv;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nn.com.ordInf;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class brEditReq extends brData {

    @ElementList(required = false)
    public List<ordInf> mLast;

    @ElementList(required = false)
    public List<ordInf> mPrev;

    @Element(required = false)
    public boolean mIsList = false;

    public brEditReq(){
        dataType = bnType.EDITREQ;
    }

    public brEditReq(boolean isList){
        dataType = bnType.EDITREQ;
        mIsList = isList;
    }

    /**
     * A null order is ignored, so lists filled through these methods never hold null and the find
     * loops can read order.SEQ directly.
     */
    public void addLast(ordInf order){
        if(order!=null){
            if(mLast==null){
                mLast = new ArrayList<>();
            }
            mLast.add(order);
        }
    }

    public void addPrev(ordInf order){
        if(order!=null){
            if(mPrev==null){
                mPrev = new ArrayList<>();
            }
            mPrev.add(order);
        }
    }

    /**
     * Scans the list in order and returns the first order whose SEQ equals ord, or null when there
     * is no match or the list is missing. With SEQs 5, 7, 7 in mLast, findLast(7) returns the
     * first of the two 7s.
     */
    public ordInf findLast(int ord){
        ordInf order;
        if(mLast != null && mLast.size()>0){
            for (Iterator<ordInf> it = mLast.iterator(); it.hasNext(); ) {
                order = it.next();
                if(order.SEQ == ord){
                    return order;
                }
            }
        }
        return null;
    }

    public ordInf findPrev(int ord){
        ordInf order;
        if(mPrev != null && mPrev.size()>0){
            for (Iterator<ordInf> it = mPrev.iterator(); it.hasNext(); ) {
                order = it.next();
                if(order.SEQ == ord){
                    return order;
                }
            }
        }
        return null;
    }
}
