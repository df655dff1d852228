/*
 * Plays whole order flows end to end: stub commands act for the store and carrier apps, and the
 * tests check Global.Data, list rows, title counts, notifications, started activities and the
 * sounds played. setUp restarts the stub before each test so the seeded orders start fresh, and
 * hooks Robolectric's media shadows so every player the app creates lands in players. Helpers look
 * orders up by seq through Global.Data, drive menus and dialogs through Host, and poll with
 * Host.waitFor because updates arrive asynchronously.
 */
package ttt.bestcall.mngr;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.DataSetObserver;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.*;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import nn.com.ordInf;
import ttt.htong.gps.MapActivity;
import ttt.htong.mngr.Global;
import ttt.htong.mngr.OrdInfoActivity;
import ttt.htong.mngr.service.NotiManager;

/** Order jobs: stores and carriers played by the stand-in's commands. */
public class OrderJobsTest extends JobTest {
	/** Every MediaPlayer the app creates. */
	final List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();

	@Before
	public void setUp() throws Exception {
		// each test starts from the seed, whatever order the tests run in
		stub.stop();
		// Replaces the shared stub with a freshly seeded one; stopping first frees the running
		// instance before the new one starts.
		stub = Host.startStub();
		// a raw sound is known by its offset in the package file; every source can be played
		DataSource.setFileDescriptorTransform((fd, off) -> "raw@" + off);
		// Every source reports a 60000 ms duration with no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		// A copy-on-write list, so played can take a snapshot while this listener keeps adding.
		ShadowMediaPlayer.setCreateListener((mp, s) -> players.add(s));
	}

	@Test
	public void storeOrderTopsListAndPushesUpdateRowAndCounts() {
		Main m = host.startLoggedIn();
		int[] c = counts(m);
		int n = storeOrder("st1", "역삼동 래미안 101동");
		assertTrue(Host.waitFor(() -> Global.Data.OrdList.get(0).SEQ == n));
		assertEquals("김밥천국 역삼점", cell(m, n, R.id.txt_store));
		assertEquals("역삼동 래미안 101동", cell(m, n, R.id.txt_to));
		assertEquals("김밥천국 역삼점->역삼동 래미안 101동", notification());
		// The fifth count grows with each new order and stays, while an order moves among the
		// first four as its state changes; after n is registered, assigned and done, the net
		// change is [0,0,0,+1,+1].
		assertArrayEquals(new int[] { c[0] + 1, c[1], c[2], c[3], c[4] + 1 }, counts(m));
		assertTrue(Host.waitFor(() -> played(raw(R.raw.call_reg))));

		assign(m, n, "이영희");
		assertEquals("이영희 (1)", cell(m, n, R.id.txt_gs));
		assertArrayEquals(new int[] { c[0], c[1] + 1, c[2], c[3], c[4] + 1 }, counts(m));
		assertTrue(Host.waitFor(() -> played(raw(R.raw.call_assign))));

		stub.command("carrier pickup " + n);
		assertTrue(Host.waitFor(() -> ord(n).PICKUPTIME != null));
		stub.command("carrier done " + n);
		assertTrue(Host.waitFor(() -> ord(n).DONETIME != null));
		assertEquals(stub.state.order(n).PICKUPTIME, ord(n).PICKUPTIME);
		assertArrayEquals(new int[] { c[0], c[1], c[2], c[3] + 1, c[4] + 1 }, counts(m));
		assertEquals(Global.List.Color.Complete, ((ColorDrawable) row(m, n).getBackground()).getColor());
		assertTrue(Host.waitFor(() -> played(raw(R.raw.call_done))));

		int k = storeOrder("st2", "대치동 은마아파트");
		assertTrue(Host.waitFor(() -> ord(k) != null));
		stub.command("store cancel " + k);
		assertTrue(Host.waitFor(() -> ord(k).DEL));
		// The extra fourth count is n's completion carried over, and the fifth is now up by two,
		// one for each order.
		assertArrayEquals(new int[] { c[0], c[1], c[2] + 1, c[3] + 1, c[4] + 2 }, counts(m));
		assertEquals(Global.List.Color.Cancel, ((ColorDrawable) row(m, k).getBackground()).getColor());
		assertTrue(Host.waitFor(() -> played(raw(R.raw.call_cancel))));
	}

