/*
 * Dialog form of the driver screen. It reuses the same layout but fills only the name, id,
 * completed, card and cancelled counts, and phone, so the other fields keep whatever the layout
 * defines. The record is read once, in the constructor, so later changes to it are not shown.
 */
package ttt.htong.mngr;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import nn.com.gsInf;

import ttt.bestcall.mngr.R;

public class GsInfDlg extends Dialog {
	private gsInf mGs = null;
	private Context mCtx = null;
	
	public GsInfDlg(Context context, gsInf gs) {
		// The full-screen black theme lets the activity layout fit as a dialog.
		super(context, android.R.style.Theme_Black);
		mCtx = context;
		setContentView(R.layout.gsinfo_dlg);
		setTitle("기사 정보");
		// mGs must be set before init reads it. A null record would throw a NullPointerException
		// there.
		mGs = gs;
		init();
	}
	
	private void init(){
		TextView txtName = (TextView)findViewById(R.id.txt_gs_name);
    	TextView txtId = (TextView)findViewById(R.id.txt_gs_id);
    	TextView txtComplete = (TextView)findViewById(R.id.txt_gs_complete);
    	TextView txtCard = (TextView)findViewById(R.id.txt_gs_card);
    	TextView txtCancel = (TextView)findViewById(R.id.txt_gs_cancel);
    	TextView txtPhone = (TextView)findViewById(R.id.txt_gs_hp);
    	
    	txtName.setText(mGs.mName);
    	txtId.setText(mGs.mId);
    	txtComplete.setText(String.valueOf(mGs.mRecComp));
    	txtCard.setText(String.valueOf(mGs.mRecCard));
    	txtCancel.setText(String.valueOf(mGs.mRecCncl));
    	txtPhone.setText(mGs.mHp);
	}
}
