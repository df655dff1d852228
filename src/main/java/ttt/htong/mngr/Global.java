/*
 * Process-wide state kept in static fields of nested classes, which screens and the service read
 * and write directly with no locking. Login holds the credentials and builds query strings. Data
 * holds the lists and answers lookups and counts over them. List.Color turns an order into a row
 * colour, using Data's store lookup. OfcCfg and Policy mirror server settings, Service forwards
 * requests to the bound Messenger, and Util holds the parsing, formatting and file helpers,
 * including the encrypted login files.
 */
package ttt.htong.mngr;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Message;
import android.os.Messenger;
import android.provider.Settings;
import android.util.Log;
import android.widget.EditText;

import bn.srv.bnData;
import bn.srv.brCfg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import nn.com.cfgDefine;
import nn.com.cfgItem;
import nn.com.gsInf;
import nn.com.gsState;
import nn.com.officeItem;
import nn.com.officeState;
import nn.com.ordInf;
import nn.com.ordState;
import nn.com.stConState;
import nn.com.storeInf;
import nn.htong.data.config;
import nn.ncallui.CliSrvInfo;
import nn.util.encoder;
import nn.util.logUtil;

import org.simpleframework.xml.core.Persister;

import ttt.bestcall.mngr.R;
import ttt.htong.mngr.pref.prefInfo;
import ttt.htong.mngr.service.BrDataService;
import ttt.htong.mngr.service.ServiceHandler;

/**
 * State shared by the screens and the service, which run in one process.
 */
public class Global {
	public static int AppIcon = R.drawable.ic_launcher;
	public static int Remain = 0;
	/**
	 * Starts as an empty array rather than null, so loops over it work before anything is
	 * assigned.
	 */
	public static String[] TestId = new String[0];
	/**
	 * Built-in defaults apply until init replaces them with a config read from the assets.
	 */
	public static config Config = new config();
	public static prefInfo Pref = new prefInfo();

	/**
	 * Loads assets/config.xml; a missing or bad file keeps the current config. Pref, List and Data
	 * are left as they are, so calling this again is harmless.
	 */
	public static void init(Context ctx) {
		config c = config.fromAsset(ctx, "config.xml");
		if (c != null)
			Config = c;
	}

