/*
 * Holds the server's connection details: address, base port, listening-port count, latest version,
 * download URL, success flag, message and market. The Simple XML Persister writes it out in
 * toString and reads it back in fromString. getPort spreads clients over mListenCount consecutive
 * ports from mPort, using a persisted counter or a time-seeded random pick. newVer compares the
 * installed versionName with mVer, and the openDownMsg dialogs offer the mNewPkgUrl download and
 * can end the process.
 */
package ttt.htong.mngr;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Calendar;
import java.util.Random;

import nn.util.adIoUtil;
import nn.util.logUtil;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

@Root
public class BrSrvInfo
{
	@Element(required = false)
	public String	mAddr;

	/**
	 * Required element, as is mSuc: XML lacking either fails to read, and fromString then leaves
	 * the object unchanged.
	 */
	@Element
	public int		mPort;

	@Element(required = false)
	public String	mVer;

	@Element(required = false)
	public String	mNewPkgUrl;

	@Element
	public boolean	mSuc;

	@Element(required = false)
	public String	mMsg;

	/**
	 * Count of consecutive ports from mPort. The constructor raises values below 1 to 1, but XML
	 * without this element leaves 0, and getPort then returns mPort.
	 */
	@Element(required = false)
	public int		mListenCount;
	
	@Element(required=false)
	public String	mMarket;
	
	public BrSrvInfo()
	{
	}

	public BrSrvInfo(String addr, int port, String ver, String newPkgUrl, boolean suc, String msg, String market, int verCode, int listenCount)
	{
		mAddr = addr;
		mPort = port;
		mVer = ver;
		mNewPkgUrl = newPkgUrl;
		mSuc = suc;
		mMsg = msg;
		mListenCount = listenCount;
		if (mListenCount < 1)
			mListenCount = 1;
		mMarket = market;
	}

	public int getPort(String seqPath)
	{
		int p;
		try
		{
			if (seqPath == null)
				return getPort();

			if (mListenCount > 0)
			{
				// rotate through listening ports using a persisted sequence counter
				int rval = adIoUtil.readNIncFile(seqPath);
				// Example: mPort 9000, mListenCount 3 and a counter value of 7 give 9000 + 7 % 3 =
				// 9001.
				p = mPort + (rval % mListenCount);
				Log.i("BrCli", "seq-path:" + seqPath + ", port:" + p);
			}
			else
				p = getPort();
		}
		catch (Exception e)
		{
			logUtil.w("BrSrvInfo.getPort", e);
			p = getPort();
		}

		return p;
	}

	private int getPort()
	{
		int p;
		if (mListenCount > 0)
		{
			Calendar c = Calendar.getInstance();
			// Seeded with the current time in milliseconds, so mListenCount 4 picks one of mPort
			// to mPort + 3.
			Random r = new Random(c.getTime().getTime());
			p = mPort + r.nextInt(mListenCount);
		}
		else
			p = mPort;

		return p;
	}

	public boolean newVer(Context c)
	{
		boolean ret = false;

		try
		{
			// False in test mode, for ids that start with any Global.TestId entry, and on any
			// exception. Otherwise any difference from mVer counts as new, not only an older
			// installed version.
			if (!Global.Login.TestMode)
			{
				if (Global.Login.Id != null)
				{
					for (String tId : Global.TestId)
					{
						if (Global.Login.Id.startsWith(tId))
							return ret;
					}
				}
				PackageManager pm = c.getPackageManager();
				PackageInfo i = pm.getPackageInfo(c.getPackageName(), 0);
				if (!i.versionName.equals(mVer))
					ret = true;
			}
		}
		catch (Exception e)
		{
			Log.e("cliGsSrv.newVer", "", e);
			logUtil.w("BrSrvInfo.newVer", e);
		}

		return ret;
	}

	public void openDownMsg(Context c, String title, String msg, boolean exit)
	{
		AlertDialog.Builder bld = new AlertDialog.Builder(c);
		// Not cancelable, so the dialog closes only through its two buttons.
		bld.setCancelable(false);
		if (title != null)
			bld.setTitle(title);
		if (msg != null)
			bld.setMessage(msg);
		bld.setPositiveButton("다운 받기", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dlg, int id)
			{
				try
				{
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mNewPkgUrl));
					c.startActivity(intent);
					// System.exit runs right after startActivity, so the process ends before the
					// dialog is dismissed.
					if (exit)
						System.exit(0);
				}
				catch (Exception e)
				{
					logUtil.w("BrSrvInfo.openDownMsg", e);
				}
				dlg.dismiss();
			}
		}).setNegativeButton("닫기", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dlg, int id)
			{
				// The close button also ends the process when exit is set.
				if (exit)
					System.exit(0);
				dlg.cancel();
			}
		});

		Dialog dlg = bld.create();
		dlg.show();
	}

	/**
	 * Same dialog as openDownMsg. ActivityManager's restartPackage and killBackgroundProcesses
	 * no longer end the app's own foreground process, so exit uses System.exit as well.
	 */
	public void openDownMsg2(Context c, String title, String msg, boolean exit)
	{
		AlertDialog.Builder bld = new AlertDialog.Builder(c);
		bld.setCancelable(false);
		if (title != null)
			bld.setTitle(title);
		if (msg != null)
			bld.setMessage(msg);
		bld.setPositiveButton("다운 받기", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dlg, int id)
			{
				try
				{
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mNewPkgUrl));
					c.startActivity(intent);
					if (exit)
					{
						System.exit(0);
					}
				}
				catch (Exception e)
				{
					logUtil.w("BrSrvInfo.openDownMsg2", e);
				}
				dlg.dismiss();
			}
		}).setNegativeButton("닫기", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dlg, int id)
			{
				if (exit)
				{
					System.exit(0);
				}
				dlg.cancel();
			}
		});
		Dialog dlg = bld.create();
		dlg.show();
	}

	@Override
	public String toString()
	{
		String s;
		try
		{
			StringWriter sw = new StringWriter();
			Serializer serializer = new Persister();
			// Returns the XML text, or null if serialization fails.
			serializer.write(this, sw);
			s = sw.toString();
		}
		catch (Exception e)
		{
			Log.e("GsSrvInfo.toString", "Fail parse.", e);
			logUtil.w("BrSrvInfo.toString", e);
			s = null;
		}
		return s;
	}
	
	/**
	 * Copies every field. If parsing fails, this object is left unchanged.
	 */
	public void fromString(String txt){
		try
		{
			BrSrvInfo tmp;
			StringReader s = new StringReader(txt);
			Serializer dsr = new Persister();
			tmp = dsr.read(BrSrvInfo.class, s);
			this.mAddr = tmp.mAddr;
			this.mPort = tmp.mPort;
			this.mVer = tmp.mVer;
			this.mNewPkgUrl = tmp.mNewPkgUrl;
			this.mSuc = tmp.mSuc;
			this.mMsg = tmp.mMsg;
			this.mListenCount = tmp.mListenCount;
			this.mMarket = tmp.mMarket;
			s.close();
		}
		catch (Exception e)
		{
			Log.e("BrSrvInfo", "fromString", e);
			logUtil.w("BrSrvInfo.fromString", e);
		}
	}
}
