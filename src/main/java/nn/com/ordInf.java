/*
 * Holds one order as a flat record that Simple XML reads and writes, with each field an optional
 * element, so an element missing from the input leaves the field at its Java default or at the
 * initializer shown. The long constructor fills the order, address, GPS, office and message
 * fields, while the status, CR, time and payment fields keep their defaults until they are set
 * directly. copyTo overwrites an existing instance in place. payStateHelper.desc reads CARD,
 * CHARGE and DONETIME from this class to choose its label.
 */
package nn.com;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class ordInf {
	@Element(required=false) public int SEQ;
	@Element(required=false) public String FROM;
	@Element(required=false) public String TO;
	@Element(required=false) public int ADDRSEQ;
	@Element(required=false) public int WAIT = 0;
	@Element(required=false) public String FROMTEL;
	@Element(required=false) public String FROMHP;
	@Element(required=false) public String FROMADDR;
	@Element(required=false) public String FROMSEQ;
	@Element(required=false) public String TOTEL;
	@Element(required=false) public String CNT;
	@Element(required=false) public String REG;
	@Element(required=false) public int ASSEQ;
	@Element(required=false) public String ASTIME;
	@Element(required=false) public String PICKUPTIME;
	@Element(required=false) public String DONETIME;
	@Element(required=false) public String CRNAME;
	@Element(required=false) public String CRHP;
	@Element(required=false) public int CRNO;
	/**
	 * These enum fields start at none, so an order built by either constructor, or read from XML
	 * without these elements, holds none rather than null.
	 */
	@Element(required=false) public ordState STATE = ordState.none;
	@Element(required=false) public ordRegType REGTYPE = ordRegType.none;
	@Element(required=false) public changeState PICKUP = changeState.none;
	@Element(required=false) public changeState READY = changeState.none;
	@Element(required=false) public changeState DELIVERY = changeState.none;
	@Element(required=false) public boolean DEL = false;
	@Element(required=false) public String CLCARRIER = null;
	@Element(required=false) public String CLTIME = null;
	@Element(required=false) public boolean CARD = false;
	@Element(required=false) public int SELLNO = 0;
	@Element(required=false) public String MSG = null;
	@Element(required=false) public String AQCRNAME = null;
	@Element(required=false) public String CHCRNAME = null;
	@Element(required=false) public int PAY = 0;
	@Element(required=false) public entType CCLER = entType.none;
	@Element(required=false) public boolean PACK = false;
	@Element(required=false) public int PRICE;
	/**
	 * CHARGE works with CARD and DONETIME in payStateHelper.desc; for example, CARD true, a
	 * non-empty DONETIME and a CHARGE other than card give the first of its two conversion labels.
	 */
	@Element(required=false) public payState CHARGE = payState.none;
	@Element(required=false) public boolean PPAY = false;
	@Element(required=false) public String mGpsSido;
	@Element(required=false) public String mGpsGuGun;
	@Element(required=false) public String mGpsDong;
	@Element(required=false) public String mGpsBunji;
	@Element(required=false) public String mGpsDetail;
	@Element(required=false) public double mDist; //store - cr dist
	@Element(required=false) public double mGstLon; //출발 경도
	@Element(required=false) public double mGstLat; //출발 위도
	@Element(required=false) public String mNewAddr;
	/**
	 * Simple XML reads and writes this as a nested element list; it is null when the input has no
	 * such element or when the caller passes null.
	 */
	@ElementList(required=false) public List<crMsg> mCrMsg;
	@Element(required=false) public boolean mOnPay; //일단결제 기능
	@Element(required=false) public String mOfcName;
	@Element(required=false) public String mOfcId;
	@Element(required=false) public String mOfcSeq;
	@Element(required=false) public String mCrOfcSeq;
	@Element(required=false) public String mCrOfcName;
	@Element(required=false) public String mPickupEstm;
	
	/**
	 * The no-argument form lets the Persister create the object before it fills the fields from
	 * XML.
	 */
	public ordInf() { }
	/**
	 * The parameter order does not follow the field order: wait comes before addrSeq, and newAddr
	 * comes before dist, so callers must match arguments by position. FROMSEQ, CNT, REG, CRNAME,
	 * CRHP, CRNO, the time fields, STATE and the payment fields keep their defaults.
	 */
	public ordInf(int seq, String from, String to, int wait, int addrSeq, String fromAddr, String fromHp, String fromTel, String toTel, String gpsSido, String gpsGuGun, String gpsDong, String gpsBunji, String gpsDetail, String newAddr, double dist, double gstLon, double gstLat, List<crMsg> crMsg, boolean onPay, String ofcName, String ofcId, String ofcSeq, String crOfcSeq, String crOfcName, String pickupEstm) { SEQ = seq; FROM = from; TO = to; WAIT = wait; ADDRSEQ = addrSeq; FROMADDR = fromAddr; FROMHP = fromHp; FROMTEL = fromTel; TOTEL = toTel; mGpsSido = gpsSido; mGpsGuGun = gpsGuGun; mGpsDong = gpsDong; mGpsBunji = gpsBunji; mGpsDetail = gpsDetail; mDist = dist; mGstLon = gstLon; mGstLat = gstLat; mNewAddr = newAddr; mCrMsg = crMsg; mOnPay = onPay; mOfcName = ofcName; mOfcId = ofcId; mOfcSeq = ofcSeq; mCrOfcSeq = crOfcSeq; mCrOfcName = crOfcName; mPickupEstm = pickupEstm; }
	@Override
	public String toString() {
		// A null FROM or TO prints as the text null; for example, FROM "A" with TO null gives "A -
		// null".
		return FROM + " - " + TO;
	}
	/**
	 * Copies field by field onto an existing object.
	 */
	public void copyTo(ordInf o) {
		// The method assigns into the target instead of creating a new order, so anyone holding o
		// sees the change. Object fields such as mCrMsg are shared by reference, so later edits to
		// that list show in both orders.
		o.SEQ = SEQ;
		o.FROM = FROM;
		o.TO = TO;
		o.ADDRSEQ = ADDRSEQ;
		o.WAIT = WAIT;
		o.FROMTEL = FROMTEL;
		o.FROMHP = FROMHP;
		o.FROMADDR = FROMADDR;
		o.FROMSEQ = FROMSEQ;
		o.TOTEL = TOTEL;
		o.CNT = CNT;
		o.REG = REG;
		o.ASSEQ = ASSEQ;
		o.ASTIME = ASTIME;
		o.PICKUPTIME = PICKUPTIME;
		o.DONETIME = DONETIME;
		o.CRNAME = CRNAME;
		o.CRHP = CRHP;
		o.CRNO = CRNO;
		o.STATE = STATE;
		o.REGTYPE = REGTYPE;
		o.PICKUP = PICKUP;
		o.READY = READY;
		o.DELIVERY = DELIVERY;
		o.DEL = DEL;
		o.CLCARRIER = CLCARRIER;
		o.CLTIME = CLTIME;
		o.CARD = CARD;
		o.SELLNO = SELLNO;
		o.MSG = MSG;
		o.AQCRNAME = AQCRNAME;
		o.CHCRNAME = CHCRNAME;
		o.PAY = PAY;
		o.CCLER = CCLER;
		o.PACK = PACK;
		o.PRICE = PRICE;
		o.CHARGE = CHARGE;
		o.PPAY = PPAY;
		o.mGpsSido = mGpsSido;
		o.mGpsGuGun = mGpsGuGun;
		o.mGpsDong = mGpsDong;
		o.mGpsBunji = mGpsBunji;
		o.mGpsDetail = mGpsDetail;
		o.mDist = mDist;
		o.mGstLon = mGstLon;
		o.mGstLat = mGstLat;
		o.mNewAddr = mNewAddr;
		o.mCrMsg = mCrMsg;
		o.mOnPay = mOnPay;
		o.mOfcName = mOfcName;
		o.mOfcId = mOfcId;
		o.mOfcSeq = mOfcSeq;
		o.mCrOfcSeq = mCrOfcSeq;
		o.mCrOfcName = mCrOfcName;
		o.mPickupEstm = mPickupEstm;
	}
}
