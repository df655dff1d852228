/*
 * Paged list request holding a page number, optional search text and a count per page. The sort
 * column and direction go into the inherited mColOrd.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class bnAddrList extends bnData {
    @Element public int mPage;
    @Element(required=false) public String mSearch;
    @Element public int mCpp;
    public bnAddrList(){
        super();
        dataType = bnType.ADDRLIST;
    }
    /**
     * mColOrd is non-null here because the implicit super() call runs bnData(0), which creates it.
     */
    public bnAddrList(int page, String search, int cpp, String ordCol, String ordDir){
        dataType = bnType.ADDRLIST;
        mPage = page;
        mSearch = search;
        mCpp = cpp;
        mColOrd.mCol = ordCol;
        mColOrd.mDir = ordDir;
    }
}
