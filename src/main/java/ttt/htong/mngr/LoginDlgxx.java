/*
 * Offers the same login flow as LoginActivity, but as a full-window Dialog that depends on
 * Main.INST for preferences, the device ID, UI-thread posting and every popup. Pressing OK saves
 * the credentials when Global.Pref.SaveLogin is set, then sends MSG_CONNECT with a dsLogin to the
 * service. Replies come back through doHandle and handleMsg. A successful LOGIN reply clears
 * Main.LOGINDLGxx and dismisses the dialog. Back, Cancel and declining an update exit the whole
 * process.
 */
package ttt.htong.mngr;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import bn.srv.bnType;
import bn.srv.brData;
import bn.srv.brLogin;

import nn.ncallui.MessageBox;

import ttt.bestcall.mngr.Main;
import ttt.bestcall.mngr.R;
import ttt.htong.mngr.service.ServiceHandler;
import ttt.htong.mngr.service.dsLogin;

public class LoginDlgxx extends Dialog {
	/**
	 * Set in the constructor and not cleared anywhere in this class.
	 */
	public static LoginDlgxx INST	= null;
	Context mCtx 					= null;
	private String mNewVerDowUrl	= null;
	
	public LoginDlgxx(Context context){
		// Uses the same login layout as LoginActivity, under Theme_Black instead of a dialog
		// theme.
		super(context, android.R.style.Theme_Black);
		INST = this;
		mCtx = context;
		setContentView(R.layout.login);
		init();
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean rval = false;
        if(keyCode == KeyEvent.KEYCODE_BACK){
            rval = true;
            // Back terminates the whole process instead of just dismissing the dialog.
            System.exit(0);
        }
        else{
            rval = super.onKeyDown(keyCode, event);
        }
        return rval;
    }
    
    private void tryLogin(){
    	EditText editId = (EditText) findViewById(R.id.edit_id);
		EditText editPw = (EditText) findViewById(R.id.edit_pw);
    	Button btnOk = (Button) findViewById(R.id.login_btn_ok);
    	btnOk.setEnabled(false);
    	
    	// Unlike LoginActivity, the values are stored untrimmed, and saving depends on
    	// Global.Pref.SaveLogin as read in init.
    	Global.Login.Id	= editId.getText().toString();
    	Global.Login.Pw	= editPw.getText().toString();
		if( Global.Pref.SaveLogin ){
			Global.Util.saveFileText(mCtx.getFilesDir()+Global.Login.IdFile, Global.Login.Id, true );
			Global.Util.saveFileText(mCtx.getFilesDir()+Global.Login.PwFile, Global.Login.Pw, true );
		}
		
		Global.Client.init();
		
    	Message msg = Message.obtain(null, ServiceHandler.MSG_CONNECT, 0, 0, 
    			new dsLogin(Global.Login.Id, Global.Login.Pw, Global.getDeviceId(Main.INST)));
    	Global.Service.sendToService(msg);
    }
    
    private void init(){
    	Button     btnOk		= (Button) findViewById(R.id.login_btn_ok);
        Button     btnCancel	= (Button) findViewById(R.id.login_btn_cancel);
        EditText   editId		= (EditText) findViewById(R.id.edit_id);
    	EditText   editPw		= (EditText) findViewById(R.id.edit_pw);

		// Preferences are opened on Main.INST, so Main.INST must already be set when this dialog
		// is constructed.
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(Main.INST);
		Global.Pref.SaveLogin = pref.getBoolean("pf_savelogin", false);
		if( Global.Pref.SaveLogin ){
			editId.setText( Global.Util.readFileText(mCtx.getFilesDir()+Global.Login.IdFile, true) );
			editPw.setText( Global.Util.readFileText(mCtx.getFilesDir()+Global.Login.PwFile, true) );
		}
        
        if(btnOk != null){        
        	btnOk.setOnClickListener(new View.OnClickListener(){
                @Override
    			public void onClick(View view){
                    tryLogin();
    			}
            });
        }
        if(btnCancel != null){
        	btnCancel.setOnClickListener(new View.OnClickListener(){
                @Override
    			public void onClick(View view){
    				// Cancel stops the service before exiting the process.
    				Main.INST.stopBrService();
    				System.exit(0);
    			}
            });
        }
    }
    
