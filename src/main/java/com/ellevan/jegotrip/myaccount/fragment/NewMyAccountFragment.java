/*
 * Shows the account page: a header with avatar, sex icon, member-level artwork and display name,
 * counters for coupons, coins and equity, a coupon red dot, and entries that open a screen or send
 * the user to login. On resume and on several EventBus events the fragment waits briefly, then, if
 * a user is still logged in, getLoginStatus redraws the header and asks the presenter for asset
 * and share data. The presenter answers through the NewAccountContract.View methods, chiefly
 * showOrderResult, which compares the server coupon timestamp with the saved one to decide the red
 * dot. Red-dot state lives in UnReadMessageManager and is redrawn by updateUnreadState whenever an
 * UnReadMessageManager event is posted, including by this fragment itself.
 */
package com.ellevan.jegotrip.myaccount.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.AccountEntity;
import com.ellevan.jegotrip.entity.OnUserInfoUpdateEvent;
import com.ellevan.jegotrip.entity.RefreshFlag;
import com.ellevan.jegotrip.entity.ShareInforBean;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.myaccount.activity.WyxSettingActivity;
import com.ellevan.jegotrip.myaccount.model.HideActionEvent;
import com.ellevan.jegotrip.myaccount.model.OrderSubResp;
import com.ellevan.jegotrip.personalpage.PersonalHomePageActivity;
import com.ellevan.jegotrip.rn.OpenRnActivity;
import com.ellevan.jegotrip.ui.AboutActivity;
import com.ellevan.jegotrip.ui.NewWebViewActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.ui.equity.VIPUpgradeActivity;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.util.DeepLinkUtil;
import com.ellevan.jegotrip.util.DensityUtil;
import com.ellevan.jegotrip.util.ImageCustomLoader;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.ellevan.jegotrip.util.ToastUtil;
import com.ellevan.jegotrip.util.UMPagesUtil;
import com.ellevan.jegotrip.util.UnReadMessageManager;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.flyco.tablayout.utils.UnreadMsgUtils;
import com.flyco.tablayout.widget.MsgView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * Acts as the View side of NewAccountContract; the presenter reaches this fragment only through
 * the contract methods near the end of the class.
 */
public class NewMyAccountFragment extends BaseFragment implements NewAccountContract.View {
    /**
     * Key handed to LocalSharedPrefsUtil.setQrCode each time a logged-in user taps the QR share
     * image.
     */
    public static final String qrCodeValueKey = "QR_CODE_VALUE";

    /**
     * Prefix for the log line written by incomingMessageObserver.
     */
    private final String logTag = "NewMyAccountFragment";

    @Bind(R.id.rl_gift)
    LinearLayout rlGift;

    @Bind(R.id.ig_collection)
    ImageView igCollection;
    @Bind(R.id.tv_collection)
    TextView tvCollection;
    @Bind(R.id.rl_collection)
    LinearLayout rlCollection;


    @Bind(R.id.ig_recommend)
    ImageView igRecommend;
    @Bind(R.id.ig_arrow_recommend)
    ImageView igArrowRecommend;
    @Bind(R.id.tv_recommend)
    TextView tvRecommend;
    @Bind(R.id.tv_wuyou)
    TextView tvWuyou;
    @Bind(R.id.rl_recommend)
    RelativeLayout rlRecommend;
    @Bind(R.id.ig_service)
    ImageView igService;
    @Bind(R.id.ig_arrow_service)
    ImageView igArrowService;
    @Bind(R.id.tv_service)
    TextView tvService;
    @Bind(R.id.rl_service)
    RelativeLayout rlService;

    @Bind(R.id.iv_setting)
    ImageView ivSetting;
    @Bind(R.id.rl_setting)
    RelativeLayout rlSetting;

    @Bind(R.id.ig_about)
    ImageView igAbout;
    @Bind(R.id.ig_arrow_about)
    ImageView igArrowAbout;
    @Bind(R.id.tv_about)
    TextView tvAbout;
    @Bind(R.id.rl_about)
    RelativeLayout rlAbout;

