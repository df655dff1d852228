/*
 * Carries a REGORDER request for one order: an address by sequence and text, a count, a phone, a
 * store, a price, payment and packing flags, a message, split GPS address parts, a new address,
 * delivery pay, distance and a coordinate pair. Every field is optional in the XML, so a missing
 * one reads as false, 0 or null.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class bnRegOrder extends bnData
{
	@Element(required = false)
	public boolean mCard = false; //true:카드 false:현금
	@Element(required = false)
	public int mAddrSeq;
	@Element(required = false)
	public String mAddr;
	@Element(required = false)
	public String mCnt;
	@Element(required = false)
	public String mTel;
	@Element(required = false)
	public String mStore;
	@Element(required = false)
	public int mPrice;	
	@Element(required = false)
	public boolean mPPay;
	@Element(required = false)
	public boolean mPack;
	@Element(required = false)
	public String mMsg;
	@Element(required = false)
	public String mGpsSido;
	@Element(required = false)
	public String mGpsGuGun;
	@Element(required = false)
	public String mGpsDong;
	@Element(required = false)
	public String mGpsBunji;
	@Element(required = false)
	public String mGpsDetail;
	@Element(required = false)
	public String mNewAddr;
	/**
	 * Held as a long, unlike the int mPrice.
	 */
	@Element(required = false)
	public long mDlPay;
	@Element(required = false)
	public double mDist;
	@Element(required = false)
	public double mGstLon;
	@Element(required = false)
	public double mGstLat;
	
	@Element(required = false)
	public boolean mOnPay;
	
	public bnRegOrder()
	{
		dataType = bnType.REGORDER;
	}
	
	/**
	 * Arguments do not follow field order; storeSeq fills mStore, and gstLon comes before gstLat,
	 * so swapping those two doubles compiles silently.
	 */
	public bnRegOrder(int addrSeq, String addr, String cnt, String tel, String storeSeq, boolean card, int price, boolean ppay, boolean pack, String msg,
			String gpsSido, String gpsGuGun, String gpsDong, String gpsBunji, String gpsDetail, String newAddr, long dlPay, double dist,
			double gstLon, double gstLat, boolean onPay)
	{
		dataType = bnType.REGORDER;
		
		this.mAddrSeq = addrSeq;
		this.mAddr = addr;
		this.mCnt = cnt;
		this.mTel = tel;
		this.mStore = storeSeq;
		this.mCard = card;
		this.mPrice = price;
		this.mPPay = ppay;
		this.mPack = pack;
		this.mMsg = msg;
		
		this.mGpsSido = gpsSido;
		this.mGpsGuGun = gpsGuGun;
		this.mGpsDong = gpsDong;
		this.mGpsBunji = gpsBunji;
		this.mGpsDetail = gpsDetail;
		this.mNewAddr = newAddr;
		this.mDlPay = dlPay;
		this.mDist = dist;
		this.mGstLon = gstLon;
		this.mGstLat = gstLat;
		this.mOnPay = onPay;
	}
}
