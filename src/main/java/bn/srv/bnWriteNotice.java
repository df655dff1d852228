/*
 * Message typed NOTICEWRITE that carries a notice type, a recipient list, a required all flag and
 * the message text.
 */
package bn.srv;

import java.util.ArrayList;
import java.util.List;

import nn.com.entType;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class bnWriteNotice extends bnData{
	@ElementList(required=false)
	public List<String> mTo = new ArrayList<String>();
	@Element(required=false)
	public entType mType;
	@Element()
	public boolean mAll;
	/**
	 * With data=true, Simple XML writes the text as a CDATA section, so markup characters inside
	 * it need no escaping.
	 */
	@Element(required=false, data=true)
	public String mMsg;
	
	public bnWriteNotice(){
		dataType = bnType.NOTICEWRITE;
	}
	
	/**
	 * A null to array leaves mTo empty. Otherwise its entries are appended in order, nulls
	 * included.
	 */
	public bnWriteNotice(entType type,String[] to, boolean all, String msg){
		dataType = bnType.NOTICEWRITE;
		mType = type;
		mAll = all;
		mMsg = msg;
		if (to != null){
			for(int i = 0;  i < to.length; i++){
				mTo.add(to[i]);
			}
		}
	}
}
