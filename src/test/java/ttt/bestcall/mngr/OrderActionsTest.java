/*
 * Drives the order list's context-menu actions and the store-info order dialog, and checks each
 * effect three ways: the app's copy in Global.Data.OrdList, the list row with the title counts,
 * and the stub's server state. newOrder has the stub register an order, askedOrder builds on it by
 * requesting a carrier through the menu and optionally accepting, and act then fires one menu
 * item. Updates reach the app asynchronously, so each step waits with Host.waitFor before
 * asserting. Field m must be set by startLoggedIn or openOrdReg before act, counts, rowGs or
 * enabled run.
 */
package ttt.bestcall.mngr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import nn.com.ordInf;
import nn.com.ordState;
import ttt.htong.mngr.Global;
import ttt.htong.mngr.OrdRegDlg;
import ttt.htong.mngr.StoreInfAcitivity;

/** The order context menu and registering an order from store info. */
public class OrderActionsTest extends JobTest {
	/**
	 * Assigned at the start of each test, because act, counts, rowGs and enabled all read from it.
	 */
	Main m;

	/**
	 * Linear search on SEQ that returns -1 while the order has not arrived; ord passes that -1
	 * straight to get, so callers wait for a non-negative index first.
	 */
	private static int idx(int seq) {
		for (int i = 0; i < Global.Data.OrdList.size(); i++)
			if (Global.Data.OrdList.get(i).SEQ == seq)
				return i;
		return -1;
	}

	private static ordInf ord(int seq) {
		return Global.Data.OrdList.get(idx(seq));
	}

	/** The store app st1 registers an order; it arrives as brNew. */
	private int newOrder(String to) {
		// The third space-separated word of the stub's reply is the new seq; for example, "ok
		// order 1005" gives 1005.
		int seq = Integer.parseInt(stub.command("store order st1 " + to).split(" ")[2]);
		// Registration reaches the app as a pushed update, so without this wait idx could still be
		// -1 for the caller.
		assertTrue(Host.waitFor(() -> idx(seq) >= 0));
		return seq;
	}

	/** A new order the office asks of gs1; the carrier app accepts it if accept. */
	private int askedOrder(String to, boolean accept) {
		int seq = newOrder(to);
		Host.contextItem(m, 0, idx(seq), R.id.cmi_oid_assign);
		// Takes the first carrier the assign list offers; a non-null AQCRNAME then shows that the
		// request is pending.
		Host.chooseItem(0);
		assertTrue(Host.waitFor(() -> ord(seq).AQCRNAME != null));
		if (accept) {
			stub.command("carrier accept " + seq);
			// A positive ASSEQ is taken as the accepted assignment having reached the app.
			assertTrue(Host.waitFor(() -> ord(seq).ASSEQ > 0));
		}
		return seq;
	}

	private void act(int seq, int item, boolean confirm) {
		// With confirm set, the positive button of the dialog the item opens is pressed; done and
		// carddone send at once and pass false.
		Host.contextItem(m, 0, idx(seq), item);
		if (confirm)
			Host.press(DialogInterface.BUTTON_POSITIVE);
	}

	/** The summary counts "신:a/배:b/취:c/완:d/전:e" as ints. */
	private int[] counts() {
		String[] p = Host.text(m, R.id.wtit_summary).split("/");
		int[] r = new int[p.length];
		for (int i = 0; i < p.length; i++)
			r[i] = Integer.parseInt(p[i].replaceAll("\\D", ""));
		return r;
	}

	private int[] diff(int[] before) {
		int[] now = counts();
		// Subtracts element by element; for example, before [3,2,0,1,6] and now [4,1,0,1,6] give
		// [1,-1,0,0,0].
		for (int i = 0; i < now.length; i++)
			now[i] -= before[i];
		return now;
	}

	/** The carrier column of the order's row, as the list shows it. */
	private String rowGs(int seq) {
		return Host.text(Host.row(m, R.id.lord, idx(seq)), R.id.txt_gs);
	}

