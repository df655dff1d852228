/*
 * Each test builds a message, turns it into XML with toString, reads it back through the matching
 * desr, and checks that the class and fields came through. The framing test checks that
 * getUtfBuffer and getUtfBytes put a 4-byte length before the UTF-8 body. The last test expects
 * null for unmatched type codes, truncated XML and undeclared elements.
 */
package bn.srv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;

import nn.com.cfgItem;
import nn.com.changeState;
import nn.com.entType;
import nn.com.officeItem;
import nn.com.ordInf;
import nn.com.ordState;
import nn.com.payState;
import nn.com.prepayItem;

import org.junit.Test;
import org.simpleframework.xml.core.Persister;

/**
 * Wire round trips: toString() XML read back through bnData.desr / brData.desr.
 */
public class ProtocolTest {

	// --- requests (bnData.desr) ---

	@Test
	public void cfgRequestWithItemsReadsBack() {
		bnCfg req = new bnCfg();
		// The value contains a comma and must come back as one unchanged string.
		req.Add(new cfgItem("cmd_ofc_force", "id1,Y"));
		req.Add(new cfgItem("cmd_aslmit", "3"));
		bnData d = bnData.desr(req.toString());
		assertTrue(d instanceof bnCfg);
		assertEquals(bnType.CFG, d.getType());
		bnCfg c = (bnCfg) d;
		// Items must read back in the order they were added.
		assertEquals(2, c.Items.size());
		assertEquals("cmd_ofc_force", c.Items.get(0).Key);
		assertEquals("id1,Y", c.Items.get(0).Val);
		assertEquals("3", c.Items.get(1).Val);
	}

	@Test
	public void ordStateRequestWithEnumReadsBack() {
		// An enum field, changeState.cancelAssign, has to survive alongside two ints.
		bnData d = bnData.desr(new bnOrdState(77, 5, changeState.cancelAssign).toString());
		assertTrue(d instanceof bnOrdState);
		bnOrdState s = (bnOrdState) d;
		assertEquals(77, s.mOrder);
		assertEquals(5, s.mAssign);
		assertEquals(changeState.cancelAssign, s.mState);
	}

	@Test
	public void storeDelAndEmptyRequestsReadBack() {
		bnData d = bnData.desr(new bnStoreDel("S12").toString());
		assertTrue(d instanceof bnStoreDel);
		// getType is checked against the raw code 1042, not only the class.
		assertEquals(1042, d.getType());
		assertEquals("S12", ((bnStoreDel) d).mSeq);
		// These requests carry nothing but their type, yet each must come back as its own class.
		assertTrue(bnData.desr(new bnHelper().toString()) instanceof bnHelper);
		assertTrue(bnData.desr(new bnDistPayGroup().toString()) instanceof bnDistPayGroup);
	}

	@Test
	public void prepaySummaryAndShareFinRequestsKeepTheirClass() {
		bnData d = bnData.desr(new bnEstmPrepay(true).toString());
		assertTrue(d instanceof bnEstmPrepay);
		assertTrue(((bnEstmPrepay) d).mIsSummary);
		// Non-ASCII names must survive, and the third constructor argument is expected as the
		// first entry of mTo.
		d = bnData.desr(new bnShareFin("O1", "본점", "O2", "지점").toString());
		assertTrue(d instanceof bnShareFin);
		assertEquals("O2", ((bnShareFin) d).mTo.get(0));
	}

	// --- replies (brData.desr) ---

	@Test
	public void loginReplyReadsBack() {
		brLogin r = new brLogin(true, "본점", entType.branch, "O1", "tk", "2024-01-02 03:04:05");
		brData d = brData.desr(r.toString());
		assertTrue(d instanceof brLogin);
		brLogin l = (brLogin) d;
		assertTrue(l.Result);
		assertEquals("본점", l.Name);
		assertEquals(entType.branch, l.Type);
		assertEquals("O1", l.Seq);
	}

