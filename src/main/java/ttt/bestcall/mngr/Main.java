/*
 * Runs the main screen as three tabs that list orders, stores and gs entries, all held in
 * Global.Data. Each user action becomes a bn request sent to BrDataService through Global.Service.
 * Replies come back through a Messenger built on CliHandler and arrive at handleMsg or doHandle,
 * and handleRequest applies each br reply to the shared lists before telling the matching adapter
 * to redraw. onCreate must load preferences, wire the views, start and bind the service, and then
 * build the tabs in init, because later handlers expect the adapters and header views to exist. A
 * TimerHelper tick recomputes each order's wait time, and the static INST lets the tick and other
 * screens reach the live instance.
 */
package ttt.bestcall.mngr;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import bn.srv.bnCfg;
import bn.srv.bnCrCfg;
import bn.srv.bnGsAssign;
import bn.srv.bnGsAssignCancel;
import bn.srv.bnGsChange;
import bn.srv.bnGsList;
import bn.srv.bnLogin;
import bn.srv.bnManInf;
import bn.srv.bnOrdList;
import bn.srv.bnOrdState;
import bn.srv.bnStoreList;
import bn.srv.bnStoreState;
import bn.srv.bnSummary;
import bn.srv.bnType;
import bn.srv.brAnswer;
import bn.srv.brAskShare;
import bn.srv.brAssign;
import bn.srv.brCfg;
import bn.srv.brData;
import bn.srv.brDone;
import bn.srv.brGsAssign;
import bn.srv.brGsAssignCancel;
import bn.srv.brGsChange;
import bn.srv.brGsList;
import bn.srv.brGsReg;
import bn.srv.brGsState;
import bn.srv.brLogin;
import bn.srv.brNew;
import bn.srv.brOrdList;
import bn.srv.brOrdState;
import bn.srv.brPickup;
import bn.srv.brPolicy;
import bn.srv.brShareState;
import bn.srv.brStConState;
import bn.srv.brStoreList;
import bn.srv.brStoreReg;
import bn.srv.brStoreState;
import bn.srv.brSummary;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import nn.com.askType;
import nn.com.cfgItem;
import nn.com.changeState;
import nn.com.changeStateHelper;
import nn.com.gsInf;
import nn.com.gsState;
import nn.com.gsStateType;
import nn.com.officeItem;
import nn.com.ordInf;
import nn.com.ordState;
import nn.com.payState;
import nn.com.stConState;
import nn.com.stConStateType;
import nn.com.storeInf;
import nn.ncallui.MessageBox;
import nn.ncallui.Util;
import nn.util.logUtil;
import nn.util.prefUtil;

import ttt.htong.gps.MapActivity;
import ttt.htong.mngr.ChargeActivity;
import ttt.htong.mngr.ChargeDlg;
import ttt.htong.mngr.CliHandler;
import ttt.htong.mngr.EstmActivity;
import ttt.htong.mngr.Global;
import ttt.htong.mngr.GsInfActivity;
import ttt.htong.mngr.GsListAdaptor;
import ttt.htong.mngr.GsRegAcitivity;
import ttt.htong.mngr.LoginActivity;
import ttt.htong.mngr.LoginDlgxx;
import ttt.htong.mngr.OfficeOptionActivity;
import ttt.htong.mngr.OfficeStateActivity;
import ttt.htong.mngr.Option;
import ttt.htong.mngr.OrdInfoActivity;
import ttt.htong.mngr.OrdRegDlg;
import ttt.htong.mngr.OrderListAdaptor;
import ttt.htong.mngr.ShAskActivity;
import ttt.htong.mngr.ShOfcActivity;
import ttt.htong.mngr.StoreAddrActivity;
import ttt.htong.mngr.StoreAddrEdit;
import ttt.htong.mngr.StoreInfAcitivity;
import ttt.htong.mngr.StoreListAdaptor;
import ttt.htong.mngr.StoreRegActivity;
import ttt.htong.mngr.TimerHelper;
import ttt.htong.mngr.cliEvent;
import ttt.htong.mngr.listType;
import ttt.htong.mngr.noticeDlg;
import ttt.htong.mngr.service.BrDataService;
import ttt.htong.mngr.service.NotiManager;
import ttt.htong.mngr.service.ServiceHandler;

public class Main extends TabActivity {

    /**
     * Request codes for startActivityForResult. onActivityResult switches on them, so each value
     * must stay unique. ACTIVITY_GSREG has no case there, and its outcome reaches the list through
     * the GSREG reply instead.
     */
    public static final int ACTIVITY_OPTION = 101;
	public static final int ACTIVITY_STOREREG = 102;
    public static final int ACTIVITY_STOREEDIT = 103;
    public static final int ACTIVITY_STOREINFO = 104;
    public static final int ACTIVITY_GSINFO = 105;
    public static final int ACTIVITY_LOGIN = 106;
    public static final int ACTIVITY_GSREG = 107;

	/**
	 * Tab indices that match the order in which init adds the three tabs. refresh and
	 * onContextItemSelected compare getCurrentTab() against them, so reordering the addTab calls
	 * means changing these values too.
	 */
	public static final int LIST_ORD = 0;
	public static final int LIST_STORE = 1;
	public static final int LIST_GS = 2;

	/**
	 * Set to the newest instance in onCreate and never cleared in this class. The timer tick, the
	 * MessageBox calls and handleEvent's device id lookups all go through it.
	 */
	public static Main INST = null;
	/**
	 * Holds the index returned by TimerHelper.addOnTick in init. The value -1 means no listener
	 * was registered, and onDestroy checks for that before removing one.
	 */
	private int mTickIdx = -1;
	public static LoginDlgxx LOGINDLGxx = null;
	
	/**
	 * Set through registerOrdReg. handleRequest forwards replies tagged cliData 100 to it and
	 * drops them while it is null.
	 */
	private OrdRegDlg mOrdReg = null;
	private boolean mFirstRun = false;

	/**
	 * showTopStatus writes the whole status line into this view: the mode, both limits and the
	 * shared offices, not only the assign limit.
	 */
	private TextView mTxtAllAsLimit = null;
	private TextView mTxtAssignMode = null;
    private TextView mTxtAllCallShow = null;
	
	private Button mBtnNtcAll = null;
	private Button mBtnNtcGsAll = null;
	private Button mBtnNoFling = null;
	private Button mBtnFling = null;
	
	private TextView mTxtShare = null;
	private Button mBtnMenu = null;
	
	/**
	 * Callback for the positive button in askMsg. It receives the tag object passed to askMsg, so
	 * one listener can act on the item the dialog was shown for, as the store-disable branch does.
	 */
	public interface onOkListenner {
		public void onOk(Object obj);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 전역에서 접근할 인스턴스
		INST = this;
		
		// requestWindowFeature must come before setContentView, and setFeatureInt only takes
		// effect after both, so the custom title layout is applied in this order.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_main);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.window_title);
		
		// Points logUtil at a file under the app's private files directory before anything else in
		// onCreate can log.
		logUtil.mPath = getFilesDir().getAbsolutePath() + "/htofc_log";
		
		try {
			// loadPreference runs before init, so mStHeader, mGsHeader, mlStore and mlGs are still
			// null here. Its layoutListHeader and refreshList calls therefore pass through their
			// null checks and do nothing.
			loadPreference();
			
            getView();
			
			// Binding service.
			if (!Global.Service.isRunning(this))
				startService(new Intent(this, BrDataService.class));
			
			// The bind runs on a worker thread, and once it connects, mConnection stores the
			// Messenger and registers this screen as a client. When a Messenger is already set
			// from an earlier instance, no new bind is made and the existing one stays in use.
			if (Global.Service.Service == null) {
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						try {
							bindService(new Intent(Main.this, BrDataService.class), mConnection, Context.BIND_AUTO_CREATE);
						} catch (Exception e) {
							
							Log.e("Main.onCreate", "bindService error", e);
							logUtil.w("Main.onCreate", e);
						}
					}
				}).start();
				