	/** The enabled items of the order's context menu, in menu order, space-separated. */
	private String enabled(int seq) {
		ContextMenuBuilder menu = new ContextMenuBuilder(m);
		// The menu is built by the activity's own onCreateContextMenu for the row's position, so
		// its enabled flags come from the same code a long press runs.
		m.onCreateContextMenu(menu, m.findViewById(R.id.lord), new AdapterView.AdapterContextMenuInfo(null, idx(seq), 0));
		StringBuilder b = new StringBuilder();
		// ids and names are parallel arrays; each name ends in a space that trim removes from the
		// last, and a menu with nothing enabled yields "". The forced-cancel item is not checked
		// here.
		int[] ids = { R.id.cmi_oid_assign, R.id.cmi_oid_chggs, R.id.cmi_oid_cancelassign, R.id.cmi_oid_done, R.id.cmi_oid_carddone, R.id.cmi_oid_cancel };
		String[] names = { "assign ", "chggs ", "cancelassign ", "done ", "carddone ", "cancel " };
		for (int i = 0; i < ids.length; i++)
			if (menu.findItem(ids[i]).isEnabled())
				b.append(names[i]);
		return b.toString().trim();
	}

	/** Taps store st1 on tab 1, then 오더등록 on its info screen; waits for its destinations. */
	private OrdRegDlg openOrdReg() {
		m = host.startLoggedIn();
		m.getTabHost().setCurrentTab(1);
		((ListView) m.findViewById(R.id.lstore)).performItemClick(null, 1, 0);
		StoreInfAcitivity si = host.open(m);
		Host.click(si, R.id.oid_btn_ok);
		OrdRegDlg d = (OrdRegDlg) ShadowDialog.getLatestDialog();
		Spinner to = d.findViewById(R.id.ordreg_to);
		// The spinner gets its adapter only once the destinations have loaded, so selecting before
		// this wait would find no items.
		assertTrue(Host.waitFor(() -> to.getAdapter() != null));
		return d;
	}

	@Test
	public void cancelAssignmentFreesTheOrder() {
		m = host.startLoggedIn();
		int seq = askedOrder("역삼동 1", true);
		assertTrue(rowGs(seq).startsWith("김철수"));
		int[] before = counts();
		act(seq, R.id.cmi_oid_cancelassign, true);
		assertTrue(Host.waitFor(() -> ord(seq).ASSEQ == 0));
		assertEquals(ordState.assignCancel, ord(seq).STATE);
		assertEquals(0, ord(seq).CRNO);
		assertEquals("", rowGs(seq));
		assertEquals("[1, -1, 0, 0, 0]", java.util.Arrays.toString(diff(before)));
		assertEquals("assign cancel", enabled(seq));
		assertEquals(0, stub.state.order(seq).ASSEQ);
	}

	@Test
	public void doneComesBackAsBrDone() {
		m = host.startLoggedIn();
		int seq = askedOrder("역삼동 2", true);
		int[] before = counts();
		act(seq, R.id.cmi_oid_done, false);
		assertTrue(Host.waitFor(() -> ord(seq).DONETIME != null));
		assertEquals(ordState.complete, ord(seq).STATE);
		assertEquals("[0, -1, 0, 1, 0]", java.util.Arrays.toString(diff(before)));
		assertEquals("done carddone cancel", enabled(seq));
		assertEquals(ordState.complete, stub.state.order(seq).STATE);
	}

	@Test
	public void cardDoneComesBackAsBrDone() {
		m = host.startLoggedIn();
		int seq = askedOrder("역삼동 3", true);
		int[] before = counts();
		act(seq, R.id.cmi_oid_carddone, false);
		assertTrue(Host.waitFor(() -> ord(seq).DONETIME != null));
		assertEquals(ordState.card, ord(seq).STATE);
		assertEquals("[0, -1, 0, 1, 0]", java.util.Arrays.toString(diff(before)));
		assertTrue(stub.state.order(seq).CARD);
	}

	@Test
	public void cancelOrderMarksItDeleted() {
		m = host.startLoggedIn();
		int seq = newOrder("역삼동 4");
		int[] before = counts();
		act(seq, R.id.cmi_oid_cancel, true);
		assertTrue(Host.waitFor(() -> ord(seq).DEL));
		assertEquals(ordState.cancel, ord(seq).STATE);
		assertEquals("[-1, 0, 1, 0, 0]", java.util.Arrays.toString(diff(before)));
		assertEquals("", enabled(seq));
		assertTrue(stub.state.order(seq).DEL);
	}

	@Test
	public void cancelForcedAssignmentReleasesTheRequest() {
		m = host.startLoggedIn();
		int seq = askedOrder("역삼동 5", false);
		assertTrue(rowGs(seq).startsWith("김철수"));
		act(seq, R.id.cmi_oid_assignforcecancel, true);
		assertTrue(Host.waitFor(() -> ord(seq).AQCRNAME == null));
		assertEquals("강제배정을 취소했습니다.", Host.toast());
		assertEquals("", rowGs(seq));
		assertFalse(stub.state.pending.containsKey(seq));
		assertTrue(stub.command("carrier accept " + seq).startsWith("error"));
	}

