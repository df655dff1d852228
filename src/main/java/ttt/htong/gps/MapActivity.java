/*
 * Shows an office map page in a WebView next to two lists, one of stores and one of gs entries
 * taken from Global.Data, and drives the page by loading javascript: URLs. Tapping a list row
 * selects that entry on the map; once the page finishes loading, afterLoad draws the from and to
 * points passed as Intent extras, then a line or a center, then the known store states. Other code
 * pushes live updates through the static doHandle, which reaches an instance only while INST is
 * set, from the end of a successful onCreate until onDestroy.
 */
package ttt.htong.gps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import bn.srv.bnType;
import bn.srv.brCrLoc;
import bn.srv.brData;
import bn.srv.brStConState;

import java.util.ArrayList;
import java.util.List;

import nn.com.gsInf;
import nn.com.stConState;
import nn.com.stConStateType;
import nn.com.storeInf;
import nn.util.logUtil;

import ttt.bestcall.mngr.R;
import ttt.htong.mngr.Global;

public class MapActivity extends Activity {

	/**
	 * Null before onCreate completes and after onDestroy; doHandle drops data whenever it is null.
	 */
	private static MapActivity INST = null;
	
	private WebView mWV = null;
	private ViewGroup mPanelLayer = null;

	private ListView mlStore = null;
	private ListView mlCarrier = null;
	
	private ArrayAdapter<String> mStoreAdt;
	private ArrayAdapter<String> mGsAdt;
	/**
	 * Filled in the same loop and order as the adapter's name list, so a clicked row position
	 * indexes the matching entry here.
	 */
	private List<storeInf> mStoreData = new ArrayList<storeInf>();
	private List<gsInf> mGsData = new ArrayList<gsInf>();

