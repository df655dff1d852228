/*
 * Offers the same store or gs charge flow as a full-screen dialog, working from storeInf or gsInf
 * objects rather than intent extras. It has no password step and sends no comment. The constructor
 * stores the type and objects before init, because init calls initStore or initGs, which read
 * them. Ok parses an int with Integer.parseInt, sends the charge and then a list request, and
 * dismisses the dialog.
 */
package ttt.htong.mngr;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import bn.srv.bnGsCharge;
import bn.srv.bnGsList;
import bn.srv.bnStoreCharge;
import bn.srv.bnStoreList;
import bn.srv.brData;

import nn.com.gsInf;
import nn.com.storeInf;
import nn.util.logUtil;

import ttt.bestcall.mngr.Main;
import ttt.bestcall.mngr.R;

public class ChargeDlg extends Dialog
{
	private TextView mTitle;
	private TextView mDesc;
	@SuppressWarnings("unused")
	private Context mCtx=null;
	private storeInf mStore=null;
	private gsInf mGs=null;
	private listType mType=listType.none;

	public ChargeDlg(Context context,listType type,storeInf store,gsInf gs)
	{
		super(context,android.R.style.Theme_Black);
		mCtx=context;
		// The layout is set before init so that its findViewById lookups find the views.
		setContentView(R.layout.charge);
		mType=type;
		mStore=store;
		mGs=gs;
		init();
	}

	private void init()
    {
    	final Button btnOk=(Button)findViewById(R.id.btn_charge_ok);
    	final Button btnCancel=(Button)findViewById(R.id.btn_charge_cancel);
    	final EditText editMoney=(EditText)findViewById(R.id.edit_charge_money);
    	mTitle=(TextView)findViewById(R.id.txt_charge_title);
    	mDesc=(TextView)findViewById(R.id.txt_charge_desc);

    	if(btnOk!=null)
    	{
    		btnOk.setOnClickListener(new View.OnClickListener()
    		{
				public void onClick(View v)
				{
					int money=0;
					// Disabled so repeated taps cannot send the charge twice. A sent charge
					// dismisses the dialog; with nothing sent it stays open and is re-enabled.
					btnOk.setEnabled(false);
					switch(mType)
					{
					case store:
						// Empty or unparsable input is logged and leaves money at 0. For example,
						// "1,000" fails parseInt, so nothing is sent and the dialog stays open.
						try{ money=Integer.parseInt(editMoney.getText().toString()); }catch(Exception e){ logUtil.w("ChargeDlg.init(1)",e); }
						if(money!=0)
						{
							// The store charge is sent with an empty comment; the comment field in
							// the layout is not read here.
							bnStoreCharge chReq=new bnStoreCharge(mStore.mId,money,"");
							Global.Service.sendToService(chReq);
							bnStoreList glReq=new bnStoreList(0,0,false,"","");
							Global.Service.sendToService(glReq);
						}
						else
						{
							btnOk.setEnabled(true);
							break;
						}
						// Reached only after both requests are sent, so a zero amount keeps the
						// dialog open.
						ChargeDlg.this.dismiss();
						break;
					case gs:
						try{ money=Integer.parseInt(editMoney.getText().toString()); }catch(Exception e){ logUtil.w("ChargeDlg.init(2)",e); }
						if(money!=0)
						{
							bnGsCharge chReq=new bnGsCharge(mGs.mId,money);
							Global.Service.sendToService(chReq);
							bnGsList glReq=new bnGsList(0,"","",0,"CR_NAME","");
							Global.Service.sendToService(glReq);
						}
						else
						{
							btnOk.setEnabled(true);
							break;
						}
						ChargeDlg.this.dismiss();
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
					ChargeDlg.this.dismiss();
				}
    		});
    	}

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
    	// mStore must be non-null for the store type, and mGs for the gs type, or this line throws
    	// NullPointerException.
    	String desc="상점명 : "+mStore.mName+"\n\n충전 금액을 입력하고 충전버튼을 탭하세요.";
    	mDesc.setText(desc);
    }

	private void initGs()
    {
    	mTitle.setText("기사 충전");
    	String desc="기사명 : "+mGs.mName+"\n\n충전 금액을 입력하고 충전버튼을 탭하세요.";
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

    public void handleRequest(brData data)
	{
	}
}
