/*
 * Drives Main's carrier tab end to end against the stub shared by JobTest: the list, registration
 * and its form checks, the info screen, editing and charging behind a charge password, fling
 * settings for all carriers, and dialing. Helpers map a carrier id to its list position through
 * Global.Data.Gs, the data the app last loaded, while assertions on the server side read
 * stub.state under the stub's lock. Tests that change server state restore it in finally blocks,
 * because the stub lives for the whole class and later tests expect its seeded data.
 */
package ttt.bestcall.mngr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import nn.com.gsInf;
import ttt.htong.mngr.ChargeActivity;
import ttt.htong.mngr.Global;
import ttt.htong.mngr.GsInfActivity;
import ttt.htong.mngr.GsRegAcitivity;

/** Carrier list, register, info, edit, charge, fling for all, dial. */
public class CarrierJobsTest extends JobTest {

	/** List position of the carrier (header at 0). */
	private static int pos(String id) {
		// The first match at index i gives i + 1 because the header takes position 0; a carrier at
		// index 2 sits at position 3, and an unknown id gives -1.
		for (int i = 0; i < Global.Data.Gs.size(); i++)
			if (id.equals(Global.Data.Gs.get(i).mId))
				return i + 1;
		return -1;
	}

	private static gsInf gs(String id) {
		int p = pos(id);
		// Undoes the header offset; null rather than an exception for an id not yet loaded, so
		// waitFor conditions can poll for a carrier that still has to arrive.
		return p < 0 ? null : Global.Data.Gs.get(p - 1);
	}

	/** The row the carrier list shows for the carrier. */
	private static View row(Main m, String id) {
		// The row is made fresh by the adapter, so it reflects the data at call time rather than
		// any view already shown.
		return Host.row(m, R.id.lcarrier, pos(id));
	}

	private static int icon(View row) {
		// The resource id the status image's drawable was created from, comparable with R.drawable
		// ids.
		return shadowOf(((ImageView) row.findViewById(R.id.img_gs_state)).getDrawable()).getCreatedFromResId();
	}

	/** Taps the carrier's row and opens GsInfActivity. */
	private GsInfActivity info(Main m, String id) {
		// Tab 2 holds the carrier list.
		m.getTabHost().setCurrentTab(2);
		ListView l = m.findViewById(R.id.lcarrier);
		int p = pos(id);
		// The click needs a view, position and id, all taken from the list's adapter at the
		// carrier's position.
		l.performItemClick(l.getAdapter().getView(p, null, l), p, l.getAdapter().getItemId(p));
		return host.open(m);
	}

	/** Whether the activity started last for a result is of class c. */
	private static boolean opened(Activity a, Class<?> c) {
		ShadowActivity.IntentForResult r = shadowOf(a).peekNextStartedActivityForResult();
		// Only peeks, so the start stays queued for a later host.open; false when nothing was
		// started for a result or the intent names no component.
		return r != null && r.intent.getComponent() != null && c.getName().equals(r.intent.getComponent().getClassName());
	}

	/** Types into the latest dialog's own field and presses its OK. */
	private static void answer(String pw) {
		// Host.alert runs the main looper first, so a dialog the previous click posted is already
		// there; its custom view is the text field itself.
		AlertDialog d = Host.alert();
		((EditText) shadowOf(d).getView()).setText(pw);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle();
	}

	/**
	 * Password and phone parts are fixed; the three phone fields are expected back joined as one
	 * dashed number, and an empty fee exercises the form's own check.
	 */
	private static void fill(Activity a, String id, String name, String fee) {
		Host.type(a, R.id.gsreg_id, id);
		Host.type(a, R.id.gsreg_pw, "9999");
		Host.type(a, R.id.gsreg_name, name);
		Host.type(a, R.id.gsreg_hp1, "010");
		Host.type(a, R.id.gsreg_hp2, "3333");
		Host.type(a, R.id.gsreg_hp3, "0909");
		Host.type(a, R.id.gsreg_pay, fee);
	}

