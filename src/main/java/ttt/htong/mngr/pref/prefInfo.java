/*
 * Preferences bean mapped to XML with Simple XML. toString writes the whole object and returns
 * null if writing fails. fromString reads into a temporary instance and copies some fields back.
 * Fields marked required=false may be missing from the XML and then keep their defaults.
 */
package ttt.htong.mngr.pref;

import android.util.Log;

import java.io.StringReader;
import java.io.StringWriter;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

@Root
public class prefInfo {
	@Element
	public boolean SaveLogin = false;
	@Element
	public int Volume = 50;
	@Element(required = false)
	public prefAlarmInfo Alarm = new prefAlarmInfo();
	@Element
	public prefOrdWidth OrdWidth = new prefOrdWidth();
	@Element(required = false)
	public prefGsList GsList = new prefGsList();
	@Element(required = false)
	public prefStList StList = new prefStList();
	@Element(required = false)
	public boolean TogglePenalty = false;
	@Element(required = false)
	public int ToLength = 300;
	
	@Override
	public String toString() {
		String s = null;
		try {
			StringWriter sw = new StringWriter();
			Serializer serializer = new Persister();
			serializer.write(this, sw);
			
			s = sw.toString();
		} catch (Exception e) {
			Log.e("prefInfo.toString", "Fail parse.", e);
		}
		return s;
	}
	public void fromString(String str) {
		if (str != null) {
			try {
				StringReader s = new StringReader(str);
				Serializer dsr = new Persister();
				
				prefInfo tmp = dsr.read(prefInfo.class, s);
				// Null Alarm or OrdWidth are replaced with fresh defaults, so after a successful
				// read these two are not null.
				if (tmp.Alarm == null) {
					tmp.Alarm = new prefAlarmInfo();
				}
				if (tmp.OrdWidth == null) {
					tmp.OrdWidth = new prefOrdWidth();
				}
				// Only these four fields are copied; GsList, StList, TogglePenalty and ToLength
				// keep their current values.
				this.SaveLogin = tmp.SaveLogin;
				this.Volume = tmp.Volume;
				this.OrdWidth = tmp.OrdWidth;
				this.Alarm = tmp.Alarm;
				
				s.close();
			} catch (Exception e) {
				// A read failure is only logged, and this object is left unchanged because copying
				// happens after the read.
				Log.e("prefInfo", "fromString", e);
			}
		}
	}
}
