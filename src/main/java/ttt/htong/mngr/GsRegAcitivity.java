/*
 * Provides a form screen that creates a new record or edits an existing one, chosen by whether the
 * launching intent carries a valid "GSIDX" index. onCreate looks up the record, then getView binds
 * widgets and wires listeners, and init copies the record's values into the form. Pressing OK runs
 * reg, which validates the inputs, packs them into a bnGsReg and sends it through Global.Service.
 * The reply arrives later through the static doHandle, which uses the INST reference to run
 * handleRequest on the UI thread. On success the screen returns RC_SUC and closes; otherwise the
 * server's message is shown.
 */
package ttt.htong.mngr;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TimePicker;

import bn.srv.bnGsReg;
import bn.srv.bnType;
import bn.srv.brData;
import bn.srv.brGsReg;

import nn.com.gsInf;
import nn.util.logUtil;

import ttt.bestcall.mngr.R;

public class GsRegAcitivity extends Activity {

	private EditText txtId;
	private EditText txtPw;
	private EditText txtName;
	private EditText txtHp1;
	private EditText txtHp2;
	private EditText txtHp3;
	private EditText txtPay;
	private EditText txtCallDelay = null; 
	private EditText txtCallShow= null; 
	private EditText txtDayCall = null; 
	private EditText txtCallExpPs = null; 
	private EditText txtDayExp = null; 
	private EditText txtDayExpPs = null; 
	private EditText txtMemo = null; 
	private EditText txtAsLimit = null; 
	private Button btnOk;
	private RadioGroup rdsEnable;
	private RadioGroup rdsFling = null;
	private EditText mEdtShareDay = null;
	
	private RadioGroup mRdsShareYN = null;
	
	private EditText mEdtShareStart = null;
	private EditText mEdtShareEnd = null;
	// share window bounds, in minutes from midnight
	private int mShareStart = 0;
	private int mShareEnd = 0;
	
	private CheckBox mChkShareAllTime = null; 
	