	/**
	 * Reverses a charge in the stub itself: the carrier's remain drops and the office balance
	 * rises by the same amount, both under the lock tests hold when reading stub.state. After
	 * charges of 5000 and 2000 the amount is 7000.
	 */
	private static void undoCharge(String id, int amount) {
		synchronized (stub) {
			stub.state.gsById(id).mRemain -= amount;
			stub.state.office(Host.ID).balance += amount;
		}
	}

	@Test
	public void listShowsCarriersCountsDisabledColourAndLoginIcon() {
		// Disabled before Main starts, so the first list load already carries it.
		synchronized (stub) {
			stub.state.gsById("gs3").mEnable = false;
		}
		try {
			Main m = host.startLoggedIn();
			m.getTabHost().setCurrentTab(2);
			// The count includes the header row.
			assertEquals(4, ((ListView) m.findViewById(R.id.lcarrier)).getAdapter().getCount());
			View r1 = row(m, "gs1"), r2 = row(m, "gs2"), r3 = row(m, "gs3");
			assertEquals("김철수", Host.text(r1, R.id.txt_gs_name));
			assertEquals("gs1", Host.text(r1, R.id.txt_gs_id));
			assertEquals(" 20,000원", Host.text(r1, R.id.txt_gs_remain));
			assertEquals("010-2222-0301", Host.text(r1, R.id.txt_gs_tel));
			assertEquals(" 1/ 0", Host.text(r1, R.id.txt_gs_nums));	// 1003 assigned
			assertEquals(" 0/ 1", Host.text(r2, R.id.txt_gs_nums));	// 1004 done
			// A disabled carrier's row takes the StoreDisable colour; an enabled one has colour 0.
			assertEquals(Global.List.Color.StoreDisable, ((ColorDrawable) r3.getBackground()).getColor());
			assertEquals(0, ((ColorDrawable) r1.getBackground()).getColor());
			assertEquals(R.drawable.gs_login_16_tr, icon(r1));
			assertEquals(R.drawable.gs_logout_16_tr, icon(r3));

			// The command pushes a login event; the icon changes only once the app receives it, so
			// waitFor runs the main looper while polling.
			stub.command("carrier login gs3");
			assertTrue(Host.waitFor(() -> icon(row(m, "gs3")) == R.drawable.gs_login_16_tr));
			stub.command("carrier logout gs1");
			assertTrue(Host.waitFor(() -> icon(row(m, "gs1")) == R.drawable.gs_logout_16_tr));
		} finally {
			// Restores both login states and the enable flag whichever assertion failed.
			stub.command("carrier logout gs3");
			stub.command("carrier login gs1");
			synchronized (stub) {
				stub.state.gsById("gs3").mEnable = true;
			}
		}
	}

	@Test
	public void registerClosesFormAndListReloadsWithCarrier() {
		Main m = host.startLoggedIn();
		try {
			Host.menu(m, R.id.menu_gsreg);
			GsRegAcitivity reg = host.open(m);
			fill(reg, "gs9", "정우성", "350");
			Host.click(reg, R.id.gsreg_ok);
			// The reply arrives on another thread, so finishing is polled rather than checked at
			// once.
			assertTrue(Host.waitFor(reg::isFinishing));
			assertEquals("기사를 등록했습니다.", Host.toast());
			// Hands the form's result back to Main; the reload it leads to is what the next line
			// polls for.
			host.finished(reg);
			assertTrue(Host.waitFor(() -> gs("gs9") != null));
			assertEquals("정우성", Host.text(row(m, "gs9"), R.id.txt_gs_name));
			synchronized (stub) {
				gsInf g = stub.state.gsById("gs9");
				// The fee typed as text arrives as the number 350, and the three phone parts as
				// one dashed string.
				assertEquals(350, g.mCallExp);
				assertEquals("010-3333-0909", g.mHp);
				assertTrue(g.mEnable);
			}
		} finally {
			synchronized (stub) {
				// Removes the new carrier so later tests see only the seeded ones.
				stub.state.gs.remove(stub.state.gsById("gs9"));
			}
		}
	}

