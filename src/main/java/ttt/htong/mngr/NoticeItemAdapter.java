/*
 * Binds NoticeItem rows to a name TextView and a CheckBox, reusing recycled rows through a
 * niHolder kept in the row's tag. The checkbox tag always holds the position the row currently
 * shows, refreshed on every bind, so the single listener attached when the row was inflated writes
 * the check state into the right NoticeItem. mData is the caller's own list, so those writes are
 * seen by the activity.
 */
package ttt.htong.mngr;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.ArrayList;

import ttt.bestcall.mngr.R;

public class NoticeItemAdapter extends ArrayAdapter<NoticeItem>
{
	private Context  mCtx = null;
	private int mResId;
	private ArrayList<NoticeItem> mData = null;
	
	public NoticeItemAdapter(Context context, int textViewResourceId, ArrayList<NoticeItem> data) 
	{
		super(context, textViewResourceId, data);
		mCtx = context;
		mResId = textViewResourceId;
		mData = data;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		niHolder holder = null;
		
		if (row == null) {
			LayoutInflater inflater = ((Activity)mCtx).getLayoutInflater();
			row = inflater.inflate(mResId, null);	

			holder = new niHolder();
			
			holder.mName = (TextView)row.findViewById(R.id.notice_item_name);
			holder.mChk = (CheckBox)row.findViewById(R.id.notice_item_chk);
			NoticeItem d = mData.get(position);
			// This runs before the listener is attached, so it cannot fire the listener while the
			// checkbox tag is still unset.
			holder.mChk.setChecked(d!=null ? d.mChk : false);
			holder.mChk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{
				@SuppressWarnings("cast")
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
				{
					// the row position is kept in the checkbox tag
					int pos = (int) buttonView.getTag();
					NoticeItem d = mData.get(pos);
					if (d!=null) {
						d.mChk = buttonView.isChecked();
					}
				}
			});
			row.setTag(holder);
		} else {
			holder = (niHolder)row.getTag();
		}
		
		// Must come before setChecked below, which fires the listener when the state changes; the
		// listener reads this tag to find the item to update.
		holder.mChk.setTag(position);
		if (mData.size()>position) {
			NoticeItem d = mData.get(position);
			holder.mName.setText(d.mName);
			// Any listener call this triggers writes the same value back into the item at this
			// position.
			holder.mChk.setChecked(d.mChk);			
		}
		return row;
	}
	
	public class niHolder
	{
		public TextView mName = null;
		public CheckBox mChk = null;
		public boolean mChecked = false;
	}
}
