/*
 * Read-only full-screen dialog that, when it is built, copies one order's fields into the text
 * views of the orderinfo layout and turns each null field into an empty string.
 */
package ttt.htong.mngr;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import nn.com.ordInf;

import ttt.bestcall.mngr.R;

public class OrderInfoDlg extends Dialog {
	private Context mCtx = null;
	private ordInf mOrd = null;
	private Button mBtnAddPay = null;
	private TextView mTxtPay = null;
	
	public OrderInfoDlg(Context c, ordInf od) {
		super(c,  android.R.style.Theme_Black);

		mCtx = c;
		setContentView(R.layout.orderinfo); 

		mOrd = od;

		// 호출 화면 setting
		init();
	}

	private void init() {
		TextView store = (TextView)findViewById(R.id.ordreg_store2);
		TextView hp = (TextView)findViewById(R.id.oid_hp);
		TextView tel = (TextView)findViewById(R.id.oid_tel);
		TextView addr = (TextView)findViewById(R.id.oid_addr);
		TextView to = (TextView)findViewById(R.id.oid_to);							
		TextView totel = (TextView)findViewById(R.id.oid_totel);
		TextView reg = (TextView)findViewById(R.id.oid_reg);
		TextView gs = (TextView)findViewById(R.id.oid_gs);
		TextView mng = (TextView)findViewById(R.id.oid_assign);
		TextView date = (TextView)findViewById(R.id.oid_complete);
		TextView msg = (TextView)findViewById(R.id.oid_msg);
		TextView cnt = (TextView)findViewById(R.id.oid_cnt);
		mBtnAddPay = (Button)findViewById(R.id.oid_btn_addpay);
		mTxtPay = (TextView)findViewById(R.id.oid_pay);

		// The destination views are looked up with a null check, so a layout without them still
		// works.
		if(to != null)
			to.setText((mOrd.TO != null) ? mOrd.TO : "");

		if(totel != null)
			totel.setText((mOrd.TOTEL != null) ? mOrd.TOTEL : "");
		
		store.setText((mOrd.FROM != null) ? mOrd.FROM : "");
		hp.setText((mOrd.FROMHP != null) ? mOrd.FROMHP : "");
		tel.setText((mOrd.FROMTEL != null) ? mOrd.FROMTEL : "");
		addr.setText((mOrd.FROMADDR != null) ? mOrd.FROMADDR : "");
		// The registration, assignment and completion times show only their first 16 characters; a
		// 19-character value loses its last three.
		reg.setText((mOrd.REG != null) ? (mOrd.REG).subSequence(0, 16) : "");
		gs.setText((mOrd.CRNAME != null) ? mOrd.CRNAME : "");
		mng.setText((mOrd.ASTIME != null) ? mOrd.ASTIME.substring(0, 16) : "");
		date.setText((mOrd.DONETIME != null) ? mOrd.DONETIME.substring(0, 16) : "");
		msg.setText((mOrd.MSG != null) ? mOrd.MSG : "");
		cnt.setText((mOrd.CNT != null) ? mOrd.CNT : "");
		// The payment is shown as money text with the 원 suffix only when it is positive; zero or a
		// negative amount leaves the view blank.
		mTxtPay.setText((mOrd.PAY > 0) ? Global.Util.toMoney(mOrd.PAY) + "원" : "");
		
		if(mBtnAddPay != null){
			mBtnAddPay.setOnClickListener(new View.OnClickListener(){
			@Override
				public void onClick(View arg0) {
				}
			});
		}
	}
}
