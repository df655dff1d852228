/*
 * Tests for the session side of the app: login, update notes, test mode, keep-alive and re-login,
 * exit and the error log. Each test drives LoginActivity, Main, UpdateViewActivity or
 * BrDataService through the Host helpers and steers the stub server with text commands passed to
 * stub.command. It then checks the dialogs, toasts, intents, Global fields and the stub's own
 * counters. Those counters are read through seen(), under stub's lock. tearDown puts every gate
 * switch and Global setting the tests touch back to its default. exitRefused lets a test watch a
 * System.exit call without the JVM stopping.
 */
package ttt.bestcall.mngr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import nn.util.logUtil;
import stub.State;
import ttt.htong.mngr.Global;
import ttt.htong.mngr.LoginActivity;
import ttt.htong.mngr.TimerHelper;
import ttt.htong.mngr.noticeDlg;
import ttt.htong.mngr.service.BrDataService;
import ttt.htong.webactivity.UpdateViewActivity;

/** Login notices, update notes, test mode, keep-alive and re-login, exit, error log. */
public class SessionJobsTest extends JobTest {

	/**
	 * Runs after each test so that no test sees another's settings: test mode goes off and the
	 * gate for ofc1 returns to version 1.0, with no message, package, store link or forced
	 * failure, and with TCP accepted.
	 */
	@After
	public void tearDown() {
		Global.Login.TestMode = false;
		// Needed because the keep-alive test writes Global.Config.KeepAlive and KeepAliveCheck
		// directly.
		Global.init(RuntimeEnvironment.getApplication());	// keep-alive times back from config.xml
		for (String c : new String[] { "ver 1.0", "msg -", "newpkg -", "market -", "fail off" })
			stub.command("gate ofc1 " + c);
		stub.command("tcp refuse off");
	}

	/**
	 * A server version above the app's 1.0 makes login stop at an update prompt. With both a
	 * package URL and a store link set, the prompt has both buttons. Download opens the package
	 * URL, ends LoginActivity with LA_RCODE_EXIT and leaves the stub's login count where it was.
	 */
	@Test
	public void newVersionOffersDownloadAndMarket() {
		stub.command("gate ofc1 ver 9.9");
		stub.command("gate ofc1 newpkg http://pkg.example/mngr.apk");
		stub.command("gate ofc1 market market://details?id=ttt.bestcall.mngr");
		// Taken before the attempt, so the last assertion proves that no login reached the stub.
		int logins = seen()[0];
		LoginActivity la = tryLogin();
		assertTrue(Host.waitFor(() -> "새 버전이 있습니다. 다운로드하시겠습니까 ?".equals(Host.alertText())));
		assertNotNull(button(Host.alert(), "플레이스토어"));
		button(Host.alert(), "다운로드").performClick();
		Intent i = shadowOf(la).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("http://pkg.example/mngr.apk", i.getDataString());
		assertEquals(LoginActivity.LA_RCODE_EXIT, shadowOf(la).getResultCode());
		assertFalse(Global.Login.IsLogin);
		assertEquals(logins, seen()[0]);
	}

