/*
 * Runs the traffic home screen inside BottomTabsActivity. A collapsing CoordinatorTabLayout header
 * holds a banner carousel and a roaming-status area above a two-page pager for
 * TrafficPackageFragment and TrafficEVDOFragment. onViewCreated wires pull-to-refresh, tabs,
 * header clicks and pages, then shows the cached banner and fetches a fresh one. mRefreshHandler
 * is the hub: refresh gestures, header taps and network callbacks post messages to it, and it
 * drives the spinner, progress dialog, roam query and toasts. The roam status lives in the
 * openStatus/servType/openStatDesc fields, is saved to LocalSharedPrefsUtil by setCmiRomeState and
 * is reloaded from there on every resume.
 */
package com.ellevan.jegotrip.traffic;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.AliDataStatisticsManager;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.dialog.UmengPushDialog;
import com.ellevan.jegotrip.entity.HandleInternationalEntity;
import com.ellevan.jegotrip.entity.LoginSuccessEvent;
import com.ellevan.jegotrip.entity.OnUserInfoUpdateEvent;
import com.ellevan.jegotrip.entity.OpenStatusEntity;
import com.ellevan.jegotrip.entity.RefreshFlag;
import com.ellevan.jegotrip.entity.RoamingCountryEntity;
import com.ellevan.jegotrip.im.entity.TabEntity;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.traffic.activity.TrafficCountryAreasActivity;
import com.ellevan.jegotrip.traffic.cache.LocalDataCache;
import com.ellevan.jegotrip.traffic.entity.BannerEntity;
import com.ellevan.jegotrip.traffic.entity.BannerImageEntity;
import com.ellevan.jegotrip.traffic.entity.FetchBannerParam;
import com.ellevan.jegotrip.traffic.fragment.TrafficEVDOFragment;
import com.ellevan.jegotrip.traffic.fragment.TrafficPackageFragment;
import com.ellevan.jegotrip.traffic.listener.OnFetchBannerCallback;
import com.ellevan.jegotrip.traffic.view.CoordinatorTabLayout;
import com.ellevan.jegotrip.ui.BottomTabsActivity;
import com.ellevan.jegotrip.ui.InternationalStatusActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.ToastUtil;
import com.ellevan.jegotrip.util.WoXingQueryViews;
import com.ellevan.jegotrip.view.NoScrollViewPager;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.netease.nim.uikit.common.ui.dialog.WaitingDialog;
import com.zhy.http.okhttp.callback.StringCallback;

import com.google.gson.Gson;

import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Implements the dialog listener so the forced-logout dialog shown by set429State can call back
 * into cancelOrder and sureOrder.
 */
public class TrafficHomeFragment extends Fragment implements UmengPushDialog.UpdateCheckListener{


    private NoScrollViewPager mTabsViewPager;

    private TrafficPackageFragment trafficPackageFragment;
    private TrafficEVDOFragment trafficEVDOFragment;

    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected WaitingDialog waitingDialog;

    private BottomTabsActivity activity;
    private NetUtil netUtil;

    /**
     * onViewCreated reads titles, selected icons and unselected icons by the same index, and the
     * pager adapter reads titles by page position. All three arrays must keep one entry per page
     * in mFragments, in the same order.
     */
    private String[] mTitles = {"流量包","上网卡"};

