/*
 * Binds storeAddrData entries to rows holding a check box and an address text, reusing recycled
 * rows through an addrHolder stored as the row tag. Check state is read from each entry's mChk on
 * every bind, so the screens change the data and call notifyDataSetChanged rather than touching
 * the views.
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

import ttt.bestcall.mngr.R;

public class StoreAddrAdaptor extends ArrayAdapter<storeAddrData> {

    int layoutResourceId;
    Context context;
    ArrayList<storeAddrData> data = null;
    listType mType = listType.none;

    public StoreAddrAdaptor(Context context,
                      int layoutResourceId,
                      ArrayList<storeAddrData> ordData) {
        super(context, layoutResourceId, ordData);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = ordData;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        addrHolder holder = null;

        if (row == null) {
            // The cast requires the adapter to be built with an Activity context, as both screens
            // do by passing this.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new addrHolder();
            holder.chk = (CheckBox) row.findViewById(R.id.saiChk);
            holder.txt = (TextView) row.findViewById(R.id.saiTxt);
            row.setTag(holder);
        }
        else {
            holder = (addrHolder) row.getTag();
        }

        // Positions at or past the list size return the row without rebinding it.
        if (data.size() > position) {
            storeAddrData ord = data.get(position);
            holder.chk.setChecked(ord.mChk);
            holder.txt.setText(ord.mAddr);
        }

        return row;
    }

    static class addrHolder {
        public CheckBox chk;
        public TextView txt;
        public boolean checked;
    }
}
