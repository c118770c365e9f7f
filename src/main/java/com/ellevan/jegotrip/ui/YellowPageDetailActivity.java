/*
 * Shows one yellow-page merchant passed as a serializable extra. onCreate inflates the layout,
 * binds the views, sets up the toolbar with a back arrow, fills the screen from the extra and then
 * asks for phone permissions. initView shows or hides each section by checking the merchant's
 * fields: logo, name, address with a map entry, website, a nearby-merchants entry and a phone list
 * fed to an adapter. Permission results flow through EasyPermissions back into the granted and
 * denied callbacks, which may open the app settings dialog. Click handling, the logo image target
 * and the country-code result are handled by separate classes that are given this activity.
 */
package com.ellevan.jegotrip.ui;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.adapter.YellowPageDetailPhoneAdapter;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.YellowPagePracticalPhones;
import com.ellevan.jegotrip.entity.YpsPhone;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.PermissionGroupUtil;
import com.ellevan.jegotrip.util.ToastUtil;
import com.ellevan.jegotrip.util.Tools;
import com.ellevan.jegotrip2.base.GlobalVariable;

import de.hdodenhof.circleimageview.CircleImageView;

import butterknife.Bind;

import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class YellowPageDetailActivity extends BaseActionBarActivity {

	@Bind(R.id.yellow_page_toolbar)
	Toolbar toolbar;

	@Bind(R.id.pic_merchant)
	CircleImageView picMerchant;
	@Bind(R.id.tv_merchant_name)
	TextView tvMerchantName;
	@Bind(R.id.tv_merchant_address)
	TextView tvMerchantAddress;

	@Bind(R.id.list_merchant_phone)
	ListView listMerchantPhone;

	@Bind(R.id.tv_net)
	TextView tvNet;
	@Bind(R.id.tv_net_address)
	TextView tvNetAddress;
	@Bind(R.id.iv_turn_to)
	ImageView ivTurnTo;
	@Bind(R.id.ll_net_address)
	LinearLayout llNetAddress;
	@Bind(R.id.view_splite)
	View viewSplite;
	@Bind(R.id.tv_near_merchant)
	TextView tvNearMerchant;
	@Bind(R.id.ll_near_merchant)
	LinearLayout llNearMerchant;
	@Bind(R.id.iv_freecall)
	ImageView ivFreecall;
	/**
	 * Assigned in onCreate and used by the preference check, the toast, the location check and the
	 * permission check.
	 */
	Context mContext;
	private YellowPageDetailPhoneAdapter mYellowPageDetailPhoneAdapter;
	YellowPagePracticalPhones mYellowPagePracticalPhones;

	@Bind(R.id.tv_i_known)
	TextView tvIKnown;
	@Bind(R.id.ll_guide)
	RelativeLayout llGuide;
	@Bind(R.id.ll_googlemap)
	LinearLayout llGooglemap;
	@Bind(R.id.ig_head_root_three)
	ImageView igHeadRootThree;
	@Bind(R.id.rl_head_root_one)
	RelativeLayout rlHeadRootOne;

	String TAG = "YellowPageDetailActivity";

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yellowpage_detail);
		// Must follow setContentView so the views exist; otherwise the binder fails on the first
		// missing id.
		butterknife.ButterKnife.bind(this);
		// Must be set before getExtras, because initView and the toast there both read mContext.
		mContext = this;
		SysApplication.getInstance().addActivity(this);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayOptions(
				ActionBar.DISPLAY_HOME_AS_UP);
		getSupportActionBar().setHomeAsUpIndicator(
				R.drawable.back_black);

		getExtras();

		requestBasicPermission();

	}

	private void getExtras() {
		// getSerializable returns null when the key is absent. The check below then shows a toast
		// instead of filling the views.
		mYellowPagePracticalPhones = (YellowPagePracticalPhones) getIntent()
				.getExtras().getSerializable(
						"YellowPagePracticalPhones");
		Log.debug(TAG,
				"mYellowPagePracticalPhones "
						+ mYellowPagePracticalPhones);
		if (mYellowPagePracticalPhones != null) {
			initView();
		} else {
			ToastUtil.showToast(mContext, "暂未获得商户信息");
		}

	}

	private void initView() {

		// The guide overlay is shown, with a listener on its dismiss text, only when
		// isFirstYellowDetail returns false. Otherwise it stays hidden.
		if (!LocalSharedPrefsUtil.isFirstYellowDetail(mContext)) {

			llGuide.setVisibility(View.VISIBLE);
			tvIKnown.setOnClickListener(new IKnownClickListener(this));

		} else {
			llGuide.setVisibility(View.GONE);
		}

		String logo = mYellowPagePracticalPhones.getLogo();
		final String name = mYellowPagePracticalPhones.getName();
		String countryName = mYellowPagePracticalPhones
				.getCountryName();
		String privinceName = mYellowPagePracticalPhones
				.getPrivinceName();
		String cityName = mYellowPagePracticalPhones.getCityName();
		String areaName = mYellowPagePracticalPhones.getAreaName();
		final String websiteUrl = mYellowPagePracticalPhones
				.getWebsiteUrl();
		final String lon = mYellowPagePracticalPhones.getLon();
		final String lat = mYellowPagePracticalPhones.getLat();
		final String display_nearby_entrance = mYellowPagePracticalPhones
				.getDisplay_nearby_entrance();

		List<YpsPhone> ypsPhoneList = mYellowPagePracticalPhones
				.getYpsPhoneList();

		if (!TextUtils.isEmpty(logo)) {

			// A missing or failed load shows the default merchant logo, and loaded images are
			// cached in memory and on disk.
			com.nostra13.universalimageloader.core.DisplayImageOptions optionsNet = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.merchant_logo_default)
					.showImageOnFail(R.drawable.merchant_logo_default).cacheInMemory(true)
					.cacheOnDisk(true).considerExifParams(true).build();
			String url = Tools.getFullUrl(logo);
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, picMerchant,
					optionsNet);
		} else {

			// With no logo, both header views are hidden instead of showing a placeholder.
			igHeadRootThree.setVisibility(View.GONE);
			rlHeadRootOne.setVisibility(View.GONE);

		}

		if (!TextUtils.isEmpty(name)) {
			tvMerchantName.setText(name);

		}
		String address = "";
		// privinceName must not be null here. When province and city match, the city is left out:
		// country "A", province "B", city "B" and area "C" give "ABC", not "ABBC".
		if (privinceName.equals(cityName)) {
			address = countryName + privinceName + areaName;
		} else {
			address = countryName + privinceName + cityName + areaName;
		}
		// A null part is concatenated as the text "null", so the address is empty only when every
		// part used is an empty string.
		if (!TextUtils.isEmpty(address)) {
			tvMerchantAddress.setText(address);

			llGooglemap.setVisibility(View.VISIBLE);
			llGooglemap.setOnClickListener(new GoogleMapClickListener(this));

		} else {

			llGooglemap.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(websiteUrl)) {
			llNetAddress.setVisibility(View.VISIBLE);
			tvNetAddress.setText(websiteUrl);
			tvNet.setText(mYellowPagePracticalPhones
					.getWebsiteDesc());
			llNetAddress.setOnClickListener(new WebsiteClickListener(this, websiteUrl));

		} else {
			llNetAddress.setVisibility(View.GONE);
		}

		// The nearby entry is shown only when the flag is exactly "1" and a GPS or network
		// location provider is on. With no else branch, the section otherwise keeps the visibility
		// set in the layout.
		if ("1".equals(display_nearby_entrance) && isOPen(mContext)) {

			llNearMerchant.setVisibility(View.VISIBLE);
			// The merchant name is inserted into the nearly_merchant format string using US locale
			// rules.
			tvNearMerchant.setText(String.format(Locale.US,
					getString(R.string.nearly_merchant), name));

			llNearMerchant.setOnClickListener(new NearMerchantClickListener(
					this, name, lon, lat));

		}

		// A null or empty phone list hides the list view rather than showing an empty adapter.
		if (ypsPhoneList != null && ypsPhoneList.size() > 0) {
			Log.debug(TAG, "ypsPhoneList " + ypsPhoneList.size());
			listMerchantPhone.setVisibility(View.VISIBLE);
			mYellowPageDetailPhoneAdapter = new YellowPageDetailPhoneAdapter(
					this, ypsPhoneList);
			listMerchantPhone.setAdapter(mYellowPageDetailPhoneAdapter);

		} else {
			listMerchantPhone.setVisibility(View.GONE);
		}
	}


	/**
	 * Returns true if either the GPS or the network location provider is enabled. Both are queried
	 * every time.
	 */
	public static final boolean isOPen(final Context context) {
		// 判断GPS或网络定位是否开启
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		boolean gps = locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean network = locationManager
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

		return gps || network;
	}

	private void requestBasicPermission() {

		if (!hasPhonePermission()) {

			// Request code 10006 is matched again in showRationaleAfterDenied to choose the
			// rationale text.
			EasyPermissions.requestPermissions(this,
					10006, PermissionGroupUtil.PHONE_PERMISSIONS);
		}

	}

	public boolean hasPhonePermission() {
		return EasyPermissions.hasPermissions(mContext,
				PermissionGroupUtil.PHONE_PERMISSIONS);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions,
			@NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Hands the result to EasyPermissions, which then calls onPermissionsGranted or
		// onPermissionsDenied on this activity.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			@Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	private void showRationaleAfterDenied(int requestCode,
			@NonNull List<String> perms) {
		// Stays null for any request code other than 10006.
		String rationale = null;

		if (requestCode == 10006) {
			rationale = getString(R.string.not_have_phone_permission);

		}

		// The settings dialog appears only when some permission is permanently denied; an ordinary
		// denial shows nothing.
		if (EasyPermissions.somePermissionPermanentlyDenied(this,
				perms)) {
			new AppSettingsDialog.Builder(this).setRationale(rationale)
					.build().show();
		}
	}

	@Override
	public void onPermissionsGranted(int requestCode,
			@NonNull List<String> perms) {
		// A grant can cover only part of the phone group, so the rationale path still runs while
		// the whole group is not held.
		if (!hasPhonePermission()) {
			showRationaleAfterDenied(requestCode, perms);
		}
	}

	@Override
	public void onPermissionsDenied(int requestCode,
			@NonNull List<String> perms) {
		showRationaleAfterDenied(requestCode, perms);
	}

	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home: // 点击返回图标事件
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Kept in a field because Picasso holds its targets weakly, and a target referenced only
	 * locally could be collected before the image arrives.
	 */
	private MerchantPicTarget mPicTarget;

	public void setPic(String url) {

		mPicTarget = new MerchantPicTarget(this);
		// Each call replaces mPicTarget, so only the newest request keeps its target referenced
		// here.
		Picasso.with(mContext).load(url).into(mPicTarget);
	}

	public void getCountryCode(Context context, final String countryCode, final String code,
			final String name, final String phoneId) {
		String url = GlobalVariable.HTTP.baseUrl + "api/ips/v1/country";

		// Of the arguments, only countryCode reaches the callback.
		CmiLogic.fetchCountryCode(url, new CountryCodeCallback(this, countryCode));
	}

}
