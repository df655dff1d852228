package ttt.htong.mngr.pref;

import android.provider.Settings;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Alarm settings: ringtone URIs per event, own volume, and whether the built-in sounds are used.
 */
@Root
public class prefAlarmInfo {
	@Element
	public String Order = Settings.System.DEFAULT_NOTIFICATION_URI.toString();
	@Element
	public String Assign = Settings.System.DEFAULT_NOTIFICATION_URI.toString();
	@Element
	public String Complete = Settings.System.DEFAULT_NOTIFICATION_URI.toString();
	@Element
	public String Cancel = Settings.System.DEFAULT_NOTIFICATION_URI.toString();
	@Element
	public int SelfVol = 50;
	@Element
	public boolean UseSelfVol = true;
	@Element
	public boolean UseDefAlarm = true;
}
