/*
 * Checks office-level screens through Main on both sides: Global state in the app and the stub's
 * State.Office for ofc1. PageLog shadows WebView to keep every URL given to loadUrl, including
 * javascript: calls, in order, so the map tests can assert on the sequence of page commands.
 * Several tests put the seeded office values back at their end, because the stub is shared by the
 * whole class.
 */
package ttt.bestcall.mngr;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import nn.com.officeState;
import nn.com.stConStateType;
import stub.State;
import ttt.htong.gps.MapActivity;
import ttt.htong.mngr.EstmActivity;
import ttt.htong.mngr.Global;
import ttt.htong.mngr.LoginActivity;
import ttt.htong.mngr.OfficeOptionActivity;
import ttt.htong.mngr.OfficeStateActivity;
import ttt.htong.mngr.OrdInfoActivity;

/** Office jobs: delivery state, options, dispatch mode, limits, estimates, card lookup, map. */
@Config(shadows = OfficeJobsTest.PageLog.class)
public class OfficeJobsTest extends JobTest {

	/** Keeps every address a WebView is given (Robolectric keeps only the last). */
	@Implements(WebView.class)
	public static class PageLog extends ShadowWebView {
		/**
		 * Static and shared across tests; the map tests clear it before the steps they check.
		 */
		static final List<String> urls = new ArrayList<>();

		@Implementation
		protected void loadUrl(String url) {
			urls.add(url);
			// Calling super keeps Robolectric's own last-URL record, which pageFinished reads.
			super.loadUrl(url);
		}
	}

	private static State.Office ofc() {
		return stub.state.office(Host.ID);
	}

	private static boolean checked(Activity a, int id) {
		return ((CompoundButton) a.findViewById(id)).isChecked();
	}

	/** Picks a radio on the state screen, presses OK, and answers the question; returns the question. */
	private static String chooseState(OfficeStateActivity a, int radio, int answer) {
		Host.click(a, radio);
		Host.click(a, R.id.ofs_ok);
		// The question is read before pressing, since pressing answers the dialog.
		String q = Host.alertText();
		Host.press(answer);
		return q;
	}

	/** Gives a request that should not have gone out time to arrive. */
	private static void settle() {
		// Runs the main looper for about 500 ms, so a request that went out wrongly has time to
		// land before a test asserts nothing changed.
		long end = System.currentTimeMillis() + 500;
		Host.waitFor(() -> System.currentTimeMillis() > end);
	}

	private static String status(Main m) {
		// The status line carries the dispatch mode prefix and any limits.
		return Host.text(m, R.id.txtAllAsLimit);
	}

	@Test
	public void officeStateIsSentKeptAndShownOnReopen() {
		Main m = host.startLoggedIn();
		Host.menu(m, R.id.menu_officestat);
		OfficeStateActivity a = host.open(m);
		assertFalse(checked(a, R.id.ofs_rdD));
		assertEquals("배달현황을 지연으로 설정하시겠습니까 ?", chooseState(a, R.id.ofs_rdD, BUTTON_POSITIVE));
		assertTrue(a.isFinishing());
		host.finished(a);
		assertTrue(Host.waitFor(() -> ofc().state == officeState.delay));
		// The toolbar button opens the same state screen, now showing the saved choice.
		Host.click(m, R.id.tbtn_gsarrive);
		a = host.open(m);
		assertTrue(checked(a, R.id.ofs_rdD));
		// a new login takes the state from the stand-in's policy
		host.stop();
		Global.Policy.OfcState = officeState.none;
		host = new Host();
		m = host.startLoggedIn();
		assertTrue(Host.waitFor(() -> Global.Policy.OfcState == officeState.delay));
		Host.menu(m, R.id.menu_officestat);
		assertTrue(checked(host.open(m), R.id.ofs_rdD));
		ofc().state = officeState.none;
	}