	/**
	 * Several failures in turn on one LoginActivity: the update prompt without a store button,
	 * then a gate message, then a failing gate, then a refused TCP port. Each gives its own alert
	 * text.
	 */
	@Test
	public void noMarketNoStoreButtonThenMessageBadGateRefusedPort() {
		stub.command("gate ofc1 ver 9.9");
		LoginActivity la = tryLogin();
		assertTrue(Host.waitFor(() -> "새 버전이 있습니다. 다운로드하시겠습니까 ?".equals(Host.alertText())));
		assertNotNull(button(Host.alert(), "다운로드"));
		assertNull(button(Host.alert(), "플레이스토어"));

		// The version is still 9.9 here, yet the gate message is the alert that shows.
		stub.command("gate ofc1 msg Server check 02:00-04:00");
		Host.click(la, R.id.login_btn_ok);
		assertTrue(Host.waitFor(() -> "Server check 02:00-04:00".equals(Host.alertText())));

		stub.command("gate ofc1 msg -");
		// A failing gate gives the shorter connection alert; a refused TCP port below gives the
		// longer one.
		stub.command("gate ofc1 fail on");
		Host.click(la, R.id.login_btn_ok);
		assertTrue(Host.waitFor(() -> "서버에 접속할 수 없습니다.".equals(Host.alertText())));

		stub.command("gate ofc1 fail off");
		stub.command("gate ofc1 ver 1.0");
		stub.command("tcp refuse on");
		Host.click(la, R.id.login_btn_ok);
		assertTrue(Host.waitFor(() -> "서버에 접속할 수 없습니다. 인터넷 접속 상태를 확인해 주세요.".equals(Host.alertText())));
		// After the refused port the login button is enabled again, so the user can retry.
		assertTrue(la.findViewById(R.id.login_btn_ok).isEnabled());
		assertFalse(Global.Login.IsLogin);
	}

	/**
	 * Update notes need an id. A single space counts as blank and gives a toast without starting
	 * anything. " ofc1 " is trimmed to ofc1 in the query of the URL that UpdateViewActivity loads.
	 * The all button keeps that query and swaps the view path for the list path.
	 */
	@Test
	public void updateNotesForTypedIdAndToastWithout() {
		host.start();
		LoginActivity la = host.open(host.main);
		Host.type(la, R.id.edit_id, " ");
		Host.click(la, R.id.btnUpdate);
		assertEquals("아이디를 입력한 후에 업데이트내용을 보실 수 있습니다.", Host.toast());
		assertNull(shadowOf(la).peekNextStartedActivity());

		Host.type(la, R.id.edit_id, " ofc1 ");
		Host.click(la, R.id.btnUpdate);
		UpdateViewActivity u = host.open(la);
		WebView wv = u.findViewById(R.id.uptv_wv);
		assertEquals("https://updates.example/updateview/view?type=B&id=ofc1&vername=1.0&vercode=1", shadowOf(wv).getLastLoadedUrl());
		Host.click(u, R.id.uptv_btn_all);
		assertEquals("https://updates.example/updateview/l?type=B&id=ofc1&vername=1.0&vercode=1", shadowOf(wv).getLastLoadedUrl());
		Host.click(u, R.id.uptv_btn_close);
		assertTrue(u.isFinishing());
	}

	@Test
	public void seventhChangeOfSaveBoxSkipsVersionCheck() {
		stub.command("gate ofc1 ver 9.9");
		int logins = seen()[0];
		host.start();
		LoginActivity la = host.open(host.main);
		// Six taps must still leave test mode off, so the switch is shown to need the seventh tap
		// exactly.
		for (int k = 0; k < 6; k++)
			Host.click(la, R.id.login_chk_save);
		assertFalse(Global.Login.TestMode);
		Host.click(la, R.id.login_chk_save);
		assertEquals("Test mode is on", Host.toast());
		assertTrue(Global.Login.TestMode);
		Host.type(la, R.id.edit_id, Host.ID);
		Host.type(la, R.id.edit_pw, Host.PW);
		// With test mode on, the newer server version 9.9 no longer blocks login. Login succeeds
		// and raises the stub's login count by exactly one.
		Host.click(la, R.id.login_btn_ok);
		assertTrue(Host.waitFor(() -> la.isFinishing()));
		assertEquals(LoginActivity.LA_RCODE_SUC, shadowOf(la).getResultCode());
		host.finished(la);
		assertTrue(Host.waitFor(() -> Global.Data.OrdList.size() > 0));
		assertEquals(logins + 1, seen()[0]);
	}