	@Test
	public void registerOrderFromStoreInfo() {
		OrdRegDlg d = openOrdReg();
		assertTrue(d.isShowing());
		assertEquals("김밥천국 역삼점", ((TextView) d.findViewById(R.id.ordreg_store2)).getText().toString());
		Spinner to = d.findViewById(R.id.ordreg_to);
		// Two spinner entries; selecting index 1 later shows up as ADDRSEQ 2 in the stub, and the
		// new order lands at index 0 of OrdList.
		assertEquals(2, to.getAdapter().getCount());
		assertEquals("삼성동 현대아파트", to.getAdapter().getItem(1));
		to.setSelection(1);
		((CheckBox) d.findViewById(R.id.ordreg_cnt2)).setChecked(true);
		d.findViewById(R.id.ordreg_ok).performClick();
		assertFalse(d.isShowing());
		assertTrue(Host.waitFor(() -> "삼성동 현대아파트".equals(Global.Data.OrdList.get(0).TO)));
		ordInf o = stub.state.order(Global.Data.OrdList.get(0).SEQ);
		assertEquals("김밥천국 역삼점", o.FROM);
		assertEquals(2, o.ADDRSEQ);
		assertEquals("2개", o.CNT);
		assertEquals(3500, o.PAY);
	}

	@Test
	public void ordRegTypedDestinationWinsAndCountTextIsComposed() {
		OrdRegDlg d = openOrdReg();
		((Spinner) d.findViewById(R.id.ordreg_to)).setSelection(1);
		((TextView) d.findViewById(R.id.ordreg_typeto)).setText("역삼동 은행나무길 9");
		for (int id : new int[] { R.id.ordreg_hurry, R.id.ordreg_cnt1, R.id.ordreg_cnt3, R.id.ordreg_time2 })
			((CheckBox) d.findViewById(id)).setChecked(true);
		d.findViewById(R.id.ordreg_ok).performClick();
		assertTrue(Host.waitFor(() -> "역삼동 은행나무길 9".equals(Global.Data.OrdList.get(0).TO)));
		ordInf o = stub.state.order(Global.Data.OrdList.get(0).SEQ);
		assertEquals(0, o.ADDRSEQ);
		assertEquals("(즉) 1개 20분", o.CNT);
	}

	@Test
	public void actionsOnUnfitOrdersOnlyTellTheUser() {
		m = host.startLoggedIn();
		int seq = newOrder("역삼동 6");
		act(seq, R.id.cmi_oid_cancelassign, false);
		assertEquals("배정되지 않은 오더입니다.", Host.alertText());
		act(seq, R.id.cmi_oid_done, false);
		assertEquals("배정된 오더가 아닙니다.", Host.alertText());
		act(seq, R.id.cmi_oid_carddone, false);
		assertEquals("배정된 오더가 아닙니다.", Host.alertText());
		act(seq, R.id.cmi_oid_assignforcecancel, false);
		assertEquals("강제배정된 오더가 아닙니다.", Host.toast());
		int assigned = askedOrder("역삼동 7", true);
		act(assigned, R.id.cmi_oid_assignforcecancel, false);
		assertEquals("강제배정된 오더가 아닙니다.", Host.toast());
		assertEquals(ordState.register, stub.state.order(seq).STATE);
		assertEquals(ordState.delivery, stub.state.order(assigned).STATE);
	}

	@Test
	public void refusedStateChangeLeavesTheRow() {
		m = host.startLoggedIn();
		int seq = askedOrder("역삼동 8", true), other = newOrder("역삼동 9");
		stub.command("carrier done " + seq);
		assertTrue(Host.waitFor(() -> ord(seq).DONETIME != null));
		act(seq, R.id.cmi_oid_cancel, true);
		act(seq, R.id.cmi_oid_done, false);
		// the stand-in refuses both (order closed); the reply to a later request comes after theirs
		act(other, R.id.cmi_oid_cancel, true);
		assertTrue(Host.waitFor(() -> ord(other).DEL));
		assertFalse(ord(seq).DEL);
		assertTrue(ord(seq).ASSEQ > 0);
		assertEquals(ordState.complete, ord(seq).STATE);
		assertTrue(rowGs(seq).startsWith("김철수"));
	}
}
