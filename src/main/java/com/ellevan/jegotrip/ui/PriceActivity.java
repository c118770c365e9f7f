/*
 * Shows one country's roaming details: a banner, a price list that collapses and expands, and a
 * "hot" list that fills in stages. onCreate reloads the country by id, builds the collapsed price
 * list and starts MealLoadTask, which groups local multi-country bundles off the main thread. Its
 * onPostExecute adds the day-plan group and the bundle groups to hotList, then
 * queryCountryPackageList posts a product-list request through Volley. A successful response goes
 * through PackageLoadTask, which copies the products and resolves country names before setAdapter
 * appends package rows. The stages share productListResponse, datas, adapter and
 * alreadyAddDayPlanView, so the order of calls matters.
 */
package com.ellevan.jegotrip.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.adapter.CountryTrafficPackageAdapter;
import com.ellevan.jegotrip.adapter.PriceListAdapter;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.data.RequestData;
import com.ellevan.jegotrip.entity.MultiBoundleEntity;
import com.ellevan.jegotrip.entity.ProductListResponse;
import com.ellevan.jegotrip.entity.RoamingCountryEntity;
import com.ellevan.jegotrip.entity.RoamingPriceEntity;
import com.ellevan.jegotrip.util.Formatter;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.RecordEventForMob;
import com.ellevan.jegotrip.util.WoXingQueryViews;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * 価格タブ、国詳細添加活动画面
 * 
 */

public class PriceActivity extends BaseActionBarActivity {
	