	@Test
	public void arrivalMinutesComeFromTheTagZeroMeansSmoothCancelSendsNothing() {
		Main m = host.startLoggedIn();
		Host.menu(m, R.id.menu_officestat);
		OfficeStateActivity a = host.open(m);
		// The radio's tag gives 20 minutes; the stub then holds delay 20 with state none.
		assertEquals("기사 20분후 도착을 설정하시겠습니까 ?", chooseState(a, R.id.ofs_rd2, BUTTON_POSITIVE));
		host.finished(a);
		assertTrue(Host.waitFor(() -> ofc().delay == 20 && ofc().state == officeState.none));
		Host.menu(m, R.id.menu_officestat);
		a = host.open(m);
		assertTrue(checked(a, R.id.ofs_rd2));
		assertFalse(checked(a, R.id.ofs_rdD) || checked(a, R.id.ofs_rdS));
		// Zero minutes is taken as smooth: delay 0, state smooth, and on reopen the smooth radio
		// is checked instead of either minute radio.
		assertEquals("배달현황을 원활로 설정하시겠습니까 ?", chooseState(a, R.id.ofs_rd0, BUTTON_POSITIVE));
		host.finished(a);
		assertTrue(Host.waitFor(() -> ofc().delay == 0 && ofc().state == officeState.smooth));
		Host.menu(m, R.id.menu_officestat);
		a = host.open(m);
		assertTrue(checked(a, R.id.ofs_rdS));
		assertFalse(checked(a, R.id.ofs_rd0) || checked(a, R.id.ofs_rd2));
		// A negative answer keeps the screen open and, after settle, the state unchanged.
		chooseState(a, R.id.ofs_rdO, BUTTON_NEGATIVE);
		assertFalse(a.isFinishing());
		settle();
		assertEquals(officeState.smooth, ofc().state);
		ofc().state = officeState.none;
	}

	@Test
	public void officeOptionsSavedComeBackAndShowOnReopen() {
		Main m = host.startLoggedIn();
		Host.menu(m, R.id.menu_officesetting);
		OfficeOptionActivity a = host.open(m);
		assertEquals("9", Host.text(a, R.id.ofopt_start_hour));
		int[] ids = { R.id.ofopt_start_hour, R.id.ofopt_start_min, R.id.ofopt_end_hour, R.id.ofopt_end_min, R.id.ofopt_night_hour,
				R.id.ofopt_night_min, R.id.ofopt_dlpay, R.id.ofopt_nightpay, R.id.ofopt_overpay };
		String[] vals = { "10", "30", "23", "0", "21", "45", "3500", "1500", "700" };
		for (int i = 0; i < ids.length; i++)
			Host.type(a, ids[i], vals[i]);
		Host.click(a, R.id.ofopt_save_def);
		assertEquals("변경사항을 적용하시겠습니까 ?", Host.alertText());
		Host.press(BUTTON_POSITIVE);
		// Times are sent as minutes since midnight: 10:30 gives 630, 23:00 gives 1380 and 21:45
		// gives 1305.
		assertTrue(Host.waitFor(() -> Global.Policy.Start == 630 && Global.Policy.NightPay == 1500));
		State.Office f = ofc();
		assertEquals(Arrays.asList(630, 1380, 1305, 3500, 1500, 700), Arrays.asList(f.start, f.end, f.night, f.defDlPay, f.nightPay, f.overPay));
		a.onBackPressed();
		host.finished(a);
		Host.click(m, R.id.tbtn_settings);
		OfficeOptionActivity b = host.open(m);
		for (int i = 0; i < ids.length; i++)
			assertEquals(vals[i], Host.text(b, ids[i]));
		// Seeded values back: 540 is 9:00, 1320 is 22:00.
		f.start = 540;
		f.end = 1380;
		f.night = 1320;
		f.defDlPay = 3000;
		f.nightPay = 1000;
		f.overPay = 500;
	}

	@Test
	public void overPayBoxAsksBeforeItIsSent() {
		Main m = host.startLoggedIn();
		Host.menu(m, R.id.menu_officesetting);
		OfficeOptionActivity a = host.open(m);
		// Three clicks answered negative, negative, positive; only the last reaches the stub and
		// Global.Policy.
		Host.click(a, R.id.ofopt_isoverpay);
		assertEquals("할증을 적용하시겠습니까 ?", Host.alertText());
		Host.press(BUTTON_NEGATIVE);
		settle();
		assertFalse(ofc().isOverPay);
		Host.click(a, R.id.ofopt_isoverpay);
		assertEquals("할증을 해제하시겠습니까 ?", Host.alertText());
		Host.press(BUTTON_NEGATIVE);
		Host.click(a, R.id.ofopt_isoverpay);
		assertEquals("할증을 적용하시겠습니까 ?", Host.alertText());
		Host.press(BUTTON_POSITIVE);
		assertTrue(Host.waitFor(() -> ofc().isOverPay && Global.Policy.IsOverPay));
		ofc().isOverPay = false;
	}

