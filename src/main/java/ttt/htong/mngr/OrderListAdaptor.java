/*
 * Shows each order (ordInf) as one ListView row with columns for wait time, origin store,
 * destination, count, assigned driver and memo. getView inflates the layout only when no recycled
 * view is supplied, sets each column's width by weight, caches the TextViews in an OrdHolder
 * through setTag, and then fills text and colors on every call. Texts, widths, colors and suffixes
 * depend on settings read from Global (Pref, OfcCfg, Login, List, Data), so changing those
 * settings changes what the rows show. The two private helpers turn changeState and ordState
 * values into short labels.
 */
package ttt.htong.mngr;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import nn.com.changeState;
import nn.com.ordInf;
import nn.com.ordState;
import nn.util.timeUtil;

import ttt.bestcall.mngr.R;

/**
 * Order list adapter. The row views of each order are cached in OrdHolder.
 */
public class OrderListAdaptor extends ArrayAdapter<ordInf> {
    /**
     * This is the same list object handed to super, and getView reads it directly, so a caller
     * that edits it and then calls notifyDataSetChanged gets updated rows.
     */
    ArrayList<ordInf> data = null;
    listType mType = listType.none;

    /**
     * The layout id and context are kept for inflating rows in getView, and the context there is
     * cast to Activity.
     */
    public OrderListAdaptor(Context context, int layoutResourceId, ArrayList<ordInf> ordData) {
        super(context, layoutResourceId, ordData);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = ordData;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;
        OrdHolder holder = null;

        if (row == null) {

            // The cast means the adapter must be built with an Activity; any other Context throws
            // ClassCastException on the first inflation.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            // attachToRoot is false, so the parent only supplies layout params and the ListView
            // attaches the row itself.
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new OrdHolder();
            holder.txtTime = (TextView) row.findViewById(R.id.txt_wait);
            // A width of 0 with a weight makes LinearLayout share the row's width in proportion to
            // the OrdWidth weights; for example, weights 1 and 3 give 25% and 75%.
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, Global.Pref.OrdWidth.Inf.Wait);
            holder.txtTime.setLayoutParams(p);
            holder.txtStore = (TextView) row.findViewById(R.id.txt_store);
            p = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, Global.Pref.OrdWidth.Inf.From);
            holder.txtStore.setLayoutParams(p);
            holder.txtTo = (TextView) row.findViewById(R.id.txt_to);
            p = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, Global.Pref.OrdWidth.Inf.To);
            holder.txtTo.setLayoutParams(p);
            holder.txtCnt = (TextView) row.findViewById(R.id.txt_cnt);
            p = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, Global.Pref.OrdWidth.Inf.Cnt);
            holder.txtCnt.setLayoutParams(p);
            holder.txtGs = (TextView) row.findViewById(R.id.txt_gs);
            p = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, Global.Pref.OrdWidth.Inf.Gs);
            holder.txtGs.setLayoutParams(p);
            holder.txtMemo = (TextView) row.findViewById(R.id.txt_memo);
            p = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, Global.Pref.OrdWidth.Inf.Memo);
            holder.txtMemo.setLayoutParams(p);

            // List Font Size
            holder.txtTime.setTextColor(Color.RED);
            // Sizes are applied only when a row is inflated, so a recycled row keeps the size it
            // was created with.
            holder.txtTime.setTextSize(Global.List.FontSize);
            holder.txtStore.setTextSize(Global.List.FontSize);
            holder.txtTo.setTextSize(Global.List.FontSize);
            holder.txtCnt.setTextSize(Global.List.FontSize);
            holder.txtGs.setTextSize(Global.List.FontSize);

            // The holder rides on the row so that a recycled row skips every findViewById call.
            row.setTag(holder);
        } else {
            holder = (OrdHolder) row.getTag();
        }

        // Fill in data
        if (data.size() > position) {
            // This runs only while position is inside data; otherwise the row is returned as
            // inflated, or with the previous order's contents.
            ordInf ord = data.get(position);

            String doneElpStr = "";
            // Minutes from registration to completion are appended only when positive and
            // ShowWaitDone is on; for example, 12 gives " (12)".
            int doneElsMin = Global.Util.timeDiffMin(ord.REG, ord.DONETIME);
            if (doneElsMin > 0 && Global.OfcCfg.ShowWaitDone) {
                doneElpStr = " (" + doneElsMin + ")";
            }

            // Wait is blank when WAIT is 0 or less; with toMin giving 5 and a done time of 12
            // minutes, the cell reads "5 (12)".
            String waitStr = ((ord.WAIT > 0) ? String.valueOf(timeUtil.toMin(ord.WAIT)) : "") + doneElpStr;
            holder.txtTime.setText(waitStr);

            // The order's office name is appended when it differs from the logged-in office; FROM
            // "A" with mOfcName "B" gives "A(B)". Nothing is appended while Login.OfcSeq is null.
            String store = ord.FROM + ((Global.Login.OfcSeq != null && !Global.Login.OfcSeq.equals(ord.mOfcSeq)) ? "(" + ord.mOfcName + ")" : "");

            holder.txtStore.setText(store);
            holder.txtStore.setBackgroundColor(Global.List.Color.getStoreColor(ord));

            String toStr = ord.TO;
            // The text is cut to ToLength characters only when ToLength is below 300; for example,
            // ToLength 5 turns "abcdefgh" into "abcde".
            if (toStr != null && toStr.length() > 0 && Global.Pref.ToLength < 300) {
                toStr = toStr.substring(0, (toStr.length() > Global.Pref.ToLength ? Global.Pref.ToLength : toStr.length()));
            }

            // A card order gets a fixed suffix after the destination.
            holder.txtTo.setText(toStr + (ord.CARD ? "(카)" : ""));
            holder.txtCnt.setText((ord.CNT != null) ? ord.CNT : "");

            // The cell is cleared first because a recycled row still holds the previous order's
            // text and color, and the branches below only write when their condition holds.
            holder.txtGs.setText("");
            holder.txtGs.setBackgroundColor(0);

            String acntstr = "";
            // The driver's assignment count is shown as " (n)" after the name when it is positive.
            int acnt = Global.Data.getAssignCount(ord.CRNO);

            if (acnt > 0) {
                acntstr = " (" + acnt + ")";
            }

            // This is the first of three writes to this cell, each overriding the one before:
            // AQCRNAME with the ChgAsign color, then CRNAME, then CHCRNAME.
            if (ord.AQCRNAME != null && ord.DONETIME == null) {
                holder.txtGs.setText(ord.AQCRNAME);
                holder.txtGs.setBackgroundColor(Global.List.Color.ChgAsign);
            }

            // A cancelled assignment blanks the text but keeps any background set just above.
            if (ord.STATE == ordState.assignCancel) {
                holder.txtGs.setText("");
            } else if (ord.CRNAME != null) {
                // 회원명(소속그룹명)
                String crName = ord.CRNAME;
                // The driver's office name is appended when both sequences are known and differ
                // from the logged-in office.
                crName += (Global.Login.OfcSeq != null && ord.mCrOfcSeq != null && !Global.Login.OfcSeq.equals(ord.mCrOfcSeq)) ? "(" + ord.mCrOfcName + ")" : "";

                // 소속
                holder.txtGs.setText(crName + acntstr);
            }

            // While not done, a changed driver overrides everything; CHCRNAME "X", CRNAME "Y" and
            // a count of 2 give "X<Y (2)".
            if (ord.CHCRNAME != null && ord.DONETIME == null) {
                holder.txtGs.setText(ord.CHCRNAME + "<" + ord.CRNAME + acntstr);
                holder.txtGs.setBackgroundColor(Global.List.Color.ChgAsign);
            }

            // getOrdColor supplies the status color, and BLACK stands for no status color.
            int origColor = Global.List.Color.getOrdColor(ord);

            if (origColor != Color.BLACK) {
                int alpha = Color.alpha(origColor);
                // With ColorDiff on, odd rows lose 20 alpha to form stripes; alpha 255 stays 255
                // at position 0 and becomes 235 at position 1, while alpha 0 is left alone.
                alpha -= Global.List.Color.ColorDiff ? alpha > 0 ? (position % 2 == 0 ? 0 : 20) : 0 : 0;
                // The color is rebuilt from the reduced alpha and the original red, green and blue
                // channels.
                int color = Color.argb(alpha, (origColor >> 16) & 0xff, (origColor >> 8) & 0xff, (origColor) & 0xff);
                row.setBackgroundColor(color);
            } else {
                // With no status color, striping makes odd rows opaque gray (44,44,44) and even
                // rows transparent.
                int colorDiff = Global.List.Color.ColorDiff ? (position % 2 == 0 ? Color.TRANSPARENT : Color.argb(255, 44, 44, 44)) : Color.TRANSPARENT;
                row.setBackgroundColor(colorDiff);
            }

            // The PACK color is set or cleared on every bind, since the cell may be recycled.
            if (ord.PACK)
                holder.txtTo.setBackgroundColor(Global.List.Color.Pack);
            else
                holder.txtTo.setBackgroundColor(0);

        }

        return row;
    }

    /**
     * storeDelay1 and storeDelay2 map to minute labels; every other value gives an empty string.
     */
    private String fromState(changeState state) {
        String ret = "";

        switch (state) {
            case storeDelay1:
                ret = "10분";
                break;
            case storeDelay2:
                ret = "15분";
                break;
            default:
                ret = "";
                break;
        }

        return ret;
    }

    /**
     * A null STATE returns an empty string before the switch; the five listed states map to
     * labels, and any other value stays empty.
     */
    private String getOrdState(ordInf item) {
        if (item.STATE == null)
            return "";

        String ret = "";

        switch (item.STATE) {
            case none:
                ret = "";
                break;
            case delivery:
                ret = "배달";
                break;
            case complete:
                ret = "완료";
                break;
            case card:
                ret = "카드";
                break;
            case cancel:
                ret = "취소";
                break;
            default:
                break;
        }

        return ret;
    }

    static class OrdHolder {
        TextView txtTime;
        TextView txtState;
        TextView txtStore;
        TextView txtTo;
        TextView txtCnt;
        TextView txtGs;
        TextView txtMemo;
    }

    /**
     * Member Variables
     */
    int layoutResourceId;
    /**
     * This is the inflation context, cast to Activity in getView.
     */
    Context context;
}
