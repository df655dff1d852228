/*
 * Binds each driver in the given list to a row of the list layout, reusing rows the list recycles.
 * A new row is inflated once and its views are cached in a gsHolder tag. Every call then rebinds
 * the text, visibility, dial handler, assigned/done counts, login icon and background, so a reused
 * row never keeps the previous driver's values. Counts and login state come from the shared
 * Global.Data store, not from the row's own record.
 */
package ttt.htong.mngr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import nn.com.gsInf;
import nn.com.gsState;
import nn.com.gsStateType;

import ttt.bestcall.mngr.R;

public class GsListAdaptor extends ArrayAdapter<gsInf> {
	/**
	 * The same list is passed to the superclass, so changes to it appear after
	 * notifyDataSetChanged.
	 */
	ArrayList<gsInf> data = null;
	int layoutResourceId;
	Context context;
	listType mType = listType.none;
	
	public GsListAdaptor(Context context, int layoutResourceId, ArrayList<gsInf> ordData) {
		super(context, layoutResourceId, ordData);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.data = ordData;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		gsHolder holder = null;

		if (row == null) {
			// The cast requires the context to be an Activity.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);
			holder = new gsHolder();
			holder.txtName = (TextView) row.findViewById(R.id.txt_gs_name);
			holder.txtId = (TextView) row.findViewById(R.id.txt_gs_id);
			holder.txtRemain = (TextView) row.findViewById(R.id.txt_gs_remain);
			holder.txtHp = (TextView) row.findViewById(R.id.txt_gs_tel);
			holder.txtNums = (TextView) row.findViewById(R.id.txt_gs_nums);
			holder.txtName.setTextSize(Global.List.FontSize);
			holder.txtId.setTextSize(Global.List.FontSize);
			holder.txtRemain.setTextSize(Global.List.FontSize);
			holder.txtHp.setTextSize(Global.List.FontSize);
			holder.txtNums.setTextSize(Global.List.FontSize);
			holder.imgState = (ImageView) row.findViewById(R.id.img_gs_state);
			row.setTag(holder);
		}
		else {
			holder = (gsHolder) row.getTag();
		}
		// Skips binding when the list has shrunk below the requested position, and returns the row
		// as it is.
		if(data.size() > position){
			gsInf g = data.get(position);
			holder.txtName.setText(g.mName);
			// Visibility is set on every bind because preference flags can change and rows are
			// reused.
			holder.txtId.setVisibility(Global.Pref.GsList.mShowId ? View.VISIBLE : View.GONE);
			if(Global.Pref.GsList.mShowId && holder.txtId != null){				
				holder.txtId.setText(g.mId);
			}
			holder.txtRemain.setVisibility(Global.Pref.GsList.mShowRemain ? View.VISIBLE : View.GONE);
			if(Global.Pref.GsList.mShowRemain && holder.txtRemain != null){
				holder.txtRemain.setText(" " + Global.Util.toMoney(g.mRemain)+"원");		
			}
			if(holder.txtHp != null){
				holder.txtHp.setText(g.mHp);
				// OR keeps the existing paint flags. The underline marks the number as tappable.
				holder.txtHp.setPaintFlags(holder.txtHp.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
				holder.txtHp.setOnClickListener(new View.OnClickListener(){
					public void onClick(View v) {
						if(v != null){
							// Reads the number from the view itself, so the handler stays correct
							// on a reused row.
							String hp = ((TextView)v).getText().toString();
							if(hp != null && context != null){
								// ACTION_DIAL opens the dialer with the number filled in. It does
								// not place the call.
								Intent callIntent = new Intent(Intent.ACTION_DIAL);
								callIntent.setData(Uri.parse("tel:"+hp));
								context.startActivity(callIntent);								
							}
						}
					}                            	
				});
			}
			
			if(holder.txtNums != null){
				int doneCount = Global.Data.getDoneCount(g.mSeq);
				int asCount = Global.Data.getAssignCount(g.mSeq);
				// Assigned comes first, then done, each padded to two places. For example, 3
				// assigned and 12 done give " 3/12".
				String nums = String.format("%2d/%2d", asCount, doneCount);
				holder.txtNums.setText(nums);
			}
			
			updateGsState(position, holder);
			
			// Disabled drivers get a tint. The transparent branch clears a tint left by a recycled
			// row.
			if(!g.mEnable){
				row.setBackgroundColor(Global.List.Color.StoreDisable);	
			}
			else{
				row.setBackgroundColor(android.graphics.Color.TRANSPARENT);	
			}
		}
		return row;
	}

	/**
	 * The first state entry with a matching seq sets the icon. With no match, the row shows no
	 * icon, as a newly made row does.
	 */
	private void updateGsState(int position, gsHolder holder){
	     gsInf g = data.get(position);
	     if(g != null){
	    	 holder.imgState.setImageDrawable(null);
	    	 // Scans every state entry for each row that is bound.
	    	 for(gsState gs : Global.Data.GsState){
	    		 if(g.mSeq == gs.mGs){
	    			 holder.imgState.setImageResource((gs.mState == gsStateType.login) ? R.drawable.gs_login_16_tr : R.drawable.gs_logout_16_tr);
	    			 break;
	    		 }
	    	 }	
	     }		
	}
	
	/**
	 * Holds a row's views. It is stored as the row tag, so findViewById runs only when a row is
	 * first inflated.
	 */
	static class gsHolder {
		TextView txtName;
		TextView txtId;
		TextView txtRemain;
		TextView txtHp;
		TextView txtNums;
		ImageView imgState;
	}

}