	@Test
	public void missingFeeRefusedOnFormAndTakenIdComesBackAsFailure() {
		Main m = host.startLoggedIn();
		Host.menu(m, R.id.menu_gsreg);
		GsRegAcitivity reg = host.open(m);
		// With the fee empty the form refuses on its own and shows an alert.
		fill(reg, "gs1", "홍길동", "");
		Host.click(reg, R.id.gsreg_ok);
		assertEquals("콜비를 입력하지 않았습니다.", Host.alertText());
		Host.press(DialogInterface.BUTTON_POSITIVE);

		// The id is already taken by a seeded carrier, so the server's refusal comes back as an
		// alert, the form stays open and the existing carrier's name is unchanged.
		Host.type(reg, R.id.gsreg_pay, "300");
		Host.click(reg, R.id.gsreg_ok);
		assertTrue(Host.waitFor(() -> "이미 사용중인 아이디입니다.".equals(Host.alertText())));
		assertFalse(reg.isFinishing());
		synchronized (stub) {
			assertEquals("김철수", stub.state.gsById("gs1").mName);
		}
	}

	@Test
	public void tapShowsCarrierInfo() {
		Main m = host.startLoggedIn();
		GsInfActivity inf = info(m, "gs1");
		assertEquals("김철수", Host.text(inf, R.id.txt_gs_name));
		assertEquals("gs1", Host.text(inf, R.id.txt_gs_id));
		assertEquals("010-2222-0301", Host.text(inf, R.id.txt_gs_hp));
		assertEquals("정상", Host.text(inf, R.id.txt_gs_state));
		// The info screen shows the balance without the leading space the list row has.
		assertEquals("20,000원", Host.text(inf, R.id.txt_gs_remain));
		assertEquals("300원", Host.text(inf, R.id.txt_gs_callfee));
		assertEquals("3", Host.text(inf, R.id.txt_gs_aslimit));
		assertEquals("허용", Host.text(inf, R.id.txt_gs_fling));
		// seeded office: show_penalty=N
		assertEquals(View.GONE, inf.findViewById(R.id.gs_tblrow_daycall).getVisibility());
	}

	@Test
	public void penaltyRowsFollowOfficeConfigAndTogglePreference() {
		synchronized (stub) {
			// Config changed before login so the info screen reads it from the start; the finally
			// block sets it back.
			stub.state.office(Host.ID).cfg.put("show_penalty", "Y");
		}
		try {
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
					.putBoolean("pf_togglepenalty", true).commit();
			Main m = host.startLoggedIn();
			GsInfActivity inf = info(m, "gs2");
			int[] rows = { R.id.gs_tblrow_calldelay, R.id.gs_tblrow_callshow, R.id.gs_tblrow_daycall };
			// All three rows start hidden even with the config set.
			for (int r : rows)
				assertEquals(View.GONE, inf.findViewById(r).getVisibility());
			// One tap on the fee leaves the rows hidden and a second shows all three.
			Host.click(inf, R.id.txt_gs_callfee);
			assertEquals(View.GONE, inf.findViewById(R.id.gs_tblrow_daycall).getVisibility());
			Host.click(inf, R.id.txt_gs_callfee);
			for (int r : rows)
				assertEquals(View.VISIBLE, inf.findViewById(r).getVisibility());

			// Likewise one tap on the balance opens nothing; opened only peeks, so after the
			// second tap host.open finds the start.
			Host.click(inf, R.id.txt_gs_remain);
			assertFalse(opened(inf, GsRegAcitivity.class));
			Host.click(inf, R.id.txt_gs_remain);
			GsRegAcitivity reg = host.open(inf);
			assertEquals("이영희", Host.text(reg, R.id.gsreg_name));
			// Under this config the edit form shows its penalty layer, unlike the edit test below
			// where the office config is N.
			assertEquals(View.VISIBLE, reg.findViewById(R.id.gsreg_penalty_layer).getVisibility());
		} finally {
			synchronized (stub) {
				stub.state.office(Host.ID).cfg.put("show_penalty", "N");
			}
		}
	}

