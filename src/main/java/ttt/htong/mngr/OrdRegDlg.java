/*
 * Full-screen dialog for registering an order for a store. The constructor lays out the form and
 * wires the OK button, then asks the service for the store list if no store was given, or for that
 * store's address list if one was. Replies come back later through doHandle, which the owner must
 * call with each service response; address replies fill the destination spinner. On OK the
 * listener reads the form, sends a bnRegOrder to the service and closes the dialog.
 */
package ttt.htong.mngr;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import bn.srv.bnRegOrder;
import bn.srv.bnStoreAddr;
import bn.srv.bnStoreList;
import bn.srv.bnType;
import bn.srv.brData;
import bn.srv.brStoreAddr;
import bn.srv.brStoreList;

import nn.com.storeAddr;
import nn.com.storeInf;

import ttt.bestcall.mngr.R;

public class OrdRegDlg extends Dialog {
	private Context mCtx = null;
	private storeInf mSelStore = null;
	private ArrayAdapter mStoreAdt = null;
	private ArrayAdapter mAddrAdt = null;
	private Spinner mSpTo = null;
	private storeInf[] mStore = null;
	/**
	 * Destination addresses of the selected store, in the same order as the spinner items, so a
	 * spinner position picks mAddr[position].
	 */
	private storeAddr[] mAddr = null;
	
