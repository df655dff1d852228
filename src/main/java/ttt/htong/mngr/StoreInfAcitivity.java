/*
 * Shows one store's details in a full-screen activity, decoded from the "info" intent extra, and
 * lets the user start an order, toggle the store's order ban, edit it, charge it, edit its address
 * or open the separate store app with the store's login. Edit and charge run as sub-activities,
 * and their results come back to onActivityResult, which closes this screen after any charge or
 * after a successful edit. Service replies reach the live screen through the static INST, which
 * onCreate sets and onDestroy clears, by way of doHandle and then handleRequest. A store-state
 * reply shows its message and closes the screen once the user confirms it.
 */
package ttt.htong.mngr;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import bn.srv.bnStoreState;
import bn.srv.bnType;
import bn.srv.brData;
import bn.srv.brStoreState;

import java.util.List;

import nn.com.storeInf;
import nn.util.logUtil;

import ttt.bestcall.mngr.Main;
import ttt.bestcall.mngr.R;

public class StoreInfAcitivity extends Activity {
	/**
	 * Points at the screen most recently created; doHandle checks it for null so that replies
	 * arriving while no screen exists are dropped.
	 */
	public static StoreInfAcitivity INST = null;
	
	/**
	 * Stays null when the "info" extra is missing or empty; init then throws on its first field
	 * access, and onCreate's catch logs the exception.
	 */
	private storeInf mStore = null; 
	
	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult.
	 */
	private static final int SI_ACTIVITY_STOREEDI = 300;
	private static final int SI_ACTIVITY_STOREECHARGE = 301;
	
