package ttt.bestcall.mngr;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import nn.com.gpsAddr;
import nn.com.storeInf;
import stub.State;
import ttt.htong.mngr.ChargeActivity;
import ttt.htong.mngr.ChargeDlg;
import ttt.htong.mngr.Global;
import ttt.htong.mngr.StoreAddrActivity;
import ttt.htong.mngr.StoreAddrEdit;
import ttt.htong.mngr.StoreInfAcitivity;
import ttt.htong.mngr.StoreRegActivity;

/** Store list and store jobs, with the rules and error paths they rest on. */
public class StoreJobsTest extends JobTest {
	/**
	 * mStores holds field-by-field copies made by copyOf, because tests change storeInf fields
	 * such as mPayer, mEnable and mRemain on the live objects. The other collections are shallow
	 * copies.
	 */
	List<storeInf> mStores;
	Map<String, List<gpsAddr>> mAreas;
	List<State.Addr> mAddrs;
	Set<String> mOn;
	Map<String, String> mCfg;
	int mBalance;

	/** What the tests change in the stand-in is put back afterwards. */
	@Before
	public void save() throws Exception {
		synchronized (stub) {
			mStores = new ArrayList<>();
			for (storeInf s : stub.state.stores)
				mStores.add(copyOf(s));
			mAreas = new HashMap<>(stub.state.areas);
			mAddrs = new ArrayList<>(stub.state.addrs);
			mOn = new HashSet<>(stub.state.storeOn);
			mCfg = new LinkedHashMap<>(ofc().cfg);
			mBalance = ofc().balance;
		}
	}

	@After
	public void tearDown() {
		synchronized (stub) {
			// Each collection is cleared and refilled in place rather than replaced, so anything
			// holding these collections sees the restored content.
			stub.state.stores.clear();
			stub.state.stores.addAll(mStores);
			stub.state.areas.clear();
			stub.state.areas.putAll(mAreas);
			stub.state.addrs.clear();
			stub.state.addrs.addAll(mAddrs);
			stub.state.storeOn.clear();
			stub.state.storeOn.addAll(mOn);
			ofc().cfg.clear();
			ofc().cfg.putAll(mCfg);
			ofc().balance = mBalance;
		}
	}