	@Test
	public void editAsksChargePasswordAndSavedChangeShowsInInfoAndList() {
		Main m = host.startLoggedIn();
		try {
			GsInfActivity inf = info(m, "gs3");
			Host.click(inf, R.id.btn_gs_edit);
			// The edit button asks for the charge password first; only once it is accepted does
			// the form open with the carrier's current values.
			answer("0000");
			GsRegAcitivity reg = host.open(inf);
			assertEquals("박민수", Host.text(reg, R.id.gsreg_name));
			assertEquals("250", Host.text(reg, R.id.gsreg_pay));
			assertEquals("0303", Host.text(reg, R.id.gsreg_hp3));
			assertEquals(View.GONE, reg.findViewById(R.id.gsreg_penalty_layer).getVisibility());
			Host.type(reg, R.id.gsreg_name, "박민호");
			Host.type(reg, R.id.gsreg_pay, "280");
			Host.click(reg, R.id.gsreg_ok);
			assertTrue(Host.waitFor(reg::isFinishing));
			host.finished(reg);
			// Saving also finishes the info screen that opened the form.
			assertTrue(inf.isFinishing());
			host.finished(inf);
			assertTrue(Host.waitFor(() -> "박민호".equals(gs("gs3").mName)));
			assertEquals("박민호", Host.text(row(m, "gs3"), R.id.txt_gs_name));
			// Reopening reads the saved values from the reloaded list.
			inf = info(m, "gs3");
			assertEquals("박민호", Host.text(inf, R.id.txt_gs_name));
			assertEquals("280원", Host.text(inf, R.id.txt_gs_callfee));
		} finally {
			// Puts the seeded name and fee back.
			synchronized (stub) {
				gsInf g = stub.state.gsById("gs3");
				g.mName = "박민수";
				g.mCallExp = 250;
			}
		}
	}

	@Test
	public void chargeFromMenuAndFromInfoReloadsListWithNewBalance() {
		Main m = host.startLoggedIn();
		// Counts only charges already confirmed, so the finally block undoes exactly what reached
		// the stub even if a later step fails.
		int charged = 0;
		try {
			Host.contextItem(m, 2, pos("gs2"), R.id.cmi_gs_charge);
			ChargeActivity ch = host.open(m);
			assertEquals("기사 충전", Host.text(ch, R.id.txt_charge_title));
			Host.type(ch, R.id.edit_charge_money, "5000");
			Host.click(ch, R.id.btn_charge_ok);
			answer("0000");
			charged += 5000;
			assertTrue(ch.isFinishing());
			host.finished(ch);
			// The carrier starts at 8000: 8000 + 5000 = 13000 here, and + 2000 = 15000 below.
			assertTrue(Host.waitFor(() -> gs("gs2").mRemain == 13000));
			assertEquals(" 13,000원", Host.text(row(m, "gs2"), R.id.txt_gs_remain));

			GsInfActivity inf = info(m, "gs2");
			Host.click(inf, R.id.btn_gs_charge);
			ch = host.open(inf);
			Host.type(ch, R.id.edit_charge_money, "2000");
			Host.click(ch, R.id.btn_charge_ok);
			answer("0000");
			charged += 2000;
			host.finished(ch);
			// A completed charge also finishes the info screen it was started from.
			assertTrue(inf.isFinishing());
			host.finished(inf);
			assertTrue(Host.waitFor(() -> gs("gs2").mRemain == 15000));
			synchronized (stub) {
				assertEquals(15000, stub.state.gsById("gs2").mRemain);
			}
		} finally {
			undoCharge("gs2", charged);
		}
	}