    //-- handling ncall ------------
    public void doHandle( final brData data ){
    	// Dialog has no runOnUiThread of its own, so the host's is used to reach the UI thread.
    	Main.INST.runOnUiThread(new Runnable(){
            @Override
			public synchronized void run() {
                handleRequest(data);
            }
    	});
	}
    
    public void handleRequest( final brData data ){
    	switch( data.dataType ){
    	case bnType.LOGIN:
    		Button btnOk = (Button) findViewById(R.id.login_btn_ok);
    		// OK is re-enabled on every LOGIN reply, whether it succeeded or failed.
    		btnOk.setEnabled(true);
    		
    		brLogin lgRes = (brLogin) data;
    		if( (Global.Login.IsLogin=lgRes.Result) ){
    			// Main.LOGINDLGxx is cleared before dismissing, so after a successful login the
    			// dialog is no longer held there.
    			Main.LOGINDLGxx = null;
    			this.dismiss();
    		}
    		else{
    			MessageBox.show(Main.INST, null, "로그인 실패하였습니다.", "확인", null);
    			
    		}
    		break;
    	}
    }
    
    public void handleMsg( Message msg ){
		enableLogin();

		switch( msg.what ){
		case ServiceHandler.MSG_CONNECT_FAIL:
			showMsg(Main.INST.getResources().getString(R.string.app_name),"서버에 접속할 수 없습니다. 인터넷 접속 상태를 확인해 주세요.");
			break;
		case ServiceHandler.MSG_NEW_VER:
			// msg.obj is cast to BrSrvInfo. gsSrv is reused by the next case because cases share
			// one scope.
			BrSrvInfo gsSrv = (BrSrvInfo)msg.obj;
			mNewVerDowUrl = gsSrv.mNewPkgUrl;
			showDownloadMsg(Main.INST.getResources().getString(R.string.app_name),
								"새 버전이 있습니다. 다운로드하시겠습니까 ?", mNewVerDowUrl);
			break;
		case ServiceHandler.MSG_SRV_MSG:
			gsSrv = (BrSrvInfo)msg.obj;
			showMsg(Main.INST.getResources().getString(R.string.app_name), gsSrv.mMsg);
			break;
		case ServiceHandler.MSG_BAD_SRV:
			showMsg(Main.INST.getResources().getString(R.string.app_name),"서버에 접속할 수 없습니다.");
			break;
		default:
			break;
		}
    }
    
    public void enableLogin(){
    	Button btnOk = (Button) findViewById(R.id.login_btn_ok);
    	btnOk.setEnabled(true);
    }
    
    
    private void showDownloadMsg( String title, String msg, final String downUrl ){
    	// AlertDialog.Builder needs a Context and a Dialog is not one, so the builder is created
    	// on Main.INST.
    	AlertDialog.Builder bld = new AlertDialog.Builder(Main.INST);
    	bld.setCancelable(true);
    	if(title != null){bld.setTitle(title);}
    	if(msg != null){bld.setMessage(msg);}
    	bld.setIcon(R.drawable.ic_launcher);
    	bld.setPositiveButton("다운로드", new DialogInterface.OnClickListener() {
            @Override
			public void onClick(DialogInterface dlg, int id) {
            	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downUrl));
                Main.INST.startActivity(intent);
            	dlg.dismiss();
            }
    	});
    	bld.setNegativeButton("취소", new DialogInterface.OnClickListener() {
            @Override
			public void onClick(DialogInterface dlg, int id) {
            	// Declining the update stops the service and exits, so the app does not go on
            	// running from this dialog.
            	Main.INST.stopBrService();
				System.exit(0);
            	dlg.cancel();
            }
    	});
    	Dialog dlg = bld.create();
    	dlg.show();
    }
 
    
    private void showMsg( String title, String msg ){
    	AlertDialog.Builder bld = new AlertDialog.Builder(Main.INST);
    	bld.setCancelable(true);
    	if(title != null){bld.setTitle(title);}
    	if(msg != null){bld.setMessage(msg);}
    	bld.setIcon(R.drawable.ic_launcher);
    	bld.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            @Override
			public void onClick(DialogInterface dlg, int id) {
            	dlg.dismiss();
            }
    	});
    	Dialog dlg = bld.create();
    	dlg.show();
    }
}
