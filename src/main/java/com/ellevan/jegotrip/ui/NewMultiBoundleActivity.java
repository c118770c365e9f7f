/*
 * Shows the detail page for a multi-day roaming data bundle that arrives in the intent as a
 * PriceMultiBoundlBean, and lets the user open the online-service web page or a purchase dialog.
 * onCreate binds the views, then initView parses the bean's click-extra JSON into bundle entries
 * and reads the bundle type string. That type picks the header texts, attribute rows, opening
 * instructions and the per-row SMS code through a chain of if/else lookup methods. BundleAdapter
 * draws one row per entry, and the same entry list feeds TrafficDialog on purchase.
 * BundleDetailTask, when started, builds price and country rows in the background; onDestroy
 * cancels it if it is still running.
 */
package com.ellevan.jegotrip.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.CountryAreaEntity;
import com.ellevan.jegotrip.entity.MultiBoundleEntity;
import com.ellevan.jegotrip.entity.PriceMultiBoundlBean;
import com.ellevan.jegotrip.entity.RoamingCountryEntity;
import com.ellevan.jegotrip.util.FileUtils;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.UMPagesUtil;
import com.ellevan.jegotrip.util.WoXingQueryViews;
import com.ellevan.jegotrip.view.TrafficDialog;
import com.ellevan.jegotrip.view.swipemenulistview.AreaListview;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 套餐列表，展示多个套餐,实现购买套餐的作用。
 */