    @Bind(R.id.rl_redeem_code)
    RelativeLayout rlRedeemCode;
    /* 优惠券布局 */
    @Bind(R.id.tv_coupon)
    TextView mTvCoupon;
    @Bind(R.id.tv_coupon_num)
    TextView mTvCouponNum;
    /* 会员权益布局 */
    @Bind(R.id.tv_equity)
    TextView mTvEquity;
    @Bind(R.id.tv_equity_num)
    TextView mTvEquityNum;
    @Bind(R.id.rl_equity)
    LinearLayout mRlEquity;
    @Bind(R.id.tv_shopping_num)
    TextView mTvShoppingNum;
    /* 升级布局 */
    @Bind(R.id.iv_member_up)
    ImageView mIvMemberUp;
    /* 兑换码 */
    @Bind(R.id.ig_redeemcode)
    ImageView mIgRedeemcode;
    @Bind(R.id.ig_arrow_redeem)
    ImageView mIgArrowRedeem;
    @Bind(R.id.tv_redeem)
    TextView mTvRedeem;

    @Bind(R.id.iv_qr_code_share)
    ImageView ivQrCodeShare;

    @Bind(R.id.btn_qr_share_flag)
    Button btnQrShareFlag;

    /**
     * Filled only through setPresenter; getLoginStatus calls it without a null check, so
     * setPresenter must have run before the first query.
     */
    NewAccountContract.Presenter presenter;
    /**
     * Reassigned from the current user in getLoginStatus and in the iv_member_up click; the
     * delayed coupon query reads this field when it runs, not when it was scheduled.
     */
    User user;
    @Bind(R.id.iv_head_root)
    ImageView ivHeadRoot;
    @Bind(R.id.iv_user_icon)
    CircleImageView ivUserIcon;
    @Bind(R.id.iv_sex)
    ImageView ivSex;
    /**
     * Set to the activity in onCreateView, so it stays null until the view has been created at
     * least once.
     */
    Context mContext;
    MsgServiceObserve msgServiceObserve;
    @Bind(R.id.rl_user_icon)
    RelativeLayout rlUserIcon;
    /**
     * Cached root view: it is inflated once and the same instance is returned on every later
     * onCreateView.
     */
    private View mRootView;
    @Bind(R.id.tv_is_login)
    TextView tvIsLogin;
    @Bind(R.id.tv_sign)
    TextView tvSign;
    @Bind(R.id.vip_mark)
    ImageView mVipMark;
    @Bind(R.id.rl_head_root)
    LinearLayout rlHeadRoot;
    @Bind(R.id.fl_head_root)
    FrameLayout flHeadRoot;
    @Bind(R.id.iv_order)
    ImageView ivOrder;
    @Bind(R.id.rl_order)
    LinearLayout rlOrder;
    @Bind(R.id.unread_number_view2)
    MsgView unreadQuanView2;
    @Bind(R.id.rl_coupon_1)
    RelativeLayout rlCoupon1;
    @Bind(R.id.rl_coupon)
    LinearLayout rlCoupon;
    @Bind(R.id.rl_shopping)
    LinearLayout rlShopping;
    @Bind(R.id.rl_tab)
    LinearLayout rlTab;
    @Bind(R.id.ig_gift)
    ImageView igGift;
    /**
     * Mirrors whether the coupon dot should show; written by updateUnreadState, showOrderResult,
     * the HideActionEvent handler and the coupon click.
     */
    public boolean couponRedDot = false;
    public boolean inviteRedDot = false;
    /**
     * Latest response passed to showOrderResult; stays null until the first one arrives, and the
     * coupon click only clears the dot once it is set.
     */
    private OrderSubResp orderSubResp = null;
    private String wechatInviteUrl = "";
    /**
     * Static, so the values written by showShareInfo are shared by all instances and outlive this
     * fragment.
     */
    public static String shareTitle = "";
    public static String shareDesc = "";
    public static String shareImageUrl = "";
    public static String shareWechatLink = "";
    public static String shareWeiboLink = "";
    String userAssetsUrl = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The new presenter is not stored here; the presenter field is filled only through
        // setPresenter.
        new NewAccountPresenter(this, getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without an attached activity there is no context to inflate with, so the base class view
        // is returned and mContext stays unset.
        if (getActivity() == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        mContext = getActivity();
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.new_account_fragment, null);
        }
        // Android allows a view only one parent, and the cached root may still be attached to the
        // container of an earlier view; it is detached before being returned again.
        ViewGroup vg = (ViewGroup) (mRootView.getParent());
        if (vg != null) {
            vg.removeView(mRootView);
        }
        // Binding runs on every onCreateView because onDestroyView unbinds and nulls the fields
        // even though the root view itself is reused.
        ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribes incomingMessageObserver from the NIM message service before the fragment
        // goes away.
        observeMessages(false);
        // Pairs with the register call in onResume; the fragment therefore stays subscribed
        // through pause and stop and only leaves the bus here.
        EventBus.getDefault().unregister(NewMyAccountFragment.this);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UIHelper.info(" == onDestroyView() ");
        // Nulls every bound view field, which is why later callbacks check fields such as mVipMark
        // and unreadQuanView2 for null.
        ButterKnife.unbind(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnUserInfoUpdate(OnUserInfoUpdateEvent event) {
        // 有用户信息改变了,刷新红点并重新查询信息
        UIHelper.info("NewMyAccountFragment OnUserInfoUpdate...");

        // Redraws the dot at once from stored state, while getData refreshes the server data half
        // a second later.
        updateUnreadState();
        getData();
    }

    /**
     * Defers the refresh by 500 ms and rechecks the current user when it fires, so a logout in the
     * meantime skips getLoginStatus.
     */
    private void getData() {
        // new Handler() binds to the calling thread's looper; the callers here are onResume and
        // MAIN-thread event handlers, so the runnable runs on the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (SysApplication.getInstance().getCurrentUser() != null) {
                    getLoginStatus();
                }
            }
        }, 500);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HideActionEvent event) {
        // Any action other than ACTION_COIN (0) dismisses the coupon dot; ACTION_COIN is ignored.
        if (event.action != HideActionEvent.ACTION_COIN) {
            // Saving the server coupon timestamp means the next showOrderResult finds a server
            // value that is not newer and keeps the dot off. Long.parseLong throws on a
            // non-numeric value, and redDotEditor must already exist from getLoginStatus.
            if (orderSubResp != null && !TextUtils.isEmpty(orderSubResp.getCouponTimestamp())) {
                SysApplication.redDotEditor.putLong("couponTimestamp", Long.parseLong(orderSubResp.getCouponTimestamp()));
                SysApplication.redDotEditor.commit();
            }

            couponRedDot = false;
            UnReadMessageManager.clearUnread(mContext, UnReadMessageManager.MSG_COUPON);
            // Also reaches this fragment's own onEvent(UnReadMessageManager), which reruns
            // updateUnreadState.
            EventBus.getDefault().post(new UnReadMessageManager());

            if (unreadQuanView2 != null) {
                unreadQuanView2.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs every time the fragment returns, and EventBus rejects a second
        // registration of the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        updateUnreadState();
        // The upgrade card is shown only while the VIP feature switch is on; getLoginStatus
        // applies the same switch to the VIP medal.
        if (SysApplication.isVipFunctionSwitchOpen()) {
            mIvMemberUp.setVisibility(View.VISIBLE);
        } else {
            mIvMemberUp.setVisibility(View.GONE);
        }

        getData();
        UMPagesUtil.onPageStart(getActivity(), "E_ME", getActivity().getString(R.string.E_ME_A));
    }

    /**
     * Puts the coupon dot and flags in line with stored unread state. Logged out: both flags are
     * cleared and the dot hidden. Views unbound: only couponRedDot is updated and nothing is
     * drawn.
     */
    private void updateUnreadState() {
        if (SysApplication.getInstance().getCurrentUser() == null) {
            couponRedDot = false;
            inviteRedDot = false;
            if (unreadQuanView2 != null) {
                // tvWuyou is read inside the unreadQuanView2 check; both are set and cleared
                // together by the binder, so they are null or non-null at the same time.
                tvWuyou.setText("");
                unreadQuanView2.setVisibility(View.INVISIBLE);
            }
            return;
        }

        boolean couponUnread = UnReadMessageManager.hasUnread(mContext, UnReadMessageManager.MSG_COUPON);
        if (unreadQuanView2 == null) {
            couponRedDot = couponUnread;
            return;
        }
        if (!couponUnread) {
            couponRedDot = false;
            unreadQuanView2.setVisibility(View.INVISIBLE);
        } else {
            couponRedDot = true;
            unreadQuanView2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 跳转至登录
     */
    private void navigateToLogin() {
        UIHelper.login(mContext);
    }

    @OnClick({R.id.iv_qr_code_share, R.id.rl_about, R.id.rl_coupon, R.id.rl_shopping, R.id.rl_setting, R.id.rl_service, R.id.rl_recommend, R.id.rl_collection, R.id.tv_is_login, R.id.vip_mark, R.id.rl_order, R.id.rl_gift, R.id.iv_member_up, R.id.rl_redeem_code, R.id.rl_equity, R.id.rl_user_icon})
    public void onViewClicked(View view) {
        // Every case that needs an account checks getCurrentUser first and calls navigateToLogin
        // when it is null; the shopping, service, recommend and about rows open without that
        // check.
        switch (view.getId()) {
            case R.id.rl_coupon://我的优惠券
                AliDatasTatisticsUtil.sendClickEvent("我的", AliDatasTatisticsUtil.doType, "我的其他优惠券点击", AliDatasTatisticsUtil.buildColumnJson("其他"));
                if (SysApplication.getInstance().getCurrentUser() != null) {//登陆状态
                    // The dot is cleared only after the first server response; the coupons page
                    // opens either way. unreadQuanView2 is not null-checked here because a click
                    // implies the views are bound.
                    if (orderSubResp != null) {
                        if (!TextUtils.isEmpty(orderSubResp.getCouponTimestamp())) {
                            SysApplication.redDotEditor.putLong("couponTimestamp", Long.parseLong(orderSubResp.getCouponTimestamp()));
                            SysApplication.redDotEditor.commit();
                        }

                        UIHelper.info("click orderSubResp " + orderSubResp);
                        couponRedDot = false;
                        UnReadMessageManager.clearUnread(mContext, UnReadMessageManager.MSG_COUPON);
                        EventBus.getDefault().post(new UnReadMessageManager());

                        unreadQuanView2.setVisibility(View.INVISIBLE);

                    }
                    OpenRnActivity.OpenRn(mContext, "couponsview", "");
                } else {
                    navigateToLogin();
                }
                break;
            case R.id.rl_shopping://无忧币
                AliDatasTatisticsUtil.sendClickEvent("我的", AliDatasTatisticsUtil.doType, "我的其他无忧币点击", AliDatasTatisticsUtil.buildColumnJson("其他"));
                CmiLogic.logonDuibaMall(mContext);
                break;
            case R.id.rl_service://客服
                AliDatasTatisticsUtil.sendClickEvent("我的", AliDatasTatisticsUtil.doType, "我的其他客服中心点击", AliDatasTatisticsUtil.buildColumnJson("其他"));
                UIHelper.openCustomerServiceCenterPager(mContext);
                break;
            case R.id.rl_recommend://推荐
                AliDatasTatisticsUtil.sendClickEvent("我的", AliDatasTatisticsUtil.doType, "我的其他推荐给好友点击", AliDatasTatisticsUtil.buildColumnJson("其他"));
                UIHelper.openJegotripSharePager(mContext);
                break;
            case R.id.rl_about://关于我们
                AliDatasTatisticsUtil.sendClickEvent("我的", AliDatasTatisticsUtil.doType, "我的其他关于我们点击", AliDatasTatisticsUtil.buildColumnJson("其他"));
                startActivity(new Intent(mContext, AboutActivity.class));
                break;
            case R.id.rl_collection:
                AliDatasTatisticsUtil.sendClickEvent("我的", AliDatasTatisticsUtil.doType, "我的其他我的收藏点击", AliDatasTatisticsUtil.buildColumnJson("其他"));
                if (SysApplication.getInstance().getCurrentUser() != null) {//登陆状态
                    OpenRnActivity.OpenRn(mContext, "collectpage", "{}");
                } else {
                    navigateToLogin();
                }
                break;
            case R.id.rl_setting:
                AliDatasTatisticsUtil.sendClickEvent("我的", AliDatasTatisticsUtil.doType, "我的其他设置点击", AliDatasTatisticsUtil.buildColumnJson("其他"));
                if (SysApplication.getInstance().getCurrentUser() != null) {//登陆状态
                    startActivity(new Intent(mContext, WyxSettingActivity.class));
                } else {
                    navigateToLogin();
                }
                break;
            case R.id.rl_gift:
                AliDatasTatisticsUtil.sendClickEvent("我的", AliDatasTatisticsUtil.doType, "我的其他任务中心点击", AliDatasTatisticsUtil.buildColumnJson("其他"));
                if (SysApplication.getInstance().getCurrentUser() != null) {//登陆状态
                    // Only this operator value opens the task page in the web view; any other
                    // operator gets the waiting toast instead.
                    if ("46000".equals(SysApplication.getInstance().getCurrentUser().getOperator())) {
                        Intent intent = new Intent();
                        //任务中心
                        intent.putExtra("URL_FLAG", "http://task.example:8080/task/index.html");
                        intent.putExtra("TITLE_FLAG", "");
                        intent.setClass(getActivity(), NewWebViewActivity.class);
                        startActivity(intent);
                    } else {
                        ToastUtil.showToast(mContext, getString(R.string.waiting_other_operator));
                    }
                } else {
                    navigateToLogin();
                }
                break;
            case R.id.rl_order:
                AliDatasTatisticsUtil.sendClickEvent("我的", AliDatasTatisticsUtil.doType, "我的其他我的订单点击", AliDatasTatisticsUtil.buildColumnJson("其他"));
                if (SysApplication.getInstance().getCurrentUser() != null) {//登陆状态
                    OpenRnActivity.OpenRn(mContext, "myorderpage", "{}");
                } else {
                    navigateToLogin();
                }
                break;
            case R.id.rl_redeem_code:
                AliDatasTatisticsUtil.sendClickEvent("我的", AliDatasTatisticsUtil.doType, "我的其他兑换码点击", AliDatasTatisticsUtil.buildColumnJson("其他"));
                if (SysApplication.getInstance().getCurrentUser() != null) {//登陆状态
                    Intent intent = new Intent();
                    // The mobile parameter joins country code and number with a dash, so country
                    // code C and number N give ?mobile=C-N before DeepLinkUtil.getH5Url processes
                    // the whole URL.
                    intent.putExtra("URL_FLAG", DeepLinkUtil.getH5Url(GlobalVariable.WEBLIFE.redeemCodeurl + "?mobile=" + SysApplication.getInstance().getCurrentUser().getCountry_code() + "-" + SysApplication.getInstance().getCurrentUser().getMobile()));
                    intent.putExtra("TITLE_FLAG", "");
                    intent.setClass(getActivity(), NewWebViewActivity.class);
                    startActivity(intent);
                } else {
                    navigateToLogin();
                }
                break;
            case R.id.rl_user_icon://头像
                // The avatar case has no break, so after logging its event it falls into the
                // tv_is_login handling; tapping tv_is_login alone logs no event.
                AliDatasTatisticsUtil.sendClickEvent("我的", AliDatasTatisticsUtil.doType, "我的其他用户头像点", AliDatasTatisticsUtil.buildColumnJson("其他"));
                //继续执行 tv_is_login 的处理
            case R.id.tv_is_login:
                if (SysApplication.getInstance().getCurrentUser() != null) {  //登陆状态
                    PersonalHomePageActivity.start(mContext, SysApplication.getInstance().getCurrentUser().getAccountid());
                } else {  //未登录状态
                    navigateToLogin();
                }
                break;
            case R.id.vip_mark:
                // Unlike the other entries, the medal tap sends no analytics event.
                if (SysApplication.getInstance().getCurrentUser() == null) {
                    UIHelper.login(mContext);
                } else {
                    UIHelper.openEquityPage(getContext());
                }
                break;
            case R.id.rl_equity://会员权益
                AliDatasTatisticsUtil.sendClickEvent("我的", AliDatasTatisticsUtil.doType, "我的其他权益点击", AliDatasTatisticsUtil.buildColumnJson("其他"));
                if (SysApplication.getInstance().getCurrentUser() == null) {
                    UIHelper.login(mContext);
                } else {
                    UIHelper.openEquityPage(getContext());
                }
                break;
            case R.id.iv_member_up:
                // Levels 3 and 2 open the equity page; any other level, including 6, and a
                // logged-out user go to VIPUpgradeActivity.
                user = SysApplication.getInstance().getCurrentUser();
                if (user == null) {
                    VIPUpgradeActivity.start(mContext);
                } else {
                    if (3 == user.getLevelId()) {
                        UIHelper.openEquityPage(getContext());
                    } else if (2 == user.getLevelId()) {
                        UIHelper.openEquityPage(getContext());
                    } else {
                        VIPUpgradeActivity.start(mContext);
                    }
                }
                break;
            case R.id.iv_qr_code_share://二维码分享给好友
                AliDatasTatisticsUtil.sendClickEvent("我的", AliDatasTatisticsUtil.doType, "我的其他推荐二维码点击", AliDatasTatisticsUtil.buildColumnJson("其他"));

                if (SysApplication.getInstance().getCurrentUser() != null) {
                    OpenRnActivity.OpenRn(mContext, "sharefriends", ""); // to rn 推荐二维码界面
                    // The key is written after the React Native page is started, and only for a
                    // logged-in user.
                    LocalSharedPrefsUtil.setQrCode(qrCodeValueKey, mContext); // 存一个key
                } else {
                    navigateToLogin();
                }
                break;
        }
    }

    /**
     * Refreshes the header for the logged-in user and starts the asset and share queries.
     * Precondition: getCurrentUser() is non-null, which every caller checks. Code after the try uses
     * user without a guard.
     */
    final void getLoginStatus() {
        // A null mVipMark means the views are unbound, so the whole refresh, including the
        // presenter queries, is skipped.
        if (mVipMark == null) {
            return;
        }
        user = SysApplication.getInstance().getCurrentUser();
        // 刷新 VIP 标志
        if (SysApplication.isVipFunctionSwitchOpen()) {
            mVipMark.setVisibility(View.VISIBLE);
        } else {
            mVipMark.setVisibility(View.GONE);
        }
        // Any exception while loading the avatar or choosing the sex icon is dropped, and the
        // level artwork below is still applied.
        try {
            // 头像
            ImageCustomLoader.displayWithPlaceholder(
                    ivUserIcon, user.getIcon(), R.drawable.journey_head3);

            // 性别
            if ("0".equals(user.getSex()) ||
                    mContext.getResources().getString(R.string.personal_sex_woman).equals(user.getSex())) {
                // Sex matches either the code "0"/"1" or the localized woman/man string; any other
                // value clears the icon.
                ivSex.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_woman));
            } else if ("1".equals(user.getSex()) ||
                    mContext.getResources().getString(R.string.personal_sex_man).equals(user.getSex())) {
                ivSex.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_man));
            } else {
                ivSex.setImageDrawable(null);
            }
        } catch (Exception e) {
            // No Op
        }

        // 按会员等级设置卡片、勋章和背景
        if (3 == user.getLevelId()) {
            // Level 3 gets the year medal, 2 the month medal and 6 the quarter medal; those three
            // share the VIP card and backgrounds, and any other level gets the regular set.
            mIvMemberUp.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.card_vip_my_vip));
            mVipMark.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.medal_vip_year));
            ivHeadRoot.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_my_vip));
            rlHeadRoot.setBackgroundResource(R.drawable.bg_my_profile_vip);
        } else if (2 == user.getLevelId()) {
            mIvMemberUp.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.card_vip_my_vip));
            mVipMark.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.medal_vip_months));
            ivHeadRoot.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_my_vip));
            rlHeadRoot.setBackgroundResource(R.drawable.bg_my_profile_vip);
        } else if (6 == user.getLevelId()) {
            mIvMemberUp.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.card_vip_my_vip));
            mVipMark.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.medal_vip_quarter));
            ivHeadRoot.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_my_vip));
            rlHeadRoot.setBackgroundResource(R.drawable.bg_my_profile_vip);
        } else {
            mIvMemberUp.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.card_vip_my_regular));
            mVipMark.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.medal_vip_regular));
            ivHeadRoot.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_my_regular));
            rlHeadRoot.setBackgroundResource(R.drawable.bg_my_profile_common);
        }
        // Falls back from nickname to username to mobile; if all three are empty the text keeps
        // whatever it showed before.
        if (!TextUtils.isEmpty(user.getNick_Name())) {
            tvIsLogin.setText(user.getNick_Name());
        } else if (!TextUtils.isEmpty(user.getUsername())) {  //昵称为空时显示用户名
            tvIsLogin.setText(user.getUsername());
        } else {
            if (!TextUtils.isEmpty(user.getMobile())) { //用户名也为空时显示手机号
                tvIsLogin.setText(user.getMobile());
            }
        }

        //获取用户资产 接口
        userAssetsUrl = GlobalVariable.HTTP.baseUrl + "api/service/user/v1/getUserAssets?token=" + user.getToken() + "&lang=" + "zh_cn";
        // Both URLs carry the user's token and a fixed zh_cn language parameter.
        wechatInviteUrl = GlobalVariable.HTTP.baseUrl + "api/service/atv/invite/v1/getWechatInvite?token=" + user.getToken() + "&lang=" + "zh_cn";
        // The red-dot preferences are created once and kept in static fields; the file is the
        // current username plus "redDot", so user "abc" reads "abcredDot". Once set, it is not
        // recreated here for a later user.
        if (SysApplication.redDotsharedPreferences == null) {
            String preFileName = SysApplication.getInstance().getCurrentUser().getUsername() + "redDot";
            SysApplication.redDotsharedPreferences = getActivity().getSharedPreferences(preFileName, Context.MODE_PRIVATE);
            SysApplication.redDotEditor = SysApplication.redDotsharedPreferences.edit();
        }

        UIHelper.info("NewMyAccountFragment getLoginStatus requestCouponDelay=" + SysApplication.requestCouponDelay);
        // requestCouponDelay is a one-shot flag: it is reset before the 2000 ms post, so later
        // refreshes query immediately.
        if (SysApplication.requestCouponDelay) {
            SysApplication.requestCouponDelay = false;
            rlRecommend.postDelayed(new Runnable() {
                @Override
                public void run() {
                    presenter.queryCoupons(getActivity(), userAssetsUrl, user.getToken());
                }
            }, 2000);
        } else {
            UIHelper.info("queryInformation immediately");
            presenter.queryCoupons(getActivity(), userAssetsUrl, user.getToken());
        }
        // The share-info query is never delayed; its result arrives in showShareInfo.
        presenter.queryShareInfo(getActivity(), wechatInviteUrl);
    }

    /**
     * 用户退出登录刷新主页账户信息
     *
     * @param accountEntity 用户实体类
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshView(AccountEntity accountEntity) {
        // Resets the header to its logged-out look; the level card, medal and counters are left
        // unchanged.
        ivUserIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.journey_head3)); // 头像
        ivHeadRoot.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_defailt));
        tvIsLogin.setText(getString(R.string.jego_login));
        tvSign.setVisibility(View.VISIBLE);
        // An empty SysApplication.idiograph falls back to the default sign text.
        if (TextUtils.isEmpty(SysApplication.idiograph)) {
            tvSign.setText(getString(R.string.home_page_sign));
        } else {
            tvSign.setText(SysApplication.idiograph);
        }

        //清空性别图标
        ivSex.setImageDrawable(null);
        tvWuyou.setText("");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void queryAccountInfor(OrderSubResp orderSubResp) {
        // The event object is not used; it only triggers a full refresh 3000 ms later, skipped if
        // the user has logged out by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                UIHelper.info("queryAccountInfor queryInfor=");
                if (SysApplication.getInstance().getCurrentUser() != null) {
                    getLoginStatus();
                }
            }
        }, 3000);
    }

    @Override
    public void setPresenter(NewAccountContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoading() {
        //显示加载
    }

    @Override
    public void showError(String error) {
        //显示错误
    }

    /**
     * Reused to show the equity count: null or empty becomes "0", and nothing is drawn while the
     * views are unbound.
     */
    @Override
    public void showToast(String message) {
        //显示权益数量，为空时显示0
        if (mTvEquityNum != null) {
            if (TextUtils.isEmpty(message)) {
                mTvEquityNum.setText("0");
            } else {
                mTvEquityNum.setText(message);
            }
        }
    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showShareInfo(ShareInforBean data) {
        // Copies the presenter's share data into the static fields; data must not be null.
        shareTitle = data.getTitle();
        shareDesc = data.getDesc();
        shareImageUrl = data.getImageUrl();
        shareWechatLink = data.getWechatLink();
        shareWeiboLink = data.getWeiboLink();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UnReadMessageManager unReadMessageManager) throws IOException {
        UIHelper.info("onEvent  unReadMessageManager MSG_COUPON = " + UnReadMessageManager.hasUnread(mContext, UnReadMessageManager.MSG_COUPON));
        UIHelper.info("onEvent  unReadMessageManager MSG_INVITE_FRIEND = " + UnReadMessageManager.hasUnread(mContext, UnReadMessageManager.MSG_INVITE_FRIEND));
        // Both log lines only report state; the actual redraw is done here, so every
        // UnReadMessageManager post refreshes the dot.
        updateUnreadState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshView(RefreshFlag refreshFlag) {
        // A RefreshFlag event takes the same delayed path as onResume.
        getData();
    }

    /**
     * Only logs incoming NIM messages; it changes no state in this fragment.
     */
    private Observer<List<IMMessage>> incomingMessageObserver =
            new Observer<List<IMMessage>>() {
                @Override
                public void onEvent(List<IMMessage> messages) {
                    UIHelper.info(logTag +  "  incomingMessageObserver  onEvent  incoming " + messages);
                }
            };


    /**
     * register true subscribes incomingMessageObserver to incoming messages, false unsubscribes
     * it; the service is fetched again on each call.
     */
    private void observeMessages(boolean register) {
        msgServiceObserve = NIMClient.getService(MsgServiceObserve.class);
        msgServiceObserve.observeReceiveMessage(incomingMessageObserver, register);
    }

    @Override
    public void showOrderResult(OrderSubResp data) {
        UIHelper.info("upLoadStatusSuccessful orderSubResp= " + data);
        // Stored before the visibility check, so the coupon click and HideActionEvent can use the
        // latest data even when this response is not drawn.
        orderSubResp = data;

        UIHelper.info(" isVisible()= " + isVisible());
        // A hidden fragment stops here: red-dot state and counters are left unchanged until a
        // later response arrives while visible.
        if (isVisible()) {

        } else {
            return;
        }

        //获取本地存下来的lastCouponTimestamp
        long couponTimestamp = 0;
        // Without the preferences the saved timestamp stays 0, which the branch below treats as
        // nothing saved yet.
        if (SysApplication.redDotsharedPreferences != null) {
            couponTimestamp = SysApplication.redDotsharedPreferences.getLong("couponTimestamp", 0L);
        }

        UIHelper.info("upLoadStatusSuccessful couponTimestamp " + couponTimestamp);

        // The dot shows only when both timestamps exist and the server one is newer: saved 1000
        // and server 1500 mark it unread, while server 1000 or a saved 0 clear it.
        if (data.getCouponTimestamp() == null || data.getCouponTimestamp().isEmpty()) {
            couponRedDot = false;
            UnReadMessageManager.clearUnread(mContext, UnReadMessageManager.MSG_COUPON);
        } else {
            if (couponTimestamp == 0) {
                couponRedDot = false;
                UnReadMessageManager.clearUnread(mContext, UnReadMessageManager.MSG_COUPON);
            } else {
                if (Long.parseLong(data.getCouponTimestamp()) <= couponTimestamp) {
                    couponRedDot = false;
                    UnReadMessageManager.clearUnread(mContext, UnReadMessageManager.MSG_COUPON);
                } else {
                    couponRedDot = true;
                    UnReadMessageManager.markUnread(mContext, UnReadMessageManager.MSG_COUPON);

                }
            }
        }
        // "1" marks the invite dot and any other non-empty value clears it; a null or empty value
        // leaves the previous invite state as it was.
        if (data.getInviteGiftNotify() != null && !data.getInviteGiftNotify().isEmpty()) {
            if ("1".equals(data.getInviteGiftNotify())) {
                inviteRedDot = true;
                UnReadMessageManager.markUnread(mContext, UnReadMessageManager.MSG_INVITE_FRIEND);
            } else {
                inviteRedDot = false;
                UnReadMessageManager.clearUnread(mContext, UnReadMessageManager.MSG_INVITE_FRIEND);
            }
        }

        if (unreadQuanView2 != null) {
            if (!couponRedDot) {
                unreadQuanView2.setVisibility(View.INVISIBLE);
            } else {
                unreadQuanView2.setVisibility(View.VISIBLE);
                // Shows the MsgView as a bare dot with count 0 and sizes it to 10 dp converted to
                // pixels for this screen.
                UnreadMsgUtils.show(unreadQuanView2, 0);
                int dotSize = DensityUtil.dip2px(getContext(), 10F);
                UnreadMsgUtils.setSize(unreadQuanView2, dotSize);
            }
        }

        UIHelper.info("=======upLoadStatusSuccessful==tvWuyou=" + tvWuyou);
        UIHelper.info("=======upLoadStatusSuccessful==orderSubResp=" + orderSubResp);

        // The invite tip replaces the earlier text, which updateUnreadState and refreshView blank
        // when logged out.
        if (tvWuyou != null && orderSubResp != null) {
            tvWuyou.setText(orderSubResp.getInviteTips());
        }

        if (orderSubResp.getCouponCounts() != null) {
            // Counts above 9999 are capped in the label: 9999 shows as "9999", 10000 as "9999+". A
            // null count leaves the old text.
            if (9999 >= orderSubResp.getCouponCounts()) {
                mTvCouponNum.setText("" + orderSubResp.getCouponCounts());
            } else {
                mTvCouponNum.setText("9999+");
            }
        }
        if (orderSubResp.getTripCoins() != null) {
            if (9999 >= orderSubResp.getTripCoins()) {
                mTvShoppingNum.setText("" + orderSubResp.getTripCoins());
            } else {
                mTvShoppingNum.setText("9999+");
            }
        }
        // Posting this event runs this fragment's own onEvent handler, which redraws the dot from
        // the unread state just written above.
        EventBus.getDefault().post(new UnReadMessageManager());
    }

}
