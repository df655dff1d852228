/*
 * Tests for call sharing, share requests, notices, preferences, the toolbar, keep-screen-on and
 * the title menu, each run against a logged-in Main. The stub server plays the other offices
 * through stub.command and records what the app sends: share asks, per-office share lists and
 * notices. Assertions read those records beside the app's screens. Helpers find views by their
 * shown text, in an activity's laid-out list rows or in any window that WindowManagerGlobal knows.
 * They click through adapters where a real tap would, and idle the looper afterwards. tearDown
 * clears the share records and restores the delivery colour and Global.Pref, so no test leaks its
 * changes into the next.
 */
package ttt.bestcall.mngr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import nn.com.entType;
import stub.State;
import ttt.htong.mngr.Global;
import ttt.htong.mngr.NoticeItemActivity;
import ttt.htong.mngr.Option;
import ttt.htong.mngr.ShAskActivity;
import ttt.htong.mngr.ShOfcActivity;
import ttt.htong.mngr.noticeDlg;
import ttt.htong.mngr.pref.prefInfo;

/** Call share, share requests, notices, preferences, toolbar, keep-screen-on, title menu. */
public class SharePrefJobsTest extends JobTest {
	/**
	 * Read when the class loads, before any test recolours it, so tearDown and the colour test
	 * both compare against the original.
	 */
	static final int DELIVERY = Global.List.Color.Delivery;

	@After
	public void tearDown() {
		stub.state.offices.forEach(o -> o.shares.clear());
		stub.state.shareAsks.clear();
		Global.List.Color.Delivery = DELIVERY;
		// A fresh prefInfo throws away hidden columns, widths and colours that the options test
		// set.
		Global.Pref = new prefInfo();
	}

	@Test
	public void shareAskedAllowedAndStopped() {
		Main m = host.startLoggedIn();
		Host.menu(m, R.id.menu_share);
		// Asks and stops with the list one row high, so the row must still be found and tapped at
		// that size.
		ShOfcActivity sh = oneRowShown(host.open(m));
		tapRow(sh, R.id.shofc_list_ofc, "번개배달", R.id.shofcitm_chk);
		Host.click(sh, R.id.shofc_btn_req);
		assertTrue(sh.isFinishing());
		host.finished(sh);
		// Each recorded ask holds the asking office's sequence first and the asked one second; 10
		// is ofc1's and 20 is ofc2's, as the share lists below show.
		assertTrue(Host.waitFor(() -> stub.state.shareAsks.stream().anyMatch(a -> a[0].equals("10") && a[1].equals("20"))));

		// The stub answers for ofc2. The status line then names the shared office, and ofc1's
		// share list holds ofc2's sequence.
		stub.command("office allow ofc2");
		assertTrue(Host.waitFor(() -> status(m).endsWith(" 콜공유(번개배달)")));
		assertTrue(stub.state.office("ofc1").shares.contains("20"));

		// The toolbar button opens the same share screen as the menu.
		Host.click(m, R.id.tbtn_callshare);
		sh = oneRowShown(host.open(m));
		tapRow(sh, R.id.shofc_list_ofc, "번개배달", R.id.shofcitm_chk);
		Host.click(sh, R.id.shofc_btn_stop);
		assertTrue(sh.isFinishing());
		assertTrue(Host.waitFor(() -> !status(m).contains("콜공유")));
		// Stopping clears the share on both sides, not only on ofc1's.
		assertTrue(stub.state.office("ofc1").shares.isEmpty() && stub.state.office("ofc2").shares.isEmpty());
	}