	@Test
	public void savedOverPayOpensTheOptionsWithoutAsking() {
		// Set before login so the policy comes with it; cleared right after the screen opens, as
		// the screen has already read it.
		ofc().isOverPay = true;
		Main m = host.startLoggedIn();
		assertTrue(Host.waitFor(() -> Global.Policy.IsOverPay));
		Host.menu(m, R.id.menu_officesetting);
		OfficeOptionActivity a = host.open(m);
		ofc().isOverPay = false;
		assertTrue(checked(a, R.id.ofopt_isoverpay));
		// The box is checked yet no question is showing.
		assertFalse(Host.alert() != null && Host.alert().isShowing());
	}

	@Test
	public void newPasswordIsTheOneTheNextLoginNeeds() {
		Main m = host.startLoggedIn();
		Host.menu(m, R.id.menu_officesetting);
		OfficeOptionActivity a = host.open(m);
		// A blank entry leaves the stored password as it was after the positive button.
		Host.type(a, R.id.ofopt_pw, "  ");
		Host.click(a, R.id.ofopt_pwchange);
		Host.press(BUTTON_POSITIVE);
		assertEquals(Host.PW, Global.Login.Pw);
		Host.type(a, R.id.ofopt_pw, "5678");
		Host.click(a, R.id.ofopt_pwchange);
		assertEquals("비밀번호를 변경하시겠습니까 ?", Host.alertText());
		Host.press(BUTTON_POSITIVE);
		// The local password changes at once; the stub's copy is awaited.
		assertEquals("5678", Global.Login.Pw);
		assertTrue(Host.waitFor(() -> "5678".equals(ofc().pw)));
		host.stop();
		host = new Host();
		// A new host logs in from scratch: the old password fails and the new one succeeds.
		host.start();
		LoginActivity la = host.open(host.main);
		Host.type(la, R.id.edit_id, Host.ID);
		Host.type(la, R.id.edit_pw, Host.PW);
		Host.click(la, R.id.login_btn_ok);
		assertTrue(Host.waitFor(() -> "로그인 실패했습니다.".equals(Host.alertText())));
		Host.type(la, R.id.edit_pw, "5678");
		Host.click(la, R.id.login_btn_ok);
		assertTrue(Host.waitFor(() -> la.isFinishing() && Global.Login.IsLogin));
		ofc().pw = Host.PW;
	}

	@Test
	public void dispatchModeDialogOffersTheOtherModeAndStatusFollows() {
		Main m = host.startLoggedIn();
		assertTrue(Host.waitFor(() -> status(m).startsWith("[전투배차]")));
		Host.menu(m, R.id.menu_forcemode);
		// The dialog's positive button names the mode other than the current one; the stub's
		// config flips between Y and N.
		assertEquals("강제배차 모드 지정", Host.alert().getButton(BUTTON_POSITIVE).getText().toString());
		Host.press(BUTTON_POSITIVE);
		assertTrue(Host.waitFor(() -> status(m).startsWith("[강제배차]")));
		assertEquals("Y", ofc().cfg.get("cmd_ofc_forcestate"));
		Host.click(m, R.id.tbtn_forcemode);
		assertEquals("전투배차 모드 지정", Host.alert().getButton(BUTTON_POSITIVE).getText().toString());
		Host.press(BUTTON_POSITIVE);
		assertTrue(Host.waitFor(() -> status(m).startsWith("[전투배차]")));
		assertEquals("N", ofc().cfg.get("cmd_ofc_forcestate"));
	}

	@Test
	public void assignLimitSetShowsAndClearLeavesItOut() {
		Main m = host.startLoggedIn();
		Host.menu(m, R.id.menu_allaslimit);
		((EditText) shadowOf(Host.alert()).getView()).setText("5");
		Host.press(BUTTON_POSITIVE);
		assertTrue(Host.waitFor(() -> status(m).contains(" [전체 배정제한:5개]")));
		assertEquals("5", ofc().cfg.get("cmd_aslmit"));
		Host.click(m, R.id.tbtn_allassignlimit);
		// The neutral button clears the limit: 0 is sent and the status drops the limit part.
		Host.press(BUTTON_NEUTRAL);
		assertTrue(Host.waitFor(() -> "0".equals(ofc().cfg.get("cmd_aslmit"))));
		assertTrue(Host.waitFor(() -> !status(m).contains("배정제한")));
	}

