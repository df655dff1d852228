/*
 * Carries one server response: an address, a port, the app version the server offers, a download
 * URL for it, a success flag and a message. newVer compares the offered version with the installed
 * one. The two openDownMsg dialogs open mNewPkgUrl with an ACTION_VIEW intent, so the system picks
 * the app that shows it, and they can end the process afterwards.
 */
package nn.ncallui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.util.Log;

public class CliSrvInfo{
	public String mAddr;
	public int    mPort;
	public String mVer;
	public String mNewPkgUrl;
	public boolean mSuc;
	public String  mMsg;
	
	public CliSrvInfo(String addr,int port,String ver,String newPkgurl,String result,String msg) {
		mAddr=addr;
		mPort=port;
		mVer=ver;
		mNewPkgUrl=newPkgurl;
		// Only the text suc, in any letter case, sets success; a null or any other result leaves
		// it false.
		mSuc = "suc".equalsIgnoreCase(result);
		mMsg=msg;
	}
	
	public boolean newVer(Context c) {
		boolean ret=false;
	    try {
	        PackageInfo i = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
	        // Any difference counts as new, not only a higher version: installed 1.2 against
	        // offered 1.1 also returns true. A failed lookup, or a null installed versionName, is
	        // caught and returns false.
	        ret = !i.versionName.equals(mVer);
	    } catch(Exception e) {
	        Log.e("cliGsSrv.newVer", e.toString());
	    }
		return ret;
	}
	
	public void openDownMsg(final Context c,String title,String msg,final boolean exit) {
    	AlertDialog.Builder bld = new AlertDialog.Builder(c);
    	// Back and outside touches cannot close the dialog, so the user must press one of the two
    	// buttons.
    	bld.setCancelable(false);
    	if (title!=null)
    		bld.setTitle(title);
    	if (msg!=null)
    	    bld.setMessage(msg);
    	bld.setPositiveButton("다운 받기", new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dlg,int id) {
    			try {
    		        Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(mNewPkgUrl));
    		        c.startActivity(intent);
	   		        // The exit comes only after startActivity returns. If parsing the URL or
	   		        // starting the viewer throws, the exception is swallowed, the process keeps
	   		        // running and the dialog is only dismissed.
	   		        if (exit) {
	   		        	System.exit(0);
	   		        }
    			}catch (Exception e) {}
		        dlg.dismiss();
		  }
      })
      .setNegativeButton("닫기", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dlg, int id) {
        	  if (exit) {
        		  System.exit(0);
        	  }
	          dlg.cancel();
          }
      });
	  Dialog dlg = bld.create();
	  dlg.show();
	}
	
	/**
	 * Same dialog as openDownMsg, but with exit true either button stops the process with
	 * Process.killProcess.
	 */
	public void openDownMsg2(final Context c,String title,String msg,final boolean exit) {
    	AlertDialog.Builder bld = new AlertDialog.Builder(c);
    	bld.setCancelable(false);
    	if (title!=null)
    		bld.setTitle(title);
    	if (msg!=null)
    	    bld.setMessage(msg);
    	bld.setPositiveButton("다운 받기", new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dlg,int id) {
    			try {
    		        Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(mNewPkgUrl));
    		        c.startActivity(intent);
	   		        if (exit) {
	   		        	android.os.Process.killProcess(android.os.Process.myPid());
	   		        }
    			}catch (Exception e) {}
		        dlg.dismiss();
		  }
      })
      .setNegativeButton("닫기", new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dlg, int id) {
        	  if (exit) {
	   		        android.os.Process.killProcess(android.os.Process.myPid());
        	  }
	          dlg.cancel();
          }
      });
	  Dialog dlg = bld.create();
	  dlg.show();
	}
}
