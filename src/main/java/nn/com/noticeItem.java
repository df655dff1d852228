/*
 * Carries an integer sequence, a title, CDATA body text in mCnt, two flags and several string
 * fields as XML elements.
 */
package nn.com;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class noticeItem
{
	/**
	 * mSeq, mRead and mShow are required elements.
	 */
	@Element public int mSeq;
	@Element(required = false) public String mTitle;
	@Element(data = true, required = false) public String mCnt;
	@Element public boolean mRead;
	@Element public boolean mShow;
	@Element(required = false) public String mFromName;
	@Element(required = false) public String mFromSeq;
	@Element(required = false) public String mReg;
	@Element(required = false) public String mTo;
	@Element(required = false) public String mToDetail;
	
	public noticeItem() { }
	/**
	 * Argument order differs from the field order: fromSeq precedes fromName and to precedes reg,
	 * all strings, so a swapped call still compiles.
	 */
	public noticeItem( int seq, String title, String cnt, String fromSeq, String fromName, String to, String reg, boolean read, boolean show, String toDetail )
	{
		mSeq = seq;
		mTitle = title;
		mCnt = cnt;
		mRead = read;
		mShow = show;
		mFromName = fromName;
		mFromSeq = fromSeq;
		mReg = reg;
		mTo = to;
		mToDetail = toDetail;
	}
}
