/*
 * Holds a count per page, page number, search text and search column, with dataType set to 0. desr
 * returns null for a type of 0, so this message is never decoded through bnData.desr.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class bnEstmGs extends bnData {
    @Element public int mCpp;
    @Element public int mPage;
    @Element(required=false) public String mSearch;
    @Element(required=false) public String mSearchCol;

    public bnEstmGs(){
        super();
        dataType = 0;
    }
    public bnEstmGs(String id, String pw, String name, String tel, String hp, String manager, String addr, String regNo, boolean modify){

        super();
        dataType = 0;
	}
}