	@Test
	public void refreshReloadsOnlyTheCurrentTabWithWaitDialog() {
		Main m = host.startLoggedIn();
		ordInf o0 = Global.Data.OrdList.get(0);
		Object s0 = Global.Data.Store.get(0), g0 = Global.Data.Gs.get(0);
		// The refresh menu on tab 0 reloads only the order list: the first order becomes a new
		// object with the same SEQ, while the store and carrier lists keep the same instances.
		shadowOf((android.app.Activity) m).clickMenuItem(R.id.mni_refresh);
		Dialog w = ShadowDialog.getLatestDialog();
		assertTrue(w instanceof ProgressDialog && w.isShowing());
		assertTrue(Host.waitFor(() -> Global.Data.OrdList.get(0) != o0));
		assertFalse(w.isShowing());
		assertEquals(o0.SEQ, Global.Data.OrdList.get(0).SEQ);
		assertSame(s0, Global.Data.Store.get(0));
		assertSame(g0, Global.Data.Gs.get(0));

		// On tab 2 the refresh button reloads only the carrier list, so the order and store
		// entries stay the same objects.
		m.getTabHost().setCurrentTab(2);
		ordInf o1 = Global.Data.OrdList.get(0);
		m.findViewById(R.id.tbtn_refresh).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(Host.waitFor(() -> Global.Data.Gs.get(0) != g0));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertSame(o1, Global.Data.OrdList.get(0));
		assertSame(s0, Global.Data.Store.get(0));
	}