	@Test
	public void callShowLimitSetShowsAndEmptyFieldSendsZero() {
		Main m = host.startLoggedIn();
		Host.menu(m, R.id.menu_allcallshow);
		((EditText) shadowOf(Host.alert()).getView()).setText("4");
		Host.press(BUTTON_POSITIVE);
		assertTrue(Host.waitFor(() -> status(m).endsWith(" [전체 동시콜제한:4개]")));
		assertEquals("4", ofc().cfg.get("cmd_callshow"));
		Host.click(m, R.id.tbtn_allshowlimit);
		// Pressed without typing; the stub receiving 0 shows the untouched field is sent as zero.
		Host.press(BUTTON_POSITIVE);
		assertTrue(Host.waitFor(() -> "0".equals(ofc().cfg.get("cmd_callshow"))));
		assertTrue(Host.waitFor(() -> !status(m).contains(":4개")));
		assertEquals(0, Global.OfcCfg.AllCallShow);
	}

	/** Each row of a list (header left out): the given cells joined with "|". */
	private static List<String> rows(Activity a, int list, int... cells) {
		ListView lv = a.findViewById(list);
		ListAdapter ad = lv.getAdapter();
		List<String> l = new ArrayList<>();
		// Starts after the header rows; empty cells stay between the separators, so a row with no
		// cancels reads like "|1|1||3,500".
		for (int i = lv.getHeaderViewsCount(); i < ad.getCount(); i++) {
			android.view.View v = ad.getView(i, null, lv);
			StringBuilder b = new StringBuilder();
			for (int c : cells)
				b.append(b.length() > 0 ? "|" : "").append(((TextView) v.findViewById(c)).getText());
			l.add(b.toString());
		}
		return l;
	}

	private static void pickDate(Activity a, int button, Calendar c) {
		Host.click(a, button);
		((DatePickerDialog) Host.alert()).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		Host.press(BUTTON_POSITIVE);
	}

