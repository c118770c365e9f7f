/*
 * Binds a list of CityPackageProduct entries to price_grid_item cells, showing the days text, the
 * price and a marker when the product's multi-country flag is "1". Cells are reused through an
 * ItemHold stored in the view tag, and the adapter handles no clicks itself.
 */
package com.ellevan.jegotrip.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.CityPackageProduct;
import com.ellevan.jegotrip.util.Log;

import java.util.List;

public class NewCountryTrafficPackageAdapter extends BaseAdapter {

	private Context mContext;
	private List<CityPackageProduct> mSinglePackageList;
	String TAG = "NewCountryTrafficPackageAdapter";

	public NewCountryTrafficPackageAdapter(Context context, List<CityPackageProduct> singlePackage) {
		mContext = context;
		this.mSinglePackageList = singlePackage;
	}
	@Override
	public int getCount() {
		// A null list counts as zero cells, so getView is never asked to index it.
		return mSinglePackageList == null ? 0 : mSinglePackageList.size();
	}

	@Override
	public Object getItem(int i) {
		return mSinglePackageList == null ? null : mSinglePackageList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		Log.d(TAG, "position = "+i);
		ItemHold hold;
		// Views are looked up only when a cell is first inflated; recycled cells reuse the tagged
		// holder.
		if (view == null) {
			hold = new ItemHold();
			view = View.inflate(mContext, R.layout.price_grid_item, null);
			hold.tvDaysNum = (TextView) view.findViewById(R.id.tv_days_num);
			hold.tvPrice = (TextView) view.findViewById(R.id.tv_price_min);
			hold.tvPriceUnit = (TextView) view.findViewById(R.id.tv_price_unit);
			hold.tv_moreType = (TextView) view.findViewById(R.id.tv_moreType);
			view.setTag(hold);
		} else {
			hold = (ItemHold) view.getTag();
		}

		CityPackageProduct item = mSinglePackageList.get(i);
		// A null entry skips all binding and returns the cell as it stands.
		if (item != null) {
			hold.tvDaysNum.setText(item.getDays());
			// Keeps the days text to one line with an ellipsis at the end, so long text cannot
			// grow the cell.
			hold.tvDaysNum.setSingleLine(true);
			hold.tvDaysNum.setEllipsize(TextUtils.TruncateAt.END);
			hold.tvPrice.setText(item.getPrice());
			// Only the exact string "1" shows the marker; any other value, including null, hides
			// it, and the hide branch resets recycled cells.
			if ("1".equals(item.getMuti_country())){
				hold.tv_moreType.setVisibility(View.VISIBLE);
			}else {
				hold.tv_moreType.setVisibility(View.GONE);
			}
		}
		return view;
	}

	private class ItemHold {
		private TextView tvDaysNum;  //多少天有效期
		private TextView tvDaysUnit;
		private TextView tvPrice;   //价格多少元
		private TextView tvPriceUnit;
		private TextView tv_moreType;
	}
}