	@Test
	public void listShowsRowsDisabledColourAndLoginIcons() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("pf_stlist_hide_remain", true).commit();
		Main m = host.startLoggedIn();
		View r1 = row(m, "st1");
		assertEquals("김밥천국 역삼점", Host.text(r1, R.id.txt_store_name));
		assertEquals("st1", Host.text(r1, R.id.txt_store_id));
		assertEquals(View.GONE, r1.findViewById(R.id.txt_store_remain).getVisibility());
		assertEquals("김사장", Host.text(r1, R.id.txt_store_payer));
		// An enabled store's row has colour 0, while a disabled one (st3) uses
		// Global.List.Color.StoreDisable.
		assertEquals(0, bg(r1));
		assertEquals(Global.List.Color.StoreDisable, bg(row(m, "st3")));
		assertEquals(R.drawable.gs_login_16_tr, icon(r1));
		assertEquals(R.drawable.gs_logout_16_tr, icon(row(m, "st2")));
		// Login state changes reach the row only after a round trip, so the icon is polled with
		// waitFor.
		stub.command("store login st2");
		assertTrue(Host.waitFor(() -> icon(row(m, "st2")) == R.drawable.gs_login_16_tr));
		stub.command("store logout st2");
		assertTrue(Host.waitFor(() -> icon(row(m, "st2")) == R.drawable.gs_logout_16_tr));
	}

	@Test
	public void registerStoreClosesFormAndListReloads() {
		Main m = host.startLoggedIn();
		StoreRegActivity sr = storeReg(m);
		((Spinner) sr.findViewById(R.id.srSpnPayTbl)).setSelection(2);
		fill(sr, "새상점", "st9", "9999");
		Host.type(sr, R.id.txtStorePayer, "홍길동");
		Host.type(sr, R.id.srDayPay, "5000");
		Host.click(sr, R.id.srBtnOk);
		assertTrue(Host.waitFor(sr::isFinishing));
		assertEquals("상점정보를 저장했습니다.", Host.toast());
		host.finished(sr);
		// pos returns -1 until st9 appears in Global.Data.Store, so this waits for the list to
		// reload.
		assertTrue(Host.waitFor(() -> pos("st9") > 0));
		assertEquals("새상점", Host.text(row(m, "st9"), R.id.txt_store_name));
		storeInf s = stub.state.storeById("st9");
		assertEquals("장거리 요금", s.mPayTblName);
		assertEquals("홍길동", s.mPayer);
		// A day pay typed as 5000 arrives at the server as -5000.
		assertEquals(-5000, s.mDayPay);
	}

	@Test
	public void registerRefusesMissingFieldsAndTakenId() {
		Main m = host.startLoggedIn();
		StoreRegActivity sr = storeReg(m);
		Host.click(sr, R.id.srBtnOk);
		assertEquals("상점명을 입력하지 않았습니다.", Host.alertText());
		Host.press(BUTTON_POSITIVE);
		fill(sr, "둘째상점", "", "");
		Host.click(sr, R.id.srBtnOk);
		assertEquals("상점 아이디를 입력하지 않았습니다.", Host.alertText());
		Host.press(BUTTON_POSITIVE);
		fill(sr, "둘째상점", "st1", " ");
		Host.click(sr, R.id.srBtnOk);
		assertEquals("비밀번호를 입력하지 않았습니다.", Host.alertText());
		Host.press(BUTTON_POSITIVE);
		assertFalse(sr.isFinishing());
		fill(sr, "둘째상점", "st1", "1");
		Host.click(sr, R.id.srBtnOk);
		assertTrue(Host.waitFor(() -> "이미 사용중인 아이디입니다.".equals(Host.alertText())));
		Host.press(BUTTON_POSITIVE);
		assertTrue(sr.isFinishing());
		assertEquals("김밥천국 역삼점", stub.state.storeById("st1").mName);
		// The refused registration left the store count and st1's name unchanged.
		assertEquals(mStores.size(), stub.state.stores.size());
	}

	@Test
	public void gpsLocationGeocodedIntoFormAndSaved() {
		Main m = host.startLoggedIn();
		StoreRegActivity sr = storeReg(m);
		// Searches for "삼성", taps the first hit and enters number 45.
		StoreAddrActivity sa = pickAddr(sr, "삼성", "45");
		Host.click(sa, R.id.saBtnOk);
		assertTrue(Host.waitFor(sa::isFinishing));
		host.finished(sa);
		assertEquals("서울특별시 강남구 삼성동 45", Host.text(sr, R.id.txtGpsAddr));
		fill(sr, "삼성상회", "st8", "8888");
		Host.click(sr, R.id.srBtnOk);
		assertTrue(Host.waitFor(sr::isFinishing));
		storeInf s = stub.state.storeById("st8");
		assertEquals("서울특별시 강남구 삼성동", s.mGpsAddr1);
		assertEquals("45", s.mGpsAddr2);
		// The geocoded coordinates are compared with a 1e-9 tolerance.
		assertEquals(127.0557, s.mLon, 1e-9);
		assertEquals(37.5088, s.mLat, 1e-9);
	}

	@Test
	public void gpsLocationNeedsPickAndNumberAndKnownAddress() {
		Main m = host.startLoggedIn();
		StoreAddrActivity sa = pickAddr(storeReg(m), "대치", "");
		Host.click(sa, R.id.saBtnOk);
		// An empty number is refused locally with a toast before any lookup happens.
		assertEquals("주소를 선택하고 입력해 주세요", Host.toast());
		Host.type(sa, R.id.saEditBunji, "3");
		synchronized (stub) {
			stub.state.addrs.removeIf(a -> a.mDong.equals("대치동"));	// the geocoder no longer knows it
		}
		Host.click(sa, R.id.saBtnOk);
		assertTrue(Host.waitFor(() -> "입력한 주소로 상점위치를 찾을 수 없습니다.".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(sa.isFinishing());
	}

	@Test
	public void storeInfoShowsItsFields() {
		StoreInfAcitivity si = info(host.startLoggedIn(), "st1");
		// want and ids are matched by index, 15 entries each.
		String[] want = { "김밥천국 역삼점", "st1", "010-1111-0101", "02-561-0101", "서울특별시 강남구 역삼동 101", "불가", "가능",
				"30,000원", "정상", "서울특별시 강남구 역삼동 101", "기본 거리요금", "김사장", "미적용", "24시간", "무제한" };
		int[] ids = { R.id.txt_store_name, R.id.txt_store_id, R.id.txt_store_hp, R.id.txt_store_tel, R.id.txt_store_addr,
				R.id.txt_store_night, R.id.txt_store_card, R.id.txt_store_remain, R.id.txt_store_state, R.id.txt_store_gpsaddr,
				R.id.oid_paytbl, R.id.txt_store_payer, R.id.txt_store_prepay, R.id.txt_store_sharetime, R.id.txt_store_shareday };
		for (int i = 0; i < ids.length; i++)
			assertEquals(want[i], Host.text(si, ids[i]));
	}

	@Test
	public void editStoreAfterChargePassword() {
		Main m = host.startLoggedIn();
		StoreInfAcitivity si = info(m, "st2");
		// The intent is peeked before the click. Getting the same object back after a wrong
		// password shows that no activity was started.
		Intent last = shadowOf(si).peekNextStartedActivity();
		Host.click(si, R.id.oid_btn_edit);
		answer("9999");		// wrong: nothing opens
		assertSame(last, shadowOf(si).peekNextStartedActivity());
		Host.click(si, R.id.oid_btn_edit);
		answer("0000");
		StoreRegActivity sr = host.open(si);
		Spinner sp = sr.findViewById(R.id.srSpnPayTbl);
		// The pay tables load asynchronously, so the selection of st2's table 2 is awaited.
		assertTrue(Host.waitFor(() -> sp.getSelectedItemPosition() == 2));
		assertEquals("황금치킨", Host.text(sr, R.id.srEditStoreName));
		assertEquals("st2", Host.text(sr, R.id.srEditId));
		assertFalse(sr.findViewById(R.id.srEditId).isEnabled());
		assertEquals("변경", Host.text(sr, R.id.srBtnOk));
		Host.type(sr, R.id.txtStorePayer, "박사장");
		Host.click(sr, R.id.srBtnOk);
		assertTrue(Host.waitFor(sr::isFinishing));
		host.finished(sr);
		// Saving the edit also finishes the info screen that opened it.
		assertTrue(si.isFinishing());
		host.finished(si);
		assertTrue(Host.waitFor(() -> "박사장".equals(Host.text(row(m, "st2"), R.id.txt_store_payer))));
		assertEquals("박사장", stub.state.storeById("st2").mPayer);
		assertEquals(2, stub.state.storeById("st2").mPayTbl);
		assertEquals("박사장", Host.text(info(m, "st2"), R.id.txt_store_payer));
	}

	@Test
	public void withoutDistPayAndConfirmEditNoAreaButtonNorPasswordPrompt() {
		synchronized (stub) {
			ofc().cfg.put("dist_pay", "N");
			ofc().cfg.put("confirm_edit", "N");
		}
		StoreInfAcitivity si = info(host.startLoggedIn(), "st1");
		assertEquals(View.GONE, si.findViewById(R.id.btn_store_storeaddr).getVisibility());
		Host.click(si, R.id.oid_btn_edit);
		assertEquals("st1", Host.text(host.open(si), R.id.srEditId));
	}

	@Test
	public void disableFromMenuEnableFromInfo() {
		Main m = host.startLoggedIn();
		// Tab 1 is the store list. The position counts the header row.
		Host.contextItem(m, 1, pos("st2"), R.id.cmi_store_disable);
		assertEquals("황금치킨을(를) 오더금지 처리하시겠습니까?", Host.alertText());
		Host.press(BUTTON_POSITIVE);
		assertTrue(Host.waitFor(() -> "황금치킨 오더접수를 중지했습니다.".equals(Host.alertText())));
		assertEquals(Global.List.Color.StoreDisable, bg(row(m, "st2")));
		assertFalse(stub.state.storeById("st2").mEnable);
		StoreInfAcitivity si = info(m, "st2");
		assertEquals("금지", Host.text(si, R.id.txt_store_state));
		Host.click(si, R.id.oid_btn_disable);
		Host.press(BUTTON_POSITIVE);
		assertTrue(Host.waitFor(() -> "황금치킨 오더접수를 허용했습니다.".equals(Host.alertText())));
		Host.press(BUTTON_POSITIVE);
		// Confirming the "allowed" message closes the info screen.
		assertTrue(si.isFinishing());
		assertEquals(0, bg(row(m, "st2")));
		assertTrue(stub.state.storeById("st2").mEnable);
	}

	@Test
	public void chargeFromStoreMenu() {
		Main m = host.startLoggedIn();
		Host.contextItem(m, 1, pos("st1"), R.id.cmi_store_charge);
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof ChargeDlg);
		((EditText) d.findViewById(R.id.edit_charge_money)).setText("5000");
		d.findViewById(R.id.btn_charge_ok).performClick();
		assertTrue(Host.waitFor(() -> "(미적용)35,000원".equals(Host.text(row(m, "st1"), R.id.txt_store_remain))));
		assertTrue(Host.waitFor(() -> "145,000원".equals(Host.text(m, R.id.wtit_remain))));
		assertEquals(35000, stub.state.storeById("st1").mRemain);
		assertEquals(145000, ofc().balance);
	}

	@Test
	public void chargeFromInfoRefusesWrongChargePassword() {
		Main m = host.startLoggedIn();
		StoreInfAcitivity si = info(m, "st2");
		Host.click(si, R.id.oid_btn_charge);
		ChargeActivity ca = host.open(si);
		Host.type(ca, R.id.edit_charge_money, "3000");
		Host.type(ca, R.id.txt_charge_comment, "입금확인");
		Host.click(ca, R.id.btn_charge_ok);
		answer("1234");
		// After a wrong charge password, OK stays enabled and the screen stays open, so a retry
		// with "0000" can succeed.
		assertEquals("충전용 비밀번호가 일치하지 않습니다.", Host.alertText());
		Host.press(BUTTON_POSITIVE);
		assertTrue(ca.findViewById(R.id.btn_charge_ok).isEnabled());
		assertFalse(ca.isFinishing());
		Host.click(ca, R.id.btn_charge_ok);
		answer("0000");
		assertTrue(ca.isFinishing());
		host.finished(ca);
		assertTrue(si.isFinishing());
		host.finished(si);
		// st2 goes from 12,000 to 15,000 after the charge, and the balance from 150,000 to
		// 147,000.
		assertTrue(Host.waitFor(() -> "(미적용)15,000원".equals(Host.text(row(m, "st2"), R.id.txt_store_remain))));
		assertEquals(15000, stub.state.storeById("st2").mRemain);
		assertEquals(147000, ofc().balance);
	}

	@Test
	public void chargeFromInfoWithZeroAmountLeavesOkUsable() {
		StoreInfAcitivity si = info(host.startLoggedIn(), "st2");
		Host.click(si, R.id.oid_btn_charge);
		ChargeActivity ca = host.open(si);
		Host.type(ca, R.id.edit_charge_money, "0");
		Host.click(ca, R.id.btn_charge_ok);
		// A zero amount is refused locally with an alert, and OK remains usable.
		assertEquals("충전 금액을 입력해 주세요.", Host.alertText());
		assertTrue(ca.findViewById(R.id.btn_charge_ok).isEnabled());
	}

	@Test
	public void operatingAreasEditedAndSaved() {
		StoreInfAcitivity si = info(host.startLoggedIn(), "st1");
		Host.click(si, R.id.btn_store_storeaddr);
		StoreAddrEdit ae = host.open(si);
		ListView chosen = ae.findViewById(R.id.saeLstStoreAddr), found = ae.findViewById(R.id.saeLstSearch);
		// st1 starts with two areas. Adding the single 대치 hit makes 3, and deleting row 1 (the
		// second original) leaves 역삼동 and 대치동 saved under store seq "101".
		assertTrue(Host.waitFor(() -> chosen.getAdapter().getCount() == 2));
		Host.type(ae, R.id.saeEditKw, "대치");
		Host.click(ae, R.id.saeBtnSearch);
		assertTrue(Host.waitFor(() -> found.getAdapter().getCount() == 1));
		tap(found, 0);
		Host.click(ae, R.id.saeBtnAdd);
		assertEquals(3, chosen.getAdapter().getCount());
		tap(chosen, 1);
		Host.click(ae, R.id.saeBtnDel);
		assertEquals(2, chosen.getAdapter().getCount());
		Host.click(ae, R.id.saeBtnOk);
		assertTrue(ae.isFinishing());
		assertTrue(Host.waitFor(() -> List.of("역삼동", "대치동").equals(areas("101"))));
	}

	@Test
	public void storeAppLoginNeedsTheApp() {
		StoreInfAcitivity si = info(host.startLoggedIn(), "st1");
		Intent last = shadowOf(si).peekNextStartedActivity();
		Host.click(si, R.id.oid_btn_login);
		// Without an activity for the store app's package, only an alert appears and no intent is
		// started.
		assertEquals("상점어플이 설치되어 있지 않습니다.", Host.alertText());
		assertSame(last, shadowOf(si).peekNextStartedActivity());
		shadowOf(si.getPackageManager()).addActivityIfNotPresent(new ComponentName("ttt.htong.store", "ttt.htong.store.Main"));
		Host.click(si, R.id.oid_btn_login);
		Intent i = shadowOf(si).getNextStartedActivity();
		assertEquals("ttt.htong.store.Main", i.getComponent().getClassName());
		assertEquals("st1", i.getStringExtra("ID"));
		// After the component is registered, the started intent carries st1's id and password as
		// ID and PW.
		assertEquals("1111", i.getStringExtra("PW"));
	}

	// ------------------------------------------------------------ helpers

	private static State.Office ofc() {
		return stub.state.office(Host.ID);
	}

	/**
	 * Copies public, non-static, non-final fields through reflection. Reference-typed fields stay
	 * shared with the source.
	 */
	private static storeInf copyOf(storeInf s) throws Exception {
		storeInf c = new storeInf();
		for (Field f : storeInf.class.getFields())
			if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()))
				f.set(c, f.get(s));
		return c;
	}

	private static List<String> areas(String store) {
		synchronized (stub) {
			// A store without areas gives an empty list. Only the dong names are returned, in
			// stored order.
			return stub.state.areas.getOrDefault(store, List.of()).stream().map(a -> a.mDong).collect(Collectors.toList());
		}
	}

	/** Row position in Main's store list (the header is 0). */
	private static int pos(String id) {
		for (int i = 0; i < Global.Data.Store.size(); i++)
			if (id.equals(Global.Data.Store.get(i).mId))
				return i + 1;
		return -1;
	}

	private static View row(Main m, String id) {
		return Host.row(m, R.id.lstore, pos(id));
	}

	private static int bg(View row) {
		// This cast assumes every row background is a ColorDrawable.
		return ((ColorDrawable) row.getBackground()).getColor();
	}

	private static int icon(View row) {
		// The Robolectric shadow reports the resource id the drawable was created from, so icons
		// can be compared by resource.
		return shadowOf(((ImageView) row.findViewById(R.id.img_st_state)).getDrawable()).getCreatedFromResId();
	}

	private static void tap(ListView l, int p) {
		// The view built for position p is passed as the clicked view, and p is used as both
		// position and id. idle lets the click's effects run before the caller checks them.
		l.performItemClick(l.getAdapter().getView(p, null, l), p, p);
		Host.idle();
	}

	/** Types into the latest dialog's own field (a password prompt) and presses its OK. */
	private static void answer(String pw) {
		((EditText) shadowOf(Host.alert()).getView()).setText(pw);
		Host.press(BUTTON_POSITIVE);
	}

	private StoreInfAcitivity info(Main m, String id) {
		// Tab 1 holds R.id.lstore, which must be showing before a row is tapped.
		m.getTabHost().setCurrentTab(1);
		tap((ListView) m.findViewById(R.id.lstore), pos(id));
		return host.open(m);
	}

	/** Opens the register form from the menu and waits for its pay tables. */
	private StoreRegActivity storeReg(Main m) {
		Host.menu(m, R.id.menu_storereg);
		StoreRegActivity sr = host.open(m);
		Spinner sp = sr.findViewById(R.id.srSpnPayTbl);
		// The adapter is null or short until the three pay tables arrive from the server.
		assertTrue(Host.waitFor(() -> sp.getAdapter() != null && sp.getAdapter().getCount() == 3));
		return sr;
	}

	private static void fill(StoreRegActivity sr, String name, String id, String pw) {
		Host.type(sr, R.id.srEditStoreName, name);
		Host.type(sr, R.id.srEditId, id);
		Host.type(sr, R.id.srEditPw, pw);
	}

	private StoreAddrActivity pickAddr(StoreRegActivity sr, String kwd, String number) {
		// Opens the picker from the form's GPS address button and returns it with a search hit
		// selected and the number typed, but not yet confirmed.
		Host.click(sr, R.id.btnGpsAddr);
		StoreAddrActivity sa = host.open(sr);
		Host.type(sa, R.id.saTxtSearch, kwd);
		Host.click(sa, R.id.saBtnSearch);
		ListView l = sa.findViewById(R.id.saLstZip);
		assertTrue(Host.waitFor(() -> l.getAdapter().getCount() > 0));
		tap(l, 0);
		Host.type(sa, R.id.saEditBunji, number);
		return sa;
	}
}