	/** Opens 통계 and asks for yesterday to today, the range that holds the seeded orders. */
	private EstmActivity estimatesSinceYesterday() {
		Main m = host.startLoggedIn();
		Host.menu(m, R.id.menu_estm);
		EstmActivity a = host.open(m);
		// OK is disabled while a query runs, so waiting for it enabled waits for the first load.
		assertTrue(Host.waitFor(() -> a.findViewById(R.id.estm_btn_ok).isEnabled()));
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -1);
		pickDate(a, R.id.estm_btn_start, c);
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()), Host.text(a, R.id.estm_btn_start));
		Host.click(a, R.id.estm_btn_ok);
		assertTrue(Host.waitFor(() -> a.findViewById(R.id.estm_btn_ok).isEnabled()));
		return a;
	}

	@Test
	public void estimatesShowPerCarrierAndPerStoreRowsWithTotals() {
		EstmActivity a = estimatesSinceYesterday();
		int[] cr = { R.id.estm_cr_name, R.id.estm_cr_total, R.id.estm_cr_done, R.id.estm_cr_cancel, R.id.estm_cr_pay };
		// The totals row sums the rows above: 1 + 1 = 2 calls, 1 done, 3,500 paid.
		assertEquals(Arrays.asList("김철수|1|||", "이영희|1|1||3,500", "합계|2|1||3,500"), rows(a, R.id.lCrEstm, cr));
		int[] st = { R.id.estm_st_name, R.id.estm_st_total, R.id.estm_st_done, R.id.estm_st_cancel, R.id.estm_st_money };
		assertEquals(Arrays.asList("김밥천국 역삼점|2|||", "황금치킨|2|1||3,500", "합계|4|1||3,500"), rows(a, R.id.lStEstm, st));
	}

	@Test
	public void estimatesBenefitIsPayLessTheCarrierFee() {
		int[] cr = { R.id.estm_cr_name, R.id.estm_cr_pay, R.id.estm_cr_fee, R.id.estm_cr_benefit };
		// Benefit is pay plus the negative fee: 3,500 + (-300) = 3,200.
		assertEquals(Arrays.asList("김철수|||", "이영희|3,500|-300|3,200", "합계|3,500|-300|3,200"), rows(estimatesSinceYesterday(), R.id.lCrEstm, cr));
	}

	@Test
	public void estimatesRangeWithoutRowsAfterOneWithRowsEmptiesBothListsWhichStillDraw() {
		EstmActivity a = estimatesSinceYesterday();
		assertTrue(((ListView) a.findViewById(R.id.lCrEstm)).getCount() > 1);
		Calendar c = Calendar.getInstance();
		// A fixed past day with no orders, used as both start and end.
		c.set(2021, 0, 1);
		pickDate(a, R.id.estm_btn_start, c);
		pickDate(a, R.id.estm_btn_end, c);
		Host.click(a, R.id.estm_btn_ok);
		assertTrue(Host.waitFor(() -> a.findViewById(R.id.estm_btn_ok).isEnabled()));
		for (int id : new int[] { R.id.lCrEstm, R.id.lStEstm }) {
			ListView lv = a.findViewById(id);
			// Laying out and drawing makes the emptied lists draw; a count equal to the header
			// count means no data rows.
			lv.layout(0, 0, 480, 800);
			lv.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
			assertEquals(lv.getHeaderViewsCount(), lv.getCount());
		}
	}

	@Test
	public void cardLookupOpensTheCardAddressFromMenuAndToolbar() {
		Main m = host.startLoggedIn();
		Host.menu(m, R.id.menu_card);
		Host.click(m, R.id.tbtn_card);
		// Both starts are queued and taken in order, each with the same address.
		for (int k = 0; k < 2; k++) {
			Intent i = shadowOf((Activity) m).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, i.getAction());
			assertEquals("http://cardinfo.example/office", i.getDataString());
		}
	}

	@Test
	public void mapShowsOfficePageListsSelectAndCarrierLocationArrives() {
		Main m = host.startLoggedIn();
		PageLog.urls.clear();
		Host.menu(m, R.id.menu_gps);
		MapActivity a = host.open(m);
		// Opening the map loads only the office page.
		assertEquals(Arrays.asList("http://maps.example/office/v2/?ofc=ofc1&device=mobile"), PageLog.urls);
		((ListView) a.findViewById(R.id.map_lstore)).performItemClick(null, 1, 0);
		((ListView) a.findViewById(R.id.map_lcarrier)).performItemClick(null, 0, 0);
		// The store at position 1 and the carrier at 0 each send a select call after the page
		// load.
		assertEquals(Arrays.asList("javascript:selectStore('102')", "javascript:selectGs(301)"), PageLog.urls.subList(1, 3));
		// A location event for the carrier; the page gets its coordinates with six decimals.
		stub.command("carrier loc gs1 127.04 37.5");
		String js = "javascript:showCrLoc2(301, '김철수', 127.040000, 37.500000, 1, 0)";
		assertTrue(Host.waitFor(() -> PageLog.urls.contains(js)));
	}

	/** The map page has loaded: the WebView tells its client, as on a device. */
	private static void pageFinished(MapActivity a) {
		WebView wv = a.findViewById(R.id.map_wv);
		// Passes the last loaded URL to the client's onPageFinished.
		shadowOf(wv).getWebViewClient().onPageFinished(wv, shadowOf(wv).getLastLoadedUrl());
		Host.idle();
	}

	@Test
	public void orderLinksPassCoordinatesAndStoreStatesReachThePage() {
		Main m = host.startLoggedIn();
		// Position of order 1003 in the loaded order list.
		int pos = Global.Data.OrdList.indexOf(Global.Data.getOrdBySeq(1003));
		((ListView) m.findViewById(R.id.lord)).performItemClick(null, pos, 0);
		OrdInfoActivity oi = host.open(m);
		PageLog.urls.clear();
		Host.click(oi, R.id.ordreg_store2);
		MapActivity map = host.open(oi);
		pageFinished(map);
		// After the page finishes, the store's point is shown and centred, then store 101's
		// connected state is sent.
		assertEquals(Arrays.asList("javascript:showFrom(127.036500, 37.500600, '김밥천국 역삼점', '', 'no')",
				"javascript:setCenter(127.036500, 37.500600)", "javascript:updateStore('101', '1')"), PageLog.urls.subList(1, 4));
		assertTrue(PageLog.urls.contains("javascript:updateStore('102', '0')"));
		// a store's connection state reaches the open map (Main#1057)
		stub.command("store login st2");
		assertTrue(Host.waitFor(() -> PageLog.urls.contains("javascript:updateStore('102', '1')")));
		stub.command("store logout st2");
		// The logout lands in Global.Data.StState as a logout state for store 102.
		assertTrue(Host.waitFor(() -> Global.Data.StState.stream().anyMatch(s -> s.mStore.equals("102") && s.mState == stConStateType.logout)));
		host.finished(map);
		PageLog.urls.clear();
		Host.click(oi, R.id.oid_to);
		map = host.open(oi);
		pageFinished(map);
		// The destination link shows the destination, then the store, then a line between the two
		// points.
		assertEquals(Arrays.asList("javascript:showTo(127.036500, 37.500600, '삼성동 현대아파트', '', 'no')",
				"javascript:showFrom(127.036500, 37.500600, '김밥천국 역삼점', '', 'no')",
				"javascript:lineTo(127.036500, 37.500600, 127.036500, 37.500600)"), PageLog.urls.subList(1, 4));
	}
}
