/*
 * Static helpers for modal dialogs and one shared busy spinner. notice and show add a title,
 * message, button or extra view only when its argument is non-null, and both buttons just close
 * the dialog. The two differ only in whether back or an outside touch can close it. waitMsg and
 * stopWait share the static spinner and Activity, so one stopWait closes the spinner however many
 * waitMsg calls came before it.
 */
package nn.ncallui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

	public class MessageBox {
		/**
		 * The spinner in use, or null when none is showing. waitMsg creates it on first need and
		 * stopWait clears it.
		 */
		private static ProgressDialog mWait = null;
	    /**
	     * The Activity of the latest waitMsg call, whose UI thread stopWait posts to; nothing sets
	     * it back to null.
	     */
	    private static Activity mWaitAt=null;
	    
	    public static void notice(Context c,String title,String msg,String okTxt,String cancelTxt,View addView ) {
	    	AlertDialog.Builder bld = new AlertDialog.Builder(c);
	    	// Not cancelable, so the user must press a button; with both okTxt and cancelTxt null,
	    	// the dialog has no way to close.
	    	bld.setCancelable(false);
	    	if (title!=null)
	    		bld.setTitle(title);
	    	if (msg!=null)
	    	    bld.setMessage(msg);
	    	if (okTxt!=null)
	    		bld.setPositiveButton(okTxt, new DialogInterface.OnClickListener() {
     		        public void onClick(DialogInterface dlg,int id) {
    		                dlg.dismiss();
    		        }
    	        }); 
	    	if(cancelTxt!=null) {
	    		bld.setNegativeButton(cancelTxt, new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dlg, int id) {
	    		            dlg.cancel();
		            }
	            }); 
	    	}
	    	if (addView!=null)
	    		bld.setView(addView);
	    	Dialog dlg = bld.create();
	    	dlg.show();
	    }
	    
	    public static void notice(Context c,String title,String msg,String okTxt,String cancelTxt) {
	    	MessageBox.notice(c, title, msg, okTxt, cancelTxt, null);
	    }
	    
	    public static void show(Context c,String title,String msg,String okTxt,String cancelTxt,View addView ) {
	    	AlertDialog.Builder bld = new AlertDialog.Builder(c);
	    	bld.setCancelable(true);
	    	if (title!=null)
	    		bld.setTitle(title);
	    	if (msg!=null)
	    	    bld.setMessage(msg);
	    	if (okTxt!=null)
	    		bld.setPositiveButton(okTxt, new DialogInterface.OnClickListener() {
     		        public void onClick(DialogInterface dlg,int id) {
    		                dlg.dismiss();
    		        }
    	        }); 
	    	if(cancelTxt!=null) {
	    		bld.setNegativeButton(cancelTxt, new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dlg, int id) {
	    		            dlg.cancel();
		            }
	            }); 
	    	}
	    	if (addView!=null)
	    		bld.setView(addView);
	    	Dialog dlg = bld.create();
	    	dlg.show();
	    }
	    
	    public static void show(Context c,String title,String msg,String okTxt,String cancelTxt) {
	    	MessageBox.show(c, title, msg, okTxt, cancelTxt, null);
	    }

	    public static void exitMsg(Context c,String title,String msg,String okTxt) {
	    	AlertDialog.Builder bld = new AlertDialog.Builder(c);
	    	bld.setCancelable(true);
	    	if (title!=null)
	    		bld.setTitle(title);
	    	if (msg!=null)
	    	    bld.setMessage(msg);
	    	if (okTxt!=null)
	    		bld.setPositiveButton(okTxt, new DialogInterface.OnClickListener() {
     		        public void onClick(DialogInterface dlg,int id) {
     		        		System.exit(0);
    		                dlg.dismiss();
    		        }
    	        });
	    	Dialog dlg = bld.create();
	    	dlg.show();
	    	// Set after show, this overrides the builder's true and leaves the shown dialog
	    	// non-cancelable; with okTxt null, nothing closes it.
	    	dlg.setCancelable(false);
	    }
	    
	    /**
	     * Safe to call from any thread because the work runs on a's UI thread. The spinner is
	     * built there once, bound to the Activity of the call that builds it, and reused until
	     * stopWait clears it.
	     */
	    public static void waitMsg(final Activity a,final String msg) {
	    	// Overwritten on every call, so a later waitMsg from another Activity changes where
	    	// stopWait posts, while an existing spinner stays bound to the Activity that built it.
	    	mWaitAt=a;
            mWaitAt.runOnUiThread(new Runnable() {
                @Override
                public synchronized void run() {
               		if (mWait==null) {
               			mWait = new ProgressDialog(a);
               			mWait.setCancelable(false);
               		}
               		mWait.setProgressStyle(ProgressDialog.STYLE_SPINNER);
               		mWait.setMessage(msg!=null?msg:"처리중입니다.");
               		mWait.show();          			
                }
            });
	    }
	    
	    public static void stopWait() {
	    	// Before any waitMsg call this does nothing.
	    	if (mWaitAt!=null) {
	            mWaitAt.runOnUiThread(new Runnable() {
	                @Override
	                public synchronized void run() {
	                	if (mWait!=null) {
	    	                // Clearing after cancel makes the next waitMsg build a fresh dialog
	    	                // for its own Activity.
	    	                mWait.cancel();
	               		    mWait=null;
	                	}
	                }
	            });
	    	}
	    }	
}
