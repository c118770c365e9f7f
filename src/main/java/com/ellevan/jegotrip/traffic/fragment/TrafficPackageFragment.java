/*
 * Shows destination data packages in a three-column staggered grid, plus a bottom banner, and
 * opens a package's detail screen on tap. getInstance hands out one shared fragment, so mItems
 * outlives view recreation. onViewCreated calls initView first, because the parser and the offline
 * message use the adapter and views it creates. When mItems is empty it shows the cached server
 * response at once, then requests a fresh list. parseFlowData refills mItems, pushes it to the
 * adapter and saves the raw response under the same cache key that is read at startup. The bottom
 * banner works as in the other traffic fragment, with its own banner id and statistics values.
 */
package com.ellevan.jegotrip.traffic.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.AliDataStatisticsManager;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.traffic.TrafficHomeFragment;
import com.ellevan.jegotrip.traffic.activity.TrafficCountryAreasActivity;
import com.ellevan.jegotrip.traffic.activity.TrafficDetailActivity;
import com.ellevan.jegotrip.traffic.adapter.PackageItemAdapter;
import com.ellevan.jegotrip.traffic.cache.LocalDataCache;
import com.ellevan.jegotrip.traffic.entity.BannerEntity;
import com.ellevan.jegotrip.traffic.entity.BannerImageEntity;
import com.ellevan.jegotrip.traffic.entity.FetchBannerParam;
import com.ellevan.jegotrip.traffic.entity.PackageItemHolder;
import com.ellevan.jegotrip.traffic.entity.PackageItemModel;
import com.ellevan.jegotrip.traffic.listener.OnFetchBannerCallback;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip2.base.util.http.utils.NetworkUtil;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.FlexibleItemDecoration;
import eu.davidea.flexibleadapter.common.SmoothScrollStaggeredLayoutManager;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrafficPackageFragment extends Fragment implements FlexibleAdapter.OnItemClickListener{

	/**
	 * Number of grid columns passed to the staggered layout manager.
	 */
	private static int GRIDE_COLUMN = 3;
	private RecyclerView mRecyclerView;
	private PackageItemAdapter mAdapter;
	/**
	 * Shared with the adapter through its constructor and updateDataSet; parseFlowData clears and
	 * refills it in place.
	 */
	private List<AbstractFlexibleItem> mItems = new ArrayList<>();
	private Context mContext;
	/**
	 * Lazily created by getInstance and reused from then on, so list state is kept between views.
	 */
	private static TrafficPackageFragment instance;
	private TextView allCountryView;//查看全部按钮
	private ImageView advBottomView;//底部轮播图
	private LinearLayout advBottomLayout;

	//获取相关广告
	private void fetchBottomBanner() {
		FetchBannerParam fetchBannerParam = new FetchBannerParam();
		fetchBannerParam.version = UIHelper.getAppVersionName(getActivity());
		fetchBannerParam.app_type = "0";
		fetchBannerParam.srceensize = "hdpi";
		fetchBannerParam.pagetype = "1";
		// Only the banner id differs from the other traffic fragment's banner request.
		fetchBannerParam.advertiseId = "N2cellular#home020501";
		CmiLogic.syncBanner(fetchBannerParam, new OnFetchBannerCallback() {
			@Override
			public void onResponse(BannerEntity bannerEntity) {
				// Only the first entry is shown; the banner row stays hidden until a fetch returns
				// an entry with an image URL.
				if(bannerEntity != null && bannerEntity.imageEntities.size() > 0){
					BannerImageEntity bannerImageEntity = bannerEntity.imageEntities.get(0);
					if(bannerImageEntity != null && !TextUtils.isEmpty(bannerImageEntity.imageurl)){
						if(advBottomLayout != null){
							advBottomLayout.setVisibility(View.VISIBLE);
						}
						if(advBottomView != null){
							Glide.with(getActivity()).load(bannerImageEntity.imageurl)
									.apply(RequestOptions.centerCropTransform())
									.apply(RequestOptions.bitmapTransform(new RoundedCorners(8)))
									.into(advBottomView);
							advBottomView.setTag(R.id.tag_adv, bannerImageEntity);
						}
					}
				}
			}
		});
	}

	/**
	 * 获取fragment实例对象
	 */
	public static TrafficPackageFragment getInstance() {
		// Created on the first call; every later call returns the same fragment.
		if (instance == null) {
			instance = new TrafficPackageFragment();
		}
		return instance;
	}

	/**
	 * 初始化Recyclerview列表的数据
	 */
	private void initData() {
		CmiLogic.fetchAllFlowDestination((Callback) new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				// Errors are only logged; the offline message and the current list are left as
				// they were.
				UIHelper.info("getAllFlowDestinationFlow onError e=" + e.getLocalizedMessage());
			}

			@Override
			public void onResponse(String response, int id) {
				// Any response hides the offline message, even one whose code is not "0" and that
				// parseFlowData then ignores.
				networkView(false);
				UIHelper.info("getAllFlowDestinationFlow onResponse response=" + response);
				parseFlowData(response);
			}
		});
	}

	/**
	 * 初始化布局相关
	 */
	private void initView(View view) {
		// Must run before any call to parseFlowData or networkView, because they use mAdapter and
		// networkDisconnectView created here.
		networkDisconnectView = (LinearLayout) view.findViewById(R.id.view_network_disconnect);
		networkRefreshView = (TextView) view.findViewById(R.id.view_network_refresh);
		networkRefreshView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retry reloads both the package list and the banner.
				initData();
				fetchBottomBanner();
			}
		});
		// The fragment is passed as the item click listener, so taps reach onItemClick.
		mAdapter = new PackageItemAdapter(mItems,this);
		mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
		mRecyclerView.setLayoutManager(createNewStaggeredGridLayoutManager());
		mRecyclerView.setAdapter(mAdapter);
		mRecyclerView.setHasFixedSize(true);//Size of RV will not change
		// Spacing, including the outer edges, is added only around package item views.
		FlexibleItemDecoration itemDecoration = new  FlexibleItemDecoration(getActivity())
				.addItemViewType(R.layout.traffic_view_package_item)
				.withEdge(true);
		mRecyclerView.addItemDecoration(itemDecoration);
		allCountryView = (TextView) view.findViewById(R.id.view_all_country);
		advBottomLayout = (LinearLayout) view.findViewById(R.id.view_adv_bottom_layout);
		advBottomView = (ImageView) view.findViewById(R.id.view_adv_bottom);
		//跳转到查看全部流量界面
		allCountryView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AliDataStatisticsManager.onClick(36);
				TrafficCountryAreasActivity.start(getActivity());
			}
		});
		// Same routing as the other traffic fragment's banner: is_login of 1 needs a logged-in
		// user, otherwise the page opens directly.
		advBottomView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(view.getTag(R.id.tag_adv) != null){
					BannerImageEntity goodBean = (BannerImageEntity) view.getTag(R.id.tag_adv);
					if(goodBean != null){
						AliDataStatisticsManager.onClick(35,
								AliDataStatisticsManager.packEquity("其他", goodBean.imageaction, "", ""));
						if(1 == goodBean.is_login){
							if(TrafficHomeFragment.isLogin()){
								UIHelper.gotoWebView(getActivity(), goodBean.imageaction, true);
							}else{
								UIHelper.login(getActivity());
							}
						}else{
							UIHelper.gotoWebView(getActivity(), goodBean.imageaction, false);
						}
					}
				}
			}
		});
	}

	private LinearLayout networkDisconnectView;
	private TextView networkRefreshView;

	/**
	 * The null check covers calls made before initView has bound the view.
	 */
	private void networkView(boolean show) {
		if(networkDisconnectView != null){
			UIHelper.info("networkView show=" + show);
			networkDisconnectView.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 解析流量包的数据
	 */
	private void parseFlowData(String response) {
		// Only a response with code "0", a "body" object and an "items" array changes the list.
		// For example {"code":"0","body":{"items":[]}} empties the grid and is still cached. If an
		// element is not an object, getJSONObject throws after mItems was cleared. The adapter is
		// then not updated and nothing is cached.
		try{
			JSONObject jsonObject = new JSONObject(response);
			if("0".equals(jsonObject.optString("code"))){
				JSONObject bodyObject =  jsonObject.optJSONObject("body");
				if(bodyObject != null){
					JSONArray jsonArray = bodyObject.optJSONArray("items");
					if(jsonArray != null){
						mItems.clear();
						for(int i = 0; i < jsonArray.length(); i++){
							JSONObject itemObj = jsonArray.getJSONObject(i);
							// optString gives an empty string for a missing key, so absent fields
							// become "" rather than failing.
							String id = itemObj.optString("id");
							String destinationName = itemObj.optString("destinationName");
							String countryCode = itemObj.optString("countryCode");
							String minPrice = itemObj.optString("minPrice");
							String imageUrl = itemObj.optString("imageUrl");
							String sortNum = itemObj.optString("sortNum");
							String isHot = itemObj.optString("isHot");
							String classifyId = itemObj.optString("classifyId");
							String updateUser = itemObj.optString("updateUser");
							String updateTime = itemObj.optString("updateTime");
							String discount = itemObj.optString("discountLabel");
							PackageItemModel packageItemModel = new PackageItemModel(id);
							packageItemModel.setDestinationName(destinationName);
							packageItemModel.setCountryCode(countryCode);
							packageItemModel.setMinPrice(minPrice);
							packageItemModel.setImageUrl(imageUrl);
							packageItemModel.setSortNum(sortNum);
							packageItemModel.setIsHot(isHot);
							packageItemModel.setClassifyId(classifyId);
							packageItemModel.setUpdateUser(updateUser);
							packageItemModel.setUpdateTime(updateTime);
							packageItemModel.setDiscountLabel(discount);
							// Each model is wrapped in a grid item with no header, using the
							// context saved in onCreateView.
							AbstractFlexibleItem item = new PackageItemHolder(packageItemModel, null, mContext);
							mItems.add(item);
						}
						// The list is cached only after the adapter update, so a failure above
						// never overwrites the last good cached response.
						mAdapter.updateDataSet(mItems);
						//数据缓存本地
						LocalDataCache.putCache(getContext(), "key_hot_traffic", response);
					}
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	protected StaggeredGridLayoutManager createNewStaggeredGridLayoutManager() {
		// Protected so a subclass can supply a different grid layout.
		return new SmoothScrollStaggeredLayoutManager(getActivity(), GRIDE_COLUMN);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		UIHelper.info("TrafficPackageFragment onCreateView");
		// With no activity the default view is returned, and the view setup in onViewCreated does
		// not run.
		if(getActivity() != null){
			mContext = getActivity();
			return inflater.inflate(R.layout.traffic_fragment_package, container, false);
		}else{
			return super.onCreateView(inflater, container, savedInstanceState);
		}
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		//初始化布局相关
		initView(view);
		//首先读取本地数据
		if(mItems.size() == 0){
			String localData = LocalDataCache.getCache(getContext(), "key_hot_traffic");
			if(!TextUtils.isEmpty(localData)){
				parseFlowData(localData);
			}else{
				// The offline message appears only when there is no cached list to show.
				if(!NetworkUtil.isNetworkAvailable(getActivity())){
					networkView(true);
				}
			}
			//获取热门流量列表数据
			initData();
		}
		//获取banner相关数据
		fetchBottomBanner();
	}

	@Override
	public boolean onItemClick(View view, int position) {
		// The item is looked up from the adapter by position; header or other items are ignored.
		final IFlexible clickedItem = mAdapter.getItem(position);
		if (clickedItem instanceof PackageItemHolder) {
			PackageItemHolder clickedHolder = (PackageItemHolder) clickedItem;
			// The position is sent as text with the destination name in the click statistic.
			AliDataStatisticsManager.onClick(34,
					AliDataStatisticsManager.packEquity("境外流量包", "",
					clickedHolder.getModel().getDestinationName(), String.valueOf(position)));
			//保存流量包数据
			UIHelper.setProperty(getActivity(), "key_traffic_direction",
					clickedHolder.getModel().getCountryCode()+ "&" +clickedHolder.getModel().getDestinationName());
			TrafficDetailActivity.start(getActivity(),
					clickedHolder.getModel().getCountryCode(), clickedHolder.getModel().getDestinationName());
		}
		// Returns false in every case.
		return false;
	}

	/**
	 * Unlike onViewCreated, this always requests the list from the server and does not read the
	 * cache.
	 */
	public void refreshData() {
		//获取热门流量列表数据
		initData();
		//获取banner相关数据
		fetchBottomBanner();
	}
}
