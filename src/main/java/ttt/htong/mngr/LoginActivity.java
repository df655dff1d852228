/*
 * Runs the login screen: it loads branding from an asset config and restores a saved ID and
 * password. On OK it trims the inputs, stores them in Global.Login and sends MSG_CONNECT with a
 * dsLogin to the service. Replies arrive asynchronously: doHandle moves a LOGIN result onto the UI
 * thread for handleRequest, and handleMsg covers connect failures, server notices and new-version
 * offers. OK stays disabled while a request is outstanding. The activity ends with LA_RCODE_SUC
 * after an accepted login, or with LA_RCODE_EXIT.
 */
package ttt.htong.mngr;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import bn.srv.bnType;
import bn.srv.brData;
import bn.srv.brLogin;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import nn.htong.data.config;
import nn.util.logUtil;
import nn.util.prefUtil;
import nn.util.sysUtil;
import nn.util.webClient;

import ttt.bestcall.mngr.R;
import ttt.htong.mngr.service.ServiceHandler;
import ttt.htong.mngr.service.dsLogin;
import ttt.htong.webactivity.UpdateViewActivity;

public class LoginActivity extends Activity {
	/**
	 * Static handle to the live instance, assigned in onCreate and reset to null in onDestroy, so
	 * it is null whenever no login screen exists.
	 */
	public static LoginActivity INST	= null;
	private String mNewVerDowUrl		= null;

	private TextView mTxtTitle			= null;
	private Button      mBtnUpdate		= null;
	private EditText    mEditId			= null;
    private CheckBox    mChkSave		= null;
	private config		mGlobalConfig	= null;

	/**
	 * Counts save-checkbox toggles toward setting Global.Login.TestMode; it goes back to 0 each
	 * time the threshold is passed.
	 */
	private int mTestMode				= 0;
	public  final int   MY_PERMISSIONS_REQUEST_READ_CONTACTS = 100;

	/**
	 * Result codes: EXIT on Back, Cancel or the download dialog, SUC only after the server accepts
	 * the login.
	 */
	public static final int LA_RCODE_EXIT	= 200;
	public static final int LA_RCODE_SUC	= 201;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		INST = this;
		setContentView(R.layout.login);
		init();
		checkPermission();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		INST = null;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean rval = false;
		// Back is consumed by returning true, and the screen finishes with LA_RCODE_EXIT set
		// explicitly instead of the default canceled result.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			rval = true;
			setResult( LA_RCODE_EXIT );
			finish();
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
    	// Disabled first so repeated taps or Done presses cannot send a second MSG_CONNECT.
    	// handleMsg and a failed LOGIN reply turn it back on. After a successful login it stays
    	// off because the screen finishes.
    	btnOk.setEnabled(false);
    		
    	
    	Global.Login.Id			= editId.getText().toString();
		// Both ID and password are trimmed, so " user1 " is sent as "user1".
		Global.Login.Id			= (Global.Login.Id==null) ? null : Global.Login.Id.trim();
    	Global.Login.Pw			= editPw.getText().toString();
		Global.Login.Pw			= (Global.Login.Pw==null) ? null : Global.Login.Pw.trim();
		// The save runs only when the box is checked, after Global.Login already holds the trimmed
		// values.
		if( mChkSave.isChecked() ){
			Global.Util.saveLogin(this);
		}

		Global.Client.init();
		
    	// Message.obtain puts the dsLogin into msg.obj under MSG_CONNECT. The dsLogin is built
    	// from the trimmed ID, the password and the device ID.
    	Message msg = Message.obtain(null, ServiceHandler.MSG_CONNECT, 0, 0, 
    			new dsLogin(Global.Login.Id, Global.Login.Pw, Global.getDeviceId(this)));
    	Global.Service.sendToService(msg);