    private int[] mIconUnselectIds = {
            R.drawable.tab_speech_unselect, R.drawable.tab_speech_unselect};
    private int[] mIconSelectIds = {
            R.drawable.tab_speech_select, R.drawable.tab_speech_select};
    /**
     * Both lists are rebuilt in onViewCreated. mTabEntities is cleared there and mFragments in
     * onDestroyView, so a recreated view does not append a second set of tabs or pages.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private CoordinatorTabLayout mCoordinatorTabLayout;
    private String openStatus = "";// 国际漫游状态码  1已开通，2未开通，3开通中，5未知状态
    private String servType = "";// 国际漫游状态对应的业务类型
    private String openStatDesc = "";// 国际漫游状态对应的描述
    private String ircnRemark = "";// 国际漫游状态---到运营商的地址请求返回描述
    /**
     * Mirrors the persisted "refresh_Show_Loading_Flag". When it is true, the next resume of a
     * logged-in user with operator "46000" under an "86" code starts one automatic roam query and
     * stores false. logoutState sets it back to true.
     */
    private boolean refreshShowLoadingFlag = true;
    /**
     * True only while a roaming query started by tapping the roam-state area is in flight. It
     * gates the toasts, so queries started automatically or by pull-to-refresh stay silent. It is
     * cleared when offline, on error and in the response's finally block.
     */
    private boolean onclickLFlag = false;
    /**
     * Text shown by SHOW_INFO_BY_TOASTE. Each roam response sets it from the server's "msg" field,
     * which is empty when the field is missing. On a successful tapped query it is replaced with
     * ircnRemark.
     */
    private String requestMsg = "服务器忙，请稍后重试";


    /**
     * Values of msg.what for mRefreshHandler; each is matched by one case in handleMessage.
     */
    private static final int REFRESH_STOP = 0x00;
    private static final int REFRESH_START = 0x02;
    private static final int REFRESH_STOP_WITH_UPDATE = 0x01;
    private static final int CHECK_ROAM_STATE = 0x03;
    private static final int CHECK_ROAM_STATE_STOP = 0x04;
    private static final int SHOW_INFO_BY_TOASTE = 0x05;

    /**
     * Built without a Looper argument, so it runs on the looper of the thread that constructs the
     * fragment. Click handlers and network callbacks post here, so spinner, dialog and toast
     * changes happen one message at a time.
     */
    private Handler mRefreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_STOP:
                    mSwipeRefreshLayout.setRefreshing(false);
                    break;
                case REFRESH_STOP_WITH_UPDATE:
                    break;
                // Turns the spinner on and reloads. It is turned off by REFRESH_STOP once the
                // banner response arrives, or by CHECK_ROAM_STATE_STOP when a roam query ends.
                case REFRESH_START:
                    mSwipeRefreshLayout.setRefreshing(true);
                    refreshData();
                    break;
                case CHECK_ROAM_STATE:
                    // Without a network, the query is not sent: onclickLFlag is cleared and a
                    // toast is shown. With a network, the activity's progress dialog opens, and
                    // CHECK_ROAM_STATE_STOP later dismisses it.
                    if (netUtil.isNetworkAvailable()) {
                        activity.showProgress();
                        checkIRCNStat();
                    } else {
                        onclickLFlag = false;
                        ToastUtil.showToast(activity, activity.getString(R.string.cannot_connect_network));
                    }

