/*
 * Activity for composing a notice to either stores or gs entries, chosen by the "type" intent
 * extra. The user types text and can pick recipients in NoticeItemActivity through a radio button.
 * OK builds a bnWriteNotice and hands it to Global.Service. Picking starts request 1;
 * onActivityResult passes the returned index strings to selectDone, which fills mStoreSelect or
 * mGsSelect. At send time getSelect turns those lists into id arrays, and an empty selection sends
 * to all.
 */
package ttt.htong.mngr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import bn.srv.bnWriteNotice;

import java.util.ArrayList;

import nn.com.entType;
import nn.com.gsInf;
import nn.com.storeInf;
import nn.util.logUtil;

import ttt.bestcall.mngr.R;

public class noticeDlg extends Activity {
	private Context mCtx = null;
	private entType mType = entType.none;
	private TextView mTitle, mCnt = null;
	private Button mOk = null;
	private ViewGroup mItemSelectLayer = null;
	private TextView mTxtItemSelect = null;
	private RadioGroup mRdgType = null;
	private TextView mTxtSelLabel = null;
	private ArrayList<storeInf> mStoreSelect = new ArrayList<storeInf>();
	private ArrayList<gsInf> mGsSelect = new ArrayList<gsInf>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_dlg);
		try {
			String type = getIntent().getStringExtra("type");
			// Any value other than "store", including a missing extra, gives gs, so the default
			// branch of the switch in getView is not reached from here.
			mType = "store".equals(type) ? entType.store : entType.gs;
			getView();
		} catch (Exception ex) {
			Log.e("", "", ex);
			logUtil.w("noticeDlg.onCreate", ex);
		}
	}
	private void getView() throws Exception {
		mTitle = (TextView) findViewById(R.id.not_txt_title);
		mOk = (Button) findViewById(R.id.not_btn_ok);
		mCnt = (TextView) findViewById(R.id.not_txt_cnt);
		mRdgType = (RadioGroup) findViewById(R.id.noticedlg_rdg_type);
		mTxtItemSelect = (TextView) findViewById(R.id.noticedlg_item_select);
		mItemSelectLayer = (ViewGroup) findViewById(R.id.noticedlg_select_layer);
		mTxtSelLabel = (TextView) findViewById(R.id.noticedlg_txt_sellabel);
	
		// The title and selection label text depend on the type.
		switch (mType) {
		case gs:
			mTitle.setText("\uae30\uc0ac\uc804\uccb4 \uacf5\uc9c0 \ubcf4\ub0b4\uae30");	
			mTxtSelLabel.setText("\uc120\ud0dd \uae30\uc0ac");
			break;
		case store:
			mTitle.setText("\uc0c1\uc810\uc804\uccb4 \uacf5\uc9c0 \ubcf4\ub0b4\uae30");
			mTxtSelLabel.setText("\uc120\ud0dd \uc0c1\uc810");
			break;
		default:
			mTitle.setText("");
			break;
		}
		mRdgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Choosing the select button opens the picker with request code 1. Choosing any
				// other button drops the previous selection and hides the selected-item row.
				if (checkedId == R.id.noticedlg_rd_select) {
					Intent intent = new Intent(noticeDlg.this, NoticeItemActivity.class);
					intent.putExtra("type", mType == entType.store ? "store" : "gs");
					startActivityForResult(intent, 1);
				} else {
					mStoreSelect.clear();
					mGsSelect.clear();
					mTxtItemSelect.setText("");
					mItemSelectLayer.setVisibility(View.GONE);
				}
			}
		});
		mOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String cnt = mCnt.getText().toString();
				// Blank or whitespace-only text does nothing and the dialog stays open.
				if (cnt != null && cnt.trim().length() > 0) {
					String[] to = getSelect();
					// No selection means the notice goes to everyone
					boolean all = to == null || to.length <= 0;
					
					bnWriteNotice ntReq = new bnWriteNotice(mType, to, all, cnt.trim());
					Global.Service.sendToService(ntReq);
					
					// The dialog closes right after the request is handed off.
					noticeDlg.this.finish();
				}
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// Only result code 1 with data is used; any other result leaves the current selection
			// as it was.
			if (resultCode == 1 && data != null) {
				try {
					String[] result = data.getStringArrayExtra("result");
					selectDone(result);
				} catch (Exception ex) {
					Log.e("noticeDlg", "", ex);
					logUtil.w("noticeDlg.onActivityResult", ex);
				}
			}
			break;
		}
	}
	/**
	 * Each string is parsed as an integer position into Global.Data.Gs or Global.Data.Store, and
	 * the names are joined with ", " (two picks give "A, B"). A non-numeric string throws to
	 * onActivityResult, which logs it; by then the lists have been cleared and hold only the items
	 * before the bad entry.
	 */
	private void selectDone(String[] idx) throws Exception {
		String items = "";
		mStoreSelect.clear();
		mGsSelect.clear();
		if (idx != null) {
			switch (mType) {
			case gs:
				gsInf g = null;
				for (String i : idx) {
					g = Global.Data.Gs.get(Integer.parseInt(i));
					items += (items.length() > 0 ? ", " : "") + g.mName;
					mGsSelect.add(g);
				}
				break;
			case store:
				storeInf s = null;
				for (String i : idx) {
					s = Global.Data.Store.get(Integer.parseInt(i));
					items += (items.length() > 0 ? ", " : "") + s.mName;
					mStoreSelect.add(s);
				}
				break;
			}
		}
		// The row is shown even when idx is null, with empty text.
		mTxtItemSelect.setText(items);
		mItemSelectLayer.setVisibility(View.VISIBLE);
	}
	/**
	 * Returns null when nothing is selected for the current type, which the OK handler treats as
	 * sending to all.
	 */
	private String[] getSelect() {
		String[] ids = null;
		switch (mType) {
		case gs:
			if (mGsSelect.size() > 0) {
				ArrayList<String> tmp = new ArrayList<String>();
				for (gsInf g : mGsSelect) {
					tmp.add(g.mId);
				}
				ids = tmp.toArray(new String[tmp.size()]);
			}
			break;
		case store:
			if (mStoreSelect.size() > 0) {
				ArrayList<String> tmp = new ArrayList<String>();
				for (storeInf s : mStoreSelect) {
					tmp.add(s.mId);
				}
				ids = tmp.toArray(new String[tmp.size()]);
			}
			break;
		}
		return ids;
	}
}
