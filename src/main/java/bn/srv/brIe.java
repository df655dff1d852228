/*
 * Carries a start and end string and a list of ieCnt entries. The type code is chosen by the
 * caller, so one class can travel under several codes.
 */
package bn.srv;

import java.util.ArrayList;
import java.util.List;

import nn.com.ieCnt;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class brIe extends brData{
    @Element(required = false)
    public String End;
    @Element(required = false)
    public String Start;
    /**
     * Initialised empty, so entries can be appended without a null check.
     */
    @ElementList(required = false)
    public List<ieCnt> mCnt = new ArrayList<ieCnt>();
    /**
     * Sets no type code, leaving dataType as brData initialises it.
     */
    public brIe() {}

    public brIe(int type) {
        super();
        dataType = type;
    }
}
