/*
 * Shows a shorter version of the store detail view as a dialog built from a storeInf the caller
 * passes in. Its buttons start an order, toggle the order ban after Main's askMsg confirmation, or
 * open the edit screen. For editing, the store is serialized to XML with Simple XML, and Main
 * starts the activity, so the result is delivered to Main rather than to this dialog.
 */
package ttt.htong.mngr;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import bn.srv.bnStoreState;

import java.io.StringWriter;

import nn.com.storeInf;
import nn.util.logUtil;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

import ttt.bestcall.mngr.Main;
import ttt.bestcall.mngr.R;

public class StoreInfDlg extends Dialog {
	public static StoreInfDlg INST = null;
	
	private Context mCtx = null;
	private storeInf mStore = null;
	
    public StoreInfDlg(Context context,storeInf store) {
    	super(context,android.R.style.Theme_Black);
    	
        mCtx = context;
        setContentView(R.layout.storeinfo);
        setTitle("상점 정보");
        mStore = store;
        // The store must be assigned before init, which reads its fields; a null store makes init
        // throw.
        init();
    }

    private void init() {
    	TextView txtName = (TextView)findViewById(R.id.txt_store_name);
    	TextView txtHp = (TextView)findViewById(R.id.txt_store_hp);
    	TextView txtTel = (TextView)findViewById(R.id.txt_store_tel);
    	TextView txtAddr = (TextView)findViewById(R.id.txt_store_addr);
    	TextView txtNight = (TextView)findViewById(R.id.txt_store_night);
    	TextView txtCard = (TextView)findViewById(R.id.txt_store_card);
    	Button btnOk = (Button)findViewById(R.id.oid_btn_ok);
    	Button btnDisable = (Button)findViewById(R.id.oid_btn_disable);
    	Button btnEdit = (Button)findViewById(R.id.oid_btn_edit);

		txtName.setText( mStore.mName!=null ? mStore.mName : "" );
		txtHp.setText( mStore.mHp!=null ? mStore.mHp : "" );
		txtTel.setText( mStore.mTel!=null ? mStore.mTel : "" );
		txtAddr.setText( mStore.mAddr!=null ? mStore.mAddr : "" );
		txtNight.setText( mStore.mNight ? "가능" : "불가" );
		txtCard.setText( mStore.mCard ? "가능" : "불가" );

		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OrdRegDlg dlg = new OrdRegDlg(mCtx, StoreInfDlg.this.mStore);
				Main.INST.registerOrdReg(dlg);
				dlg.show();
			}
		});
		
		btnDisable.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String ask = mStore.mEnable ? "오더금지 처리하시겠습니까?" : "금지해제 처리하시겠습니까?";
				// The store travels through askMsg and returns as obj in onOk, which asks for the
				// opposite of its enabled flag as read when the user confirms.
				Main.INST.askMsg("오더 취소", ask, mStore.mEnable?"오더금지":"금지해제","닫기",mStore,
						new Main.onOkListenner() {
							@Override
							public void onOk(Object obj) {
								storeInf st = (storeInf)obj;
								bnStoreState stReq = new bnStoreState(st.mSeq,!st.mEnable);
								Global.Service.sendToService(stReq);
							}
						});
			}
		});
		
		if( btnEdit != null )
			btnEdit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(mCtx,StoreRegActivity.class);
					i.putExtra("info", storeData(mStore));
					// Started from Main with its request code, so Main's onActivityResult receives
					// the edit result.
					Main.INST.startActivityForResult(i,Main.ACTIVITY_STOREEDIT);
				}
			});
	}	

    /**
     * Writes the store as XML with a Simple XML Persister; on any failure it logs and returns
     * null, which is then put into the "info" extra unchanged.
     */
    private String storeData(storeInf s) {
		StringWriter sw = new StringWriter();
		String res = null;
		try {
	        Serializer serializer = new Persister();
			serializer.write(s, sw);
			res = sw.toString();
		} catch( Exception e ) {
			Log.e("StoreInfDlg.storeData","",e);
			logUtil.w("StoreInfDlg.storeData", e);
		}
		return res;
    }

}
