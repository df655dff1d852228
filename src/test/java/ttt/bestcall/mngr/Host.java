package ttt.bestcall.mngr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.StandIn;
import ttt.htong.mngr.Global;
import ttt.htong.mngr.LoginActivity;
import ttt.htong.mngr.service.BrDataService;

/**
 * Does the part of Android's work that Robolectric leaves undone: binds BrDataService for Main,
 * opens the activities that others start, hands finished ones' results back, and runs the paused
 * main looper while replies arrive on BrCli's thread.
 */
public class Host {
	public static final String ID = "ofc1", PW = "1234";

	/** A stand-in on free ports; the app reaches its http:// addresses through it as a proxy. */
	public static StandIn startStub() throws Exception {
		StandIn stub = new StandIn(new File("stubs/seed.txt"));
		stub.start(0, 0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + stub.httpPort());
		return stub;
	}

	private final ArrayList<ActivityController<? extends Activity>> mOpen = new ArrayList<>();
	private final ArrayList<Activity> mCaller = new ArrayList<>();
	private final ArrayList<Integer> mRequest = new ArrayList<>();
	private ServiceController<BrDataService> mSvc;
	public Main main;

	/** Starts the service and Main; Main, not logged in, opens the login screen. */
	public Main start() {
		Application app = RuntimeEnvironment.getApplication();
		mSvc = Robolectric.buildService(BrDataService.class).create();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BrDataService.class),
				mSvc.get().onBind(null));
		main = track(Robolectric.buildActivity(Main.class).setup(), null, -1).get();
		waitFor(() -> Global.Service.Service != null && shadowOf((Activity) main).peekNextStartedActivity() != null);
		return main;
	}

	/** Types id and password on the login screen and waits for the three lists. */
	public void login(String id, String pw) {
		LoginActivity la = open(main);
		((TextView) la.findViewById(R.id.edit_id)).setText(id);
		((TextView) la.findViewById(R.id.edit_pw)).setText(pw);
		la.findViewById(R.id.login_btn_ok).performClick();
		waitFor(() -> la.isFinishing());
		finished(la);
		waitFor(() -> Global.Data.OrdList.size() > 0 && Global.Data.Store.size() > 0 && Global.Data.Gs.size() > 0);
	}

	public Main startLoggedIn() {
		start();
		login(ID, PW);
		return main;
	}

	/**
	 * Takes the latest started activity off Robolectric's two lists (every start, and starts for a
	 * result) together; its request code, or -1.
	 */
	private static int take(Activity caller) {
		Intent i = shadowOf(caller).getNextStartedActivity();
		ShadowActivity.IntentForResult r = shadowOf(caller).peekNextStartedActivityForResult();
		if (r == null || r.intent != i)
			return -1;
		shadowOf(caller).getNextStartedActivityForResult();
		return r.requestCode;
	}

	/** Opens the activity that caller started last. */
	@SuppressWarnings("unchecked")
	public <T extends Activity> T open(Activity caller) {
		idle();
		Intent i = shadowOf(caller).peekNextStartedActivity();
		int request = take(caller);
		try {
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
			return (T) track(Robolectric.buildActivity(cls, i).setup(), caller, request).get();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	private <T extends Activity> ActivityController<T> track(ActivityController<T> c, Activity caller, int request) {
		mOpen.add(c);
		mCaller.add(caller);
		mRequest.add(request);
		idle();
		// Android answers a permission request with its own screen, not one of the app's.
		Intent i;
		while ((i = shadowOf(c.get()).peekNextStartedActivity()) != null && i.getComponent() == null)
			take(c.get());
		return c;
	}

	/** Hands a finished activity's result to its caller and destroys it. */
	public void finished(Activity a) {
		for (int k = 0; k < mOpen.size(); k++) {
			if (mOpen.get(k).get() != a)
				continue;
			Activity caller = mCaller.get(k);
			if (caller != null && mRequest.get(k) >= 0)
				shadowOf(caller).receiveResult(a.getIntent(), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
			mOpen.remove(k).pause().stop().destroy();
			mCaller.remove(k);
			mRequest.remove(k);
			idle();
			return;
		}
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until cond holds, at most 15 s. */
	public static boolean waitFor(BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			idle();
			if (cond.getAsBoolean())
				return true;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				break;
			}
		}
		return false;
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The row that the activity's list shows at the position, as its adapter makes it. */
	public static View row(Activity a, int list, int pos) {
		ListView l = a.findViewById(list);
		return l.getAdapter().getView(pos, null, l);
	}

	public static void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	public static void click(Activity a, int id) {
		View v = a.findViewById(id);
		v.performClick();
		idle();
	}

	/** The latest alert dialog, its message shown. */
	public static AlertDialog alert() {
		idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	public static String alertText() {
		AlertDialog d = alert();
		return d == null ? null : shadowOf(d).getMessage().toString();
	}

	public static void press(int which) {
		alert().getButton(which).performClick();
		idle();
	}

	/** Picks an options-menu item, as a tap on it would. */
	public static void menu(Activity a, int itemId) {
		shadowOf(a).clickMenuItem(itemId);
		idle();
	}

	/** Picks a context-menu item of the row at position of Main's tab (0 orders, 1 stores, 2 carriers; header rows count). */
	public static void contextItem(Main m, int tab, int position, int itemId) {
		m.getTabHost().setCurrentTab(tab);
		final AdapterView.AdapterContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(null, position, 0);
		m.onContextItemSelected(new RoboMenuItem(itemId) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return info;
			}
		});
		idle();
	}

	/** Taps entry which of the latest list dialog. */
	public static void chooseItem(int which) {
		shadowOf(alert()).clickOnItem(which);
		idle();
	}

	public static String toast() {
		idle();
		return ShadowToast.getTextOfLatestToast();
	}

	/** Closes everything this host opened, so the next test starts clean. */
	public void stop() {
		for (int k = mOpen.size() - 1; k >= 0; k--) {
			try {
				mOpen.get(k).pause().stop().destroy();
			} catch (RuntimeException e) {
				// already finished
			}
		}
		mOpen.clear();
		mCaller.clear();
		mRequest.clear();
		if (mSvc != null)
			mSvc.destroy();
		mSvc = null;
		Global.Login.IsLogin = false;
		Global.Login.mShOfcs = null;
		Global.Service.Service = null;
		Global.Data.OrdList.clear();
		Global.Data.Store.clear();
		Global.Data.Gs.clear();
	}
}
