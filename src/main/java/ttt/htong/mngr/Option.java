/*
 * Shows the app's preference screen from R.xml.option and replaces the default handling of color
 * keys with a color picker dialog. The COLOR_PREFERENCES map is built in onCreate; it marks which
 * keys are colors and gives each key's default from Global.List.Color. Picked colors are written
 * to the default shared preferences and shown as a hex summary.
 */
package ttt.htong.mngr;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import java.util.HashMap;
import java.util.Map;

import nn.custom.pref.ColorPickerDialogPreference;
import nn.custom.pref.OnPreferenceColorChangedListener;
import nn.util.logUtil;

import ttt.bestcall.mngr.R;

public class Option extends PreferenceActivity {

	/**
	 * Maps each key to its default color; it is consulted on every tree click, so it must be built
	 * before clicks arrive.
	 */
	private Map<String, Integer> COLOR_PREFERENCES;
	private SharedPreferences mSharedPreferences;
	
	OnPreferenceColorChangedListener colorChanged = new OnPreferenceColorChangedListener() {
		@Override
		public void colorChanged(Preference preference, int newColor) {
			// commit writes synchronously. The summary shows the int in uppercase hex: opaque red
			// 0xFFFF0000 becomes FFFF0000, and -1 becomes FFFFFFFF.
			mSharedPreferences.edit().putInt(preference.getKey(), newColor).commit();
			findPreference(preference.getKey()).setSummary("색: "+String.format("%X", newColor));
		}
	};
	
	private void initializeMaps(){
		COLOR_PREFERENCES   = new HashMap<String, Integer>(){{
			put("pf_ord_default", Global.List.Color.None);
			put("pf_ord_delivery", Global.List.Color.Delivery);
			put("pf_ord_complete", Global.List.Color.Complete);
			put("pf_ord_card",Global.List.Color.Card);
			put("pf_ord_cancel", Global.List.Color.Cancel);
			put("pf_store_disable", Global.List.Color.StoreDisable);
			put("pf_ord_chasn", Global.List.Color.ChgAsign);
			put("pf_ord_pack", Global.List.Color.Pack);
			put("pf_ord_pickup", Global.List.Color.Pickup);
		}};
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try{
			mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
			addPreferencesFromResource(R.xml.option);
			initializeMaps();
		}catch(Exception e){
			logUtil.w("Option", e);
		}
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
			Preference preference) {
		super.onPreferenceTreeClick(preferenceScreen, preference);
		String key = preference.getKey();
		if(isColorPreference(key)) {
			ColorPickerDialogPreference cp = new ColorPickerDialogPreference(
						this,
						colorChanged,
						preference,
						mSharedPreferences.getInt(key, COLOR_PREFERENCES.get(key))
			);
			cp.show();
		}
		
		// false is returned for every click, including color ones.
		return false;
	}
	

	
	private boolean isColorPreference(String key) {
		return (COLOR_PREFERENCES.containsKey(key));
	}
	

}
