/*
 * Lets the user check entries from either the gs list or the store list in Global.Data and hands
 * the checked positions back to the caller. onCreate picks the list from the "type" intent extra
 * before getView builds the rows, because getView branches on mType. Ok returns the checked
 * indexes as strings under "result" with result code 1. Cancel finishes with no result.
 */
package ttt.htong.mngr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;

import nn.com.entType;
import nn.com.gsInf;
import nn.com.storeInf;
import nn.util.logUtil;

import ttt.bestcall.mngr.R;

public class NoticeItemActivity extends Activity
{
	private Button mBtnOk = null;
	private Button mBtnCancel = null;
	private ListView mList = null;
	private NoticeItemAdapter mAdt = null;
	private ArrayList<NoticeItem> mData = null;
	/**
	 * Default only. onCreate maps "store" to store and any other value, including a missing extra,
	 * to gs.
	 */
	private entType mType = entType.store;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_item);
		try {
			String targetStr = this.getIntent().getStringExtra("type");
			// Written as a constant-first equals so that a missing extra (null) falls through to
			// gs instead of throwing.
			if ("store".equals(targetStr)) {
				mType = entType.store;
			} else {
				mType = entType.gs;				
			}
			getView();
		}catch(Exception ex) {
			logUtil.w("NoticeItemActivity.onCreate",ex);
		}		
	}
	
	private void getView()
	{
		mBtnOk = (Button) findViewById(R.id.notice_item_btn_ok);
		mBtnCancel = (Button) findViewById(R.id.notice_item_btn_cancel);
		mList = (ListView) findViewById(R.id.notice_item_list);
		
		// The same list object goes to the adapter, which writes each row's mChk into these items,
		// so the Ok handler below reads the user's checks from mData directly.
		mData = new ArrayList<NoticeItem>();
		mAdt = new NoticeItemAdapter(this, R.layout.notice_item, mData);
		mList.setAdapter(mAdt);

		mData.clear();
		switch(mType) {
		case gs:
			for(gsInf g : Global.Data.Gs) {
				NoticeItem i = new NoticeItem(g.mName);
				mData.add(i);
			}
			this.setTitle("기사 선택");
			break;
		case store:
			for(storeInf s : Global.Data.Store) {
				NoticeItem i = new NoticeItem(s.mName);
				mData.add(i);
			}
			this.setTitle("상점 선택");
			break;
		default:
			break;
		}
		mAdt.notifyDataSetChanged();
		
		mBtnCancel.setOnClickListener(new View.OnClickListener() 
		{		
			@Override
			public void onClick(View v) {				
				NoticeItemActivity.this.finish();	
			}
		});
		mBtnOk.setOnClickListener(new View.OnClickListener() 
		{		
			@Override
			public void onClick(View v) {
				ArrayList<String> result = new ArrayList<String>();
				for(int i=0; i<mData.size(); i++) {
					NoticeItem ni = mData.get(i);
					if (ni.mChk) {
						// The index is the item's position in the Global.Data list. For example,
						// checking the first and third rows yields {"0","2"}.
						result.add(String.valueOf(i));
					}
				}
				// When nothing is checked, setResult is never called, so the caller receives the
				// default canceled result and no extra.
				if (result.size()>0) {
					Intent i = new Intent();
					i.putExtra("result", result.toArray(new String[result.size()]));
					NoticeItemActivity.this.setResult(1, i);
				}
				NoticeItemActivity.this.finish();	
			}
		});
	}
}