	public OrdRegDlg(Context c, storeInf selstore) {
		super(c,  android.R.style.Theme_Black);

		mCtx = c;
		setContentView(R.layout.ordreg); 

		mSelStore = selstore;

		// 호출 화면 setting
		init();
		
		// Without a preselected store the whole store list is requested; otherwise only that
		// store's addresses are requested by its mSeq. Both requests carry cliData 100.
		if(mSelStore == null) {
			// 데이터 호출 
			bnStoreList sreq = new bnStoreList(0, 0, false, "", null);
			sreq.cliData = 100;
			Global.Service.sendToService(sreq);
		} else {
			bnStoreAddr req = new bnStoreAddr();
			req.cliData = 100;
			req.add(selstore.mSeq);
			Global.Service.sendToService(req);			
		}

	}

	
	private void init() {
		TextView store2 = (TextView)findViewById(R.id.ordreg_store2);
		
		mSpTo = (Spinner)findViewById(R.id.ordreg_to);
		EditText to = (EditText)findViewById(R.id.ordreg_typeto);
		CheckBox cnt1 = (CheckBox)findViewById(R.id.ordreg_cnt1);
		CheckBox cnt2 = (CheckBox)findViewById(R.id.ordreg_cnt2);		
		CheckBox cnt3 = (CheckBox)findViewById(R.id.ordreg_cnt3);
		CheckBox hurry = (CheckBox)findViewById(R.id.ordreg_hurry);
		CheckBox time1 = (CheckBox)findViewById(R.id.ordreg_time1);
		CheckBox time2 = (CheckBox)findViewById(R.id.ordreg_time2);		
		CheckBox time3 = (CheckBox)findViewById(R.id.ordreg_time3);
		CheckBox card = (CheckBox)findViewById(R.id.ordreg_card);						
		CheckBox pack = (CheckBox)findViewById(R.id.ordreg_pack);
		EditText cmt = (EditText)findViewById(R.id.ordreg_cmt);
		EditText price = (EditText)findViewById(R.id.ordreg_price);
		
		Button ok = (Button)findViewById(R.id.ordreg_ok);
		
		// Store 명 
		if(mSelStore != null)
			store2.setText(mSelStore.mName); 
		
		// 주문
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Builds the order text: the hurry mark, then the chosen count, then the chosen
				// time, each preceded by a space only when text is already there. With hurry
				// checked, count box text A and time box text B, the result is "(즉) A B"; with
				// nothing checked it stays empty.
				String cnt = "";
				if(hurry.isChecked()) {
					cnt += "(즉)";
				}
				cnt += getCnt(cnt.length() > 0);
				cnt += getTime(cnt.length() > 0);

				// address
				int addrseq = getAddrSeq();
				String to = "";
				if(addrseq < 1) {
					EditText totype = (EditText)findViewById(R.id.ordreg_typeto);
					to = totype.getText().toString();
				} else {
					to = getAddr();
				}
				String msg = "";
				String cmt = ((EditText)findViewById(R.id.ordreg_cmt)).getText().toString();
				if(cmt != null && cmt.length() > 0) {
					msg = cmt;
				}
				String temp = ((EditText)findViewById(R.id.ordreg_price)).getText().toString();
				int mempay = Global.Util.toInt(temp);

				String tel = null;

				long dlpay = 0;
				// The card and packing flags come straight from their check boxes; the phone
				// number is sent as null and the remaining optional fields as null or zero.
				bnRegOrder ord = new bnRegOrder(addrseq, to, cnt, tel, mSelStore.mSeq,
						card.isChecked(), mempay, false, pack.isChecked(), msg,
						null, null, null, null, null, null, dlpay ,0.0, 0.0, 0.0, false);
				
				Global.Service.sendToService(ord);
				
				dismiss();
			}
		});

	}

	// 선택한 업무 처리  
	private String getCnt(boolean usebar) {
		CheckBox cnt1 = (CheckBox)findViewById(R.id.ordreg_cnt1);
		CheckBox cnt2 = (CheckBox)findViewById(R.id.ordreg_cnt2);		
		CheckBox cnt3 = (CheckBox)findViewById(R.id.ordreg_cnt3);
		// The boxes are tried in order cnt1, cnt2, cnt3 and the first checked box wins, so if
		// several are checked only the earliest one's text is used.
		if(cnt1.isChecked()) {
			return String.format("%s%s", usebar ? " " : "", cnt1.getText().toString());
		} else if(cnt2.isChecked()) {
			return String.format("%s%s", usebar ? " " : "", cnt2.getText().toString());
		} else if(cnt3.isChecked()) {
			return String.format("%s%s", usebar ? " " : "", cnt3.getText().toString());
		}
		return "";
	}

	// 선택한 시간  
	private String getTime(boolean usebar) {
		CheckBox time1 = (CheckBox)findViewById(R.id.ordreg_time1);
		CheckBox time2 = (CheckBox)findViewById(R.id.ordreg_time2);		
		CheckBox time3 = (CheckBox)findViewById(R.id.ordreg_time3);

		// Same first-checked-wins rule as getCnt, applied to the three time boxes.
		if(time1.isChecked()) {
			return String.format("%s%s", usebar ? " " : "", time1.getText().toString());
		} else if(time2.isChecked()) {
			return String.format("%s%s", usebar ? " " : "", time2.getText().toString());
		} else if(time3.isChecked()) {
			return String.format("%s%s", usebar ? " " : "", time3.getText().toString());
		}
		return "";
	}

	// 도착지 seq 
	private int getAddrSeq() {
		EditText ok = (EditText)findViewById(R.id.ordreg_typeto);
		String to = ok.getText().toString();
		// Typed text takes priority: any non-empty entry yields 0, so the order uses the free-text
		// destination instead of a stored address.
		if(to == null || to.length() <= 0) {
			Spinner toopt = (Spinner)findViewById(R.id.ordreg_to);
			int pos = toopt.getSelectedItemPosition();
			if(pos >= 0) {
				// An empty selection or a spinner position beyond the loaded addresses also falls
				// back to 0.
				if(mAddr != null && mAddr.length > pos) {
					return mAddr[pos].mSeq;
				}
			}
		}
		return 0;
	}

	// 선택된 도착지/직접입력한 도착지 리턴 
	private String getAddr() {
		EditText ok = (EditText)findViewById(R.id.ordreg_typeto);
		String to = ok.getText().toString();
		// Mirrors getAddrSeq: typed text is returned as it is, otherwise the selected address
		// name; with no typed text and no loaded address it returns the empty string.
		if(to == null || to.length() <= 0) {
			Spinner toopt = (Spinner)findViewById(R.id.ordreg_to);
			int pos = toopt.getSelectedItemPosition();
			if(pos >= 0) {
				if(mAddr != null && mAddr.length > pos) {
					to = mAddr[pos].mName;
				}
			}
		}
		return to;
	}

	
	// store list set
	private void setStore(brStoreList bri) {
		if(bri.mTotal > 0) {
			mStore = new storeInf[bri.mTotal];
			String[] item = new String[bri.mTotal];
			int idx = 0;
			// Copies stores from the reply until next() returns null, so mStore and the name list
			// stay in the same order.
			while(true) {
				storeInf obj = bri.next();
				if(obj == null)
					break;
				mStore[idx] = obj;
				item[idx] = obj.mName;
				idx++;
			}
			
			mStoreAdt = new ArrayAdapter<String>(mCtx, android.R.layout.simple_spinner_item, item);
			mStoreAdt.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		}
	}

	// set address list
	private void setAddr(brStoreAddr bri) {
		// A null or empty address list leaves the previous mAddr and spinner contents as they
		// were.
		if(bri.mAddr != null && bri.mAddr.size() > 0) {
			mAddr = bri.mAddr.toArray(new storeAddr[bri.mAddr.size()]);
			String[] item = new String[bri.mAddr.size()];
			
			for(int i = 0 ; i < mAddr.length ; i++) {
				item[i] = mAddr[i].mName;
			}
			mAddrAdt = new ArrayAdapter<String>(mCtx, android.R.layout.simple_spinner_item, item);
			mAddrAdt.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			mSpTo.setAdapter(mAddrAdt);
		}
	}

	public void doHandle(brData bsr) {
		// The dataType decides which cast is made; replies of any other type are ignored.
		switch(bsr.dataType) {
		case bnType.STORELIST:	// 거래처 목록 
				brStoreList stlist = (brStoreList)bsr;
				setStore(stlist);
				break;
								
		case bnType.STOREADDR:	// 거래처 주소 목록 
				brStoreAddr addrlist = (brStoreAddr)bsr;
				setAddr(addrlist);
				break;

		default:
				break;
		}
	}

}
