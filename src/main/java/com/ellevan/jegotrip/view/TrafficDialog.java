/*
 * A dialog, animated in from the bottom, that shows data bundles in a single horizontal row, lets
 * the user pick one, and opens an SMS compose screen with an order code for the chosen bundle. The
 * constructor stores the list and calls init, which inflates the layout and sets up the grid and
 * adapter; it then wires the cancel and buy buttons. The adapter holds the selected index: getView
 * and cell clicks update the styling and the index, and the buy button reads the index to pick the
 * entity passed to getSmsOpenWay.
 */
package com.ellevan.jegotrip.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.MultiBoundleEntity;
import com.ellevan.jegotrip.util.Log;

import java.util.ArrayList;
import java.util.List;

public class TrafficDialog extends Dialog {
	@Bind(R.id.iv_cancel)
	LinearLayout rlCancel;
	@Bind(R.id.enter_buy)
	TextView enterBuy;
	@Bind(R.id.traffic_gridview)
	GridView trafficGridview;
	/**
	 * The constructor replaces this with the caller's list, and the adapter receives that same
	 * reference.
	 */
	private List<MultiBoundleEntity> multiList = new ArrayList<MultiBoundleEntity>();
	Context mContext;
	/**
	 * Self-reference so the anonymous cancel listener can reach the dialog.
	 */
	TrafficDialog trafficDialog;
	private DailogAdapter dailogAdapter;