	/**
	 * Set first from the "country" intent extra, then replaced in
	 * refreshSignPhotoForCurrentCountry by a database lookup on mCountryID; it is null if that
	 * lookup finds nothing.
	 */
	private RoamingCountryEntity mCountryEntity;
	/**
	 * mPriceList holds the rows from PriceListAdapter. hotList gets, in order, the day-plan group,
	 * the bundle groups and then the package rows.
	 */
	private LinearLayout mPriceList, hotList;
	/**
	 * Rebuilt on every collapse or expand; addDayPlanView reads its priceEntity to decide whether
	 * a day plan exists.
	 */
	private PriceListAdapter adapter;
	private ImageView mSignPhoto;
	private TextView mCountry, mCountryEn;
	private WoXingQueryViews mQuery;
	private static final String TAG = "PriceActivity";
	private CountryTrafficPackageAdapter countryTrafficPackageAdapter;
	/**
	 * Taken from the intent entity before that entity is replaced, so the lookup can find it
	 * again.
	 */
	private String mCountryID;
	private Context mContext;
	private ImageView mJack;
	/**
	 * Set by the Volley response in queryCountryPackageList; PackageLoadTask copies its products
	 * from here.
	 */
	private ProductListResponse productListResponse;
	/**
	 * Products collected for CountryTrafficPackageAdapter; the code here only appends to it.
	 */
	private List<Object> datas = new ArrayList<>();
	private NetUtil mNetUtil;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_roaming_price);
		SysApplication.getInstance().addActivity(PriceActivity.this);
		Intent intent = getIntent();
		mContext = PriceActivity.this;
        mNetUtil = new NetUtil(mContext);
		mQuery = new WoXingQueryViews(PriceActivity.this.getApplication());
		// getExtras() must be non-null, so the starting intent has to carry extras.
		mCountryEntity = (RoamingCountryEntity) intent.getExtras().getParcelable("country");
		if (null != mCountryEntity) {
			mCountryID = mCountryEntity.getCountry_id();
		}
		mPriceList = (LinearLayout) findViewById(R.id.price_list);
		Toolbar mToolbar = (Toolbar) findViewById(R.id.roaming_price_main_toolbar);

		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);
		mSignPhoto = (ImageView) findViewById(R.id.price_banner_image);
		mCountry = (TextView) findViewById(R.id.price_banner_country);
		mCountryEn = (TextView) findViewById(R.id.price_banner_country_en);
		hotList = (LinearLayout) findViewById(R.id.price_hotPackageLinearLayout);
		// Runs before initialCollapsePriceList so the price adapter gets the entity reloaded from
		// the database, not the one from the intent.
		refreshSignPhotoForCurrentCountry();
		initialCollapsePriceList();
		// Cleared before MealLoadTask starts, because every later stage only appends to hotList.
		hotList.removeAllViews();
		// Passes the reloaded entity; if it is null, the task's doInBackground and onPostExecute
		// do nothing, so no network request is made.
		new MealLoadTask(mCountryEntity).execute();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the home (up) button is handled here: it logs the back event and closes the screen;
		// other items go to the superclass.
		boolean result = true;
		switch (item.getItemId()) {
			case android.R.id.home: {
                RecordEventForMob.recordEvent("btn_pricedetails_back", mNetUtil, mContext);
				finish();
				break;
			}
			default:
				result = super.onOptionsItemSelected(item);
		}
		return result;
	}
    
	/**
	 * Builds one expanded group, "漫游标准", with eight value-and-unit rows from the country's price
	 * entity and renders it into container. The names and units arrays must hold at least eight
	 * entries, because index i reads both.
	 */
	private void initPriceList(ViewGroup container) {
		Float[] roamingPrice = new Float[8];
		RoamingPriceEntity mRoamingPriceEntity = new WoXingQueryViews(mContext).queryPriceByCountryId(mCountryEntity.getCountry_id());
		if (mRoamingPriceEntity != null) {
			String[] mPriceName = getResources().getStringArray(R.array.price_list_names);
			String[] mUnitName = getResources().getStringArray(R.array.price_list_units);
			roamingPrice[0] = mRoamingPriceEntity.getRoaming_unit_price();
			roamingPrice[1] = mRoamingPriceEntity.getDial_china();
			roamingPrice[2] = mRoamingPriceEntity.getAnswer();
			roamingPrice[3] = mRoamingPriceEntity.getDial_curr();
			roamingPrice[4] = mRoamingPriceEntity.getDial_other();
			roamingPrice[5] = mRoamingPriceEntity.getSms_china();
			roamingPrice[6] = mRoamingPriceEntity.getSms_other();
			roamingPrice[7] = mRoamingPriceEntity.getReceive_sms();

			MealGroup defaultGroup = new MealGroup();
			defaultGroup.title = "漫游标准";
			// viewType 1 shows a value and a unit; headerMode 0 makes setView hide the group's top
			// margin.
			defaultGroup.viewType = 1;
            defaultGroup.headerMode = 0;
			defaultGroup.expanded = true;
			defaultGroup.items = new ArrayList<MealItem>();
			for (int i = 0; i < roamingPrice.length; i++) {
				MealItem item = new MealItem();
				item.label = mPriceName[i];
				item.value = "";
				// For the country code "CN" every value shows "-"; otherwise, for example, the
				// price in slot 0 is formatted to at most four decimals.
				if (mCountryEntity.getIso_country_code().equals("CN")) {
					item.value = "-";
				} else {
					item.value = Formatter.formatUpToFourDecimals(roamingPrice[i]);
				}
				item.unit = mUnitName[i];
				defaultGroup.items.add(item);
			}
			ArrayList<MealGroup> defaults = new ArrayList<>();
			defaults.add(defaultGroup);

			PriceMealAdapter adapter = new PriceMealAdapter(this.getApplicationContext(), defaults);
			adapter.setView(container);
		}
	}

	/**
	 * 料金一覧初期状態
	 */
	private void initialCollapsePriceList() {
		// Collapsed state: row 0 from the adapter, then the down-arrow gap as child 1, which is
		// why the click listener goes on getChildAt(1).
		if (mCountryEntity != null) {
			adapter = new PriceListAdapter(this, mCountryEntity);
			mPriceList.removeAllViewsInLayout();
			for (int i = 0; i < 1; i++) {
				mPriceList.addView(adapter.getView(i, null, mPriceList));
			}
			mPriceList.addView(adapter.getArrowDownGap());
			addCommonView(adapter);
			// setChild1 reads row 0's value text, so row 0 must already be added.
			setChild1();
			mPriceList.getChildAt(1).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				    RecordEventForMob.recordEvent("btn_pricedetails_expand", mNetUtil, mContext);
					initialExpandPriceList();
				}
			});
		}
	}

	/**
	 * 共通項目追加
	 */
	private void addCommonView(PriceListAdapter adapter) {
	}

	/**
	 * 料金一覧展開状態
	 */
	private void initialExpandPriceList() {
		// Expanded state: rows 0 to 7, then the up-arrow gap as child 8, which is why
		// getChildAt(8) gets the collapse listener.
		adapter = new PriceListAdapter(this, mCountryEntity);
		mPriceList.removeAllViewsInLayout();
		for (int i = 0; i < 8; i++) {
			mPriceList.addView(adapter.getView(i, null, mPriceList));
		}
		mPriceList.addView(adapter.getArrowUpGap());
		addCommonView(adapter);
		// setChild1 runs after this and sets row 0 to VISIBLE in every branch, so the final
		// visibility of row 0 comes from setChild1.
		setChild0(adapter);
		setChild1();
		mPriceList.getChildAt(8).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                RecordEventForMob.recordEvent("btn_pricedetails_collapse", mNetUtil, mContext);
				initialCollapsePriceList();
			}
		});
	}

	/**
	 * Shows or hides row 0 depending on whether the adapter's price entity has a data plan.
	 */
	private void setChild0(PriceListAdapter adapter) {
		if (adapter.priceEntity.hasDataPlan()) {
			mPriceList.getChildAt(0).setVisibility(View.VISIBLE);
		} else {
			mPriceList.getChildAt(0).setVisibility(View.GONE);
		}
	}

	/**
	 * 展開状態の2番目項目を設定
	 */
	private void setChild1() {
		// Row 0 is the data row; its value text decides which unit text is shown.
		TextView mDataAmount = (TextView) mPriceList.getChildAt(0).findViewById(R.id.price_item_value);
		TextView mDataAmountText = (TextView) mPriceList.getChildAt(0).findViewById(R.id.price_item_unit);
		String dataAmount = mDataAmount.getText().toString();
		float data_plan;
		// "-" is treated as 0. Any other text that is not a number makes parseFloat throw
		// NumberFormatException.
		if (dataAmount.equals("-")) {
			data_plan = 0;// サービスしない
		} else {
			data_plan = Float.parseFloat(dataAmount);
		}
		// 0 clears the value and shows the no-data-service text. A value in (0, 1), for example
		// "0.5", gets the no-plan unit. Anything else, for example "3" or a negative number, gets
		// the has-plan unit.
		if (data_plan == 0) {
			mPriceList.getChildAt(0).setVisibility(View.VISIBLE);
			mDataAmount.setText("");
			mDataAmountText.setText(getString(R.string.no_data_service));
		} else if (data_plan > 0 && data_plan < 1) {
			mPriceList.getChildAt(0).setVisibility(View.VISIBLE);
			mDataAmountText.setText(getString(R.string.data_unit_no_plan));
		} else {
			mPriceList.getChildAt(0).setVisibility(View.VISIBLE);
                mDataAmountText.setText(getString(R.string.data_unit_has_plan));
		}
	}

	/**
	 * 国背景写真
	 */
	private void refreshSignPhotoForCurrentCountry() {
		// Reloads the country by the id saved in onCreate; the rest of the screen uses this
		// entity.
		mCountryEntity = new WoXingQueryViews(this)
				.queryRoamingCountryByCountryID(mCountryID);
		if (null != mCountryEntity) {
			ApplicationInfo appInfo = getApplicationInfo();
			String sign_photo = mCountryEntity.getSign_photo();
			// Null, empty or "0" fall back to "bg_default". The drawable name is the value plus
			// "_detail", for example "bg_default_detail", looked up in this app's package.
			if (sign_photo == null || sign_photo.isEmpty() || sign_photo.equals("0")) {
				sign_photo = "bg_default";
			}
			mSignPhoto.setImageResource(getResources().getIdentifier(sign_photo + "_detail",
					"drawable",
					appInfo.packageName));
			mCountry.setText(mCountryEntity.getCountry_cname());
			mCountryEn.setText(mCountryEntity.getCountry_name());
		}
	}

	/**
	 * One row of a group. boundleJson is the Gson JSON of its bundles and is passed to
	 * MultiBoundleActivity on click.
	 */
	class MealItem {
		String boundleJson;
		String label;
		String value;
		String unit;
	}

	/**
	 * A titled group of rows. expanded turns on the collapse icon in
	 * PriceMealAdapter.createGroupContain.
	 */
	class MealGroup {
		String title;
		boolean expanded = false;
		ArrayList<MealItem> items;
		int viewType = 0;// 0:可点击的item, 1:显示价格和单位
		int headerMode = -1;// 0:第一个item, 非0:默认
	}

	/**
	 * Receives the group index and the row index of a clicked viewType-0 row.
	 */
	public interface IpriceMealAdapter
	{
		public void onItemClick(View view, int groupIndex, int childIndex);
	}

	/**
	 * Not a list adapter: setView inflates every group and row at once and appends them to the
	 * given container.
	 */
	public class PriceMealAdapter {

		/**
		 * When non-empty, replaces the text of each row's click view. It must be set before
		 * setView, because createGroupChild reads it when the row is inflated.
		 */
		private String itemText;

		/**
		 * @param itemText the itemText to set
		 */
		public void setItemText(String itemText) {
			this.itemText = itemText;
		}

		class GroupViewHolder {
			ViewGroup container;
			TextView titleView;
			View clickView;
			View lineView;
			TextView valueView;
			TextView unitView;
            View marginView;
		}

		/**
		 * Stored as the tag of each clickable row so the shared click handler can recover which
		 * group and row were clicked.
		 */
		class ItemTag {
			public ItemTag(int groupIndex, int childIndex) {
				this.groupIndex = groupIndex;
				this.childIndex = childIndex;
			}

			int groupIndex;
			int childIndex;
		}

		private Context mContext;
		private List<MealGroup> mDatas;

		public PriceMealAdapter(Context context, List<MealGroup> data) {
			mContext = context;
			mDatas = data;
		}
		
		/**
		 * Inflates one row with no parent. The caller adds holder.container to the group and fills
		 * the title, value and unit.
		 */
		private GroupViewHolder createGroupChild() {
			GroupViewHolder holder = new GroupViewHolder();
			View childView = LayoutInflater.from(mContext).inflate(R.layout.pricemeal_group_item, null);

			holder.container = (ViewGroup) childView.findViewById(R.id.pricemeal_child_contain);
			holder.titleView = (TextView) childView.findViewById(R.id.pricemeal_child_title);
			holder.clickView = childView.findViewById(R.id.pricemeal_child_click);
			if (!TextUtils.isEmpty(itemText)) {
				if (holder.clickView instanceof TextView) {
					((TextView) holder.clickView).setText(itemText);
				}
			}
			holder.lineView = childView.findViewById(R.id.pricemeal_child_line);

			holder.valueView = (TextView) childView.findViewById(R.id.price_item_value);
			holder.unitView = (TextView) childView.findViewById(R.id.price_item_unit);

			return holder;
		}

		/**
		 * Inflates one group frame. Only when expanded is true is the icon shown and wired to
		 * toggle the group.
		 */
		private GroupViewHolder createGroupContain(boolean expanded) {
			GroupViewHolder holder = new GroupViewHolder();
			View containView = LayoutInflater.from(mContext).inflate(R.layout.pricemeal_group_contain, null);
			holder.container = (ViewGroup) containView.findViewById(R.id.pricemeal_group_contain);
			holder.titleView = (TextView) containView.findViewById(R.id.pricemeal_group_title);
            holder.marginView = containView.findViewById(R.id.view_margin);
			if (expanded) {
				holder.clickView = containView.findViewById(R.id.pricemeal_group_icon);
				holder.clickView.setVisibility(View.VISIBLE);
				// The icon carries its group container as a tag, so the listener works on the
				// right group without keeping a reference.
				holder.clickView.setTag(holder.container);
				holder.clickView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						ViewGroup container = (ViewGroup) view.getTag();
						if (null != container) {
							int childNum = container.getChildCount();
							// Needs at least two children. If child 1 is visible, children 1
							// onward are hidden, child 0 gets the fully rounded background and the
							// icon points down. Otherwise they are shown again with the
							// top-rounded background and an up arrow.
							if (childNum > 1) {
								if (container.getChildAt(1).getVisibility() == View.VISIBLE) {
									for (int i = 1; i < childNum; i++) {
										container.getChildAt(i).setVisibility(View.GONE);
									}
									container.getChildAt(0).setBackgroundResource(R.drawable.pricemeal_round_group);
									view.setBackgroundResource(R.drawable.down_arrow);
								} else {
									for (int i = 1; i < childNum; i++) {
										container.getChildAt(i).setVisibility(View.VISIBLE);
									}
									container.getChildAt(0).setBackgroundResource(R.drawable.pricemeal_round_top);
									view.setBackgroundResource(R.drawable.up_arrow);
								}
							}
						}
					}
				});
			}
			return holder;
		}

		public void setView(ViewGroup container) {
			if (mDatas != null && mDatas.size() > 0) {
				int groupNum = mDatas.size();
				for (int i = 0; i < groupNum; i++) {
					MealGroup group = mDatas.get(i);
					GroupViewHolder holder = createGroupContain(group.expanded);
					// Adds the root of the inflated group layout; the group's rows are added to
					// holder.container below.
					container.addView(holder.container.getRootView());
                    if (group.headerMode == 0) {
                        holder.marginView.setVisibility(View.GONE);
                    }
					holder.titleView.setText(group.title);
					int childNum = group.items.size();
					for (int j = 0; j < childNum; j++) {
						GroupViewHolder childHolder = createGroupChild();
						MealItem item = group.items.get(j);
						childHolder.titleView.setText(item.label);
						// Only the last row gets the rounded bottom and loses its separator line.
						if (j == childNum - 1) {
							childHolder.container.setBackgroundResource(R.drawable.pricemeal_round_bottom);
							childHolder.lineView.setVisibility(View.GONE);
						}
						holder.container.addView(childHolder.container);

						// Type 1 shows a value and a unit with no click view. Type 0 shows the
						// click view and makes the row clickable. Other types keep the layout
						// defaults.
						switch (group.viewType) {
							case 1:
								childHolder.clickView.setVisibility(View.GONE);
								childHolder.valueView.setVisibility(View.VISIBLE);
								childHolder.unitView.setVisibility(View.VISIBLE);
								childHolder.unitView.setText(item.unit);
								childHolder.valueView.setText(item.value);
                                break;
                            case 0:
								childHolder.clickView.setVisibility(View.VISIBLE);
								childHolder.valueView.setVisibility(View.GONE);
								childHolder.unitView.setVisibility(View.GONE);

								childHolder.container.setTag(new ItemTag(i, j));
								childHolder.container.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View view) {
										// The listener field is read at click time, so
										// setOnItemClick may be called after setView, as
										// addDayPlanView does.
										if (onItemClick != null) {
											ItemTag tag = (ItemTag) view.getTag();
											onItemClick.onItemClick(view, tag.groupIndex, tag.childIndex);
										}
									}
								});
								break;
							default:
								break;
						}
					}
				}
			}
		}

		private IpriceMealAdapter onItemClick;

		public void setOnItemClick(IpriceMealAdapter listener) {
			onItemClick = listener;
		}
	}

	/**
	 * Builds the bundle groups off the main thread. The result is passed back through the groups
	 * field, and doInBackground returns null.
	 */
	private class MealLoadTask extends AsyncTask<Void, Void, List<MultiBoundleEntity>> {
		private RoamingCountryEntity country = null;
		private ArrayList<MealGroup> groups;

		public MealLoadTask(RoamingCountryEntity country) {
			this.country = country;
		}

		@Override
		protected List<MultiBoundleEntity> doInBackground(Void... params) {
			if (country != null) {
				Log.debug(TAG, "country info:" + country.getCountry_cname()
						+ ",country_id=" + country.getCountry_id());
				groups = new ArrayList<PriceActivity.MealGroup>();
				HashMap<String, MealGroup> groupMap = new HashMap<String, MealGroup>();
				// The map key is a bundle type string. Keys are sorted numerically, so each key
				// must parse as an int.
				HashMap<String, List<MultiBoundleEntity>> mapBoundleEntity = mQuery
						.queryMultiBoundleMap(country.getCountry_id());
				List<Map.Entry<String, List<MultiBoundleEntity>>> boundleList = new ArrayList<Map.Entry<String, List<MultiBoundleEntity>>>(
						mapBoundleEntity.entrySet());
				Collections.sort(boundleList, new Comparator<Map.Entry<String, List<MultiBoundleEntity>>>() {
					@Override
					public int compare(Map.Entry<String, List<MultiBoundleEntity>> o1,
							Map.Entry<String, List<MultiBoundleEntity>> o2) {
						return Integer.parseInt(o1.getKey()) - Integer.parseInt(o2.getKey());
					}
				});
				for (Map.Entry<String, List<MultiBoundleEntity>> entry : boundleList) {
					String title = entry.getKey();
					String titleText = getGroupTitle(title);
					// Groups are merged by display title. For example, keys "2" and "5" both map
					// to "港澳台通用套餐", so they share one group, and each key adds its own row.
					MealGroup group = groupMap.get(titleText);
					if (group == null) {
						group = new MealGroup();
						group.title = titleText;
						group.items = new ArrayList<PriceActivity.MealItem>();
						groups.add(group);
						groupMap.put(titleText, group);
					}

					List<MultiBoundleEntity> boundles = entry.getValue();
					String labelText = null;
					try {
						Collections.sort(boundles, new Comparator<MultiBoundleEntity>() {
							@Override
							public int compare(MultiBoundleEntity lhs, MultiBoundleEntity rhs) {
								return Integer.parseInt(lhs.getDays()) - Integer.parseInt(rhs.getDays());
							}
						});
						// The list was just sorted by days, so duplicates sit next to each other.
						// The first entry for each day count is kept and later ones are removed
						// from boundles itself, with i-- so the element shifted into slot i is
						// checked too. For example, days 3, 3, 7 give dayCounts [3, 7] and a label
						// ending in "(3/7天)".
						List<Integer> dayCounts = new ArrayList<>();
						for (int i = 0; i < boundles.size(); i++) {
							Integer dayCount = Integer.parseInt(boundles.get(i).getDays());
							if (!dayCounts.contains(dayCount)) {
								dayCounts.add(dayCount);
							} else {
								boundles.remove(i);
								i--;
							}
						}
						// For example, key "0" with days 1 and 3 gives "大包多天上网套餐(1/3天)".
						labelText = getSubGroupTitle(title) + "(";
						for (int i = 0; i < dayCounts.size(); i++) {
							labelText += dayCounts.get(i) + (i == dayCounts.size() - 1 ? "天)" : "/");
						}
					} catch (Exception e) {
						labelText = getSubGroupTitle(title);
					}
					MealItem mealItem = new MealItem();
					// The list has already had duplicate day counts removed, so the serialized
					// JSON holds one bundle per day count.
					mealItem.boundleJson = new Gson().toJson(boundles);
					mealItem.label = labelText;
					group.items.add(mealItem);
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(List<MultiBoundleEntity> boundles) {
			// Runs on the main thread. addDayPlanView comes first so the day-plan group sits above
			// the bundle groups in hotList.
			if (country != null) {
				super.onPostExecute(boundles);
				addDayPlanView();

				if (groups != null && groups.size() > 0) {
					PriceMealAdapter adapter = new PriceMealAdapter(getApplicationContext(), groups);
					adapter.setOnItemClick(new IpriceMealAdapter() {
						@Override
						public void onItemClick(View view, int groupIndex, int childIndex) {
							// Maps the clicked indices back into groups and opens
							// MultiBoundleActivity with that row's JSON as the "boundle" extra.
							MealItem item = groups.get(groupIndex).items.get(childIndex);
							String boundle = item.boundleJson;
							Intent intent = new Intent(mContext, MultiBoundleActivity.class);
							intent.putExtra("boundle", boundle);
							mContext.startActivity(intent);
						}
					});
					adapter.setView(hotList);
				}
				if (productListResponse !=null && productListResponse.getProductinfo().size()>0){
					datas.addAll(productListResponse.getProductinfo());
				}

				// boundles is always null here because doInBackground returns null, so this logs
				// 0.
				Log.debug(TAG, "boundle.size()=" + (boundles == null ? 0 : boundles.size()));
				// Starts the network stage only after the local groups are in hotList, so the
				// package rows come after them.
				queryCountryPackageList();
			}
		}

		/**
		 * Maps a bundle type to its group title; "2" and "5" share a title, and unknown types give
		 * "其它".
		 */
		private String getGroupTitle(String type) {
			String titleText = "其它";
			if ("2".equals(type) || "5".equals(type)) {
				titleText = "港澳台通用套餐";
			} else if ("0".equals(type)) {
				titleText = "大包多天套餐";
			} else if ("1".equals(type)) {
				titleText = "欧洲多国通用套餐";
			} else if ("3".equals(type)) {
				titleText = "南美行15国通用套餐";
			} else if ("4".equals(type)) {
				titleText = "一带一路18国通用套餐";
			} else {
				titleText = "其它";
			}
			return titleText;
		}

		/*
		 * 0.	大包多天
		 * 1.	多国包多天上网
		 * 2.	港澳台上网通话
		 * 3.	南美行上网
		 *4.	一带一路上网
		 * 5.	港澳台上网
		 */
		private String getSubGroupTitle(String type) {
			String titleText = "其它";
			if ("0".equals(type)) {
				titleText = "大包多天上网套餐";
			} else if ("1".equals(type)) {
				titleText = "多国包多天上网套餐";
			} else if ("2".equals(type)) {
				titleText = "港澳台上网通话套餐";
			} else if ("3".equals(type)) {
				titleText = "南美行上网套餐";
			} else if ("4".equals(type)) {
				titleText = "一带一路上网套餐";
			} else if ("5".equals(type)) {
				titleText = "港澳台上网套餐";
			} else {
				titleText = "其它";
			}
			return titleText;
		}

	}
	
	/**
	 * addDayPlanView is called from several success and failure paths. This flag flips to true on
	 * the first call that adds the group, so the group appears at most once.
	 */
	private boolean alreadyAddDayPlanView = false;
	
	private void addDayPlanView() {
		// Also needs the price adapter and a data plan. With no data plan, nothing is added and
		// the flag stays false.
		if(adapter != null && adapter.priceEntity.hasDataPlan()&& !alreadyAddDayPlanView){
			alreadyAddDayPlanView = !alreadyAddDayPlanView;
			String dayPlanText = Formatter.formatUpToFourDecimals(adapter.priceEntity.getRoaming_top_price());
			ArrayList<MealGroup> groups = new ArrayList<PriceActivity.MealGroup>();
			MealGroup dayPlan = new MealGroup();
			dayPlan.title = getString(R.string.text_day_discount);
			dayPlan.items = new ArrayList<PriceActivity.MealItem>();
			MealItem item = new MealItem();
			// Locale.US keeps the format independent of the device locale; the formatted top price
			// goes into the text_casual pattern.
			item.label = String.format(Locale.US, getString(R.string.text_casual), dayPlanText);
			dayPlan.items.add(item);
			
			groups.add(dayPlan);
			
			PriceMealAdapter adapter = new PriceMealAdapter(this.getApplicationContext(), groups);
			adapter.setItemText(getString(R.string.text_more_details));
			adapter.setView(hotList);
			// Registered after setView, which still works because the row reads the listener when
			// clicked. The click starts an implicit intent by action string.
			adapter.setOnItemClick(new IpriceMealAdapter() {
				@Override
				public void onItemClick(View view, int groupIndex, int childIndex) {
					Intent it = new Intent("action.com.cmi.jegotrip.TRAFFIC_PACKAGE_INTRODUCTION");
					startActivity(it);
				}
			});
		}
	}

	/**
	 * Copies the activity's product list off the main thread and adds country names from the local
	 * database.
	 */
	private class PackageLoadTask extends AsyncTask<Void, Void, ProductListResponse>{

		@Override
		protected void onPostExecute(ProductListResponse productListResponse) {
			super.onPostExecute(productListResponse);
			// A null result means the copy failed. The day plan and any products already in datas
			// are still shown.
			if (productListResponse != null){
				addCountryPackageList(productListResponse);
			} else {
			    addDayPlanView();
			    setAdapter();
			}
		}

		@Override
		protected ProductListResponse doInBackground(Void... params) {
			return loadPackages();
		}

		protected ProductListResponse loadPackages() {
			ProductListResponse mResponse;
			try {
				mResponse = new ProductListResponse();
				// Reads the activity's productListResponse, which the Volley callback sets before
				// it starts this task. If that field is null, the catch below returns null.
				mResponse.setMsgid(PriceActivity.this.productListResponse.getMsgid());
				mResponse.setPageindex(PriceActivity.this.productListResponse.getPageindex());
				mResponse.setPagesize(PriceActivity.this.productListResponse.getPagesize());
				mResponse.setRetcode(PriceActivity.this.productListResponse.getRetcode());
				mResponse.setTotal(PriceActivity.this.productListResponse.getTotal());
				List<ProductListResponse.ProductinfoEntity> productinfo = new ArrayList<>();
				for (ProductListResponse.ProductinfoEntity entity :PriceActivity.this.productListResponse.getProductinfo()
				) {
					ProductListResponse.ProductinfoEntity mProductinfoEntity = new ProductListResponse.ProductinfoEntity();
					mProductinfoEntity.setCost(entity.getCost());
					mProductinfoEntity.setProductid(entity.getProductid());
					mProductinfoEntity.setCountrycode(entity.getCountrycode());
					mProductinfoEntity.setNoofday(entity.getNoofday());
					mProductinfoEntity.setPhoto(entity.getPhoto());
					mProductinfoEntity.setCurrencycode(entity.getCurrencycode());
					mProductinfoEntity.setStartdate(entity.getStartdate());
					mProductinfoEntity.setProducttype(entity.getProducttype());
					mProductinfoEntity.setEnddate(entity.getEnddate());
					mProductinfoEntity.setTotalmb(entity.getTotalmb());
					mProductinfoEntity.setProductname(entity.getProductname());
					mProductinfoEntity.setStock(entity.getStock());
					mProductinfoEntity.setOperatorname(entity.getOperatorname());
					// Looks up the country by telephone code with a "+" prefix, for example
					// countrycode "81" becomes "+81". With no match, the name is "未知地区" and the id
					// is "-1".
					RoamingCountryEntity roamingCountryEntity = mQuery.queryCountryByTelCode("+"+ entity.getCountrycode());
					mProductinfoEntity.setCountryname(roamingCountryEntity == null ? "未知地区" : roamingCountryEntity.getCountry_cname());
					mProductinfoEntity.setCountryid(roamingCountryEntity == null ? "-1":roamingCountryEntity.getCountry_id());
					mProductinfoEntity.setSign_photo(entity.getSign_photo());
					mProductinfoEntity.setIs_popular("0");
					productinfo.add(mProductinfoEntity);
				}
				mResponse.setProductinfo(productinfo);

			} catch (Exception e) {
				e.printStackTrace();
				Log.e(TAG, e.getMessage());
				return null;
			}
			return mResponse;
		}

	}
		/**
		 * Success path after PackageLoadTask: it adds the day plan if it is still pending, appends
		 * the products to datas, then renders them.
		 */
		private void addCountryPackageList(ProductListResponse productListResponse) {
		addDayPlanView();
			if (productListResponse != null && productListResponse.getProductinfo() != null) {
                if (productListResponse.getProductinfo().size() > 0) {
				    datas.addAll(productListResponse.getProductinfo());
			    }
			}
			setAdapter();
	}

	private void queryCountryPackageList() {
        // Without a telephone area code, no request is sent and only the day plan and products
        // already in datas are shown.
        if (TextUtils.isEmpty(mCountryEntity.getTel_area_code())) {
            addDayPlanView();
            setAdapter();
            return;
        }
		JSONObject requestBody = RequestData.buildCountryRequest(mCountryEntity.getTel_area_code());
		Log.debug(TAG, "Posting to:");
		Log.debug(TAG, JegoTripApi.PRODUCT_LIST_URL);
		Log.debug(TAG, requestBody + "");
		JsonObjectRequest productListRequest = new JsonObjectRequest(Request.Method.POST,
				JegoTripApi.PRODUCT_LIST_URL, requestBody, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject result) {
				Log.debug(TAG, "result:" + result);
				// Success requires retcode "0"; any other reply falls back the same way as a
				// network error.
				if (result != null && result.optString("retcode").equals("0")) {
                    productListResponse = ProductListResponse.fromJson(result.toString());
                    // no products: show the full price list
                    if (productListResponse.getProductinfo().size() <= 0) {
                        initialExpandPriceList();
                    }
					new PackageLoadTask().execute();
				} else {
				    addDayPlanView();
                    setAdapter();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.debug("Result error", error + "");
				addDayPlanView();
				setAdapter();
			}
		});
		// Sent on the app-wide Volley queue; Volley delivers the listener callbacks on the main
		// thread, so they can touch views.
		SysApplication.getInstance().getRequestQueue().add(productListRequest);
	}

	/**
	 * Appends one view per product after everything already in hotList and does not clear it
	 * first; with datas empty it adds nothing.
	 */
	private void setAdapter() {
		if (datas != null && datas.size() > 0) {
			countryTrafficPackageAdapter = new CountryTrafficPackageAdapter(PriceActivity.this,
					datas);
			for (int i = 0; i < countryTrafficPackageAdapter.getCount(); i++) {
				hotList.addView(countryTrafficPackageAdapter.getView(i, null, hotList));
			}
		}
	}
}
