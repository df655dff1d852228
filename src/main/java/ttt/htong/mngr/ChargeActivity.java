/*
 * Shows a charge screen for one store or one gs and, once confirmed, sends a charge request to the
 * service. onCreate reads the "type" extra along with the matching id and name extras, then calls
 * init. init wires the Ok and Cancel buttons and fills in the title and description. On Ok the
 * amount is parsed and passed through ChrPwDialog, which may ask for the charge password. After
 * that the callback sends the charge, then a list request, and finishes the activity. getView must
 * run before init, because init and the handlers use the views it stores.
 */
package ttt.htong.mngr;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import bn.srv.bnGsCharge;
import bn.srv.bnGsList;
import bn.srv.bnStoreCharge;
import bn.srv.bnStoreList;
import bn.srv.brData;

import nn.util.logUtil;

import ttt.bestcall.mngr.Main;
import ttt.bestcall.mngr.R;

public class ChargeActivity extends Activity
{
	/**
	 * Values of the "type" extra. Any other value leaves mType at none, so no title or description
	 * is set and Ok sends nothing.
	 */
	public static final int GS=1;
	public static final int STORE=2;

	private TextView mTitle;
	private TextView mDesc;
	private EditText mEdtMoney;
	private Button mBtnOk;

	/**
	 * Only the id and name pair that matches the type extra is filled in; the other pair stays
	 * null.
	 */
	private String mStoreId=null;
	private String mGsId=null;
	private String mStoreName=null;
	private String mGsName=null;
	private listType mType=listType.none;