	@Test
	public void keepAliveAnsweredAndDroppedConnectionLogsInAgain() {
		host.startLoggedIn();
		int[] before = seen();
		// A short interval makes probes arrive quickly; the wait below needs two probes more than
		// the snapshot.
		Global.Config.KeepAlive = 1;
		Global.Config.KeepAliveCheck = 10;	// a slow answer on a busy machine is no lost server
		assertTrue(Host.waitFor(() -> seen()[1] >= before[1] + 2));
		assertEquals(before[0], seen()[0]);	// probes answered: no reconnect

		// Cleared so that the re-login toast awaited below can only come from the reconnection.
		ShadowToast.reset();
		long t = SystemClock.uptimeMillis();	// BrCli waits on Android's clock, which Robolectric runs
		// Cuts the live connection; the app must notice it, wait, and log in again.
		stub.command("tcp drop");
		assertTrue(Host.waitFor(() -> "재로그인하였습니다.".equals(ShadowToast.getTextOfLatestToast())));
		// The reconnect waits at least RetrySec seconds of uptime; for example, a RetrySec of 5
		// needs 5000 ms to pass.
		assertTrue(SystemClock.uptimeMillis() - t >= Global.Client.RetrySec * 1000);
		assertEquals(before[0] + 1, seen()[0]);
		assertTrue(Global.Login.IsLogin);
	}

	@Test
	public void requestLargerThanSendBufferArrivesWhole() {
		Main m = host.startLoggedIn();
		int n = stub.state.notices.size();
		String big = "공지".repeat(1500000);	// 9 MB, more than one non-blocking write takes
		Host.click(m, R.id.btn_noticeall);
		noticeDlg d = host.open(m);
		Host.type(d, R.id.not_txt_cnt, big);
		Host.click(d, R.id.not_btn_ok);
		assertTrue(Host.waitFor(() -> stub.state.notices.size() == n + 1));
		assertEquals(big, stub.state.notices.get(n).msg());
	}

