/*
 * Lists travelers with a name, an ID type label and an ID number per row. getView reuses rows
 * through a ViewHolder kept in the view's tag and binds each one with loadContent. That method
 * turns empty fields into empty strings and maps the ID type code to a localized label through
 * getIdType.
 */
package com.ellevan.jegotrip.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.myaccount.model.Traveler;

import java.util.List;

public class TravelerAdapter extends BaseAdapter {
	private List<Traveler> list;
	private Context mContext;
	private LayoutInflater layoutInflater;

	public TravelerAdapter(Context context, List<Traveler> list) {
		mContext = context;
		this.list = list;
		layoutInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Looks up the three text views once, when a row is inflated.
	 */
	public class ViewHolder {
		public TextView name;
		public TextView idType;
		public TextView idNo;

		public ViewHolder(View itemView) {
			name = (TextView) itemView.findViewById(R.id.tv_name);
			idType = (TextView) itemView.findViewById(R.id.tv_idtype);
			idNo = (TextView) itemView.findViewById(R.id.tv_idno);
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Traveler getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Codes "0", "1" and "2" pick their labels; any other non-empty code falls back to the ID card
	 * label set first.
	 */
	private String getIdType(String type) {
		String result = mContext.getString(R.string.shop_id_card);
		if ("0".equals(type)) {
			result = mContext.getString(R.string.shop_id_card);
		} else if ("1".equals(type)) {
			result = mContext.getString(R.string.shop_ga_passport);
		} else if ("2".equals(type)) {
			result = mContext.getString(R.string.shop_passport);
		}
		return result;
	}

	private void loadContent(TravelerAdapter.ViewHolder holder, Traveler model, View convertView, int position) {
		String name = (TextUtils.isEmpty(model.getName())) ? "" : model.getName();
		// An empty type shows blank text rather than the default ID card label.
		String idType = (TextUtils.isEmpty(model.getIdType())) ? "" : getIdType(model.getIdType());
		String idNo = (!TextUtils.isEmpty(model.getIdNo())) ? model.getIdNo() : "";
		holder.name.setText(name);
		holder.idType.setText(idType);
		holder.idNo.setText(idNo);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		Traveler model = list.get(position);
		if (convertView == null) {
			// Inflated without a parent, so the root's layout params are not resolved against the
			// list.
			convertView = layoutInflater.inflate(R.layout.layout_traveler_adapter, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		loadContent(holder, model, convertView, position);
		return convertView;

	}
}
