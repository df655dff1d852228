/*
 * Android service that creates a BrCli, a NotiManager and a ServiceHandler in onCreate and links
 * them, handing the handler to binding clients through a Messenger. onStartCommand returns
 * START_STICKY. When the system restarts the service with a null intent, it requests an automatic
 * login and reloads preferences from the prefinfo file. onDestroy cancels all notifications and
 * closes the client connection.
 */
package ttt.htong.mngr.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Messenger;
import android.util.Log;

import ttt.bestcall.mngr.R;
import ttt.htong.mngr.Global;

public class BrDataService extends Service {
  
    private int NOTIFICATION = 0;
  
    public class LocalBinder extends Binder {
    	BrDataService getService() {
            return BrDataService.this;
        }
    }
  
    @Override
    public void onCreate() {
    	Global.init(this);
    	
      mCli = new BrCli(this);
      mNM = new NotiManager(this, getResources().getString(R.string.app_name));
      
      mSH = new ServiceHandler(mCli, this, mNM);
      mMessenger = new Messenger(mSH);
      // This must follow the handler's creation, because BrCli sends every connection event to it
      // and fails without it.
      mCli.setSH(mSH);
      
      Log.i("GsDataService.onCreate", "Service created");
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("GsDataService.onStartCommand", "Received start id " + startId + ": " + intent);
        // We want this service to continue running until it is explicitly
        // stopped, so return sticky.
        if ( intent == null) {
        	Log.i("GsDataService.onStartCommand", "Service restart. try auto login.");
        	mSH.tryAutoLogin();
        	
        	String prefData = Global.Util.readFileText(getFilesDir() + "/prefinfo", false);
        	Global.Pref.fromString(prefData);
        }
        
        return START_STICKY;
    }
    
    @Override
    public void onDestroy() {
    	mNM.cancelAll();
    	if ( mCli != null ) {
    		mCli.close();
    	}
    	
        Log.i("GsDataService.onDestroy", "Service destroyed");
    }
    
    private BrCli mCli = null;
    private NotiManager mNM = null;
    private ServiceHandler mSH = null;
    
    private final IBinder mBinder = new LocalBinder();
    
    private Messenger mMessenger = null;
    
    @Override
    public IBinder onBind(Intent intent) {
        // Clients receive the Messenger's binder, so their messages reach the ServiceHandler;
        // mMessenger exists only after onCreate.
        return mMessenger.getBinder();
    }
}