	/**
	 * Result code handed back to the caller after the store has been edited successfully.
	 */
	public static final int SI_RCODE_SUC = 300;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.storeinfo);
        
        // Set before parsing, so service replies are routed here even if the store data later
        // fails to load.
        INST = this;
        
    	try {
    		String storeData = getIntent().getStringExtra("info");
	        if( storeData!=null && storeData.length()>0 )
	        	this.mStore = Global.Util.storeFromString(storeData);
	        // Runs inside the try so that a parse failure or a null store is logged rather than
	        // crashing the activity.
	        init();
    	} catch( Exception e ) {
    		Log.e("StoreInfAcitivity.onCreate", "", e);
    		logUtil.w("StoreInfAcitivity.onCreate", e);
    	}
    }

    private void init() {
    	// Only the button lookups are null-checked before use; btnDisable and every TextView are
    	// used directly, so the layout must contain those ids.
    	TextView txtName = (TextView)findViewById(R.id.txt_store_name);
    	TextView txtId = (TextView)findViewById(R.id.txt_store_id);
    	TextView txtHp = (TextView)findViewById(R.id.txt_store_hp);
    	TextView txtTel = (TextView)findViewById(R.id.txt_store_tel);
    	TextView txtAddr = (TextView)findViewById(R.id.txt_store_addr);
    	TextView txtNight = (TextView)findViewById(R.id.txt_store_night);
    	TextView txtCard = (TextView)findViewById(R.id.txt_store_card);
    	Button btnOk = (Button)findViewById(R.id.oid_btn_ok);
    	Button btnDisable = (Button)findViewById(R.id.oid_btn_disable);
    	Button btnEdit = (Button)findViewById(R.id.oid_btn_edit);
    	TextView txtPrePay = (TextView)findViewById(R.id.txt_store_prepay);
    	TextView txtReceive = (TextView)findViewById(R.id.txt_store_receive);
    	Button btnCharge = (Button)findViewById(R.id.oid_btn_charge);
    	TextView txtRemain = (TextView)findViewById(R.id.txt_store_remain);
    	TextView txtState = (TextView)findViewById(R.id.txt_store_state);
    	Button btnLogin = (Button)findViewById(R.id.oid_btn_login);
    	TextView txtGpsAddr = (TextView)findViewById(R.id.txt_store_gpsaddr);
    	Button btnStoreAddr = (Button)findViewById(R.id.btn_store_storeaddr);
    	TextView txtPayTbl = (TextView)findViewById(R.id.oid_paytbl);
    	TextView txtGsFee = (TextView)findViewById(R.id.txt_store_gsfee);
    	TextView txtAddPay = (TextView)findViewById(R.id.txt_store_addpay);
    	TextView txtDayCatch = (TextView)findViewById(R.id.txt_store_daycatch);
    	TextView txtSharable = (TextView)findViewById(R.id.txt_store_sharable);
    	TextView txtShareDay = (TextView)findViewById(R.id.txt_store_shareday);
    	TextView txtShareTime = (TextView)findViewById(R.id.txt_store_sharetime);
    	TextView txtPayer = (TextView)findViewById(R.id.txt_store_payer);
    	TextView txtLimit = (TextView)findViewById(R.id.txt_store_limit);
    	TextView txtDayLimit = (TextView)findViewById(R.id.txt_store_daylimit);
    	TextView txtDayPay = (TextView)findViewById(R.id.txt_store_daypay);
    	TextView txtCardReady = (TextView)findViewById(R.id.txt_store_cardready);

		txtName.setText( mStore.mName!=null ? mStore.mName : "" );
		txtId.setText( mStore.mId!=null ? mStore.mId : "" );
		txtHp.setText( mStore.mHp!=null ? mStore.mHp : "" );
		txtTel.setText( mStore.mTel!=null ? mStore.mTel : "" );
		txtAddr.setText( mStore.mAddr!=null ? mStore.mAddr : "" );
		txtNight.setText( mStore.mNight ? "가능" : "불가" );
		txtCard.setText( mStore.mCard ? "가능" : "불가" );
		txtPrePay.setText( mStore.mPrePay ? "적용" : "미적용");
		txtReceive.setText(mStore.mReceipt!=null ? mStore.mReceipt : "");
		// A remaining balance of zero or less leaves the field blank; 15000, for example, is shown
		// as toMoney(15000) followed by "원".
		txtRemain.setText(mStore.mRemain>0 ? Global.Util.toMoney(mStore.mRemain)+"원" : "");
		txtState.setText(mStore.mEnable?"정상":"금지");
		txtGpsAddr.setText((mStore.mGpsAddr1!=null ? mStore.mGpsAddr1 : "")
							+(mStore.mGpsAddr2!=null ? " "+mStore.mGpsAddr2 : ""));
		txtPayTbl.setText( mStore.mPayTblName!=null ? mStore.mPayTblName : "");
		txtGsFee.setText( mStore.mGsFee>0 ? ""+mStore.mGsFee : "");
		txtDayCatch.setText( mStore.mDayCatch>0 ? ""+mStore.mDayCatch : "");
		txtAddPay.setText( mStore.mAddPay>0 ? ""+mStore.mAddPay : "");
		txtSharable.setText( mStore.mSharable ? "가능" : "불가");
		// A share-day count of zero or less is shown as unlimited.
		txtShareDay.setText( mStore.mShareDayCount>0 ? String.valueOf(mStore.mShareDayCount) : "무제한");
		txtPayer.setText( mStore.mPayer != null ? mStore.mPayer : "" );
		// Any limit of -1 or below is shown as infinite, while 0 is shown literally as "0"; the
		// daily limit on the next line follows the same rule.
		txtLimit.setText( mStore.mLimit>-1 ? String.valueOf(mStore.mLimit) : "무한대" );
		txtDayLimit.setText( mStore.mDayLimit>-1 ? String.valueOf(mStore.mDayLimit) : "무한대" );
		// Shown with its sign flipped, so a stored -3000 displays as 3000; zero leaves the field
		// empty.
		txtDayPay.setText( mStore.mDayPay != 0 ? String.valueOf(-mStore.mDayPay) : "");
		// The card counts as registered only when card info exists and its VAN value is non-empty.
		boolean cardReady = (mStore.mCardInfo!=null && mStore.mCardInfo.mVan!=null && mStore.mCardInfo.mVan.length() >0) ? true : false;
		txtCardReady.setText( cardReady ? "등록완료" : "");
		// Share start and end are minutes from midnight, and both being 0 means the window is open
		// all day.
		if( mStore.mShareStart == 0 && mStore.mShareEnd == 0 ) {
			txtShareTime.setText("24시간");
		} else {
			// Hours are minutes/60, and minutes are the remainder; a start of 570 gives 9 and
			// 570-540=30, so "09:30", and an end of 1320 gives "22:00".
			String time = String.format("%02d:%02d", mStore.mShareStart/60, mStore.mShareStart-(mStore.mShareStart/60*60)) 
						+ " ~ " 
						+ String.format("%02d:%02d", mStore.mShareEnd/60, mStore.mShareEnd-(mStore.mShareEnd/60*60));
			txtShareTime.setText(time);
		}
		
		if( btnOk != null )
			btnOk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog is registered with Main before it is shown, so Main has it from
					// the start.
					OrdRegDlg dlg = new OrdRegDlg(StoreInfAcitivity.this, mStore);
					Main.INST.registerOrdReg(dlg);
					dlg.show();
				}
			});
		
		btnDisable.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String ask = mStore.mEnable ? "오더금지 처리하시겠습니까?" : "금지해제 처리하시겠습니까?";

				AlertDialog.Builder bld = new AlertDialog.Builder(StoreInfAcitivity.this);
				bld.setTitle(mStore.mName+" 오더 금지/해제");
				bld.setMessage(ask);
				bld.setIcon(Global.AppIcon);
				bld.setPositiveButton(mStore.mEnable?"오더금지":"금지해제", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Asks the service for the opposite of the current enabled flag; mStore
						// itself is not changed here, and the reply is handled by handleRequest,
						// which closes this screen.
						bnStoreState stReq = new bnStoreState(mStore.mSeq,!mStore.mEnable);
						Global.Service.sendToService(stReq);
					}
				});
				bld.setNegativeButton("닫기",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
				bld.show();
			}
		});
		
		if( btnEdit != null )
			btnEdit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A password prompt appears only when the office config asks for confirmation
					// and a charge password is set; otherwise the edit screen opens at once.
					if( Global.OfcCfg.ConfirmModify && Global.Login.ChrPw!=null && Global.Login.ChrPw.length()>0  ) {
						final EditText t = new EditText(StoreInfAcitivity.this);
						AlertDialog.Builder bld = new AlertDialog.Builder(StoreInfAcitivity.this);
						bld.setMessage("수정하기 위해서 충전비밀번호를 입력해 주세요.")
							.setView(t);
						bld.setPositiveButton("확인", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								String pw = t.getText().toString();
								// The input is trimmed before the comparison; a wrong password
								// just closes the prompt, with no message and no edit.
								if( pw != null )
									pw = pw.trim();
								if( Global.Login.ChrPw.equals(pw) )
									doEdit();
							}
						});
						bld.show();
					} else
						doEdit();
				}
			});
		
		if( btnCharge != null )
			btnCharge.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent i = new Intent(StoreInfAcitivity.this,ChargeActivity.class);
					i.putExtra("type", ChargeActivity.STORE);
					i.putExtra("storeid", StoreInfAcitivity.this.mStore.mId);
					i.putExtra("storename", StoreInfAcitivity.this.mStore.mName);
					// Whatever the charge screen returns, onActivityResult then finishes this
					// screen.
					startActivityForResult(i,SI_ACTIVITY_STOREECHARGE);
				}
			});
		
		// The else pairs with the inner if, so the address button gets a listener only when
		// distance-based pay is enabled and is hidden otherwise.
		if( btnStoreAddr != null )
			if( !Global.OfcCfg.UseDistPay ) 
				btnStoreAddr.setVisibility(View.GONE);
			else
				btnStoreAddr.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent i = new Intent(StoreInfAcitivity.this,StoreAddrEdit.class);
						i.putExtra("STORESEQ", StoreInfAcitivity.this.mStore.mSeq);
						startActivity(i);
					}
				});
		
		if( btnLogin != null )
			btnLogin.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the store app with the store's ID and PW as extras only after
					// isStoreInstalled confirms it resolves; otherwise a message appears and the
					// screen stays open.
					if( StoreInfAcitivity.this.mStore != null ) {
						try {
							if (StoreInfAcitivity.this.isStoreInstalled()) {
								Intent intent = new Intent();
								intent.setClassName(Global.Config.StoreClass, Global.Config.StorePkg);
								intent.putExtra("ID", StoreInfAcitivity.this.mStore.mId);
								intent.putExtra("PW", StoreInfAcitivity.this.mStore.mPw);
								StoreInfAcitivity.this.startActivity(intent);
							} else
								StoreInfAcitivity.this.showMsg("상점로그인", "상점어플이 설치되어 있지 않습니다.", false);
						} catch( Exception e ) {
							Log.e("StoreInfAcitivity", "", e);
							logUtil.w("StoreInfAcitivity.init(1)", e);
						}
					}
				}
			});
	}	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		try {
			// After an edit, only StoreRegActivity.RCODE_SUC closes this screen, reporting
			// SI_RCODE_SUC; a charge closes it whatever its result, including a cancel.
			switch( requestCode ) {
			case SI_ACTIVITY_STOREEDI:
				if( resultCode == StoreRegActivity.RCODE_SUC ) {
					this.setResult(SI_RCODE_SUC);
					this.finish();
				}			
				break;
			case SI_ACTIVITY_STOREECHARGE:
				this.finish();
				break;
			}
		} catch( Exception e ) {
			Log.e("StoreInfAcitivity","onActivityResult",e);
			logUtil.w("StoreInfAcitivity.onActivityResult", e);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the reference makes doHandle ignore any reply that arrives after the screen is
		// gone.
		INST = null;
	}
	
	public void handleRequest(brData data) {
		// Only store-state replies are handled; every other data type is ignored.
		switch( data.dataType ) {
		case bnType.STORESTATE : 
		{
			brStoreState resp = (brStoreState)data;
			showMsg("상점상태 수정", resp.mMsg, true);
		}
		break;
		}
	}
	
	/**
	 * Static entry point for service replies; it does nothing when no screen is alive.
	 */
	public static void doHandle(brData data) {
		if( StoreInfAcitivity.INST != null )
			StoreInfAcitivity.INST.handleRequest(data);
	}
	
	/**
	 * When finish is true, pressing OK also closes the activity; when it is false, the dialog just
	 * closes.
	 */
	public void showMsg(String title,String msg,final boolean finish) {
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setTitle(title);
		bld.setMessage(msg);
		bld.setIcon(Global.AppIcon);
		bld.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if( finish )
					StoreInfAcitivity.this.finish();
			}
		});
		bld.show();
	}
	
    private boolean isStoreInstalled() {
    	boolean res = false;
    	try {
	        Intent intent = new Intent();
	        intent.setClassName(Global.Config.StoreClass, Global.Config.StorePkg);
	        final PackageManager packageManager = this.getPackageManager();
	        // A non-empty list means some activity resolves for the store app's component; any
	        // exception leaves the result false.
	        final List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
	        if( list.size() > 0 )
	        	res = true;
    	} catch( Exception e ) {
    		Log.e("StoreInfAcitivity", "", e);
    		logUtil.w("StoreInfAcitivity.isStoreInstalled", e);
    	}
        return res;
    }    
    
    /**
     * The store is serialized back into the same string form that onCreate reads, and the result
     * returns under SI_ACTIVITY_STOREEDI.
     */
    private void doEdit() {
	Intent i = new Intent(StoreInfAcitivity.this,StoreRegActivity.class);
	i.putExtra("info", Global.Util.storeToString(mStore));
	startActivityForResult(i,SI_ACTIVITY_STOREEDI);
    }

}
