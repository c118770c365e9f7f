/*
 * Shows a list of plain strings in a list view, one row per entry, each in a single text view
 * inflated from a row layout. The list comes from the constructor and can be replaced with setList
 * or extended with addList. getCount and getItem treat a null list as empty, and getView reuses
 * recycled rows through a holder kept in the view tag.
 */
package com.ellevan.jegotrip.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.util.Log;

import java.util.List;

public class YellowPageSearchhistroyAdapter extends BaseAdapter{
	private String TAG = "YellowPageSearchhistroyAdapter";
	private List<String> mOnlinePhoneseList ;
	private Context mContext;
	
	public YellowPageSearchhistroyAdapter(Context context ,List<String> onlineList) {
		mContext = context;
		this.mOnlinePhoneseList = onlineList;
		
	}
	/**
	 * With no list held yet, the passed list itself becomes the backing list; otherwise its
	 * entries are appended into the list already held, which is the same object a caller handed in
	 * earlier.
	 */
	public void addList(List<String> onlineList) {
		if(mOnlinePhoneseList == null) {
			mOnlinePhoneseList = onlineList;
		} else {
			mOnlinePhoneseList.addAll(onlineList);
		}

	}
	
	@Override
	public int getCount() {
		return mOnlinePhoneseList == null ? 0 : mOnlinePhoneseList.size();
	}

	@Override
	public Object getItem(int position) {
		
		return mOnlinePhoneseList == null ? null : mOnlinePhoneseList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchHistroy holder = null;
		// A fresh row is inflated and its text view looked up once, then cached in the tag so
		// recycled rows skip the lookup.
		if (convertView == null) {
			convertView = View.inflate(mContext,R.layout.item_yellow_serch_histroy, null);
			holder = new SearchHistroy();

			holder.name = (TextView) convertView.findViewById(R.id.name_item);
			
			convertView.setTag(holder);
		} else {
			holder = (SearchHistroy) convertView.getTag();
		}
		// Reads the list directly; this only runs for positions below getCount, so a null list
		// produces no rows at all.
		String name = mOnlinePhoneseList.get(position);
		Log.debug(TAG,"name : "+name);
		holder.name.setText(name);
		
		return convertView;
	}
	public void setList(List<String> mList) {
		this.mOnlinePhoneseList = mList;
	}
   class SearchHistroy {
	   private TextView name;
   }
}
