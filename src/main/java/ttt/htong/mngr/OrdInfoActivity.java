/*
 * Shows the details of one order, looked up by the sequence number passed as the ORD intent extra,
 * and lets the user raise its delivery fee. init fills the text views from the order's fields.
 * When coordinates are known, it also makes the store and destination names underlined links that
 * open MapActivity. The add-pay button runs a two-step dialog, addPay then askPay; the confirmed
 * amount is sent as a bnAddPay request and added to the order's PAY locally.
 */
package ttt.htong.mngr;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import bn.srv.bnAddPay;

import nn.com.ordInf;
import nn.com.storeInf;

import ttt.bestcall.mngr.R;
import ttt.htong.gps.MapActivity;

public class OrdInfoActivity extends Activity {

	/**
	 * Null when the extra is missing or no order matches; init then only finds the views and
	 * attaches no listeners.
	 */
	private ordInf mOrd = null;
	private Button mBtnAddPay;
	private TextView mTxtPay = null;
	private TextView mTxtPickup = null;
	private TextView mTxtPayDesc = null;
	private TextView mTxtPrice = null;
	private TextView mTxtTo = null;
	private TextView mTxtStore = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderinfo);
		try{
			// -1 is the default when ORD is absent, so the lookup is skipped.
			int seq = getIntent().getIntExtra("ORD", -1);
			if(seq > -1){
				mOrd = Global.Data.getOrdBySeq(seq);
			}
			
			init();
		}catch(Exception e){
			Log.e("OrdInfoActivity", "", e);
		}
		
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding any items.
		return true;
	}

	
	private void init() throws Exception {
		mTxtStore = (TextView)findViewById(R.id.ordreg_store2);
		TextView hp = (TextView)findViewById(R.id.oid_hp);
		TextView tel = (TextView)findViewById(R.id.oid_tel);
		TextView addr = (TextView)findViewById(R.id.oid_addr);
		mTxtTo = (TextView)findViewById(R.id.oid_to);
		TextView totel = (TextView)findViewById(R.id.oid_totel);
		TextView reg = (TextView)findViewById(R.id.oid_reg);
		TextView gs = (TextView)findViewById(R.id.oid_gs);
		TextView assign = (TextView)findViewById(R.id.oid_assign);
		TextView complete = (TextView)findViewById(R.id.oid_complete);
		TextView msg = (TextView)findViewById(R.id.oid_msg);
		TextView cnt = (TextView)findViewById(R.id.oid_cnt);
		mBtnAddPay = (Button)findViewById(R.id.oid_btn_addpay);
		mTxtPay = (TextView)findViewById(R.id.oid_pay);
		mTxtPickup = (TextView)findViewById(R.id.oid_pickup);
		mTxtPayDesc = (TextView)findViewById(R.id.oid_paydesc);
		mTxtPrice = (TextView)findViewById(R.id.oid_price);

		if(mOrd != null){
			// Missing text fields show as empty strings; the timestamps below show only their
			// first 16 characters.
			if(mTxtTo != null) mTxtTo.setText( (mOrd.TO  != null ? mOrd.TO : "") );
			if(totel != null) totel.setText( (mOrd.TOTEL  != null ? mOrd.TOTEL : "") );
			mTxtStore.setText( (mOrd.FROM  != null ? mOrd.FROM : "") );
			hp.setText( (mOrd.FROMHP != null ? mOrd.FROMHP : "") );
			tel.setText( (mOrd.FROMTEL  != null ? mOrd.FROMTEL : "") );
			addr.setText( (mOrd.FROMADDR  != null ? mOrd.FROMADDR : "") );
			reg.setText( (mOrd.REG  != null ? mOrd.REG.subSequence(0, 16) : "") );
			gs.setText( ( mOrd.CRNAME != null ? mOrd.CRNAME : "") );
			assign.setText( (mOrd.ASTIME != null ?  mOrd.ASTIME.substring(0, 16) : "") );
			complete.setText( (mOrd.DONETIME != null ? mOrd.DONETIME.substring(0, 16) : "") );
			msg.setText( (mOrd.MSG != null ? mOrd.MSG : "") );
			cnt.setText( (mOrd.CNT != null ? mOrd.CNT : "") );
			// A zero or negative amount shows nothing; positive amounts go through
			// Global.Util.toMoney with the won suffix.
			mTxtPay.setText( (mOrd.PAY > 0 ? Global.Util.toMoney(mOrd.PAY)+ "원": "") );
			mTxtPickup.setText( (mOrd.PICKUPTIME != null ? mOrd.PICKUPTIME.subSequence(0, 16) : "") );
			
			// Builds the payment note: card and prepaid gives "(카드) , (선결제)", card alone gives
			// "(카드)", prepaid alone gives "(선결제)", and neither gives an empty string.
			String desc = (mOrd.CARD ? "(카드)" : null);
			desc = (desc != null ? desc + (mOrd.mOnPay ? " , " : "") : "")+ (mOrd.mOnPay ? "(선결제)" : "");
			mTxtPayDesc.setText(desc);
			mTxtPrice.setText((mOrd.PRICE > 0 ? Global.Util.toMoney(mOrd.PRICE) + "원" : ""));

			if(mBtnAddPay != null){
				mBtnAddPay.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						addPay();
					}
				});
			}
			
			//도착지 경로추가..
			if(mOrd.mGstLon != 0 
					&& mOrd.mGstLat != 0){
				// The underline is added to the store view's current paint flags, and the result
				// is set on the destination view.
				mTxtTo.setPaintFlags(( mTxtStore.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG));
				mTxtTo.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The store is looked up at click time; if it is not found, the map opens
						// with only the destination extras.
						storeInf fromInf = Global.Data.getStore(mOrd.FROMSEQ);
						Intent i = new Intent(OrdInfoActivity.this, MapActivity.class);
						if(fromInf != null){
							i.putExtra("FROMLON", fromInf.mLon);
							i.putExtra("FROMLAT", fromInf.mLat);
							i.putExtra("FROMNAME", fromInf.mName);
						}
						i.putExtra("TOLON", mOrd.mGstLon);
						i.putExtra("TOLAT", mOrd.mGstLat);	
						i.putExtra("TONAME", mOrd.TO);
						OrdInfoActivity.this.startActivity(i);
					}
				});
			}
			
			//경로추가.
			storeInf fromInf = Global.Data.getStore(mOrd.FROMSEQ);
			if(fromInf != null
					&& fromInf.mLat != 0
					&& fromInf.mLon != 0){
				mTxtStore.setPaintFlags(( mTxtStore.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG));
				mTxtStore.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Looked up again at click time; if the lookup returns null, nothing
						// opens.
						storeInf fromInf = Global.Data.getStore(mOrd.FROMSEQ);
						if(fromInf != null){
							Intent i = new Intent(OrdInfoActivity.this, MapActivity.class);
							i.putExtra("FROMLON", fromInf.mLon);
							i.putExtra("FROMLAT", fromInf.mLat);
							i.putExtra("FROMNAME", fromInf.mName);
							OrdInfoActivity.this.startActivity(i);
						}
					}
				});
			}
		}
	}    
	
	/**
	 * Asks for an amount in a phone-type field. A nonzero result from Global.Util.toInt goes to
	 * askPay for confirmation, zero shows a toast instead, and the dialog is dismissed either way.
	 */
	private void addPay(){
		final EditText edtPrice = new EditText(OrdInfoActivity.this);
		edtPrice.setInputType(InputType.TYPE_CLASS_PHONE);
		AlertDialog.Builder bld = new AlertDialog.Builder(OrdInfoActivity.this);
		bld.setCancelable(true)
			.setTitle("배달료 수정")
			.setIcon(Global.AppIcon)
			.setMessage("추가할 금액을 입력해 주세요.")
			.setView(edtPrice)
			.setPositiveButton("확인", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dlg, int id) {
					String price = edtPrice.getText().toString();
					int addPay = Global.Util.toInt(price);
					if(addPay != 0){
						askPay(addPay);
						dlg.dismiss();
					}else{
						Toast.makeText(OrdInfoActivity.this, "추가할 금액을 입력하지 않았습니다.", Toast.LENGTH_SHORT).show();
						dlg.dismiss();
					}
				}
			});
		Dialog dlg = bld.create();
		dlg.show();
	}
	
	/**
	 * On confirm, the request is sent and PAY is raised locally at once, without waiting for a
	 * reply, then the fee text is refreshed. For example, PAY 3000 plus 500 shows toMoney(3500)
	 * with the won suffix.
	 */
	private void askPay(final int addPay){
		String msg = String.format("%d원을 추가하시겠습니까 ?", addPay);
		AlertDialog.Builder bld = new AlertDialog.Builder(OrdInfoActivity.this);
		bld.setCancelable(true)
			.setTitle("배달료 수정 확인")
			.setIcon(Global.AppIcon)
			.setMessage(msg)
			.setPositiveButton("확인", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dlg, int id) {
					if(addPay != 0){
						bnAddPay paReq = new bnAddPay(mOrd.SEQ, addPay);
						Global.Service.sendToService(paReq);
						mOrd.PAY += addPay;
						if(mTxtPay != null){
							mTxtPay.setText( (mOrd.PAY > 0 ? Global.Util.toMoney(mOrd.PAY)+ "원": "") );
						}
						dlg.dismiss();
					}
				}
			})
			.setNegativeButton("취소", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dlg, int id) {
					dlg.dismiss();
				}
			});
		Dialog dlg = bld.create();
		dlg.show();

	}
	
	
}
