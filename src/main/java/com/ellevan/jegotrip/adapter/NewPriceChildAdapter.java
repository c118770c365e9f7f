/*
 * Binds a list of package products to recycled rows that show the name, the original and current
 * price with currency, a multi-country marker, the destination, the operator and an optional
 * discount label, and makes each row open the package detail screen. getView inflates a row only
 * when no recycled view is supplied, caches its children in a ViewHolder kept as the view's tag,
 * and passes both to loadContent. loadContent rewrites every field and its visibility, so nothing
 * carries over from the item the row showed before. A click sends the bound item in an intent and
 * reports an analytics event.
 */
package com.ellevan.jegotrip.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.PackageDetailInfo;
import com.ellevan.jegotrip.helpdesk.HWXBusiness.HWXUtil;
import com.ellevan.jegotrip.util.Log;

import java.util.List;

public class NewPriceChildAdapter extends BaseAdapter {

	private Context mContext;
	private List<PackageDetailInfo> packageDetailInfoList;

	public NewPriceChildAdapter(Context context, List<PackageDetailInfo> packageDetailInfoList) {
		this.mContext = context;
		this.packageDetailInfoList = packageDetailInfoList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return packageDetailInfoList != null ? packageDetailInfoList.size() : 0;
	}

	@Override
	public PackageDetailInfo getItem(int position) {
		return packageDetailInfoList != null ? packageDetailInfoList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PackageDetailInfo item = getItem(position);
		ViewHolder viewHolder;
		// A row is inflated only when there is no recycled view; otherwise the holder stored in
		// its tag is reused and no child lookup is repeated.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.layout_adapter_new_price_child_flow, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		loadContent(viewHolder, item, convertView, position);
		return convertView;
	}

	/**
	 * Each branch below sets both text and visibility, because a recycled row still holds the last
	 * item's values.
	 */
	private void loadContent(ViewHolder mViewHolder, final PackageDetailInfo packageDetailInfo, View convertView, int position) {
	    Log.d("", "===显示请求数据=NewPriceChildAdapterloadContent="+packageDetailInfo.toString());
		// setFlags replaces all paint flags, so strike-through and anti-aliasing are both set
		// together on every bind.
		mViewHolder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		mViewHolder.title.setText(packageDetailInfo.getProduct_name());
			// The price and currency code are joined with no separator: a price of 99 with code
			// HKD shows as 99HKD. INVISIBLE keeps the empty slot's space, so the current price
			// does not shift.
			if(!TextUtils.isEmpty(packageDetailInfo.getOrgin_price())){
			mViewHolder.originalPrice.setText(packageDetailInfo.getOrgin_price()+packageDetailInfo.getCurrency_code());
			mViewHolder.originalPrice.setVisibility(View.VISIBLE);
			}else{
				mViewHolder.originalPrice.setVisibility(View.INVISIBLE);
			}
		if(!TextUtils.isEmpty(packageDetailInfo.getPrice())){
		mViewHolder.currenPrice.setText(packageDetailInfo.getPrice()+packageDetailInfo.getCurrency_code());
		mViewHolder.currenPrice.setVisibility(View.VISIBLE);
		}else{
			mViewHolder.currenPrice.setVisibility(View.INVISIBLE);
		}
		// Only the exact string 1 shows the multi-country marker; null, empty or any other value
		// hides it and keeps its space.
		if(!TextUtils.isEmpty(packageDetailInfo.getMuti_country())){
			if(packageDetailInfo.getMuti_country().equals("1")){
				//多国
				mViewHolder.flMulit.setVisibility(View.VISIBLE);
			}else{
				//单国
				mViewHolder.flMulit.setVisibility(View.INVISIBLE);
			}
			
		}else {
			mViewHolder.flMulit.setVisibility(View.INVISIBLE);
		}
		mViewHolder.destination_desc.setText(packageDetailInfo.getDestination_desc());
		mViewHolder.operatorname.setText(packageDetailInfo.getOperatorname());
		// Unlike the prices, an empty label uses GONE, so its space collapses.
		if(!TextUtils.isEmpty(packageDetailInfo.getDiscount_remark())){
			mViewHolder.label.setText(packageDetailInfo.getDiscount_remark());
			mViewHolder.label.setVisibility(View.VISIBLE);
		}else {
			mViewHolder.label.setVisibility(View.GONE);
		}
		// The listener is replaced on each bind and captures the final parameter, so a recycled
		// row opens the item it shows now.
		convertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			    Log.d("", "按下店按钮  cityPackageProduct1= " + packageDetailInfo.toString());
				
			    Log.d("", "按下店按钮  cityPackageProduct2= " + packageDetailInfo.toString());

				// An implicit intent found by action string; it carries both the whole
				// serializable item and its product id as a separate string.
				Intent intent = new Intent("action.com.cmi.jegotrip.PACKAGE_DETAIL");
				Bundle bundle = new Bundle();
				bundle.putSerializable("product", packageDetailInfo);
				bundle.putString("product_id", packageDetailInfo.getProduct_id());
				intent.putExtras(bundle);
				
				mContext.startActivity(intent);
				// The event is reported after the activity is started, on every click.
				HWXUtil.reportHwxEvent(mContext, "DestinationDetails", "E_COUNTRY_DETAIL", "PV-Country-Detail-Alone");
			}
		});
	}

	public class ViewHolder {
		public TextView title;
		public TextView originalPrice;
		public TextView currenPrice;
		public TextView operatorname;
		public TextView label;
		public TextView destination_desc;
		public FrameLayout flMulit;

		public ViewHolder(View convertView) {
			title = (TextView) convertView.findViewById(R.id.tv_dist_flow_title);
			originalPrice = (TextView) convertView.findViewById(R.id.tv_dist_flow_original_price);
			currenPrice = (TextView) convertView.findViewById(R.id.tv_dist_flow_current_price);
			operatorname = (TextView) convertView.findViewById(R.id.tv_operatorname);
			label = (TextView) convertView.findViewById(R.id.tv_dist_flow_label);
			destination_desc = (TextView) convertView.findViewById(R.id.tv_destination_desc);
			flMulit =  (FrameLayout) convertView.findViewById(R.id.fl_mulit);
		}

	}

}