				Log.i("Main.onCreate", "Service binded");
			} else {
				Log.i("Main.onCreate", "Service is not binded");
			}
			
			// Global.init needs this Context and must run before init, because init reads
			// Global.Config.HeaderName and builds its adapters on the Global.Data lists.
			Global.init(this);
			init();
			
			if (Global.Login.IsLogin) {
				updateSummary();
				updateRemain();
			}
		} catch (Exception e) {
			Log.e("Main", "", e);
			logUtil.w("Main.onCreate", e);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		// 위 메소드는 간단하게 말해 menu의 resources를 고대로 menu 객체로 복제한다
		
		MenuItem mnGps = menu.findItem(R.id.menu_gps);
		menu.findItem(R.id.menu_storereg);
		menu.findItem(R.id.menu_forcemode);
		
		// The GPS entry is made visible only when the office config enables UseDistPay. Otherwise
		// it keeps the visibility set in the menu resource.
		if (Global.OfcCfg.UseDistPay && mnGps != null)
			mnGps.setVisible(true);
			
		return true;
	}
	
    @Override
    public boolean onPrepareOptionsMenu (Menu menu) {
        // The title offers the opposite of the stored toolbar state. With pref_toolbar true, which
        // is the default, it offers to hide the toolbar; with false it offers to show it.
        MenuItem item = menu.findItem(R.id.menu_toolbar);
        if (item != null) {
            boolean curStat = prefUtil.getBoolean(this, "pref_toolbar", true);
            item.setTitle((curStat ? "툴바 숨기기" : "툴바 보기"));
        }

        return super.onPrepareOptionsMenu(menu);
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		Intent i = null;
		
		try {
			// Handle item selection
			switch (item.getItemId()) {
			case R.id.mni_refresh: // 새로고침
                refresh();
				break;
			case R.id.menu_settings: // Option
				i = new Intent(this, Option.class);
				startActivityForResult(i, ACTIVITY_OPTION);
				break;
			case R.id.menu_storereg:
				i = new Intent(this, StoreRegActivity.class);
				startActivityForResult(i, ACTIVITY_STOREREG);
				break;
			case R.id.menu_gsreg:
				i = new Intent(this, GsRegAcitivity.class);
				startActivityForResult(i, ACTIVITY_GSREG);
				break;
			case R.id.mni_exit:
				// The exit path stops the service, cancels all notifications and then ends the
				// process with System.exit, because onKeyDown blocks the back key.
				stopBrService();
				new NotiManager(this, "").cancelAll();
				System.exit(0);
				break;
			case R.id.menu_officestat:
				i = new Intent(this, OfficeStateActivity.class);
				startActivity(i);
				break;
			case R.id.menu_gps:
				i = new Intent(this, MapActivity.class);
				startActivity(i);
				break;
			case R.id.menu_officesetting:
				i = new Intent(this, OfficeOptionActivity.class);
				startActivity(i);
				break;
			case R.id.menu_forcemode:
                askForceMode();
				break;
			case R.id.menu_allaslimit:
                askAllAsLimit();
				break;
			case R.id.menu_allcallshow:
                askAllShowLimit();
				break;
			case R.id.menu_estm:
				// 견적보기
				i = new Intent(this, EstmActivity.class);
				startActivity(i);
				break;
            case R.id.menu_card:
                openCardLookup();
                break;
            case R.id.menu_share:
                // 협력사보기/수정
                i = new Intent(this, ShOfcActivity.class);
                startActivity(i);
                break;
            // Flips the stored flag and hides or shows the scroll view to match.
            // onPrepareOptionsMenu and getView read the same pref_toolbar value next time.
            case R.id.menu_toolbar:
                boolean curTbStat = prefUtil.getBoolean(this, "pref_toolbar", true);
                HorizontalScrollView hsvToolbar = (HorizontalScrollView)findViewById(R.id.main_toolbar);
                hsvToolbar.setVisibility((curTbStat ? View.GONE : View.VISIBLE));
                prefUtil.save(this, "pref_toolbar", !curTbStat);
                break;
			}
		} catch (Exception e) {
			Log.e("Main", "", e);
			logUtil.w("Main.onOptionItemSelected", e);
		}
		// Returns the superclass result even for handled items. Exceptions from any branch are
		// logged and swallowed.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming the back key means it cannot leave this screen. Leaving goes through the exit
		// menu item or the exit toolbar button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		
		switch (requestCode) {
		// After the Option screen returns, preferences are read back into Global.Pref and all
		// three lists are redrawn, since their colours, font size and columns may have changed.
		// The Pref string is then saved to prefinfo, the login is saved when SaveLogin is on, and
		// the keep-screen-on flag is applied again.
		case ACTIVITY_OPTION:
			try {
				loadPreference();
				
				refreshList(listType.ordList);
				refreshList(listType.store);
				refreshList(listType.gs);

                Global.Util.saveFileText(getFilesDir() + "/prefinfo", Global.Pref.toString(), false);
                if (Global.Pref.SaveLogin)
                    Global.Util.saveLogin(this);

                checkScreenOption();
            } catch (Exception ex) {
				Log.e("Main", "onActivityResult", ex);
				logUtil.w("Main.onActivityResult", ex);
			}
				
			break;
		case ACTIVITY_STOREREG:
			try {
				// A result code of 100 from store registration triggers a full store list reload.
				// Any other result, including a back press, leaves the list as it is.
				if (resultCode == 100) {
					bnStoreList slReq = new bnStoreList(0, 0, false, "", "");
					Global.Service.sendToService(slReq);
				}
			} catch (Exception ex) {
				Log.e("Main", "onActivityResult", ex);
				logUtil.w("Main.onActivityResult", ex);
			}
			
			break;
		case ACTIVITY_STOREEDIT:
			try {
				if (resultCode == 100) {
					bnStoreList slReq = new bnStoreList(0, 0, false, "", "");
					Global.Service.sendToService(slReq);
				}
			} catch (Exception ex) {
				Log.e("Main", "onActivityResult", ex);
				logUtil.w("Main.onActivityResult", ex);
			}
			
			break;
		case ACTIVITY_STOREINFO: // 가맹점정보
			try {
				// The store info and gs info screens report a change with 300. The store list is
				// reloaded with the same request that registration uses, and the gs list with
				// first argument 1, as refresh does.
				if (resultCode == 300) {
					bnStoreList slReq = new bnStoreList(0, 0, false, "", "");
					Global.Service.sendToService(slReq);
				}
			} catch (Exception ex) {
				Log.e("Main", "onActivityResult", ex);
				logUtil.w("Main.onActivityResult", ex);
			}
			
			break;
		case ACTIVITY_GSINFO:
			try {
				if (resultCode == 300) {
					bnGsList glReq = new bnGsList(1, "", "", 0, "CR_NAME", "");
					Global.Service.sendToService(glReq);
				}
			} catch (Exception ex) {
				Log.e("Main", "onActivityResult", ex);
				logUtil.w("Main.onActivityResult", ex);
			}
			
			break;
		case ACTIVITY_LOGIN:
			try {
				// A result of 200 from the login screen stops the service and finishes this
				// screen. Any other result leaves both running.
				if (resultCode == 200) {
					stopBrService();
					finish();
				}
			} catch (Exception ex) {
				Log.e("Main", "onActivityResult", ex);
				logUtil.w("Main.onActivityResult", ex);
			}

			break;
		}
	}

	/**
	 * Copies SharedPreferences into the static Global.Pref and Global.List fields. Most keys
	 * default to the current Global value, so a missing key keeps what is already set. Afterwards
	 * it lays out the list headers and redraws the store and gs lists, and both steps do nothing
	 * until init has created those views.
	 */
	private void loadPreference() {
		try {
			String defaultAlarm;
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
			Global.Pref.SaveLogin = pref.getBoolean("pf_savelogin", true);
			
			defaultAlarm = Global.SoundUtil.getDefaultAlarm(this);
			
			// On a first run, all three alarm sounds are set to the system default and saved
			// choices are ignored. In that case Cancel, SelfVol and the two alarm switches keep
			// their earlier Global values.
			if (mFirstRun) {
				Global.Pref.Alarm.Order = defaultAlarm;
				Global.Pref.Alarm.Assign = defaultAlarm;
				Global.Pref.Alarm.Complete = defaultAlarm;
			} else {
				Global.Pref.Alarm.Order = pref.getString("pf_alarm", defaultAlarm);
				Global.Pref.Alarm.Assign = pref.getString("pf_alarm_assign", defaultAlarm);
				Global.Pref.Alarm.Complete = pref.getString("pf_alarm_complete", defaultAlarm);
                Global.Pref.Alarm.Cancel = pref.getString("pf_alarm_cancel", defaultAlarm);

				// Defaults apply when a key is absent: self volume 50, with both the self-volume
				// switch and the default-alarm switch on.
				Global.Pref.Alarm.SelfVol = pref.getInt("pf_selfvol", 50);

				Global.Pref.Alarm.UseSelfVol = pref.getBoolean("pf_use_selfvol", true);
				Global.Pref.Alarm.UseDefAlarm = pref.getBoolean("pf_alarm_def", true);
			}
			
			Global.Pref.Volume = pref.getInt("pf_volume", Global.Pref.Volume);
			// Parses OrdWidth.Inf from the stored string. The fallback is its own serialized form,
			// so an absent key leaves the current widths unchanged.
			Global.Pref.OrdWidth.Inf.from(pref.getString("pf_wid", Global.Pref.OrdWidth.Inf.toString()));

			// Writes the id and password to their files under getFilesDir only while logged in,
			// with SaveLogin on and both values non-null.
			if (Global.Login.IsLogin) {
				if (Global.Pref.SaveLogin && Global.Login.Id != null && Global.Login.Pw != null) {
					Global.Util.saveFileText(getApplicationContext().getFilesDir() + Global.Login.IdFile, Global.Login.Id, true);
					Global.Util.saveFileText(getApplicationContext().getFilesDir() + Global.Login.PwFile, Global.Login.Pw, true);
				}
			}
			
			Global.List.FontSize = pref.getInt("pf_ord_fontsize", Global.List.FontSize);
			Global.List.Color.None = pref.getInt("pf_ord_default", Global.List.Color.None);
			Global.List.Color.Delivery = pref.getInt("pf_ord_delivery", Global.List.Color.Delivery);
			Global.List.Color.Complete = pref.getInt("pf_ord_complete", Global.List.Color.Complete);
			Global.List.Color.Card = pref.getInt("pf_ord_card", Global.List.Color.Card);
			Global.List.Color.Cancel = pref.getInt("pf_ord_cancel", Global.List.Color.Cancel);
			Global.List.Color.StoreDisable = pref.getInt("pf_store_disable", Global.List.Color.StoreDisable);
			Global.List.Color.ChgAsign = pref.getInt("pf_ord_chasn", Global.List.Color.ChgAsign);
			Global.List.Color.Pack = pref.getInt("pf_ord_pack", Global.List.Color.Pack);
			// Only the pickup colour defaults to 0 instead of the current Global value. ColorDiff
			// defaults to false.
			Global.List.Color.Pickup = pref.getInt("pf_ord_pickup", 0);
			Global.List.Color.ColorDiff = pref.getBoolean("pf_color_diff", false);
				
			// The stored keys record hiding and the Global flags record showing, so each value is
			// negated. For example, pf_gslist_hide_id true gives mShowId false.
			Global.Pref.GsList.mShowRemain = !pref.getBoolean("pf_gslist_hide_remain", false);
			Global.Pref.GsList.mShowId = !pref.getBoolean("pf_gslist_hide_id", false);
			Global.Pref.StList.mShowId = !pref.getBoolean("pf_stlist_hide_id", false);
			Global.Pref.StList.mShowRemain = !pref.getBoolean("pf_stlist_hide_remain", false);
 			Global.Pref.TogglePenalty = pref.getBoolean("pf_togglepenalty", false);
			// Uses 300 when pf_tolength has never been saved.
			Global.Pref.ToLength = pref.getInt("pf_tolength", 300);

			layoutListHeader();
			refreshList(listType.gs);
			refreshList(listType.store);
		} catch (Exception e) {
			Log.e("Main", "loadPreference", e);
			logUtil.w("Main.loadPreference", e);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes only this instance's tick listener. The index is still -1 if init never ran.
		if (mTickIdx >= 0)
			TimerHelper.removeOnTick(mTickIdx);
		
		// Unregistering and unbinding run on a worker thread. The unregister message carries
		// mMessenger so the service can match this client. Global.Service.Service is cleared
		// afterwards, so the next onCreate binds again.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try
				{
					// Unregister Activity!
					Message msg = Message.obtain(null, ServiceHandler.MSG_UNREGISTER_CLIENT);
					msg.replyTo = mMessenger;
					Global.Service.sendToService(msg);
					
					// Unbind our service if it was binded.
					if (Global.Service.isRunning(Main.this)) {
						unbindService(mConnection);
					}
					
					Global.Service.Service = null;
					
					Log.i("Main.onDestroy", "Unbind service.");
				} catch (Exception e) {
					Log.e("Main", "onDestroy", e);
					logUtil.w("Main.onDestroy", e);
				}
			}
		}).start();
	}
	
	/**
	 * Shows or hides the id and remain columns of the store and gs list headers from the
	 * Global.Pref show flags. Views missing from a header layout are skipped, and nothing happens
	 * before init inflates the headers.
	 */
	private void layoutListHeader() {
		try {
			if (mStHeader != null) {
				View vId = mStHeader.findViewById(R.id.stheader_id);
				if (vId != null)
					vId.setVisibility(Global.Pref.StList.mShowId ? View.VISIBLE : View.GONE);
				
				View vr = mStHeader.findViewById(R.id.stheader_remain);
				if (vr != null)
					vr.setVisibility(Global.Pref.StList.mShowRemain ? View.VISIBLE : View.GONE);
			}
			
			if (mGsHeader != null) {
				View vId = mGsHeader.findViewById(R.id.gsheader_id);
				if (vId != null)
					vId.setVisibility(Global.Pref.GsList.mShowId ? View.VISIBLE : View.GONE);
				
				View vr = mGsHeader.findViewById(R.id.gsheader_remain);
				if (vr != null)
					vr.setVisibility(Global.Pref.GsList.mShowRemain ? View.VISIBLE : View.GONE);
			}
		} catch (Exception e) {
			Log.e("", "", e);
			logUtil.w("Main.layoutListHeader", e);
		}
	}
	
	private View mGsHeader;
	private View mStHeader;
	
	/**
	 * Builds the tab host and the three list views. Each adapter is built on the Global.Data list
	 * that handleRequest fills, so after a change refreshList only has to call
	 * notifyDataSetChanged. This method also registers the tick that updates order wait times and
	 * starts TimerHelper.
	 */
	private void init() {
		setTitle(Global.Config.HeaderName);

		boolean isGxNote = isOverIcecream();
		
		TabHost MainTab = getTabHost();
		MainTab.setup();
		
		// Tabs are added in the order that LIST_ORD, LIST_STORE and LIST_GS expect.
		TabHost.TabSpec spc = MainTab.newTabSpec("tab_list");
		spc.setContent(R.id.tab_list);
		spc.setIndicator("현황");
		MainTab.addTab(spc);
		
		spc = MainTab.newTabSpec("tab_store");
		spc.setContent(R.id.tab_store);
		spc.setIndicator("상점");
		MainTab.addTab(spc);

		spc = MainTab.newTabSpec("tab_gs");
		spc.setContent(R.id.tab_gs);
		spc.setIndicator("기사");
		MainTab.addTab(spc);
		
		// layout setting.
		int tabTextColor = Color.WHITE, tabTextSize = 22;
		// Styles every tab indicator. The casts assume each indicator is a RelativeLayout whose
		// second child is the title TextView. Text is centred on ICE_CREAM_SANDWICH and later, and
		// top-aligned before that.
		for (int i = 0; i < MainTab.getTabWidget().getChildCount(); i++) {
			RelativeLayout relLayout = (RelativeLayout)MainTab.getTabWidget().getChildAt(i);
			TextView tv = (TextView)relLayout.getChildAt(1);
			tv.setTextSize(tabTextSize);
			tv.setTextColor(tabTextColor);
			tv.setPaintFlags(tv.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
			tv.setGravity(isGxNote ? Gravity.CENTER : Gravity.TOP);
			tv.setSingleLine(false);
			tv.getLayoutParams().height = LayoutParams.FILL_PARENT;
			tv.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
		}
		
		ListView lOrd = (ListView) findViewById(R.id.lord);
		// The order list has no header view, so click and context-menu positions index
		// Global.Data.OrdList directly.
		OrderListAdaptor orderAdapter = new OrderListAdaptor(this, R.layout.litem_header, Global.Data.OrdList);
		// ListView의 아답터를 설정한다 결국 데이터 출력은 아답터를 거쳐 출력
		lOrd.setAdapter(orderAdapter);

		lOrd.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parentView, View clickedView, int position, long id) {
				// Only the order's SEQ is passed, as the ORD extra; the order object itself is not
				// sent.
				ordInf o = Global.Data.OrdList.get(position);
				Intent i = new Intent(Main.this, OrdInfoActivity.class);
				i.putExtra("ORD", o.SEQ);
				startActivity(i);
			}
			
		});
		
		// 해당 view 객체에 대해서 context menu를 설정한다
		// context menu의 경우 long click시 popup으로 보여지는 메뉴
		registerForContextMenu(lOrd);

		mlStore = (ListView) findViewById(R.id.lstore);
		// Adding the header before setAdapter makes the ListView wrap the adapter in a
		// HeaderViewListAdapter, which is why refreshList unwraps it. Every position from this
		// list is therefore one higher than the matching Global.Data.Store index.
		mStHeader = getLayoutInflater().inflate(R.layout.litem_store_header, null, false);
		mlStore.addHeaderView(mStHeader, null, false);
		// 매장 목록을 출력할 ListView를 설정
		StoreListAdaptor storeAdpt = new StoreListAdaptor(this, R.layout.litem_store, Global.Data.Store);
		mlStore.setAdapter(storeAdpt);
		registerForContextMenu(mlStore);
		mlStore.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parentView, View clickedView,
					int position, long id) {
				// 상점정보 보기로 이동 (헤더 제외)
				position -= 1;
				// The header shift means position 1 becomes store index 0. Position 0 is the
				// header, which addHeaderView made non-selectable, and the range check rejects it
				// anyway.
				if (position >= 0 && Global.Data.Store.size() > position) {
					storeInf s = Global.Data.Store.get(position);
					if (s != null) {
						Intent iStoreInf = new Intent(Main.this, StoreInfAcitivity.class);
						// Passes the store as the string built by Global.Util.storeToString. The
						// result comes back to onActivityResult under ACTIVITY_STOREINFO.
						iStoreInf.putExtra("info", Global.Util.storeToString(s));
						startActivityForResult(iStoreInf, ACTIVITY_STOREINFO);
					}
				}
			}
			
		});

		mlGs = (ListView) findViewById(R.id.lcarrier);
		mGsHeader = getLayoutInflater().inflate(R.layout.litem_gs_header, null, false);
		mlGs.addHeaderView(mGsHeader, null, false);
		
		GsListAdaptor gsAdpt = new GsListAdaptor(this, R.layout.litem_gs, Global.Data.Gs);
		mlGs.setAdapter(gsAdpt);
		registerForContextMenu(mlGs);
		
		mlGs.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parentView, View clickedView,
					int position, long id) {
				// 기사정보 보기로 이동 (헤더 제외)
				position -= 1;
				// Uses the same header shift as the store list. The gs index itself is passed as
				// gsidx, so it refers to the order of Global.Data.Gs at the moment of the click.
				if (Global.Data.Gs.size() > position) {
					gsInf g = Global.Data.Gs.get(position);
					if (g != null) {
						Intent i = new Intent(Main.this, GsInfActivity.class);
						i.putExtra("gsidx", position);
						startActivityForResult(i, ACTIVITY_GSINFO);
					}
				}
			}
			
		});

		layoutListHeader();
		// Ticks are routed through INST, so they reach whichever Main last ran onCreate. onDestroy
		// removes this Main's listener.
		mTickIdx = TimerHelper.addOnTick(new TimerHelper.onTimerTick() {
			@Override
			public void onTick(int elapsedSec) {
				INST.onTimerTick(elapsedSec);
			}
		});

		TimerHelper.start();
		
	}

	/**
	 * True on API level 14 or later. It only controls the gravity of the tab titles.
	 */
	private boolean isOverIcecream() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}
	
	/**
	 * Shows a cancelable dialog that leaves out a null title or message and drops any button whose
	 * text is null. OK passes tag to evListen and then dismisses, so evListen must not be null
	 * whenever okTxt is given. Cancel only closes the dialog.
	 */
	public void askMsg(String title, String msg, String okTxt, String cancelTxt, final Object tag, final onOkListenner evListen) {
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setCancelable(true);
		if (title != null)
			bld.setTitle(title);
		
		if (msg != null)
			bld.setMessage(msg);
		
		if (okTxt != null) {
			bld.setPositiveButton(okTxt, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dlg, int id) {
					evListen.onOk(tag);
					dlg.dismiss();
				}
			});
		}
		
		if (cancelTxt != null) {
			bld.setNegativeButton(cancelTxt, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dlg, int id) {
					dlg.cancel();
				}
			});
		}
		
		Dialog dlg = bld.create();
		dlg.show();
	}
	
    /**
     * Applies the same enabled state to every item, so each entry must be non-null, meaning its id
     * must exist in the inflated menu.
     */
    private void enableMenu(MenuItem[] mi, boolean enable) {
        for (int i=0; i<mi.length; i++)
            mi[i].setEnabled(enable);
    }

    /**
     * Sets order context items from the order state; items not disabled keep their state from the
     * resource. Deleted orders get all six disabled. An ASSEQ of 0 or less leaves only assign and
     * cancel enabled. An assignment with DONETIME set disables assign, change and cancel-assign.
     * Otherwise a CRNO above 0 disables only assign. The checks run in this order and the first
     * match wins.
     */
    private void setOrdMenu(ContextMenu menu, ordInf o) {
        MenuItem mAs = menu.findItem(R.id.cmi_oid_assign);
        MenuItem mChgGs = menu.findItem(R.id.cmi_oid_chggs);
        MenuItem mCcAs = menu.findItem(R.id.cmi_oid_cancelassign);
        MenuItem mDone = menu.findItem(R.id.cmi_oid_done);
        MenuItem mCard = menu.findItem(R.id.cmi_oid_carddone);
        MenuItem mCc = menu.findItem(R.id.cmi_oid_cancel);

        if (o.DEL) {
            enableMenu(new MenuItem[] {mAs, mChgGs, mCcAs, mDone, mCard, mCc}, false);
        } else {
            if (o.ASSEQ <= 0) {
                // 미배정, 강제배정
                enableMenu(new MenuItem[] {mChgGs, mCcAs, mDone, mCard}, false);
            } else if (o.ASSEQ > 0 && o.DONETIME != null) {
                // 완료
                enableMenu(new MenuItem[] {mAs, mChgGs, mCcAs}, false);
            } else if (o.CRNO > 0) {
                // 배정됨
                enableMenu(new MenuItem[] {mAs}, false);
            }
        }
    }

	/**
	 * Inflates the menu for the list whose view id was pressed. Only the order menu gets its items
	 * adjusted and a title with the route.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		ordInf o;
		String title;

		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

		switch (v.getId()) {
		case R.id.lord:
			getMenuInflater().inflate(R.menu.orderinfo_menu, menu);

            if (info.position > -1) {
                o = Global.Data.OrdList.get(info.position);
                setOrdMenu(menu, o);

                // Replaces a null FROM or TO with empty text. For example, FROM "A" with TO null
                // gives "(A-)".
                title = "(" + (o.FROM != null ? o.FROM : "") + "-" + (o.TO != null ? o.TO : "") + ")";

                menu.setHeaderTitle("메뉴 " + title);
            }

			break;
		case R.id.lstore:
			getMenuInflater().inflate(R.menu.store_menu, menu);
			menu.setHeaderTitle("메뉴");
			break;
		case R.id.lcarrier:
			getMenuInflater().inflate(R.menu.charge_menu, menu);
			menu.setHeaderTitle("메뉴");
			break;
		}
	}
	
	/**
	 * Picks the branch from the current tab index, not from the view the menu was opened on. Store
	 * and gs positions are shifted down by one for their headers. Returns true after any branch is
	 * handled, and false when anything throws, such as a bad menu info or index.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		TabHost MainTab = getTabHost();
		final int tabIdx = MainTab.getCurrentTab();
		storeInf s = null;
		int mid = -1;

        try {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
            mid = item.getItemId();

            switch (tabIdx) {

            /**
             * 현황
             */
            case LIST_ORD:
                final ordInf o = Global.Data.OrdList.get(info.position);
                String title = "(" + (o.FROM != null ? o.FROM : "") + "-" + (o.TO != null ? o.TO : "") + ")";
                if (o != null) {
                    switch (mid) {
                        case R.id.cmi_oid_assign: // 배정
                            AlertDialog.Builder b = new AlertDialog.Builder(this);
                            b.setTitle("기사배정 " + title);

                            // Names come from getGsList(0, true), and the choice is mapped back
                            // with getGsByIdx(which). Both must list gs entries in the same order
                            // for a click to pick the entry that was named.
                            String[] gsNames = Global.Data.getGsList(0, true);
                            b.setItems(gsNames, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    gsInf g = Global.Data.getGsByIdx(which);
                                    if (g != null) {
                                        bnGsAssign asReq = new bnGsAssign(o.SEQ, g.mSeq, g.mName);
                                        Global.Service.sendToService(asReq);
                                    }

                                    dialog.dismiss();
                                }

                            });
                            b.show();

                            break;
                        case R.id.cmi_oid_assignforcecancel: // 강제배정 취소
                            // Cancelling a forced assignment applies only when a forced name is
                            // set and there is no real assignment, meaning AQCRNAME is non-empty
                            // and ASSEQ is exactly 0. Otherwise a toast is shown and nothing is
                            // sent.
                            if (o.AQCRNAME == null || o.AQCRNAME.length() == 0 || o.ASSEQ != 0) {
                                Toast.makeText(this, "강제배정된 오더가 아닙니다.", Toast.LENGTH_SHORT).show();
                                break;
                            }

                            b = new AlertDialog.Builder(this);
                            b.setTitle("강제배정 취소 " + title);
                            b.setMessage("강제배정을 취소하시겠습니까 ?");
                            b.setPositiveButton("취소하기", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    bnGsAssignCancel acReq = new bnGsAssignCancel(o.SEQ, 0, null);
                                    Global.Service.sendToService(acReq);
                                }
                            });
                            b.show();
                            break;
                        case R.id.cmi_oid_chggs: // 기사변경
                            b = new AlertDialog.Builder(this);
                            b.setTitle("기사변경 " + title);

                            // Both the names and the gsInf array are built from o.CRNO, so the
                            // clicked index lines up with gsData, and the bounds check covers a
                            // mismatch. The request carries the old assignment, the order, the
                            // current name and the chosen entry's seq and name.
                            gsNames = Global.Data.getGsList(o.CRNO, true);
                            final gsInf[] gsData = Global.Data.getGs(o.CRNO);

                            b.setItems(gsNames, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    gsInf inf = null;
                                    if (which > -1 && which < gsData.length)
                                        inf = gsData[which];

                                    if (inf != null) {
                                        bnGsChange chgReq = new bnGsChange(o.ASSEQ, o.SEQ, 0, o.CRNAME, inf.mSeq, inf.mName);
                                        Global.Service.sendToService(chgReq);
                                    }

                                    dialog.dismiss();
                                }
                            });

                            b.show();
                            break;
                        case R.id.cmi_oid_cancelassign:
                            // Cancelling an assignment requires ASSEQ above 0 and a confirmation.
                            // The done and card-done branches below make the same ASSEQ check but
                            // send at once without asking.
                            if (o.ASSEQ > 0) {
                                askMsg("배정 취소", title + " 배정을 취소하시겠습니까 ?", "취소하기", "닫기",
                                        o, new onOkListenner() {

                                            @Override
                                            public void onOk(Object obj) {
                                                bnOrdState stReq = new bnOrdState(o.SEQ, o.ASSEQ, changeState.cancelAssign);
                                                Global.Service.sendToService(stReq);
                                            }
                                        });
                            } else {
                                MessageBox.show(INST, null, "배정되지 않은 오더입니다.", "확인", null);
                            }
                            
                            break;
                        case R.id.cmi_oid_done:
                            if (o.ASSEQ > 0) {
                                bnOrdState stReq = new bnOrdState(o.SEQ, o.ASSEQ, changeState.normalDone);
                                Global.Service.sendToService(stReq);
                            } else {
                                MessageBox.show(INST, null, "배정된 오더가 아닙니다.", "확인", null);
                            }
                            break;
                        case R.id.cmi_oid_carddone:
                            if (o.ASSEQ > 0) {
                                bnOrdState stReq = new bnOrdState(o.SEQ, o.ASSEQ, changeState.cardDone);
                                Global.Service.sendToService(stReq);
                            } else {
                                MessageBox.show(INST, null, "배정된 오더가 아닙니다.", "확인", null);
                            }
                            break;
                        case R.id.cmi_oid_cancel:
                            // Cancelling the order has no state check here, but it always asks for
                            // confirmation. The server's answer comes back as an ORDSTATE reply.
                            askMsg("오더 취소", title + " 오더를 취소하시겠습니까 ?",
                                    "취소하기", "닫기", o, new onOkListenner() {

                                @Override
                                public void onOk(Object obj) {
                                    bnOrdState stReq = new bnOrdState(o.SEQ, o.ASSEQ, changeState.cancel);
                                    Global.Service.sendToService(stReq);
                                }
                            });
                            break;
                    }
                }
                break;

            /**
             * 상점
             */
            case LIST_STORE:
                // Applies the store header shift: context position 1 is Global.Data.Store index 0.
                s = Global.Data.Store.get(info.position - 1);
                if (s != null) {
                    switch (mid) {
                        case R.id.cmi_store_charge: // 충전하기
                            ChargeDlg dlg = new ChargeDlg(this, listType.store, s, null);
                            dlg.show();
                            break;
                        case R.id.cmi_store_disable:
                            // The question and button text follow the current mEnable. The request
                            // sends the negation of mEnable for the store passed as tag, and the
                            // list changes only when the STORESTATE reply arrives.
                            String ask = s.mName + (s.mEnable ? "을(를) 오더금지 처리하시겠습니까?"
                                    : "을(를) 금지해제 처리하시겠습니까?");
                            askMsg("오더 취소", ask, (s.mEnable ? "오더금지" : "금지해제"), "닫기", s,
                                    new onOkListenner() {

                                        @Override
                                        public void onOk(Object obj) {
                                            storeInf st = (storeInf) obj;
                                            bnStoreState stReq = new bnStoreState(st.mSeq, !st.mEnable);
                                            Global.Service.sendToService(stReq);
                                        }
                                    });
                            break;
                    }
                }
                break;

            /**
             * 기사
             */
            case LIST_GS:
                // Every item in the gs context menu opens the charge screen with type 1 and the
                // entry's id and name. The chosen item id is not checked.
                gsInf g = Global.Data.Gs.get(info.position - 1);
                if (g != null) {
                    Intent i = new Intent(this, ChargeActivity.class);
                    i.putExtra("type", 1);
                    i.putExtra("gsid", g.mId);
                    i.putExtra("gsname", g.mName);
                    startActivity(i);
                }

                break;
            }
            return true;
        } catch (Exception ex) {
            Log.e("", "bad menuInfo" + ex.toString());
            logUtil.w("Main.onContextItemSelected", ex);
        }
		return false;
	}

	private ListView mlStore;
	private ListView mlGs;
	
	// 메신져를 통해 Service와 통신하기 위해 사용.
	private Messenger mMessenger = new Messenger(new CliHandler());
	
	/**
	 * On connect, stores the service Messenger in Global.Service.Service, where every sender
	 * shares it, and registers mMessenger as replyTo so that service replies reach CliHandler. On
	 * disconnect the field is cleared.
	 */
	private ServiceConnection mConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			Global.Service.Service = new Messenger(service);

			try {
				Message msg = Message.obtain(null, ServiceHandler.MSG_REGISTER_CLIENT);  
                msg.replyTo = mMessenger;  		
				Global.Service.sendToService(msg);
			} catch (Exception e) {
				Log.e("ServiceConnection", "onServiceConnected", e);
				logUtil.w("ServiceConnection.onServiceConnected", e);
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
			Global.Service.Service = null;
		}
	};

	// 이벤트
	public void handleEvent(cliEvent type) {
		// Runs the handling on the UI thread. CONNECTED sends a login only when not already logged
		// in, RECONNECTED always resends the saved id, password and device id, and CONNFAILED
		// shows the message from MessageBox.exitMsg.
		final cliEvent fType = type;
		runOnUiThread(new Runnable() {

			@Override
			public synchronized void run() {
				switch(fType) {
				case CONNECTED:
					if (!Global.Login.IsLogin) {
						Global.Service.sendToService(new bnLogin(Global.Login.Id, Global.Login.Pw, Global.getDeviceId(Main.INST)));
					}

					break;
				case RECONNECTED:
					Global.Service.sendToService(new bnLogin(Global.Login.Id, Global.Login.Pw, Global.getDeviceId(Main.INST)));
					break;
				case CONNFAILED:
					MessageBox.exitMsg(Main.INST, null, "서버에 접속할 수 없습니다", "확인");
					break;
				}
			}
			
		});
	}
	
	// 메시지 처리.
	public void doHandle(final brData data) {
		// Passes through a new thread that at once posts handleRequest to the UI thread. Callers
		// on any thread therefore get their replies applied on the UI thread, where the list
		// adapters are touched.
		Thread t = new Thread(new Runnable() {
			
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					
					@Override
					public synchronized void run() {
						Main.this.handleRequest(data);
					}
					
				});
			}
		});
		
		t.start();
	}

	/**
	 * Applies one server reply. Every reply first closes the wait dialog opened by refresh or
	 * login. Replies with cliData above 0 belong to other screens and are only routed. The rest
	 * are switched on dataType, change Global state and redraw the affected list and title counts.
	 */
	public void handleRequest(brData data) {
		if (data == null) {
			Log.e("Main.handleRequest", "null data");
            return;
        }

        MessageBox.stopWait();
        if (data.cliData > 0) {
            // 시스템전용 메시지 처리
            switch(data.cliData) {
            // Routes cliData 100 to the order registration dialog, and 101 through 103 to the
            // static handlers of StoreAddrActivity, StoreAddrEdit and StoreRegActivity. Other
            // values are dropped, and none of these replies reach the dataType switch.
            case 100:
                if (mOrdReg != null)
                    mOrdReg.doHandle(data);
                break;

            case 101:
                StoreAddrActivity.doHandle(data);
                break;
            case 102:
                StoreAddrEdit.doHandle(data);
                break;
            case 103:
                StoreRegActivity.doHandle(data);
                break;
            }

            return;
        }

        switch (data.dataType) {
            case bnType.LOGIN: // 로그인
                // An open login screen handles the reply itself. When none is open, the toast
                // reports that a login happened again in the background.
                if (LoginActivity.INST != null) {
                    LoginActivity.INST.doHandle(data);
                } else {
                    Toast.makeText(this, "재로그인하였습니다.", Toast.LENGTH_SHORT).show();
                }

                brLogin lgRes = (brLogin)data;
                // After a successful login, a wait dialog is shown and four requests go out:
                // manager info, the first order page with second argument 30, the store list and
                // the gs list. The stopWait of the next reply closes the dialog.
                if (lgRes.Result) {
                    MessageBox.waitMsg(this, "처리중입니다.");
                    Global.Service.sendToService(new bnManInf(null));
                    Global.Service
                            .sendToService(new bnOrdList(0, 30, "", "", "", "", false, false, "", false, false, ordState.none, "", ""));
                    Global.Service.sendToService(new bnStoreList(0, 0, false, "", ""));
                    Global.Service.sendToService(new bnGsList(0, "", "", 30, "CR_NAME", ""));
                }

                break;
            case bnType.NEW: // 신규 오더
            	brNew newRes = (brNew)data;
                // orderExists stops a repeated NEW reply from adding the same order twice. New
                // orders go in at index 0, so the newest is on top.
                if (!Global.Data.orderExists(newRes.mOrder)) {
                    Global.Data.OrdList.add(0, newRes.mOrder);
    				refreshList(listType.ordList);
    				updateSummary();
                }
            	
            	break;
	        case bnType.ASSIGN: // 배정
	        	brAssign asRes = (brAssign)data;
	        	// Copies the assignment fields onto the cached order and clears both pending name
	        	// markers, then replaces the list entry with a fresh ordInf through copyTo.
	        	// findOrderIdx cannot return -1 here, because findOrder just found the same SEQ in
	        	// the same list.
	        	ordInf o = findOrder(asRes.mOrder.SEQ);
	        	if (o != null) {
	        		o.ASTIME = asRes.mOrder.ASTIME;
	        		o.ASSEQ = asRes.mOrder.ASSEQ;
	        		o.CRNAME = asRes.mOrder.CRNAME;
	        		o.CRHP = asRes.mOrder.CRHP;
	        		o.STATE = asRes.mOrder.STATE;
                    o.CRNO = asRes.mOrder.CRNO;

                    // 배정시 강제배정 표시는 지운다.
                    o.CHCRNAME = null;
                    o.AQCRNAME = null;

	        		o.mCrOfcName = asRes.mOrder.mCrOfcName;
	        		o.mCrOfcSeq = asRes.mOrder.mCrOfcSeq;
	        		
	        		updateOrdListItem(findOrderIdx(asRes.mOrder.SEQ), o);
	        	}
	        	
	        	refreshList(listType.ordList);
	        	updateSummary();
	        	
	        	break;
	        case bnType.DONE: // 완료
	        	brDone doneRes = (brDone)data;
	        	// Makes the same update as ASSIGN, plus DONETIME, which updateSummary uses to
	        	// count the order as done. CRNO and the name markers are left untouched.
	        	o = findOrder(doneRes.mOrder.SEQ);
	        	if (o != null) {
	        		o.ASTIME = doneRes.mOrder.ASTIME;
	        		o.ASSEQ = doneRes.mOrder.ASSEQ;
	        		o.CRNAME = doneRes.mOrder.CRNAME;
	        		o.CRHP = doneRes.mOrder.CRHP;
	        		o.DONETIME = doneRes.mOrder.DONETIME;
	        		o.STATE = doneRes.mOrder.STATE;
	        		
	        		updateOrdListItem(findOrderIdx(doneRes.mOrder.SEQ), o);
	        	}
	        	
	        	refreshList(listType.ordList);
	        	updateSummary();
	        	
	        	break;
	        case bnType.ORDLIST: // 오더 목록
	        	// A full order list replaces the cache. The list is cleared first, then filled
	        	// from the reply's cursor until next() returns null.
	        	Global.Data.OrdList.clear();
	            brOrdList olRes = (brOrdList)data;
	            olRes.reset();
	            while (true) {
	            	o = olRes.next();
	            	if (o == null)
	            		break;
	            	
	            	Global.Data.OrdList.add(o);
	            }

	            refreshList(listType.ordList);
	            updateSummary();
	            
	        	break;
	        case bnType.STOREREG: // 상점 등록
	        	brStoreReg regRes = (brStoreReg)data;
	        	// The store registration screen receives the reply when it is open. Otherwise the
	        	// message is shown as a toast, and a success reloads the store list.
	        	if (StoreRegActivity.INST != null) {
	        		StoreRegActivity.INST.handleRequest(data);
	        	} else {
	        		Toast.makeText(this, regRes.mMsg, Toast.LENGTH_SHORT).show();
	        		if (regRes.mResult) {
	        			bnStoreList slReq = new bnStoreList(0, 0, false, "", "");
	        			Global.Service.sendToService(slReq);
	        		}
	        	}
	        	
	        	break;
	        case bnType.STORELIST: // 상점 목록
	        	// Replaces Global.Data.Store completely, using the same reset-then-next loop as
	        	// the order list, and then redraws the store list and the counts.
	        	Global.Data.Store.clear();
	            brStoreList slRes = (brStoreList)data;
	            slRes.reset();
	            while (true) {
	            	storeInf s = slRes.next();
	            	if (s == null)
	            		break;
	            	
	            	Global.Data.Store.add(s);
	            }
	            
	            refreshList(listType.store);
	            updateSummary();
	            
	        	break;
	        case bnType.GSREG: // 기사 등록
	        	brGsReg grRes = (brGsReg)data;
	        	// Always shows the message as a toast and also passes the reply to
	        	// GsRegAcitivity's static handler. A success reloads the gs list, which is how a
	        	// gs registration reaches the list.
	        	Toast.makeText(this, grRes.mMsg, Toast.LENGTH_SHORT).show();
	        	GsRegAcitivity.doHandle(data);
	        	
	        	if (grRes.mResult) {
	        		bnGsList glReq = new bnGsList(1, "", "", 0, "CR_NAME", "");
	        		Global.Service.sendToService(glReq);
	        	}
	        	
	        	break;
	        case bnType.GSLIST: // 기사 목록
	            // Uses the same clear-and-fill pattern as STORELIST and logs each added name at
	            // debug level.
	            Global.Data.Gs.clear();
	            brGsList glRes = (brGsList)data;
	            while (true) {
	            	gsInf g = glRes.next();
	            	if (g == null)
	            		break;
	            	
	            	Global.Data.Gs.add(g);
	            	Log.d("Main", "Add gs: " + g.mName);
	            }
	            
	            refreshList(listType.gs);
	            updateSummary();
	        	
	        	break;
	        case bnType.SUMMARY: // 요약
	        	brSummary smRes = (brSummary)data;
	        	// updateRemain reads Global.Remain for the balance text and its colour.
	        	Global.Remain = smRes.mRemain;
	        	
	        	updateSummary();
	            updateRemain();
	            
	        	break;
	        case bnType.GSCHANGE: // 기사변경
	        	brGsChange chgRes = (brGsChange)data;
	        	if (chgRes.mResult) {
	        		// findAssign matches on ASSEQ, because the change reply carries an assignment
	        		// sequence. Only CHCRNAME is updated, recording the requested new name until a
	        		// later ASSIGN or a refusing ANSWER clears it.
	        		o = findAssign(chgRes.mSeq);
	        		if (o != null) {
	        			o.CRNAME = o.CRNAME;
	        			o.CHCRNAME = chgRes.mToName;
	        			
	        			refreshList(listType.ordList);
	        		}
	        	}
	        	
	        	break;
	        case bnType.GSASSIGN: // 기사배정
	        	brGsAssign asRes2 = (brGsAssign)data;
	        	// Always shows the server message. On success, an order that has no CRNAME yet
	        	// gets AQCRNAME set, or empty text when the reply has no name. The forced-assign
	        	// cancel menu checks this marker.
	        	showMsg("기사배정", asRes2.mMsg);
	        	
	        	if (asRes2.mResult) {
	        		o = findOrder(asRes2.mSeq);
	        		if (o != null && (o.CRNAME == null || o.CRNAME.length() == 0)) {
	        			o.AQCRNAME = (asRes2.mCrName != null ? asRes2.mCrName : "");
	        			refreshList(listType.ordList);
	        		}
	        	}
	        	
	        	break;
	        case bnType.ORDSTATE: // 오더 상태
	        	brOrdState stRes = (brOrdState)data;
	        	// findOrder may return null, so each branch checks the order together with mResult
	        	// before changing it.
	        	o = findOrder(stRes.mOrder);
	        	switch (stRes.mState) {
	        	case cancelAssign:
        			// 배정취소: ordInf를 직접변경한다.
        			if (o != null && stRes.mResult) {
        				// Resets the order to unassigned so updateSummary counts it as new again:
        				// ASSEQ and CRNO become 0, the phone is cleared, STATE becomes
        				// assignCancel and ASTIME takes the reply time.
        				o.CRNO = 0;
        				o.CRHP = null;
        				o.ASSEQ = 0;
        				o.STATE = ordState.assignCancel;
        				o.ASTIME = stRes.mTime;
        				
        				refreshList(listType.ordList);
        			}
        			
        			break;
	        	case cancel:
                case cancelLocal:
                case cancelStore:
	        		// 오더취소: 삭제 상태로 변경.
        			if (o != null && stRes.mResult) {
        				// A cancelled order stays in the list with the DEL flag, so it is counted
        				// as cancelled and all six context items are disabled. changeStateHelper
        				// maps the kind of cancel to its ordState.
        				o.DEL = true;
        				o.ASTIME = stRes.mTime;
        				o.CRHP = null;
        				o.ASSEQ = 0;
        				o.STATE = changeStateHelper.toCancelOrdState(stRes.mState);
        				o.ASTIME = stRes.mTime;
        			}
        			
        			refreshList(listType.ordList);
	        		
	        		break;
	        	}
	        	
	        	updateSummary();
	        	break;
	        case bnType.POLICY: // 정책
	        	brPolicy plRes = (brPolicy)data;
	        	// Copies the office policy into Global.Policy and the ChrPw value into
	        	// Global.Login. Nothing is redrawn.
	        	Global.Policy.OfcState = plRes.mOfcState;
	        	Global.Policy.OfcDelay = plRes.mOfcDelay;
	        	Global.Policy.Start = plRes.mStart;
	        	Global.Policy.End = plRes.mEnd;
	        	Global.Policy.Night = plRes.mNight;
	        	Global.Policy.DefDlPay = plRes.mDefDlPay;
	        	Global.Policy.IsOverPay = plRes.mIsOverPay;
	        	Global.Policy.OverPay = plRes.mOverPay;
	        	Global.Policy.NightPay = plRes.mNightPay;
	        	
	        	Global.Login.ChrPw = plRes.mChrPw;
	        	
	        	break;
	        case bnType.STORESTATE: // 상점 상태
	        	brStoreState stRes2 = (brStoreState)data;
	        	// Routed like STOREREG: an open store info screen gets the reply, and otherwise
	        	// the message is shown. On success the cached store's mEnable is updated either
	        	// way and the store list is redrawn.
	        	if (StoreInfAcitivity.INST != null) {
		        	StoreInfAcitivity.INST.handleRequest(data);
	        	} else {
	        		MessageBox.show(this, null, stRes2.mMsg, "확인", null);
	        	}
	        	
	        	if (stRes2.mResult) {
	        		storeInf s = Global.Data.getStore(stRes2.mStSeq);
	        		if (s != null) {
	        			s.mEnable = stRes2.mEnable;
	        			refreshList(listType.store);
	        		}
	        	}
	        	
	        	break;
	        case bnType.ASKSHARE: // 공유 요청
	        	// ShAskActivity receives the reply through its static init before the activity is
	        	// started.
	        	ShAskActivity.init((brAskShare)data);
	    		Intent i = new Intent(this, ShAskActivity.class);
	    		startActivity(i);
	        	break;

            case bnType.ANSWER: // 요청 응답
                brAnswer ansRes = (brAnswer)data;
                String msg;
                o = findOrder(ansRes.Ord);
                // A refusal clears the pending marker set by GSASSIGN or GSCHANGE and shows a
                // dialog. An acceptance changes nothing here. The order list is redrawn in every
                // case.
                switch (ansRes.Type)
                {
                case assign:
                    if (o != null && !ansRes.Ans) {
                        msg = "배정요청을 거부했습니다.";
                        o.AQCRNAME = null;
                        showMsg("기사배정", msg);
                    }
                    break;
                case gschg:
                    if (o != null && !ansRes.Ans) {
                        msg = "기사변경요청을 거부했습니다.";
                        o.CHCRNAME = null;
                        showMsg("기사변경", msg);
                    }
                    break;
            }

                refreshList(listType.ordList);
                break;
                
	        case bnType.GSSTATE: // 기사 접속상태
	        	brGsState gsList = (brGsState)data;
	        	// With mAll, the state list is rebuilt with a logout entry for every known gs, and
	        	// then the updates are merged: a matching mGs takes the new state and an unknown
	        	// one is appended. For example, if gs 1, 2 and 3 are known and an mAll update
	        	// lists only 2, then 1 and 3 stay at logout.
	        	if (gsList.mAll) {
	        		Global.Data.GsState.clear();
	        		for (gsInf g1 : Global.Data.Gs)
	        			Global.Data.GsState.add(new gsState(g1.mSeq, gsStateType.logout));
	        	}
	        	
	        	if (gsList.mGsState != null) {
		        	for (gsState upd : gsList.mGsState) {
		        		boolean found = false;
		        		for (gsState inf : Global.Data.GsState) {
							if (inf.mGs == upd.mGs) {
								inf.mState = upd.mState;
								found = true;
								break;
							}
						}
		        		
		        		if (!found)
		        			Global.Data.GsState.add(upd);
		        	}
	        	}
	        	
	        	refreshList(listType.gs);
	        	break;
	        case bnType.STCONSTATE: // 상점 접속상태
	        	brStConState ssList = (brStConState)data;
	        	// Rebuilds and merges store connection states the same way, matching mStore with
	        	// equals. The same reply is also handed to the map screen.
	        	if (ssList.mAll) {
	        		Global.Data.StState.clear();
	        		for (storeInf st : Global.Data.Store)
	        			Global.Data.StState.add(new stConState(st.mSeq, stConStateType.logout));
	        	}
	        	
	        	if (ssList.mStState != null) {
		        	for (stConState upd : ssList.mStState) {
		        		boolean found = false;
		        		for (stConState inf : Global.Data.StState) {
							if (inf.mStore.equals(upd.mStore)) {
								inf.mState = upd.mState;
								found = true;
								break;
							}
						}
		        		
		        		if (!found)
		        			Global.Data.StState.add(upd);
		        	}
	        	}
	        	
	        	refreshList(listType.store);
	        	MapActivity.doHandle(data);
	        	break;
            case bnType.PICKUP: // 픽업
                brPickup pkRes = (brPickup)data;
                // Only PICKUPTIME is set, and the list is not redrawn here, so the change appears
                // on the next redraw.
                o = findOrder(pkRes.mOrd);
                if (o != null)
                    o.PICKUPTIME = pkRes.mPickupTime;

                break;
            case bnType.CFG: // 설정
                brCfg cfg = (brCfg)data;
                // Checks each item against all four keys. The two force answers only redraw.
                // cmd_aslmit and cmd_callshow store their integer values in Global.OfcCfg, the
                // only place in this class where those fields change, and then redraw the status
                // line.
                if (cfg != null && cfg.Items != null && cfg.Items.size() > 0) {
                    for (cfgItem c : cfg.Items) {
                        if ("cmd_ofc_force_ans".equals(c.Key))
                            showTopStatus();
                        if ("cmd_gs_force_ans".equals(c.Key))
                            refreshList(listType.gs);

                        if ("cmd_aslmit".equals(c.Key)) {
                            Global.OfcCfg.AllAsLimit = Global.Util.toInt(c.Val);
                            showTopStatus();
                        }
                        if ("cmd_callshow".equals(c.Key)) {
                            Global.OfcCfg.AllCallShow = Global.Util.toInt(c.Val);
                            showTopStatus();
                        }
                    }
                }

                break;

            case bnType.CRLOC: // 지도
                MapActivity.doHandle(data);
                break;
                
            case bnType.GSASSIGNCANCEL: // 강제배정 취소
                brGsAssignCancel acRes = (brGsAssignCancel)data;
                // Clears the forced name and shows the message as a toast, but only on success and
                // only if the order is still cached.
                if (acRes.mResult) {
                    o = findOrder(acRes.mSeq);
                    if (o != null) {
                        Toast.makeText(this, acRes.mMsg, Toast.LENGTH_SHORT).show();
                        o.AQCRNAME = null;
                        refreshList(listType.ordList);
                    }
                }

                break;

            case bnType.HELPERLIST: // 공유 사무실
                ShOfcActivity.doHandle(data);

                break;
            case bnType.SHARESTATE: // 공유 상태
                brShareState ssRes = (brShareState)data;
                // Stores the shared office list read by showTopStatus, which names each office
                // other than Global.Login.OfcSeq.
                Global.Login.mShOfcs = ssRes.mOfc;
                showTopStatus();

                break;
        }
	}
	
	/**
	 * Replaces the entry at pos with a new ordInf that o copies into. pos must be a valid index,
	 * so callers pass the result of findOrderIdx only after findOrder has found the same SEQ.
	 */
	private void updateOrdListItem(int pos, ordInf o) {
		Global.Data.OrdList.remove(pos);
		ordInf c = new ordInf();
		o.copyTo(c);
		Global.Data.OrdList.add(pos, c);
	}
	
	/**
	 * Linear search by SEQ that returns the first match, or null when there is none.
	 */
	private ordInf findOrder(int ordSeq) {
		ordInf o;
		for (int i=0; i<Global.Data.OrdList.size(); i++) {
			o = Global.Data.OrdList.get(i);
			if (o.SEQ == ordSeq)
				return o;
		}
		
		return null;
	}
	
	/**
	 * Matches on ASSEQ and returns the first hit, just as findOrderByAs does. Unassigned orders
	 * all have ASSEQ 0, so a lookup with 0 returns the first unassigned order.
	 */
	private ordInf findAssign(int asSeq) {
		ordInf o;
		for (int i=0; i<Global.Data.OrdList.size(); i++) {
			o = Global.Data.OrdList.get(i);
			if (o.ASSEQ == asSeq)
				return o;
		}
		
		return null;
	}
	
	/**
	 * Returns the list index of the first order with this SEQ, or -1 when there is none.
	 */
	private int findOrderIdx(int ordSeq) {
		for (int i=0; i<Global.Data.OrdList.size(); i++) {
			ordInf o = Global.Data.OrdList.get(i);
			if (o.SEQ == ordSeq)
				return i;
		}
		
		return -1;
	}
	
	private ordInf findOrderByAs(int asSeq) {
		ordInf o;
		for (int i=0; i<Global.Data.OrdList.size(); i++) {
			o = Global.Data.OrdList.get(i);
			if (o.ASSEQ == asSeq)
				return o;
		}
		
		return null;
	}
	
	/**
	 * Redraws one list after its Global.Data list has changed. The store and gs adapters are
	 * wrapped because of their headers, so they are unwrapped before being notified. mlStore and
	 * mlGs are null until init, and those branches skip until then. Errors are logged, not thrown.
	 */
	private void refreshList(listType type) {
		try {
            switch (type) {
                case ordList:
                    ListView list = (ListView)findViewById(R.id.lord);
                    ((OrderListAdaptor)list.getAdapter()).notifyDataSetChanged();
                    break;
                case store:
                    if (mlStore != null) {
                        ((StoreListAdaptor)((HeaderViewListAdapter)mlStore.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                    }

                    break;
                case gs:
                    if (mlGs != null) {
                        ((GsListAdaptor)((HeaderViewListAdapter)mlGs.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                    }

                    break;
                case all:
                    list = (ListView)findViewById(R.id.lord);
                    ((OrderListAdaptor)list.getAdapter()).notifyDataSetChanged();

                    list = (ListView)findViewById(R.id.lstore);
                    ((StoreListAdaptor)list.getAdapter()).notifyDataSetChanged();

                    list = (ListView)findViewById(R.id.lcarrier);
                    ((GsListAdaptor)list.getAdapter()).notifyDataSetChanged();
                    break;
            }
		} catch (Exception e) {
			Log.e("", "", e);
			logUtil.w("Main.refreshList", e);
		}
	}
	
	/**
	 * Sets the alarm stream to a percentage of its maximum. With volume 50 and a maximum of 7, the
	 * result is (int)(7 * 0.5) = 3. The flag 0 shows no volume UI.
	 */
	public void testSound(int volume) {
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		int maxVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
		audioManager.setStreamVolume(AudioManager.STREAM_ALARM, (int)(maxVol * (volume / 100f)), 0);
	}
	
	/**
	 * Counts the orders for the title bar. A deleted order counts only as cancelled. The rest
	 * count as done when DONETIME is non-empty, as assigned when ASSEQ is above 0, and as new
	 * otherwise. For example, one deleted, one done, two assigned and one new give Reg 1, Assign
	 * 2, Cancel 1, Done 1, Total 5.
	 */
	private void updateSummary() {
		TextView txtSm = (TextView) findViewById(R.id.wtit_summary);
		if (txtSm != null) {
            int Total = 0, Assign = 0, Done = 0, Card = 0, Cancel = 0, Reg = 0;
            for (int i=0; i<Global.Data.OrdList.size(); i++) {
                ordInf o = Global.Data.OrdList.get(i);
                Total++;
                if (o.CHARGE == payState.card && !o.DEL)
                    Card++;

                if (o.DEL)
                    Cancel++;
                else {
                    if (o.DONETIME != null && o.DONETIME.length() > 0)
                        Done++;
                    else if (o.ASSEQ > 0)
                        Assign++;
                    else
                        Reg++;
                }
            }

            String smtxt = "신:" + Reg + "/배:" + Assign + "/취:" + Cancel + "/완:" + Done + "/전:" + Total;

            txtSm.setText(smtxt);
        }
    }

	/**
	 * Shows Global.Remain as money. An amount of 5000 or less turns the text red, so 5000 is red
	 * and 5001 is white.
	 */
	private void updateRemain() {
        TextView txtRm = (TextView) findViewById(R.id.wtit_remain);
        if (txtRm != null) {
            txtRm.setText(Util.toMoney(Global.Remain) + "원");

            if (Global.Remain <= 5000)
                txtRm.setTextColor(Color.RED);
            else
                txtRm.setTextColor(Color.WHITE);
        }
    }
	
	/**
	 * Called on every TimerHelper tick, but the work runs on the UI thread because it touches
	 * OrdList and may redraw. Each order's WAIT becomes the number of seconds since its REG
	 * timestamp, minus Global.Login.TimeDiff.
	 */
	public void onTimerTick(int elapsedSec) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				int waitSec = 0;
                boolean doRefresh = false;
                // REG must follow this pattern, milliseconds included, or the parse fails into the
                // catch. For example, an order registered 90 seconds ago with a TimeDiff of 10
                // gets a WAIT of 80.
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                long now = Calendar.getInstance().getTime().getTime();
                for (int i=0; i<Global.Data.OrdList.size(); i++) {
                    ordInf o = Global.Data.OrdList.get(i);
                    try {
                        waitSec = (int) ((now - dateFormat.parse(o.REG).getTime()) / 1000) - Global.Login.TimeDiff;
                    } catch (Exception e) {
                        waitSec = o.WAIT;	// keeps its own value, not the previous order's
                        logUtil.w("Main.onTimerTick", e);
                    }

                    // Compares against the previous WAIT divided by 60 in integer math. A previous
                    // WAIT of 80 gives 1, so any new value above 1 sets doRefresh.
                    if (waitSec > (o.WAIT / 60))
                        doRefresh = true;
                    o.WAIT = waitSec;
                }

                if (doRefresh)
                    refreshList(listType.ordList);
			}
		});
	}

	/**
	 * The dialog stays registered until it is replaced, since nothing in this class clears it.
	 */
	public void registerOrdReg(OrdRegDlg dlg) {
		mOrdReg = dlg;
	}
	
	/**
	 * Dispatches Messages from the service. Connection notices reach only a live LoginActivity and
	 * are dropped otherwise. MSG_LOGIN_STAT requests the same startup data as a successful login,
	 * plus a summary. MSG_NOTLOGIN_STAT opens the login screen when not logged in. MSG_SRV_REPLY
	 * carries a brData for handleRequest.
	 */
	public void handleMsg(Message msg) {

		switch(msg.what) {
		case ServiceHandler.MSG_CONNECT_FAIL:
		case ServiceHandler.MSG_NEW_VER:
		case ServiceHandler.MSG_SRV_MSG:
		case ServiceHandler.MSG_BAD_SRV:
			if (LoginActivity.INST != null) 
				LoginActivity.INST.handleMsg(msg);
				
			break;
		case ServiceHandler.MSG_LOGIN_STAT: // 서비스 등록 완료
			Global.Service.sendToService(new bnManInf(null));
            Global.Service.sendToService(new bnOrdList(0, 30, "", "", "", "", false, false, "", false, false, ordState.none, "", ""));
            Global.Service.sendToService(new bnStoreList(0, 0, false, "", ""));
            Global.Service.sendToService(new bnGsList(0, "", "", 30, "CR_NAME", ""));
			Global.Service.sendToService(new bnSummary());
			break;
		case ServiceHandler.MSG_NOTLOGIN_STAT:
			if (!Global.Login.IsLogin) {
				Intent iLogin = new Intent(this, LoginActivity.class);
		    	startActivityForResult(iLogin, ACTIVITY_LOGIN);
			}

			break;
		
		case ServiceHandler.MSG_SRV_REPLY: // 수신 데이터
            brData data = (brData)msg.obj;
            switch(data.dataType) {
            // LOGIN returns right after handleRequest, and every other type reaches handleRequest
            // after the inner switch, so each reply is handled once either way.
            case bnType.LOGIN:
                // 로그인응답 수신.
                handleRequest(data);

                return;
            }

            handleRequest(data);
			
			break;
		}
	}
	
	/**
	 * Unregistering and unbinding happen on a worker thread, while stopService runs at once on the
	 * calling thread, so the order between them is not fixed.
	 */
	public void stopBrService() {

		try {
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					try {
						Message msg = Message.obtain(null, ServiceHandler.MSG_UNREGISTER_CLIENT);
						msg.replyTo = mMessenger;
						Global.Service.sendToService(msg);
						unbindService(mConnection);
					} catch (Exception e) {
						Log.e("Main", "onOptionsItemSelected", e);
						logUtil.w("Main.stopBrService", e);
					}
				}
			}).start();

			stopService(new Intent(this, BrDataService.class));

		} catch (Exception e) {
			Log.e("Main.stopBrService", "", e);
			logUtil.w("Main.stopBrService", e);
		}
		
		Log.i("Main.stopBrService", "Stop service");
	}
	
	/**
	 * Builds a dialog with the app icon and a single OK button that only dismisses it. A null
	 * title is left out.
	 */
	public void showMsg(String title, String msg) {
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		if (title != null)
			bld.setTitle(title);
		bld.setMessage(msg);
		bld.setIcon(Global.AppIcon);
		bld.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		
		bld.show();
	}

    /**
     * Looks up the title and toolbar views, attaches their click handlers, and applies the toolbar
     * visibility and screen-on state from preferences. The notice, fling and share views are
     * null-checked, but mBtnMenu and every tbtn_ button must exist in the layout, or the exception
     * reaches onCreate's catch.
     */
    private void getView() throws Exception {
        mTxtAllAsLimit = (TextView)findViewById(R.id.txtAllAsLimit);
        mTxtAssignMode = (TextView)findViewById(R.id.txtAssignMode);
        mTxtAllCallShow = (TextView)findViewById(R.id.txtAllCallShow);

        mBtnNtcAll = (Button) findViewById(R.id.btn_noticeall);
        mBtnNtcGsAll = (Button) findViewById(R.id.btn_noticegsall);

        mBtnFling = (Button) findViewById(R.id.btn_fling);
        mBtnNoFling = (Button) findViewById(R.id.btn_nofling);

        mTxtShare = (TextView)findViewById(R.id.txtShare);

        mBtnMenu = (Button) findViewById(R.id.wtit_optmenu);

        // The two notice buttons open noticeDlg with the type extra set to "store" or "gs".
        if (mBtnNtcAll != null) {
            mBtnNtcAll.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Intent i = new Intent(Main.this, noticeDlg.class);
                    i.putExtra("type", "store");
                    startActivity(i);

                }
            });
        }


        if (mBtnNtcGsAll != null) {
            mBtnNtcGsAll.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Intent i = new Intent(Main.this, noticeDlg.class);
                    i.putExtra("type", "gs");
                    startActivity(i);

                }
            });
        }


        // Both fling buttons send a bnCrCfg with first argument 0 and the nofling item, N to allow
        // and Y to forbid. Each then reloads the gs list with first argument 1 so the entries show
        // the new setting.
        if (mBtnFling != null) {
            mBtnFling.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    AlertDialog.Builder bld = new AlertDialog.Builder(Main.this);

                    bld.setTitle("밀어잡기 설정").setMessage("전체기사 밀어잡기 허용하시겠습니까 ?");

                    bld.setPositiveButton("허용", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            bnCrCfg ccReq = new bnCrCfg(0, new cfgItem("nofling", "N"));
                            Global.Service.sendToService(ccReq);

                            bnGsList glReq = new bnGsList(1, "", "", 0, "CR_NAME", "");
                            Global.Service.sendToService(glReq);
                            dialog.dismiss();
                        }

                    });
                    bld.setNegativeButton("취소", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }

                    });

                    bld.show();
                }

            });
        }

        if (mBtnNoFling != null) {
            mBtnNoFling.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AlertDialog.Builder bld = new AlertDialog.Builder(Main.this);

                    bld.setTitle("밀어잡기 설정").setMessage("전체기사 밀어잡기 금지하시겠습니까 ?");

                    bld.setPositiveButton("금지", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            bnCrCfg ccReq = new bnCrCfg(0, new cfgItem("nofling", "Y"));
                            Global.Service.sendToService(ccReq);

                            bnGsList glReq = new bnGsList(1, "", "", 0, "CR_NAME", "");
                            Global.Service.sendToService(glReq);
                            dialog.dismiss();
                        }

                    });
                    bld.setNegativeButton("취소", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }

                    });

                    bld.show();

                }
            });
        }

        // The title-bar button opens the same options menu as the menu key.
        mBtnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOptionsMenu();
            }
        });

        // 버튼식 메뉴를 처리한다.
        Button tBtnRefresh = (Button)findViewById(R.id.tbtn_refresh);
        tBtnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    refresh();
                } catch (Exception ex) {
                    logUtil.w("Main.getView", ex);
                    Log.e("Main", "", ex);
                }
            }
        });

        Button tBtnSetting = (Button)findViewById(R.id.tbtn_appsettings);
        tBtnSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent i = new Intent(Main.this, Option.class);
                    startActivityForResult(i, ACTIVITY_OPTION);
                } catch (Exception ex) {
                    logUtil.w("Main.getView", ex);
                    Log.e("Main", "", ex);
                }
            }
        });

        Button tBtnStoreReg = (Button)findViewById(R.id.tbtn_storereg);
        tBtnStoreReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent i = new Intent(Main.this, StoreRegActivity.class);
                    startActivityForResult(i, ACTIVITY_STOREREG);
                } catch (Exception ex) {
                    logUtil.w("Main.getView", ex);
                    Log.e("Main", "", ex);
                }
            }
        });

        Button tBtnGsReg = (Button)findViewById(R.id.tbtn_gsreg);
        tBtnGsReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent i = new Intent(Main.this, GsRegAcitivity.class);
                    startActivityForResult(i, ACTIVITY_GSREG);
                } catch (Exception ex) {
                    logUtil.w("Main.getView", ex);
                    Log.e("Main", "", ex);
                }
            }
        });

        Button tBtnGsArrive = (Button)findViewById(R.id.tbtn_gsarrive);
        tBtnGsArrive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent i = new Intent(Main.this, OfficeStateActivity.class);
                    startActivity(i);
                } catch (Exception ex) {
                    logUtil.w("Main.getView", ex);
                    Log.e("Main", "", ex);
                }
            }
        });

        Button tBtnMapControl = (Button)findViewById(R.id.tbtn_mapcontrol);
        tBtnMapControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent i = new Intent(Main.this, MapActivity.class);
                    startActivity(i);
                } catch (Exception ex) {
                    logUtil.w("Main.getView", ex);
                    Log.e("Main", "", ex);
                }
            }
        });

        Button tBtnSettings = (Button)findViewById(R.id.tbtn_settings);
        tBtnSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent i = new Intent(Main.this, OfficeOptionActivity.class);
                    startActivity(i);
                } catch (Exception ex) {
                    logUtil.w("Main.getView", ex);
                    Log.e("Main", "", ex);
                }
            }
        });

        Button tBtnForceMode = (Button)findViewById(R.id.tbtn_forcemode);
        tBtnForceMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    askForceMode();
                } catch (Exception ex) {
                    logUtil.w("Main.getView", ex);
                    Log.e("Main", "", ex);
                }
            }
        });

        Button tBtnAllAssignLimit = (Button)findViewById(R.id.tbtn_allassignlimit);
        tBtnAllAssignLimit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    askAllAsLimit();
                } catch (Exception ex) {
                    logUtil.w("Main.getView", ex);
                    Log.e("Main", "", ex);
                }
            }
        });

        Button tBtnAllShowLimit = (Button)findViewById(R.id.tbtn_allshowlimit);
        tBtnAllShowLimit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    askAllShowLimit();
                } catch (Exception ex) {
                    logUtil.w("Main.getView", ex);
                    Log.e("Main", "", ex);
                }
            }
        });

        Button tBtnEstm = (Button)findViewById(R.id.tbtn_estm);
        tBtnEstm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent i = new Intent(Main.this, EstmActivity.class);
                    startActivity(i);
                } catch (Exception ex) {
                    logUtil.w("Main.getView", ex);
                    Log.e("Main", "", ex);
                }
            }
        });

        Button tBtnCard = (Button)findViewById(R.id.tbtn_card);
        tBtnCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    openCardLookup();
                } catch (Exception ex) {
                    logUtil.w("Main.getView", ex);
                    Log.e("Main", "", ex);
                }
            }
        });

        Button tBtnCallShare = (Button)findViewById(R.id.tbtn_callshare);
        tBtnCallShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent i = new Intent(Main.this, ShOfcActivity.class);
                    startActivity(i);
                } catch (Exception ex) {
                    logUtil.w("Main.getView", ex);
                    Log.e("Main", "", ex);
                }
            }
        });

        // Read before the hide handler is attached. The stored value sets the toolbar's initial
        // visibility, and the toolbar is shown when the key is absent.
        boolean showToolBar = prefUtil.getBoolean(this, "pref_toolbar", true);
        Button tBtnHideToolbar = (Button)findViewById(R.id.tbtn_hidetoolbar);
        // This button only hides the toolbar and stores false. Showing it again goes through the
        // menu_toolbar item.
        tBtnHideToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    HorizontalScrollView hsvToolbar = (HorizontalScrollView)findViewById(R.id.main_toolbar);
                    hsvToolbar.setVisibility(View.GONE);
                    prefUtil.save(Main.this, "pref_toolbar", false);
                } catch (Exception ex) {
                    logUtil.w("Main.getView", ex);
                    Log.e("Main", "", ex);
                }
            }
        });

        HorizontalScrollView hsvToolbar = (HorizontalScrollView)findViewById(R.id.main_toolbar);
        hsvToolbar.setVisibility((showToolBar ? View.VISIBLE : View.GONE));

        Button tBtnExit = (Button)findViewById(R.id.tbtn_exit);
        tBtnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    stopBrService();
                    new NotiManager(Main.this, "").cancelAll();
			    	System.exit(0);
                } catch (Exception ex) {
                    logUtil.w("Main.getView", ex);
                    Log.e("Main", "", ex);
                }
            }
        });

        Button tBtnScreen = (Button)findViewById(R.id.tbtn_screenonoff);
        // Flips pref_screenalways and applies it through checkScreenOption, which also relabels
        // this button.
        tBtnScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    boolean screenAlways = prefUtil.getBoolean(Main.this, "pref_screenalways", false);
                    prefUtil.save(Main.this, "pref_screenalways", !screenAlways);
                    checkScreenOption();
                } catch (Exception ex) {
                    logUtil.w("Main.getView", ex);
                    Log.e("Main", "", ex);
                }
            }
        });

        checkScreenOption();
    }

    /**
     * Builds the status line from the mode label, the all-assign limit (only when above 0) and the
     * call-show limit (always). When shared offices exist, it adds their names, leaving out this
     * office and joining the rest with commas. For example, offices A (own), B and C give
     * "콜공유(B,C)".
     */
    private void showTopStatus() {
        try {
            String stText = "";
            stText += (Global.OfcCfg.ForceMode ? "[강제배차]" : "[전투배차]");
            stText += (Global.OfcCfg.AllAsLimit > 0 ? (" [전체 배정제한:" + Global.OfcCfg.AllAsLimit + "개]") : "");
            stText += " [전체 동시콜제한:" + Global.OfcCfg.AllCallShow + "개]";

            if (Global.Login.mShOfcs != null && Global.Login.mShOfcs.size() > 0) {
                String ssTxt = "";
                for (int i=0; i<Global.Login.mShOfcs.size(); i++) {
                    officeItem oi = Global.Login.mShOfcs.get(i);
                    if (!oi.mSeq.equals(Global.Login.OfcSeq))
                        ssTxt += (ssTxt.length() > 0 ? "," : "") + oi.mName;
                }

                stText += " 콜공유(" + ssTxt + ")";
            }

            mTxtAllAsLimit.setText(stText);
            mTxtAllAsLimit.setVisibility((stText.length() > 0 ? View.VISIBLE : View.GONE));
        } catch (Exception e) {
            Log.e("Main", "", e);
            logUtil.w("Main.showTopStatus", e);
        }
    }

    /**
     * Requests only the current tab's list again and shows a wait dialog that handleRequest
     * closes. It does nothing when not logged in.
     */
    private void refresh() throws Exception {
        TabHost MainTab = getTabHost();
        int tabIdx = MainTab.getCurrentTab();

        if (Global.Login.IsLogin) {
            switch (tabIdx) {

                // 현황
                case LIST_ORD:
                    bnOrdList olReq = new bnOrdList(1, 0, "", "", "", "", false, false, "", false, false, ordState.none, "", "");
                    Global.Service.sendToService(olReq);
                    MessageBox.waitMsg(this, "처리중입니다.");

                    break;
                // 상점
                case LIST_STORE:
                    bnStoreList slReq = new bnStoreList(0, 0, false, "", "");
                    Global.Service.sendToService(slReq);
                    MessageBox.waitMsg(this, "처리중입니다.");

                    break;
                // 기사
                case LIST_GS:
                    bnGsList glReq = new bnGsList(1, "", "", 0, "CR_NAME", "");
                    Global.Service.sendToService(glReq);
                    MessageBox.waitMsg(this, "처리중입니다.");

                    break;
            }
        }
    }

    /**
     * Offers the opposite mode. The value sent is the login id, a comma, then N when ForceMode is
     * on or Y when it is off. ForceMode is not changed here, and showTopStatus runs again when a
     * CFG reply carries cmd_ofc_force_ans.
     */
    private void askForceMode() throws Exception {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);

        String s1 = (Global.OfcCfg.ForceMode ? "전투배차 모드 지정" : "강제배차 모드 지정");
        bld.setTitle("강제/전투 배차 모드 지정");
        bld.setIcon(Global.AppIcon);
        bld.setPositiveButton(s1, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                bnCfg cfgReq = new bnCfg();
                cfgReq.Add(new cfgItem("cmd_ofc_force", Global.Login.Id + "," + (Global.OfcCfg.ForceMode ? "N" : "Y")));
                Global.Service.sendToService(cfgReq);
                dialog.dismiss();
            }
        });
        bld.setNegativeButton("닫기", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        bld.show();
    }

    /**
     * Converts the numeric input with Global.Util.toInt, and the clear button sends "0". The limit
     * on screen changes only when a CFG reply carries cmd_aslmit back.
     */
    private void askAllAsLimit() throws Exception {
        final EditText edt = new EditText(this);

        edt.setHint("배정제한");
        edt.setInputType(InputType.TYPE_CLASS_NUMBER);
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setView(edt);
        bld.setTitle("전체배정 제한");
        bld.setPositiveButton("설정", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                int asLimit = Global.Util.toInt(edt.getText().toString());
                bnCfg cfgReq = new bnCfg();
                cfgReq.Add(new cfgItem("cmd_aslmit", asLimit + ""));
                Global.Service.sendToService(cfgReq);
            }
        });
	    	
	    bld.setNeutralButton("해제", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
                bnCfg cfgReq = new bnCfg();
                cfgReq.Add(new cfgItem("cmd_aslmit", "0"));
                Global.Service.sendToService(cfgReq);
            }
        });
	    
	    bld.setNegativeButton("닫기", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
        });
	    	
	    bld.show();
    }

    /**
     * Follows the same flow as askAllAsLimit with the cmd_callshow key, and the local name asLimit
     * holds the show count here.
     */
    private void askAllShowLimit() throws Exception {
        final EditText edt = new EditText(this);

        edt.setHint("노출수");
        edt.setInputType(InputType.TYPE_CLASS_NUMBER);
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setView(edt);
        bld.setTitle("전체 노출수 제한 설정");
        bld.setPositiveButton("설정", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                int asLimit = Global.Util.toInt(edt.getText().toString());
                bnCfg cfgReq = new bnCfg();
                cfgReq.Add(new cfgItem("cmd_callshow", asLimit + ""));
                Global.Service.sendToService(cfgReq);
            }
        });

        bld.setNeutralButton("해제", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                bnCfg cfgReq = new bnCfg();
                cfgReq.Add(new cfgItem("cmd_callshow", "0"));
                Global.Service.sendToService(cfgReq);
            }
        });

        bld.setNegativeButton("닫기", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        bld.show();
    }

    /**
     * Opens the lookup page in whichever app handles ACTION_VIEW for the URL. startActivity throws
     * when no app can, and both callers catch and log that.
     */
    private void openCardLookup() throws Exception {
        String url = "http://cardinfo.example/office";
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    /**
     * Keeps FLAG_KEEP_SCREEN_ON in line with pref_screenalways, which defaults to false. The
     * toolbar button is labelled with the action a press would take.
     */
    private void checkScreenOption() {
        try {
            boolean screenAlways = prefUtil.getBoolean(this, "pref_screenalways", false);
            if (screenAlways)
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            else
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            Button tBtnScreen = (Button)findViewById(R.id.tbtn_screenonoff);
            tBtnScreen.setText(!screenAlways ? "화면 항상 켜기" : "화면 자동 꺼기");
        } catch (Exception e) {
            logUtil.w(e);
            Log.e("onCreate", "", e);
        }
    }
}
