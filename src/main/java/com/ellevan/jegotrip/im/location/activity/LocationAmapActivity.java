/*
 * Lets the user pick a location on an AMap 2D map and hands the chosen coordinates and address to
 * a static callback. Once location permission is granted, the map is set up with a one-shot
 * location source that centres the camera on the device. Every camera stop records the new centre
 * and, unless a list click suppressed it, reverse-geocodes that centre into a list of nearby
 * places; the first place becomes the selected address. A search mode runs debounced, paged
 * keyword POI searches, and picking a result moves the camera so that the following reverse
 * geocode shows that result first. The field afterCameraFinishedAction carries what a list click
 * wants from the click handlers to onCameraChangeFinish and regeocodeSearch.
 */
package com.ellevan.jegotrip.im.location.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.SupportMapFragment;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.MapsInitializer;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.AoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.im.adapter.LocationsListAdapter;
import com.ellevan.jegotrip.im.helper.LocationHelper;
import com.ellevan.jegotrip.im.view.items.FlexibleItemDecorationExt;
import com.ellevan.jegotrip.im.view.items.LocationItem;
import com.ellevan.jegotrip.im.view.items.ProgressItem;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.view.SlidingUpPanelLayout;
import com.netease.nim.uikit.api.model.location.LocationInfo;
import com.netease.nim.uikit.api.model.location.LocationProvider;
import com.netease.nim.uikit.api.wrapper.NimToolBarOptions;
import com.netease.nim.uikit.common.activity.ToolBarOptions;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 高德地图
 */
