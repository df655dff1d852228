/*
 * Renders the store tab's rows in the same way as the first tab's adapter, but with five columns
 * and no derived value. The columns are name, total, assigned count, cancels and money; values are
 * blank unless positive, and the totals row is bold. Row views are reused through a holder kept in
 * each view's tag.
 */
package ttt.htong.mngr;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import nn.com.estmInf;

import ttt.bestcall.mngr.R;

public class EstmStAdapter extends ArrayAdapter<estmInf> {

    /**
     * These copies of the constructor arguments serve the overridden getView: the layout id, an
     * Activity context for inflation, and the list shared with EstmActivity.
     */
    private int mResId = 0;
    private Context mCtx = null;
    private ArrayList<estmInf> mData = null;

    public EstmStAdapter(Context context, int resId, ArrayList<estmInf> data) {
        super(context, resId, data);

        mResId = resId;
        mCtx = context;
        mData = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        stHolder holder = null;

        if (row == null) {
            // The context must be an Activity for this cast; EstmActivity passes itself.
            LayoutInflater inflater = ((Activity)mCtx).getLayoutInflater();
            row = inflater.inflate(mResId, parent, false);

            holder = new stHolder();
            holder.mName = (TextView)row.findViewById(R.id.estm_st_name);
            holder.mTotal = (TextView)row.findViewById(R.id.estm_st_total);
            // The done column is filled from mAssign, which the totals row also sums.
            holder.mDone = (TextView)row.findViewById(R.id.estm_st_done);
            holder.mCancel = (TextView)row.findViewById(R.id.estm_st_cancel);
            holder.mMoney = (TextView)row.findViewById(R.id.estm_st_money);

            row.setTag(holder);
        } else {
            holder = (stHolder)row.getTag();
        }

        // Positions past the list are skipped, leaving a recycled row's old text in place.
        if (mData.size() > position) {
            estmInf d = mData.get(position);
            holder.mName.setText(d.mName);
            // Counts are printed only when positive, and money is formatted through
            // Global.Util.toMoney under the same rule.
            holder.mTotal.setText(d.mTotal > 0 ? "" + d.mTotal : "");
            holder.mDone.setText(d.mAssign > 0 ? "" + d.mAssign : "");
            holder.mCancel.setText(d.mCancel > 0 ? "" + d.mCancel : "");
            holder.mMoney.setText(d.mMoney > 0 ? Global.Util.toMoney(d.mMoney) : "");

            // Every typeface is set in both branches because recycled rows keep the last style
            // applied to them.
            if ("합계".equals(d.mName)) {
                holder.mName.setTypeface(null, Typeface.BOLD);
                holder.mTotal.setTypeface(null, Typeface.BOLD);
                holder.mCancel.setTypeface(null, Typeface.BOLD);
                holder.mMoney.setTypeface(null, Typeface.BOLD);
                holder.mDone.setTypeface(null, Typeface.BOLD);
            } else {
                holder.mName.setTypeface(null, Typeface.NORMAL);
                holder.mTotal.setTypeface(null, Typeface.NORMAL);
                holder.mCancel.setTypeface(null, Typeface.NORMAL);
                holder.mMoney.setTypeface(null, Typeface.NORMAL);
                holder.mDone.setTypeface(null, Typeface.NORMAL);
            }
        }

        return row;
    }

    /**
     * Caches the five TextViews of one store row.
     */
    private class stHolder {
        public TextView mName = null;
        public TextView mTotal = null;

        public TextView mDone = null;
        public TextView mCancel = null;
        public TextView mMoney = null;
    }
}
