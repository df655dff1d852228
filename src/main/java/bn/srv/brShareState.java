/*
 * Holds a SHARESTATE message: a sharing flag and a list of office items.
 */
package bn.srv;

import java.util.ArrayList;
import java.util.List;

import nn.com.officeItem;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 공유 상태와 지사 리스트
 */
@Root
public class brShareState extends brData {
    @ElementList(required = false)
    public List<officeItem> mOfc = new ArrayList<>();
    /**
     * This is false unless it is set through the one-argument constructor or read from XML.
     */
    @Element(required = false)
    public boolean mShare;

    public brShareState(){
        dataType = bnType.SHARESTATE;
    }

    public brShareState(boolean s){
        dataType = bnType.SHARESTATE;
        mShare = s;
    }
}