	@Test
	public void ordListReplyWithOrderReadsBack() {
		// A null third argument is accepted; the page and total are checked after reading back.
		brOrdList r = new brOrdList(2, 9, null);
		ordInf o = new ordInf();
		o.SEQ = 501;
		o.FROM = "가게";
		o.STATE = ordState.delivery;
		o.CHARGE = payState.card;
		r.add(o);
		brData d = brData.desr(r.toString());
		assertTrue(d instanceof brOrdList);
		brOrdList l = (brOrdList) d;
		assertEquals(2, l.mPage);
		assertEquals(9, l.mTotal);
		// next walks the decoded orders and returns null once they run out, as the check after the
		// single order shows.
		ordInf back = l.next();
		assertNotNull(back);
		assertEquals(501, back.SEQ);
		assertEquals("가게", back.FROM);
		assertEquals(ordState.delivery, back.STATE);
		assertEquals(payState.card, back.CHARGE);
		assertNull(l.next());
	}

	@Test
	public void cfgAndHelperRepliesReadBack() {
		brCfg c = new brCfg();
		c.add(new cfgItem("dist_pay", "Y"));
		brData d = brData.desr(c.toString());
		assertTrue(d instanceof brCfg);
		// brCfg items are read with next, the same way as orders.
		assertEquals("dist_pay", ((brCfg) d).next().Key);

		brHelper h = new brHelper();
		// The second constructor argument is expected back as mSeq.
		h.mOfc.add(new officeItem("지사", "7", null, null, null, true));
		d = brData.desr(h.toString());
		assertTrue(d instanceof brHelper);
		assertEquals("7", ((brHelper) d).mOfc.get(0).mSeq);
	}

	@Test
	public void ifmMsgRecipientsShCallDatesAndPrepayItemReadBack() throws Exception {
		brIfmMsg m = new brIfmMsg();
		m.mTo = new ArrayList<>(Arrays.asList("7", "9"));
		// Lists compare element by element, so both recipients must return in their original
		// order.
		assertEquals(m.mTo, ((brIfmMsg) brData.desr(m.toString())).mTo);
		brShCall c = (brShCall) brData.desr(new brShCall(3, "2024-01-01", "2024-01-31").toString());
		assertEquals("2024-01-01", c.mStart);
		assertEquals("2024-01-31", c.mEnd);
		// prepayItem is read on its own through Persister, and its text element becomes the int
		// 5000.
		assertEquals(5000, new Persister().read(prepayItem.class, "<prepayItem><mMuch>5000</mMuch></prepayItem>").mMuch);
	}

	// --- framing ---

	@Test
	public void utfBufferIsLengthPrefixedUtf8() throws Exception {
		// The two Hangul characters take six UTF-8 bytes, so the length prefix has to count bytes,
		// not chars.
		brLogin r = new brLogin(true, "한글", entType.store, "1", null, null);
		byte[] xml = r.toString().getBytes("UTF-8");
		ByteBuffer b = r.getUtfBuffer();
		// The buffer comes back ready to read, at position 0.
		assertEquals(0, b.position());
		// The remaining bytes are the 4-byte length followed by the body.
		assertEquals(xml.length + 4, b.remaining());
		// getInt reads big-endian, which is ByteBuffer's default, so the prefix must be written in
		// that order.
		assertEquals(xml.length, b.getInt());
		byte[] body = new byte[xml.length];
		b.get(body);
		assertEquals(r.toString(), new String(body, "UTF-8"));
		byte[] f = r.getUtfBytes();
		// getUtfBytes uses the same framing, returned as a plain array.
		assertEquals(f.length - 4, ByteBuffer.wrap(f).getInt());
	}

	// --- rejects ---

	@Test
	public void unknownTypeAndMalformedXmlGiveNull() {
		// Type codes that these tests expect to have no class, on either side, must give null.
		assertNull(bnData.desr("<bnData dataType=\"1001\"/>"));
		assertNull(brData.desr("<brData dataType=\"1005\"/>"));
		// Truncated XML gives null instead of throwing.
		assertNull(bnData.desr("<bnLogin dataType=\"1000\"><mId>"));
		assertNull(brData.desr("<brLogin dataType=\"1000\"><Result>"));
		// An undeclared element under brLogin also gives null, so reading a reply rejects unknown
		// elements.
		assertNull(brData.desr("<brLogin dataType=\"1000\"><Nope>1</Nope></brLogin>"));
	}
}