	@Test
	public void restartedServiceLogsInFromSavedFiles() {
		host.startLoggedIn();	// saves crlogin and gssrvinfo
		host.stop();
		int logins = seen()[0];
		Application app = RuntimeEnvironment.getApplication();
		// Built by hand rather than through Host, so the test decides when the service starts and
		// which instance Main binds to.
		ServiceController<BrDataService> svc = Robolectric.buildService(BrDataService.class).create();
		ActivityController<Main> mc = null;
		try {
			// A null intent is what Android gives a service it re-creates on its own, so the login
			// can only come from the saved files.
			svc.get().onStartCommand(null, 0, 1);
			assertTrue(Host.waitFor(() -> seen()[0] == logins + 1));
			// Makes Main's bindService return this same service, so Main shows the orders and
			// carriers it has already loaded.
			shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BrDataService.class), svc.get().onBind(null));
			mc = Robolectric.buildActivity(Main.class).setup();
			assertTrue(Host.waitFor(() -> Global.Data.OrdList.size() > 0 && Global.Data.Gs.size() > 0));
			assertNull(shadowOf((Activity) mc.get()).getNextStartedActivityForResult());	// no login screen
		} finally {
			// Torn down even when an assertion fails, so a running service does not reach later
			// tests.
			if (mc != null)
				mc.pause().stop().destroy();
			svc.destroy();
		}
	}

	/**
	 * For the menu item and then the toolbar button, exit must cancel the notifications and stop
	 * BrDataService before System.exit runs, and Main must unbind the service.
	 */
	@Test
	public void exitStopsUnbindsAndCancelsBeforeExit() {
		Application app = RuntimeEnvironment.getApplication();
		for (int way = 0; way < 2; way++) {
			Main m = host.startLoggedIn();
			NotificationManager nm = (NotificationManager) m.getSystemService(Context.NOTIFICATION_SERVICE);
			// A notification must exist first, so that its cancellation at exit can be seen.
			assertTrue(Host.waitFor(() -> shadowOf(nm).size() > 0));	// "신규 오더가 있습니다."
			int unbound = shadowOf(app).getUnboundServiceConnections().size();
			Runnable tap = way == 0 ? () -> Host.menu(m, R.id.mni_exit) : () -> Host.click(m, R.id.tbtn_exit);
			String atExit = exitRefused(tap, () -> shadowOf(nm).size() + " " + shadowOf(app).getNextStoppedService().getComponent().getClassName());
			// The expected string reads as exit status 0, zero notifications left and
			// BrDataService already stopped at the moment of the exit call.
			assertEquals("0 0 " + BrDataService.class.getName(), atExit);
			assertTrue(Host.waitFor(() -> shadowOf(app).getUnboundServiceConnections().size() == unbound + 1));
			// Stopped on each pass so that the second way starts from a fresh login.
			host.stop();
		}
	}

	@Test
	public void errorLogCopiedAndKeptWhenUploadFails() throws Exception {
		host.start();
		// Emptied first, so the only entry to copy is the one written next.
		logUtil.delete();
		logUtil.w("earlier", new IllegalStateException("earlier fault"));
		File log = new File(logUtil.mPath), copy = new File(logUtil.mPath + "2");
		host.login(Host.ID, Host.PW);
		// The upload failure during login is logged to the same file, and the file is kept rather
		// than removed.
		assertTrue(Host.waitFor(() -> read(log).contains("webClient.postFile")));
		assertTrue(read(copy).contains("earlier fault"));
		assertTrue(log.exists());
	}

	@Test
	public void tickListenersRemovedByTheirIds() {
		TimerHelper.onTimerTick t = c -> {};
		// The same listener is added twice and gets two ids; each id must remove its own entry, in
		// either order.
		int a = TimerHelper.addOnTick(t), b = TimerHelper.addOnTick(t);
		TimerHelper.removeOnTick(a);
		TimerHelper.removeOnTick(b);	// threw once a's removal had moved b down a place
	}

	private LoginActivity tryLogin() {
		host.start();
		LoginActivity la = host.open(host.main);
		Host.type(la, R.id.edit_id, Host.ID);
		Host.type(la, R.id.edit_pw, Host.PW);
		Host.click(la, R.id.login_btn_ok);
		return la;
	}

	/** The stand-in's count of ofc1's good logins and keep-alive probes. */
	private static int[] seen() {
		// Locked on stub so that both counters are read together.
		synchronized (stub) {
			State.Office f = stub.state.office(Host.ID);
			return new int[] { f.logins, f.alives };
		}
	}

	private static Button button(AlertDialog d, String text) {
		return find((ViewGroup) shadowOf(d).getView(), text);
	}

	/**
	 * Depth-first search for the first Button whose text matches exactly; null when there is none.
	 */
	private static Button find(ViewGroup g, String text) {
		for (int k = 0; k < g.getChildCount(); k++) {
			View v = g.getChildAt(k);
			if (v instanceof Button && text.equals(((Button) v).getText().toString()))
				return (Button) v;
			if (v instanceof ViewGroup && find((ViewGroup) v, text) != null)
				return find((ViewGroup) v, text);
		}
		return null;
	}

	/** Runs tap with System.exit refused; gives the exit status and what state said when exit was called. */
	private static String exitRefused(Runnable tap, Supplier<String> state) {
		// A one-element array, so that the anonymous manager can record the result.
		String[] seen = new String[1];
		SecurityManager old = System.getSecurityManager();
		// Every permission check passes, so the app runs as usual and only exit is caught.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission p) {
			}

			@Override
			public void checkPermission(Permission p, Object context) {
			}

			@Override
			public void checkExit(int status) {
				// Only the first exit call is recorded, so state is read at the earliest moment of
				// the exit.
				if (seen[0] == null)
					seen[0] = status + " " + state.get();
				// Throwing is how a SecurityManager refuses the exit, so the JVM keeps running.
				throw new SecurityException("exit refused in the test");
			}
		});
		try {
			tap.run();
		} finally {
			// Put back even if tap throws, so the refusing manager never outlives this call.
			System.setSecurityManager(old);
		}
		// Null if the app never called System.exit.
		return seen[0];
	}

	private static String read(File f) {
		try {
			return new String(Files.readAllBytes(f.toPath()));
		} catch (Exception e) {
			// An empty string for a missing file, so callers waiting on contains() keep polling
			// until the file appears.
			return "";
		}
	}
}