	@Test
	public void orderRowOpensInfoWhoseStoreAndDestinationOpenTheMap() {
		Main m = host.startLoggedIn();
		ordInf o = ord(1004);
		OrdInfoActivity oi = openInfo(m, 1004);
		assertEquals("황금치킨", Host.text(oi, R.id.ordreg_store2));
		assertEquals("02-561-0102", Host.text(oi, R.id.oid_tel));
		assertEquals("역삼동 은행나무길 3", Host.text(oi, R.id.oid_to));
		assertEquals("이영희", Host.text(oi, R.id.oid_gs));
		// The first 16 characters of a yyyy-MM-dd HH:mm:ss.SSS timestamp keep it to the minute.
		assertEquals(o.REG.substring(0, 16), Host.text(oi, R.id.oid_reg));
		assertEquals(o.DONETIME.substring(0, 16), Host.text(oi, R.id.oid_complete));
		assertEquals("3,500원", Host.text(oi, R.id.oid_pay));
		assertEquals("18,000원", Host.text(oi, R.id.oid_price));

		TextView store = oi.findViewById(R.id.ordreg_store2);
		assertTrue((store.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
		// The underlined store opens MapActivity with only the FROM extras, while the destination
		// adds TO extras taken from mGstLon and mGstLat.
		store.performClick();
		Intent i = shadowOf(oi).getNextStartedActivity();
		assertEquals(MapActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(127.0557, i.getDoubleExtra("FROMLON", 0), 1e-9);
		assertEquals(37.5088, i.getDoubleExtra("FROMLAT", 0), 1e-9);
		assertEquals("황금치킨", i.getStringExtra("FROMNAME"));
		assertFalse(i.hasExtra("TOLON"));

		TextView to = oi.findViewById(R.id.oid_to);
		assertTrue((to.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
		to.performClick();
		i = shadowOf(oi).getNextStartedActivity();
		assertEquals(MapActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(o.mGstLon, i.getDoubleExtra("TOLON", 0), 1e-9);
		assertEquals(o.mGstLat, i.getDoubleExtra("TOLAT", 0), 1e-9);
		assertEquals("역삼동 은행나무길 3", i.getStringExtra("TONAME"));
		assertEquals("황금치킨", i.getStringExtra("FROMNAME"));
	}

	@Test
	public void cardOrderInfoShowsTheCardMark() {
		Main m = host.startLoggedIn();
		int n = storeOrder("st1", "역삼동 래미안 101동");
		assertTrue(Host.waitFor(() -> ord(n) != null));
		assign(m, n, "이영희");
		Host.contextItem(m, 0, idx(n), R.id.cmi_oid_carddone);
		assertTrue(Host.waitFor(() -> stub.state.order(n).CARD));
		// CARD is first set only in the stub; the app's copy shows it after a refresh, and the
		// info screen then shows the card mark.
		m.findViewById(R.id.tbtn_refresh).performClick();
		assertTrue(Host.waitFor(() -> ord(n).CARD));
		assertEquals("(카드)", Host.text(openInfo(m, n), R.id.oid_paydesc));
	}

	@Test
	public void addedFeeIsSentAndShown() {
		Main m = host.startLoggedIn();
		int pay = stub.state.order(1002).PAY;
		OrdInfoActivity oi = openInfo(m, 1002);
		addFee(oi, "500");
		assertEquals("500원을 추가하시겠습니까 ?", Host.alertText());
		Host.press(DialogInterface.BUTTON_POSITIVE);
		// The screen, the local order and the stub all show pay + 500; the stub's copy is polled
		// because it is updated asynchronously.
		assertEquals(Global.Util.toMoney(pay + 500) + "원", Host.text(oi, R.id.oid_pay));
		assertEquals(pay + 500, ord(1002).PAY);
		assertTrue(Host.waitFor(() -> stub.state.order(1002).PAY == pay + 500));
	}

	@Test
	public void assignIsAskedMarkedThenRefusedOrAccepted() {
		Main m = host.startLoggedIn();
		pick(m, 1001, R.id.cmi_oid_assign, "박민수");
		assertTrue(Host.waitFor(() -> "박민수 기사에게 배정을 요청했습니다.".equals(Host.alertText())));
		assertEquals("기사배정", shadowOf(Host.alert()).getTitle());
		// While the request is pending, the row shows the requested name without the count suffix;
		// once the carrier accepts, the suffix appears and the stub holds CRNO 302.
		assertEquals("박민수", cell(m, 1001, R.id.txt_gs));
		assertEquals("박민수", stub.state.order(1001).AQCRNAME);

		stub.command("carrier refuse 1001");
		assertTrue(Host.waitFor(() -> "배정요청을 거부했습니다.".equals(Host.alertText())));
		assertNull(ord(1001).AQCRNAME);
		assertEquals("", cell(m, 1001, R.id.txt_gs));

		assign(m, 1001, "이영희");
		assertNull(ord(1001).AQCRNAME);
		assertEquals("이영희 (1)", cell(m, 1001, R.id.txt_gs));
		assertEquals(302, stub.state.order(1001).CRNO);
	}

	@Test
	public void changeCarrierShowsPendingUntilRefusedOrAccepted() {
		Main m = host.startLoggedIn();
		String from = ord(1003).CRNAME;
		String[] names = pick(m, 1003, R.id.cmi_oid_chggs, "이영희");
		// The change list leaves out the current carrier; while the change is pending, the row
		// reads new<old followed by the count suffix.
		assertFalse(Arrays.asList(names).contains(from));
		assertTrue(Host.waitFor(() -> "이영희".equals(ord(1003).CHCRNAME)));
		assertEquals("이영희<" + from + " (1)", cell(m, 1003, R.id.txt_gs));

		stub.command("carrier refuse 1003");
		assertTrue(Host.waitFor(() -> "기사변경요청을 거부했습니다.".equals(Host.alertText())));
		assertNull(ord(1003).CHCRNAME);
		assertEquals(from + " (1)", cell(m, 1003, R.id.txt_gs));

		// Picks whichever of the two names is not the current carrier, so the second change
		// request is always to someone else.
		String to = from.equals("박민수") ? "이영희" : "박민수";
		pick(m, 1003, R.id.cmi_oid_chggs, to);
		assertTrue(Host.waitFor(() -> to.equals(ord(1003).CHCRNAME)));
		stub.command("carrier accept 1003");
		assertTrue(Host.waitFor(() -> to.equals(ord(1003).CRNAME)));
		assertNull(ord(1003).CHCRNAME);
		assertEquals(to + " (1)", cell(m, 1003, R.id.txt_gs));
		assertEquals(stub.state.gs(ord(1003).CRNO).mName, to);
	}

	@Test
	public void waitGrowsWithTheTimerAndTheListRedraws() throws Exception {
		Main m = host.startLoggedIn();
		final int[] redraws = { 0 };
		((ListView) m.findViewById(R.id.lord)).getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				redraws[0]++;
			}
		});
		assertTrue(Host.waitFor(() -> ord(1001).WAIT > 0));
		int w = ord(1001).WAIT;
		redraws[0] = 0;
		// Both the timer's increase and at least one adapter change notification must happen;
		// redraws is reset first so that earlier changes do not count.
		assertTrue(Host.waitFor(() -> ord(1001).WAIT > w && redraws[0] > 0));
		// Seconds since REG, allowed within 6 s of WAIT; the cell shows whole minutes, e.g. 125 s
		// shows "2".
		long since = (System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").parse(ord(1001).REG).getTime()) / 1000;
		assertEquals(since, ord(1001).WAIT, 6);
		assertEquals(String.valueOf(ord(1001).WAIT / 60), cell(m, 1001, R.id.txt_wait));
	}

	@Test
	public void chosenTonesAndSelfVolumeFollowThePreferences() {
		String t = "content://media/internal/audio/media/";
		// With pf_alarm_def false the chosen tones t+1 to t+4 are used for registration,
		// assignment, completion and cancellation.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("pf_alarm_def", false)
				.putString("pf_alarm", t + 1).putString("pf_alarm_assign", t + 2).putString("pf_alarm_complete", t + 3)
				.putString("pf_alarm_cancel", t + 4).putBoolean("pf_use_selfvol", true).putInt("pf_selfvol", 40).commit();
		Main m = host.startLoggedIn();
		int n = storeOrder("st2", "대치동 은마아파트");
		assertTrue(Host.waitFor(() -> played(DataSource.toDataSource(t + 1))));
		assertEquals("황금치킨->대치동 은마아파트", notification());
		NotificationManager nm = (NotificationManager) m.getSystemService(Context.NOTIFICATION_SERVICE);
		// The order notification's content intent reopens Main.
		Intent open = shadowOf(shadowOf(nm).getNotification(NotiManager.NOTI_ORDER).contentIntent).getSavedIntent();
		assertEquals(Main.class.getName(), open.getComponent().getClassName());
		AudioManager am = (AudioManager) m.getSystemService(Context.AUDIO_SERVICE);
		// pf_selfvol 40 sets the music stream to (int)(0.4 × max); for example, a max of 15 gives
		// 6.
		assertEquals((int) (0.4f * am.getStreamMaxVolume(AudioManager.STREAM_MUSIC)), am.getStreamVolume(AudioManager.STREAM_MUSIC));
		assign(m, n, "박민수");
		assertTrue(Host.waitFor(() -> played(DataSource.toDataSource(t + 2))));
		stub.command("carrier done " + n);
		assertTrue(Host.waitFor(() -> played(DataSource.toDataSource(t + 3))));
		int k = storeOrder("st1", "삼성동 현대아파트");
		assertTrue(Host.waitFor(() -> ord(k) != null));
		stub.command("store cancel " + k);
		assertTrue(Host.waitFor(() -> played(DataSource.toDataSource(t + 4))));
		// The default registration sound must not play once a custom tone is chosen.
		assertFalse(played(raw(R.raw.call_reg)));
	}

	@Test
	public void pickupReachesTheOrderAndShowsOnRedrawAndInInfo() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("pf_ord_pickup", 0xFF00AA00).commit();
		Main m = host.startLoggedIn();
		// Before pickup the row must not already have the chosen color, so the color check after
		// pickup actually shows a change.
		assertNotEquals(0xFF00AA00, ((ColorDrawable) row(m, 1003).getBackground()).getColor());
		stub.command("carrier pickup 1003");
		assertTrue(Host.waitFor(() -> ord(1003).PICKUPTIME != null));
		assertEquals(stub.state.order(1003).PICKUPTIME, ord(1003).PICKUPTIME);
		assertEquals(0xFF00AA00, ((ColorDrawable) row(m, 1003).getBackground()).getColor());
		OrdInfoActivity oi = openInfo(m, 1003);
		assertEquals(ord(1003).PICKUPTIME.substring(0, 16), Host.text(oi, R.id.oid_pickup));
	}

	// ------------------------------------------------------------ rules the jobs rest on

	@Test
	public void orderMenuOffersAssignOnlyUnassignedAndChangeOnlyAssignedOpen() {
		Main m = host.startLoggedIn();
		int n = storeOrder("st2", "대치동 은마아파트");
		assertTrue(Host.waitFor(() -> ord(n) != null));
		// Each entry is {seq, assign enabled, change enabled}: the new order offers only assign,
		// 1003 offers only change, and 1004 offers neither.
		int[][] want = { { n, 1, 0 }, { 1003, 0, 1 }, { 1004, 0, 0 } };
		for (int[] w : want) {
			ContextMenuBuilder menu = new ContextMenuBuilder(m);
			ListView l = m.findViewById(R.id.lord);
			m.onCreateContextMenu(menu, l, new android.widget.AdapterView.AdapterContextMenuInfo(null, idx(w[0]), 0));
			assertEquals("assign " + w[0], w[1] == 1, menu.findItem(R.id.cmi_oid_assign).isEnabled());
			assertEquals("change " + w[0], w[2] == 1, menu.findItem(R.id.cmi_oid_chggs).isEnabled());
		}
	}

	@Test
	public void assignToAnOrderCancelledMeanwhileShowsTheServerErrorAndNoMark() {
		Main m = host.startLoggedIn();
		int n = storeOrder("st1", "삼성동 현대아파트");
		assertTrue(Host.waitFor(() -> ord(n) != null));
		Host.contextItem(m, 0, idx(n), R.id.cmi_oid_assign);
		AlertDialog list = Host.alert();
		// The store cancels after the carrier list is open but before a carrier is chosen, so the
		// request reaches a closed order and the server's error is shown.
		stub.command("store cancel " + n);
		assertTrue(Host.waitFor(() -> ord(n).DEL));
		shadowOf(list).clickOnItem(0);
		assertTrue(Host.waitFor(() -> "완료되었거나 취소된 오더입니다.".equals(Host.alertText())));
		assertNull(ord(n).AQCRNAME);
		assertNull(stub.state.order(n).AQCRNAME);
	}

	@Test
	public void loggedOutRefreshAndZeroFeeSendNothingAndUnassignedListNotifies() {
		Main m = host.start();
		// While logged out, refresh opens a dialog that is not the wait dialog.
		Host.menu(m, R.id.mni_refresh);
		Dialog d = ShadowDialog.getLatestDialog();
		assertFalse(d instanceof ProgressDialog);

		host.login(Host.ID, Host.PW);
		assertEquals("신규 오더가 있습니다.", notification());
		int pay = stub.state.order(1002).PAY;
		OrdInfoActivity oi = openInfo(m, 1002);
		// A zero amount is rejected with a toast; the shown pay and the stub's pay both stay
		// unchanged.
		addFee(oi, "0");
		assertEquals("추가할 금액을 입력하지 않았습니다.", Host.toast());
		assertEquals(Global.Util.toMoney(pay) + "원", Host.text(oi, R.id.oid_pay));
		assertEquals(pay, stub.state.order(1002).PAY);
	}

	// ------------------------------------------------------------ helpers

	/** A store app registers an order; its seq. */
	private static int storeOrder(String store, String to) {
		String r = stub.command("store order " + store + " " + to);
		// The reply is the assertion message, so a failure shows what the stub answered.
		assertTrue(r, r.startsWith("ok order "));
		return Integer.parseInt(r.split(" ")[2]);
	}

	/** Picks the carrier name from the list dialog of the order's menu item; the names offered. */
	private static String[] pick(Main m, int seq, int item, String name) {
		Host.contextItem(m, 0, idx(seq), item);
		CharSequence[] items = shadowOf(Host.alert()).getItems();
		String[] names = new String[items.length];
		for (int i = 0; i < items.length; i++)
			names[i] = items[i].toString();
		// Exact-match lookup of the name; a name that is not offered fails the test, and the
		// returned list lets callers check what was left out.
		int w = Arrays.asList(names).indexOf(name);
		assertTrue(name, w >= 0);
		Host.chooseItem(w);
		return names;
	}

	/** The office asks the carrier through the order menu, the carrier accepts. */
	private static void assign(Main m, int seq, String name) {
		pick(m, seq, R.id.cmi_oid_assign, name);
		// The accept is sent only after the request mark arrives; as
		// cancelForcedAssignmentReleasesTheRequest shows, the stub answers accept with an error
		// when no request is pending.
		assertTrue(Host.waitFor(() -> name.equals(ord(seq).AQCRNAME)));
		stub.command("carrier accept " + seq);
		assertTrue(Host.waitFor(() -> name.equals(ord(seq).CRNAME)));
	}

	private static void addFee(OrdInfoActivity oi, String amount) {
		Host.click(oi, R.id.oid_btn_addpay);
		((EditText) shadowOf(Host.alert()).getView()).setText(amount);
		Host.press(DialogInterface.BUTTON_POSITIVE);
	}

	private OrdInfoActivity openInfo(Main m, int seq) {
		ListView l = m.findViewById(R.id.lord);
		int i = idx(seq);
		// The clicked view is built through the adapter's getView, so the list's click handler
		// receives a real row for that position.
		l.performItemClick(l.getAdapter().getView(i, null, l), i, 0);
		return host.open(m);
	}

	private static ordInf ord(int seq) {
		return Global.Data.getOrdBySeq(seq);
	}

	private static int idx(int seq) {
		// Found through indexOf on the object that getOrdBySeq returns, not by comparing SEQ.
		return Global.Data.OrdList.indexOf(ord(seq));
	}

	private static View row(Main m, int seq) {
		return Host.row(m, R.id.lord, idx(seq));
	}

	private static String cell(Main m, int seq, int id) {
		return Host.text(row(m, seq), id);
	}

	/** 신/배/취/완/전 of the title. */
	private static int[] counts(Main m) {
		String[] p = Host.text(m, R.id.wtit_summary).split("/");
		int[] c = new int[p.length];
		for (int i = 0; i < p.length; i++)
			c[i] = Integer.parseInt(p[i].substring(p[i].indexOf(':') + 1));
		return c;
	}

	private static String notification() {
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// Reads the text extra of the NOTI_ORDER notification, so only the latest order
		// notification is seen.
		return shadowOf(nm).getNotification(NotiManager.NOTI_ORDER).extras.getCharSequence("android.text").toString();
	}

	private static DataSource raw(int id) {
		// try-with-resources closes the descriptor after its start offset is read; an IOException
		// fails the test as an AssertionError.
		try (AssetFileDescriptor a = RuntimeEnvironment.getApplication().getResources().openRawResourceFd(id)) {
			return DataSource.toDataSource("raw@" + a.getStartOffset());
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}

	/** A player of that source was started. */
	private boolean played(DataSource ds) {
		// Copies the list before walking it; a player that is STARTED or PLAYBACK_COMPLETED with
		// an equal source counts as played.
		List<ShadowMediaPlayer> l = new ArrayList<>(players);
		for (ShadowMediaPlayer p : l)
			if (ds.equals(p.getDataSource()) && (p.getState() == ShadowMediaPlayer.State.STARTED || p.getState() == ShadowMediaPlayer.State.PLAYBACK_COMPLETED))
				return true;
		return false;
	}
}