public class NewMultiBoundleActivity extends BaseActionBarActivity implements
		android.view.View.OnClickListener {
	private String TAG = "NewMultiBoundleActivity";
	private Context mContext;
	/**
	 * Set in initView from the bean. It holds a numeric string from "0" to "13" that keys every
	 * text lookup below and the SMS code of each adapter row. Any other value, or null, falls
	 * through to each lookup's default branch.
	 */
	private String bandle_type;// 套餐类型
	@Bind(R.id.tv_product_attribute2)
	TextView attribute2Text;
	@Bind(R.id.tv_product_attribute3)
	TextView attribute3Text;
	@Bind(R.id.tv_product_attribute4)
	TextView attribute4Text;
	@Bind(R.id.ll_product_attribute)
	LinearLayout attributeLayout;
	@Bind(R.id.tv_product_attribute5)
	TextView attribute5Text;
	@Bind(R.id.package_detail_toolbar)
	public Toolbar mToolbar;
	@Bind(R.id.package_name_area)
	public TextView mPackageName;
	@Bind(R.id.package_type_area)
	public TextView getmPackageType;
	@Bind(R.id.product_name)
	public TextView mProductName;
	@Bind(R.id.product_type)
	public TextView mProductType;
	@Bind(R.id.package_money)
	public TextView getmProductMoney;
	@Bind(R.id.product_listview)
	public AreaListview mProductListView;
	@Bind(R.id.buy_msg)
	public TextView mBuyMsg;
	@Bind(R.id.kefu)
	public LinearLayout mKeFu;
	@Bind(R.id.place_order_1)
	public TextView mBuying;
	@Bind(R.id.pic_help_guide)
	public RelativeLayout mPicGuide;
	@Bind(R.id.buy_need_knows)
	public TextView mTvOpenNote;
	/**
	 * Parsed from the bean's click-extra JSON in initView and shared by the adapter, the purchase
	 * dialog and BundleDetailTask. It is null when that JSON is null or empty.
	 */
	private List<MultiBoundleEntity> mBandleEntys;
	private RoamingCountryEntity countryEntity;
	/**
	 * 激活说明图片链接
	 * */
	@OnClick(R.id.pic_help_guide)
	void activate() {
		// Depends on mContext, which initView sets, so this handler only works once onCreate has
		// run.
		Intent intent = new Intent(mContext, ActivateImageActivity.class);
		startActivity(intent);
	}

	/**
	 * Created in initView from mContext.
	 */
	private WoXingQueryViews woXingQueryViews;
	private PriceMultiBoundlBean priceMultiBoundlBean;
	/**
	 * Only read in onDestroy, to cancel the task if it is still running.
	 */
	private BundleDetailTask collectTask;
    /**
     * Handles the two views that onCreate registers by hand: kefu and place_order_1.
     */
    @Override
    public void onClick(View v) {
    	switch (v.getId()) {
		case R.id.kefu:
			Intent intent = new Intent(this,TransWebViewActivity.class);
			// The start type tells TransWebViewActivity which page to open.
			intent.putExtra("webview_starttype", TransWebViewActivity.TYPE_ONLINE_SERVICE);
			startActivity(intent);
			break;
		case R.id.place_order_1:
              // Without a network the user gets a toast and no dialog opens.
              if (!SysApplication.getNetUtil().isNetworkAvailable()) {
            	  Toast.makeText(mContext, R.string.cannot_connect_network,
							Toast.LENGTH_SHORT).show();
            	  return;
              }
				// Logs 0 for a null list, so this log line cannot throw.
				Log.d(TAG, "trafficDialog mBandleEntys "+(mBandleEntys == null ? 0 : mBandleEntys.size()));
				// Without bundle entries the dialog has nothing to offer, so it is not opened.
				if (mBandleEntys == null || mBandleEntys.isEmpty()) {
					return;
				}
				// The dialog receives the same list the adapter shows, so every option it offers
				// matches a visible row.
				TrafficDialog trafficDialog = new TrafficDialog(mContext, mBandleEntys);
				trafficDialog.show();
			  break;
		}
    	
    }
    

	@Override
	protected void onResume() {
		super.onResume();
		// Starts the analytics page record; onPause ends it with the same key and title, so the
		// timed span covers only the time the page is visible.
		UMPagesUtil.onPageStart(mContext, "E_ROAM_DETAIL", getString(R.string.E_ROAM_DETAIL));
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		UMPagesUtil.onPageEnd(mContext, "E_ROAM_DETAIL", getString(R.string.E_ROAM_DETAIL));
	}
	/**
	 * Order matters: setContentView, then ButterKnife.bind, then initView, because initView writes
	 * to the bound view fields.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_traffic_package_new);
		Log.d(TAG, "onCreat()");
		ButterKnife.bind(this);
		// Kept separately from mPriceItemData, which is read from the same extra in initView.
		// getSmsOpenWay reads the country abbreviation from this copy for type "0".
		priceMultiBoundlBean = (PriceMultiBoundlBean) getIntent().getSerializableExtra("PriceMultiBoundlBean");
		Log.d(TAG, "priceMultiBoundlBean : " + priceMultiBoundlBean);
		initView();
		/**
		 * 注册监听事件
		 * */
		findViewById(R.id.kefu).setOnClickListener(this);
		// The kefu and place_order_1 clicks are sent to this activity's onClick; ButterKnife wires
		// only pic_help_guide.
		findViewById(R.id.place_order_1).setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		// Cancels only a running task, with interruption. Each loop in doInBackground checks
		// isCancelled, so the work stops at its next check.
		if(collectTask!=null && collectTask .getStatus() == AsyncTask.Status.RUNNING) {
			collectTask.cancel(true);
        }
		super.onDestroy();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up arrow behaves like the back key. Other items go to the superclass, and its result
		// is returned.
		boolean handled = true;
		if(item.getItemId() == android.R.id.home) {
			onBackPressed();
		} else {
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	private void initView() {
		// Must be set first, because getProductAttribute loads drawables through mContext.
		mContext = this;
		// The field the rest of the class reads for the bundle type, the day text and the total
		// price.
		mPriceItemData = (PriceMultiBoundlBean) getIntent()
				.getSerializableExtra("PriceMultiBoundlBean");//表格选择项目
		// The extra info is a JSON array of MultiBoundleEntity. The TypeToken makes Gson build an
		// ArrayList of entities instead of generic maps.
		String clickExtraInfo = mPriceItemData.getClickExtraInfo();
		mBandleEntys = new Gson().fromJson(clickExtraInfo,
				new TypeToken<ArrayList<MultiBoundleEntity>>(){}.getType());
		Log.d(TAG, "mPriceItemData = "+mPriceItemData);
		if (mPriceItemData != null) {
			// Every lookup compares with a literal on the left, as in "0".equals(type), so a null
			// type never throws there and lands in the default branch.
			bandle_type = mPriceItemData.getType();
		} else {
			Log.d(TAG, "mBandleEntys is null");
		}
		getProductAttribute(bandle_type);
		woXingQueryViews = new WoXingQueryViews(mContext);
		
		setSupportActionBar(mToolbar);
		// setDisplayOptions with only DISPLAY_HOME_AS_UP replaces all display options, so the
		// title is hidden and just the up arrow shows; a tap on it reaches onOptionsItemSelected
		// as android.R.id.home.
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);
		mPackageName.setText(getItemName(bandle_type));
		mProductName.setText(getProductName(bandle_type));

		// The day count is shown with 天套餐 appended; a show content of 7 displays 7天套餐.
		getmPackageType.setText(this.mPriceItemData.getShowContent()+"天套餐");
		getmProductMoney.setText(mPriceItemData.getAllPrice());
		mBuyMsg.setText(getProductOpenway(bandle_type));
		mTvOpenNote.setText(getOpenNote(bandle_type));
		// The toolbar takes focus at start, so initial focus lands on it rather than on a view
		// further down.
		mToolbar.setFocusable(true);
		mToolbar.setFocusableInTouchMode(true);
		mToolbar.requestFocus();
		// A null entry list gives an empty list view, because the adapter's getCount returns 0.
		BundleAdapter adapter = new BundleAdapter(mContext, mBandleEntys);
		mProductListView.setAdapter(adapter);
	}

	/**
	 * Fills the attribute rows by type. Type "0" sets only attribute2, shows attribute5 and hides
	 * the layout. Types 6 to 10 put the no-refund text with its icon on attribute3 and hide
	 * attribute4. Types 1, 4, 5, 11, 12 and 13 put it on attribute4. Type "3", and any unknown or
	 * null type, changes nothing, so the layout's own defaults stay.
	 */
	private void getProductAttribute(String bandleType) {
		if ("0".equals(bandleType)) {
			attribute2Text.setText(getString(R.string.msg_buy_traffic));
			attributeLayout.setVisibility(View.GONE);
			attribute5Text.setVisibility(View.VISIBLE);
		} else if ("1".equals(bandleType)) {
			attribute2Text.setText("欧洲多地通用");
			attributeLayout.setVisibility(View.VISIBLE);
			attribute5Text.setVisibility(View.GONE);
			attribute3Text.setText(getString(R.string.msg_buy_traffic));
			attribute4Text.setText("不支持申请退款");
			// setCompoundDrawables draws a drawable at its bounds, so the bounds must be set
			// first; otherwise the icon has zero size.
			Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.no_2x);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			attribute4Text.setCompoundDrawables(drawable, null, null, null);
			attribute4Text.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.margin_5));
		} else if ("2".equals(bandleType)) {
			attribute2Text.setText("一次办理三地通用");
			attributeLayout.setVisibility(View.VISIBLE);
			attribute5Text.setVisibility(View.VISIBLE);
			attribute3Text.setText("含语音套餐");
			attribute4Text.setText(getString(R.string.msg_buy_traffic));
			// The cast needs attributeLayout's parent to be a LinearLayout. Calling
			// setLayoutParams again makes the new bottom margin take effect.
			LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) attributeLayout.getLayoutParams();
			ll.bottomMargin = getResources().getDimensionPixelSize(R.dimen.margin_5);
			attributeLayout.setLayoutParams(ll);
		} else if ("3".equals(bandleType)) {
			// 该类型无需设置属性
		} else if ("4".equals(bandleType)) {
			attribute2Text.setText("一带一路多地通用");
			attributeLayout.setVisibility(View.VISIBLE);
			attribute5Text.setVisibility(View.GONE);
			attribute3Text.setText(getString(R.string.msg_buy_traffic));
			attribute4Text.setText("不支持申请退款");
			Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.no_2x);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			attribute4Text.setCompoundDrawables(drawable, null, null, null);
			attribute4Text.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.margin_5));
		} else if ("5".equals(bandleType)) {
			attribute2Text.setText("一次办理三地通用");
			attributeLayout.setVisibility(View.VISIBLE);
			attribute5Text.setVisibility(View.GONE);
			attribute3Text.setText(getString(R.string.msg_buy_traffic));
			attribute4Text.setText("不支持申请退款");
			Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.no_2x);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			attribute4Text.setCompoundDrawables(drawable, null, null, null);
			attribute4Text.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.margin_5));
		} else if ("6".equals(bandleType)) {
			attribute2Text.setText(getString(R.string.msg_buy_traffic));
			attributeLayout.setVisibility(View.VISIBLE);
			attribute5Text.setVisibility(View.GONE);
			attribute3Text.setText("不支持申请退款");
			// For these types attribute4 is hidden and the no-refund text and icon move up to
			// attribute3.
			attribute4Text.setVisibility(View.GONE);
			Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.no_2x);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			attribute3Text.setCompoundDrawables(drawable, null, null, null);
			attribute3Text.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.margin_5));
		} else if ("7".equals(bandleType)) {
			attribute2Text.setText(getString(R.string.msg_buy_traffic));
			attributeLayout.setVisibility(View.VISIBLE);
			attribute5Text.setVisibility(View.GONE);
			attribute3Text.setText("不支持申请退款");
			attribute4Text.setVisibility(View.GONE);
			Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.no_2x);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			attribute3Text.setCompoundDrawables(drawable, null, null, null);
			attribute3Text.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.margin_5));
		} else if ("8".equals(bandleType)) {
			attribute2Text.setText(getString(R.string.msg_buy_traffic));
			attributeLayout.setVisibility(View.VISIBLE);
			attribute5Text.setVisibility(View.GONE);
			attribute3Text.setText("不支持申请退款");
			attribute4Text.setVisibility(View.GONE);
			Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.no_2x);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			attribute3Text.setCompoundDrawables(drawable, null, null, null);
			attribute3Text.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.margin_5));
		} else if ("9".equals(bandleType)) {
			attribute2Text.setText(getString(R.string.msg_buy_traffic));
			attributeLayout.setVisibility(View.VISIBLE);
			attribute5Text.setVisibility(View.GONE);
			attribute3Text.setText("不支持申请退款");
			attribute4Text.setVisibility(View.GONE);
			Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.no_2x);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			attribute3Text.setCompoundDrawables(drawable, null, null, null);
			attribute3Text.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.margin_5));
		} else if ("10".equals(bandleType)) {
			attribute2Text.setText(getString(R.string.msg_buy_traffic));
			attributeLayout.setVisibility(View.VISIBLE);
			attribute5Text.setVisibility(View.GONE);
			attribute3Text.setText("不支持申请退款");
			attribute4Text.setVisibility(View.GONE);
			Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.no_2x);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			attribute3Text.setCompoundDrawables(drawable, null, null, null);
			attribute3Text.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.margin_5));
		} else if ("11".equals(bandleType)) {
			attribute2Text.setText("北美多地通用");
			attributeLayout.setVisibility(View.VISIBLE);
			attribute5Text.setVisibility(View.GONE);
			attribute3Text.setText(getString(R.string.msg_buy_traffic));
			attribute4Text.setText("不支持申请退款");
			Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.no_2x);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			attribute4Text.setCompoundDrawables(drawable, null, null, null);
			attribute4Text.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.margin_5));
		} else if ("12".equals(bandleType)) {
			attribute2Text.setText("大洋洲多地通用");
			attributeLayout.setVisibility(View.VISIBLE);
			attribute5Text.setVisibility(View.GONE);
			attribute3Text.setText(getString(R.string.msg_buy_traffic));
			attribute4Text.setText("不支持申请退款");
			Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.no_2x);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			attribute4Text.setCompoundDrawables(drawable, null, null, null);
			attribute4Text.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.margin_5));
		} else if ("13".equals(bandleType)) {
			attribute2Text.setText("欧洲多地通用");
			attributeLayout.setVisibility(View.VISIBLE);
			attribute5Text.setVisibility(View.GONE);
			attribute3Text.setText(getString(R.string.msg_buy_traffic));
			attribute4Text.setText("不支持申请退款");
			Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.no_2x);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			attribute4Text.setCompoundDrawables(drawable, null, null, null);
			attribute4Text.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.margin_5));
		}
	}

	/**
	 * Product title for mProductName, with 其它 for unknown or null types. It shares keys with
	 * getItemName but gives different text for types 0, 1, 2, 4 and 5.
	 */
	private String getProductName(String bandleType) {
		String product_name;
		if ("0".equals(bandleType)) {
			product_name = "大包多天优惠套餐";
		} else if ("1".equals(bandleType)) {
			product_name = "多国包多天优惠套餐";
		} else if ("2".equals(bandleType)) {
			product_name = "港澳台三地畅游包";
		} else if ("3".equals(bandleType)) {
			product_name = "南美行上网套餐";
		} else if ("4".equals(bandleType)) {
			product_name = "一带一路多国流量包";
		} else if ("5".equals(bandleType)) {
			product_name = "港澳台三地流量包";
		} else if ("6".equals(bandleType)) {
			product_name = "日本流量包";
		} else if ("7".equals(bandleType)) {
			product_name = "韩国流量包";
		} else if ("8".equals(bandleType)) {
			product_name = "阿联酋流量包";
		} else if ("9".equals(bandleType)) {
			product_name = "沙特流量包";
		} else if ("10".equals(bandleType)) {
			product_name = "斯里兰卡流量包";
		} else if ("11".equals(bandleType)) {
			product_name = "北美多国流量包";
		} else if ("12".equals(bandleType)) {
			product_name = "大洋洲多国流量包";
		} else if ("13".equals(bandleType)) {
			product_name = "欧洲多国流量包";
		} else {
			product_name = "其它";
		}
		return product_name;
	}

	/**
	 * Header text for mPackageName; unknown or null types give 其它.
	 */
	private String getItemName(String bandle_type) {
		String item_name = "";
		if ("0".equals(bandle_type)) {
			item_name = "大包多天上网套餐";
		} else if ("1".equals(bandle_type)) {
            item_name = "多国包多天上网套餐";
		} else if ("2".equals(bandle_type)) {
			item_name = "港澳台上网通话套餐";
		} else if ("3".equals(bandle_type)) {
			item_name = "南美行上网套餐";
		} else if ("4".equals(bandle_type)) {
			item_name = "一带一路上网套餐";
		} else if ("5".equals(bandle_type)) {
			item_name = "港澳台上网套餐";
		} else if ("6".equals(bandle_type)) {
			item_name = "日本流量包";
		} else if ("7".equals(bandle_type)) {
			item_name = "韩国流量包";
		} else if ("8".equals(bandle_type)) {
			item_name = "阿联酋流量包";
		} else if ("9".equals(bandle_type)) {
			item_name = "沙特流量包";
		} else if ("10".equals(bandle_type)) {
			item_name = "斯里兰卡流量包";
		} else if ("11".equals(bandle_type)) {
			item_name = "北美多国流量包";
		} else if ("12".equals(bandle_type)) {
			item_name = "大洋洲多国流量包";
		} else if ("13".equals(bandle_type)) {
			item_name = "欧洲多国流量包";
		} else {
			item_name = "其它";
		}
		return item_name;
	}

	/**
	 * Row label used by BundleDetailTask's price rows. Type "2" with days "5" gives 5天畅游包, type
	 * "3" or "4" gives 5天多国流量包, and type "0" falls to the default, 5天流量包. A switch on a null
	 * String throws NullPointerException, so the type must be non-null here.
	 */
	private String getProductName(String bandle_type, String days) {
		String product_name = "";
		switch (bandle_type) {
		case "2"://港澳台畅游包
			product_name = days+"天畅游包";
			break;
		case "1":
			product_name = days+"天套餐";
			break;
		case "3":
		case "4":
			product_name = days+"天多国流量包";
			break;
			
		default:
			product_name = days+"天流量包";
			break;
		}
		return product_name;
	}

	/**
	 * Builds each row's SMS code as a per-type prefix plus the day count; type "6" with days "3"
	 * gives GMJPL3, and types 1 and 13 share the same prefix. Type "0" puts the bean's country
	 * abbreviation between GM and L, and yields null if priceMultiBoundlBean is null. Unknown
	 * types give just GM.
	 */
	private String getSmsOpenWay(String bandle_type, String days) {
		String code = null;
		if ("0".equals(bandle_type)) {
			if (null != priceMultiBoundlBean) {
				 code = "GM" + priceMultiBoundlBean.getCountry_ab() + "L"
							+ days;
			}
		} else if ("1".equals(bandle_type)) {
			 code = "GMEUL" + days;//欧洲多地通用
		} else if ("2".equals(bandle_type)) {
			 code = "GMDZHY" + days;
		} else if ("3".equals(bandle_type)) {
			 code = "GMAYX" + days;
		} else if ("4".equals(bandle_type)) {
			 code = "GMYDYLL" + days;
		} else if ("5".equals(bandle_type)) {
			 code = "GMDZHL" + days;
		} else if ("6".equals(bandle_type)) {
			 code = "GMJPL" + days;
		} else if ("7".equals(bandle_type)) {
			 code = "GMKRL" + days;
		} else if ("8".equals(bandle_type)) {
			 code = "GMAEL" + days;
		} else if ("9".equals(bandle_type)) {
			 code = "GMSAL" + days;
		} else if ("10".equals(bandle_type)) {
			 code = "GMLKL" + days;
		} else if ("11".equals(bandle_type)) {
			 code = "GMNAL" + days;
		} else if ("12".equals(bandle_type)) {
			 code = "GMOAL" + days;
		} else if ("13".equals(bandle_type)) {
			 code = "GMEUL" + days;
		} else {
			code = "GM";
		}
		return code;
	}

	/**
	 * Instruction text for mBuyMsg; unknown or null types give an empty string.
	 */
	private String getProductOpenway(String bandle_type) {
		String strOpen = "";
		if ("0".equals(bandle_type)) {
			strOpen = "发送“GM + 两位国家字母代码 + L + 天数”到10086获取产品名称及办理指令，根据提示回复。";
		} else if ("1".equals(bandle_type)) {
			strOpen = "发送“GMEUL7”到10086获取产品名称及办理指令，根据提示回复。";
		} else if ("2".equals(bandle_type)) {
			strOpen = "发送“GMDZHY + 天数”到10086获取产品名称及办理指令，根据提示回复即可。";
		} else if ("3".equals(bandle_type)) {
			strOpen = "发送“GMAYX”到10086获取产品名称及办理指令，根据提示回复。";
		} else if ("4".equals(bandle_type)) {
			strOpen = "发送“GMYDYLL + 天数”到10086获取产品名称及办理指令，根据提示回复。";
		} else if ("5".equals(bandle_type)) {
			strOpen = "发送“GMDZHL + 天数”到10086获取产品名称及办理指令，根据提示回复。";
		} else if ("6".equals(bandle_type)) {
			strOpen = "发送“GMJPL + 天数”到10086获取产品名称及办理指令，根据提示回复。";
		} else if ("7".equals(bandle_type)) {
			strOpen = "发送“GMKRL + 天数”到10086获取产品名称及办理指令，根据提示回复。";
		} else if ("8".equals(bandle_type)) {
			strOpen = "发送“GMAEL + 天数”到10086获取产品名称及办理指令，根据提示回复。";
		} else if ("9".equals(bandle_type)) {
			strOpen = "发送“GMSAL + 天数”到10086获取产品名称及办理指令，根据提示回复。";
		} else if ("10".equals(bandle_type)) {
			strOpen = "发送“GMLKL + 天数”到10086获取产品名称及办理指令，根据提示回复。";
		} else if ("11".equals(bandle_type)) {
			strOpen = "发送“GMNAL + 天数”到10086获取产品名称及办理指令，根据提示回复。";
		} else if ("12".equals(bandle_type)) {
			strOpen = "发送“GMOAL + 天数”到10086获取产品名称及办理指令，根据提示回复。";
		} else if ("13".equals(bandle_type)) {
			strOpen = "发送“GMEUL + 天数”到10086获取产品名称及办理指令，根据提示回复。";
		}
		return strOpen;
	}

	/**
	 * Returns the same fixed note whatever type is passed.
	 */
	private String getOpenNote(String bandle_type) {
		String strNotes = "*需要开通国际与港澳台数据漫游功能（如您尚未开通，则办理时会先收到短信提示开通）\n*办理结束将会以短信形式进行通知\n*您可以在办理成功后的180天内使用该套餐\n";
		return strNotes;
	}
	

	/**
	 * Set in initView before anything reads it.
	 */
	private PriceMultiBoundlBean mPriceItemData;

	/**
	 * List adapter over bundle entries. Each row caches its three TextViews in an ItemViewHolder
	 * stored in the view's tag, so a recycled row skips findViewById.
	 */
	private class BundleAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<MultiBoundleEntity> entities;

		@Override
		public Object getItem(int position) {
			return getEntity(position);
		}

		public BundleAdapter(Context context, List<MultiBoundleEntity> items) {
			inflater = (LayoutInflater) context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			entities = items;
		}

		@Override
		public int getCount() {
			// A null list counts as empty, which also keeps getView from being called on it.
			return (entities == null) ? 0 : entities.size();
		}

		public MultiBoundleEntity getEntity(int position) {
			return (entities == null) ? null : entities.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemViewHolder holder;
			// Inflating with the parent but attachToRoot false gives the row the list's layout
			// params while letting the ListView attach it.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.boundle_big_area_item_new, parent, false);
				holder = new ItemViewHolder();
				holder.nameText = (TextView) convertView
						.findViewById(R.id.country_name);
				holder.msgText = (TextView) convertView
						.findViewById(R.id.buy_msg);
				holder.priceText = (TextView)convertView.findViewById(R.id.tv_product_price);
				convertView.setTag(holder);
			} else {
				holder = (ItemViewHolder) convertView.getTag();
			}

			// A row reads days + 天 + flux + an optional minutes suffix; flux "0" becomes 无限流量.
			// Days "5", flux "1GB" and entity type "2" give 5天1GB + 50分钟通话. Minutes follow the
			// entity's own type, while the SMS code follows the activity's bandle_type.
			MultiBoundleEntity item = entities.get(position);
			if (item != null) {
				String flux = item.getFlux();
				String minutes = getMinutes(item.getBandle_type(),item.getDays());
				String minutesStr = TextUtils.isEmpty(minutes)?"":" + "+minutes+"分钟通话";
				if (item.getFlux().equals("0"))
				{
					flux = "无限流量";
				}
				flux = item.getDays() + "天" + flux + minutesStr;
				String smsOpenway = getSmsOpenWay(bandle_type, item.getDays());
				holder.nameText.setText(flux);
				holder.msgText.setText(smsOpenway);
				holder.priceText.setText(item.getPrice()+"元");
			} else {
				Log.d(TAG, "MultiBoundleEntity item is null！");
				holder.nameText.setText("");
				holder.msgText.setText("");
			}
			return convertView;
		}
		/**
		 * Only type "2" has call minutes: days 3, 5 and 7 map to 30, 50 and 100. Any other day
		 * count or type returns null, which getView turns into no suffix. For type "2" the days
		 * must parse as an int.
		 */
		public String getMinutes(String bandle_type ,String days)
		{
			Log.d(TAG, " getMinites  bandleType = "+bandle_type+ "   days = "+days);
			String minutes = null;
			if ("2".equals(bandle_type))
			{
	           // Integer.parseInt throws NumberFormatException on a non-numeric day string.
	           switch (Integer.parseInt(days)) {
				case 3:
					minutes = "30";
					break;
				case 5:
					minutes = "50";
					break;
				case 7:
					minutes = "100";
					break;

				default:
					break;
				}
			}
			return minutes;
		}
	}

	/**
	 * Loads type "0" bundles through WoXingQueryViews off the main thread, then installs a fresh
	 * adapter on the list in onPostExecute.
	 */
	private class BundleListTask extends AsyncTask<Void, Void, List<MultiBoundleEntity>> {
		@Override
		protected List<MultiBoundleEntity> doInBackground(Void... params) {
			return queryBundles(params);
		}

		@Override
		protected void onPostExecute(List<MultiBoundleEntity> result) {
			showBundles(result);
		}
 
		protected List<MultiBoundleEntity> queryBundles(Void... params) {
			return woXingQueryViews.getMultiBoundles("0");
		}

		protected void showBundles(List<MultiBoundleEntity> result) {
			// AsyncTask's own onPostExecute does nothing, so this call only passes the result on.
			super.onPostExecute(result);
			if (result != null && result.size() > 0) {
				// One blank MultiBoundleEntity is appended only when the list has at least two
				// entries: size 1 gives half 0 and no extra row, while size 4 gives half 2 and 5
				// rows.
				int half = result.size() / 2;
				if (half != 0) {
					result.add(new MultiBoundleEntity());
				}
				BundleAdapter adapter = new BundleAdapter(mContext, result);
				mProductListView.setAdapter(adapter);
			}
		}
	}
	/**
	 * The row views BundleAdapter keeps in each row's tag.
	 */
	private class ItemViewHolder {
		public TextView nameText;
		public TextView msgText;
		public TextView priceText;
	}
	// 加载套餐价格及覆盖国家信息
		class BundleDetailTask extends AsyncTask<Void, Void, Void> {
			/**
			 * BundleDetailTask builds priceRows from mBandleEntys, then countryRows and
			 * summaryText from the stored bundle file for its type. The results stay in the task's
			 * fields, and onPostExecute only calls through to super. The task's constructor sets
			 * this type.
			 */
			String bandleType = "";
			Context context;
			ViewGroup parent;
			/**
			 * Two strings per row. For type "0" a row is a country name and its code; for other
			 * types it is a region name and its countries joined with 、.
			 */
			ArrayList<String[]> countryRows= new ArrayList<String[]>();
			String summaryText = "";
			ArrayList<String[]> priceRows= new ArrayList<String[]>();

			public BundleDetailTask(String type, Context context, ViewGroup parent) {
				this.bandleType = type;
				this.context = context;
				this.parent = parent;
			}

			/**
			 * Runs off the main thread and only reads mBandleEntys, which initView sets before any
			 * task could be made.
			 */
			@Override
			protected Void doInBackground(Void... params) {
				/**
				 * 拼装价格行数组
				 * 读取套餐文件，country id 转换 --》country name，拼装国家行数组
				 */
				int i=0;
				// With no entries the task returns before reading any file, leaving both row lists
				// and summaryText empty.
				if (mBandleEntys != null && mBandleEntys.size() > 0) {
					for (i = 0; i < mBandleEntys.size(); i++) {
						// Checked once per entry, so a cancel from onDestroy ends the work early.
						if (isCancelled()) {
				            return null;
				          }
						MultiBoundleEntity item = mBandleEntys.get(i);
							String[] price = new String[3];
							price[0]= getProductName(bandleType, item.getDays());
							price[1]= describeFlux(item.getDays(),item.getFlux());
							// Type "2", days "3", flux "0" and price 20 give the row 3天畅游包 | 不限流量
							// plus a new line with 30分钟免费通话 | ¥ 20.
							price[2]="¥ "+ item.getPrice();
							priceRows.add(price);
					}
				} else {
					Log.d(TAG, "mBandleEntys is null");
					return null;
				}
				// A local instance built on the application context, separate from the activity's
				// field.
				WoXingQueryViews woXingQueryViews = new WoXingQueryViews(getApplicationContext());
				// loadBundles creates its list before any parsing, so it returns an ArrayList even
				// on failure; the cast holds and list has a size to read.
				ArrayList<MultiBoundleEntity> list = (ArrayList<MultiBoundleEntity>) loadBundles(bandleType);
				switch (bandleType) {
				case "0":
					summaryText = describeProduct(bandleType,"","");
					for (int j = 0; j < list.size(); j++) {
						if (isCancelled()) {
				            return null;
				          }
						try {
							//满足条件才取
							MultiBoundleEntity item = list.get(j);
							// An item is skipped when some entry has the same days but a different
							// price; otherwise its country row is added. An item with days 7 at a
							// price differing from an entry with days 7 is dropped.
							boolean findsame = false;
							for (int f = 0; f < mBandleEntys.size(); f++) {
								MultiBoundleEntity entity = mBandleEntys.get(f);
								if (entity.getDays().equals(item.getDays()) && !entity.getPrice().equals(item.getPrice())) {
									findsame  = true;
									break;
								}
							}
							
							if (!findsame) {
								String[] country= {"",""};
								// If the country lookup fails, the exception is caught below and
								// only this item is lost.
								country[0]= woXingQueryViews.getCountryById(item.getCountry_id()).getCountry_cname();
								// The code column takes the item's own abbreviation when present,
								// and falls back to the ISO code from the country table.
								if (TextUtils.isEmpty(item.getCountry_ab()))
								{
									country[1]= woXingQueryViews.getCountryById(item.getCountry_id()).getIso_country_code();
								}else
									country[1]= item.getCountry_ab();
								countryRows.add(country);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
					break;
				default:
			           {
			        	   // If the area asset cannot be read or is empty, no country rows are
			        	   // built and summaryText stays empty.
			        	   ArrayList<CountryAreaEntity> areaList = loadCountryAreas();
							 if (null != areaList && areaList.size()>0)
							 {
								 HashMap<String, StringBuffer> areaMap = new HashMap<String,StringBuffer>();
								 for (i = 0; i < list.size(); i++) {
									// Ids with no country entry are skipped without adding a row.
									RoamingCountryEntity entity = woXingQueryViews.getCountryById(list.get(i).getCountry_id());
									if (null != entity)
									{
										for (int k = 0; k < areaList.size(); k++) {
											try {
												if (isCancelled()) {
										            return null;
										          }
												CountryAreaEntity area = areaList.get(k);
												// This is a substring match on the Chinese name. The
												// break files each country under only the first area
												// whose text contains it.
												if (area.getArea().contains(entity.getCountry_cname())) 
												{
													 StringBuffer areaStr = areaMap.get(area.getName());
													 if (null == areaStr) {
														areaStr = new StringBuffer();
														areaMap.put(area.getName(), areaStr);
													 }
													 // Each name is followed by 、, and the trailing
													 // separator is removed after the loop.
													 areaStr.append(entity.getCountry_cname()).append("、");
													break;
												}
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									}
								}
								// The count passed is list.size(), the number of bundle entries
								// for this type after removing duplicate countries, including any
								// whose country lookup failed.
								summaryText = describeProduct(bandleType,"",list.size()+"");
								for (Map.Entry<String, StringBuffer> items : areaMap.entrySet()) {
									String areaName = items.getKey();
									StringBuffer areaStr = items.getValue();
									if (areaStr.length()>0)
									{
										// Drops the trailing separator, turning A、B、 into A、B.
										areaStr.deleteCharAt(areaStr.length()-1);
									}
									String[] row= {areaName,areaStr.toString()};
									countryRows.add(row);
								}
								//按照地域排序
								Collections.sort(countryRows, new Comparator<String[]>() {
									// HashMap order is unspecified, so rows are sorted by
									// regionRank. Collections.sort is stable, so regions with
									// equal rank keep their map order.
									@Override
									public int compare(String[] o1, String[] o2) {
										return regionRank(o1[0])- regionRank(o2[0]);
									}
								});
							 }
				}
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void aVoid) {
				finishLoading(aVoid);
			}

			/**
			 * Ranks Asia 0, Middle East 1 and Europe 2, so they sort in that order. Any other
			 * region gets 99 and goes last; the ranks are small enough that the subtraction in the
			 * comparator cannot overflow.
			 */
			private int regionRank(String region) {
				switch (region) {
				case "亚洲地区":
					return 0;
				case "欧洲地区":
					return 2;
				case "中东地区":
					return 1;
				default:
					return 99;
				}
				
			} 
			/**
			 * Uses the task's bandleType field, not a parameter. Flux "0" becomes 不限流量. For type
			 * "2", days 3, 5 and 7 add a new line with 30, 50 or 100 free call minutes; other day
			 * counts add nothing.
			 */
			private String describeFlux(String days, String flux) {
				String priceStr = "";
				priceStr = ("0".equals(flux)?"不限" : flux) +"流量";
				String minuteSttr = "";
				switch (bandleType) {
				case "2"://港澳台畅游包
					switch (days) {
					case "3":
						minuteSttr = "30分钟免费通话";
						priceStr += "\n"+minuteSttr;
						break;
					case "5":
						minuteSttr = "50分钟免费通话";
						priceStr += "\n"+minuteSttr;
						break;
					case "7":
						minuteSttr = "100分钟免费通话";
						priceStr += "\n"+minuteSttr;
						break;

					default:
						break;
					}
					break;
					
					default:
						break;
				}
				
				return priceStr;
			}

			protected void finishLoading(Void aVoid) {
				super.onPostExecute(aVoid);
			}

			/**
			 * Reads the whole asset in 1 KB chunks, decodes it with the platform default charset,
			 * and parses it as a JSON array of CountryAreaEntity. Any failure returns null, and
			 * the stream is closed in finally either way.
			 */
			private ArrayList<CountryAreaEntity> loadCountryAreas() {
				AssetManager am = context.getAssets();
				InputStream is = null;
				try {
					is = am.open("country_area.txt");
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					byte[] buffer = new byte[1024];
					int len = -1;
					while ((len = is.read(buffer)) != -1) {
						baos.write(buffer, 0, len);
					}
					byte[] result = baos.toByteArray();
					String json = new String(result);
					Gson gson = new Gson();
					ArrayList<CountryAreaEntity>	list = gson.fromJson(json, new TypeToken<
							ArrayList<CountryAreaEntity>>() {}.
									getType());
					return list;
				} catch (Exception e) {
					e.printStackTrace();
					
				} finally {
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}

				}
				return null;
			}

			/**
			 * Fixed descriptions by type. Types 3 and 4 insert the number through %s; null or
			 * empty days and number become empty strings first. Unknown types return an empty
			 * string.
			 */
			private String describeProduct(String bandleType, String days,
					String number) {
				days = TextUtils.isEmpty(days) ? "" : days;
				number = TextUtils.isEmpty(number) ? "" : number;
				String result = "";
				switch (bandleType) {
				case "0":
					result = "“大包多天”是远航通信推出国际数据流量漫游套餐，针对17个方向推出的包3/5/7天三种类型不限量流量套餐，新套餐最低资费平均每天约21元。";
					break;
				case "1":
					result = String.format("适用于欧洲32个国家和地区的上网套餐，一次办理，多地通用。", days, number);
					break;
				case "2":
					result = "适用于港澳台三地的上网&通话套餐，一次办理，三地通用。";
					break;
				case "3":
					result = String.format("适用于南美行%s个国家的上网套餐，一次办理，多国通用。", number);
					break;
				case "4":
					result = String.format("适用于一带一路%s个国家的上网套餐，一次办理，多国通用。", number);
					break;
				case "5":
					result = "适用于港澳台三地的上网套餐，一次办理，三地通用。";
					break;

				default:
					break;
				}
				
				return result;
			}

			/**
			 * Reads the bundle file as a UTF-8 JSON array and keeps only entries of the given
			 * type, taking the first entry for each country id. Type "1" entries with ids A, B, A
			 * keep the first A and then B. A parse error stops the loop, and the list keeps
			 * whatever was added before it.
			 */
			private List<MultiBoundleEntity> loadBundles(String type) {
				String filePath = SysApplication.getInstance()
						.getCountryMultiBoundlePath();
				List<MultiBoundleEntity> list = new ArrayList<MultiBoundleEntity>();
				try {
					String content = FileUtils.readFile(filePath,"UTF-8").toString();
					if(!TextUtils.isEmpty(content)){
						JSONArray array = new JSONArray(content);
						if (array.length() > 0) {
							ArrayList<String> seenCountryIds = new ArrayList<String>();
							for (int i = 0; i < array.length(); i++) {
								MultiBoundleEntity item = MultiBoundleEntity.fromJson(array.get(i).toString());
								if (item.getBandle_type().equals(type)) {
									// Duplicates are found by a linear search of an ArrayList, so
									// lookup cost grows with the number of countries kept.
									if (seenCountryIds.contains(item.getCountry_id())) {
										continue;
									}
									seenCountryIds.add(item.getCountry_id());
									list.add(item);
								}
							}
						}
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				return list;
			}
		}


}
