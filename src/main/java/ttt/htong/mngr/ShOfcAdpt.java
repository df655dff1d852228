/*
 * Shows a list of officeItem rows, each with name, hp, tel and address texts plus a check box, and
 * remembers which offices are checked independently of the recycled row views. getView inflates a
 * row once with a holder and a click listener, then on every bind points the check box's tag at
 * the current office and restores its state from the checked set. isChecked(position) reads that
 * same set.
 */
package ttt.htong.mngr;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;

import nn.com.officeItem;

import ttt.bestcall.mngr.R;

public class ShOfcAdpt extends ArrayAdapter<officeItem> {

    private ArrayList<officeItem> mData = null;
    private int mResId = 0;
    private Context mCtx = null;
    // The checked offices; a row's check box is recycled for other offices as the list scrolls.
    private HashSet<officeItem> mChecked = new HashSet<officeItem>();

    public ShOfcAdpt(Context ctx, int resId, ArrayList<officeItem> data) {
        super(ctx, resId, data);
        mResId = resId;
        mCtx = ctx;
        mData = data;
    }

    /**
     * Null hp, tel and addr show as empty text; positions at or past the list size return the
     * recycled row without rebinding it.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        itmHolder holder = null;

        if (row == null) {
            LayoutInflater inflater = ((Activity) mCtx).getLayoutInflater();
            row = inflater.inflate(mResId, parent, false);

            holder = new itmHolder();
            holder.mName = (TextView) row.findViewById(R.id.shofcitm_txt_name);
            holder.mHp = (TextView) row.findViewById(R.id.shofcitm_txt_hp);
            holder.mTel = (TextView) row.findViewById(R.id.shofcitm_txt_tel);
            holder.mAddr = (TextView) row.findViewById(R.id.shofcitm_txt_addr);
            holder.mChk = (CheckBox) row.findViewById(R.id.shofcitm_chk);
            // The listener is attached once per inflated row and reads the office from the check
            // box's tag, so after recycling it updates whichever office the row is currently bound
            // to.
            holder.mChk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (((CheckBox) v).isChecked())
                        mChecked.add((officeItem) v.getTag());
                    else
                        mChecked.remove(v.getTag());
                }
            });
            row.setTag(holder);
        }
        else {
            holder = (itmHolder) row.getTag();
        }

        if (mData.size() > position) {
            officeItem d = mData.get(position);

            holder.mName.setText(d.mName);
            holder.mHp.setText(d.mHp != null ? d.mHp : "");
            holder.mTel.setText(d.mTel != null ? d.mTel : "");
            holder.mAddr.setText(d.mAddr != null ? d.mAddr : "");
            // Binding through setChecked does not fire a click listener, so restoring the state
            // here never changes the checked set.
            holder.mChk.setTag(d);
            holder.mChk.setChecked(mChecked.contains(d));
        }

        return row;
    }

    public boolean isChecked(int position) {
        return mChecked.contains(mData.get(position));
    }

    private class itmHolder {
        public TextView mName;
        public TextView mHp;
        public TextView mTel;
        public TextView mAddr;
        public CheckBox mChk;
    }
}