	@Test
	public void emptyAmountAsksForOneAndOkStaysUsable() {
		Host.contextItem(host.startLoggedIn(), 2, pos("gs2"), R.id.cmi_gs_charge);
		ChargeActivity ch = host.open(host.main);
		// With no amount the click only raises an alert, and OK stays enabled.
		Host.click(ch, R.id.btn_charge_ok);
		assertEquals("충전 금액을 입력해 주세요.", Host.alertText());
		assertTrue(ch.findViewById(R.id.btn_charge_ok).isEnabled());
	}

	@Test
	public void wrongChargePasswordRefuses() {
		Main m = host.startLoggedIn();
		Host.contextItem(m, 2, pos("gs3"), R.id.cmi_gs_charge);
		ChargeActivity ch = host.open(m);
		Host.type(ch, R.id.edit_charge_money, "5000");
		Host.click(ch, R.id.btn_charge_ok);
		// OK is disabled while the password dialog is open and enabled again once the password is
		// refused.
		assertFalse(ch.findViewById(R.id.btn_charge_ok).isEnabled());
		answer("1234");
		assertEquals("충전용 비밀번호가 일치하지 않습니다.", Host.alertText());
		assertFalse(ch.isFinishing());
		assertTrue(ch.findViewById(R.id.btn_charge_ok).isEnabled());
		host.finished(ch);

		GsInfActivity inf = info(m, "gs3");
		Host.click(inf, R.id.btn_gs_edit);
		// A wrong password on edit also keeps the form from opening.
		answer("1234");
		assertFalse(opened(inf, GsRegAcitivity.class));
		// a list round trip, so a charge sent by mistake would have landed
		gsInf before = Global.Data.Gs.get(0);
		Host.menu(m, R.id.mni_refresh);
		// Polls until the first entry is a different object from before, meaning a fresh list
		// arrived after any stray charge request.
		assertTrue(Host.waitFor(() -> !Global.Data.Gs.isEmpty() && Global.Data.Gs.get(0) != before));
		synchronized (stub) {
			assertEquals(1500, stub.state.gsById("gs3").mRemain);
		}
	}

	@Test
	public void flingForbidAndAllowReachEveryCarrier() {
		Main m = host.startLoggedIn();
		try {
			Host.click(m, R.id.btn_nofling);
			// Asks for confirmation first; the positive answer sends the setting, checked both in
			// the app's list and for every carrier of the office in the stub.
			assertEquals("전체기사 밀어잡기 금지하시겠습니까 ?", Host.alertText());
			Host.press(DialogInterface.BUTTON_POSITIVE);
			assertTrue(Host.waitFor(() -> Global.Data.Gs.stream().allMatch(g -> g.mNoFling)));
			synchronized (stub) {
				assertTrue(stub.state.gsOf(stub.state.office(Host.ID)).stream().allMatch(g -> g.mNoFling));
			}
			Host.click(m, R.id.btn_fling);
			Host.press(DialogInterface.BUTTON_POSITIVE);
			assertTrue(Host.waitFor(() -> Global.Data.Gs.stream().noneMatch(g -> g.mNoFling)));
			// The info screen shows fling allowed after the allow request.
			assertEquals("허용", Host.text(info(m, "gs3"), R.id.txt_gs_fling));
		} finally {
			synchronized (stub) {
				// Clears the flag on every carrier in the stub, not only the office's.
				stub.state.gs.forEach(g -> g.mNoFling = false);
			}
		}
	}

	@Test
	public void tapPhoneOpensDialer() {
		Main m = host.startLoggedIn();
		m.getTabHost().setCurrentTab(2);
		row(m, "gs2").findViewById(R.id.txt_gs_tel).performClick();
		// Takes the started intent off the queue; its data is the row's phone number with a tel:
		// scheme.
		Intent i = shadowOf((Activity) m).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, i.getAction());
		assertEquals("tel:010-2222-0302", i.getDataString());
	}
}
