/*
 * Shows one driver's record, picked by the "gsidx" extra from the shared Global.Data list, and
 * links to the charge and registration screens. onCreate looks the record up and, only when it is
 * found, init fills the layout and wires the buttons and the hidden double-tap shortcuts. Both
 * child screens are started for a result. onActivityResult then returns GI_RCODE_EDIT to the
 * caller and closes this screen, so the caller learns the driver may have changed. mGsIdx is kept
 * after the lookup because the edit paths hand the index, not the record, to the registration
 * screen.
 */
package ttt.htong.mngr;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import nn.com.gsInf;
import nn.util.logUtil;

import ttt.bestcall.mngr.R;

public class GsInfActivity extends Activity {
	private gsInf mGs = null;
	/**
	 * -1 means there is no valid index, and the edit button checks this before it opens the
	 * registration screen.
	 */
	private int mGsIdx = -1;
	private TextView mTxtRemain = null;
	/**
	 * Counts taps on the balance field. It has no time window, so every second tap, however far
	 * apart, opens the penalty settings and resets the count to zero.
	 */
	private int mRemainTouchCount = 0;
	private TextView mTxtCallFee = null;
	/**
	 * Counts taps on the call-fee field in the same way. Every second tap reveals the hidden
	 * penalty rows.
	 */
	private int mFeeTouchCount = 0;
	
	/**
	 * Request codes that onActivityResult uses to tell the two child screens apart.
	 */
	public final int ACTIVITY_GSCHARGE = 570;
	public final int ACTIVITY_GSREG = 571;
	
