/*
 * Shows the member equity page: a user card, a grid of trip privileges, a row of coupons and
 * banners. On create it loads the layout, registers with EventBus, wires the views, then starts
 * the requests. Drawing the user card also requests member details and the coupons for the user's
 * level, while separate requests fetch the equity trip data, the bottom banner and the session
 * token. Results go to callback objects that receive this activity. setupEquityGrid and
 * setupCouponGrid lay out the shared privileges and coupons lists as single-row grids. User update
 * events redraw the card and refetch.
 */
package com.ellevan.jegotrip.ui.equity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.MemberInfoEntity;
import com.ellevan.jegotrip.entity.OnUserInfoUpdateEvent;
import com.ellevan.jegotrip.entity.PrivilegeEntity;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.myaccount.acclogic.AccoutLogic;
import com.ellevan.jegotrip.traffic.entity.BannerImageEntity;
import com.ellevan.jegotrip.traffic.entity.FetchBannerParam;
import com.ellevan.jegotrip.ui.BaseActionBarActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.ImageCustomLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能:我的权益
 */
public class MyEquityActivity extends BaseActionBarActivity {

    //----------------------- VIEW -----------------------

    Toolbar toolbar;
    private LinearLayout cardBodyLayout;
    private TextView upgradeView;
    private CircleImageView userHeaderView;
    private ImageView vipBadgeView;
    private TextView usernameView;
    TextView starView;
    TextView hxScoreView;
    TextView vipEndDateView;
    //会员出行权益
    private LinearLayout equityItemBodyLayout;
    //会员优惠券
    private LinearLayout couponItemBodyLayout;
    LinearLayout otherEventBodyLayout;
    //权益出行 tips
    LinearLayout trafficTipsLayout;
    TextView deductionDayView;
    //权益出行 tips 下方广告位 banner
    ImageView advCenterView;
    //最新精彩活动列表：banner
    LinearLayout bannerContainer;
    //显示所有优惠券
    private TextView myCouponsView;

    //----------------------- PARAM -----------------------

    MemberInfoEntity memberInfo;
    BannerImageEntity centerBanner;
    /**
     * These lists are shared by reference with the adapters built in setupEquityGrid and
     * setupCouponGrid. Those methods size the grid from the list length at the moment they run, so
     * the list must already be filled when they are called.
     */
    List<PrivilegeEntity> privileges = new ArrayList<>();
    List<CouponTripVip> coupons = new ArrayList<>();

    /**
     * These advertise ids have the same form as the one fetchBottomBanner sends, and
     * fetchCenterBanner takes such an id as its argument.
     */
    private static final String PRIVILEGE_AD_ID_020501 = "N2mine#privilege020501";
    private static final String PRIVILEGE_AD_ID_030501 = "N2mine#privilege030501";
    private static final String PRIVILEGE_AD_ID_040501 = "N2mine#privilege040501";
    public static final String INTRODUCE = "introduce";

    boolean dataLoaded = false;

    /**
     * 初始化数据
     */
    private void initData() {
        // updateUserInfo draws the card and, when a user is logged in, itself requests member
        // details and coupons. The equity trip query, bottom banner and session token load follow.
        // initView must run first because updateUserInfo writes into the card views.
        updateUserInfo();
        fetchEquityTripData();
        fetchBottomBanner();
        AccoutLogic.loadSessionToken(this);
    }

