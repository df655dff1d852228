/*
 * Groups overArea entries under a sequence number and a name for XML transfer.
 */
package nn.com;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class overAreaTbl {
	@Element(required=false) public int mSeq;
	@Element(required=false) public String mName;
	@ElementList(required=false) public List<overArea> mPayList;
	public overAreaTbl() {}
	public overAreaTbl(int seq, String name) {
		mSeq = seq;
		mName = name;
		mPayList= new ArrayList<overArea>();
	}
	public void add(overArea item) {
		// The no-argument constructor and deserialization can leave the list null, so add creates
		// it on first use.
		if (mPayList == null) mPayList = new ArrayList<overArea>();
		mPayList.add(item);
	}
}