	/**
	 * A point counts as absent in afterLoad when either of its coordinates is exactly 0.0.
	 */
	private double mFromLon=0.0, mFromLat=0.0;
	private String mFromName=null;
	private double mToLon=0.0, mToLat=0.0;
	private String mToName=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_map);
		
		try {
			Intent intent = getIntent();
			
			if (intent != null) {
				// Missing extras default to 0, which leaves that point undrawn.
				mFromLon = intent.getDoubleExtra("FROMLON", 0);
				mFromLat = intent.getDoubleExtra("FROMLAT", 0);
				mFromName = intent.getStringExtra("FROMNAME");
	
				mToLon = intent.getDoubleExtra("TOLON", 0);
				mToLat = intent.getDoubleExtra("TOLAT", 0);
				mToName = intent.getStringExtra("TONAME");
			}

			// If getView throws, the catch below runs and INST stays null, so live updates are
			// ignored for this screen.
			getView();
			
			INST = this;
			
		} catch (Exception e) {
			Log.e("MapActivity", "", e);
			logUtil.w("MapActivity.onCreate", e);
		}
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds no items, so the menu stays empty.
		return true;
	}

	@Override
	public void onDestroy() {
		// Cleared before super.onDestroy so later doHandle calls stop reaching this instance.
		INST = null;
		
		super.onDestroy();
	}
	
	@SuppressLint("NewApi")
	private void getView() throws Exception {

		mlStore   = (ListView)findViewById(R.id.map_lstore);
		mlCarrier = (ListView)findViewById(R.id.map_lcarrier);
		
		
		List<String> storeData = new ArrayList<String>();
		// Copies the entries present now; later changes to Global.Data.Store do not show in this
		// list.
		for (storeInf s : Global.Data.Store) {
			mStoreData.add(s);
			storeData.add(s.mName);
		}

		mStoreAdt = new ArrayAdapter<String>(this, R.layout.map_list_item, storeData);
		mlStore.setAdapter(mStoreAdt);

		List<String> gsData = new ArrayList<String>();
		for (gsInf g : Global.Data.Gs) {
			mGsData.add(g);
			gsData.add(g.mName);
			Log.d("MapActivity", "Add gs: " + g.mName);
		}

		mGsAdt = new ArrayAdapter<String>(this, R.layout.map_list_item, gsData);
		mlCarrier.setAdapter(mGsAdt);
		
		mlStore.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				try{
					if (mStoreData != null && mStoreData.size() > position) {
						storeInf s = mStoreData.get(position);
						// The store seq is quoted as a string, while the gs handler below formats
						// its seq with %d and so needs an integer value.
						String js = String.format("javascript:selectStore('%s')", s.mSeq);
						mWV.loadUrl(js);
					}
				} catch (Exception e) {
					Log.e("", "", e);
					logUtil.w("MapActivity.getView", e);
				}
			}
			
		});

		mlCarrier.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				try{
					if (mGsData != null && mGsData.size() > position) {
						gsInf g = mGsData.get(position);
						String js = String.format("javascript:selectGs(%d)", g.mSeq);
						mWV.loadUrl(js);
					}
				} catch (Exception e) {
					Log.e("", "", e);
					logUtil.w("MapActivity.getView", e);
				}
			}
			
		});

		mWV = (WebView)findViewById(R.id.map_wv);
		WebSettings ws = mWV.getSettings();
		ws.setJavaScriptEnabled(true);
		// The plugin setting is applied only on API levels 8 through 17.
		if (Build.VERSION.SDK_INT >= 8 &&  
			Build.VERSION.SDK_INT < 18) {
			ws.setPluginState(WebSettings.PluginState.ON);
		}
		
		mWV.setHorizontalScrollBarEnabled(true);
		mWV.setVerticalScrollBarEnabled(true);
		// Each finished page load runs afterLoad, which issues the drawing calls the page needs to
		// be ready for.
		mWV.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				try {
					afterLoad();
				} catch (Exception e) {
					Log.e("MapActivity", "onPageFinished", e);
					logUtil.w("MapActivity.getView", e);
				}
			}
		});
		
		// The page is selected per office by appending Global.Login.Id.
		String url = "http://maps.example/office/v2/?ofc=" + Global.Login.Id + "&device=mobile";
		mWV.loadUrl(url);
		
	}

	// Escapes a value for use inside a single-quoted JavaScript string
	private static String jsEscape(String value) {
		// Null is passed through, and String.format would then print it as null.
		if (value == null) {
			return null;
		}
		// Backslashes are doubled first so the backslash added before each quote is not doubled
		// again: the input a'b becomes a\'b, and \' becomes \\\'.
		return value.replace("\\", "\\\\").replace("'", "\\'");
	}

	private void showCr(brCrLoc crLoc) {
		try {
			
			if (mWV != null) {
				// Always 0 here.
				int pickupCount = 0;
		
				// The on/off flag is passed unquoted as 1 or 0.
				String js = String.format("javascript:showCrLoc2(%1$d, '%2$s', %3$f, %4$f, %5$s, %6$d)", 
						crLoc.mSeq, jsEscape(String.valueOf(crLoc.mName)), crLoc.mLon, crLoc.mLat, 
						crLoc.mOnOff ? "1" : "0", pickupCount);
				Log.d("", js);
				mWV.loadUrl(js);
			}
			
		} catch (Exception e) {
			Log.e("", "", e);
			logUtil.w("MapActivity.showCr", e);
		}
	}

	private void updateStore(stConState s) {
		try {
			// Sends 1 only when the state is login; every other state sends 0.
			String js = String.format("javascript:updateStore('%1$s', '%2$s')", jsEscape(String.valueOf(s.mStore)), 
					s.mState == stConStateType.login?"1":"0");
			Log.d("", js);
			mWV.loadUrl(js);
			
		} catch (Exception e) {
			Log.e("", "", e);
			logUtil.w("MapActivity.updateStore", e);
		}
	}
	
	private void handleRequest(brData data) {

		if (data != null) {
			// dataType decides which subclass cast is used; other types are ignored.
			switch (data.dataType) {
			case bnType.CRLOC:	// carrier location
				showCr((brCrLoc)data);
				break;
				
			case bnType.STCONSTATE:	// store connection states
				brStConState ssList = (brStConState)data;
				if (ssList.mStState != null) {
					for (stConState s : ssList.mStState) {
						updateStore(s);
					}
				}
				break;
				
			default:
				break;
			}
		}

	}
	
	/**
	 * Entry point for other code; does nothing while no instance is live.
	 */
	public static void doHandle(brData data) {
		if (INST != null) {
			INST.handleRequest(data);
		}
	}

	   private void afterLoad() {
		double centerLon=0.0, centerLat=0.0;
		// Example: with only a to point, center becomes it and setCenter runs; with both points,
		// the later block draws a line and resets the center, so setCenter is skipped.
		if (mToLon != 0.0 && mToLat != 0.0) {
			String js = String.format("javascript:showTo(%1$f, %2$f, '%3$s', '%4$s', '%5$s')", 
					mToLon, mToLat, jsEscape(mToName != null ? mToName : ""), "", "no");
			mWV.loadUrl(js);
			centerLon = mToLon;
			centerLat = mToLat;
		}
		
		if (mFromLon != 0.0 && mFromLat != 0.0) {
			String js = String.format("javascript:showFrom(%1$f, %2$f, '%3$s', '%4$s', '%5$s')", 
					mFromLon, mFromLat, jsEscape(mFromName != null ? mFromName : ""), "", "no");
			mWV.loadUrl(js);
			// Set after the to point, so the from point wins when both are present.
			centerLon = mFromLon;
			centerLat = mFromLat;
		}
		
		// with both ends shown the line is drawn instead of centering
		if (mFromLon != 0.0 && mFromLat != 0.0 && mToLon != 0.0 && mToLat != 0.0) {
			String js = String.format("javascript:lineTo(%1$f, %2$f, %3$f, %4$f)", 
					mFromLon, mFromLat, mToLon, mToLat);
			mWV.loadUrl(js);
			// A zero center suppresses the setCenter call below.
			centerLon = centerLat = 0.0;
		}
		
		if (centerLon != 0.0 && centerLat != 0.0) {
			String js = String.format("javascript:setCenter(%1$f, %2$f)", 
					centerLon, centerLat);
			mWV.loadUrl(js);
		}
		
		// Replays store states already held in Global.Data so the freshly loaded page shows them,
		// not just those arriving later through doHandle.
		if (Global.Data.StState != null && Global.Data.StState.size() > 0) {
			for (stConState s : Global.Data.StState) {
				updateStore(s);
			}
			
		}
		
	}
	
}
