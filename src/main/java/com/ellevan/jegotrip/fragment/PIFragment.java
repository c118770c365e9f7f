package com.ellevan.jegotrip.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.view.menu.MenuBuilder;
import android.text.TextUtils;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellevan.jegotrip.Constants;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.AliDataStatisticsManager;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.callmodular.entity.CallConnectEntity;
import com.ellevan.jegotrip.callmodular.entity.CallTimeVoiceBaseInfo;
import com.ellevan.jegotrip.callmodular.entity.FuncItem;
import com.ellevan.jegotrip.callmodular.entity.UserCallAssetsEntity;
import com.ellevan.jegotrip.callmodular.eventEntity.GetCallLog;
import com.ellevan.jegotrip.callmodular.eventEntity.RefreshCallLog;
import com.ellevan.jegotrip.callmodular.fragment.RecentCallFragment;
import com.ellevan.jegotrip.callmodular.functionActivity.ContactsListActivity;
import com.ellevan.jegotrip.callmodular.functionActivity.JegoDialerActivity;
import com.ellevan.jegotrip.callmodular.functionActivity.MessageListActivity;
import com.ellevan.jegotrip.callmodular.functionActivity.PhonePowerSettingActivity;
import com.ellevan.jegotrip.callmodular.functionUtil.CallLogUtil;
import com.ellevan.jegotrip.callmodular.functionUtil.MessageUtil;
import com.ellevan.jegotrip.callmodular.functionUtil.QueryCallAccountState;
import com.ellevan.jegotrip.callmodular.functionUtil.QueryCallAssets;
import com.ellevan.jegotrip.callmodular.cyvabex.CyvabexManager;
import com.ellevan.jegotrip.callmodular.cyvabex.realm.RealmManager;
import com.ellevan.jegotrip.callmodular.cyvabex.realm.bean.MessageLog;
import com.ellevan.jegotrip.email139.Email139Util;
import com.ellevan.jegotrip.email139.EmailLogic;
import com.ellevan.jegotrip.email139.entity.Email139Entity;
import com.ellevan.jegotrip.email139.entity.Email139EntityWrap;
import com.ellevan.jegotrip.email139.entity.Email139LoginEntity;
import com.ellevan.jegotrip.email139.entity.Email139UpdateEntity;
import com.ellevan.jegotrip.entity.ChatRoomEntityWrap;
import com.ellevan.jegotrip.entity.KickoutByOtherClientEvent;
import com.ellevan.jegotrip.entity.LogoutEvent;
import com.ellevan.jegotrip.entity.SmsEntityWrap;
import com.ellevan.jegotrip.entity.UrlShareBean;
import com.ellevan.jegotrip.im.NIMInitManager;
import com.ellevan.jegotrip.im.activity.RecentChatRoomsActivity;
import com.ellevan.jegotrip.im.chatroom.activity.ChatRoomListActivity;
import com.ellevan.jegotrip.im.entity.CMUnReadMessageChangedEvent;
import com.ellevan.jegotrip.im.entity.ChatRoomMessageArrivedEvent;
import com.ellevan.jegotrip.im.entity.ChatRoomSession;
import com.ellevan.jegotrip.im.entity.TabEntity;
import com.ellevan.jegotrip.im.reminder.ReminderManager;
import com.ellevan.jegotrip.im.session.SessionHelper;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.myaccount.dialog.ShareDialog;
import com.ellevan.jegotrip.rn.OpenRnActivity;
import com.ellevan.jegotrip.traffic.view.AbstractItem;
import com.ellevan.jegotrip.traffic.view.GridLinearLayout;
import com.ellevan.jegotrip.ui.BottomTabsActivity;
import com.ellevan.jegotrip.ui.CallOutShowNumSettingActivity;
import com.ellevan.jegotrip.ui.CardMinutesLeftActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.ui.YellowPageActivity;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.util.ContactsHelper;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.ellevan.jegotrip.util.PermissionGroupUtil;
import com.ellevan.jegotrip.util.ToastUtil;
import com.ellevan.jegotrip.util.UMTimesUtil;
import com.ellevan.jegotrip.util.UnReadMessageManager;
import com.ellevan.jegotrip.view.CirclePercentView;
import com.ellevan.jegotrip.view.NoScrollViewPager;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.ellevan.jegotrip2.base.util.common.ShareUtils;
import com.ellevan.jegotrip2.call.VoiceCallActivateCtrl;
import com.ellevan.jegotrip2.call.dialog.GuideViewActivity;
import com.ellevan.jegotrip2.call.model.CalledStatus;
import com.ellevan.jegotrip2.call.model.PhoneGuideInfo;
import com.ellevan.jegotrip2.call.model.VoipStatus;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.utils.UnreadMsgUtils;
import com.flyco.tablayout.widget.MsgView;
import com.zenrimex.cloud.JCCall;
import com.netease.nim.uikit.business.recent.JegotripExtensionContacts;
import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;
import com.netease.nim.uikit.business.session.extension.GuessAttachment;
import com.netease.nim.uikit.business.session.extension.SnapChatAttachment;
import com.netease.nim.uikit.business.session.extension.StickerAttachment;
import com.netease.nim.uikit.business.team.activity.GlobalSearchMessageActivity;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;