	/**
	 * Null means a new registration; non-null means edit mode, and reg sends modify=true.
	 */
	private gsInf mGs = null;
	/**
	 * Taken from the "SHOWPENALTY" intent extra; it only matters when Global.Pref.TogglePenalty is
	 * set.
	 */
	private boolean mToggleShowPenalty = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gs_reg_acitivity);
		// Set before any request can be sent, so a reply routed through doHandle can find this
		// screen.
		INST = this;
		try
		{
			// The default -1 means no index was passed, so the form opens empty for a new record.
			int gsIdx = getIntent().getIntExtra("GSIDX", -1);
			mToggleShowPenalty = getIntent().getBooleanExtra("SHOWPENALTY", false);
			
			if (gsIdx > -1) mGs = Global.Data.getGsByIdx(gsIdx);
			// A stale index names no carrier: close rather than show a form that cannot be sent.
			if (gsIdx > -1 && mGs == null)
			{
				finish();
				return;
			}
			getView();
			init();
		}
		catch (Exception ex)
		{
			logUtil.w("GsRegAcitivity.onCreate", ex);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.gs_reg_acitivity, menu);
		return true;
	}
	
	/**
	 * Runs before init, because init writes into the widgets bound here.
	 */
	private void getView() throws Exception
	{
		txtName = (EditText)findViewById(R.id.gsreg_name);
		txtHp1 = (EditText)findViewById(R.id.gsreg_hp1);
		txtHp2 = (EditText)findViewById(R.id.gsreg_hp2);
		txtHp3 = (EditText)findViewById(R.id.gsreg_hp3);
		txtId = (EditText)findViewById(R.id.gsreg_id);
		txtPw = (EditText)findViewById(R.id.gsreg_pw);
		txtPay = (EditText)findViewById(R.id.gsreg_pay);
		txtCallExpPs = (EditText)findViewById(R.id.gsreg_callexpps);
		txtDayExp = (EditText)findViewById(R.id.gsreg_dayexp);
		txtDayExpPs = (EditText)findViewById(R.id.gsreg_dayexpps);
		btnOk = (Button)findViewById(R.id.gsreg_ok);
		rdsEnable = (RadioGroup)findViewById(R.id.gsreg_gsenable);
		txtCallDelay = (EditText)findViewById(R.id.gsreg_calldelay);
		txtCallShow= (EditText)findViewById(R.id.gsreg_callshow);
		txtDayCall = (EditText)findViewById(R.id.gsreg_daycall);
		txtMemo = (EditText)findViewById(R.id.gsreg_memo);
		txtAsLimit = (EditText)findViewById(R.id.gsreg_aslimit);
		
		ViewGroup lyGsPenalty = (ViewGroup)findViewById(R.id.gsreg_penalty_layer);
		rdsFling = (RadioGroup)findViewById(R.id.gsreg_flinggrp);
		
		mRdsShareYN = (RadioGroup)findViewById(R.id.gsreg_rdg_shareyn);
		mEdtShareDay = (EditText)findViewById(R.id.gsreg_edt_shareday);
		mEdtShareStart = (EditText)findViewById(R.id.gsreg_edt_sharestart);
		mEdtShareEnd = (EditText)findViewById(R.id.gsreg_edt_shareend);
		mChkShareAllTime = (CheckBox)findViewById(R.id.gsreg_edt_sharealltime); 
		
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reg();
			}
		});
		
		mEdtShareStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker opens at 11:00 for a new record; otherwise it opens at the stored
				// start, e.g. 570 gives h=9, m=30. It reads mGs, not mShareStart, so it does not
				// reopen at a time picked earlier in this session.
				int h = 11, m = 0;
				if (mGs != null)
				{
					h = mGs.mShareStart / 60;
					m = mGs.mShareStart - (mGs.mShareStart / 60 * 60);
				}
				TimePickerDialog tpd = new TimePickerDialog(GsRegAcitivity.this, new TimePickerDialog.OnTimeSetListener()
				{
						@Override
						public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
							mEdtShareStart.setText(String.format("%02d:%02d", hourOfDay, minute));
							// 14:05 is stored as 14*60+5 = 845 minutes, and that value is what reg
							// sends.
							mShareStart = (hourOfDay * 60) + minute;
						}
			        }, h, m, true);
			
			    tpd.setTitle("콜공유 시작시간 선택");
			    tpd.show();
			}
		});
		
		mEdtShareEnd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				int h = 11, m = 0;
				if (mGs != null)
				{
					h = mGs.mShareEnd / 60;
					m = mGs.mShareEnd - (mGs.mShareEnd / 60 * 60);
				}
			
				TimePickerDialog tpd = new TimePickerDialog(GsRegAcitivity.this, new TimePickerDialog.OnTimeSetListener()
				{
						@Override
						public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
							mEdtShareEnd.setText(String.format("%02d:%02d", hourOfDay, minute));
							// Same minutes-from-midnight encoding as the start time; for example
							// 23:30 is stored as 1410.
							mShareEnd = (hourOfDay * 60) + minute;
						}
			        }, h, m, true);
			
			    tpd.setTitle("콜공유 시작시간 선택");
			    tpd.show();
			}
		});
		mChkShareAllTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Both bounds at 00:00 (0 and 0) are what init reads back as the all-time case.
				// Unchecking clears only the text; both fields stay 0 until a time is picked.
				if (isChecked)
				{
					mEdtShareStart.setText("00:00");
					mEdtShareEnd.setText("00:00");
					mShareStart = mShareEnd = 0;
				}
				else
				{
					mEdtShareStart.setText("");
					mEdtShareEnd.setText("");
				}
			}
		});
		
		// With TogglePenalty set, the penalty layer is shown only when SHOWPENALTY was passed as
		// true. With only hidePanelty set, it is hidden. With neither set, the layout's own
		// visibility stays.
		boolean hidePanelty = Global.OfcCfg.hidePanelty(this);
		if (hidePanelty || Global.Pref.TogglePenalty)
		{
			boolean show = false;
			if (Global.Pref.TogglePenalty)
				show = mToggleShowPenalty;
			lyGsPenalty.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}
	
	/**
	 * Does nothing for a new record, so every field keeps its layout default.
	 */
	private void init() throws Exception
	{
		if (mGs != null)
		{
			txtName.setText(mGs.mName);
			// The stored phone is split across the three phone fields; reg rejoins them with
			// hyphens.
			Global.Util.setTelToEdit(mGs.mHp, txtHp1, txtHp2, txtHp3);
			
			txtId.setText(mGs.mId);
			txtPw.setText(mGs.mPw);
			
			txtPay.setText(""+mGs.mCallExp);
			txtCallExpPs.setText(""+mGs.mCallExpPs);
			txtDayExp.setText(""+mGs.mDayExp);
			txtDayExpPs.setText(""+mGs.mDayExpPs);
			
			rdsEnable.check(mGs.mEnable ? R.id.gsreg_enable : R.id.gsreg_disable);			
			
			txtCallDelay.setText(""+mGs.mCallDelay);
			txtCallShow.setText(""+mGs.mCallShow);
			txtDayCall.setText(""+mGs.mDayCall);
			txtMemo.setText(mGs.mMemo);
			
			// A limit of zero or less is shown as a blank field rather than "0".
			txtAsLimit.setText((mGs.mAsLimit > 0) ? ("" + mGs.mAsLimit) : "");			
			
			rdsFling.check(mGs.mNoFling ? R.id.gsreg_nofling : R.id.gsreg_fling);
			
			mRdsShareYN.check(mGs.mSharable ? R.id.gsreg_rd_sharey : R.id.gsreg_rd_sharen);
			// A share-day count of zero or less is shown blank rather than "0".
			mEdtShareDay.setText((mGs.mShareDayCount > 0) ? String.valueOf(mGs.mShareDayCount) : "");
			
			// Copied so that reg resends the stored bounds if the user never opens a picker.
			mShareEnd = mGs.mShareEnd;
			mShareStart = mGs.mShareStart;
			
			// A zero bound is shown blank; otherwise 570 becomes "09:30". The end bound follows
			// the same rule.
			mEdtShareStart.setText((mGs.mShareStart > 0) ? String.format("%02d:%02d", mShareStart / 60, mShareStart - (mShareStart / 60 * 60)) : "");
			mEdtShareEnd.setText((mGs.mShareEnd > 0) ? String.format("%02d:%02d", mShareEnd / 60, mShareEnd - (mShareEnd / 60 * 60)) : "");
			
			// Checking the box fires its listener, which writes "00:00" into both fields,
			// replacing the blanks set just above.
			if (mShareStart == 0 && mShareEnd == 0)
				mChkShareAllTime.setChecked(true);
		}
	}
	
	/**
	 * Checks run in this order: id, password (new records only), name, all three phone parts, pay.
	 * The first missing value shows a dialog, focuses that field and stops. The send returns no
	 * result here; the outcome comes back through doHandle.
	 */
	private void reg()
	{
		boolean modify = (mGs != null);
		String caption = (modify ? "기사정보 변경" : "기사 등록");
		
		String id = txtId.getText().toString();
		if (id != null) id = id.trim();
		String pw = txtPw.getText().toString();
		if (pw != null) pw = pw.trim();
		String name = txtName.getText().toString();
		if (name != null) name = name.trim();
		String hp1 = txtHp1.getText().toString();
		if (hp1 != null) hp1 = hp1.trim();
		String hp2 = txtHp2.getText().toString();
		if (hp2 != null) hp2 = hp2.trim();
		String hp3 = txtHp3.getText().toString();
		if (hp3 != null) hp3 = hp3.trim();
		String tmpPay = txtPay.getText().toString();
		if (tmpPay != null) tmpPay = tmpPay.trim();
		// These four numbers are parsed before validation; whatever Global.Util.toInt makes of a
		// blank field is what gets sent.
		int callDelay = Global.Util.toInt(txtCallDelay.getText().toString());
		int callShow = Global.Util.toInt(txtCallShow.getText().toString());
		int dayCall = Global.Util.toInt(txtDayCall.getText().toString());
		int asLimit = Global.Util.toInt(txtAsLimit.getText().toString());
		
		if (id == null || id.length() <= 0)
		{
			showMsg(caption, "아이디를 입력하지 않았습니다.");
			txtId.requestFocus();
			return;
		}
		// In edit mode the password may be blank and is sent as it stands.
		if (!modify)
		{
			if (pw == null || pw.length() <= 0)
			{
				showMsg(caption, "비밀번호을 입력하지 않았습니다.");
				txtPw.requestFocus();
				return;
			}
		}
		
		if (name == null || name.length() <= 0)
		{
			showMsg(caption, "기사명을 입력하지 않았습니다.");
			txtName.requestFocus();
			return;
		}
		
		if (hp1 == null || hp1.length() <= 0 || hp2 == null || hp2.length() <= 0 || hp3 == null || hp3.length() <= 0)
		{
			showMsg(caption, "휴대전화를 입력하지 않았습니다.");
			txtHp1.requestFocus();
			return;
		}
		
		if (tmpPay == null || tmpPay.length() <= 0)
		{
			showMsg(caption, "콜비를 입력하지 않았습니다.");
			txtPay.requestFocus();
			return;
		}
		
		// For example "010", "1234", "5678" becomes "010-1234-5678".
		String hp = hp1 + "-" + hp2 + "-" + hp3;
		String regNo = "";
		int callExp = Global.Util.toInt(tmpPay);
		int callExpPs = Global.Util.toInt(txtCallExpPs.getText().toString());
		int dayExp = Global.Util.toInt(txtDayExp.getText().toString());
		int dayExpPs = Global.Util.toInt(txtDayExpPs.getText().toString());
		String memo = txtMemo.getText().toString();
		
		boolean enable = (rdsEnable.getCheckedRadioButtonId() == R.id.gsreg_enable);
		
		boolean nofling = (rdsFling.getCheckedRadioButtonId() == R.id.gsreg_nofling);
		
		boolean sharable = (mRdsShareYN.getCheckedRadioButtonId() == R.id.gsreg_rd_sharey);
		// Read from the text field, unlike the share bounds, which come from the minute fields
		// kept by the pickers and the check box.
		int shareDayCount = Global.Util.toInt(mEdtShareDay.getText().toString());
		
		// The argument order must match bnGsReg's constructor. The fifth argument and regNo are
		// sent as empty strings.
		bnGsReg reg = new bnGsReg(id, pw, name, hp, "", callExp, regNo, enable, modify, callDelay
								, callShow, dayCall, callExpPs, dayExp, dayExpPs, asLimit, memo, nofling
								, sharable, shareDayCount, mShareStart, mShareEnd);
		
		Global.Service.sendToService(reg);
	}

	/**
	 * Only GSREG replies are acted on; any other data type falls through the switch and is
	 * ignored.
	 */
	private void handleRequest(brData data)
	{
		switch (data.dataType)
		{
		case bnType.GSREG:
			brGsReg regRes = (brGsReg)data;
			if (regRes.mResult)
			{
				// Lets the launching screen tell a successful save apart from a back press.
				setResult(RC_SUC);
				finish();
			}
			else
			{
				showMsg("기사등록 결과", regRes.mMsg);
			}
			break;
		}
	}
	
	/**
	 * Points at the live screen from onCreate until onDestroy; doHandle uses it to reach instance
	 * methods from static code.
	 */
	public static GsRegAcitivity INST = null;

	/**
	 * Does nothing when no screen is open. Otherwise it posts handleRequest to the UI thread,
	 * because handleRequest finishes the activity or opens dialogs.
	 */
	public static void doHandle(final brData data)
	{
	
		if (GsRegAcitivity.INST != null)
		{
			GsRegAcitivity.INST.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					// The screen may have closed since the reply was posted.
					if (INST != null)
						INST.handleRequest(data);
				}
			});
		}
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// Clearing this makes doHandle drop later replies, and makes already-posted runnables skip
		// handleRequest.
		GsRegAcitivity.INST = null;
	}
	
	/**
	 * Result code passed to setResult when the server accepts the registration.
	 */
	public static final int RC_SUC = 775;
	
	/**
	 * A null title or message is simply left off the dialog; the single button only dismisses it.
	 */
	public void showMsg(String title, String msg) {
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setCancelable(true);
		if (title != null)
			bld.setTitle(title);
		if (msg != null)
			bld.setMessage(msg);
		bld.setIcon(Global.AppIcon);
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