	@Test
	public void shareRequestAnsweredWithOk() {
		Main m = host.startLoggedIn();
		ArrayList<ShadowMediaPlayer> players = new ArrayList<>();
		// Collects each player's shadow as it is created, so the ask sound can be inspected.
		ShadowMediaPlayer.setCreateListener((p, s) -> players.add(s));
		// Gives the sound a length of 1000 ms, so one second of looper time is enough to complete
		// it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://ttt.bestcall.mngr/" + R.raw.shareask),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShAskActivity a = openPushed(m, "office ask ofc3 ofc1");
		assertNotNull(row(a, R.id.shask_list_ofc, "씽씽퀵"));
		// Taken as the newest player, which is the one the ask screen just started.
		ShadowMediaPlayer sound = players.get(players.size() - 1);
		assertEquals(R.raw.shareask, sound.getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, sound.getState());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));	// the sound ends; the replay waits 3 s, the screen not
		assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, sound.getState());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// After the further 3 s the sound is playing again, so it repeats until the ask is
		// answered.
		assertEquals(ShadowMediaPlayer.State.STARTED, sound.getState());

		Host.click(a, R.id.shask_btn_ok);
		assertTrue(a.isFinishing());
		assertTrue(Host.waitFor(() -> status(m).endsWith(" 콜공유(씽씽퀵)")));
		// Accepting adds ofc1's sequence 10 to the asking ofc3's shares.
		assertTrue(stub.state.office("ofc3").shares.contains("10"));
		host.finished(a);
		// Closing the screen releases the player.
		assertEquals(ShadowMediaPlayer.State.END, sound.getState());
	}

	@Test
	public void noticeToAllStoresAndToPickedCarriers() {
		Main m = host.startLoggedIn();
		int n = stub.state.notices.size();
		Host.click(m, R.id.btn_noticeall);
		noticeDlg d = host.open(m);
		assertEquals("상점전체 공지 보내기", Host.text(d, R.id.not_txt_title));
		// The spaces around the text are trimmed before sending, as the next assertions show.
		Host.type(d, R.id.not_txt_cnt, " 내일 휴무 ");
		Host.click(d, R.id.not_btn_ok);
		assertTrue(d.isFinishing());
		host.finished(d);
		assertTrue(Host.waitFor(() -> stub.state.notices.size() == n + 1));
		State.Notice s = stub.state.notices.get(n);
		// A store notice to all comes from ofc1's sequence and has an empty recipient list.
		assertTrue(s.ofcSeq().equals("10") && s.type() == entType.store && s.all() && s.to().isEmpty());
		assertEquals("내일 휴무", s.msg());

		Host.click(m, R.id.btn_noticegsall);
		noticeDlg g = host.open(m);
		// Choosing to pick recipients opens NoticeItemActivity from the dialog.
		Host.click(g, R.id.noticedlg_rd_select);
		NoticeItemActivity pick = host.open(g);
		tapRow(pick, R.id.notice_item_list, "이영희", R.id.notice_item_chk);
		Host.click(pick, R.id.notice_item_btn_ok);
		host.finished(pick);
		assertEquals("이영희", Host.text(g, R.id.noticedlg_item_select));
		Host.type(g, R.id.not_txt_cnt, "배차 확인");
		Host.click(g, R.id.not_btn_ok);
		assertTrue(Host.waitFor(() -> stub.state.notices.size() == n + 2));
		State.Notice t = stub.state.notices.get(n + 1);
		// One picked carrier gives a carrier notice that is not to all and is addressed only to
		// gs2.
		assertTrue(t.type() == entType.gs && !t.all() && t.to().equals(java.util.List.of("gs2")) && t.msg().equals("배차 확인"));
	}

	@Test
	public void optionsRecolourHideColumnsWidthsKept() throws Exception {
		Main m = host.startLoggedIn();
		ListView lord = m.findViewById(R.id.lord);
		assertEquals(DELIVERY, rowColour(lord, "삼성동 현대아파트"));
		Host.click(m, R.id.tbtn_appsettings);
		Activity first = host.open(m);
		assertTrue(first instanceof Option);
		// The toolbar route only has to open Option; the edits below go through the menu route.
		first.finish();
		host.finished(first);
		Host.menu(m, R.id.menu_settings);
		Option o = host.open(m);

		tapPref(o, "pf_ord_delivery");
		Dialog cp = ShadowDialog.getLatestDialog();
		ArrayList<View> bars = views(cp.getWindow().getDecorView(), SeekBar.class);
		// The first three seek bars are set to red, green and blue in order; 200, 0, 0 gives
		// 0xFFC80000, since 200 is C8 in hex.
		int[] rgb = { 200, 0, 0 };
		for (int i = 0; i < 3; i++)
			((SeekBar) bars.get(i)).setProgress(rgb[i]);
		// The first button in the colour dialog is taken to confirm the colour.
		views(cp.getWindow().getDecorView(), Button.class).get(0).performClick();
		Host.idle();
		assertEquals("색: FFC80000", o.findPreference("pf_ord_delivery").getSummary().toString());

		// Hides the id column of the carrier list; then opens the width dialog, whose bar is set
		// to 40.
		tapPref(o, "pf_gslist_hide_id");
		tapPref(o, "pf_wid");
		android.app.AlertDialog wd = Host.alert();
		((SeekBar) views(wd.getWindow().getDecorView(), SeekBar.class).get(0)).setProgress(40);
		Host.press(DialogInterface.BUTTON_POSITIVE);
		// Going back closes Option; Main must apply the new colour, the hidden column and the
		// width.
		o.onBackPressed();
		host.finished(o);

		assertTrue(Host.waitFor(() -> rowColour(lord, "삼성동 현대아파트") == 0xFFC80000));
		// Tab 2 holds the carrier list, and its rows exist only once that tab shows.
		m.getTabHost().setCurrentTab(2);
		ListView lgs = m.findViewById(R.id.lcarrier);
		assertTrue(Host.waitFor(() -> lgs.getChildCount() > 1));
		assertEquals(View.GONE, lgs.getChildAt(0).findViewById(R.id.gsheader_id).getVisibility());
		assertEquals(View.GONE, lgs.getChildAt(1).findViewById(R.id.txt_gs_id).getVisibility());
		// Only the id column hides; the remaining-count column stays.
		assertEquals(View.VISIBLE, lgs.getChildAt(1).findViewById(R.id.txt_gs_remain).getVisibility());
		// Built with no view to reuse, so the row shows the widths as they are now.
		View fresh = lord.getAdapter().getView(0, null, lord);
		assertEquals(40f, ((LinearLayout.LayoutParams) fresh.findViewById(R.id.txt_wait).getLayoutParams()).weight, 0);
		String saved = new String(Files.readAllBytes(new File(m.getFilesDir(), "prefinfo").toPath()), "UTF-8");
		// The changes are also written to prefinfo as XML, with the wait width and the hidden id
		// flag.
		assertTrue(saved, saved.contains("<Wait>40</Wait>") && saved.contains("<mShowId>false</mShowId>"));
	}

	@Test
	public void toolbarHiddenAndShownByMenuAndHiddenByItsButton() {
		Main m = host.startLoggedIn();
		View bar = m.findViewById(R.id.main_toolbar);
		tapMenu(m, "툴바 숨기기");
		assertEquals(View.GONE, bar.getVisibility());
		tapMenu(m, "툴바 보기");
		assertEquals(View.VISIBLE, bar.getVisibility());
		Host.click(m, R.id.tbtn_hidetoolbar);
		assertEquals(View.GONE, bar.getVisibility());
		// The toolbar's own hide button also saves pref_toolbar as false.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(m).getBoolean("pref_toolbar", true));
		tapMenu(m, "툴바 보기");
		assertEquals(View.VISIBLE, bar.getVisibility());
	}

	@Test
	public void keepScreenOnButtonSetsAndClearsFlag() {
		Main m = host.startLoggedIn();
		assertEquals("화면 항상 켜기", Host.text(m, R.id.tbtn_screenonoff));
		Host.click(m, R.id.tbtn_screenonoff);
		assertTrue((m.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals("화면 자동 꺼기", Host.text(m, R.id.tbtn_screenonoff));
		Host.click(m, R.id.tbtn_screenonoff);
		assertEquals(0, m.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		assertEquals("화면 항상 켜기", Host.text(m, R.id.tbtn_screenonoff));
	}

	@Test
	public void titleMenuButtonOpensOptionsMenu() {
		Main m = host.startLoggedIn();
		Host.click(m, R.id.wtit_optmenu);
		// Searches the newest window first, where the menu just opened.
		View item = find("환경설정");
		assertNotNull(item);
		tap(item);
		assertTrue(host.open(m) instanceof Option);
	}

	@Test
	public void shareScreensWithNothingCheckedOrClosedSendNothing() {
		Main m = host.startLoggedIn();
		Host.menu(m, R.id.menu_share);
		ShOfcActivity sh = host.open(m);
		// One office is listed and another is not, and the wait only ends once the list has been
		// laid out.
		assertTrue(Host.waitFor(() -> row(sh, R.id.shofc_list_ofc, "씽씽퀵") != null));
		assertNull(row(sh, R.id.shofc_list_ofc, "행복배달"));
		// Requesting with nothing checked keeps the screen open; stopping with nothing checked
		// shows an alert instead.
		Host.click(sh, R.id.shofc_btn_req);
		assertFalse(sh.isFinishing());
		Host.click(sh, R.id.shofc_btn_stop);
		assertEquals("공유를 끊을 업체를 선택해 주세요.", Host.alertText());
		assertFalse(sh.isFinishing());
		host.finished(sh);

		ShAskActivity a = openPushed(m, "office ask ofc2 ofc1");
		Host.click(a, R.id.shask_btn_close);
		assertTrue(a.isFinishing());
		host.finished(a);
		assertTrue(stub.state.office("ofc1").shares.isEmpty());
		// Only the stub's ask is recorded; closing the ask screen sends no answer and starts no
		// share.
		assertEquals(1, stub.state.shareAsks.size());
		assertFalse(status(m).contains("콜공유"));
	}

	@Test
	public void noticeBlankTextAndEmptyOrDroppedPicksFollowRules() {
		Main m = host.startLoggedIn();
		int n = stub.state.notices.size();
		Host.click(m, R.id.btn_noticegsall);
		noticeDlg d = host.open(m);
		// Text of spaces alone is refused, and the dialog stays open.
		Host.type(d, R.id.not_txt_cnt, "   ");
		Host.click(d, R.id.not_btn_ok);
		assertFalse(d.isFinishing());

		Host.click(d, R.id.noticedlg_rd_select);
		NoticeItemActivity pick = host.open(d);
		// Confirming with nothing picked hides the selection area again.
		Host.click(pick, R.id.notice_item_btn_ok);
		host.finished(pick);
		assertEquals(View.GONE, d.findViewById(R.id.noticedlg_select_layer).getVisibility());

		Host.click(d, R.id.noticedlg_rd_all);
		Host.click(d, R.id.noticedlg_rd_select);
		pick = host.open(d);
		tapRow(pick, R.id.notice_item_list, "김철수", R.id.notice_item_chk);
		Host.click(pick, R.id.notice_item_btn_ok);
		host.finished(pick);
		assertEquals("김철수", Host.text(d, R.id.noticedlg_item_select));
		// Switching back to all hides the picked carrier, and the notice goes to all carriers with
		// no recipients.
		Host.click(d, R.id.noticedlg_rd_all);
		assertEquals(View.GONE, d.findViewById(R.id.noticedlg_select_layer).getVisibility());
		Host.type(d, R.id.not_txt_cnt, "전체 공지");
		Host.click(d, R.id.not_btn_ok);
		assertTrue(Host.waitFor(() -> stub.state.notices.size() == n + 1));
		State.Notice s = stub.state.notices.get(n);
		assertTrue(s.type() == entType.gs && s.all() && s.to().isEmpty());
	}

	// ---------------------------------------------------------------- helpers

	private String status(Main m) {
		// The status line, where an active share shows up.
		return Host.text(m, R.id.txtAllAsLimit);
	}

	/** Makes the office list one row high, as on a screen too short for the list. */
	private static ShOfcActivity oneRowShown(ShOfcActivity sh) {
		// -1 is MATCH_PARENT for the width; the height is 1 pixel.
		sh.findViewById(R.id.shofc_list_ofc).setLayoutParams(new LinearLayout.LayoutParams(-1, 1));
		return sh;
	}

	/** Plays the other office's command, then opens the screen Main starts on the push. */
	@SuppressWarnings("unchecked")
	private <T extends Activity> T openPushed(Main m, String command) {
		stub.command(command);
		// Waits for Main to start a screen in answer to the command before opening it.
		assertTrue(Host.waitFor(() -> shadowOf((Activity) m).peekNextStartedActivity() != null));
		return (T) host.open(m);
	}

	/** The laid-out row of list id in a showing the text, or null. */
	private static View row(Activity a, int list, String text) {
		// Only laid-out children are searched, so a row scrolled out of view gives null.
		ListView l = a.findViewById(list);
		for (int i = 0; i < l.getChildCount(); i++)
			if (find(l.getChildAt(i), text) != null)
				return l.getChildAt(i);
		return null;
	}

	/** Taps the view chk of the row showing text, once the rows are laid out. */
	private static void tapRow(Activity a, int list, String text, int chk) {
		assertTrue(Host.waitFor(() -> row(a, list, text) != null));
		// Looked up again after the wait, since the row object may not be the one seen while
		// waiting.
		row(a, list, text).findViewById(chk).performClick();
		Host.idle();
	}

	/**
	 * Gives 0 when no row shows the text, so a waitFor on a colour keeps polling. The row
	 * background is read as a ColorDrawable.
	 */
	private static int rowColour(ListView l, String text) {
		for (int i = 0; i < l.getChildCount(); i++)
			if (find(l.getChildAt(i), text) != null)
				return ((ColorDrawable) l.getChildAt(i).getBackground()).getColor();
		return 0;
	}

	/** Taps a preference's row in the Option list. */
	private static void tapPref(PreferenceActivity o, String key) {
		// Matches the Preference by identity and clicks its adapter position with no view, as the
		// list would on a tap.
		ListView l = o.getListView();
		for (int i = 0; i < l.getAdapter().getCount(); i++)
			if (l.getAdapter().getItem(i) == o.findPreference(key))
				l.performItemClick(null, i, i);
		Host.idle();
	}

	/** Opens the options menu with the title button, its "More" list, and taps the item with that title. */
	private static void tapMenu(Main m, String title) {
		// The wanted items sit in the "More" list of the menu that the title button opens.
		Host.click(m, R.id.wtit_optmenu);
		tap(find("More"));
		assertNotNull(title, find(title));
		tap(find(title));
	}

	/** Taps a menu entry: an adapter row, or the view itself. */
	private static void tap(View v) {
		// Climbs from the text view to the child directly under an AdapterView, if there is one,
		// so the tap goes through the adapter's item click.
		View c = v;
		while (c.getParent() instanceof View && !(c.getParent() instanceof AdapterView))
			c = (View) c.getParent();
		if (c.getParent() instanceof AdapterView) {
			AdapterView<?> a = (AdapterView<?>) c.getParent();
			int p = a.getPositionForView(c);
			a.performItemClick(c, p, a.getItemIdAtPosition(p));
		} else
			v.performClick();
		Host.idle();
	}

	/** The view showing text in the newest window that has one. */
	private static View find(String text) {
		// Root names come oldest first, so the loop runs from the end to try the newest window
		// first.
		WindowManagerGlobal g = WindowManagerGlobal.getInstance();
		String[] names = g.getViewRootNames();
		for (int i = names.length - 1; i >= 0; i--) {
			View v = find(g.getRootView(names[i]), text);
			if (v != null)
				return v;
		}
		return null;
	}

	/**
	 * Depth-first, matching a TextView's whole text exactly; buttons match too, as subclasses of
	 * TextView.
	 */
	private static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null)
					return f;
			}
		return null;
	}

	/**
	 * Collected in pre-order, so index 0 is the first match in layout order; callers rely on this
	 * for the bar and button order.
	 */
	private static ArrayList<View> views(View v, Class<?> cls) {
		ArrayList<View> l = new ArrayList<>();
		if (cls.isInstance(v))
			l.add(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				l.addAll(views(((ViewGroup) v).getChildAt(i), cls));
		return l;
	}
}