	public static final int GI_RCODE_EDIT = 300;  // 정보 수정 작업 시 리턴코드 
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gsinfo_dlg);
        setTitle("기사 정보");
        
        try{
	        mGsIdx = this.getIntent().getIntExtra("gsidx", -1);
	        // An index outside 0..size-1 leaves mGs null. init is then skipped, so the layout
	        // stays unfilled instead of failing on a null record.
	        if(mGsIdx > -1 && mGsIdx < Global.Data.Gs.size()){
	        	mGs =  Global.Data.getGsByIdx(mGsIdx);
	        }
	        if(mGs != null){
	            init();	        	
	        }
        }catch(Exception e){
        	logUtil.w("GsInfActivity.onCreate", e);
        }
    }
    
    private void init(){
    	TextView txtName = (TextView)findViewById(R.id.txt_gs_name);
    	TextView txtId = (TextView)findViewById(R.id.txt_gs_id);
    	TextView txtComplete = (TextView)findViewById(R.id.txt_gs_complete);
    	TextView txtCard = (TextView)findViewById(R.id.txt_gs_card);
    	TextView txtCancel = (TextView)findViewById(R.id.txt_gs_cancel);
    	TextView txtPhone = (TextView)findViewById(R.id.txt_gs_hp);
    	this.mTxtRemain = (TextView)findViewById(R.id.txt_gs_remain);
    	this.mTxtCallFee = (TextView)findViewById(R.id.txt_gs_callfee);
    	TextView txtState = (TextView)findViewById(R.id.txt_gs_state);
    	Button btnCharge = (Button)findViewById(R.id.btn_gs_charge);
    	Button btnEdit = (Button)findViewById(R.id.btn_gs_edit);
    	TextView txtCallDelay = (TextView) findViewById(R.id.txt_gs_calldelay);
    	TextView txtCallShow = (TextView) findViewById(R.id.txt_gs_callshow);
    	TextView txtDayCall = (TextView) findViewById(R.id.txt_gs_daycall);
    	TextView txtAsLimit = (TextView) findViewById(R.id.txt_gs_aslimit);
    	TextView txtGsFling = (TextView) findViewById(R.id.txt_gs_fling);
    	TextView txtShareYN = (TextView) findViewById(R.id.txt_gs_shareyn);
    	TextView txtShareDay = (TextView) findViewById(R.id.txt_gs_shareday);
    	TextView txtShareTime = (TextView) findViewById(R.id.txt_gs_sharetime);
    	
    	txtName.setText(mGs.mName);
    	txtId.setText(mGs.mId);
    	txtComplete.setText(String.valueOf(mGs.mRecComp));
    	txtCard.setText(String.valueOf(mGs.mRecCard));
    	txtCancel.setText(String.valueOf(mGs.mRecCncl));
    	txtPhone.setText(mGs.mHp);
    	// A balance or fee of zero or less shows blank rather than 0원.
    	this.mTxtRemain.setText(mGs.mRemain > 0 ? Global.Util.toMoney(mGs.mRemain) + "원" : "");
    	this.mTxtCallFee.setText(mGs.mCallExp > 0 ? Global.Util.toMoney(mGs.mCallExp) + "원" : "");
    	txtState.setText(mGs.mEnable == true ? "정상" : "정지" );
    	txtCallDelay.setText(mGs.mCallDelay > 0 ? ""+mGs.mCallDelay : "");
    	// A limit of zero or less means no limit and shows the unlimited label.
    	txtCallShow.setText(mGs.mCallShow > 0 ? ""+mGs.mCallShow : "무제한");
    	txtDayCall.setText(mGs.mDayCall > 0 ? ""+mGs.mDayCall : "무제한");
    	txtAsLimit.setText(mGs.mAsLimit > 0 ? ""+mGs.mAsLimit : "무제한");
    	txtGsFling.setText(mGs.mNoFling ? "금지" : "허용");
    	txtShareYN.setText(mGs.mSharable ? "가능" : "불가");
    	txtShareDay.setText(mGs.mShareDayCount > 0 ? String.valueOf(mGs.mShareDayCount) : "무제한");
    	// Both ends zero mean sharing is allowed all day.
    	if(mGs.mShareStart == 0 && mGs.mShareEnd ==0){
    		txtShareTime.setText("24시간");
    	}
    	else{
    		// Start and end count minutes from midnight. For example, 570 gives 570/60 = 9 hours
    		// and 570-540 = 30 minutes, shown as 09:30.
    		String s = String.format("%02d:%02d", mGs.mShareStart/60, (mGs.mShareStart-(mGs.mShareStart/60)*60));
    		    s += " ~ "+ String.format("%02d:%02d", mGs.mShareEnd/60, (mGs.mShareEnd-(mGs.mShareEnd/60)*60));
    		txtShareTime.setText(s);
    	}
    	
    	if(btnCharge != null){
    		btnCharge.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View arg0) {
					Intent i = new Intent(GsInfActivity.this, ChargeActivity.class);
					i.putExtra("type", ChargeActivity.GS);
					i.putExtra("gsid", mGs.mId);
    				i.putExtra("gsname", mGs.mName);
					GsInfActivity.this.startActivityForResult(i, GsInfActivity.this.ACTIVITY_GSCHARGE);					
				}
			});
    	}
    	
    	if(btnEdit != null){
    		btnEdit.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View arg0) {
					if(mGsIdx > -1)
					{
						// The charge password is asked for only when the office requires
						// confirmation and a password is stored. Otherwise editing opens at once.
						if(Global.OfcCfg.ConfirmModify && Global.Login.ChrPw!=null && Global.Login.ChrPw.length() > 0){
							final EditText t = new EditText(GsInfActivity.this);
							AlertDialog.Builder bld =  new AlertDialog.Builder(GsInfActivity.this);
							bld.setMessage("수정하기 위해서 충전비밀번호를 입력해 주세요.").setView(t);
							bld.setPositiveButton("확인", new DialogInterface.OnClickListener() {
								 public void onClick(DialogInterface dialog, int whichButton) {
								     String pw = t.getText().toString();
	                                 if(pw != null) pw = pw.trim();
	                                 // A wrong or empty entry just closes the dialog, with no
	                                 // message and no edit.
	                                 if(Global.Login.ChrPw.equals(pw)){
	                                     doEdit();	 
	                                 }
	                            }
							});
							bld.show();
						}
						else{
							doEdit();
						}
					}
				}
			});
    	}    
    	
    	// These tap shortcuts exist only in toggle mode with the office penalty preview enabled.
    	if(Global.Pref.TogglePenalty && Global.OfcCfg.isShowPenaltyPrev(this)){
    		mTxtRemain.setOnClickListener(new View.OnClickListener(){
    			@Override
    			public void onClick(View arg0) {	
    				// 두번 연속 클릭시에는 설정창을 연다.
    				mRemainTouchCount++;
    				if(mRemainTouchCount > 1){
    					mRemainTouchCount = 0;
    					// Opens the registration screen for the same index with its penalty
    					// section shown.
    					Intent i = new Intent(GsInfActivity.this, GsRegAcitivity.class);
    					i.putExtra("GSIDX", GsInfActivity.this.mGsIdx);
    					i.putExtra("SHOWPENALTY", true);
    					startActivityForResult(i, ACTIVITY_GSREG);
    				}    				
    			}
    			
    		});
    		
    		mTxtCallFee.setOnClickListener(new View.OnClickListener(){
    			@Override
    			public void onClick(View arg0) {	
    				// 두번 연속 클릭시에는 숨겨진 항목을 보여준다.
    				mFeeTouchCount++;
    				if(mFeeTouchCount > 1){
    					mFeeTouchCount = 0;
    					
    					// Reveals the three penalty rows that the block below hides in toggle
    					// mode.
    					TableRow tbrCallShow = (TableRow) findViewById(R.id.gs_tblrow_callshow);	
						tbrCallShow.setVisibility(View.VISIBLE);
						
						TableRow tbrCallDelay = (TableRow) findViewById(R.id.gs_tblrow_calldelay);
						tbrCallDelay.setVisibility(View.VISIBLE);
						
						TableRow tbrDayCall = (TableRow) findViewById(R.id.gs_tblrow_daycall);					
						tbrDayCall.setVisibility(View.VISIBLE);
    				}    				
    			}
    			
    		});
    	}
    	
    	// In toggle mode the rows start hidden, so only the fee double tap shows them. When only
    	// hidePanelty applies, no listener exists to show them again.
    	if(Global.OfcCfg.hidePanelty(this) || Global.Pref.TogglePenalty){
    		TableRow tbrCallShow = (TableRow) findViewById(R.id.gs_tblrow_callshow);	
			tbrCallShow.setVisibility(View.GONE);
			
			TableRow tbrCallDelay = (TableRow) findViewById(R.id.gs_tblrow_calldelay);
			tbrCallDelay.setVisibility(View.GONE);
			
			TableRow tbrDayCall = (TableRow) findViewById(R.id.gs_tblrow_daycall);					
			tbrDayCall.setVisibility(View.GONE);

    	}
    }
    
    /*
	 * (non-Javadoc) 차감/추가 결과 처리
	 * 
	 * @see android.app.Activity#onActivityResult(int, int,
	 * android.content.Intent)
	 */

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {

		// Any result from the charge screen, including a cancel, is passed on as a change.
		case ACTIVITY_GSCHARGE:
			// 기사 충전/차감 이후 부모창에 결과를 전달한다.
			try {
				GsInfActivity.this.setResult(GI_RCODE_EDIT);
				GsInfActivity.this.finish();
			} catch (Exception e) {
				Log.e("GsInfActivity", "onActivityResult", e);
				logUtil.w("GsInfActivity.onActivityResult", e);				
			}
			break;
		case ACTIVITY_GSREG:
			// Only a successful registration closes this screen. Otherwise it stays open with the
			// values it loaded at start.
			if(resultCode == GsRegAcitivity.RC_SUC){
				// 부모창에 결과를 전달한다.
				try {
					GsInfActivity.this.setResult(GI_RCODE_EDIT);
					GsInfActivity.this.finish();
				} catch (Exception e) {
					Log.e("GsInfActivity", "onActivityResult", e);
					logUtil.w("GsInfActivity.onActivityResult", e);
				}
			}
			break;
		}
	}
	
	/**
	 * Hands over only the index under GSIDX, the same key the penalty shortcut uses.
	 */
	private void doEdit(){
		Intent i = new Intent(GsInfActivity.this, GsRegAcitivity.class);
		i.putExtra("GSIDX", mGsIdx);
		GsInfActivity.this.startActivityForResult(i, ACTIVITY_GSREG);
	}
}