    /**
     * 初始化ToolBar相关
     */
    private void initToolBar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The empty title stops the action bar from showing its own title. The separate
        // toolbar_title view is handed to a listener that the app bar calls as its vertical offset
        // changes while collapsing.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.nim_actionbar_white_back_icon);
        toolbar.setContentInsetStartWithNavigation(0);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        TextView toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        appBarLayout.addOnOffsetChangedListener(new TitleOffsetListener(this, toolbar_title));

        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsingToolbarLayout);
        collapsingToolbarLayout.setCollapsedTitleGravity(Gravity.CENTER);
        // Background image
        ImageView equity_header_bg_view = (ImageView) findViewById(R.id.equity_header_bg_view);
        equity_header_bg_view.setImageResource(R.drawable.icon_equity_header_bg);
    }

    /**
     * 初始化View
     */
    private void initView() {
        // Finds every view that the card and banner code later writes to, and attaches the click
        // handlers. Each handler object is given this activity.
        cardBodyLayout = (LinearLayout) findViewById(R.id.equity_card_body_layout);
        upgradeView = (TextView) findViewById(R.id.equity_card_item_upgrade_view);
        upgradeView.setOnClickListener(new UpgradeClickListener(this));
        userHeaderView = (CircleImageView) findViewById(R.id.view_user_header);
        userHeaderView.setOnClickListener(new HeaderClickListener(this));
        vipBadgeView = (ImageView) findViewById(R.id.view_profile_vip);
        usernameView = (TextView) findViewById(R.id.view_user_username);
        starView = (TextView) findViewById(R.id.view_star);
        hxScoreView = (TextView) findViewById(R.id.view_hx_score);
        hxScoreView.setOnClickListener(new HxScoreClickListener(this));
        vipEndDateView = (TextView) findViewById(R.id.view_vip_end_available_date);
        trafficTipsLayout = (LinearLayout) findViewById(R.id.view_equity_traffic_tips_layout);
        trafficTipsLayout.setOnClickListener(new TrafficTipsClickListener(this));
        deductionDayView = (TextView) findViewById(R.id.view_deduction_day);
        advCenterView = (ImageView) findViewById(R.id.view_adv_center);
        advCenterView.setOnClickListener(new AdvCenterClickListener(this));
        otherEventBodyLayout = (LinearLayout) findViewById(R.id.other_event_item_body_layout);
        bannerContainer = (LinearLayout) findViewById(R.id.view_banner_container);
        myCouponsView = (TextView) findViewById(R.id.view_my_coupons);
        myCouponsView.setOnClickListener(new MyCouponsClickListener(this));
    }

    //----------------------------------------------------------------------------------------------

    /**
     * 启动我的权益页面
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MyEquityActivity.class));
    }

    /**
     * 用户信息更新时回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnUserInfoUpdate(OnUserInfoUpdateEvent event){
        UIHelper.info("MyEquityActivity OnUserInfoUpdate...");
        updateUserInfo();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before the find calls in initToolBar and initView. Registering
        // here is paired with unregistering in onDestroy, so events arrive only between the two
        // calls.
        setContentView(R.layout.activity_my_equity);
        EventBus.getDefault().register(this);
        initToolBar();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without unregistering, the default bus would keep a reference to this activity and keep
        // calling OnUserInfoUpdate after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Hides the soft keyboard when the up button is pressed. The item still goes to the
        // superclass, so the default home handling is not consumed here.
        if (item.getItemId() == android.R.id.home) {
            UIHelper.hideSoftKeyboard(MyEquityActivity.this, item.getActionView());
        }
        return super.onOptionsItemSelected(item);
    }

    //----------------------------------------------------------------------------------------------

    /**
     * 获取全部优惠券接口
     */
    private void fetchAllCoupons(String memberLevel) {
        UIHelper.info("fetchAllCoupons...memberLevel=" + memberLevel);
        // The level arrives as the string form of the user's numeric level id, and the response
        // goes to CouponsFetchCallback along with this activity.
        CmiLogic.fetchByMemberLevel(memberLevel, new CouponsFetchCallback(MyEquityActivity.this));
    }

    /**
     * 中部 banner 获取请求
     */
    final void fetchCenterBanner(String advertiseId) {
        UIHelper.info("fetchCenterBanner...");
        // The request fields match fetchBottomBanner except the advertise id, which the caller
        // supplies here.
        FetchBannerParam param = new FetchBannerParam();
        param.version = UIHelper.getAppVersionName(this);
        param.app_type = "0";
        param.srceensize = "hdpi";
        param.pagetype = "1";
        param.advertiseId = advertiseId;
        CmiLogic.syncBanner(param, new CenterBannerCallback(this));
    }

    /**
     * 底部精彩活动 banner 获取请求
     */
    private void fetchBottomBanner() {
        UIHelper.info("fetchBottomBanner...");
        FetchBannerParam param = new FetchBannerParam();
        param.version = UIHelper.getAppVersionName(this);
        param.app_type = "0";
        param.srceensize = "hdpi";
        param.pagetype = "1";
        param.advertiseId = "N2mine#privilege010501";
        CmiLogic.syncBanner(param, new BottomBannerCallback(this));
    }

    /**
     * 获取会员出行权益数据接口
     */
    private void fetchEquityTripData() {
        // Sends the level id and mobile number of the logged-in user. With no current user,
        // nothing is requested.
        User user = SysApplication.getInstance().getCurrentUser();
        if (user != null) {
            UIHelper.info("fetchEquityTripData...");
            CmiLogic.queryLevelMobile(user.getLevelId(), user.getMobile(), new EquityTripCallback(MyEquityActivity.this));
        }
    }

    //----------------------------------------------------------------------------------------------

    /**
     * 获取会员详情
     */
    private void fetchMemberInfo() {
        UIHelper.info("fetchMemberInfo...");
        // Takes no user argument. Within this class it is called only from updateUserInfo, after a
        // current user has been found.
        CmiLogic.fetchMemberInfo(new MemberInfoCallback(this));
    }

    //----------------------------------------------------------------------------------------------

    /**
     * 更新用户信息
     */
    private void updateUserInfo() {
        User user = SysApplication.getInstance().getCurrentUser();
        if (user != null) {
            // The display name falls back from nickname to username to mobile, and each fallback
            // is used only when the previous value is null or empty.
            String username = user.getNick_Name();
            if (TextUtils.isEmpty(username)) {
                username = user.getUsername();
                if (TextUtils.isEmpty(username)) {
                    username = user.getMobile();
                }
            }
            usernameView.setText(username);
            ImageCustomLoader.displayWithPlaceholder(userHeaderView, user.getIcon(), R.drawable.journey_head3);

            UIHelper.info("levelId()=" + user.getLevelId());
            // Levels 2, 3 and 6 share the light name colour, the hidden upgrade button, the shaded
            // star and score backgrounds and the visible badge. They differ only in the card
            // background drawable.
            if (2 == user.getLevelId()) {//金卡会员
                usernameView.setTextColor(Color.parseColor("#FFF6E3"));
                upgradeView.setVisibility(View.INVISIBLE);
                cardBodyLayout.setBackgroundResource(R.drawable.icon_equity_card_vip_gold2);
                starView.setBackgroundResource(R.drawable.equity_card_vip_item_bg);
                hxScoreView.setBackgroundResource(R.drawable.equity_card_vip_item_bg);
                vipBadgeView.setVisibility(View.VISIBLE);
            } else if (3 == user.getLevelId()) {
                usernameView.setTextColor(Color.parseColor("#FFF6E3"));
                upgradeView.setVisibility(View.INVISIBLE);
                cardBodyLayout.setBackgroundResource(R.drawable.icon_equity_card_vip_gold);
                starView.setBackgroundResource(R.drawable.equity_card_vip_item_bg);
                hxScoreView.setBackgroundResource(R.drawable.equity_card_vip_item_bg);
                vipBadgeView.setVisibility(View.VISIBLE);
            } else if (6 == user.getLevelId()) {//金卡季卡
                usernameView.setTextColor(Color.parseColor("#FFF6E3"));
                upgradeView.setVisibility(View.INVISIBLE);
                cardBodyLayout.setBackgroundResource(R.drawable.icon_equity_card_vip_gold_quarter);
                starView.setBackgroundResource(R.drawable.equity_card_vip_item_bg);
                hxScoreView.setBackgroundResource(R.drawable.equity_card_vip_item_bg);
                vipBadgeView.setVisibility(View.VISIBLE);
            } else {//银卡
                usernameView.setTextColor(Color.parseColor("#656A74"));
                if(SysApplication.isVipFunctionSwitchOpen()){
                    upgradeView.setVisibility(View.VISIBLE);
                }else{
                    upgradeView.setVisibility(View.INVISIBLE);
                }
                cardBodyLayout.setBackgroundResource(R.drawable.icon_equity_card_vip_silver);
                starView.setBackgroundResource(R.drawable.equity_card_star_normal_bg);
                hxScoreView.setBackgroundResource(R.drawable.equity_card_star_normal_bg);
                vipBadgeView.setVisibility(View.GONE);
            }
            // These requests run on every call, so each user update event triggers them again. The
            // coupon request is keyed by the same level that was used to style the card.
            fetchMemberInfo();
            fetchAllCoupons(String.valueOf(user.getLevelId()));
        }
    }

    /**
     * 初始化 coupon 数据
     */
    final void setupCouponGrid() {
        // The coupon section becomes visible only when this method runs.
        couponItemBodyLayout = (LinearLayout) findViewById(R.id.coupon_item_body_layout);
        couponItemBodyLayout.setVisibility(View.VISIBLE);

        GridView vipTripCouponView = (GridView) findViewById(R.id.vip_trip_coupon_view);
        // The adapter shares the coupons list, and the button-click binder is given the adapter as
        // well as this activity.
        CouponTripVipAdpter adpter = new CouponTripVipAdpter(MyEquityActivity.this, coupons);
        vipTripCouponView.setAdapter(adpter);
        vipTripCouponView.setOnItemClickListener(new CouponItemClickListener(this));
        adpter.setCouponBtnListener(new CouponBtnClickBinder(this, adpter));

        int size = coupons.size();
        float density = getResources().getDisplayMetrics().density;
        // The width fits one 320 dp column per coupon, 10 dp for each gap between neighbours and
        // 40 dp of padding, all scaled by screen density. With 3 coupons at density 2 this gives
        // 1920 + 40 + 80 = 2040 px.
        float width = size * 320 * density + (size - 1) * 10 * density + 40.0F * density;
        vipTripCouponView.setLayoutParams(new LinearLayout.LayoutParams((int) (width),
                LinearLayout.LayoutParams.MATCH_PARENT));
        vipTripCouponView.setColumnWidth((int) (320 * density));
        vipTripCouponView.setHorizontalSpacing((int) (density * 0));
        vipTripCouponView.setStretchMode(GridView.NO_STRETCH);
        // One column per coupon, with no stretching, keeps every coupon in a single row at the
        // computed width.
        vipTripCouponView.setNumColumns(size);
    }

    /**
     * 初始化 privilege 数据
     */
    final void setupEquityGrid() {
        equityItemBodyLayout = (LinearLayout) findViewById(R.id.equity_item_body_layout);
        equityItemBodyLayout.setVisibility(View.VISIBLE);

        GridView equityVipTripView = (GridView) findViewById(R.id.equity_vip_trip_view);
        EquityTripVipAdpter adpter = new EquityTripVipAdpter(MyEquityActivity.this, privileges);
        equityVipTripView.setAdapter(adpter);
        equityVipTripView.setOnItemClickListener(new EquityItemClickListener(this));

        int size = privileges.size();
        float density = getResources().getDisplayMetrics().density;
        float spacing = (size - 1) * 10 * density;
        float padding = 40.0F * density;
        int width = (int) (size * 76 * density + spacing + padding);
        int itemWidth = (int) (76 * density);
        // Fewer than five privileges get wider 86 dp columns, while five or more use 76 dp. With 4
        // at density 2 the width is 4 × 86 × 2 + 60 + 80 = 828 px, with 172 px per column. With 5
        // it is 760 + 80 + 80 = 920 px, with 152 px per column.
        if (size < 5) {
            width = (int) (size * 86 * density + spacing + padding);
            itemWidth = (int) (86 * density);
        }
        equityVipTripView.setLayoutParams(new LinearLayout.LayoutParams(width,
                LinearLayout.LayoutParams.MATCH_PARENT));
        equityVipTripView.setColumnWidth(itemWidth);
        equityVipTripView.setHorizontalSpacing((int) (density * 0));
        equityVipTripView.setStretchMode(GridView.NO_STRETCH);
        // The number of columns equals the list size, so the privileges lie in one row at the
        // computed width.
        equityVipTripView.setNumColumns(size);
    }

    /**
     * dp 转 px
     */
    protected int dpToPx(float dps) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds a positive result to the nearest pixel. For 3 dp at
        // density 1.5, 4.5 + 0.5 gives 5, where plain truncation would give 4.
        return (int) (dps * scale + 0.5f);
    }
}