	@Override
	public void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.charge);
        try
        {
        	getView();
			Intent intent=getIntent();
			// A missing extra gives 0, which falls into the empty default case.
			int type=intent.getIntExtra("type",0);
			switch(type)
			{
			case GS:
				mType=listType.gs;
				mGsId=intent.getStringExtra("gsid");
				mGsName=intent.getStringExtra("gsname");
				break;
			case STORE:
				mType=listType.store;
				mStoreId=intent.getStringExtra("storeid");
				mStoreName=intent.getStringExtra("storename");
				break;
			default:
			}
			init();
		}
        catch(Exception e)
        {
			// A failure in the view lookups or in init is only logged, and the activity stays open
			// as it is.
			Log.e("StoreRegActivity.onCreate","",e);
			logUtil.w("ChargeActivity.onCreate",e);
		}
    }

    private void init() throws Exception
    {
    	ViewGroup root=(ViewGroup)findViewById(R.id.layer_charge_root);
    	ViewGroup cmtLayer=(ViewGroup)findViewById(R.id.layer_charge_comment);
    	Button btnCancel=(Button)findViewById(R.id.btn_charge_cancel);
    	final EditText editCmt=(EditText)findViewById(R.id.txt_charge_comment);

    	switch(mType)
    	{
    	case gs:
    		// The comment row is removed for gs because the gs charge request carries no comment
    		// text.
    		root.removeView(cmtLayer);
    		break;
    	}

    	// If the layout has no Ok button, no handler is attached and nothing can be sent.
    	if(mBtnOk!=null)
    	{
    		mBtnOk.setOnClickListener(new View.OnClickListener()
    		{
				public void onClick(View v)
				{
					// Ok is disabled first so a second tap cannot open another password dialog.
					// ChrPwDialog re-enables it on a password mismatch or cancel, and a zero
					// amount re-enables it at once.
					enableOk(false);
					final long lMoney;
					final int iMoney;
					switch(mType)
					{
					case store:
						// Store amounts are parsed as long by Global.Util.toLong. A result of 0 is
						// treated as no amount entered.
						lMoney=Global.Util.toLong(mEdtMoney.getText().toString());
						if(lMoney!=0)
						{
							ChrPwDialog chrPwDlg=new ChrPwDialog();
							// The callback runs only after the password matches, or at once when
							// no charge password is set.
							chrPwDlg.ask(new askChrDone()
							{
								public void run()
								{
				    				// The comment is read when the callback runs, so it reflects
				    				// the text at confirmation time.
				    				String comment=editCmt.getText().toString();
									bnStoreCharge chReq=new bnStoreCharge(mStoreId,lMoney,comment==null?"":comment);
									Global.Service.sendToService(chReq);
									// The store list request goes out right after the charge, with
									// zero, false and empty arguments.
									bnStoreList glReq=new bnStoreList(0,0,false,"","");
									Global.Service.sendToService(glReq);
									ChargeActivity.this.finish();
								}
							});
						}
						else
						{
							// A zero amount never reaches the password dialog: it prompts, focuses
							// the field and re-enables Ok.
							showMsg("예치금 충전","충전 금액을 입력해 주세요.");
							mEdtMoney.requestFocus();
							enableOk(true);
						}
						break;
					case gs:
						// Gs amounts are parsed as int by Global.Util.toInt, and no comment is
						// sent.
						iMoney=Global.Util.toInt(mEdtMoney.getText().toString());
						if(iMoney!=0)
						{
							ChrPwDialog chrPwDlg=new ChrPwDialog();
							chrPwDlg.ask(new askChrDone()
							{
								public void run()
								{
									bnGsCharge chReq=new bnGsCharge(mGsId,iMoney);
									Global.Service.sendToService(chReq);
									bnGsList glReq=new bnGsList(0,"","",0,"CR_NAME","");
									Global.Service.sendToService(glReq);
									ChargeActivity.this.finish();
								}
							});
						}
						else
						{
							showMsg("예치금 충전","충전 금액을 입력해 주세요.");
							mEdtMoney.requestFocus();
							enableOk(true);
						}
						break;
					}
				}
    		});
    	}

    	if(btnCancel!=null)
    	{
    		btnCancel.setOnClickListener(new View.OnClickListener()
    		{
				public void onClick(View v)
				{
					ChargeActivity.this.finish();
				}
    		});
    	}

    	// The title and description are filled in only after the listeners are attached.
    	switch(mType)
    	{
    	case store:
    		initStore();
    		break;
    	case gs:
    		initGs();
    		break;
    	}
    }

    private void initStore()
    {
    	mTitle.setText("상점 충전");
    	// If the storename extra was missing, string concatenation shows the text "null" after the
    	// label.
    	String desc="상점명 : "+mStoreName+"\n\n충전 금액을 입력하고 충전버튼을 탭하세요.";
    	mDesc.setText(desc);
    }

    private void initGs()
    {
    	mTitle.setText("기사 충전");
    	String desc="기사명 : "+mGsName+"\n\n충전 금액을 입력하고 충전버튼을 탭하세요.";
    	mDesc.setText(desc);
    }

    public void doHandle(final brData data)
    {
    	// Posts the work to the UI thread of Main.INST, so doHandle can be called from any thread.
    	Main.INST.runOnUiThread(new Runnable()
    	{
    		public synchronized void run()
    		{
    			handleRequest(data);
    		}
    	});
    }

    private void getView() throws Exception
    {
    	mTitle=(TextView)findViewById(R.id.txt_charge_title);
    	mDesc=(TextView)findViewById(R.id.txt_charge_desc);
    	mEdtMoney=(EditText)findViewById(R.id.edit_charge_money);
    	mBtnOk=(Button)findViewById(R.id.btn_charge_ok);
    }

    public void handleRequest(brData data)
	{
	}

    public void showMsg(String title,String msg)
    {
    	// A null title or message is simply not set. The dialog can be cancelled, and its one
    	// button only dismisses it.
    	AlertDialog.Builder bld = new AlertDialog.Builder(this);
    	bld.setCancelable(true);
    	if(title!=null)
    		bld.setTitle(title);
    	if(msg!=null)
    		bld.setMessage(msg);
    	bld.setIcon(Global.AppIcon);
    	bld.setPositiveButton("확인",new DialogInterface.OnClickListener()
    	{
    		public void onClick(DialogInterface dlg,int id)
    		{
    			dlg.dismiss();
    		}
    	});
    	Dialog dlg = bld.create();
    	dlg.show();
    }

	/**
	 * Does nothing when the Ok button was not found.
	 */
	public void enableOk(boolean enable)
    {
    	if(mBtnOk!=null)
    		mBtnOk.setEnabled(enable);
    }

    /**
     * Callback that ChrPwDialog runs once the charge may go ahead.
     */
    public interface askChrDone
    {
    	public void run();
    }

    public class ChrPwDialog
    {
    	private EditText mTxtPw;

    	public void ask(final askChrDone askRun)
    	{
    		// The dialog is shown only when Global.Login.ChrPw is non-empty; otherwise askRun runs
    		// straight away.
    		if(Global.Login.ChrPw!=null && Global.Login.ChrPw.length()>0)
    		{
		    	AlertDialog.Builder bld = new AlertDialog.Builder(ChargeActivity.this);
		    	bld.setTitle("충전비밀번호 확인");
		    	bld.setIcon(Global.AppIcon);
		    	bld.setMessage("충전용 비밀번호를 입력해 주세요.");
		    	// A new field is made on each ask, and mTxtPw keeps it for the button handler
		    	// below.
		    	mTxtPw=new EditText(ChargeActivity.this);
		    	mTxtPw.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
		    	bld.setView(mTxtPw);
		    	bld.setPositiveButton("확인",new DialogInterface.OnClickListener()
		    	{
		    		public void onClick(DialogInterface dialog, int which)
		    		{
		    			String pw=mTxtPw.getText().toString();
		    			// ChrPw is checked again at click time, so if it has become empty by then,
		    			// any input passes.
		    			if(Global.Login.ChrPw==null || Global.Login.ChrPw.length()==0 || Global.Login.ChrPw.equals(pw))
		    				askRun.run();
		    			else
		    			{
		    				showMsg("비밀번호 오류","충전용 비밀번호가 일치하지 않습니다.");
		    				enableOk(true);
		    			}
		    		}
		    	});
		    	// Backing out of the dialog re-enables Ok; the positive button re-enables it only
		    	// on a mismatch.
		    	bld.setOnCancelListener(new DialogInterface.OnCancelListener()
		    	{
					@Override
					public void onCancel(DialogInterface dialog)
					{
						enableOk(true);
					}
		    	});
		    	AlertDialog dlg = bld.create();
		    	dlg.show();
    		}
    		else
    			askRun.run();
    	}
    }
}