public class LocationAmapActivity extends UI implements View.OnClickListener, AMap.OnCameraChangeListener,
        EasyPermissions.PermissionCallbacks {

    /**
     * Request code for the location permission request; showRationaleAfterDenied only gives its
     * settings-dialog text for this code.
     */
    private static final int RC_LOCATION_PERM = 121;

    /**
     * Intent extra key for the send button label; start writes it only when the text is non-empty,
     * and onCreate reads it before initView applies it.
     */
    public static final String EXTRA_RIGHT_BTN_TEXT = "extra_right_btn_text";

    /**
     * Receiver of the picked location, stored statically by start so the launched activity can
     * reach it, and set back to null in onDestroy; with null, sendLocation delivers nothing.
     */
    private static LocationProvider.Callback callback;

    private ImageView searchBtn; // 搜索按钮

    private LinearLayout rightLayout;

    private TextView sendButton;

    private TextView titleCancel; // 标题栏取消

    private LinearLayout searchEdittextLayout;

    private LinearLayout searchInputLayout;

    /**
     * Its visibility marks search mode: onBackPressed leaves search mode instead of closing the
     * activity while it is visible.
     */
    private EditText searchEdittext;

    private ImageView edittextClear;

    private TextView searchCancel;

    /**
     * Holds the search result list; afterTextChanged turns it into a 60% black overlay while the
     * keyword is empty and an opaque white panel once text is typed.
     */
    private LinearLayout searchResultContainer;

    private RecyclerView searchResultRecyclerView;

    private RecyclerView locationRecyclerView;

    /**
     * Sliding panel under the map that holds the nearby-place list; its collapsed height is set
     * once after the first layout.
     */
    private SlidingUpPanelLayout mLayout;

    private FrameLayout mapContainer;

    private View emptyView;

    /**
     * Both coarse and fine location are required; hasLocationPermission reports true only when
     * every entry is granted.
     */
    private static final String[] LOCATION = {
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Adapter for the nearby-place list, backed by locationItems, whose single checked row comes
     * from LocationItem.checkedMap.
     */
    private LocationsListAdapter locationAdapter;

    /**
     * Adapter for keyword search results; it starts empty and grows page by page through
     * onLoadMoreComplete.
     */
    private LocationsListAdapter searchResultAdapter;

    /**
     * Latest search text, read by searchQueryRunnable when the debounce delay ends.
     */
    private String currentKeyWord;

    /**
     * City taken from the first successful reverse geocode and then kept, so later keyword
     * searches all pass that city even after the map has moved elsewhere.
     */
    private String currentCity;

    /**
     * Shared list reused by regeocodeSearch and by the abroad branch of onCameraChangeFinish: each
     * clears and refills it, then hands it to locationAdapter.updateDataSet.
     */
    private List<AbstractFlexibleItem> locationItems = new ArrayList<AbstractFlexibleItem>();

    /**
     * Zoom that moveCamera always applies; onLocationChanged compares the current zoom against
     * 15.0f to decide whether to recentre.
     */
    public static float DEFAULT_CAMERA_LEVEL = 15.0f;//默认地图缩放级别

    /**
     * Latitude of the last camera centre, written by onCameraChangeFinish; this value is what
     * sendLocation and getStaticMapUrl report.
     */
    private double latitude;

    private double longitude;

    /**
     * Search object for the current keyword; loadMore reuses it and its query by changing only the
     * page number.
     */
    private PoiSearch poiSearch;

    /**
     * onPoiSearched ignores any result whose query is not equal to this one.
     */
    private PoiSearch.Query query;// Poi查询条件类

    /**
     * Last accepted result, whose page count loadMore uses to decide whether another page exists.
     */
    private PoiResult poiResult; // poi返回的结果

    /**
     * Page of the last accepted result; doSearchQuery resets it to 1 and onPoiSearched copies it
     * from the returned query.
     */
    private int mCurrentPage = 1; // 当前页面，从1开始计数

    /**
     * Results requested per page; loadMore decides on more pages from the result's page count, not
     * from this size.
     */
    public static final int PAGESIZE = 20; // 每页所显示的POI信息数

    /**
     * Radius handed to every reverse geocode query that builds the nearby-place list.
     */
    public static int DEFAULT_POIS_RADIUS = 3000;

    private ImageView btnMyLocation;

    private AMap amap;

    /**
     * Searches using the city remembered from reverse geocoding; currentCity is still null if no
     * geocode has succeeded yet.
     */
    private void doSearchQuery(String keyWord) {
        doSearchQuery(keyWord,currentCity);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Hands the raw result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * The settings screen opened by AppSettingsDialog returns here; the map is set up only if both
     * permissions were granted there, otherwise nothing happens.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从应用设置页返回
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE && hasLocationPermission()) {
            initAmap();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        UIHelper.info("~~~~~ onPermissionsGranted");
        // This callback can arrive when only one of the two permissions was granted, so both are
        // checked again before the map is set up.
        if (!hasLocationPermission()) {
            showRationaleAfterDenied(requestCode, perms);
        } else {
            initAmap();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        UIHelper.info("~~~~~ onPermissionsDenied");
        showRationaleAfterDenied(requestCode,perms);
    }

    /**
     * Shows the settings dialog only when at least one permission was denied permanently; a plain
     * denial shows nothing, and any request code other than RC_LOCATION_PERM leaves the rationale
     * null.
     */
    private void showRationaleAfterDenied(int requestCode, @NonNull List<String> perms){
        String rationale = null;
        if(requestCode == RC_LOCATION_PERM){
            rationale = "在设置-应用-无忧行-权限管理里面开启位置权限以正常使用地图功能";
        }
        // This will display a dialog directing them to enable the permission in app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).setRationale(rationale).build().show();
        }
    }

    @Override
    public void onBackPressed() {
        // In search mode, Back leaves search mode and keeps the activity open.
        if (searchEdittext.getVisibility() == View.VISIBLE) {
            toggleSearchModel(false);
            return;
        }
        super.onBackPressed();
    }

    /**
     * One-shot location client: startLocation creates it when null, and stopLocation destroys it
     * and sets it back to null after a fix or a permission failure.
     */
    private AMapLocationClient mlocationClient;

    private AMapLocationClientOption mLocationOption;

    /**
     * The map's blue-dot listener, set only between activate and deactivate of the location
     * source; fixes are ignored while it is null.
     */
    private LocationSource.OnLocationChangedListener mListener;

    /**
     * Label read from the intent; null keeps the layout's own send text.
     */
    private String rightBtnText;

    /**
     * Launches with the default send button label.
     */
    public static void start(Context context, LocationProvider.Callback callback) {
        start(context, null, callback);
    }

    /**
     * Used only to delay and cancel keyword searches.
     */
    private Handler uiHandler = new Handler();

    /**
     * Runs the keyword search once the 200 ms delay set in afterTextChanged expires.
     */
    private Runnable searchQueryRunnable = new Runnable() {
        @Override
        public void run() {
            doSearchQuery(currentKeyWord);
        }
    };

    /**
     * Tells onCameraChangeFinish and regeocodeSearch what the next camera stop is for. The default
     * rebuilds the list and selects its first place. ACTION_DO_NOTHING, set by a nearby-list
     * click, skips the rebuild once. ACTION_REGEOCODE_SEARCH_NORECORD_ADRESS, set by a
     * search-result click, rebuilds the list but puts the chosen result in the first row. Both
     * special values return to the default once consumed.
     */
    private int afterCameraFinishedAction = 0;

    // 执行地址解析动作
    private static final int ACTION_REGEOCODE_SEARCH = 0;

    // 执行地址解析动作，独立查询当前地址，不保存查询地址为地址薄
    private static final int ACTION_REGEOCODE_SEARCH_NORECORD_ADRESS = 1;

    // 执行地址解析动作，独立查询当前地址，不做任何动作。用于地址列表单击
    private static final int ACTION_DO_NOTHING = -1;

    /**
     * Builds the static map request from the camera centre, the current zoom, a 750*300 size and
     * one marker labelled A at the same point; latitude is written before longitude in both
     * places.
     */
    private String getStaticMapUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append("http://restapi.amap.com/v3/staticmap?");
        sb.append("location=").append(latitude).append(",").append(longitude);
        sb.append("&zoom=").append(amap.getCameraPosition().zoom);
        sb.append("&size=750*300");
        sb.append("&markers=mid,,A:").append(latitude).append(",").append(longitude);
        sb.append("&key=YOUR_AMAP_WEB_API_KEY");// 高德提供的静态地图 api
        return sb.toString();
    }

    /**
     * The callback is stored before the activity starts so that sendLocation can reach it; an
     * empty label is not put in the intent.
     */
    public static void start(Context context, String rightBtnText, LocationProvider.Callback callback) {
        LocationAmapActivity.callback = callback;
        Intent intent = new Intent(context, LocationAmapActivity.class);
        if (!TextUtils.isEmpty(rightBtnText)) {
            intent.putExtra(EXTRA_RIGHT_BTN_TEXT, rightBtnText);
        }
        context.startActivity(intent);
    }

    /**
     * True only when both entries of LOCATION are granted.
     */
    private boolean hasLocationPermission(){
        boolean isGrant = EasyPermissions.hasPermissions(this, LOCATION);
        UIHelper.info("~~~~~ hasLocationPermission="+isGrant);
        return isGrant;
    }

    /**
     * Called from onCreate and from the my-location button: sets the map up at once when allowed,
     * otherwise asks, and the answer comes back through onRequestPermissionsResult.
     */
    private void requestBasicPermission() {
        UIHelper.info("~~~~~ requestBasicPermission");
        if (hasLocationPermission()) {
            initAmap();
        } else {
            EasyPermissions.requestPermissions(this, RC_LOCATION_PERM,
                    LOCATION);
        }

    }

    /**
     * Any exception here is printed and swallowed, so a failure stops the set-up part way without
     * closing the activity.
     */
    private void initAmap() {
        try {
            SupportMapFragment fragment = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapview));
            amap = fragment.getMap();

            UiSettings mapsettings = amap.getUiSettings();
            mapsettings.setZoomControlsEnabled(false);

            MyLocationStyle myLocationStyle = new MyLocationStyle();// 设置定位蓝点的Style
            myLocationStyle.myLocationIcon(com.amap.api.maps2d.model.BitmapDescriptorFactory.fromResource(R.drawable.icon_location_now));
            // Zero colours are fully transparent ARGB, so the accuracy circle around the custom
            // icon is not drawn visibly.
            myLocationStyle.strokeColor(0);
            myLocationStyle.radiusFillColor(0);
            amap.setMyLocationStyle(myLocationStyle);// 设置定位蓝点的Style
            // Custom source: the map calls activate to start the one-shot client and deactivate to
            // stop it, and the client feeds fixes back through mListener.
            amap.setLocationSource(new com.amap.api.maps2d.LocationSource() {
                @Override
                public void activate(OnLocationChangedListener onLocationChangedListener) {
                    UIHelper.info("activate");
                    mListener = onLocationChangedListener;
                    startLocation();
                }

                @Override
                public void deactivate() {
                    UIHelper.info("deactivate");
                    mListener = null;
                    stopLocation();
                }
            });

            // The built-in button is hidden because the layout's own my_location button calls
            // startLocation(true) instead.
            mapsettings.setMyLocationButtonEnabled(false);
            amap.setMyLocationEnabled(true);
            amap.setOnCameraChangeListener(this);
            MapsInitializer.loadWorldGridMap(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static callback and any running location client when the activity goes away.
        this.callback = null;
        stopLocation();
    }

    /**
     * Address line of the selected place, set by list clicks and by the first geocoded row;
     * sendLocation sends it.
     */
    private String addressInfo;

    /**
     * Title of the selected place; regeocodeSearch also uses it to drop duplicate rows.
     */
    private String addressTitle;

    /**
     * Reports the camera centre and the selected address. An empty address becomes the
     * location_address_unkown string, so the abroad case, which clears addressInfo, still sends
     * text. Any exception is printed, and the callback is then not reached.
     */
    private void sendLocation() {
        try {
            Intent intent = new Intent();
            intent.putExtra("latitude", latitude);
            intent.putExtra("longitude", longitude);
            addressInfo = TextUtils.isEmpty(addressInfo) ? getString(R.string.location_address_unkown) : addressInfo;
            intent.putExtra("address", addressInfo);
            float zoomLevel = amap.getCameraPosition().zoom;
            intent.putExtra("zoom_level", zoomLevel);
            String staticMapUrl = getStaticMapUrl();
            intent.putExtra("img_url", staticMapUrl);
            UIHelper.info("selected address info:");
            UIHelper.info("latitude:" + latitude);
            UIHelper.info("longitude:" + longitude);
            UIHelper.info("addressTitle:" + addressTitle);
            UIHelper.info("addressInfo:" + addressInfo);
            UIHelper.info("zoomLevel:" + zoomLevel);
            UIHelper.info("static map url:" + staticMapUrl);
            // Only latitude, longitude and address reach the callback; with a null callback
            // nothing is delivered.
            if (callback != null) {
                LocationInfo locationInfo = new LocationInfo();
                locationInfo.latitude = latitude;
                locationInfo.longitude = longitude;
                locationInfo.address = addressInfo;
                callback.onSuccess(locationInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets up both lists. The nearby list keeps one place selected and moves the camera to it. The
     * search list picks a result, moves the camera and leaves search mode, and its endless scroll
     * asks loadMore for further pages.
     */
    private void initList() {
        locationAdapter = new LocationsListAdapter(locationItems, LocationAmapActivity.this);
        locationRecyclerView = (RecyclerView) findViewById(R.id.pois_recycler_view);
        locationRecyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        locationRecyclerView.setAdapter(locationAdapter);
        locationRecyclerView.setHasFixedSize(true); //Size of RV will not change
        locationRecyclerView.setItemAnimator(new DefaultItemAnimator());
        locationRecyclerView.addItemDecoration(
                new FlexibleItemDecorationExt(this).withDivider(R.drawable.divider, R.layout.recycler_scrollable_location_item).withDrawOver(true));
        emptyView = findViewById(R.id.location_list_empty_view);
        locationAdapter.addListener(new FlexibleAdapter.OnItemClickListener() {
            @Override
            public boolean onItemClick(View view, int position) {
                // A repeat tap on the position already chosen is consumed. lastClickItemIndex
                // starts at 0 and regeocodeSearch resets it to 0, matching the first row it marks
                // checked, so tapping the first row right after a refresh does nothing.
                if (position == lastClickItemIndex) {
                    return true;
                }
                lastClickItemIndex = position;
                IFlexible item = locationAdapter.getItem(position);
                if (item instanceof LocationItem) {
                    LocationItem locationItem = (LocationItem) item;
                    // 更新上次选择项
                    Iterator<String> keys = LocationItem.checkedMap.keySet().iterator();
                    // checkedMap holds at most one entry, from id to position; the old row is
                    // redrawn unchecked before the new entry is stored and its row redrawn
                    // checked.
                    if (keys.hasNext()) {
                        String id = keys.next();
                        Integer lastPosition = LocationItem.checkedMap.get(id);
                        LocationItem.checkedMap.clear();
                        locationAdapter.notifyItemChanged(lastPosition);
                    }
                    LocationItem.checkedMap.put(locationItem.getId(), position);
                    locationAdapter.notifyItemChanged(position);
                    // Tells the camera stop caused by this move not to rebuild the list, so the
                    // tapped row keeps its place and its check.
                    afterCameraFinishedAction = ACTION_DO_NOTHING;
                    addressTitle = locationItem.getTitle();
                    addressInfo = locationItem.getAddress();
                    UIHelper.info(" ");
                    UIHelper.info(" location item click");
                    UIHelper.info(" latitude=" + locationItem.getLatitude());
                    UIHelper.info(" longitude=" + locationItem.getLongitude());
                    UIHelper.info(" title=" + locationItem.getTitle());
                    UIHelper.info(" addressInfo=" + addressInfo);
                    UIHelper.info(" ");
                    LatLng latLng = new LatLng(locationItem.getLatitude(), locationItem.getLongitude());
                    moveCamera(latLng, true);
                }
                return false;
            }
        });

        searchResultAdapter = new LocationsListAdapter(null, LocationAmapActivity.this);
        searchResultRecyclerView = (RecyclerView) findViewById(R.id.search_recycler_view);
        searchResultRecyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        searchResultRecyclerView.setAdapter(searchResultAdapter);
        searchResultRecyclerView.setHasFixedSize(true); //Size of RV will not change
        searchResultRecyclerView.setItemAnimator(new DefaultItemAnimator());
        searchResultRecyclerView.addItemDecoration(
                new FlexibleItemDecorationExt(this).withDivider(R.drawable.divider, R.layout.recycler_scrollable_location_item).withDrawOver(true));
        searchResultRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // With no results, the search container is only the dimmed overlay, so touching it
                // leaves search mode; returning false still lets the list handle the touch.
                if (searchResultAdapter.getItemCount() == 0) {
                    toggleSearchModel(false);
                }
                return false;
            }
        });

        searchResultAdapter.addListener(new FlexibleAdapter.OnItemClickListener() {
            @Override
            public boolean onItemClick(View view, int position) {
                IFlexible item = searchResultAdapter.getItem(position);
                if (item instanceof LocationItem) {
                    LocationItem locationItem = (LocationItem) item;
                    addressTitle = locationItem.getTitle();
                    addressInfo = locationItem.getAddress();
                    UIHelper.info(" ");
                    UIHelper.info(" searchResult item click");
                    UIHelper.info(" latitude=" + locationItem.getLatitude());
                    UIHelper.info(" longitude=" + locationItem.getLongitude());
                    UIHelper.info(" title=" + locationItem.getTitle());
                    UIHelper.info(" addressInfo=" + addressInfo);
                    UIHelper.info(" ");
                    // The next camera stop reverse-geocodes this point but puts this result's
                    // title and address in the first row.
                    afterCameraFinishedAction = ACTION_REGEOCODE_SEARCH_NORECORD_ADRESS;
                    LatLng latLng = new LatLng(locationItem.getLatitude(), locationItem.getLongitude());
                    // Moves without animation, then leaves search mode, which also clears the
                    // keyword.
                    moveCamera(latLng, false);
                    toggleSearchModel(false);
                }
                return false;
            }
        });
        // The threshold of 1 and the ProgressItem loading row go with this listener; onLoadMore
        // fetches the page after mCurrentPage.
        searchResultAdapter.setEndlessScrollListener(new FlexibleAdapter.EndlessScrollListener() {
            @Override
            public void onLoadMore(int lastPosition, int currentPage) {
                UIHelper.info("onLoadMore callback lastPosition=" + lastPosition + ", currentPage=" + currentPage);
                loadMore();
            }

            @Override
            public void noMoreLoad(int newItemsSize) {
                UIHelper.info("noMoreLoad newItemsSize=" + newItemsSize);
            }
        }, new ProgressItem()).setEndlessScrollThreshold(1);
    }

    /**
     * Position of the last nearby-list tap; see the click handler in initList.
     */
    private int lastClickItemIndex = 0;

    /**
     * Finds the toolbar, search and panel views and wires their listeners, then builds both lists.
     */
    private void initView() {
        titleCancel = (TextView) findView(R.id.title_cancel);
        titleCancel.setOnClickListener(this);
        searchEdittextLayout = (LinearLayout) findView(R.id.search_edittext_layout);
        edittextClear = (ImageView) findView(R.id.edittext_clear);
        searchCancel = (TextView) findView(R.id.search_cancel);
        edittextClear.setOnClickListener(this);
        searchCancel.setOnClickListener(this);
        searchInputLayout = (LinearLayout) findView(R.id.search_input_layout);
        searchInputLayout.setOnClickListener(this);
        searchEdittext = (EditText) findViewById(R.id.search_edittext);
        searchEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                UIHelper.info("onTextChanged keyword="+s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                UIHelper.info("afterTextChanged");
                // Every change clears the results and cancels the pending search, so quick typing
                // sends only one query: typing a then b within 200 ms searches only ab.
                currentKeyWord = searchEdittext.getText().toString();
                searchResultAdapter.clear();
                uiHandler.removeCallbacks(searchQueryRunnable);
                // An empty keyword, such as after toggleSearchModel clears the field, hides the
                // clear button and dims the container without searching.
                if (TextUtils.isEmpty(currentKeyWord)) {
                    edittextClear.setVisibility(View.GONE);
                    searchResultContainer.setAlpha(0.6f);
                    searchResultContainer.setBackgroundColor(getResources().getColor(android.R.color.black));
                    return;
                } else {
                    searchResultContainer.setBackgroundColor(getResources().getColor(android.R.color.white));
                    searchResultContainer.setAlpha(1.0f);
                    edittextClear.setVisibility(View.VISIBLE);
                }
                uiHandler.postDelayed(searchQueryRunnable, 200);

            }
        });

        rightLayout = (LinearLayout) findViewById(R.id.right_layout);
        searchBtn = (ImageView) findViewById(R.id.search);
        sendButton = (TextView) findView(R.id.send);
        if (!TextUtils.isEmpty(rightBtnText)) {
            sendButton.setText(rightBtnText);
        }
        searchBtn.setOnClickListener(this);

        sendButton.setOnClickListener(this);

        searchResultContainer = (LinearLayout) findViewById(R.id.search_result_container);
        mapContainer = (FrameLayout) findView(R.id.map_container);

        mLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        mLayout.setInterceptEventOnTouchOutsideDragView(false);
        mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                // Negative offsets are ignored, so the button never drops below its base margin.
                if (slideOffset < 0) {
                    return;
                }
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) btnMyLocation.getLayoutParams();

                int scopeMargin = 50;
                int marginRight = 20;

                // Raises the my-location button with the panel: the bottom margin is 20 dp plus 50
                // dp times the offset, e.g. 20 + 25 = 45 dp at offset 0.5 and 70 dp when fully
                // open.
                int margin = (int) (ScreenUtil.dip2px(marginRight) + ScreenUtil.dip2px(scopeMargin) * slideOffset);
                params.setMargins(0, 0, ScreenUtil.dip2px(marginRight), margin);
                btnMyLocation.setLayoutParams(params);
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {

            }
        });
        // Tapping the faded area outside the panel collapses it.
        mLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });
        // Runs once, after the first layout when heights are known; the listener removes itself,
        // using the method name for API 16 and later where available.
        mLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                // The collapsed panel height is whatever the map container leaves of the sliding
                // layout, so the collapsed list fills the space below the map.
                mLayout.setPanelHeight(mLayout.getHeight() - mapContainer.getHeight());
            }
        });

        btnMyLocation = (ImageView) findViewById(R.id.my_location);
        btnMyLocation.setOnClickListener(this);

        initList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_cancel:
                finish();
                break;
            // Sends the current selection, then closes the picker.
            case R.id.send:
                sendLocation();
                finish();
                break;
            case R.id.edittext_clear:
                searchEdittext.setText("");
                break;
            case R.id.search_input_layout:
            case R.id.search:
                toggleSearchModel(true);
                break;
            case R.id.search_cancel:
                toggleSearchModel(false);
                break;
            // With permission, asks for a recentre on the next fix; startLocation does nothing
            // while a client already exists, so this only takes effect after the previous fix has
            // stopped the client.
            case R.id.my_location:
                if (hasLocationPermission()) {
                    startLocation(true);
                } else {
                    requestBasicPermission();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Switches between search mode and the normal toolbar. Search mode shows the input with the
     * soft keyboard, hides the send area and the cancel title, and tints the toolbar.
     */
    private void toggleSearchModel(boolean isSearch) {
        if (isSearch) {
            searchEdittextLayout.setVisibility(View.VISIBLE);
            searchInputLayout.setVisibility(View.GONE);
            rightLayout.setVisibility(View.GONE);
            searchEdittext.setVisibility(View.VISIBLE);
            searchResultContainer.setVisibility(View.VISIBLE);
            searchEdittext.requestFocusFromTouch();
            UIHelper.showSoftInput(this, searchEdittext);
            getToolBar().setBackgroundColor(getResources().getColor(R.color.color_search_toolbar_bg));
            titleCancel.setVisibility(View.GONE);
        } else {
            searchEdittextLayout.setVisibility(View.GONE);
            searchInputLayout.setVisibility(View.VISIBLE);
            searchEdittext.setVisibility(View.GONE);
            searchResultContainer.setVisibility(View.GONE);
            rightLayout.setVisibility(View.VISIBLE);
            sendButton.requestFocus();
            UIHelper.hideSoftKeyboard(this, searchEdittext);
            // Clearing the text fires afterTextChanged, which empties the results and cancels any
            // pending search.
            searchEdittext.setText("");
            getToolBar().setBackgroundColor(getResources().getColor(android.R.color.white));
            titleCancel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    /**
     * Every camera stop records its target as the selected coordinates, even when the rest is
     * skipped. The list is then rebuilt from a reverse geocode, except right after a nearby-list
     * tap. Abroad positions get one placeholder row instead, and no geocode is run for them.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        LatLng currentLatLng = cameraPosition.target;
        latitude = currentLatLng.latitude;
        longitude = currentLatLng.longitude;
        UIHelper.info("isAbroad=" + cameraPosition.isAbroad); //是否是境外
        UIHelper.info("bearing=" + cameraPosition.bearing);
        UIHelper.info("currentLatitude=" + latitude);
        UIHelper.info("currentLongitude=" + longitude);
        // Consumes the one-time skip set by a nearby-list click and restores the default.
        if (afterCameraFinishedAction == ACTION_DO_NOTHING ) {
            afterCameraFinishedAction = ACTION_REGEOCODE_SEARCH;
            return;
        }
        // Abroad, the address is cleared and the list holds one checked title row, L1, at the new
        // centre; sendLocation then sends the unknown-address string.
        if (cameraPosition.isAbroad) {
            addressInfo = "";
            addressTitle = "";
            locationItems.clear();
            LocationItem titleItem = new LocationItem("L1");
            titleItem.setTitle("[位置]");
            titleItem.setAddress("");
            titleItem.setLatitude(latitude);
            titleItem.setLongitude(longitude);
            titleItem.setItemType(LocationItem.TYPE_TITLE);
            LocationItem.checkedMap.clear();
            LocationItem.checkedMap.put("L1", 0);
            locationItems.add(titleItem);
            emptyView.setVisibility(View.GONE);
            locationRecyclerView.setVisibility(View.VISIBLE);
            locationAdapter.updateDataSet(locationItems);
            return;
        }
        // The result arrives later in the listener set in regeocodeSearch; an open panel is
        // collapsed meanwhile.
        regeocodeSearch(latitude, longitude, DEFAULT_POIS_RADIUS);
        if (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }

    private void moveCamera(LatLng latLng) {
        moveCamera(latLng, false);
    }

    /**
     * Always resets the zoom to DEFAULT_CAMERA_LEVEL with no tilt or bearing. The animated form is
     * used for nearby-list taps and the instant form elsewhere; either way the stop reaches
     * onCameraChangeFinish.
     */
    private void moveCamera(LatLng latLng, boolean isAnim) {
        UIHelper.info("moveCamera to " + DEFAULT_CAMERA_LEVEL + " level");
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(
                new CameraPosition(
                        latLng,
                        DEFAULT_CAMERA_LEVEL,
                        0f,
                        0f));
        if (isAnim) {
            amap.animateCamera(update);
        } else {
            amap.moveCamera(update);
        }
    }

    private void startLocation() {
        startLocation(false);
    }

    /**
     * Creates and starts a high-accuracy client only when none exists; the moveCamera flag is
     * captured by that client's listener.
     */
    private void startLocation(boolean moveCamera) {
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation amapLocation) {
                    UIHelper.info("onLocationChanged");
                    // Fixes are used only while the map has the source active, that is while
                    // mListener is set.
                    if (mListener != null && amapLocation != null) {

                        if (amapLocation != null
                                && amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                            // A successful fix enables sending.
                            sendButton.setEnabled(true);
                            UIHelper.info("定位成功");
                            double latitude = amapLocation.getLatitude();//获取纬度
                            double longitude = amapLocation.getLongitude();//获取经度
                            UIHelper.info("latitude=" + latitude);
                            UIHelper.info("longitude=" + longitude);
                            mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                            float currentCameraLevel = amap.getCameraPosition().zoom;
                            UIHelper.info("currentCameraLevel=" + currentCameraLevel);
                            // Recentres when the zoom is not exactly 15 or the user asked for it;
                            // with the zoom already at 15 and no request, the camera stays where
                            // it is.
                            if (currentCameraLevel != 15.0f || moveCamera) {
                                LatLng currentLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                                moveCamera(currentLatLng);
                            }
                            // One fix is enough: the client is destroyed, and the next
                            // startLocation builds a new one.
                            stopLocation();
                        } else {
                            String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                            UIHelper.info("onLocationChanged errText=" + errText);
                            // Only a missing-permission error shows a toast and stops the client;
                            // other errors leave it running, so it keeps trying.
                            if (AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION == amapLocation.getErrorCode()) {
                                Toast.makeText(LocationAmapActivity.this, "缺少定位权限, 请在手机的设置中开启app的定位权限。", Toast.LENGTH_LONG).show();
                                stopLocation();
                            }
                        }
                    }
                }
            });
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(mLocationOption);
            UIHelper.info("startLocation");
            mlocationClient.startLocation();//启动定位
        }
    }

    /**
     * Stops and destroys the client, then nulls it; with no client it only writes null, so
     * repeated calls, such as deactivate after a fix, have no further effect.
     */
    private void stopLocation() {
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            UIHelper.info("stopLocation");
            UIHelper.info(" ");
            UIHelper.info(" ");
        }
        mlocationClient = null;
    }

    // 地址解析
    private void regeocodeSearch(double currentLat, double currentLon, float poiRadius) {
        // Reverse-geocodes the given point with POIs inside poiRadius; the nearby list is rebuilt
        // later, in onRegeocodeSearched.
        UIHelper.info("regeocodeSearch lat=" + currentLat + ", lng=" + currentLon + ", radius=" + poiRadius);
        final LatLonPoint latLonPoint = new LatLonPoint(currentLat, currentLon);
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                UIHelper.info(" ");
                UIHelper.info("=================== onRegeocodeSearched i=" + rCode + ", afterCameraFinishedAction=" + afterCameraFinishedAction);
                UIHelper.info(" ");
                // Every answer resets the tap guard and clears the list, so a failed query ends
                // with an empty list.
                lastClickItemIndex = 0;
                locationItems.clear();
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    final RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();
                    if (address != null) {
                        // currentCity is set only once, from the first successful result.
                        if (TextUtils.isEmpty(currentCity)) {
                            currentCity = address.getCity();
                        }
                        LocationHelper.printlnAdress(address);
                        UIHelper.info(" ");
                        UIHelper.info(" ");
                        UIHelper.info(" ================================= Aois  ==================================");
                        for (AoiItem item : address.getAois()) {
                            LocationHelper.printlnAoiItem(item);
                        }
                        UIHelper.info(" ");
                        UIHelper.info(" ");
                        UIHelper.info(" ================================= Pois  ==================================");
                        int index = 0;
                        StringBuilder contentBuffer = new StringBuilder();
                        // Each row's address is province, city and district, followed by the POI
                        // snippet.
                        contentBuffer.append(address.getProvince()).append(address.getCity()).append(address.getDistrict());
                        for (PoiItem item : address.getPois()) {
                            LocationHelper.printlnPoiItem(item);
                            LocationItem locationItem = new LocationItem(item.getPoiId());
                            locationItem.setTitle(item.getTitle());
                            locationItem.setAddress(contentBuffer.toString() + item.getSnippet());
                            locationItem.setLatitude(item.getLatLonPoint().getLatitude());
                            locationItem.setLongitude(item.getLatLonPoint().getLongitude());
                            // The first row is the checked one and defines the address to send,
                            // unless a search-result click asked for its own title, address and
                            // coordinates there.
                            if (index == 0) {
                                LocationItem.checkedMap.clear();
                                LocationItem.checkedMap.put(item.getPoiId(), 0);
                                if (afterCameraFinishedAction == ACTION_REGEOCODE_SEARCH_NORECORD_ADRESS) {
                                    afterCameraFinishedAction = ACTION_REGEOCODE_SEARCH;
                                    locationItem.setTitle(addressTitle);
                                    locationItem.setAddress(addressInfo);
                                    locationItem.setLatitude(latitude);
                                    locationItem.setLongitude(longitude);
                                } else {
                                    addressTitle = locationItem.getTitle();
                                    addressInfo = locationItem.getAddress();
                                }

                            } else {
                                // Later rows with the selected title are skipped, so the chosen
                                // place is not listed twice, and skipped rows don't advance index:
                                // titles A, B, A yield rows A and B.
                                if (!TextUtils.isEmpty(addressTitle) && locationItem.getTitle().equals(addressTitle)) {
                                    continue;
                                }
                            }
                            locationItems.add(locationItem);
                            index++;

                        }
                        // index counts the rows added, so zero POIs shows the empty view.
                        if (index > 0) {
                            emptyView.setVisibility(View.GONE);
                            locationRecyclerView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                            locationRecyclerView.setVisibility(View.GONE);
                        }
                    } else {
                        UIHelper.info("=================== onRegeocodeSearched address is null");
                    }
                }
                // A failure or a null address still reaches updateDataSet with the cleared list,
                // and the empty view is left as it was.
                locationRecyclerView.scrollToPosition(0);
                locationAdapter.updateDataSet(locationItems);
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                UIHelper.info(" ");
                UIHelper.info("=================== onGeocodeSearched i=" + rCode);
                UIHelper.info(" ");
            }
        });
        RegeocodeQuery latLonQuery = new RegeocodeQuery(latLonPoint, poiRadius, "autonavi");
        geocodeSearch.getFromLocationAsyn(latLonQuery);
    }

    /**
     * Asks for the page after mCurrentPage, the page of the last accepted result.
     */
    private void loadMore() {
        loadMore(mCurrentPage);
    }

    /**
     * POI信息查询
     */
    private void doSearchQuery(String keyWord, String currentCity) {
        // Each new keyword starts at page 1 with a fresh query and PoiSearch object; city limiting
        // is off, so results are not confined to currentCity.
        mCurrentPage = 1;
        UIHelper.info("doSearchQuery keyWord=" + keyWord + ", city=" + currentCity + ", mCurrentPage=" + mCurrentPage);
        query = new PoiSearch.Query(keyWord, "", currentCity); // 第一个参数表示查询关键字，第二个参数表示查询POI类型，第三个参数表示所在城市或城市区号
        query.setPageSize(PAGESIZE); // 设置每页最多返回多少条Poi item
        query.setPageNum(mCurrentPage); // 设置查第一页

        query.setCityLimit(false);
        poiSearch = new PoiSearch(LocationAmapActivity.this, query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int rCode) {

                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (result != null && result.getQuery() != null) {
                        PoiSearch.Query rQuery = result.getQuery();
                        // A result for any query other than the current one, such as a slower
                        // earlier keyword, is dropped.
                        if (rQuery.equals(query)) {
                            poiResult = result;
                            // Each accepted page updates mCurrentPage, which loadMore uses next.
                            mCurrentPage = rQuery.getPageNum();

                            UIHelper.info("onPoiSearched currentPage=" + mCurrentPage);
                            UIHelper.info("onPoiSearched totalPageSize=" + result.getPageCount());
                            List<PoiItem> poiItems = result.getPois();
                            UIHelper.info("onPoiSearched poiItems.size=" + poiItems.size());

                            List<AbstractFlexibleItem> newLoadItems = new ArrayList<>();
                            StringBuilder sb;
                            for (PoiItem item : poiItems) {
                                LocationHelper.printlnPoiItem(item);
                                LocationItem locationItem = new LocationItem(item.getPoiId());
                                // Search rows don't show a selection mark.
                                locationItem.setEnableSelectedFlag(false);// 关闭选择功能
                                locationItem.setTitle(item.getTitle());
                                sb = new StringBuilder();
                                sb.append(item.getProvinceName()).append(item.getCityName()).append(item.getAdName()).append(item.getSnippet());
                                locationItem.setAddress(sb.toString());
                                locationItem.setLatitude(item.getLatLonPoint().getLatitude());
                                locationItem.setLongitude(item.getLatLonPoint().getLongitude());
                                newLoadItems.add(locationItem);
                            }
                            // A first page scrolls the list back to the top.
                            if (mCurrentPage == 1) {
                                searchResultRecyclerView.scrollToPosition(0);
                            }
                            searchResultAdapter.onLoadMoreComplete(newLoadItems);
                            UIHelper.info(" ");
                            UIHelper.info(" ");
                        } else {
                            UIHelper.info("rQuery query is not the same");
                        }
                    }
                } else {
                    UIHelper.info("onPoiSearched rCode=" + rCode);
                    // On error, ends the loading state with no new items and shows the code.
                    searchResultAdapter.onLoadMoreComplete(null);
                    Toast.makeText(LocationAmapActivity.this, "搜索失败, " + rCode, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int rCode) {

            }
        });
        poiSearch.searchPOIAsyn();
    }

    /**
     * Reads the button label before initView applies it, and builds the views before requesting
     * permission, because map callbacks write into those views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_view_amap_layout);
        rightBtnText = getIntent().getStringExtra(EXTRA_RIGHT_BTN_TEXT);
        ToolBarOptions options = new NimToolBarOptions();
        options.isNeedNavigate = false;
        setToolBar(R.id.toolbar, options);
        initView();
        requestBasicPermission();
    }

    /**
     * POI信息查询，加载下一页
     */
    public void loadMore(int currentPage) {
        // Works only after a search has returned. With 3 pages and currentPage 1, page 2 is
        // requested on the same query; at page 3 onLoadMoreComplete(null) ends loading.
        if (query != null && poiSearch != null && poiResult != null) {
            if (poiResult.getPageCount() > currentPage) {
                int nextPage = currentPage + 1;
                query.setPageNum(nextPage);// 设置查询页码
                poiSearch.searchPOIAsyn();
                UIHelper.info("load the currentPage=" + nextPage + " page data.");
            } else {
                searchResultAdapter.onLoadMoreComplete(null);
            }
        }
    }

}
