/*
 * Backs a destination picker list whose rows are RoamingCountrysEntityList entries. A row with a
 * non-empty child list and no country id is drawn as a wrapping set of hot-country chips; every
 * other row is a country line with a flag, a name and an optional title band. The context must be
 * a CountryCodeList, because the constructor casts it and country row taps go to its clickItem,
 * while chip taps go to the listener set through setOnHotCountryItemClickListener. mListSectionPos
 * marks header rows, which are disabled for clicks and drive the pinned header through
 * getPinnedHeaderState, getCurrentSectionPosition and getNextSectionPosition. Filtering comes from
 * a ListFilter inner class of the activity chosen by mFromWhichActivity.
 */
package com.ellevan.jegotrip.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.RoamingCountryEntity;
import com.ellevan.jegotrip.entity.RoamingCountrysEntityList;
import com.ellevan.jegotrip.helpdesk.HWXBusiness.HWXUtil;
import com.ellevan.jegotrip.list.IPinnedHeader;
import com.ellevan.jegotrip.list.PinnedHeaderListView;
import com.ellevan.jegotrip.ui.CountryCodeList;
import com.ellevan.jegotrip.ui.CountrySearchListActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.UMTimesUtil;
import com.ellevan.jegotrip.view.CountryListView;
import com.ellevan.jegotrip.view.swipemenulistview.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class CountryListAdapter extends BaseAdapter
		implements AbsListView.OnScrollListener, Filterable, IPinnedHeader {
	private static final String TAG = "CountryListAdapter";

	/**
	 * Values for mFromWhichActivity; getFilter builds a filter only for the first two, so
	 * ROAMING_AREA_LIST_ACTIVITY yields null.
	 */
	public static final int COUNTRY_CODE_LIST = 0;
	public static final int COUNTRY_SEARCH_LIST_ACTIVITY = 1;
	public static final int ROAMING_AREA_LIST_ACTIVITY = 2;
	int mCurrentSectionPosition = 0; // 当前段的位置
	int mNextSectionPostion = 0; // 下一段的位置

	private static final int TYPE_ITEM = 0;
	private static final int TYPE_HOT = 1;
	private static final int TYPE_SECTION = 2;
	boolean isHot = true;

	/**
	 * Three view types are reported to the ListView, though getItemViewType only returns TYPE_ITEM
	 * or TYPE_HOT, so TYPE_SECTION's recycle pool stays empty.
	 */
	private static final int TYPE_MAX_COUNT = TYPE_SECTION + 1;

	ArrayList<RoamingCountrysEntityList> mCountryList; // 完整的国家和地区列表
	ArrayList<Integer> mListSectionPos; // 每个段在列表中的位置
	Context mContext; // 上下文
	int mFromWhichActivity; // 表明当前使用的activity
	CountryListView mListView;

	LayoutInflater mLayoutInflater;
	/**
	 * Scratch list of chip entities for the hot row being built; getView clears and refills it for
	 * each hot row and initChildViews reads it at once.
	 */
	private ArrayList<RoamingCountryEntity> mNames = new ArrayList<RoamingCountryEntity>();
	CountryCodeList countryCodeList ;
	private UMTimesUtil mUMTimesUtil;


	public CountryListAdapter(Context context,
			ArrayList<RoamingCountrysEntityList> roamingCountryList,
			ArrayList<Integer> listSectionPos, int fromWhichActivity,
			CountryListView listView) {
		mContext = context;
		// Throws ClassCastException unless the context is a CountryCodeList; country row taps are
		// routed to this reference.
		countryCodeList = (CountryCodeList) context;
		mCountryList = roamingCountryList;
		mListSectionPos = listSectionPos;
		mFromWhichActivity = fromWhichActivity;
		mListView = listView;
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mUMTimesUtil = new UMTimesUtil(mContext);
	}

	@Override
	public int getCount() {
		Log.d(TAG, " CountryListAdapter getCount mCountryList.size() = "
				+ mCountryList.size());
		return mCountryList.size();
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		// Header rows are disabled so the ListView ignores taps on them; contains compares the
		// boxed Integers by value.
		if (mListSectionPos.contains(position)) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_MAX_COUNT;
	}

	@Override
	public int getItemViewType(int position) {
		int type;
		RoamingCountrysEntityList codeItemsList = (RoamingCountrysEntityList) getItem(position);
		RoamingCountryEntity item = codeItemsList.getmRoamingCountryEntity();
	
		List<RoamingCountryEntity> childItems = codeItemsList.getmRoamingCountryEntityList();
		
		
		
		UIHelper.info("getItemViewType  " +  codeItemsList);

		// A row counts as hot only when it has children and its own entity is missing or has an
		// empty country id; a row with children and a real country id stays TYPE_ITEM and shows
		// the first child's name as its title.
		if (childItems != null && childItems.size() > 0
				&& (item == null || TextUtils.isEmpty(item.getCountry_id()))) {
			UIHelper.info("getItemViewType TYPE_HOT ");

			type = TYPE_HOT;
		} else {
			UIHelper.info("getItemViewType TYPE_ITEM ");

			type = TYPE_ITEM;
		}
		
		return type;
	}
	@Override
	public Object getItem(int position) {
		return mCountryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		long id = -1;
		try {
			// The id is the entry's hashCode; an out-of-range position or any other exception
			// gives -1 instead.
			id = mCountryList.get(position).hashCode();
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
		return id;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		ViewHolder holder;
		int type = 0;
		RoamingCountrysEntityList codeItemsList = mCountryList.get(position);
		RoamingCountryEntity item = codeItemsList.getmRoamingCountryEntity();
		List<RoamingCountryEntity> childItems = codeItemsList.getmRoamingCountryEntityList();

		// Hot rows are never recycled, so chips from an earlier bind are not carried over. Item
		// rows reuse convertView and its ViewHolder tag, which matches because the ListView hands
		// back only a view of the same type.
		if (convertView == null || getItemViewType(position) == TYPE_HOT) {

			holder = new ViewHolder();
			type = this.getItemViewType(position);
			UIHelper.info("getItemViewType  " +  type);

			switch (type) {
			case TYPE_ITEM:
				convertView = mLayoutInflater.inflate(
						R.layout.destination_row_view, null);
				holder.llTitle = (LinearLayout) convertView.findViewById(R.id.ll_title);
				holder.llSplite = (LinearLayout) convertView.findViewById(R.id.ll_splite);
				holder.tvTitle = (TextView) convertView.findViewById(R.id.row_title);
				holder.llNational = (LinearLayout) convertView.findViewById(R.id.ll_national);
				holder.rowNational = (TextView) convertView.findViewById(R.id.row_national);
				holder.rowCode = (TextView) convertView.findViewById(R.id.row_code);
				holder.picNational = (ImageView) convertView.findViewById(R.id.pic_national);
				holder.rowCode.setVisibility(View.GONE);

				break;
			case TYPE_HOT:
				convertView = mLayoutInflater.inflate(R.layout.row_flowlayout, null);
				holder.llTitle = (LinearLayout) convertView.findViewById(R.id.ll_title);

				holder.flowLayout = (FlowLayout) convertView.findViewById(R.id.fl_hot_area);
				mNames.clear();
				if(childItems != null){
					for (int i = 0; i < childItems.size(); i++) {
						RoamingCountryEntity codeItems = childItems.get(i);
						Log.d(TAG, "codeItems = " + codeItems);
						// Children that are null or have a null or empty hot_flag are skipped; a
						// non-numeric flag makes parseInt throw NumberFormatException. For
						// example, "2" is kept and "0" is dropped.
						if (codeItems != null && codeItems.getHot_flag() != null
								&& !codeItems.getHot_flag().isEmpty()) {
							//热门标志大于0的国家或地区才展示
							int hotFlag = Integer.parseInt(codeItems.getHot_flag());
							Log.d(TAG, "codeItems.getHot_flag() = " + hotFlag);
							if (hotFlag > 0) {
								mNames.add(codeItems);
							}

						}
					}
				}
			
				initChildViews(holder.flowLayout,mNames);

				// A hot row is inflated afresh on every call, so its chips are always rebuilt, and
				// the view is returned without a tag.
				return convertView;


			default:
				break;
			}
			
				if (convertView != null) {
					convertView.setTag(holder);
				}
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

		if (getItemViewType(position) == TYPE_ITEM) {

			// With children, the row shows a title band holding the first child's name and hides
			// the divider; without children it shows the divider instead.
			if (childItems != null && childItems.size() > 0) {
				RoamingCountryEntity codeItems = childItems.get(0);
				holder.tvTitle.setText(codeItems.getCountry_cname());
				holder.llTitle.setVisibility(View.VISIBLE);
				holder.llSplite.setVisibility(View.GONE);

			} else {
				holder.llSplite.setVisibility(View.VISIBLE);
				holder.llTitle.setVisibility(View.GONE);
			}
		    UIHelper.info( position + " item.cname = " + item.getCountry_cname());
			// The flag drawable is found by using country_jack as a resource name in the app
			// package; getIdentifier returns 0 when no drawable has that name.
			holder.picNational.setImageResource(mContext.getResources().getIdentifier(item.getCountry_jack(), "drawable", mContext.getApplicationInfo().packageName));
			holder.rowNational.setText(item.getCountry_cname());
			
			// A new listener is set on every bind, so a recycled row reports its current position
			// rather than the one it was first made for.
			holder.llNational.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					countryCodeList.clickItem(position);
				}
			});
		}

		return convertView;
	}

	/**
	 * 初始化热门国家或地区的子views
	 * 
	 * @param flowLayout
	 */
	private void initChildViews(FlowLayout flowLayout, ArrayList<RoamingCountryEntity> names) {
		// Screen density, used below to turn a pixel dimension back into dp.
		float scale = mContext.getResources().getDisplayMetrics().density;

		Log.d(TAG, "scale = " + scale);

		LinearLayout.LayoutParams chipParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// This one LayoutParams object is handed to every chip added below, so all chips share it,
		// and changing it for one chip changes it for all.
		chipParams.leftMargin = (int) getResources().getDimension(R.dimen.margin_6);
		chipParams.rightMargin = (int) getResources().getDimension(R.dimen.margin_6);
		chipParams.topMargin = (int) getResources().getDimension(R.dimen.margin_4);
		chipParams.bottomMargin = (int) getResources().getDimension(R.dimen.margin_4);


		for (int i = 0; i < names.size(); i++) {
			final TextView result = new TextView(mContext);
			final RoamingCountryEntity rce = names.get(i);
			if (rce != null && rce.getCountry_cname() != null) {
				result.setText(rce.getCountry_cname());
			}
			result.setTextColor(mContext.getResources().getColorStateList(R.color.text_color_select));
			// getDimension returns pixels, so dividing by density and setting the size in dip
			// gives back the same pixel size; for example, 45px at density 3.0 becomes 15dip,
			// which renders as 45px.
			result.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.text_size15)/scale);
			Log.d(TAG, "size = " + mContext.getResources().getDimension(R.dimen.text_size15)/scale);
			Log.d(TAG, "num = " + result.getText().length());

			result.setBackground(ContextCompat.getDrawable(mContext, R.drawable.textview_bg));
			result.setPadding((int) getResources().getDimension(R.dimen.margin_12), (int) getResources().getDimension(R.dimen.margin_6),
					(int) getResources().getDimension(R.dimen.margin_12), (int) getResources().getDimension(R.dimen.margin_6));
			flowLayout.addView(result, chipParams);
			// rce is captured per chip, so each chip reports its own entity; the analytics events
			// fire even when no hot-country listener is set.
			result.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mUMTimesUtil.onPageView(mContext,"PV_点击热门地区");
					HWXUtil.reportHwxEvent(mContext, "ChooseDestination", "E_COUNTRY_LIST", "PV-Country-List-Hot");
					mUMTimesUtil.onEvent(mContext, "E_COUNTRY_LIST", "UV_点击热门地区");
					if (onHotCountryItemClickListener != null) {
						onHotCountryItemClickListener.onClick(v, rce);
					}

				}
			});
		}
	}
	/**
	 * Every call resets the context's own Resources object to a default Configuration before
	 * returning it, so the reset stays in effect for any other code that reads those Resources.
	 */
	public Resources getResources() {
		Resources res = mContext.getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Only a PinnedHeaderListView gets the first visible position, which it uses to place its
		// pinned header.
		if (!(view instanceof PinnedHeaderListView)) {
			return;
		}

		((PinnedHeaderListView) view).setHeaderPosition(firstVisibleItem);
	}

	@Override
	public Filter getFilter() {
		Filter f = null;
		// Each branch casts mContext to the activity type it names and builds that activity's
		// inner ListFilter; any other value leaves the filter null.
		switch (mFromWhichActivity) {
		case COUNTRY_CODE_LIST:
			CountryCodeList cList = (CountryCodeList) mContext;
			f = cList.new ListFilter();
			break;
		case COUNTRY_SEARCH_LIST_ACTIVITY:
			CountrySearchListActivity sList = (CountrySearchListActivity) mContext;
			f = sList.new ListFilter();
			break;
		default:
			break;
		}
		return f;
	}

	/*
	 * 判断position所在段的状态 列表为空或该位置是段头时，状态为0（隐藏）
	 * 该位置在下一段的段头上边时，状态为2（被推上去）
	 * 其他情况状态为1（可见）
	 */
	@Override
	public int getPinnedHeaderState(int position)
	{
		int state = 0;
		if (this.getCount() == 0 || position < 0)
		{
			return state;
		}

		// Header rows return 0 before any lookup, so the pinned header is hidden while a header
		// row is at the top.
		if (-1 != mListSectionPos.indexOf(position))
		{
			return 0;
		}
		Log.d(TAG, " getPinnedHeaderState position = " + position);
		// When the row at position is not one of the three named header rows,
		// getCurrentSectionPosition returns -1 and getNextSectionPosition then finds the first
		// entry of mListSectionPos. For example, with sections [0, 5, 20] and row 4 not a named
		// header, current is -1 and next is 0; 4 is not -1, so the state is 1.
		mCurrentSectionPosition = getCurrentSectionPosition(position);
		mNextSectionPostion = getNextSectionPosition(mCurrentSectionPosition);
		if ((mNextSectionPostion != -1) && (position == (mNextSectionPostion - 1)))
		{
			return 2;
		}

		return 1;
	}

	/**
	 * 获取当前段的位置
	 *
	 * @param position position为该段内的某个位置
	 */
	public int getCurrentSectionPosition(int position)
	{
		int index = -1;
		// position must be from 0 to getCount() - 1, or get throws IndexOutOfBoundsException.
		RoamingCountrysEntityList codeItemsList = mCountryList.get(position);
		RoamingCountryEntity entity = new RoamingCountryEntity();
		if (codeItemsList != null){
			entity = codeItemsList.getmRoamingCountryEntity();
		}
		String name = "";
		// A null entity leaves name empty, which matches none of the three header strings, so the
		// result is -1.
		if (entity != null){
			name = entity.getCountry_cname();
		}

		// Only rows whose name equals one of the three header strings count as a section start.
		// The index comes from indexOf, which uses equals and so returns the first equal entry.
		if (name.equals(mContext.getString(R.string.list_current_location))){
			index = mCountryList.indexOf(codeItemsList);
		}else if (name.equals(mContext.getString(R.string.list_popular_region))){
			index = mCountryList.indexOf(codeItemsList);
		}else if (name.equals(mContext.getString(R.string.list_optional_region))){
			index = mCountryList.indexOf(codeItemsList);
		}else{
			index = -1;
		}
		Log.d(TAG, " getCurrentSectionPosition index = " + index + " position = " + position);
		return index;
	}

	/**
	 * 获取下一段的位置
	 *
	 * @param sectionPosition sectionPosition为当前段的位置
	 */
	public int getNextSectionPosition(int sectionPosition)
	{
		int nextSectionPosition = 0;

		// With no sections known, the next section is 0.
		if (null == mListSectionPos || mListSectionPos.size() == 0)
		{
			Log.d(TAG, " getNextSectionPosition mListSectionPos.size() = 0");
			return nextSectionPosition;
		}
		Log.d(TAG, " getNextSectionPosition mListSectionPos.size() = "
				+ mListSectionPos.size());
		// indexOf returns -1 for a value that is not a section, so the search then yields the
		// first section. The last section returns itself: with [0, 5, 20], 5 gives 20 and 20 gives
		// 20.
		int index = mListSectionPos.indexOf(sectionPosition);

		if ((index + 1) < mListSectionPos.size())
		{
			nextSectionPosition = mListSectionPos.get(index + 1);
		} else
		{
			nextSectionPosition = mListSectionPos.get(index);
		}

		return nextSectionPosition;
	}
	/**
	 * 配置段头
	 */
	@Override
	public void configurePinnedHeader(View headerView, int position) {
		Log.d(TAG, " configurePinnedHeader position = " + position);
		TextView headerText = (TextView) headerView;
		// If position is not a named header row, the lookup returns -1 and the header keeps
		// whatever text it had.
		mCurrentSectionPosition = getCurrentSectionPosition(position);

		if (mCurrentSectionPosition != -1){
			RoamingCountryEntity sectionItem = mCountryList.get(mCurrentSectionPosition).getmRoamingCountryEntity();
			headerText.setText(sectionItem.getCountry_cname());
		}
	}

	/**
	 * 点击热门国家或地区item的回调
	 */

	private OnHotCountryItemClickListener onHotCountryItemClickListener;//回调
	
	/**
	 * Optional; while it is null, chip taps only send analytics.
	 */
	public void setOnHotCountryItemClickListener(OnHotCountryItemClickListener onHotCountryItemClickListener){
		this.onHotCountryItemClickListener = onHotCountryItemClickListener;
	}
	public interface OnHotCountryItemClickListener{
		
		public void onClick(View v,RoamingCountryEntity roamingCountryEntitay);//点击item回调

	}
	/**
	 * Holds the views looked up once for an item row; hot rows fill llTitle and flowLayout, but
	 * the holder is never attached to them as a tag.
	 */
	public static class ViewHolder {
				public TextView tvTitle;
				public TextView rowCode;
				public TextView rowNational;
				public LinearLayout llSplite;
				public LinearLayout llTitle;
				public LinearLayout llNational;
				public ImageView picNational;
				public FlowLayout flowLayout;
				
			}


}