		// The checkbox state is written under pf_savelogin on every attempt, so the next launch
		// restores it in init even if this login fails.
		prefUtil.save(this, "pf_savelogin", mChkSave.isChecked());
    }
    
    private void init(){
        // Loaded before anything else because the title text and window header come from it.
        mGlobalConfig = config.fromAsset(this,"config.xml");
		Button     btnOk		= (Button) findViewById(R.id.login_btn_ok);
        Button     btnCancel	= (Button) findViewById(R.id.login_btn_cancel);
        mEditId					= (EditText) findViewById(R.id.edit_id);
    	EditText   editPw		= (EditText) findViewById(R.id.edit_pw);
		mTxtTitle				= (TextView)findViewById(R.id.login_txt_title);
		mBtnUpdate              = (Button)findViewById(R.id.btnUpdate);
		mChkSave				= (CheckBox)findViewById(R.id.login_chk_save);

		if(mTxtTitle != null){
			mTxtTitle.setText(mGlobalConfig.Name);
		}


		setTitle(mGlobalConfig.HeaderName);
		boolean loginSave = prefUtil.getBoolean(this, "pf_savelogin", true);
        mChkSave.setChecked(loginSave);

		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		// Global.Pref.SaveLogin, which LoginDlgxx consults, is refreshed from the default
		// preferences (false if absent). The prefill below follows loginSave, which defaults to
		// true on a first launch.
		Global.Pref.SaveLogin = pref.getBoolean("pf_savelogin", false);
		if(loginSave) {
			// Stored credentials are read from files whose paths are getFilesDir() with
			// Global.Login.IdFile or PwFile appended.
			mEditId.setText(Global.Util.readFileText(getFilesDir() + Global.Login.IdFile, true));
			editPw.setText(Global.Util.readFileText(getFilesDir() + Global.Login.PwFile, true));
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
					setResult(LA_RCODE_EXIT);
					finish();
    			}
            });
        }
        
        editPw.setOnEditorActionListener(new TextView.OnEditorActionListener(){
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Like a tap on OK, Done sends nothing while a login is pending.
				if( actionId == EditorInfo.IME_ACTION_DONE && findViewById(R.id.login_btn_ok).isEnabled() ){
					tryLogin();
				}
				// Returning false leaves the action unconsumed, so the keyboard still applies its
				// own Done handling.
				return false;
			}
        });

		mBtnUpdate.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view){
				// The update notes need a non-blank ID. The trimmed ID is passed as the "ID"
				// extra, and a blank field only shows a toast.
				String id = mEditId.getText().toString();
				id = (id == null) ? null : id.trim();
				if( id != null && id.length() > 0 ) {
					Intent i = new Intent(LoginActivity.this, UpdateViewActivity.class);
					i.putExtra("ID", id);
					startActivity(i);
				}
				else{
					Toast.makeText(LoginActivity.this, "아이디를 입력한 후에 업데이트내용을 보실 수 있습니다.", Toast.LENGTH_SHORT).show();
				}
			}
		});

		// tapping the save checkbox more than six times turns on test mode
		mChkSave.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The post-increment compares the old count. Toggles 1 to 6 see 0 to 5 and do
				// nothing. The seventh sees 6, sets test mode and resets the count, so another
				// seven toggles show the toast again.
				if( mTestMode++ > 5 ){
					mTestMode = 0;
					Global.Login.TestMode = true;
					Toast.makeText(LoginActivity.this, "Test mode is on", Toast.LENGTH_SHORT).show();
				}
			}
		});
    }
    
    //-- handling ncall ------------
    public void doHandle( final brData data ){
    	// doHandle can be called from any thread. handleRequest touches views and finishes the
    	// activity, so the work is posted with runOnUiThread.
    	runOnUiThread(new Runnable(){
            @Override public synchronized void run() {
            handleRequest(data);
        }
    	});
	}
    
    public void handleRequest( final brData data ){
    	switch( data.dataType ){
    	case bnType.LOGIN:
    		Button btnOk = (Button) findViewById(R.id.login_btn_ok);
    		brLogin lgRes = (brLogin) data;
    		// The assignment stores the server's verdict in Global.Login.IsLogin before branching,
    		// so the global flag is updated on failure too.
    		if( (Global.Login.IsLogin=lgRes.Result) ){
				setResult(LA_RCODE_SUC);
				// A pending error log is handed to sendErr2, which uploads on its own thread, so
				// finish() is not held up by the upload.
				if( logUtil.errExists() ){
					sendErr2(logUtil.mPath);
				}
				finish();
    		}
    		else{
    			showMsg(getResources().getString(R.string.app_name)+" 로그인","로그인 실패했습니다.");
    			btnOk.setEnabled(true);
    		}
    		break;
    	}
    }
    
    public void handleMsg( Message msg ){
		// Every service message, unknown ones included, re-enables OK first so the user can retry.
		enableLogin();

		switch( msg.what ){
		case ServiceHandler.MSG_CONNECT_FAIL:
			showMsg(getResources().getString(R.string.app_name),"서버에 접속할 수 없습니다. 인터넷 접속 상태를 확인해 주세요.");
			break;
		case ServiceHandler.MSG_NEW_VER:
			// msg.obj is cast to BrSrvInfo. The variable declared here is reused by the
			// MSG_SRV_MSG case because switch cases share one scope.
			BrSrvInfo gsSrv = (BrSrvInfo)msg.obj;
			mNewVerDowUrl = gsSrv.mNewPkgUrl;
			showDownloadMsg(getResources().getString(R.string.app_name),
					"새 버전이 있습니다. 다운로드하시겠습니까 ?", mNewVerDowUrl, gsSrv.mMarket);
			break;
		case ServiceHandler.MSG_SRV_MSG:
			gsSrv = (BrSrvInfo)msg.obj;
			showMsg(getResources().getString(R.string.app_name), gsSrv.mMsg);
			break;
		case ServiceHandler.MSG_BAD_SRV:
			showMsg(getResources().getString(R.string.app_name),"서버에 접속할 수 없습니다.");
			break;
		default:
			break;
		}
    }
    
    public void enableLogin(){
    	Button btnOk = (Button) findViewById(R.id.login_btn_ok);
    	btnOk.setEnabled(true);
    }
    
    
    private void showDownloadMsg( String title, String msg, final String downUrl ,final String market ){
    	AlertDialog.Builder blder = new AlertDialog.Builder(this);
    	blder.setCancelable(true);
    	if(title != null){blder.setTitle(title);}
    	if(msg != null){blder.setMessage(msg);}
    	blder.setIcon(Global.AppIcon);

		LinearLayout ll = new LinearLayout(this);
    	ll.setOrientation(LinearLayout.VERTICAL);
		Button btnDownload = new Button(this);
		btnDownload.setText("다운로드");
    	ll.addView(btnDownload);
		Button btnMarket = new Button(this);
		btnMarket.setText("플레이스토어");
		btnDownload.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view){
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downUrl));
                    startActivity(intent);
					// Download sets LA_RCODE_EXIT but leaves the activity and dialog open. If no
					// viewer can be started, for example because no app handles the URL, the
					// exception is only logged.
					setResult(LA_RCODE_EXIT);
				}
				catch( Exception e ){
					Log.e("","",e);
				}
			}
		});
		// A null, empty or all-space market string leaves out the store button entirely.
		if( market != null && market.trim().length() > 0 ) {
			btnMarket.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						Intent it = new Intent(Intent.ACTION_VIEW);
						it.setData(Uri.parse(market));
						startActivity(it);
					} catch (Exception e) {
						Log.e("", "", e);
					}
				}
			});
			ll.addView(btnMarket);
		}


		blder.setView(ll);

		// Back only cancels the dialog because it is cancelable. This button also finishes with
		// LA_RCODE_EXIT.
		blder.setNegativeButton("취소", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				setResult(LA_RCODE_EXIT);
				finish();
				dialog.cancel();
			}
		});
        blder.show();
    }
 
    
    private void showMsg( String title, String msg ){
    	AlertDialog.Builder bld = new AlertDialog.Builder(this);
    	bld.setCancelable(true);
    	if(title != null){bld.setTitle(title);}
    	if(msg != null){bld.setMessage(msg);}
    	bld.setIcon(Global.AppIcon);
    	bld.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dlg, int id) {
            	dlg.dismiss();
            }
    	});
    	Dialog dlg = bld.create();
    	dlg.show();
    }

	/**
	 * System info is written on the calling thread. A worker thread then copies the log and posts
	 * the copy. Exceptions on either thread are logged and never reach the caller.
	 */
	public void sendErr2(final String path){
		try {
			logUtil.writeSysInfo(this);
			Thread pt = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						File f = new File(path);
						if( f.exists() ){
							// The copy sits beside the original, e.g. .../err.log becomes
							// .../err.log2, and only the copy is posted.
							String upPath = path+"2";
							if( sysUtil.copyFile(path, upPath) ){
								// When OfcSeq is non-empty the upload name is OfcSeq, "_" and the
								// ID, e.g. "12" and "abc" give "12_abc". Otherwise the name is
								// just the ID.
								String upName = ((Global.Login.OfcSeq!=null && Global.Login.OfcSeq.length()>0)?Global.Login.OfcSeq+"_":"")+Global.Login.Id;
								String response = webClient.postFile("https://upload.example/err/ofcupload", upPath, upName);
								Log.d("sendErr2", response);
								// The log is cleared only after the copy succeeded and postFile
								// returned without throwing. A failed copy keeps the log for a
								// later upload.
								logUtil.clear();
							}
						}
					}
					catch( Exception e ){
						Log.e("sendErr2", "", e);
						logUtil.w(e);
					}
				}
			});

			pt.start();
		}
		catch( Exception e ){
			Log.e("sendErr2", "", e);
			logUtil.w(e);
		}

	}

	public void checkPermission(){
		if( Build.VERSION.SDK_INT >= 23 ) {
			try{
				String[] permissions = new String[]{
					Manifest.permission.INTERNET,
					Manifest.permission.CALL_PHONE,
					Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.ACCESS_NETWORK_STATE
				};
				String[] permissions2 = new String[]{
						Manifest.permission.READ_PHONE_STATE,
						Manifest.permission.READ_SMS
				};
				List<String> request = new ArrayList<String>();
				for(String permission : permissions){
					if(ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
						request.add(permission);
					}
				}
				// READ_PHONE_STATE and READ_SMS count as one group. If either is already granted
				// nothing is added. Otherwise only READ_PHONE_STATE is requested, so READ_SMS is
				// never asked for here.
				boolean noperm = true;
				for(String permission : permissions2){
					if(ContextCompat.checkSelfPermission(this, permission) ==  PackageManager.PERMISSION_GRANTED) {
						noperm = false;
						break;
					}
				}
				if( noperm ){
					request.add(Manifest.permission.READ_PHONE_STATE);
				}
				// The prompt appears only when at least one permission is still missing.
				if( request.size() > 0 ){
					ActivityCompat.requestPermissions(this,request.toArray(new String[request.size()]),MY_PERMISSIONS_REQUEST_READ_CONTACTS);
				}
			} catch (Exception e) {
				logUtil.w("", e);
				Log.e("","",e);
			}
		}

	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch( requestCode ){
			case MY_PERMISSIONS_REQUEST_READ_CONTACTS:
				// The toast appears only for empty result arrays. The individual grantResults
				// values are not inspected.
				if (permissions == null || permissions.length <= 0 || grantResults == null || grantResults.length <= 0){
					Toast.makeText(this, "권한을 허용하지 않으면 오작동할 수 있습니다.", Toast.LENGTH_SHORT).show();
				}
			default:
				break;
		}
	}
}
