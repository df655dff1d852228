/*
 * Renders one row per estmInf for the first tab, reusing row views through a holder kept in each
 * view's tag. Counts and money are left blank unless positive. A derived column shows mMoney minus
 * mCrExp, and rows whose name equals the totals marker set by EstmActivity are drawn in bold.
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

public class EstmCrAdapter extends ArrayAdapter<estmInf> {

    /**
     * Kept alongside the superclass's copies because the overridden getView needs the layout id,
     * an Activity context for its inflater, and the same list EstmActivity fills.
     */
    private int mResId = 0;
    private Context mCtx = null;
    private ArrayList<estmInf> mData = null;

    public EstmCrAdapter(Context context, int layoutResourceId, ArrayList<estmInf> data) {
        super(context, layoutResourceId, data);

        mResId = layoutResourceId;
        mCtx = context;
        mData = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        crHolder holder = null;

        if (row == null) {
            // The context is cast to Activity, so the adapter must be constructed with an
            // Activity, as EstmActivity does.
            LayoutInflater inflater = ((Activity)mCtx).getLayoutInflater();
            row = inflater.inflate(mResId, parent, false);

            holder = new crHolder();

            holder.mName = (TextView)row.findViewById(R.id.estm_cr_name);
            holder.mTotal = (TextView)row.findViewById(R.id.estm_cr_total);

            holder.mAssign = (TextView)row.findViewById(R.id.estm_cr_done);
            holder.mCancel = (TextView)row.findViewById(R.id.estm_cr_cancel);
            holder.mMoney = (TextView)row.findViewById(R.id.estm_cr_pay);

            holder.mCrExp = (TextView)row.findViewById(R.id.estm_cr_fee);
            holder.mBenefit = (TextView)row.findViewById(R.id.estm_cr_benefit);

            // The holder is stored in the tag so that recycled rows skip the findViewById lookups.
            row.setTag(holder);
        } else {
            holder = (crHolder)row.getTag();
        }

        // A position beyond the list is skipped, and a recycled row then keeps whatever it showed
        // before.
        if (mData.size() > position) {
            estmInf d = mData.get(position);

            holder.mName.setText(d.mName);
            // Zero and negative counts are shown as blank, so only positive values appear.
            holder.mTotal.setText(d.mTotal > 0 ? "" + d.mTotal : "");
            holder.mAssign.setText(d.mAssign > 0 ? "" + d.mAssign : "");
            holder.mCancel.setText(d.mCancel > 0 ? "" + d.mCancel : "");
            holder.mMoney.setText(d.mMoney > 0 ? Global.Util.toMoney(d.mMoney) : "");

            // The deduction is shown as a negative amount. Benefit is shown whenever it is
            // nonzero, including negative values; for example, mMoney 10000 and mCrExp 12000 give
            // -2000.
            holder.mCrExp.setText(d.mCrExp > 0 ? Global.Util.toMoney(-d.mCrExp) : "");
            long benefit = d.mMoney - d.mCrExp;
            holder.mBenefit.setText(benefit != 0 ? Global.Util.toMoney(benefit) : "");

            // Both branches set every typeface because recycled views keep the previous row's
            // style; without the else branch, a reused totals row would leave a normal row bold.
            if ("합계".equals(d.mName)) {
                holder.mName.setTypeface(null, Typeface.BOLD);
                holder.mTotal.setTypeface(null, Typeface.BOLD);
                holder.mAssign.setTypeface(null, Typeface.BOLD);
                holder.mCancel.setTypeface(null, Typeface.BOLD);
                holder.mMoney.setTypeface(null, Typeface.BOLD);

                holder.mCrExp.setTypeface(null, Typeface.BOLD);
                holder.mBenefit.setTypeface(null, Typeface.BOLD);

            } else {
                holder.mName.setTypeface(null, Typeface.NORMAL);
                holder.mTotal.setTypeface(null, Typeface.NORMAL);
                holder.mAssign.setTypeface(null, Typeface.NORMAL);
                holder.mCancel.setTypeface(null, Typeface.NORMAL);
                holder.mMoney.setTypeface(null, Typeface.NORMAL);

                holder.mCrExp.setTypeface(null, Typeface.NORMAL);
                holder.mBenefit.setTypeface(null, Typeface.NORMAL);
            }

        }

        return row;
    }

    /**
     * Caches the seven TextViews of one row layout, so they are looked up once per inflated row.
     */
    private class crHolder {
        public TextView mName = null;
        public TextView mTotal = null;
        public TextView mAssign = null;
        public TextView mCancel = null;
        public TextView mMoney = null;

        public TextView mCrExp = null;
        public TextView mBenefit = null;
    }
}
