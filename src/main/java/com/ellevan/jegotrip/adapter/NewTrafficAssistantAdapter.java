/*
 * Shows a list of main products. Each row holds the product name and a nested ListView, whose
 * adapter is a NewTrafficAssistantChildAdapter built over that product's child products. Rows are
 * recycled through a ViewHolder tag. Every bind builds a new child adapter, so a recycled row
 * shows the current product's children.
 */
package com.ellevan.jegotrip.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.MainChildProduct;
import com.ellevan.jegotrip.entity.MainProduct;

import java.util.ArrayList;
import java.util.List;

public class NewTrafficAssistantAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The empty list is replaced by the constructor argument, which may be null; getCount then
	 * returns zero.
	 */
	private List<MainProduct> listMyMainProduct = new ArrayList<MainProduct>();
	private List<MainChildProduct> listMainChildProduct;
	private NewTrafficAssistantChildAdapter newTrafficAssistantChildAdapter;

	public NewTrafficAssistantAdapter(Context context,List<MainProduct> listMyMainProduct) {
		this.context = context;
		this.listMyMainProduct = listMyMainProduct;
	}

	@Override
	public int getCount() {
		return listMyMainProduct != null ? listMyMainProduct.size() : 0;
	}

	@Override
	public MainProduct getItem(int position) {
		return listMyMainProduct != null ? listMyMainProduct.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MainProduct item = getItem(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = View.inflate(context , R.layout.layout_new_traffic_assisant_adapter, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		loadContent(viewHolder, item, convertView, position);
		return convertView;
	}

	private void loadContent(ViewHolder mViewHolder, MainProduct mainProduct, View convertView, int position) {

		// A null product name is shown as empty text instead of the literal null.
		mViewHolder.tvFlowLocation.setText(mainProduct.getProduct_name() == null ? "" : mainProduct.getProduct_name());
		// These fields keep only the last bound product's list and adapter, and every getView call
		// overwrites them.
		listMainChildProduct = mainProduct.getListMainChildProduct();
		
		newTrafficAssistantChildAdapter = new NewTrafficAssistantChildAdapter(mainProduct.getListMainChildProduct(),context);
		mViewHolder.lvBase.setAdapter(newTrafficAssistantChildAdapter);
	}

	public class ViewHolder {
		public TextView tvFlowLocation;
		public ListView lvBase;

		public ViewHolder(View convertView) {
			tvFlowLocation = (TextView) convertView.findViewById(R.id.tv_flow_location);
			lvBase = (ListView) convertView.findViewById(R.id.lv_base);
		}

	}

}
