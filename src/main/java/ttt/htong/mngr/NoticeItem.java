/*
 * Holds a notice name and a checked flag that starts unchecked.
 */
package ttt.htong.mngr;

public class NoticeItem {
	 
    public String mName;
    public boolean mChk;
 
    public NoticeItem(String name) {
    	mName = name;
    	mChk = false;
    }
 
 
}