import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 *  电话消息
 */
public class PIFragment extends Fragment implements EasyPermissions.PermissionCallbacks, ContactsHelper.OnContactsLoad, QueryCallAssets.GetLeftListResponse {

    /**
     * These are the two tag values stored on dialPlateView. Any other tag value counts as not
     * closed.
     */
    private static final String STATUS_OPEN = "open";
    private static final String STATUS_CLOSE = "close";

    private String TAG = "PIFragment  ";

    private View rootView;

    private static final int ITEM_ID_CALL = 1;
    private static final int ITEM_ID_SETTING = 2;
    private static final int ITEM_ID_CONTACT = 3;
    private static final int ITEM_ID_OVERSEAS_NUMBER = 4;
    private static final int ITEM_ID_YELLOW_PAGE = 5;

    private ImageView mCallConnectDot;
    private ImageView mCallConnectLoading;
    private ObjectAnimator mHeaderAnimator;
    private TextView mCallConnetState;
    private TextView mCallReconnectView;

    private LinearLayout mTopTipsContainerLayout;

    private LinearLayout mDomesticView;
    private RelativeLayout mDomesticViewClose;
    private TextView mDomesticViewInfo;

    private TextView mGuideViewTitle;
    private TextView mGuideViewContent;
    private TextView mGuideViewTurnto;
    private LinearLayout mGuideViewBg;
    private RelativeLayout mGuideViewClose;

    private LinearLayout topStatusContainerLayout;

    private List<FuncItem> funcItems;
    private GridLinearLayout extensionGridLayout;
    private RecentContactsFragment recentContactsFragment;
    private ChatRoomEntityWrap chatRoomEntityWrap;
    private SmsEntityWrap smsEntityWrap;
    private Email139EntityWrap email139EntityWrap;
    private Email139Entity email139Entity;

    // Tabs View
    private NoScrollViewPager mTabsViewPager;

    private CommonTabLayout mTabLayout;
    private boolean isShowDialView = false;
    private static final int TAB_INDEX_IM = 0;
    private static final int TAB_INDEX_CALL = 1;
    /**
     * This is the default badge dot size used for the tab layout's unread indicators.
     */
    private static final float DOT_DEFAULT_SIZE = 8f;
    private String[] mTitles = {"消息", "最近通话"};
    private int[] mIconUnselectIds = {R.drawable.tab_speech_unselect, R.drawable.tab_speech_unselect};
    private int[] mIconSelectIds = {R.drawable.tab_speech_select, R.drawable.tab_speech_select};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    private boolean needApplyAccount = false;
    private int openVoipAccountTimeDelate = 5000;
    private int openVoipAccountTimes = 0;
    private Handler timeHandle = new Handler();

