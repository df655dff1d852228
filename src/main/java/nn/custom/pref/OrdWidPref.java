/*
 * Edits six column widths of an order list in a dialog, with one labelled SeekBar per column, and
 * stores them as one comma-separated string in widInf format. On setup, mWid is loaded from the
 * persisted string, or from the default taken from Global. Building the dialog creates the bars
 * and pushes mWid into them. Each bar's listener records its latest progress in its barInf. On the
 * positive button, changeWidth copies those values into mWid, and valueChanged persists the string
 * and notifies the change listener. The Sep width has no bar, so it keeps whatever value was
 * loaded.
 */
package nn.custom.pref;

import android.content.Context;
import android.content.DialogInterface;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import nn.util.logUtil;

import ttt.htong.mngr.Global;

public class OrdWidPref extends DialogPreference {

	/**
	 * XML namespace for reading android: attributes from the preference declaration.
	 */
	private static final String androidns = "http://schemas.android.com/apk/res/android";
	private Context mCtx;
	private String mDefault, mDlgMsg;
	private int mMin, mMax;
	private barInf mWait = new barInf(),
				mFrom = new barInf(),
				mTo = new barInf(),
				mCnt = new barInf(),
				mGs = new barInf(),
				mMemo = new barInf();
	
	private widInf mWid = new widInf();
	
	/**
	 * Groups one column's label, its bar and the last progress the bar reported.
	 */
	private class barInf {
		public TextView mTxt;
		public SeekBar mBar;
		/**
		 * Updated only by the bar listener and read by changeWidth, so it reflects what was on
		 * screen when OK was pressed.
		 */
		public int mWid; 
	}
	
	public OrdWidPref(Context context, AttributeSet attrs) {
		super(context, attrs);
		mCtx = context;
		mDefault = Global.Pref.OrdWidth.Inf.toString();
		mDlgMsg = attrs.getAttributeValue(androidns, "dialogMessage");
		mMin = attrs.getAttributeIntValue(null, "min", 1);
		// Seeds mWid with the default until onSetInitialValue or the dialog loads the persisted
		// value.
		mWid.from(mDefault);
		mMax = attrs.getAttributeIntValue(androidns, "max", 100);
	}
	
	@Override
	protected View onCreateDialogView() {
		LinearLayout layout = new LinearLayout(mCtx);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(6, 6, 6, 6);

		createBar(mWait, "경과시간 폭", layout,mWid.Wait);
		createBar(mFrom, "상점명 폭", layout,mWid.From);
		createBar(mTo, "목적지 폭", layout,mWid.To);
		createBar(mCnt, "주문내용 폭", layout,mWid.Cnt);
		createBar(mGs, "기사명 폭", layout,mWid.Gs);
		createBar(mMemo, "특이사항 폭", layout,mWid.Memo);
		
        // Reloads the saved string on each open, so edits from a cancelled dialog are discarded.
        if (shouldPersist()) {
    		String v = getPersistedString(mDefault);
    		Log.e("", "wid info. "+ v);
            logUtil.w("wid info. "+ v);
    		mWid.from(v);
        }
        refreshProgress();
		return layout;
	}
	
	private void createBar(final barInf bi,final String title, LinearLayout layout,int initWid ) {
		bi.mTxt = new TextView(mCtx);
		bi.mTxt.setGravity(Gravity.LEFT);
		bi.mTxt.setTextSize(17);
		LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		layout.addView(bi.mTxt,params);
		bi.mTxt.setText(title);

		bi.mBar = new SeekBar(mCtx);
		// The max must be set before setProgress, or values above the bar's current max would be
		// clamped.
		bi.mBar.setMax(mMax);
		bi.mBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				bi.mTxt.setText(title+":"+progress);
				bi.mWid = progress;
			}
		});

		layout.addView(bi.mBar,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));

		// Setting the progress fires onProgressChanged, which fills the label as "title:value" and
		// sets bi.mWid. An initial 0 fires nothing, so the label and mWid stay at their defaults.
		bi.mBar.setProgress(initWid);
	}

	@Override
	protected void onBindDialogView(View v) {
		super.onBindDialogView(v);
		refreshProgress();
	}
	 
	/**
	 * Each bar's max is set before its progress for the same clamping reason as in createBar.
	 */
	private void refreshProgress() {
		mWait.mBar.setMax(mMax);
		mWait.mBar.setProgress(mWid.Wait);
		mFrom.mBar.setMax(mMax);
		mFrom.mBar.setProgress(mWid.From);
		mTo.mBar.setMax(mMax);
		mTo.mBar.setProgress(mWid.To);
		mCnt.mBar.setMax(mMax);
		mCnt.mBar.setProgress(mWid.Cnt);
		mMemo.mBar.setMax(mMax);
		mMemo.mBar.setProgress(mWid.Memo);
		mGs.mBar.setMax(mMax);
		mGs.mBar.setProgress(mWid.Gs);
	}

	@Override
	protected void onSetInitialValue(boolean restore, Object defaultValue) {
		super.onSetInitialValue(restore, defaultValue);
		if (restore) {
			String s = shouldPersist() ? getPersistedString(mDefault) : mDefault;
			mWid.from(s);
		}else {
			mWid.from(mDefault); 
		}
		
	}
	
	private void valueChanged() {
		String v = mWid.toString(); 
        if (shouldPersist()) {
            persistString(v);
            
        }
        // The listener's return value is ignored, and the value is already persisted before it
        // runs.
        callChangeListener(v);
	}
	
	@Override   
    public void onClick(final DialogInterface dialog, final int which)   
    {   
        // Only OK applies the bar values. Cancel leaves mWid unchanged.
        if (which == DialogInterface.BUTTON_POSITIVE) {   
        	changeWidth();
        	valueChanged();
            dialog.dismiss();   
        } 
		
	}

	/**
	 * Sep is not copied, so its loaded value survives the save.
	 */
	private void changeWidth() {
		mWid.Cnt = mCnt.mWid;
		mWid.From = mFrom.mWid;
		mWid.Memo = mMemo.mWid;
		mWid.Gs = mGs.mWid;
		mWid.To = mTo.mWid;
		mWid.Wait = mWait.mWid;
	}
}
