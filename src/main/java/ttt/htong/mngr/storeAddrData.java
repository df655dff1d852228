/*
 * Holds an address string paired with a checked flag.
 */
package ttt.htong.mngr;

public class storeAddrData {
	public String mAddr;
	public boolean mChk;
	public storeAddrData() {
	}
	public storeAddrData(String addr, boolean chk) {
		mAddr = addr;
		mChk = chk;
	}
}
