/*
 * Paged list request holding search text, the column to search in and a count per page. The sort
 * column and direction go into the inherited mColOrd.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class bnAgentList extends bnData {
    @Element public int mPage;
    @Element(required=false) public String mSearch;
    @Element(required=false) public String mSearchCol;
    @Element public int mCpp;
    public bnAgentList(){
        super();
        dataType = bnType.AGENTLIST;
    }
    /**
     * super() runs first, so mColOrd already exists when its mCol and mDir are assigned below.
     */
    public bnAgentList(int page, String search, String sreachCol, int cpp, String ordCol, String ordDir){
        super();
        dataType = bnType.AGENTLIST;
        mPage = page;
        mSearch = search;
        mSearchCol = sreachCol;
        mCpp = cpp;
        mColOrd.mCol = ordCol;
        mColOrd.mDir = ordDir;
    }
}