	public static String getDeviceId(Context ctx) {
		// Reads ANDROID_ID from the secure settings on every call; nothing is cached here.
		return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static class Login {
		public static String Id, Pw;
		public static boolean IsLogin = false;
		public static String OfcName, OfcSeq;
		/** Device time minus server time, in seconds. */
		public static int TimeDiff = 0;
		public static String ChrPw;
		public static boolean TestMode = false;
		/**
		 * Util.saveLogin appends both names to the app's files directory, which is why they start
		 * with a slash.
		 */
		public static String IdFile = "/htid";
		public static String PwFile = "/htpw";
		public static java.util.List<officeItem> mShOfcs;

		/**
		 * With encode set and keys id and pw, Id "a b" and Pw "p&q" give "id=a+b&pw=p%26q";
		 * without encode the raw values are joined.
		 */
		public static String getQueryString(String idKey, String pwKey, boolean encode) {
			String id = Id, pw = Pw;
			try {
				if (encode) {
					id = URLEncoder.encode(Id, "UTF-8");
					pw = URLEncoder.encode(Pw, "UTF-8");
				}
			} catch (Exception e) {
				logUtil.w("Global.Login.getQueryString", e);
			}
			return idKey + "=" + id + "&" + pwKey + "=" + pw;
		}
	}

	/**
	 * The lists the screens show. Main changes them on the UI thread.
	 */
	public static class Data {
		public static ArrayList<ordInf> OrdList = new ArrayList<ordInf>();
		public static ArrayList<storeInf> Store = new ArrayList<storeInf>();
		public static ArrayList<gsInf> Gs = new ArrayList<gsInf>();
		public static ArrayList<gsState> GsState = new ArrayList<gsState>();
		public static ArrayList<stConState> StState = new ArrayList<stConState>();

		/**
		 * Carrier names in list order, leaving out the carrier crno (0 leaves none out).
		 */
		public static String[] getGsList(int crno, boolean all) {
			// The filtering is left to getGs, so names come out in Gs order without the excluded
			// carrier.
			gsInf[] gs = getGs(crno);
			String[] names = new String[gs.length];
			for (int i = 0; i < gs.length; i++)
				names[i] = gs[i].mName;
			return names;
		}

		public static gsInf[] getGs(int crno) {
			ArrayList<gsInf> r = new ArrayList<gsInf>();
			for (gsInf g : Gs) {
				// Every carrier whose mSeq equals crno is dropped, not only the first.
				if (g.mSeq != crno)
					r.add(g);
			}
			return r.toArray(new gsInf[0]);
		}

		public static gsInf getGsByIdx(int idx) {
			// An index that is negative or past the end returns null instead of throwing.
			return (idx >= 0 && idx < Gs.size()) ? Gs.get(idx) : null;
		}

		public static storeInf getStore(String seq) {
			for (storeInf s : Store) {
				// Entries with a null mSeq are skipped, and a null seq matches nothing, so
				// getStore(null) returns null.
				if (s.mSeq != null && s.mSeq.equals(seq))
					return s;
			}
			return null;
		}

		public static ordInf getOrdBySeq(int seq) {
			for (ordInf o : OrdList) {
				// A linear scan that returns the first order with this SEQ; any later duplicates
				// are never reached.
				if (o.SEQ == seq)
					return o;
			}
			return null;
		}

		public static boolean orderExists(ordInf o) {
			// Orders are matched by SEQ alone, so a different object with the same SEQ counts as
			// present.
			return getOrdBySeq(o.SEQ) != null;
		}

		/** Orders of carrier crno that are assigned and not done yet. */
		public static int getAssignCount(int crno) {
			int n = 0;
			for (ordInf o : OrdList) {
				// An order counts while it is not deleted, ASSEQ is above 0 and DONETIME is null
				// or empty. Once DONETIME is filled it counts in getDoneCount instead, so the two
				// counts never include the same order.
				if (o.CRNO == crno && !o.DEL && o.ASSEQ > 0 && (o.DONETIME == null || o.DONETIME.length() == 0))
					n++;
			}
			return n;
		}

		public static int getDoneCount(int crno) {
			int n = 0;
			for (ordInf o : OrdList) {
				// Any non-empty DONETIME counts, whether or not ASSEQ was ever set.
				if (o.CRNO == crno && !o.DEL && o.DONETIME != null && o.DONETIME.length() > 0)
					n++;
			}
			return n;
		}
	}

	public static class List {
		public static int FontSize = 16;

		public static class Color {
			public static int None = android.graphics.Color.BLACK;
			public static int Delivery = 0xFF1E3C78;
			public static int Complete = 0xFF1E5A28;
			public static int Card = 0xFF5A2878;
			public static int Cancel = 0xFF781E1E;
			public static int StoreDisable = 0xFF505050;
			public static int ChgAsign = 0xFF966400;
			public static int Pack = 0xFF00646E;
			/**
			 * 0 means no pickup colour, and getOrdColor skips the pickup rule until a non-zero
			 * colour is set here.
			 */
			public static int Pickup = 0;
			public static boolean ColorDiff = false;

			/**
			 * Rules run in a fixed order and the first match wins: deleted or any cancel state,
			 * then card, then done, then pickup, then assigned or delivery, and finally None. A
			 * deleted order that also has a DONETIME gets Cancel. An order with ASSEQ 4 and a
			 * PICKUPTIME gets Pickup only while Pickup is non-zero.
			 */
			public static int getOrdColor(ordInf o) {
				if (o.DEL || o.STATE == ordState.cancel || o.STATE == ordState.cancelStore || o.STATE == ordState.cancelLocal)
					return Cancel;
				if (o.STATE == ordState.card)
					return Card;
				if ((o.DONETIME != null && o.DONETIME.length() > 0) || o.STATE == ordState.complete)
					return Complete;
				if (Pickup != 0 && o.PICKUPTIME != null && o.PICKUPTIME.length() > 0)
					return Pickup;
				if (o.ASSEQ > 0 || o.STATE == ordState.delivery)
					return Delivery;
				return None;
			}

			/** StoreDisable for an order of a disabled store, else 0 (no colour). */
			public static int getStoreColor(ordInf o) {
				// Finds the store by the order's FROMSEQ; an unknown store gives 0, the same as an
				// enabled store.
				storeInf s = Data.getStore(o.FROMSEQ);
				return (s != null && !s.mEnable) ? StoreDisable : 0;
			}
		}
	}

	/**
	 * Office settings that arrive as brCfg items.
	 */
	public static class OfcCfg {
		/**
		 * Each value holds until applyCfg sees its key; keys missing from a later brCfg leave
		 * earlier values as they were.
		 */
		public static boolean ForceMode = false;
		public static int AllAsLimit = 0;
		public static int AllCallShow = 0;
		public static boolean ConfirmModify = false;
		public static boolean ShowWaitDone = false;
		public static boolean UseDistPay = false;
		private static boolean ShowPenalty = false;

		public static void applyCfg(brCfg cfg) {
			// A null reply or a null item list changes nothing.
			if (cfg == null || cfg.Items == null)
				return;
			for (cfgItem c : cfg.Items) {
				// Only the exact string "Y" turns a flag on; "y", "N", empty text and null all
				// turn it off.
				boolean yes = "Y".equals(c.Val);
				// Two keys set ForceMode, so when both appear the later item wins, and any
				// repeated key keeps its last value. Numeric values go through toInt, so a bad
				// number sets 0. Keys not listed here are ignored.
				if (cfgDefine.Command.CMD_FORCEMODE_REPLY.equals(c.Key) || cfgDefine.Command.STT_FORCEMODE.equals(c.Key))
					ForceMode = yes;
				else if (cfgDefine.Command.CMD_GSASLMIT.equals(c.Key))
					AllAsLimit = Util.toInt(c.Val);
				else if (cfgDefine.Command.CMD_CALLSHOW.equals(c.Key))
					AllCallShow = Util.toInt(c.Val);
				else if (cfgDefine.Office.CONFIRM_EDIT.equals(c.Key))
					ConfirmModify = yes;
				else if (cfgDefine.Office.SHOW_WAITDONE.equals(c.Key))
					ShowWaitDone = yes;
				else if (cfgDefine.Pay.KEY_DISTPAY.equals(c.Key))
					UseDistPay = yes;
				else if (cfgDefine.Office.SHOW_PANELTY.equals(c.Key))
					ShowPenalty = yes;
			}
		}

		/**
		 * ShowPenalty is private, so this method and isShowPenaltyPrev are the only ways to read
		 * it.
		 */
		public static boolean hidePanelty(Context ctx) {
			return !ShowPenalty;
		}

		/**
		 * The double negation returns ShowPenalty itself.
		 */
		public static boolean isShowPenaltyPrev(Context ctx) {
			return !hidePanelty(ctx);
		}
	}

	/**
	 * Mirror of the office policy (brPolicy). Times are minutes since midnight.
	 */
	public static class Policy {
		public static officeState OfcState = officeState.none;
		public static int OfcDelay = 0;
		/**
		 * In minutes since midnight, 540 is 09:00 and 1320 is 22:00.
		 */
		public static int Start, End, Night;
		public static int DefDlPay, OverPay, NightPay;
		public static boolean IsOverPay = false;
	}

	public static class Service {
		/**
		 * Null until assigned; sendToService checks it before every send.
		 */
		public static Messenger Service = null;

		/** Sends d to the service as message 301; nothing is sent while unbound. */
		public static void sendToService(bnData d) {
			sendToService(Message.obtain(null, ServiceHandler.MSG_SRV_REQ, d));
		}

		public static void sendToService(Message m) {
			try {
				// While Service is null the message is dropped rather than queued, and the caller
				// is not told.
				if (Service != null)
					Service.send(m);
			} catch (Exception e) {
				// A failed send is logged to both logcat and logUtil and is not rethrown.
				Log.e("Global.Service", "sendToService", e);
				logUtil.w("Global.Service.sendToService", e);
			}
		}

		public static boolean isRunning(Context ctx) {
			ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
			// Integer.MAX_VALUE asks for the whole list of running services, and a match is made
			// on BrDataService's fully qualified class name.
			for (ActivityManager.RunningServiceInfo si : am.getRunningServices(Integer.MAX_VALUE)) {
				if (BrDataService.class.getName().equals(si.service.getClassName()))
					return true;
			}
			return false;
		}
	}

	public static class Util {
		/**
		 * The same key encrypts in saveFileText and decrypts in readFileText, so a file written
		 * with encrypt set reads back correctly only with decrypt set.
		 */
		private static final String FILE_KEY = "htOfcMngrKey0516";

		public static int toInt(String s) {
			// The cast wraps values outside the int range, so 4294967297 becomes 1.
			return (int) toLong(s);
		}

		public static long toLong(String s) {
			try {
				// Surrounding whitespace is trimmed, so " 42 " gives 42; "3.5", empty text and
				// null all land in the catch and give 0.
				return Long.parseLong(s.trim());
			} catch (Exception e) {
				return 0;
			}
		}

		public static String toMoney(long money) {
			// Groups thousands with the default locale's separator and shows no decimals, so
			// 1234567 becomes 1,234,567 where that separator is a comma.
			return new DecimalFormat("#,##0").format(money);
		}

		/** Writes text to path, encrypted when encrypt is set. */
		public static boolean saveFileText(String path, String text, boolean encrypt) {
			try {
				FileOutputStream out = new FileOutputStream(path);
				// Any earlier content of the file is replaced rather than appended to; on failure
				// the error is logged and false is returned.
				out.write((encrypt ? new encoder(FILE_KEY).en(text) : text).getBytes("UTF-8"));
				out.close();
				return true;
			} catch (Exception e) {
				logUtil.w("Global.Util.saveFileText", e);
				return false;
			}
		}

		/** The text saved by saveFileText, or null when the file is missing or unreadable. */
		public static String readFileText(String path, boolean decrypt) {
			try {
				File f = new File(path);
				// The buffer is sized from the file length. A missing file reports length 0, then
				// FileInputStream throws, and the method returns null.
				byte[] b = new byte[(int) f.length()];
				FileInputStream in = new FileInputStream(f);
				int n = 0;
				// read can return fewer bytes than asked, so the loop keeps filling the rest of
				// the buffer.
				while (n < b.length)
					n += in.read(b, n, b.length - n);
				in.close();
				String s = new String(b, "UTF-8");
				return decrypt ? new encoder(FILE_KEY).de(s) : s;
			} catch (Exception e) {
				return null;
			}
		}

		public static void saveLogin(Context ctx) {
			// Each credential goes into its own encrypted file; saveFileText only logs failures,
			// so this method reports none.
			saveFileText(ctx.getFilesDir() + Login.IdFile, Login.Id, true);
			saveFileText(ctx.getFilesDir() + Login.PwFile, Login.Pw, true);
		}

		/** Splits "010-1234-5678" into the three fields. */
		public static void setTelToEdit(String tel, EditText a, EditText b, EditText c) {
			if (tel == null || tel.length() == 0)
				return;
			// Fewer than three parts leave the remaining fields as they were, parts after the
			// third are ignored, and a number with no dashes goes whole into the first field.
			String[] s = tel.split("-");
			EditText[] e = { a, b, c };
			for (int i = 0; i < s.length && i < 3; i++)
				e[i].setText(s[i]);
		}

		public static String storeToString(storeInf s) {
			try {
				StringWriter sw = new StringWriter();
				// Persister writes the store as XML, and storeFromString reads it back; on failure
				// each logs the error and returns null.
				new Persister().write(s, sw);
				return sw.toString();
			} catch (Exception e) {
				logUtil.w("Global.Util.storeToString", e);
				return null;
			}
		}

		public static storeInf storeFromString(String s) {
			try {
				return new Persister().read(storeInf.class, new StringReader(s));
			} catch (Exception e) {
				logUtil.w("Global.Util.storeFromString", e);
				return null;
			}
		}

		/** Minutes from from to to ("yyyy-MM-dd HH:mm:ss.SSS"); 0 when either is missing or bad. */
		public static int timeDiffMin(String from, String to) {
			try {
				SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
				// Integer division truncates toward zero, so times 90 seconds apart give 1, and a
				// to earlier than from gives a negative count.
				return (int) ((f.parse(to).getTime() - f.parse(from).getTime()) / 60000);
			} catch (Exception e) {
				return 0;
			}
		}
	}

	public static class SoundUtil {
		public static String getDefaultAlarm(Context ctx) {
			// Returns the system's default notification sound URI as text, the same value
			// prefAlarmInfo's fields start with.
			return Settings.System.DEFAULT_NOTIFICATION_URI.toString();
		}
	}

	public static class Client {
		public static int RetrySec = 3;
		public static CliSrvInfo SeverInfoxx = null;

		public static void init() {
			// Only resets SeverInfoxx to null; RetrySec keeps its value.
			SeverInfoxx = null;
		}
	}
}
