/*
 * Lists a country's data packages from a mixed list: MultiBoundleEntity objects become bundle
 * rows, and every other entry is cast to ProductListResponse.ProductinfoEntity as a plain package
 * row. getItemViewType picks the layout, getView inflates it and caches its views in a ViewHolder,
 * and setupMulBoundle or setupPackage binds the text and a click listener. Taps open
 * MultiBoundleActivity for a bundle, or fire a package-detail intent carrying the product after
 * filling its sign photo from the country found by calling code.
 */
package com.ellevan.jegotrip.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.MultiBoundleEntity;
import com.ellevan.jegotrip.entity.ProductListResponse;
import com.ellevan.jegotrip.entity.RoamingCountryEntity;
import com.ellevan.jegotrip.entity.RoamingPriceEntity;
import com.ellevan.jegotrip.ui.MultiBoundleActivity;
import com.ellevan.jegotrip.util.WoXingQueryViews;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示国家查询流量包的集合
 * 
 */
public class CountryTrafficPackageAdapter extends BaseAdapter
{
	private Context context;
	private LayoutInflater inflater;
	private RoamingPriceEntity priceEntity;
	private List<ProductListResponse.ProductinfoEntity> products;

	private static final int COMM_PACKAGE = 0;
	private static final int MUL_BOUNDLE = 1;
	private static final int MAX_NUM = 2;
	private WoXingQueryViews woXingQueryViews;
	private List<Object> datas = new ArrayList<Object>();

	public CountryTrafficPackageAdapter(Context context, List<Object> datas)
	{
		super();
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The caller's list itself is kept, not a copy, so later changes to it show after
		// notifyDataSetChanged.
		this.datas = datas;
		woXingQueryViews = new WoXingQueryViews(context);
	}

	@Override
	public int getCount()
	{
		// A null list counts as empty, so the ListView asks for no rows and getItemViewType never
		// reads a null list.
		return datas == null ? 0 : datas.size();
	}

	@Override
	public Object getItem(int position)
	{
		return datas == null ? null : datas.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public int getViewTypeCount()
	{
		// Reports three types, though only COMM_PACKAGE and MUL_BOUNDLE are ever returned.
		return MAX_NUM + 1;
	}

	@Override
	public int getItemViewType(int position)
	{
		int type = COMM_PACKAGE;
		// Any object that is not a MultiBoundleEntity is treated as a package and must be a
		// ProductinfoEntity, or the cast in setupPackage throws ClassCastException.
		Object object = datas.get(position);
		if (object instanceof MultiBoundleEntity)
		{
			type = MUL_BOUNDLE;
		}
		return type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		int type = getItemViewType(position);
		// A recycled convertView already carries a holder for the matching layout, because the
		// ListView reuses only views of the same type.
		if (null == convertView)
		{
			holder = new ViewHolder();
			switch (type)
			{
			case MUL_BOUNDLE:
			{
				convertView = inflater.inflate(R.layout.activity_price_list_boundle_item, parent, false);
				holder.operaLayout_mul = (LinearLayout) convertView.findViewById(R.id.operaLayout_mul);
				holder.days_mul = (TextView) convertView.findViewById(R.id.days_mul);
				holder.typeName_mul = (TextView) convertView.findViewById(R.id.typeName_mul);
				holder.flag_mul = (TextView) convertView.findViewById(R.id.flag_mul);
				holder.apply = (TextView) convertView.findViewById(R.id.apply);
			}
				break;
			case COMM_PACKAGE:
			default:
			{
				convertView = inflater.inflate(R.layout.activity_price_list_package_item, parent, false);
				holder.pricePackageMainLayout = (LinearLayout) convertView.findViewById(R.id.pricePackageMainLayout);
				holder.price_package_title = (TextView) convertView.findViewById(R.id.price_package_title);
				holder.price_package_message = (TextView) convertView.findViewById(R.id.price_package_message);
				holder.price_package_money = (TextView) convertView.findViewById(R.id.price_package_money);
				holder.price_package_operator = (TextView) convertView.findViewById(R.id.price_package_operator);
			}
				break;
			}
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		switch (type)
		{
		case MUL_BOUNDLE:
		{
			setupMulBoundle(holder, position);
		}
			break;
		case COMM_PACKAGE:
		default:
		{
			setupPackage(holder, position);
		}
			break;
		}

		return convertView;
	}

	private void setupMulBoundle(ViewHolder holder, int position)
	{
		final MultiBoundleEntity item = (MultiBoundleEntity) datas.get(position);
		holder.days_mul.setText(String.format(context.getString(R.string.mulboundle_days), item.getDays()));
		// A bandle_type of "0" gets the big-bundle label and any other value the normal one;
		// equals is called on the field, so a null type throws NullPointerException.
		if (item.getBandle_type().equals("0"))
			holder.typeName_mul.setText(R.string.mulboundle_big);
		else
			holder.typeName_mul.setText(R.string.mulboundle);
		holder.operaLayout_mul.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(context, MultiBoundleActivity.class);
				intent.putExtra("boundle", item);
				context.startActivity(intent);

			}
		});
	}

	private void setupPackage(ViewHolder holder, int position)
	{
		final ProductListResponse.ProductinfoEntity item = (ProductListResponse.ProductinfoEntity) datas.get(position);
		holder.price_package_title.setText(item.getProductname());
		holder.price_package_message.setText(item.getCurrencycode());
		holder.price_package_money.setText(item.getCost());
		holder.pricePackageMainLayout.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{

				String countrycode = item.getCountrycode();

				// A non-empty code without a plus sign gets one and is looked up, so "44" becomes
				// "+44". An empty code or one that already contains "+" skips the lookup, and the
				// product keeps its own sign photo.
				if (!TextUtils.isEmpty(countrycode) && !countrycode.contains("+"))
				{
					countrycode = "+" + countrycode;

					// setSign_photo changes the product object held in datas, so the photo stays
					// on it for later taps and rebinds.
					RoamingCountryEntity entity = woXingQueryViews.getCountryByCode(countrycode);
					if (entity != null && !TextUtils.isEmpty(entity.getSign_photo()))
						item.setSign_photo(entity.getSign_photo());
				}

				// This is an implicit intent matched by action string; startActivity throws
				// ActivityNotFoundException if no activity handles that action.
				Intent intent = new Intent("action.com.cmi.jegotrip.PACKAGE_DETAIL");
				Bundle bundle = new Bundle();
				bundle.putParcelable("product", item);
				intent.putExtras(bundle);
				context.startActivity(intent);

			}
		});
	}

	private class ViewHolder
	{
		public LinearLayout pricePackageMainLayout;
		public TextView price_package_title;
		public TextView price_package_money;
		public TextView price_package_message;
		public TextView price_package_operator;

		/** 组合包 */
		public TextView typeName_mul, days_mul, flag_mul, apply;
		public LinearLayout operaLayout_mul;
	}
}
