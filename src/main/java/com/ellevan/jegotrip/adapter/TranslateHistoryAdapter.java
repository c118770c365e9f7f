/*
 * Lists translation history entries, each showing source and result text, with two display modes
 * chosen at construction. When showWay is 2 the source and result are joined on one line and the
 * second text view is hidden. Otherwise they go in separate views, and tapping the delete view
 * passes the row position to the registered OnRemoveListener.
 */
package com.ellevan.jegotrip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.translation.BaiduTranslationInfo;

import java.util.List;

public class TranslateHistoryAdapter extends BaseAdapter {
	private List<BaiduTranslationInfo> list;
	private Context mContext;
	private LayoutInflater mInflater;
	private OnRemoveListener mRemoveListener;
	private int itemtype = 1;
	/**
	 * Stays 0 unless the three-argument constructor sets it; only the value 2 changes how rows are
	 * drawn.
	 */
	private int showWay = 0;

	public TranslateHistoryAdapter(Context context,
			List<BaiduTranslationInfo> list) {
		mContext = context;
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.list = list;

	}

	public TranslateHistoryAdapter(Context context,
			List<BaiduTranslationInfo> list,int showWay) {
		this.showWay  = showWay;
		mContext = context;
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.list = list;

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.lv_historyline, null);

			holder = new ViewHolder();
			holder.src = (TextView) convertView
					.findViewById(R.id.lvhistory_first);
			holder.dst = (TextView) convertView
					.findViewById(R.id.lvhistory_second);
			holder.delete = (TextView) convertView
					.findViewById(R.id.tv_lvitem2delete);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();

		}

		if(showWay == 2){
				holder.src.setText(list.get(position).getSrc()+"   "+list.get(position).getDst());
				holder.dst.setVisibility(View.GONE);


		}else {
			holder.src.setText(list.get(position).getSrc());
			holder.dst.setText(list.get(position).getDst());
				// A new listener is set on each bind so a recycled row reports its current
				// position, not the one it was created for; the null check lets rows be tapped
				// before any listener is registered.
				holder.delete.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (mRemoveListener != null) {

							mRemoveListener.onRemoveItem(position);
						}
					}
				});
		}


		return convertView;
	}

	public int getItemtype() {
		return itemtype;
	}

	public void setItemtype(int itemtype) {
		this.itemtype = itemtype;
	}

	static class ViewHolder {
		public TextView src, dst, delete;
	}

	public interface OnRemoveListener {//点击回调指针

		public void onRemoveItem(int position);

	}

	public void setRemoveListener(OnRemoveListener removeListener) {

		mRemoveListener = removeListener;

	}

}
