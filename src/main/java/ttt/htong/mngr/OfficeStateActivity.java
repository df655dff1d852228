/*
 * Lets the user pick one office delivery status: either a status choice (smooth, delay, overflow)
 * or a driver arrival time in minutes, read from each time button's tag. getView wires listeners
 * so that checking any button unchecks every other button in both groups, which makes the two
 * groups act as one radio set. init then restores the previous selection from Global.Policy. The
 * OK button builds the state and delay from the checked button and asks for confirmation; on
 * confirm it sends a bnOfcState request through Global.Service, stores the values in Global.Policy
 * and closes the activity.
 */
package ttt.htong.mngr;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import bn.srv.bnOfcState;

import nn.com.officeState;
import nn.util.logUtil;

import ttt.bestcall.mngr.R;

public class OfficeStateActivity extends Activity {

	private RadioButton mRd0, mRda, mRd1, mRd2, mRd3, mRd4, mRd5, mRd6, mRd7, mRd8, mRdS, mRdD, mRdO;
	/**
	 * mTimeChks holds the minute choices, whose String tags parse to the delay; mStatChks holds
	 * the three status choices. Both arrays are filled in getView and read by the clear methods,
	 * the OK handler and init.
	 */
	private RadioButton[] mTimeChks, mStatChks;
	private Button mBtnOk;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_office_state);
		// getView must run before init, because init reads the arrays that getView fills; any
		// exception is logged and the screen stays open with whatever was wired so far.
		try{
			getView(); 
			init();
		}catch(Exception e){
			Log.e("OfficeStateActivity.onCreate", "", e);
			logUtil.w("OfficeStateActivity.onCreate", e);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.office_state, menu);
		return true;
	}

	private void getView() throws Exception {
		mRd0 = (RadioButton)findViewById(R.id.ofs_rd0); 
		mRda = (RadioButton)findViewById(R.id.ofs_rda); 
		mRd1 = (RadioButton)findViewById(R.id.ofs_rd1); 
		mRd2 = (RadioButton)findViewById(R.id.ofs_rd2); 
		mRd3 = (RadioButton)findViewById(R.id.ofs_rd3); 
		mRd4 = (RadioButton)findViewById(R.id.ofs_rd4); 
		mRd5 = (RadioButton)findViewById(R.id.ofs_rd5); 
		mRd6 = (RadioButton)findViewById(R.id.ofs_rd6); 
		mRd7 = (RadioButton)findViewById(R.id.ofs_rd7); 
		mRd8 = (RadioButton)findViewById(R.id.ofs_rd8); 
		
		mRdS = (RadioButton)findViewById(R.id.ofs_rdS); 
		mRdD = (RadioButton)findViewById(R.id.ofs_rdD); 
		mRdO = (RadioButton)findViewById(R.id.ofs_rdO); 
		
		mTimeChks = new RadioButton[]{ mRd0, mRda,
										mRd1, mRd2, mRd3, mRd4, mRd5, mRd6, mRd7, mRd8 }; 
		
		mStatChks = new RadioButton[]{ mRdS, mRdD,mRdO };

		mBtnOk = (Button)findViewById(R.id.ofs_ok);

		for(RadioButton c : mTimeChks){
			c.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Only the checking event acts. The setChecked(false) calls made by the clear
					// methods fire this listener with false, so they do not recurse.
					if(isChecked){
						clearStatChks((RadioButton)buttonView);
						clearTimeChks((RadioButton)buttonView);
					}
				}
			});
		}

		for(RadioButton c : mStatChks){
			c.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if(isChecked){
						clearStatChks((RadioButton)buttonView);
						clearTimeChks((RadioButton)buttonView);
					}
				}
			});
		}
		
		mBtnOk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no button checked, the state stays none, the delay stays 0 and the message
				// is empty, and confirming still sends these values.
				int delay = 0;
				officeState stat = officeState.none;
				String msg = "";
				for(RadioButton r : mTimeChks){
					// mRd0 maps to the smooth state instead of a minute count, and delay stays 0.
					if(r.equals(mRd0)
						&& r.isChecked()){
							stat = officeState.smooth;
							msg = "배달현황을 원활로 설정하시겠습니까 ?";
							break;
					}
					if(r.isChecked()){
						try{
							// A tag that fails to parse is logged and leaves delay at 0.
							delay = Integer.parseInt( (String)r.getTag());
						}catch(Exception e){
							logUtil.w("OfficeStateActivity.getView(1)", e);
						}
						msg = "기사 "+delay+"분후 도착을 설정하시겠습니까 ?";
						break;
					} 
				}

				// The listeners leave at most one button checked across both groups, so this
				// branch and a match in the time loop do not both occur.
				if(mRdS.isChecked() || mRdD.isChecked() || mRdO.isChecked()){
					if(mRdS.isChecked()){
						stat = officeState.smooth;
						msg = "배달현황을 원활로 설정하시겠습니까 ?";
					}else if(mRdD.isChecked()){
						stat = officeState.delay;
						msg = "배달현황을 지연으로 설정하시겠습니까 ?";
					}else if(mRdO.isChecked()){
						stat = officeState.overflow;
						msg = "배달현황을 폭주로 설정하시겠습니까 ?";
					}
				}
				
				// Copied into finals so the dialog listener can capture them.
				final officeState setState = stat;
				final int setDelay = delay;
				
				AlertDialog.Builder bld = new AlertDialog.Builder(OfficeStateActivity.this);
				bld.setCancelable(true);
				bld.setTitle("배달현황 설정");
				bld.setMessage(msg);
				bld.setPositiveButton("확인",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dlg, int id) {
						
						// The request is sent before Global.Policy is updated, and the policy is
						// set without waiting for a reply; init reads these values the next time
						// the screen opens.
						bnOfcState osReq = new bnOfcState(setState, setDelay, null);
						Global.Service.sendToService(osReq);
						Global.Policy.OfcDelay = setDelay;
						Global.Policy.OfcState = setState;
						
						dlg.dismiss();
						finish();
					}
				});
				bld.setNegativeButton("취소",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dlg, int id) {
						dlg.cancel();
					}
				});
				Dialog dlg = bld.create();
				dlg.show();

			}
		});
	}

	/**
	 * Unchecks every time button except r; passing null unchecks them all, as init does.
	 */
	private void clearTimeChks(RadioButton r){
		String value = "";
		if(r != null){
			value = (String)r.getTag();
		}
		for(RadioButton c : mTimeChks){
			value = (String)c.getTag();
			if(!c.equals(r)){
				c.setChecked(false);
			}else{
				Log.i("","found...");
			}
		}
		
	}
	
	private void clearStatChks(RadioButton r){
		String value = "";
		if(r != null){
			value = (String)r.getTag();
		}
		for(RadioButton c : mStatChks){
			value = (String)c.getTag();
			if(!c.equals(r)){
				c.setChecked(false);
			}else{
				Log.i("","found...");
			}
		}
		
	}
	
	
	
	/**
	 * none, or any other value, leaves the status buttons as they are.
	 */
	private void showOfcState(officeState stat){
		switch(stat){
		case smooth:
			mRdS.setChecked(true);
			break;
		case delay:
			mRdD.setChecked(true);
			break;
		case overflow:
			mRdO.setChecked(true);
			break;
		default:
		}
		
	}
	
	/**
	 * Restores the saved choice: a state other than none checks its status button, then a positive
	 * delay checks the time button whose tag equals it, stopping at the first match. Checking a
	 * button triggers the listeners, so a later delay match clears the status button. If a tag
	 * fails to parse, delay keeps the value from the previous button.
	 */
	private void init() throws Exception {
		
		if(Global.Policy.OfcState != officeState.none){
			clearTimeChks(null);
			showOfcState(Global.Policy.OfcState);
		}
		
		int delay = 0;
		if(Global.Policy.OfcDelay > 0){
			clearStatChks(null);
			for(RadioButton r : mTimeChks){
				try{
					delay = Integer.parseInt( (String)r.getTag());
				}catch(Exception e){
					logUtil.w("OfficeStateActivity.init", e);
				}
				
				if(delay == Global.Policy.OfcDelay){
					r.setChecked(true);
					return;
				}
					
			}
			
		}
		
	}
	
}
