/*
 * Edits the office policy (start, end and night times, delivery pay, night pay, surcharge amount
 * and its on/off flag) and the login password, laid out on two tabs. getView finds the views and
 * attaches listeners, then init fills them from Global.Policy and Global.Login; init depends on
 * the fields set by getView, so the order matters. Every save first goes through a confirm dialog.
 * apply rebuilds the whole policy from all fields and sends it through Global.Service, while
 * applyLogin sends only the password. Toggling the surcharge box triggers the same full-policy
 * send as the save button.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TabHost;

import bn.srv.bnPolicy;
import bn.srv.bnPw;

import nn.util.logUtil;

import ttt.bestcall.mngr.R;

public class OfficeOptionActivity extends Activity {
	private Button btnSaveDef;
	private EditText txtStartHour;
	private EditText txtStartMin;
	private EditText txtEndHour;
	private EditText txtEndMin;
	private EditText txtNightHour;
	private EditText txtNightMin;
	private EditText txtDlPay;
	private EditText txtNightPay;
	private EditText txtOverpay;
	private CheckBox chkIsOverpay;
	private Button btnSaveLogin;
	private EditText txtPw;
	// Set while init shows the saved policy, so the surcharge box's listener asks nothing then.
	private boolean mLoading = false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_officeoption);
	    try
	    {
	    	// If getView throws, init is skipped and the screen stays unfilled; the exception is
	    	// only logged.
	    	getView();
	    	init();
	    }
	    catch (Exception ex)
	    {
	    	Log.e("OfficeOptionActivity", "", ex);
	    	logUtil.w("OfficeOptionActivity.onCreate",ex);
	    }
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
	    // No menu items are added, but returning true still lets the menu be shown.
	    return true;
	}
	
	private void getView() throws Exception
	{
		// setup must be called before tabs are added, because this TabHost is found in the layout
		// rather than supplied by a TabActivity.
		TabHost MainTab = (TabHost)findViewById(android.R.id.tabhost);
		MainTab.setup();
		TabHost.TabSpec spc = MainTab.newTabSpec("tab1");
		spc.setContent(R.id.tab1);
		spc.setIndicator("기본설정", getResources().getDrawable(R.drawable.ofcopt_def));
		MainTab.addTab(spc);

		TabHost.TabSpec spc4 = MainTab.newTabSpec("tab2");
		spc4.setContent(R.id.tab2);
		spc4.setIndicator("로그인정보", getResources().getDrawable(R.drawable.ofcopt_pw));
		MainTab.addTab(spc4);

		btnSaveDef = (Button)findViewById(R.id.ofopt_save_def);
		
		
		txtStartHour = (EditText)findViewById(R.id.ofopt_start_hour);
		txtStartMin = (EditText)findViewById(R.id.ofopt_start_min);
		
		txtEndHour = (EditText)findViewById(R.id.ofopt_end_hour);
		txtEndMin = (EditText)findViewById(R.id.ofopt_end_min);
		
		txtNightHour = (EditText)findViewById(R.id.ofopt_night_hour);
		txtNightMin = (EditText)findViewById(R.id.ofopt_night_min);

		txtDlPay = (EditText)findViewById(R.id.ofopt_dlpay);
		txtNightPay = (EditText)findViewById(R.id.ofopt_nightpay);
		
		txtOverpay = (EditText)findViewById(R.id.ofopt_overpay);
		chkIsOverpay = (CheckBox)findViewById(R.id.ofopt_isoverpay);
		
		
		btnSaveLogin = (Button)findViewById(R.id.ofopt_pwchange);
		txtPw = (EditText)findViewById(R.id.ofopt_pw);
		
		// Runs on both checking and unchecking, so the user confirms in either direction.
		chkIsOverpay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{	
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if (mLoading)
					return;
				askOverpay(isChecked);
			}
		});
		btnSaveDef.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				askApply();
			}	
		});
		btnSaveLogin.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				askPwChange();
			}	
		});
	}
	
	private void init() throws Exception
	{	
		// Policy times are kept as a total minute count and split into hour and minute. For
		// example, 1350 gives hour 22 and min 30.
		int hour = Global.Policy.Start / 60;
		int min = Global.Policy.Start - (hour * 60);
		txtStartHour.setText(""+hour);
		txtStartMin.setText(""+min);		
		
		hour = Global.Policy.End / 60;
		min = Global.Policy.End - (hour * 60);
		txtEndHour.setText(""+hour);
		txtEndMin.setText(""+min);
		
		hour = Global.Policy.Night / 60;
		min = Global.Policy.Night - (hour * 60);
		txtNightHour.setText(""+hour);
		txtNightMin.setText(""+min);
		
		txtDlPay.setText(""+Global.Policy.DefDlPay);
		txtNightPay.setText(""+Global.Policy.NightPay);
		txtOverpay.setText(""+Global.Policy.OverPay);
		// Only this setChecked fires the listener, and only when the stored flag differs from the
		// box's current state. The flag is raised around it so that loading does not open a
		// dialog.
		mLoading = true;
		chkIsOverpay.setChecked(Global.Policy.IsOverPay);
		mLoading = false;
		
		// The stored password is shown in plain text for editing.
		txtPw.setText(Global.Login.Pw);
	}
	
	private void askOverpay(boolean isoverpay)
	{
		// The message depends on the new checkbox state, so it asks about turning the surcharge on
		// or off.
		String msg = "할증을 적용하시겠습니까 ?";
		if (!isoverpay)
			msg = "할증을 해제하시겠습니까 ?";		
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setCancelable(true);
		bld.setTitle("할증 적용/해제");
		bld.setMessage(msg);
		bld.setIcon(Global.AppIcon);
		bld.setPositiveButton("확인", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dlg, int id)
			{
				// Sends the whole policy, so any unsaved edits in the text fields on the first tab
				// are sent along with the new surcharge flag.
				apply();
				dlg.dismiss();
			}
		});
		bld.setNegativeButton("취소", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dlg, int id)
			{
				dlg.cancel();
			}
		});
		Dialog dlg = bld.create();
		dlg.show();
	}
	
	private void askApply()
	{
		String msg = "변경사항을 적용하시겠습니까 ?";		
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setCancelable(true);
		bld.setTitle("기본설정 적용");
		bld.setMessage(msg);
		bld.setIcon(Global.AppIcon);
		bld.setPositiveButton("확인", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dlg, int id)
			{
				// Sends the policy only. The password on the second tab is saved separately
				// through askPwChange.
				apply();
				dlg.dismiss();
			}
		});
		bld.setNegativeButton("취소", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dlg, int id)
			{
				dlg.cancel();
			}
		});
		Dialog dlg = bld.create();
		dlg.show();
	}
	
	private void apply()
	{
		// Rebuilds each time as hour*60+min, the inverse of init. For example, hour "9" and min
		// "5" give 545. The shown code does no range checks, so minutes above 59 are carried into
		// the total.
		int Start = Global.Util.toInt(txtStartHour.getText().toString()) * 60 
				+ Global.Util.toInt(txtStartMin.getText().toString());
		int End = Global.Util.toInt(txtEndHour.getText().toString()) * 60 
				+ Global.Util.toInt(txtEndMin.getText().toString());
		int Night = Global.Util.toInt(txtNightHour.getText().toString()) * 60 
				+ Global.Util.toInt(txtNightMin.getText().toString());
				
		int DlPay = Global.Util.toInt(txtDlPay.getText().toString());
		int nightPay = Global.Util.toInt(txtNightPay.getText().toString());
		int overPay = Global.Util.toInt(txtOverpay.getText().toString());
		boolean isOverPay = chkIsOverpay.isChecked();
		
		
		// The argument order differs from the field order on screen: the surcharge flag comes
		// before its amount, and night pay comes last. Keep this order when changing the call.
		bnPolicy pcReq = new bnPolicy(Start,
									  End,
									  Night,
									  DlPay,
									  isOverPay,
									  overPay,
									  nightPay);
		
		// The request is handed off and not awaited. Global.Policy is not updated here, so init
		// reflects changes only after they come back from elsewhere.
		Global.Service.sendToService(pcReq);
	}
	
	private void askPwChange()
	{
		String msg = "비밀번호를 변경하시겠습니까 ?";		
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setCancelable(true);
		bld.setTitle("비밀번호 변경");
		bld.setMessage(msg);
		bld.setIcon(Global.AppIcon);
		bld.setPositiveButton("확인", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dlg, int id)
			{
				applyLogin();
				dlg.dismiss();
			}
		});
		bld.setNegativeButton("취소", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dlg, int id) {
				dlg.cancel();
			}
		});
		Dialog dlg = bld.create();
		dlg.show();
	}
	
	private void applyLogin()
	{
		String pw = txtPw.getText().toString();
		// A password that is empty or only whitespace sends nothing and leaves Global.Login.Pw
		// unchanged.
		if (pw != null) pw = pw.trim();
		if ((pw != null)&&(pw.length() > 0)) {
			// The local copy is updated before the request is sent and does not wait for any
			// reply.
			Global.Login.Pw = pw;
			bnPw pwReq = new bnPw(pw, null);
			pwReq.cliData = 0;
			Global.Service.sendToService(pwReq);
		}
	}
}
