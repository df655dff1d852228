/*
 * Groups overArea entries under a sequence number, a name and an mType text, and is serialized
 * through Simple XML.
 */
package nn.com;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class overAreaTbl2 {
	@Element(required=false) public int mSeq;
	@Element(required=false) public String mName;
	@Element(required=false) public String mType;
	@ElementList(required=false) public List<overArea> mPayList;
	public overAreaTbl2() {}
	/**
	 * This constructor leaves mPayList null; add creates the list on its first call.
	 */
	public overAreaTbl2(String type) {
		mType = type;
	}
	public overAreaTbl2(int seq, String name, String type) {
		mSeq = seq;
		mName = name;
		mType = type;
		mPayList= new ArrayList<overArea>();
	}
	public void add(overArea item) {
		if (mPayList == null) mPayList = new ArrayList<overArea>();
		mPayList.add(item);
	}
}
