/*
 * Renders store list rows for an ArrayAdapter and keeps the looked-up views in a holder stored as
 * each row's tag, so recycled rows skip the lookups. The Global.Pref.StList flags choose which
 * columns appear, disabled stores get a highlight background, and a login or logout icon comes
 * from finding the store in Global.Data.StState. Every field of a recycled row is reset on each
 * bind, so nothing from the previous store carries over.
 */
package ttt.htong.mngr;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import nn.com.stConState;
import nn.com.stConStateType;
import nn.com.storeInf;

import ttt.bestcall.mngr.R;

public class StoreListAdaptor extends ArrayAdapter<storeInf> {
    Context context; 
    int layoutResourceId;
    ArrayList<storeInf> data = null;
    listType mType = listType.none;
    
    public StoreListAdaptor(Context context, int layoutResourceId, ArrayList<storeInf> ordData) {
        super(context, layoutResourceId, ordData);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = ordData;
    }

    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        storeHolder holder = null;
        
        if(row == null)
        {
            // The context is cast to Activity to get its inflater, so the adapter must be built
            // with an Activity.
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            
            holder = new storeHolder();
            holder.txtName = (TextView)row.findViewById(R.id.txt_store_name);
            holder.txtId = (TextView)row.findViewById(R.id.txt_store_id);
            holder.txtRemain = (TextView)row.findViewById(R.id.txt_store_remain);
        	
            // Font sizes are applied only when a row is first inflated, so a later change to
            // Global.List.FontSize reaches only newly inflated rows.
            holder.txtName.setTextSize(Global.List.FontSize);
            holder.txtId.setTextSize(Global.List.FontSize);
            holder.txtRemain.setTextSize(Global.List.FontSize);
            holder.imgState = (ImageView)row.findViewById(R.id.img_st_state);
            holder.txtPayer = (TextView)row.findViewById(R.id.txt_store_payer);
            holder.txtPayer.setTextSize(Global.List.FontSize);
            
            row.setTag(holder);
        }
        else
        {
            holder = (storeHolder)row.getTag();
        }
        
        // A position past the end of data leaves a recycled row showing its previous content.
        if( data.size() > position ) {
        	storeInf s = data.get(position);

        	holder.txtName.setText(s.mName);
        	if( holder.txtId != null ) {
        		// Visibility is set on every bind because a recycled row keeps whatever state its
        		// last store left.
        		holder.txtId.setVisibility(Global.Pref.StList.mShowId ? View.VISIBLE : View.GONE);
        		if( Global.Pref.StList.mShowId )
       				holder.txtId.setText(s.mId);
        	}
        	if( holder.txtRemain != null ) {
        		holder.txtRemain.setVisibility(Global.Pref.StList.mShowRemain ? View.VISIBLE : View.GONE);
        		if( Global.Pref.StList.mShowRemain ) {
        			// Stores without prepay still show their balance, with a "(미적용)" prefix; 5000
        			// becomes "(미적용)" plus toMoney(5000) plus "원".
        			if( s.mPrePay )
        				holder.txtRemain.setText(Global.Util.toMoney(s.mRemain)+"원");
        			else
        				holder.txtRemain.setText("(미적용)"+Global.Util.toMoney(s.mRemain)+"원");
        		}
        	}
        	if( holder.txtPayer != null )
        		holder.txtPayer.setText( s.mPayer != null ? s.mPayer : "");

        	// Resetting to 0 (transparent) keeps a disabled store's color from carrying over into
        	// a recycled row.
        	if( !s.mEnable )
        		row.setBackgroundColor(Global.List.Color.StoreDisable);
        	else
        		row.setBackgroundColor(0);
        	
        	updateState(position,holder);
        }        
        
        return row;
    }
    
    /**
     * Uses the first StState entry whose mStore equals the store's mSeq, so mSeq must be non-null.
     * With no match, the row shows no icon.
     */
    private void updateState(int position,storeHolder holder) {
    	storeInf g = data.get(position);
    	// Cleared first so that a recycled row does not keep the icon of the store it showed
    	// before.
    	holder.imgState.setImageDrawable(null);
    	
    	if( g != null ) 
    		for( stConState ss : Global.Data.StState ) {
    			if( g.mSeq.equals(ss.mStore) ) {
    				// Any state other than login shows the logout icon.
    				holder.imgState.setImageResource(ss.mState==stConStateType.login 
    														? R.drawable.gs_login_16_tr
    														: R.drawable.gs_logout_16_tr);
    				break;
    			}
    		}
    }       
        
    static class storeHolder
    {
    	TextView txtName;
        TextView txtRemain;
       TextView txtId;
        TextView txtPayer;
        ImageView imgState;
    }
    
}
