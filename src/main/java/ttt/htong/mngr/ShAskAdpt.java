/*
 * Shows one office per row with its name, phone, tel and address, caching the row's TextViews in a
 * holder stored with setTag so recycled rows skip findViewById. It reads from the same list that
 * ShAskActivity fills and notifies.
 */
package ttt.htong.mngr;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import nn.com.officeItem;

import ttt.bestcall.mngr.R;

public class ShAskAdpt extends ArrayAdapter<officeItem> {
    /**
     * This is the same list passed to super; the activity adds to it and then calls
     * notifyDataSetChanged.
     */
    private ArrayList<officeItem> mData = null;
    private int mResId = 0;
    private Context mCtx = null;

    public ShAskAdpt(Context ctx, int resId, ArrayList<officeItem> data) {
        super(ctx, resId, data);
        mResId = resId;
        mCtx = ctx;
        mData = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;
        shAskHolder holder = null;

        if (row == null) {
            // The context must be an Activity, or this cast fails on the first inflation.
            LayoutInflater inflater = ((Activity) mCtx).getLayoutInflater();
            row = inflater.inflate(mResId, parent, false);

            holder = new shAskHolder();
            holder.mName = (TextView) row.findViewById(R.id.shask_txt_ofc);
            holder.mHp = (TextView) row.findViewById(R.id.shask_txt_hp);
            holder.mTel = (TextView) row.findViewById(R.id.shask_txt_tel);
            holder.mAddr = (TextView) row.findViewById(R.id.shask_txt_addr);

            // The tag lets a recycled row reuse its holder.
            row.setTag(holder);
        } else {
            holder = (shAskHolder) row.getTag();
        }

        // A position past the list leaves the row unfilled.
        if (mData.size() > position) {
            officeItem d = mData.get(position);

            holder.mName.setText(d.mName);
            // Null phone, tel and address show as empty text, while the name is passed as is.
            holder.mHp.setText(((d.mHp != null) ? d.mHp : ""));
            holder.mTel.setText(((d.mTel != null) ? d.mTel : ""));
            holder.mAddr.setText(((d.mAddr != null) ? d.mAddr : ""));

        }

        return row;
    }

    private class shAskHolder {
        public TextView mName;
        public TextView mHp;
        public TextView mTel;
        public TextView mAddr;
    };
}
