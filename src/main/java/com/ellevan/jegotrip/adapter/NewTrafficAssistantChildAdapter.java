/*
 * Binds child products to rows. Each row holds a name and a GridView of small products, laid out
 * as a single row with one fixed-width column per small product. The display density is read once
 * in the constructor and turns dp sizes into pixels for the grid. Each bind builds a new
 * NewTrafficAssistantSmallAdapter over the child's small products.
 */
package com.ellevan.jegotrip.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.MainChildProduct;
import com.ellevan.jegotrip.entity.MainSmallProduct;

import java.util.ArrayList;
import java.util.List;

public class NewTrafficAssistantChildAdapter extends BaseAdapter {
	private List<MainChildProduct> listMainChildProduct = new ArrayList<MainChildProduct>();
	private List<MainSmallProduct> listMainSmallProduct;
	private Context context;
	private NewTrafficAssistantSmallAdapter newTrafficAssistantSmallAdapter;
	private DisplayMetrics dm;

	public NewTrafficAssistantChildAdapter(List<MainChildProduct> listMainChildProduct, Context context) {
		this.listMainChildProduct = listMainChildProduct;
		this.context = context;
		// Cached once because every bind needs the density to size the grid.
		this.dm = context.getResources().getDisplayMetrics();
	}

	@Override
	public int getCount() {
		return listMainChildProduct != null ? listMainChildProduct.size() : 0;
	}

	@Override
	public MainChildProduct getItem(int position) {
		return listMainChildProduct != null ? listMainChildProduct.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MainChildProduct item = getItem(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.layout_new_traffic_assistant_child_adapter, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		loadContent(viewHolder, item, convertView, position);
		return convertView;
	}

	private void loadContent(ViewHolder mViewHolder, MainChildProduct mainchildProduct, View convertView, int position) {

		mViewHolder.tvLocationValue.setText(mainchildProduct.getProduct_name() == null ? "" : mainchildProduct.getProduct_name());
		// size() is called on this list below, so each child product must supply a non-null list.
		listMainSmallProduct = mainchildProduct.getListMainSmallProduct();

		newTrafficAssistantSmallAdapter = new NewTrafficAssistantSmallAdapter(listMainSmallProduct, context);
		mViewHolder.gdFlow.setVisibility(View.VISIBLE);
		mViewHolder.gdFlow.setAdapter(newTrafficAssistantSmallAdapter);

		int smallProductSize = listMainSmallProduct.size();
		float density = dm.density;
		int itemWidth = 119;
		// Width is 144 dp per small product: 3 items at density 2.0 give 144 * 3 * 2 = 864 px.
		// Height fills the parent. The params are LinearLayout params, which assumes the grid sits
		// in a LinearLayout.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (144 * smallProductSize * density), LinearLayout.LayoutParams.FILL_PARENT);
		mViewHolder.gdFlow.setLayoutParams(params); 
		// Columns are 119 dp wide (238 px at density 2.0). The 20 px horizontal spacing is raw
		// pixels and is not scaled by density.
		mViewHolder.gdFlow.setColumnWidth((int) (itemWidth * density)); 
		mViewHolder.gdFlow.setHorizontalSpacing(20); 
		// With no stretching and one column per item, all small products stay in one row at a
		// fixed width.
		mViewHolder.gdFlow.setStretchMode(GridView.NO_STRETCH);
		mViewHolder.gdFlow.setNumColumns(smallProductSize); 

	}

	public class ViewHolder {
		public TextView tvLocationValue;
		public GridView gdFlow;

		public ViewHolder(View convertView) {
			tvLocationValue = (TextView) convertView.findViewById(R.id.tv_location_value);
			gdFlow = (GridView) convertView.findViewById(R.id.gd_flow);
		}

	}
}