                    break;
                case CHECK_ROAM_STATE_STOP:
                    // Sent by both callbacks of checkIRCNStat. It also ends a pull-to-refresh
                    // spinner, because refreshData can start the same query directly.
                    activity.dismissProgress();
                    mSwipeRefreshLayout.setRefreshing(false);
                    break;
                case SHOW_INFO_BY_TOASTE:
                    ToastUtil.showToast(activity, requestMsg);
                    break;
            }
        }
    };


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a BottomTabsActivity, otherwise it throws
        // ClassCastException. This activity then supplies strings, progress and toasts for the
        // whole fragment.
        activity = (BottomTabsActivity) context;
        netUtil = new NetUtil(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        UIHelper.info("TrafficHomeFragment onCreateView");
        return inflater.inflate(R.layout.traffic_fragment_home, container, false);
    }

    /**
     * EventBus delivers this on the main thread. The null check matters because registration lasts
     * from onResume to onDestroy, while onDestroyView already clears the child fragment reference.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initDataAfterLogin(LoginSuccessEvent event) {
        if (trafficPackageFragment != null) {
            trafficPackageFragment.refreshData();
        }
    }

    /**
     * Same page refresh as after login, and also skipped once onDestroyView has nulled the child
     * fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnUserInfoUpdate(OnUserInfoUpdateEvent event) {
        UIHelper.info("TrafficHomeFragment OnUserInfoUpdate...");
        if (trafficPackageFragment != null) {
            trafficPackageFragment.refreshData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshView(RefreshFlag flag) {
        // The login check runs 10 ms later from a new main-thread Handler, not during event
        // delivery. If the user is logged out by then, the roam fields are cleared (ircnRemark is
        // kept) and the header shows its logged-out state.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isLogin()) {
                    openStatus = "";
                    servType = "";
                    openStatDesc = "";
                    logoutState();
                }
            }
        }, 10);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UIHelper.info("TrafficHomeFragment onViewCreated ");
        AliDatasTatisticsUtil.trackPage(AliDatasTatisticsUtil.MODULE_TRAFFIC,
                AliDatasTatisticsUtil.TRAFFIC_HOME_VIEW);
        AliDatasTatisticsUtil.trackPage(AliDatasTatisticsUtil.MODULE_TRAFFIC,
                AliDatasTatisticsUtil.TRAFFIC_HOME_SHOW);
        AliDatasTatisticsUtil.trackEventWithReferrer(SysApplication.curActivityName,
                AliDatasTatisticsUtil.EVENT_TYPE, "enter",
                AliDatasTatisticsUtil.EVENT_CATEGORY, SysApplication.preActivityName);

        mSwipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipeRefreshLayout);
        // The distance is in pixels. The listener only posts REFRESH_START, so the reload goes
        // through mRefreshHandler like every other state change.
        mSwipeRefreshLayout.setDistanceToTriggerSync(390);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mRefreshHandler.sendEmptyMessage(REFRESH_START);
            }
        });


        mTabsViewPager = (NoScrollViewPager) view.findViewById(R.id.traffic_tab_viewpager);
        mTabsViewPager.setScanScroll(false);

        mTabsViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                UIHelper.info("onPageSelected position=" + position);
                // Only the two known pages are tracked, labelled with the same titles as mTitles.
                if (position == 0) {
                    AliDataStatisticsManager.onClick(25, AliDataStatisticsManager.packFlowCategory("流量包"));
                } else if(position==1){
                    AliDataStatisticsManager.onClick(25, AliDataStatisticsManager.packFlowCategory("上网卡"));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mTabEntities.clear();
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }

        mCoordinatorTabLayout = (CoordinatorTabLayout) view.findViewById(R.id.traffic_cdtLayout);

        mCoordinatorTabLayout.setTitle("")
                .setBackEnable(false)
                .setLoopable(true)
                .setTabData(mTabEntities)
                .setupWithViewPager(mTabsViewPager)
                .setupSwipeRefreshLayout(mSwipeRefreshLayout);

        mCoordinatorTabLayout.setClickCallback(new CoordinatorTabLayout.IClickCallback() {
            @Override
            public void onClick(View v) {
                // The search button opens the country list. The roam-state area routes by the
                // cached openStatus.
                if (v.getId() == R.id.traffic_adv_search) {
                    AliDataStatisticsManager.onClick(37);
                    TrafficCountryAreasActivity.start(getActivity());
                } else if (v.getId() == R.id.rl_roam_state) {
                    // For a logged-in user, "1" and "2" open InternationalStatusActivity with the
                    // status and servType as extras. "3", "5" and any other value, including an
                    // empty one before any status is known, set onclickLFlag and post
                    // CHECK_ROAM_STATE so the result is toasted. A logged-out user is sent to
                    // login.
                    if (isLogin()) {
                        if("1".equals(openStatus)){
                            AliDatasTatisticsUtil.trackEvent("cellular",
                                    AliDatasTatisticsUtil.EVENT_TYPE, "cellular#roamopened", AliDatasTatisticsUtil.EVENT_CATEGORY);
                            Intent intent = new Intent();
                            intent.putExtra("status_code", "1");// 已开通国际漫游
                            intent.putExtra("serv_type", servType);
                            intent.setClass(getActivity(), InternationalStatusActivity.class);
                            startActivity(intent);
                        }else if("2".equals(openStatus)){
                            AliDatasTatisticsUtil.trackEvent("cellular",
                                    AliDatasTatisticsUtil.EVENT_TYPE, "cellular#roamnotopen", AliDatasTatisticsUtil.EVENT_CATEGORY);
                            Intent intent = new Intent();
                            intent.putExtra("status_code", "2");// 未开通国际漫游
                            intent.putExtra("serv_type", servType);
                            intent.setClass(getActivity(), InternationalStatusActivity.class);
                            startActivity(intent);
                        }else if("3".equals(openStatus)){
                            AliDatasTatisticsUtil.trackEvent("cellular",
                                    AliDatasTatisticsUtil.EVENT_TYPE, "cellular#roamrefresh", AliDatasTatisticsUtil.EVENT_CATEGORY);
                            onclickLFlag = true;
                            mRefreshHandler.sendEmptyMessage(CHECK_ROAM_STATE);
                        }else if("5".equals(openStatus)){
                            onclickLFlag = true;
                            AliDatasTatisticsUtil.trackEvent("cellular",
                                    AliDatasTatisticsUtil.EVENT_TYPE, "cellular#roamunknown", AliDatasTatisticsUtil.EVENT_CATEGORY);
                            mRefreshHandler.sendEmptyMessage(CHECK_ROAM_STATE);
                        }else{
                            onclickLFlag = true;
                            AliDatasTatisticsUtil.trackEvent("cellular",
                                    AliDatasTatisticsUtil.EVENT_TYPE, "cellular#roamstatusget", AliDatasTatisticsUtil.EVENT_CATEGORY);
                            mRefreshHandler.sendEmptyMessage(CHECK_ROAM_STATE);
                        }

                    } else {
                        AliDatasTatisticsUtil.trackEvent("cellular",
                                AliDatasTatisticsUtil.EVENT_TYPE, "cellular#roamstatus", AliDatasTatisticsUtil.EVENT_CATEGORY);
                        UIHelper.login(getActivity());
                    }
                }

            }

            @Override
            public void onItemClick(View v, int position) {
                // position indexes the header's own banner list, the one setAdvDatas fills.
                // Entries with an empty imageaction are ignored. When is_login is 1, a logged-out
                // tap opens login and the page itself is not opened.
                BannerImageEntity entity = mCoordinatorTabLayout.getAdvs().get(position);
                if (entity != null && !TextUtils.isEmpty(entity.imageaction)) {
                    AliDataStatisticsManager.onClick(33, AliDataStatisticsManager.packEquity("广告位",entity.imageaction,"",String.valueOf(position)));
                    if (1 == entity.is_login) {// 需要登录
                        if (isLogin()) {
                            UIHelper.gotoWebView(getActivity(), entity.imageaction, true);
                        } else {
                            UIHelper.login(getActivity());
                        }

                    } else {
                        UIHelper.gotoWebView(getActivity(), entity.imageaction, false);
                    }
                }
            }
        });

        // Pages are added in tab order, package page first and EVDO page second. This must match
        // mTitles and the position checks in refreshData and onPageSelected.
        trafficPackageFragment = TrafficPackageFragment.getInstance();
        trafficEVDOFragment = TrafficEVDOFragment.getInstance();

        mFragments.add(trafficPackageFragment);
        mFragments.add(trafficEVDOFragment);

        // getChildFragmentManager makes the pages children of this fragment, so they follow its
        // lifecycle rather than the activity's.
        mTabsViewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));

        initData();
    }

    private void initData() {
        // Shows the last banner stored by fetchTopBanner at once, so the header is not empty while
        // the request runs. A corrupt cache is only logged, and the fetch below still replaces it.
        String cache = LocalDataCache.getCache(getContext(), "key_traffic_adv_top");
        if (!TextUtils.isEmpty(cache)) {
            try {
                BannerEntity entity = new Gson().fromJson(cache, BannerEntity.class);
                if (entity != null) {
                    mCoordinatorTabLayout.setAdvDatas(entity.imageEntities);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        fetchTopBanner();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs many times, and EventBus throws if the same subscriber registers twice, so
        // registration is guarded.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // Re-reads login and roam state on every resume, so changes made on other screens show up
        // here.
        setInternationalRoamStatus();
    }

    /**
     * The banner always reloads, but only the visible tab refreshes its data. On tab 0 the roaming
     * status is also queried, only for a logged-in user whose country code contains "86" (not
     * "886") and whose operator is "46000".
     */
    private void refreshData() {

        fetchTopBanner();

        // Only the visible page reloads. The roam query runs on page 0, and only after the package
        // page refresh.
        int position = mTabsViewPager.getCurrentItem();
        if(position == 0){
            if (trafficPackageFragment != null) {
                trafficPackageFragment.refreshData();
                if(isLogin()){
                    String countryCode = SysApplication.getInstance().getLoginUser()
                            .getCountry_code();// 获取国家区号
                    // Example: "+86" passes. "+886" contains "86" but is excluded by the second
                    // test. "+852" fails the first test.
                    if (!TextUtils.isEmpty(countryCode) && countryCode.contains("86") && !countryCode.contains("886")) {
                        // 此处要区分移动跟电信
                        String operator = SysApplication.getInstance().getLoginUser()
                                .getOperator(); // 获取运营商
                        // Calls checkIRCNStat directly rather than through CHECK_ROAM_STATE. So
                        // there is no network check and no progress dialog, and onclickLFlag stays
                        // false, which keeps the result silent.
                        if ("46000".equals(operator)) {
                            // 请求返回国际漫游状态
                            checkIRCNStat();
                        }
                    }
                }
            }
        }else if(position==1){
            if(trafficEVDOFragment!=null){
                trafficEVDOFragment.refreshData();
            }
        }
    }

    private void fetchTopBanner() {
        // All request fields except the app version are constants.
        FetchBannerParam param = new FetchBannerParam();
        param.version = UIHelper.getAppVersionName(getActivity());// 版本号
        param.app_type = "0";
        param.srceensize = "hdpi";
        param.pagetype = "1";
        param.advertiseId = "N2cellular#home010501";
        CmiLogic.syncBanner(param, new OnFetchBannerCallback() {
            @Override
            public void onResponse(BannerEntity bannerEntity) {
                // The spinner stops on any response, even a null entity. Only a non-null entity
                // replaces the cached JSON that initData reads and the banners in the header.
                mRefreshHandler.sendEmptyMessage(REFRESH_STOP);
                if (bannerEntity != null) {
                    LocalDataCache.putCache(getContext(), "key_traffic_adv_top", new Gson().toJson(bannerEntity));
                    mCoordinatorTabLayout.setAdvDatas(bannerEntity.imageEntities);
                }
            }
        });
    }

    /**
     * Serves pages straight from mFragments, with titles from mTitles. Count, items and titles
     * therefore depend on both lists staying in the same order and length.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

    }

    @Override
    public void onDestroyView() {
        // Undoes onViewCreated so the next onViewCreated starts clean. Pages are cleared before
        // being re-added, the adapter is dropped, the child references the event handlers check
        // are nulled, and the header loop is stopped.
        super.onDestroyView();
        UIHelper.info("TrafficHomeFragment onDestroyView");
        mFragments.clear();
        mTabsViewPager.setAdapter(null);
        trafficPackageFragment = null;
        trafficEVDOFragment = null;
        if (mCoordinatorTabLayout != null) {
            mCoordinatorTabLayout.stopLoop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered only here, not in onPause, so events still arrive while the fragment is
        // paused or after its view is destroyed.
        EventBus.getDefault().unregister(this);
    }

    public static boolean isLogin() {

        // Reads the login flag from SysApplication on every call, so each check sees the latest
        // login or logout.
        return SysApplication.getInstance().isLogin();

    }

    private void myToast(String msg) {
        ToastUtil.showToast(getActivity(), msg);
    }

    /**
     * With no login user the header is reset to its logged-out state. Otherwise only a country
     * code containing "86" (not "886") updates it. The values are persisted so getInternational
     * and setInternationalRoamStatus can restore them. Status "3" shows a fixed in-progress string,
     * unknown values show the fetching string, and the others show the server description.
     */
    private void setCmiRomeState(String openStatus, String servType, String openStatDesc, String requestMsg) {

        // Tests the login user object itself. A null user clears the three status fields and
        // resets the header; ircnRemark is not cleared.
        if (SysApplication.getInstance().getLoginUser() == null) {

            this.openStatus = "";
            this.servType = "";
            this.openStatDesc = "";
            logoutState();

        } else {

            String countryCode = SysApplication.getInstance().getLoginUser().getCountry_code();// 获取国家区号
            if (!TextUtils.isEmpty(countryCode) && countryCode.contains("86") && !countryCode.contains("886")) {
                // Tapping stays enabled for every status, so a tap can either open the status
                // screen or start a new query. The values are saved before display, so even an
                // empty status is persisted.
                mCoordinatorTabLayout.setllRoamStateClickable(true);
                LocalSharedPrefsUtil.setOpenStatus(activity, openStatus);
                LocalSharedPrefsUtil.setServStatus(activity, servType);
                LocalSharedPrefsUtil.setOpenStatusDesc(activity, openStatDesc);
                if ("1".equals(openStatus)) {

                    mCoordinatorTabLayout.setRoamState(openStatDesc);

                } else if ("2".equals(openStatus)) {
                    mCoordinatorTabLayout.setRoamState(openStatDesc);

                } else if ("3".equals(openStatus)) {

                    // Status "3" ignores the server description and shows the fixed in-progress
                    // string.
                    mCoordinatorTabLayout.setRoamState(activity.getString(R.string.traffic_trancating));

                } else if ("5".equals(openStatus)) {
                    mCoordinatorTabLayout.setRoamState(openStatDesc);
                } else {
                    // This branch also covers the empty string, so a first query that produced no
                    // status shows the fetching text.
                    mCoordinatorTabLayout.setRoamState(activity.getString(R.string.traffic_get_roam_state));
                }
            }

        }

    }

    private void set429State() {

        // Handles response code "429" from checkIRCNStat. It logs the user out, resets the header
        // and shows the forced-logout dialog, which reports back through cancelOrder or sureOrder.
        SysApplication.getInstance().logOut(activity);
        logoutState();
        new UmengPushDialog(activity, this, activity.getString(R.string.outline_worn), activity.getString(R.string.force_off), activity.getString(R.string.relogin), activity.getString(R.string.i_see)).show();

    }

    @Override
    public void cancelOrder(Dialog dialog) {
        // The dismiss button only closes the dialog. The user stays logged out and sees the logout
        // prompt.
        dialog.dismiss();
    }

    @Override
    public void sureOrder(Dialog dialog) {
        dialog.dismiss();
        // The confirm button closes the dialog and opens the login screen.
        UIHelper.login(activity);
    }

    // 检测国际漫游状态
    private void checkIRCNStat() {
        // Both callbacks post CHECK_ROAM_STATE_STOP first, so the dialog and spinner end whatever
        // the outcome. Only onResponse updates the header; after onError it keeps its previous
        // text.
        CmiLogic.checkRoamStatus(getActivity(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                onclickLFlag = false;
                // 获取失败 隐藏进度条
                mRefreshHandler.sendEmptyMessage(CHECK_ROAM_STATE_STOP);
            }

            @Override
            public void onResponse(String response, int id) {
                // 隐藏进度条
                mRefreshHandler.sendEmptyMessage(CHECK_ROAM_STATE_STOP);
                try {
                    UIHelper.info("==checkIRCNStat===response = " + response);
                    JSONObject responseObject = new JSONObject(response);
                    String code = responseObject.optString("code");
                    requestMsg = responseObject.optString("msg");
                    // Code "0" with a non-empty body.openStat replaces all four roam fields. A
                    // missing body or an empty openStat leaves them unchanged. Example: a tapped
                    // query answered with openStat "1" and ircnRemark "x" stores status "1",
                    // toasts "x" after 100 ms, and the finally block shows openStatDesc.
                    if ("0".equals(code)) {
                        JSONObject body = responseObject.optJSONObject("body");
                        if (body != null) {
                            String responseStatus = body.optString("openStat");
                            if (!TextUtils.isEmpty(responseStatus)) {
                                OpenStatusEntity entity = new OpenStatusEntity(responseStatus, body.optString("servTypeDesc"), body.optString("ircnRemark"), body.optString("servType"));
                                openStatus = entity.getOpenStatus();
                                servType = entity.getServType();
                                openStatDesc = entity.getOpenStatDesc();
                                ircnRemark = entity.getIrcnRemark();
                                if (onclickLFlag && !TextUtils.isEmpty(ircnRemark)) {
                                    requestMsg = ircnRemark;
                                    mRefreshHandler.sendEmptyMessageDelayed(SHOW_INFO_BY_TOASTE, 100);
                                }
                            }
                        }
                    } else if ("429".equals(code)) {
                        set429State();
                    } else {
                        // Any other code toasts the server's "msg" only for a tapped query. An
                        // automatic query stays silent.
                        if (onclickLFlag) {
                            mRefreshHandler.sendEmptyMessageDelayed(SHOW_INFO_BY_TOASTE, 100);

                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs after every outcome, including a JSON parse failure. It closes the
                    // tapped-query window and pushes the current fields to the header and
                    // preferences; these may be the previous values if nothing was parsed.
                    onclickLFlag = false;
                    setCmiRomeState(openStatus, servType, openStatDesc, ircnRemark);
                }
            }
        });
    }

    private void logoutState() {
        // Shows the login prompt and clears the roam text, and keeps the area tappable so the
        // click handler can send the user to login. It also re-arms refresh_Show_Loading_Flag, so
        // the next logged-in resume runs one automatic roam query.
        mCoordinatorTabLayout.setLoginState(activity.getString(R.string.traffic_login_check_roam_state));
        mCoordinatorTabLayout.setRoamState("");
        mCoordinatorTabLayout.setllRoamStateClickable(true);
        refreshShowLoadingFlag = true;
        LocalDataCache.putBooleanCache(activity, "refresh_Show_Loading_Flag", true);
    }

	private String getCountryNameByTel(String tel) {
        String countryName = "";
        // Prefers the login user's stored country name. Otherwise it looks up tel through
        // WoXingQueryViews, where tel is built as "+" plus the country code, such as "+44". It
        // returns "" when neither gives a name.
        if (isLogin() && !TextUtils.isEmpty(SysApplication.getInstance().getLoginUser().getCountry_name())) {
            countryName = SysApplication.getInstance().getLoginUser().getCountry_name();
        } else {
            WoXingQueryViews query = new WoXingQueryViews(getActivity());
            RoamingCountryEntity entity = query.queryRoamingCountry(tel, "");
            UIHelper.info("====getCountryNameByTel==mCountryEntity = " + entity);
            if (entity != null) {
                countryName = entity.getCountry_cname();
            }
        }
        return countryName;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getInternational(HandleInternationalEntity entity) {
        // 拿到保存的值
        String openStatus = LocalSharedPrefsUtil.getOpenStatus(getActivity());
        String servType = LocalSharedPrefsUtil.getServStatus(getActivity());
        String openStatDesc = LocalSharedPrefsUtil.getOpenStatusDesc(getActivity());
        // The locals shadow the fields, so this re-applies the persisted status to the header and
        // preferences while the in-memory roam fields stay as they were.
        setCmiRomeState(openStatus, servType, openStatDesc, "");

    }


    /**
     * Runs on every resume. It first restores the stored roam text and clickable state, then
     * reloads the persisted status fields. Only operator "46000" under an "86" code (not "886")
     * can start a live query; every other case shows fixed text and disables tapping.
     */
    private void setInternationalRoamStatus() {

        // A logged-out user gets the logout prompt. Otherwise the header shows the mobile number,
        // and the country code and operator choose the roam text.
        if (isLogin()) { // 已经登录

            mCoordinatorTabLayout.setLoginState(SysApplication.getInstance().getLoginUser().getMobile());

            // Shows whatever is cached under these keys first. The branches below may overwrite
            // both the text and the clickable state.
            String lastRoamState = LocalDataCache.getCache(getActivity(), "key_roam_state");
            boolean isClickable = LocalDataCache.getBooleanCache(getActivity(), "key_roam_state_clickable");
            mCoordinatorTabLayout.setllRoamStateClickable(isClickable);
            mCoordinatorTabLayout.setRoamState(lastRoamState);

            String countryCode = SysApplication.getInstance().getLoginUser().getCountry_code();// 获取国家区号
            // The fields are reloaded from preferences, so a tap uses the last saved status even
            // before a new query returns.
            openStatus = LocalSharedPrefsUtil.getOpenStatus(getActivity());
            servType = LocalSharedPrefsUtil.getServStatus(getActivity());
            openStatDesc = LocalSharedPrefsUtil.getOpenStatusDesc(getActivity());
            UIHelper.info("=setInternationalRoamStatus==获取保存的值==openStatus=" + openStatus + " , servType = " + servType
                    + " ,openStatDesc = " + openStatDesc);
            if (!TextUtils.isEmpty(countryCode) && countryCode.contains("86") && !countryCode.contains("886")) {
                // 此处要区分移动跟电信
                String operator = SysApplication.getInstance().getLoginUser().getOperator(); // 获取运营商
                if ("46000".equals(operator)) {
                    // 是本地 只需区分是否漫游
                    refreshShowLoadingFlag = LocalDataCache.getBooleanCache(activity, "refresh_Show_Loading_Flag");
                    if (refreshShowLoadingFlag) {
                        // 请求返回国际漫游状态
                        mRefreshHandler.sendEmptyMessage(CHECK_ROAM_STATE);
                        refreshShowLoadingFlag = false;
                        LocalDataCache.putBooleanCache(activity, "refresh_Show_Loading_Flag", false);
                    }
                } else if ("46001".equals(operator)) {
                    mCoordinatorTabLayout.setRoamState(getActivity().getString(R.string.traffic_china_unicom_phone));
                    mCoordinatorTabLayout.setllRoamStateClickable(false);
                } else if ("46003".equals(operator)) {
                    mCoordinatorTabLayout.setRoamState(getActivity().getString(R.string.traffic_china_telecom_phone));
                    mCoordinatorTabLayout.setllRoamStateClickable(false);
                } else {
                    mCoordinatorTabLayout.setRoamState(getString(R.string.traffic_china_mainland_phone));
                    mCoordinatorTabLayout.setllRoamStateClickable(false);
                }
            } else if (!TextUtils.isEmpty(countryCode) && countryCode.contains("852")) {
                mCoordinatorTabLayout.setRoamState(getActivity().getString(R.string.traffic_china_xianggang_phone));
                mCoordinatorTabLayout.setllRoamStateClickable(false);
            } else if (!TextUtils.isEmpty(countryCode) && countryCode.contains("853")) {
                mCoordinatorTabLayout.setRoamState(getActivity().getString(R.string.traffic_china_aomen_phone));
                mCoordinatorTabLayout.setllRoamStateClickable(false);
            } else if (!TextUtils.isEmpty(countryCode) && countryCode.contains("886")) {
                // A code containing "886" reaches this branch, because the first test excludes it
                // and the "852" and "853" tests are checked before this one.
                mCoordinatorTabLayout.setRoamState(getActivity().getString(R.string.traffic_china_taiwan_phone));
                mCoordinatorTabLayout.setllRoamStateClickable(false);
            } else {
                // Reached for every remaining code, such as "44", which becomes tel "+44". An
                // empty code also lands here as just "+", and the text is then only the suffix
                // string if no name is found.
                String countryName = getCountryNameByTel("+" + SysApplication.getInstance().getLoginUser().getCountry_code());
                mCoordinatorTabLayout.setRoamState(countryName + getActivity().getString(R.string.traffic_num));
                mCoordinatorTabLayout.setllRoamStateClickable(false);
            }
        } else { // 未登录状态
            logoutState();
        }

    }

}