	public TrafficDialog(Context context,final List<MultiBoundleEntity> multiBundleList) {
		super(context, R.style.PortableDialogTheme);
		mContext=context;
		multiList=multiBundleList;
		trafficDialog=this;

		// init must run before the findViewById calls below, because it sets the content view
		// those calls search.
		init();

		this.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				trafficDialog.cancel();
			}
		});
		this.findViewById(R.id.enter_buy).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Uri smsToUri = Uri.parse("smsto:10086");
				// ACTION_SENDTO with an smsto: URI opens a messaging app addressed to that number,
				// and the sms_body extra prefills the message.
				Intent sendIntent = new Intent( Intent.ACTION_SENDTO, smsToUri );
				// The adapter's selected index is used on the constructor's list, which is the
				// same list the adapter shows, so index and entity match.
				int currentId = dailogAdapter.getCurrentPosition();
				MultiBoundleEntity entity = multiBundleList.get(currentId);
				sendIntent.putExtra( "sms_body", getSmsOpenWay(entity) );
				mContext.startActivity( sendIntent );
			}
		});

		this.getWindow().setWindowAnimations(R.style.BottomInDialogAnimation);
	}


	/**
	 * Lays out the grid as a single row with one fixed-width column per bundle, sized from the
	 * screen density.
	 */
	protected void init() {
		setContentView(R.layout.dialog_traffic_package);
		Log.d("TraffiDailog", "mulist " + multiList.size());
		dailogAdapter = new DailogAdapter(multiList);
		trafficGridview = (GridView) findViewById(R.id.traffic_gridview);
		trafficGridview.setSelector(mContext.getResources().getDrawable(R.drawable.gridview_item_bg));
		//动态设置GridView的布局
		DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
		float density = metrics.density;
		int size = multiList.size();
		// Worked example: 3 bundles at density 2.0 give 169*3*2 = 1014 px; three 154 dp columns
		// (308 px each) plus two 20 px gaps need 964 px, so they fit.
		int width = (int) (169*size*density);
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width,LinearLayout.LayoutParams.MATCH_PARENT);
		trafficGridview.setLayoutParams(linearParams);
		trafficGridview.setColumnWidth((int) (154 * density));
		trafficGridview.setNumColumns(size);
		// This spacing is 20 raw pixels and is not scaled by density, unlike the widths.
		trafficGridview.setHorizontalSpacing(20);
		// NO_STRETCH keeps each column at exactly 154 dp, so the width computed above sets how far
		// the row spans.
		trafficGridview.setStretchMode(GridView.NO_STRETCH);
		trafficGridview.setAdapter(dailogAdapter);
		// Runs after setAdapter, so notifyDataSetChanged redraws the grid with the first bundle
		// highlighted.
		dailogAdapter.setDefSelect(0);

	}

	@Override
	public boolean isShowing() {

		return super.isShowing();
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
	}

	/**
	 * Gives the label shown on each cell: types 2 and 5 give 3地, types 1, 3 and 4 give 多地, and any
	 * other value, including null, gives an empty string.
	 */
	private String getTypeName(String type) {
		if ("2".equals(type) || "5".equals(type)) {
			return "3地";
		}else if ("1".equals(type) || "3".equals(type) || "4".equals(type) ){
			return "多地";
		}
		return "";
	}

	/**
	 * Builds the SMS body from the bundle type. Type 0 joins GM, the country code, L and the day
	 * count, and each other listed type joins its own fixed prefix with the days. An unlisted or
	 * null type, including a null entity, leaves just GM. Example: type 0, code JP, days 7 gives
	 * GMJPL7.
	 */
	private String getSmsOpenWay(MultiBoundleEntity entity) {
		String code = null;
		String day = null;
		String type = null;

		if (entity != null) {
			code = entity.getCountry_ab();
			day = entity.getDays();
			type = entity.getBandle_type();
		}

		Log.d("getSmsOpenWay", " code = "  + code + "  day = "+ day + "  bandleType = " + type );

		String smsContent = "GM" ;

		if ("0".equals(type)) {  // 0  短信格式 GM+国家代码+L+天数

			smsContent = "GM" + code + "L" + day;

		} else
		if ("1".equals(type)) {  // 1  短信格式 GMEUL+天数

			smsContent = "GMEUL" + day;

		} else
		if ("2".equals(type)) {  // 2  短信格式 GMDZHY+天数

			smsContent = "GMDZHY" + day;

		} else
		if ("3".equals(type)) {  // 3  短信格式 GMAYX+天数

			smsContent = "GMAYX" + day;

		}  else
		if ("4".equals(type)) {  // 4  短信格式 GMYDYLL+天数

			smsContent = "GMYDYLL" + day;

		}  else
		if ("5".equals(type)) {  // 5  短信格式 GMDZHL+天数

			smsContent = "GMDZHL" + day;

		} else
		if ("6".equals(type)) {  // 6  短信格式 GMJPL+天数

			smsContent = "GMJPL" + day;

		}  else
		if ("7".equals(type)) {  // 7  短信格式 GMKRL+天数

			smsContent = "GMKRL" + day;

		} else
		if ("8".equals(type)) {  // 8  短信格式 GMAEL+天数

			smsContent = "GMAEL" + day;

		} else
		if ("9".equals(type)) {  // 9  短信格式 GMSAL+天数

			smsContent = "GMSAL" + day;

		} else
		if ("10".equals(type)) {  // 10  短信格式 GMLKL+天数

			smsContent = "GMLKL" + day;

		} else
		if ("11".equals(type)) {  // 11  短信格式 GMNAL+天数

			smsContent = "GMNAL" + day;

		} else
		if ("12".equals(type)) {  // 12  短信格式 GMOAL+天数

			smsContent = "GMOAL" + day;

		} else
		if ("13".equals(type)) {  // 13  短信格式 GMEUL+天数

			// Types 13 and 1 produce the same prefix.
			smsContent = "GMEUL" + day;

		}

		return smsContent;
	}

	/**
	 * Supplies one grid cell per bundle and tracks which cell is selected.
	 */
	private class DailogAdapter extends BaseAdapter {
		private List<MultiBoundleEntity> muList;
	    /**
	     * The position getView highlights and the SMS uses. setDefSelect and clicks change it.
	     */
	    private int currentId;

		public DailogAdapter(List<MultiBoundleEntity> list) {
			muList = list;
		}

		@Override
		public int getCount() {
			// A null list shows no cells.
			return muList == null ? 0 : muList.size();
		}

		@Override
		public MultiBoundleEntity getItem(int position) {
			return muList == null ? null : muList.get(position);
		}

		public int getCurrentPosition(){
			return currentId;
		}

		@Override
		public long getItemId(int position) {
			// Every item reports id 0, so ids cannot tell items apart.
			return 0;
		}

		public void setDefSelect(int position){
			Log.d("setDefSelect", "posion = " + position);
			currentId = position;
			notifyDataSetChanged();
		}

		@Override
		public View getView(final int position, View convertView, final ViewGroup parent) {
			Log.d("getView", "position " + position +  getItem(position));

			DailogHoler holer;

			// A cell is inflated only when no recycled view is passed in; the holder stored in the
			// tag saves repeating the child lookups when a view is reused.
			if(convertView == null){
				convertView = View.inflate(mContext, R.layout.price_dailog_multi_item, null);
				holer = new DailogHoler();
				holer.rlRoot = (RelativeLayout)convertView.findViewById(R.id.rl_root);
				holer.days = (TextView)convertView.findViewById(R.id.tv_days_num);
				holer.daysUnit = (TextView)convertView.findViewById(R.id.tv_days);
				holer.type = (TextView ) convertView.findViewById(R.id.tv_moreType);
				holer.price = (TextView )convertView.findViewById(R.id.tv_price_min);
				holer.priceUnit = (TextView) convertView.findViewById(R.id.tv_price_unit);
				convertView.setTag(holer);
			}else{
				holer = (DailogHoler) convertView.getTag();
			}
			holer.days.setText(getItem(position).getDays());
			holer.price.setText(getItem(position).getPrice());
			holer.type.setText(getTypeName(getItem(position).getBandle_type()));

			// Highlight styling is applied only at the current position; other items get the
			// unselected look.
			if (position == currentId) {
				Log.d("getView", "posion = " + position);
				holer.rlRoot.setBackground(ContextCompat.getDrawable(mContext,R.drawable.textview_bg_click));
				holer.price.setTextColor(ContextCompat.getColor(mContext,R.color.phone_refresh_state));
				holer.priceUnit.setTextColor(ContextCompat.getColor(mContext,R.color.phone_refresh_state));
				holer.days.setTextColor(ContextCompat.getColor(mContext,R.color.phone_refresh_state));
				holer.daysUnit.setTextColor(ContextCompat.getColor(mContext,R.color.phone_refresh_state));
				// setSelected also lets state-list backgrounds and colors react to the selection.
				convertView.setSelected(true);
			} else {
				holer.rlRoot.setBackground(ContextCompat.getDrawable(mContext, R.drawable.textview_bg));
				// Unselected cells get color state lists, so their text color can follow the
				// view's selected or pressed state.
				holer.price.setTextColor(ContextCompat.getColorStateList(mContext, R.color.text_color_select));
				holer.priceUnit.setTextColor(ContextCompat.getColorStateList(mContext, R.color.text_color_select));
				holer.days.setTextColor(ContextCompat.getColorStateList(mContext, R.color.text_color_select));
				holer.daysUnit.setTextColor(ContextCompat.getColorStateList(mContext, R.color.text_color_select));
				convertView.setSelected(false);
			}
			// A new listener is attached on every bind and captures this cell's position.
			holer.rlRoot.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Resets each child from 0 to getCount()-1 to the unselected background and
					// color lists, then marks only the clicked child selected and records its
					// index. Unlike getView, it does not apply the highlight drawable, so the
					// clicked cell's look depends on how those state lists react to setSelected.
					for (int j = 0; j < getCount(); j++) {
						((DailogHoler)parent.getChildAt(j).getTag()).rlRoot.setBackground(ContextCompat.getDrawable(mContext,
								R.drawable.textview_bg));
						((DailogHoler) parent.getChildAt(j).getTag()).price.setTextColor(ContextCompat.getColorStateList(mContext,
								R.color.text_color_select));
						((DailogHoler) parent.getChildAt(j).getTag()).priceUnit.setTextColor(ContextCompat.getColorStateList(
								mContext, R.color.text_color_select));
						((DailogHoler) parent.getChildAt(j).getTag()).days.setTextColor(ContextCompat.getColorStateList(mContext,
								R.color.text_color_select));
						((DailogHoler) parent.getChildAt(j).getTag()).daysUnit.setTextColor(ContextCompat.getColorStateList(
								mContext, R.color.text_color_select));
						if (j == position) {
							Log.d("onClick", "posion = " + position);
							// This index is what the buy button reads when it builds the SMS.
							currentId = position;
							parent.getChildAt(j).setSelected(true);
						} else {
							parent.getChildAt(j).setSelected(false);
						}
					}
				}
			});

			return convertView;
		}

	}

	/**
	 * Caches one cell's child views so getView can fill a reused cell without looking them up
	 * again.
	 */
	class DailogHoler{
		RelativeLayout rlRoot;
		TextView price;
		TextView priceUnit;
		TextView days;
		TextView daysUnit;
		TextView type;
	}

}