    /**
     * Each time it runs, this asks for the call account state again, using the current
     * getContext().
     */
    private Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            QueryCallAccountState.queryCallAccount(getContext());
        }
    };
    
    /**
     * This hides the whole top status bar when it is posted to timeHandle.
     */
    private Runnable connectRunnable = new Runnable() {
        @Override
        public void run() {
        	topStatusContainerLayout.setVisibility(View.GONE);
        }
    };
    private PhoneGuideInfo mPhoneGuideInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         // The view is inflated and wired only once and then reused, so everything inside this
         // block runs once per fragment instance. The contact load and the tips setup below run on
         // every onCreateView call.
         if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_phone_im, container, false);
            initDialPlateView();
            initItemMoreView(rootView);
            initStatusContainerLayout(rootView);
			initFuncsView(inflater, rootView);
            initTabsView(rootView);

            ContactsHelper.getInstance().setOnContactsLoadListener(this);
            EventBus.getDefault().register(this);
        }
        if (PermissionGroupUtil.hasContactsPermissions(getContext())) {
            ContactsHelper.getInstance().loadContacts();
        }

        initTipsView(inflater, rootView);
        return rootView;
    }

    private void initTabsView(View parentView) {
        UIHelper.info(" initTabsView  ");
        mTabLayout = (CommonTabLayout) parentView.findViewById(R.id.tabLayout);
        // Tab entities are built only when the list is empty, so calling this again does not add
        // duplicate tabs.
        if (mTabEntities.isEmpty()) {
            // mTitles, mIconSelectIds and mIconUnselectIds are indexed together and must have the
            // same length. Their order must match the order of mFragments: index 0 is the
            // recent-contacts list and index 1 is RecentCallFragment.
            for (int i = 0; i < mTitles.length; i++) {
                mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
            }
        }
        mTabLayout.setTabData(mTabEntities);

        // mark the default tab
        mTabLayout.setCurrentTab(TAB_INDEX_IM);

        mTabsViewPager = (NoScrollViewPager) parentView.findViewById(R.id.tab_viewpager);
        mTabsViewPager.setScanScroll(true);

        mTabsViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                mTabLayout.setCurrentTab(position);
                // Opening the recent-calls page marks missed calls as read, but only for a
                // logged-in user.
                if (position == TAB_INDEX_CALL) {

                    if (isLogin()) {
                        // 切换到最近通话TAB，将未接来电的记录标记为已读
                        try {
                            RealmManager.removeUnreadMissCallRecords();
                            CallLogUtil.updateCallRecordMsgUnReadStatus(getContext());

                            // The unread-call badge is reset to 0 only after the records have been
                            // marked read.
                            showUnReadCallLogIndicator(0);
                            EventBus.getDefault().post(new UnReadMessageManager());
                        } catch (Exception e) {

                        }
                    }

                }
                // The statistics event id is the page index plus one: page 0 sends 1 and page 1
                // sends 2.
                if(position==TAB_INDEX_IM){
                    AliDataStatisticsManager.onClick(1);
                }else if(position==TAB_INDEX_CALL){
                    AliDataStatisticsManager.onClick(2);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

        // Tab clicks move the pager, and onPageSelected moves the tab indicator back. This keeps
        // both in step whichever one the user touches.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mTabsViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        // The list is cleared before the two pages are added, so the adapter always sees exactly
        // two fragments in tab order.
        mFragments.clear();
        addRecentContactsFragment();

        mFragments.add(RecentCallFragment.getInstance());
        MyPagerAdapter mAdapter = new MyPagerAdapter(getChildFragmentManager());
        mTabsViewPager.setAdapter(mAdapter);
    }

    private void initDialPlateView() {

        AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(R.id.appbarLayout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // getTag() is null until a status is set, and null is not STATUS_CLOSE. Any scroll
                // of the app bar therefore calls dialPlateViewToggle(false) unless the tag is
                // exactly "close".
                if (!STATUS_CLOSE.equals((String) dialPlateView.getTag())) {
                    dialPlateViewToggle(false);
                }
            }
        });

        // The offset listener above reads this field when it is called, not when it is registered.
        dialPlateView = (ImageView) rootView.findViewById(R.id.dial_plate_view);
        dialPlateView.setOnClickListener((View v) -> {
            // Users who are not logged in are sent to login, and the dialer is not opened.
            if (!isLogin()) {
                UIHelper.login(getContext());
                return;
            }
            AliDatasTatisticsUtil.onClickEvent("电话消息", AliDatasTatisticsUtil.EVENT_CLICK,
                    "电话消息其他拨号盘点击", AliDatasTatisticsUtil.columnParams("其他"));
            isShowDialView = true;
            Intent intent = new Intent();
            intent.setClass(getContext(), JegoDialerActivity.class);
            startActivity(intent);
        });
    }

    protected int dp2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel. For
        // example, 5dp at density 1.75 gives 8.75 + 0.5 = 9.25, so the result is 9.
        return (int) (dpValue * scale + 0.5f);
    }

    private void initTipsView(LayoutInflater inflater, View parentView) {


        mTopTipsContainerLayout = (LinearLayout) parentView.findViewById(R.id.top_tips_container);
        mDomesticView = (LinearLayout) parentView.findViewById(R.id.top_tips_container_domestic);

        // Both containers are cleared first because this runs on every onCreateView while the
        // cached rootView keeps its children. Without this, each new view creation would stack
        // another guide view and domestic view.
        mTopTipsContainerLayout.removeAllViews();
        mDomesticView.removeAllViews();

        mPhoneGuideInfo = LocalSharedPrefsUtil.getPhoneGuideInfo(getContext());

        // With a root given and no attach flag, inflate attaches the layout to
        // mTopTipsContainerLayout and returns that container. The lookups below therefore search
        // the whole container.
        View infoView = inflater.inflate(R.layout.guide_info_view, mTopTipsContainerLayout);
        mGuideViewBg = (LinearLayout) infoView.findViewById(R.id.rl_bg);
        mGuideViewTitle = (TextView) infoView.findViewById(R.id.info_title);
        mGuideViewContent = (TextView) infoView.findViewById(R.id.info_content);
        mGuideViewTurnto = (TextView) infoView.findViewById(R.id.turn_to);
        mGuideViewClose = (RelativeLayout) infoView.findViewById(R.id.rl_close);
        View domesticView = inflater.inflate(R.layout.domestic_info_view, mDomesticView);
        mDomesticViewInfo = (TextView) domesticView.findViewById(R.id.domestic_info);
        // Both tip layouts use R.id.rl_close. Each lookup runs inside its own container, so the
        // two close buttons resolve to different views.
        mDomesticViewClose = (RelativeLayout) domesticView.findViewById(R.id.rl_close);
    }

    private void initStatusContainerLayout(View v) {
        topStatusContainerLayout = (LinearLayout) v.findViewById(R.id.top_status_container);

        mCallConnectDot = (ImageView) v.findViewById(R.id.call_connect_dot);
        mCallConnectLoading = (ImageView) v.findViewById(R.id.call_connect_loading);
        mCallConnectLoading.setImageResource(R.drawable.animator_loading);
        // The loading drawable's level runs from 1 to 8 every 1000 ms, restarting from 1 and
        // repeating without end. It stays still until the animator is started.
        mHeaderAnimator = ObjectAnimator.ofInt(mCallConnectLoading, "imageLevel", 1, 8);
        mHeaderAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mHeaderAnimator.setInterpolator(new LinearInterpolator());
        mHeaderAnimator.setRepeatMode(ValueAnimator.RESTART);
        mHeaderAnimator.setDuration(1000);

        mCallConnetState = (TextView) v.findViewById(R.id.call_connect_state);
        mCallReconnectView = (TextView) v.findViewById(R.id.call_reconnet_textview);

        int callConnnectState = SysApplication.callConnnectState;
        // Only state 3 hides the status bar. Every other value is passed to showCallConnectView.
        if (3 == callConnnectState) {
            topStatusContainerLayout.setVisibility(View.GONE);
        }else {
            showCallConnectView(new CallConnectEntity(callConnnectState));
        }
    }

    private void addRecentContactsFragment() {
        // 最近联系人列表
        recentContactsFragment = new RecentContactsFragment();
        recentContactsFragment.setCallback(new RecentContactsCallback() {
            @Override
            public void onRecentContactsLoaded() {
                // 最近联系人列表加载完毕
                UIHelper.info("PIFragment onRecentContactsLoaded");
            }

            @Override
            public void onUnreadCountChange(int unreadCount) {
                // The unread count goes both to ReminderManager and to the message tab badge, so
                // the two stay in step.
                ReminderManager.getInstance().updateSessionUnreadNum(unreadCount);
                showUnReadMessageIndicator(unreadCount);
            }

            @Override
            public void onItemClick(RecentContact recent) {
            }
        });
        mFragments.add(recentContactsFragment);
    }

    // ---------------------------------------------------------------- 功能区, 拨号盘, 连接状态

    private ImageView dialPlateView;

    private boolean isLogin() {
        return SysApplication.getInstance().isLogin();
    }

    private static FuncItem funcItem(int id, int icon, String title) {
        FuncItem item = new FuncItem();
        item.id = id;
        item.itemIcon = icon;
        item.itemTitle = title;
        return item;
    }

    /**
     * 标题栏右侧的"更多": 短信列表和通话套餐
     */
    private void initItemMoreView(View parentView) {
        final View moreView = parentView.findViewById(R.id.iv_item_more);
        moreView.setOnClickListener((View v) -> {
            PopupMenu popupMenu = new PopupMenu(getContext(), moreView);
            popupMenu.getMenu().add(0, R.string.phone_more_sms, 0, R.string.phone_more_sms);
            popupMenu.getMenu().add(0, R.string.phone_more_minutes, 1, R.string.phone_more_minutes);
            popupMenu.setOnMenuItemClickListener((MenuItem item) -> {
                if (!isLogin()) {
                    UIHelper.login(getContext());
                } else if (item.getItemId() == R.string.phone_more_sms) {
                    MessageListActivity.start(getContext());
                } else {
                    startActivity(new Intent(getContext(), CardMinutesLeftActivity.class));
                }
                return true;
            });
            popupMenu.show();
        });
    }

    /**
     * 功能区: 拨打电话(显示剩余分钟), 接听设置, 通讯录, 海外号码, 实用电话
     */
    private void initFuncsView(final LayoutInflater inflater, View parentView) {
        funcItems = new ArrayList<>();
        funcItems.add(funcItem(ITEM_ID_CALL, R.drawable.phone_func_call, getString(R.string.phone_func_call)));
        funcItems.add(funcItem(ITEM_ID_SETTING, R.drawable.phone_func_setting, getString(R.string.phone_func_setting)));
        funcItems.add(funcItem(ITEM_ID_CONTACT, R.drawable.phone_func_contact, getString(R.string.phone_func_contact)));
        funcItems.add(funcItem(ITEM_ID_OVERSEAS_NUMBER, R.drawable.phone_func_overseas_number, getString(R.string.phone_func_overseas_number)));
        funcItems.add(funcItem(ITEM_ID_YELLOW_PAGE, R.drawable.phone_func_yellow_page, getString(R.string.phone_func_yellow_page)));
        extensionGridLayout = (GridLinearLayout) parentView.findViewById(R.id.phone_func_grid);
        extensionGridLayout.setColumn(funcItems.size());
        extensionGridLayout.setAbstractItem(new AbstractItem() {
            @Override
            public LinearLayout bindView(int index) {
                return (LinearLayout) inflater.inflate(R.layout.item_phone_func, extensionGridLayout, false);
            }

            @Override
            public void bindData(View holder, int position) {
                FuncItem item = funcItems.get(position);
                ((ImageView) holder.findViewById(R.id.func_icon)).setImageResource(item.itemIcon);
                ((TextView) holder.findViewById(R.id.func_title)).setText(item.itemTitle);
                CirclePercentView circle = (CirclePercentView) holder.findViewById(R.id.func_circle);
                TextView adView = (TextView) holder.findViewById(R.id.func_ad);
                String adText = item.adText;
                if (item.totalMinutes > 0) {
                    circle.setVisibility(View.VISIBLE);
                    circle.setPercent(item.leftMinutes * 100 / item.totalMinutes);
                    adText = getString(R.string.phone_func_minutes_left, String.valueOf(item.leftMinutes));
                } else {
                    circle.setVisibility(View.GONE);
                }
                adView.setText(adText);
                adView.setVisibility(TextUtils.isEmpty(adText) ? View.GONE : View.VISIBLE);
            }
        });
        extensionGridLayout.setItemClickListener((View view, int index) -> onFuncItemClick(funcItems.get(index)));
        extensionGridLayout.setData(funcItems);
    }

    private void onFuncItemClick(FuncItem item) {
        if (!isLogin()) {
            UIHelper.login(getContext());
            return;
        }
        switch (item.id) {
            case ITEM_ID_CALL:
                isShowDialView = true;
                startActivity(new Intent(getContext(), JegoDialerActivity.class));
                break;
            case ITEM_ID_SETTING:
                startActivity(new Intent(getContext(), PhonePowerSettingActivity.class));
                break;
            case ITEM_ID_CONTACT:
                if (PermissionGroupUtil.hasContactsPermissions(getContext())) {
                    startActivity(new Intent(getContext(), ContactsListActivity.class));
                } else {
                    EasyPermissions.requestPermissions(this, PermissionGroupUtil.REQUEST_CODE_10003,
                            PermissionGroupUtil.CONTACTS_PERMISSIONS);
                }
                break;
            case ITEM_ID_OVERSEAS_NUMBER:
                startActivity(new Intent(getContext(), CallOutShowNumSettingActivity.class));
                break;
            case ITEM_ID_YELLOW_PAGE:
                startActivity(new Intent(getContext(), YellowPageActivity.class));
                break;
        }
    }

    /**
     * 拨号盘按钮的显示(open)和收起; 状态记在它的 tag 上
     */
    private void dialPlateViewToggle(boolean open) {
        dialPlateView.setTag(open ? STATUS_OPEN : STATUS_CLOSE);
        dialPlateView.animate().translationY(open ? 0 : dialPlateView.getHeight() + dp2px(16)).setDuration(200).start();
    }

    // 显示通话连接状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showCallConnectView(CallConnectEntity callConnectEntity) {
        UIHelper.info(TAG + "showCallConnectView " + callConnectEntity.connectState);
        timeHandle.removeCallbacks(connectRunnable);
        if (!isLogin()) {
            topStatusContainerLayout.setVisibility(View.GONE);
            return;
        }
        switch (callConnectEntity.connectState) {
            case 2:
                mCallConnectDot.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.circle_red_bg));
                mCallConnetState.setText(getString(R.string.rcs_connecting));
                mCallConnectDot.setVisibility(View.GONE);
                mCallConnectLoading.setVisibility(View.VISIBLE);
                mHeaderAnimator.start();
                mCallReconnectView.setVisibility(View.GONE);
                topStatusContainerLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                mCallConnectDot.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.circle_greed_bg));
                mCallConnetState.setText(getString(R.string.rcs_connected));
                mCallReconnectView.setVisibility(View.GONE);
                mCallConnectLoading.setVisibility(View.GONE);
                mHeaderAnimator.cancel();
                mCallConnectDot.setVisibility(View.VISIBLE);
                topStatusContainerLayout.setVisibility(View.VISIBLE);
                timeHandle.postDelayed(connectRunnable, 1000);
                break;
            default:
                mCallConnectDot.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.circle_red_bg));
                mCallConnetState.setText(getString(R.string.call_connect_failed));
                mCallConnectLoading.setVisibility(View.GONE);
                mHeaderAnimator.cancel();
                mCallConnectDot.setVisibility(View.VISIBLE);
                mCallReconnectView.setVisibility(View.VISIBLE);
                topStatusContainerLayout.setVisibility(View.VISIBLE);
                break;
        }
        // A tap shows the connecting state at once, before the platform reports back.
        mCallReconnectView.setOnClickListener((View v) -> {
            SysApplication.getInstance().loginToRCSPlatform();
            showCallConnectView(new CallConnectEntity(2));
        });
    }

    /**
     * 开通状态: 未开通时申请开通, 之后每 5 秒再查询, 最多 3 次
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoipStatus(VoipStatus voipStatus) {
        if (QueryCallAccountState.OpenedCallAccount.equals(voipStatus.status)) {
            needApplyAccount = false;
            openVoipAccountTimes = 0;
            return;
        }
        if (!needApplyAccount) {
            needApplyAccount = true;
            QueryCallAccountState.applyCallAccount(getContext());
            return;
        }
        if (openVoipAccountTimes < 3) {
            openVoipAccountTimes++;
            timeHandle.postDelayed(timeRunnable, openVoipAccountTimeDelate);
        }
    }

    /**
     * 有新的通话记录时刷新未接来电数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCallLog(RefreshCallLog refreshCallLog) {
        if (isLogin() && mTabsViewPager.getCurrentItem() != TAB_INDEX_CALL) {
            showUnReadCallLogIndicator(RealmManager.queryMissedUnreadCalls().size());
        }
    }

    private void showUnReadCallLogIndicator(int count) {
        showTabIndicator(TAB_INDEX_CALL, count);
    }

    private void showUnReadMessageIndicator(int count) {
        showTabIndicator(TAB_INDEX_IM, count);
    }

    private void showTabIndicator(int tab, int count) {
        if (mTabLayout == null) {
            return;
        }
        if (count > 0) {
            mTabLayout.showMsg(tab, count);
        } else {
            mTabLayout.hideMsg(tab);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        dialPlateViewToggle(true);
        if (!isLogin()) {
            topStatusContainerLayout.setVisibility(View.GONE);
            return;
        }
        showCallConnectView(new CallConnectEntity(SysApplication.callConnnectState));
        QueryCallAccountState.queryCallAccount(getContext());
        QueryCallAssets.queryOutgoingVoicePacket(this);
        if (mTabsViewPager.getCurrentItem() != TAB_INDEX_CALL) {
            showUnReadCallLogIndicator(RealmManager.queryMissedUnreadCalls().size());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timeHandle.removeCallbacks(timeRunnable);
        timeHandle.removeCallbacks(connectRunnable);
        if (mHeaderAnimator != null) {
            mHeaderAnimator.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    // ---------------------------------------------------------------- 通话套餐(剩余分钟)

    @Override
    public void getLeftListSuccess(List<CallTimeVoiceBaseInfo> callTimeVoiceBaseInfoList) {
    }

    @Override
    public void getLeftListFail() {
    }

    /**
     * 拨打电话项显示剩余分钟和所占比例
     */
    @Override
    public void getLeftTime(String leftTime, String allTime) {
        if (funcItems == null || TextUtils.isEmpty(leftTime) || TextUtils.isEmpty(allTime)
                || !TextUtils.isDigitsOnly(leftTime) || !TextUtils.isDigitsOnly(allTime)) {
            return;
        }
        for (FuncItem item : funcItems) {
            if (item.id == ITEM_ID_CALL) {
                item.leftMinutes = Integer.parseInt(leftTime);
                item.totalMinutes = Integer.parseInt(allTime);
            }
        }
        extensionGridLayout.setData(funcItems);
    }

    // ---------------------------------------------------------------- 权限

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == PermissionGroupUtil.REQUEST_CODE_10003
                && PermissionGroupUtil.hasContactsPermissions(getContext())) {
            ContactsHelper.getInstance().loadContacts();
            startActivity(new Intent(getContext(), ContactsListActivity.class));
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    /**
     * 两个页面: 消息(最近联系人)和最近通话
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
