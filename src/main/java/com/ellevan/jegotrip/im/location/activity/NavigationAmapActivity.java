/*
 * Shows a destination taken from the launching intent as a marker on an AMap 2D map, locates the
 * user once, and hands navigation to an external AMap, Baidu or Google map app. onCreate reads the
 * intent into fields before building the map, because the marker is created from those fields.
 * Enabling the map's location layer calls the LocationSource, which starts a single location
 * request. The first successful fix updates the location dot, then either pans to the user or,
 * after a delay, to the destination, and stops the client. Tapping the destination's info window
 * opens a dialog for picking the external app.
 */
package com.ellevan.jegotrip.im.location.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.im.location.help.CoordinateConverter;
import com.ellevan.jegotrip.im.location.help.MapHelper;
import com.ellevan.jegotrip.ui.UIHelper;
import com.netease.nim.uikit.api.wrapper.NimToolBarOptions;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.dialog.OptionBean;
import com.netease.nim.uikit.common.ui.dialog.OptionsDialog;
import com.netease.nim.uikit.common.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity itself is the marker click listener, info window adapter and info window click
 * listener; initAmap registers it for all three.
 */
public class NavigationAmapActivity extends UI implements View.OnClickListener, LocationExtras, AMap.OnMarkerClickListener, AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener {

    private AMap amap;
    private TextView sendButton;
    private ImageView myLocation;
    /**
     * Destination coordinates are treated as GCJ-02, since they go unchanged to AMap and Google
     * and are converted only for Baidu.
     */
    private double desLatitude;
    private double desLongitude;
    private LatLng desLatLng;
    private double currentLatitude;
    private double currentLonitude;
    /**
     * Starts from the intent and is refreshed after camera moves, so the delayed jump to the
     * destination and the two-argument moveCamera reuse the last zoom.
     */
    private float zoomLevel;
    private String desAddressInfo;
    private Marker desMaker;
    /**
     * When set, the next onCameraChangeFinish is ignored and clears the flag, so that move does
     * not overwrite zoomLevel.
     */
    private boolean moveByUser = false;
    /**
     * The map's callback for the location dot; set in activate and cleared in deactivate, and
     * fixes are forwarded only while it is non-null.
     */
    private LocationSource.OnLocationChangedListener mListener;
    /**
     * Null means no request is running: startLocation creates a client only when this is null, and
     * stopLocation destroys it and sets it back to null, so at most one client exists.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Created with the activity on the main thread, so the delayed camera move runs on the UI
     * thread.
     */
    private Handler uiHandler = new Handler();
    /**
     * Ids of the three dialog options, matched in the dialog's switch.
     */
    private static final int ITEM_AMAP = 0;
    private static final int ITEM_BAIDUMAP = 1;
    private static final int ITEM_GOOGLE = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_view_amap_navigation_layout);
        setToolBar(R.id.toolbar, new NimToolBarOptions());
        initView();
        // initData must run before initAmap, because createNavigationMarker reads desLatLng and
        // desAddressInfo.
        initData();
        initAmap();
    }

    @Override
    protected void onDestroy() {
        // Releases any running location client; with none it only resets the field.
        stopLocation();
        super.onDestroy();
    }

    private void initAmap() {
        // An exception anywhere in this setup is printed and the remaining steps are skipped, so
        // listeners or the marker may be left unset.
        try {
            amap = ((SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.autonavi_mapView)).getMap();
            UiSettings uiSettings = amap.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                    .fromResource(R.drawable.icon_location_now));// 设置小蓝点的图标
            myLocationStyle.strokeColor(Color.TRANSPARENT);// 设置圆形的边框颜色
            myLocationStyle.radiusFillColor(Color.TRANSPARENT);// 设置圆形的填充颜色
            amap.setMyLocationStyle(myLocationStyle);
            // activate starts a request with moveToMyLocation false, so the first fix ends by
            // centering on the destination, not on the user.
            amap.setLocationSource(new LocationSource() {

                @Override
                public void activate(OnLocationChangedListener listener) {
                    UIHelper.info("activate");
                    mListener = listener;
                    startLocation(false);
                }

                @Override
                public void deactivate() {
                    UIHelper.info("deactivate");
                    mListener = null;
                    stopLocation();
                }
            });// 设置定位监听
            uiSettings.setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
            // Enabling the layer is what lets the map call activate on the source set above.
            amap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
            amap.setOnMarkerClickListener(this);// 为amap对象注册marker点击监听接口
            amap.setInfoWindowAdapter(this);// 为amap对象设置infoWindow适配器
            amap.setOnInfoWindowClickListener(this);// 为amap对象注册infoWindow点击事件监听接口
            amap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                }

                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {
                    if (moveByUser) {
                        moveByUser = false;
                        return;
                    }
                    // Reads the zoom after the move has finished.
                    zoomLevel = amap.getCameraPosition().zoom;
                }
            });
            MapsInitializer.loadWorldGridMap(true);
            // Needs amap, so it stays after the map is obtained.
            createNavigationMarker();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createNavigationMarker() {
        MarkerOptions markerOption = defaultMarkerOptions();

        // Position and title are set even when CoordinateConverter.isAMapDataAvailable rejects the
        // coordinates; only the showInfoWindow call depends on that check.
        desMaker = amap.addMarker(markerOption);
        desMaker.setPosition(desLatLng);
        desMaker.setTitle(desAddressInfo);
        if (!com.amap.api.maps2d.CoordinateConverter.isAMapDataAvailable(desLatitude, desLongitude)) {
            return;
        }
        desMaker.showInfoWindow();
    }

    private MarkerOptions defaultMarkerOptions() {
        MarkerOptions markerOption = new MarkerOptions();
        // Centers the icon on the position instead of the default bottom-center anchor.
        markerOption.anchor(0.5f, 0.5f);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_location_red);
        markerOption.icon(bitmapDescriptor);
        return markerOption;
    }

    private void initData() {
        Intent intent = getIntent();
        // A missing extra falls back to -100, outside the ±90 latitude range.
        desLatitude = intent.getDoubleExtra(LocationExtras.LATITUDE, -100);
        desLongitude = intent.getDoubleExtra(LocationExtras.LONGITUDE, -100);
        // Read as an int extra and widened to float; without it the zoom is 15.
        zoomLevel = intent.getIntExtra(LocationExtras.ZOOM_LEVEL,
                LocationExtras.DEFAULT_ZOOM_LEVEL);
        desLatLng = new LatLng(desLatitude, desLongitude);
        desAddressInfo = intent.getStringExtra(ADDRESS);
        // Missing or empty addresses are replaced by a resource string, so getMarkerInfoView
        // always has text for the destination marker.
        if (TextUtils.isEmpty(desAddressInfo)) {
            desAddressInfo = getString(R.string.location_address_unkown);
        }
    }

    private void initView() {
        sendButton = (TextView) findView(R.id.action_bar_right_clickable_textview);
        sendButton.setText(R.string.location_navigate);
        sendButton.setOnClickListener(NavigationAmapActivity.this);
        // INVISIBLE hides the toolbar button but keeps its layout space.
        sendButton.setVisibility(View.INVISIBLE);
        myLocation = (ImageView) findView(R.id.my_location);
        myLocation.setOnClickListener(NavigationAmapActivity.this);
    }

    private void moveCamera(LatLng latlon, float zoomLevel) {
        // Jumps without animation at the given zoom instead of the stored one.
        moveCamera(latlon, false, zoomLevel);

    }

    private void moveCamera(LatLng latlon, boolean animate) {
        moveCamera(latlon, animate, zoomLevel);
    }

    /**
     * Builds a position with tilt and bearing 0, so each move also resets any rotation or tilt.
     */
    private void moveCamera(LatLng latlon, boolean animate, float level) {
        // 移动地图到指定位置和缩放级别
        CameraPosition cameraPosition = new CameraPosition(latlon, level, 0, 0);

        CameraUpdate update = CameraUpdateFactory.newCameraPosition(cameraPosition);
        if (animate) {
            amap.animateCamera(update);
        } else {
            amap.moveCamera(update);
        }
    }

    /**
     * Each option first checks that the target app's package is installed; otherwise it shows a
     * toast and starts nothing.
     */
    private void showNavigationDialog() {
        List<OptionBean> optionBeans = new ArrayList<>();

        optionBeans.add(new OptionBean(ITEM_AMAP, R.string.item_map_amap));
        optionBeans.add(new OptionBean(ITEM_BAIDUMAP, R.string.item_map_baidu));
        optionBeans.add(new OptionBean(ITEM_GOOGLE, R.string.item_map_google));

        final OptionsDialog dialog = new OptionsDialog(this, optionBeans);
        dialog.setItemClickCallback(new OptionsDialog.ItemClickCallback() {

            @Override
            public void onClick(OptionBean optionBean) {
                // Dismissed before handling, so the dialog closes even when the app is missing.
                dialog.dismiss();
                switch (optionBean.id) {
                    case ITEM_AMAP:
                        if (MapHelper.isInstall(NavigationAmapActivity.this,
                                "com.autonavi.minimap")) {
                            MapHelper.navigatorAmap(NavigationAmapActivity.this,
                                    String.valueOf(desLatitude), String.valueOf(desLongitude),
                                    desAddressInfo);
                        } else {
                            Toast.makeText(NavigationAmapActivity.this,
                                    R.string.map_autonavi_uninstall,
                                    Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case ITEM_BAIDUMAP:
                        if (MapHelper.isInstall(NavigationAmapActivity.this,
                                "com.baidu.BaiduMap")) {
                            // Baidu takes BD-09 coordinates; index 0 is passed as latitude and
                            // index 1 as longitude.
                            double[] latLngs = CoordinateConverter.gcj02_To_Bd09(desLatitude,
                                    desLongitude);
                            MapHelper.navigatorBaidu(NavigationAmapActivity.this,
                                    String.valueOf(latLngs[0]),
                                    String.valueOf(latLngs[1]),
                                    desAddressInfo);
                        } else {
                            Toast.makeText(NavigationAmapActivity.this, R.string.map_baidu_uninstall,
                                    Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case ITEM_GOOGLE:
                        if (MapHelper.isInstall(NavigationAmapActivity.this,
                                "com.google.android.apps.maps")) {
                            // Google gets the raw coordinates without the address text.
                            MapHelper.navigatorGoogleMap(NavigationAmapActivity.this,
                                    String.valueOf(desLatitude),
                                    String.valueOf(desLongitude));
                        } else {
                            Toast.makeText(NavigationAmapActivity.this,
                                    R.string.map_google_uninstall, Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }

        });

        dialog.show();
    }

    /**
     * Both adapter methods return this view, so the window and its contents are the same inflated
     * layout; null is returned for any marker other than the destination or for an empty address.
     */
    private View getMarkerInfoView(Marker marker) {
        String address = null;
        if (marker.equals(desMaker)) {
            address = desAddressInfo;
        }
        if (StringUtil.isEmpty(address)) {
            return null;
        }
        View view = getLayoutInflater().inflate(
                R.layout.amap_marker_window_info, null);

        TextView addressText = (TextView) view.findViewById(R.id.address);
        addressText.setText(address);

        return view;
    }

    /**
     * moveToMyLocation is captured when the client is created; a call while a client exists does
     * nothing, so tapping the location button during activate's request keeps that request's
     * destination behavior.
     */
    private void startLocation(final boolean moveToMyLocation) {
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation locationInfo) {
                    // Fixes that arrive after deactivate, or with a non-success error code, are
                    // ignored and the client keeps running.
                    if (mListener != null && locationInfo != null) {
                        if (locationInfo != null
                                && locationInfo.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                            UIHelper.info("location success");
                            currentLatitude = locationInfo.getLatitude();
                            currentLonitude = locationInfo.getLongitude();
                            UIHelper.info("latitude=" + currentLatitude);
                            UIHelper.info("longitude=" + currentLonitude);
                            mListener.onLocationChanged(locationInfo);

                            if (moveToMyLocation) {
                                LatLng currentLatlon = new LatLng(locationInfo.getLatitude(), locationInfo.getLongitude());
                                moveCamera(currentLatlon, true);
                            } else {
                                // Set before the delayed jump so the next camera finish does not
                                // overwrite zoomLevel; after 600 ms the camera jumps without
                                // animation to the destination at the stored zoom.
                                moveByUser = true;
                                uiHandler.postDelayed(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                moveCamera(desLatLng, zoomLevel);
                                            }
                                        }, 600);
                            }

                            // Stopping after the first success makes each request one-shot; the
                            // next startLocation builds a new client.
                            stopLocation();
                        }
                    }
                }
            });
            mLocationOption
                    .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(mLocationOption);

            UIHelper.info("startLocation");
            mlocationClient.startLocation();
        }
    }

    private void stopLocation() {
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            UIHelper.info("stopLocation");
            UIHelper.info(" ");
            UIHelper.info(" ");
        }
        // Cleared outside the check so the field is null after every call.
        mlocationClient = null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_bar_right_clickable_textview:
                break;
            case R.id.my_location:
                // Animates to the user's position at the stored zoom once a fix arrives.
                startLocation(true);
                break;
        }
    }

    @Override
    public View getInfoContents(Marker marker) {
        return getMarkerInfoView(marker);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return getMarkerInfoView(marker);
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Opens for any info window click, and only the destination marker gets a non-null window
        // from the adapter.
        showNavigationDialog();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        
        // Returning true marks the click as handled even when CoordinateConverter.isAMapDataAvailable
        // rejects the destination, so no title is set.
        if (!com.amap.api.maps2d.CoordinateConverter.isAMapDataAvailable(desLatitude, desLongitude)) {
            return true;
        }
        if (marker == null) {
            return false;
        }
        String info = null;
        if (marker.equals(desMaker)) {
            info = desAddressInfo;
        }

        if (!TextUtils.isEmpty(info)) {
            marker.setTitle(info);
            marker.showInfoWindow();
        }
        return true;
    }
}
