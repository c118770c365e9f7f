/*
 * Drives the phone tab. On each resume it uses the login state and the server's phone-opening
 * status to pick a screen: the not-open panel, the opening panel, the open-failed panel, the held
 * panel, or the call area. Once the service is open, it starts the RCS voice session, registers
 * broadcast receivers and fills a swipe-to-delete list of recent calls. Status comes either from
 * the response cached in JegoBossStatusRepository (initViewByScenarios) or from a network query
 * (getJegoBossStatus), which retries failures on a timer and polls while opening is pending. RCS
 * login-status broadcasts then switch the connection banners and enable or disable the dial
 * buttons. Call-log rows live in mListItems, which loadCallLogs rebuilds and setListAdaptor hands
 * to the adapter on the main thread; stopVoiceCall in onDestroy removes the receivers that
 * startVoiceCall registered.
 */
package com.ellevan.jegotrip2.call;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.contact.CallLogTitle;
import com.ellevan.jegotrip.contact.ContactUtils;
import com.ellevan.jegotrip.contact.ContactsCallLog;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.dialog.UmengPushDialog;
import com.ellevan.jegotrip.callmodular.entity.CallTimeVoiceBaseInfo;
import com.ellevan.jegotrip.entity.GetJegoBossStatusResponse;
import com.ellevan.jegotrip.entity.GetUserInfoResponse;
import com.ellevan.jegotrip.entity.OpenPhoneFunctionResponse;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.fragment.JegoPhoneFragmentContract;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.myaccount.acclogic.AccoutLogic;
import com.ellevan.jegotrip.myaccount.activity.SettingPowerActivateActivity;
import com.ellevan.jegotrip.repository.JegoBossStatusRepository;
import com.ellevan.jegotrip.ui.CardMinutesLeftActivity;
import com.ellevan.jegotrip.ui.ContactsActivity;
import com.ellevan.jegotrip.ui.EmergencyContactsActivity;
import com.ellevan.jegotrip.ui.JegoDialerActivity;
import com.ellevan.jegotrip.ui.NewWebViewActivity;
import com.ellevan.jegotrip.ui.PhonePowerSettingActivity;
import com.ellevan.jegotrip.ui.TransWebViewActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.ui.YellowPageActivity;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.util.ContactsHelper;
import com.ellevan.jegotrip.util.DateFormatUtil;
import com.ellevan.jegotrip.util.ExecutorManager;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.NotificationUtils;
import com.ellevan.jegotrip.util.RcsUtils;
import com.ellevan.jegotrip.util.ScreenUtil;
import com.ellevan.jegotrip.util.StringUtils;
import com.ellevan.jegotrip.util.ToastUtil;
import com.ellevan.jegotrip.util.Tools;
import com.ellevan.jegotrip.util.UMPagesUtil;
import com.ellevan.jegotrip.util.UMTimesUtil;
import com.ellevan.jegotrip.util.VoiceCallActivateCtrl;
import com.ellevan.jegotrip.util.VolleyUtils;
import com.ellevan.jegotrip.view.GuideView;
import com.ellevan.jegotrip.view.OpenPhoneFunctionDialogHorizontal;
import com.ellevan.jegotrip.view.OpenPhoneFunctionDialogVerticle;
import com.ellevan.jegotrip.view.swipemenulistview.SwipeMenu;
import com.ellevan.jegotrip.view.swipemenulistview.SwipeMenuCreator;
import com.ellevan.jegotrip.view.swipemenulistview.SwipeMenuItem;
import com.ellevan.jegotrip.view.swipemenulistview.SwipeMenuListView;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.ellevan.jegotrip2.call.adapter.CallLogAdapter;
import com.jakewharton.rxbinding.view.RxView;
import com.huawei.rcs.call.CallLogApi;
import com.huawei.rcs.call.CallLogs;
import com.huawei.rcs.call.ContactCallLog;
import com.huawei.rcs.login.LoginApi;
import com.trello.rxlifecycle.components.support.RxFragment;
import com.zhy.http.okhttp.callback.StringCallback;

import jonathanfinerty.once.Once;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the single click listener for every view wired in initView, dispatching on view id in
 * onClick. It is also the list item listener, the listener for the forced-logout dialog built in
 * onResume, and the ContactsHelper call-log callback registered in startVoiceCall.
 */
public class JegoPhoneFragment extends RxFragment implements View.OnClickListener, AdapterView.OnItemClickListener, UmengPushDialog.UpdateCheckListener, ContactsHelper.OnCallLogsLoad {
    private static final String TAG = "JegoPhoneFragment";

    /**
     * Caps automatic retries of a failed status query. It equals the length of retrySpans, and
     * onFailed only reads the array while the count is below this cap, so the index stays inside
     * the array.
     */
    private static final int MAX_RETRY_COUNT = 6;//重试周期:5s, 10s, 15s, 30s,1min, 3min
    private static final int SHOW_PROGRESSBAR = 0;
    private static final int UNSHOW_PROGRESSBAR = 1;
    private static final int SET_LIST_ADAPTER = 2;
    /**
     * When true, a create_status of "3" waits for the user to tap step_3 before the open request
     * is sent. When false, getJegoBossStatus sends the request as soon as that status arrives.
     * Being public and static, it is shared by every instance and can be set from outside this
     * class.
     */
    public static boolean IS_NEED_CLICK_OPEN = true;
    /**
     * Entry n is the wait before the retry that follows failure n+1: the first failure waits 5 s,
     * the fourth 30 s and the sixth 180 s.
     */
    public static int[] retrySpans = {5, 10, 15, 30, 60, 180};//单位都是秒
    /**
     * Most call-log rows shown while the list is collapsed; with loadAllRecents true, loadCallLogs
     * adds every row.
     */
    private static int sRows = 31;
    private Context mContext;
    private SwipeMenuListView mListView;
    private RelativeLayout mContactsLayout;
    private ProgressDialog mProgressDialog;
    private RelativeLayout mEmergencyLayout;
    private RelativeLayout mNocontactsView;
    private TextView mCallingShowNumState;
    private LinearLayout mContentLin;
    RelativeLayout mRlCalllog;//通话记录
    private LinearLayout mLdailPhone;//拨打电话按钮
    private LinearLayout mLdailPhoneNone;//拨打电话按钮
    private TextView mSubNum;//免费通话额度tipview
    private TextView mStep3;//开通电话tipview
    private TextView mStep4;//紧急号码tipview
    private TextView mRetryConnection;//重连rcs的文字
    private View mConnectRcsView;//连接rcs文字提示的view
    private View mConnectingRcsView;//连接rcs文字提示的view
    private View mConnectRcsFailedView;//连接rcs失败的view

    private View mCallLengthView;
    private FrameLayout mCallLengthContainer;
    private TextView mCallLength;
    private TextView mCallArea;
    private TextView mCallTimeDetail;
    private RelativeLayout mRlopening;
    private TextView mTvopening;
    private TextView mTvopeningInfo;
    private TextView mTvopeningRefresh;
    private TextView mTvopeningContect;
    private RelativeLayout mRlopenFail;
    private TextView mTvopenFail;
    private TextView mTvopenFailInfo;
    private TextView mTvopenFailContect;
    private Button mBtReopen;
    private RelativeLayout mRlstep3;

    /**
     * One dialog instance is reused by both the write-off dialog and the cannot-open dialog, so
     * each resets its image, title, message and buttons before showing.
     */
    OpenPhoneFunctionDialogVerticle jegoDialerDialog;
    /**
     * Last phone-opening status, read from JegoBossStatusRepository by getJegoBossStatus and
     * initViewByScenarios. It is cleared in onDestroyView, and onClick and the RCS status receiver
     * check it for null before use.
     */
    GetJegoBossStatusResponse jegoBossStatus;
    boolean needQueryJegoBossStatus = false;
    /**
     * True only while loadContacts has made the call-log content visible; every scenario view that
     * hides the content sets it back to false.
     */
    boolean showContacts = false;
    /**
     * Number of delayed re-queries scheduled while create_status stays "2". It is capped at five
     * and reset in onResume and by statuses "0", "1" and "3".
     */
    int times = 0;
    private ImageView phoneBg1;
    private LinearLayout viewDefalte;
    /**
     * Main-thread handler for list reloads. Every message must carry a Boolean (the loadAll flag)
     * in obj, because handleMessage unboxes it before looking at what; both senders, onItemClick
     * and loadContactCallLog, set it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            int what = message.what;
            boolean booleanValue = (boolean) message.obj;
            switch (what) {
                // SHOW_PROGRESSBAR and UNSHOW_PROGRESSBAR both reload the call logs; they differ
                // only in whether the spinner replaces the list first.
                case SHOW_PROGRESSBAR:
                    loadContactCallLog(true, booleanValue);
                    break;
                case UNSHOW_PROGRESSBAR:
                    loadContactCallLog(false, booleanValue);
                    break;
                case SET_LIST_ADAPTER:
                    // Second half of a reload started by loadContactCallLog: the list replaces the
                    // spinner and the rebuilt mListItems goes to the adapter.
                    showContent(mListView, mPb, mEmpty);
                    Log.d(TAG, "handleMessage");
                    setListAdaptor();
                    break;
                default:
                    break;
            }
        }
    };
    private CallLogAdapter mAdapter;
    private ProgressBar mPb;
    private TextView mEmpty;
    private ImageView mImSetting;
    private BroadcastReceiver mLoginStatusChangedReceiver;
    private BroadcastReceiver CallLengthViewStatusChangedReceiver;
    private BroadcastReceiver MsgIncomingReceiver;
    private UmengPushDialog mUMPushDialog;
    private ContactsCallLogReceiver mCallLogObserver;
    private List<ContactCallLog> mRecents;
    /**
     * Rows for CallLogAdapter, mixing ContactCallLog entries with other row types such as
     * CallLogTitle. The same list object is given to the adapter in initView and again through
     * setItems, so changes show once setListAdaptor runs.
     */
    private ArrayList<Object> mListItems;
    private LinearLayout mLl_guide;
    private LinearLayout mLl_guide1;
    private GuideView guideView;
    private GuideView guideView1;
    private GuideView guideView2;
    /**
     * Step of the three-screen guide reached so far: 0 is the first target, 1 the second, 2 the
     * third and 3 finished. setGuideView resumes from it, and onDestroyView resets it to 0.
     */
    private int whichView = 0;

    /**
     * Keeps showGuideView from building the guide more than once per showing. It is set true when
     * the view is created and when onPause hides a live guide, and set false when the guide starts
     * or the view is destroyed.
     */
    private boolean isShowGuideView = true;
    float startY;
    /**
     * Whether the recents list is expanded past sRows. Tapping a title row that has a subtitle
     * flips it, and every reload receives it.
     */
    private boolean loadAllRecents = false;
    private RelativeLayout mRlabroad;
    private TextView mTvRecentTile;
    private RelativeLayout mLlRecentNone;
    private LinearLayout mLlRecentTitle;
    /**
     * Set true in onStart and false in onDestroy; the async reload and delete paths check it
     * before touching the adapter.
     */
    private boolean viewAlive = true;
    /**
     * Set true only when a network status query returns create_status "0".
     * queryOpenCallStatusSwitch uses it to decide whether the voice session may start from cached
     * state.
     */
    private boolean isOpenCall = false;
    /**
     * Delay in milliseconds before the next poll while opening is pending. getJegoBossStatus adds
     * 5000 before each post, so the first poll waits 10000 ms.
     */
    private int timeDelate = 5000;
    /**
     * Count of failed status queries so far. It indexes retrySpans and stops retries at
     * MAX_RETRY_COUNT, and is reset only when queryOpenCallStatusSwitch finds the activation code
     * not yet activated.
     */
    private int retryQueryJegoBossStatusCount = 0;
    private NetUtil mNetUtil;
    private View view;
    private Handler timeHandle = new Handler();
    /**
     * Posted on timeHandle while create_status is "2". A manual refresh and onDestroy remove it,
     * so no scheduled query runs after either.
     */
    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            getJegoBossStatus();
            Log.d(TAG, "timeDelate2 = " + timeDelate);
        }
    };

    /**
     * Builds the dialogs and the row lists before any view exists, because initView hands
     * mListItems to the adapter and several paths show mProgressDialog.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreated()");
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        jegoDialerDialog = new OpenPhoneFunctionDialogVerticle(mContext);
        mProgressDialog = new ProgressDialog(mContext);
        // Created once here. initView passes mListItems to the adapter by reference, and
        // loadContacts and loadCallLogs clear and refill this same list.
        mRecents = new ArrayList<>();
        mListItems = new ArrayList<>();
    }

    /**
     * Every return to the tab re-runs the full status decision through refreshViewStatus, after
     * recreating the forced-logout dialog and recording the page view.
     */
    @Override
    public void onResume() {
        super.onResume();
        UMPagesUtil.onPageStart(getActivity(), "", "电话页");
        Log.d(TAG, "onResume()");
        Log.d(TAG, "jegoBossStatus : " + jegoBossStatus);
        // Recreated on each resume with this fragment as its listener, so sureOrder and
        // cancelOrder handle its buttons; the forced-logout branch of showCallLengthViaRcsStatus
        // shows it.
        mUMPushDialog = new UmengPushDialog(mContext, this, mContext.getString(R.string.outline_worn), mContext.getString(R.string.force_off), mContext.getString(R.string.relogin), mContext.getString(R.string.i_see));
        refreshViewStatus();
        // The status query started by refreshViewStatus answers asynchronously, so this reset
        // takes effect before the response; a create_status "2" reply can then schedule up to five
        // polls again.
        times = 0;
    }

    /**
     * Hides any guide screen still showing and re-arms isShowGuideView. The guide is then rebuilt
     * from whichView the next time showCallLengthView runs, unless it has been recorded as shown.
     */
    @Override
    public void onPause() {
        super.onPause();
        UMPagesUtil.onPageEnd(getActivity(), "", "电话页");
        if (guideView != null) {
            guideView.hide();
            guideView = null;
            isShowGuideView = true;
        }
        if (guideView1 != null) {
            guideView1.hide();
            guideView1 = null;
            isShowGuideView = true;
        }
        if (guideView2 != null) {
            guideView2.hide();
            guideView2 = null;
            isShowGuideView = true;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView()");
        Log.d(TAG, "getActivity() = " + getActivity());
        // Without an activity the layout is not inflated, and the default Fragment view, which is
        // null, is returned.
        if (getActivity() == null)
            return super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_jego_phone, container, false);
        isShowGuideView = true;
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        Log.d(TAG, "onViewCreated()");
        super.onViewCreated(view, savedInstanceState);
        // initView looks up children of the view field set in onCreateView, so it must run after
        // inflation.
        initView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                getActivity().onBackPressed();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        Log.d(TAG, "onStart()");
        super.onStart();
        viewAlive = true;
        if (VoiceCallActivateCtrl.getInstance().isCodeActivated()) {
        }
    }

    @Override
    public void onStop() {
        Log.d(TAG, "onStop()");
        super.onStop();
        // Ends the auto-refresh subscription, if one is held, when the tab leaves the screen.
        if (mAutoRefresh != null) {
            mAutoRefresh.unsubscribe();
        }
    }

    /**
     * Marks the fragment dead before stopping anything, so reload and delete callbacks that arrive
     * later skip the adapter. It then drops the pending poll and removes the receivers that
     * startVoiceCall registered.
     */
    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy()");
        viewAlive = false;
        timeHandle.removeCallbacks(timeRunnable);
        stopVoiceCall();
        super.onDestroy();
    }

    /**
     * Drops the cached status and the guide progress along with the view, so a recreated view
     * re-reads the status and starts the guide from its first screen.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView()");
        isShowGuideView = false;
        jegoBossStatus = null;
        whichView = 0;
        if (guideView != null) {
            guideView.hide();
            guideView = null;
        }
        if (guideView1 != null) {
            guideView1.hide();
            guideView1 = null;
        }
        if (guideView2 != null) {
            guideView2.hide();
            guideView2 = null;
        }
    }


    /**
     * ContactsHelper calls this once call logs have loaded (startVoiceCall registers the
     * fragment). It reloads the rows without a spinner and keeps the current expanded state.
     */
    @Override
    public void onCallLogsLoadSuccess() {
        updateAdapter(false, loadAllRecents);
    }

    /**
     * A failed call-log load leaves the current rows as they are.
     */
    @Override
    public void onCallLogsLoadFailed() {
    }

    /**
     * Looks up every child view, wires click listeners to this fragment, and sets up the recents
     * list with its swipe-to-delete menu. It runs once per created view, from onViewCreated.
     */
    private void initView() {
        mConnectRcsView = view.findViewById(R.id.ll_connected);
        mConnectingRcsView = view.findViewById(R.id.ll_connecting);
        mConnectRcsFailedView = view.findViewById(R.id.ll_reconnected);
        mRetryConnection = (TextView) mConnectRcsFailedView.findViewById(R.id.tv_reconnect);

        //免费通话相关信息
        mCallLengthView = LayoutInflater.from(mContext).inflate(R.layout.dial_call_length_view, null);
        // mCallLengthView, inflated just above without a parent, holds the quota texts and the
        // first guide target. showCallLengthView attaches it to mCallLengthContainer only when the
        // user is logged in.
        mLl_guide = (LinearLayout) mCallLengthView.findViewById(R.id.ll_guide);

        mCallTimeDetail = (TextView) mCallLengthView.findViewById(R.id.textRemainTip);
        mCallLength = (TextView) mCallLengthView.findViewById(R.id.timeLeft);
        mCallArea = (TextView) mCallLengthView.findViewById(R.id.text_abroad_area);
        mCallLength.setOnClickListener(this);
        mCallArea.setOnClickListener(this);
        mCallTimeDetail.setOnClickListener(this);
        // The container starts empty; showCallLengthView decides what goes into it.
        mCallLengthContainer = (FrameLayout) view.findViewById(R.id.callLengthContainer);
        mContentLin = (LinearLayout) view.findViewById(R.id.contentLin);
        mSubNum = (TextView) view.findViewById(R.id.countermark);
        mImSetting = (ImageView) view.findViewById(R.id.iv_setting_power);
        mImSetting.setOnClickListener(this);
        mSubNum.setOnClickListener(this);

        mNocontactsView = (RelativeLayout) view.findViewById(R.id.jegoNocontactsLayout);
        mLl_guide1 = (LinearLayout) view.findViewById(R.id.ll_guide1);
        mPb = (ProgressBar) view.findViewById(R.id.loading_view);
        mEmpty = (TextView) view.findViewById(R.id.empty_view);
        mRlCalllog = (RelativeLayout) view.findViewById(R.id.rl_calllog);
        mListView = (SwipeMenuListView) view.findViewById(R.id.contackListView);

        mLdailPhone = (LinearLayout) view.findViewById(R.id.ll_dialerPhone);//拨打电话按钮
        mRlabroad = (RelativeLayout) view.findViewById(R.id.rl_abroad1);
        mRlabroad.setOnClickListener(this);
        viewDefalte = (LinearLayout) view.findViewById(R.id.view_defalte);
        phoneBg1 = (ImageView) view.findViewById(R.id.iv_phone_bg_1);
        mLdailPhoneNone = (LinearLayout) view.findViewById(R.id.ll_dialerPhone_nocalllog);//拨打电话按钮

        //拨打电话按钮默认不可点击
        mLdailPhone.setEnabled(false);
        // Both dial buttons stay disabled until showCallLengthViaRcsStatus sees STATUS_CONNECTED;
        // the connecting state and a plain disconnect disable them again.
        mLdailPhoneNone.setEnabled(false);
        mStep3 = (TextView) view.findViewById(R.id.step_3);
        mStep4 = (TextView) view.findViewById(R.id.step_4);
        mRlstep3 = (RelativeLayout) mNocontactsView.findViewById(R.id.lv_step3);

        //开通电话提示
        mRlopening = (RelativeLayout) view.findViewById(R.id.rl_opening_call);
        mTvopening = (TextView) view.findViewById(R.id.tv_opening_call);
        mTvopeningInfo = (TextView) view.findViewById(R.id.tv_opening_callinfo);
        mTvopeningRefresh = (TextView) view.findViewById(R.id.tv_opening_refresh);
        mTvopeningContect = (TextView) view.findViewById(R.id.tv_opening_contact);
        mTvopeningRefresh.setOnClickListener(this);
        mTvopeningContect.setOnClickListener(this);

        mRlopenFail = (RelativeLayout) view.findViewById(R.id.rl_openfail_call);
        mTvopenFail = (TextView) view.findViewById(R.id.tv_openfail_call);
        mTvopenFailInfo = (TextView) view.findViewById(R.id.tv_openfail_callinfo);
        mBtReopen = (Button) view.findViewById(R.id.bt_reopen);
        mTvopenFailContect = (TextView) view.findViewById(R.id.tv_openfail_contact);
        mTvopenFailContect.setOnClickListener(this);
        mBtReopen.setOnClickListener(this);
        mContactsLayout = (RelativeLayout) view.findViewById(R.id.rl_contact);
        mEmergencyLayout = (RelativeLayout) view.findViewById(R.id.rl_emergency_contact);
        mCallingShowNumState = (TextView) view.findViewById(R.id.tv_go_call_num);

        mCallingShowNumState.setOnClickListener(this);

        mEmpty.setText("无忧电话");
        mStep3.setOnClickListener(this);
        mStep4.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        mLdailPhone.setOnClickListener(this);
        mLdailPhoneNone.setOnClickListener(this);

        mLlRecentTitle = (LinearLayout) view.findViewById(R.id.ll_recent_title);
        mTvRecentTile = (TextView) view.findViewById(R.id.tv_recent_title);
        mLlRecentNone = (RelativeLayout) view.findViewById(R.id.ll_recent_none);

        //控制是否显示最近通话title
        mTvRecentTile.setVisibility(View.VISIBLE);
        //设置ListView
        mAdapter = new CallLogAdapter(getActivity(), mListItems);
        // The adapter gets a back reference to this fragment and the shared mListItems list, which
        // loadCallLogs rebuilds in place.
        mAdapter.setFragment(this);
        mListView.setAdapter(mAdapter);

        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        mContext);
                // set item background
                deleteItem.setBackground(R.color.pink_red);
                // set a icon
                deleteItem.setIcon(R.drawable.delete);
                // set item width
                deleteItem.setWidth(ScreenUtil.dp2px(mContext, 60.0F));
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        mListView.setMenuCreator(creator);
        // Swipe delete takes the row off the screen first and out of the RCS store afterwards, on
        // a background task. Only ContactCallLog rows are removed; other row types are ignored,
        // and true is returned in both cases.
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                Object object = mAdapter.getItem(position);
                if (object instanceof ContactCallLog) {
                    ContactCallLog c = (ContactCallLog) object;
                    // Removing the entry both from mListItems and from the list CallLogApi returns
                    // makes the row disappear at once, before the background delete runs.
                    mListItems.remove(c);
                    CallLogApi.getContactCallLogList().remove(c);
                    Log.d(TAG, "setOnMenuItemClickListener");
                    setListAdaptor();
                    // useRcsCallLogApiTodelete removes by number, so every call-log entry with
                    // this peer's number is deleted, not just the swiped row.
                    CallLogsDeleteTask deleteTask = new CallLogsDeleteTask(c);
                    deleteTask.execute();
                }
                return true;
            }
        });
        mContactsLayout.setOnClickListener(this);
        mEmergencyLayout.setOnClickListener(this);
    }

    /**
     * Fills the subscription badge in two steps: first from the package list cached in
     * preferences, then from a network fetch. Only the first cached entry counts. If its status
     * matches the the_useing string, the badge shows its remaining days with no icon; otherwise it
     * shows the sub_num text with a right arrow. startServer goes to the fetch, and with "2" the
     * response is also cached and may fill the badge.
     */
    private void getLeftList(String startServer) {
        String url;
        List<CallTimeVoiceBaseInfo> leftList = LocalSharedPrefsUtil.getLeftListCallOut(mContext);
        if (null != leftList && leftList.size() > 0) {//自己存了有值，首页直接显示
            CallTimeVoiceBaseInfo useInfo = leftList.get(0);
            if (null != useInfo) {
                // The status is compared with the localized the_useing string, so a match needs
                // the server to return exactly that text.
                if (mContext.getString(R.string.the_useing).equals(useInfo.getStatus())) {
                    mSubNum.setText(useInfo.getRemaining_day() + "天");
                    mSubNum.setCompoundDrawables(null, null, null, null);
                } else {
                    mSubNum.setText(mContext.getString(R.string.sub_num));
                    // setCompoundDrawables draws nothing unless the drawable has bounds, so they
                    // are set from its own size first.
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.list_arrow_right);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
                    mSubNum.setCompoundDrawables(null, null, drawable, null);
                }
            } else {
                mSubNum.setText(mContext.getString(R.string.sub_num));
                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.list_arrow_right);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
                mSubNum.setCompoundDrawables(null, null, drawable, null);
            }
        } else {
            mSubNum.setText(mContext.getString(R.string.sub_num));
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.list_arrow_right);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
            mSubNum.setCompoundDrawables(null, null, drawable, null);
        }
        // With no current user the token is empty and the request is still sent.
        User user = SysApplication.getInstance().getCurrentUser();
        String token = user != null ? user.getToken() : "";
        url = JegoTripApi.CALL_TIME_LIST_URL + "?token=" + token + "&lang=zh_cn";
        Log.d(TAG, " getLeftList() : " + JegoTripApi.CALL_TIME_LIST_URL);
        CmiLogic.fetchLeftList(url, startServer, new StringCallback() {
            // Request errors are ignored, leaving the badge as the cache set it.
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d(TAG, " getLeftList() : " + response);
                if (!TextUtils.isEmpty(response)) {
                    try {
                        // Only the body object is read. A missing body leaves the badge as cached,
                        // except with startServer "2" and an empty cache, where it falls back to
                        // sub_num.
                        JSONObject body = new JSONObject(response).optJSONObject("body");
                        if (body != null) {
                            JSONArray voipList = body.optJSONArray("voip_list");
                            // optString yields an empty string when remaining_all is absent, and
                            // setCallLengthViewTextByDialCallLengthResponse then falls back to the
                            // cached length. The quota text is updated whether or not the package
                            // list is empty.
                            String remainingAll = body.optString("remaining_all");
                            setCallLengthViewTextByDialCallLengthResponse(remainingAll);
                            if (voipList != null && voipList.length() > 0) {
                                List<CallTimeVoiceBaseInfo> callTimeVoiceBaseInfoList = new ArrayList<>();
                                // Each JSON entry is copied field by field into a
                                // CallTimeVoiceBaseInfo. Entries that are not objects are skipped,
                                // so the list can be shorter than voip_list.
                                for (int i = 0; i < voipList.length(); i++) {
                                    CallTimeVoiceBaseInfo callTimeVoiceBaseInfo = new CallTimeVoiceBaseInfo();
                                    JSONObject useJson = voipList.optJSONObject(i);
                                    if (null != useJson) {
                                        Log.d(TAG, "useJson : " + useJson.toString());
                                        callTimeVoiceBaseInfo.setCommodity_id(useJson.optString("commodity_id"));
                                        callTimeVoiceBaseInfo.setCommodity_name(useJson.optString("commodity_name"));
                                        callTimeVoiceBaseInfo.setRegion(useJson.optString("region"));
                                        callTimeVoiceBaseInfo.setVoice(useJson.optString("voice"));
                                        callTimeVoiceBaseInfo.setUnit(useJson.optString("unit"));
                                        callTimeVoiceBaseInfo.setRemaining_time(useJson.optString("remaining_time"));
                                        callTimeVoiceBaseInfo.setVoice_remake(useJson.optString("voice_remake"));
                                        callTimeVoiceBaseInfo.setEffective_time(useJson.optString("effective_time"));
                                        callTimeVoiceBaseInfo.setMoney(useJson.optString("money"));
                                        callTimeVoiceBaseInfo.setStart_time(useJson.optString("start_time"));
                                        callTimeVoiceBaseInfo.setEnd_time(useJson.optString("end_time"));
                                        callTimeVoiceBaseInfo.setRelease_date(useJson.optString("release_date"));
                                        callTimeVoiceBaseInfo.setStatus(useJson.optString("status"));
                                        callTimeVoiceBaseInfo.setCountry_code(useJson.optString("country_code"));
                                        callTimeVoiceBaseInfo.setPackage_code(useJson.optString("package_code"));
                                        callTimeVoiceBaseInfo.setRemaining_day(useJson.optString("remaining_day"));
                                        callTimeVoiceBaseInfo.setAll_day(useJson.optString("all_day"));
                                        callTimeVoiceBaseInfo.setPhone(useJson.optString("phone"));
                                        Log.d(TAG, "callTimeVoiceBaseInfo : " + callTimeVoiceBaseInfo);
                                        callTimeVoiceBaseInfoList.add(callTimeVoiceBaseInfo);
                                    }
                                }
                                if ("2".equals(startServer)) {//保存数据，仅保存首页订阅时长所需那个
                                    // The network result fills the badge only when the cache was
                                    // empty on entry; otherwise the cached value stays on screen
                                    // until the next call.
                                    if (callTimeVoiceBaseInfoList.size() > 0 && (null == leftList || leftList.size() < 1)) {
                                        CallTimeVoiceBaseInfo useInfo = callTimeVoiceBaseInfoList.get(0);
                                        if (null != useInfo) {
                                            if (mContext.getString(R.string.the_useing).equals(useInfo.getStatus())) {
                                                mSubNum.setText(useInfo.getRemaining_day() + "天");
                                                mSubNum.setCompoundDrawables(null, null, null, null);
                                                showPowerIcon();
                                            }
                                        }
                                    }
                                    // The whole parsed list replaces the cached one, and its first
                                    // entry is what the next getLeftList and showPowerIcon read.
                                    LocalSharedPrefsUtil.setLeftListCallOut(mContext, callTimeVoiceBaseInfoList);
                                }


                            } else {
                                // An empty voip_list never clears the cache; it only writes the
                                // default text when nothing was cached.
                                if ("2".equals(startServer)) {
                                    if (null == leftList || leftList.size() < 1) {
                                        mSubNum.setText(mContext.getString(R.string.sub_num));
                                        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.list_arrow_right);
                                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
                                        mSubNum.setCompoundDrawables(null, null, drawable, null);
                                    }
                                }
                            }
                        } else {
                            if ("2".equals(startServer)) {
                                if (null == leftList || leftList.size() < 1) {
                                    mSubNum.setText(mContext.getString(R.string.sub_num));
                                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.list_arrow_right);
                                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
                                    mSubNum.setCompoundDrawables(null, null, drawable, null);
                                }
                            }
                        }

                    } catch (JSONException e) {
                    }
                }
            }
        });
    }

    /**
     * Shows the power-setting icon only when isSettingPower is false and an eligible condition
     * holds. For operator "46000", either the bound-number status is "2" or the first cached
     * package is in use. For any other operator, only the in-use package counts. With no current
     * user the icon is left unchanged.
     */
    private void showPowerIcon() {
        User user = SysApplication.getInstance().getCurrentUser();
        List<CallTimeVoiceBaseInfo> leftList = LocalSharedPrefsUtil.getLeftListCallOut(mContext);
        CallTimeVoiceBaseInfo useInfo = null;
        // Only the first cached package is checked, as in getLeftList.
        if (null != leftList && leftList.size() > 0) {
            useInfo = leftList.get(0);
        }
        if (user != null) {
            if ("46000".equals(user.getOperator())) {//显示小喇叭的条件：1、手动开通 2、订阅中
                if ((null != user.getUsrBossVoice() && "2".equals(user.getUsrBossVoice().getActive_bindingnum_status()))
                        || (null != useInfo && mContext.getString(R.string.the_useing).equals(useInfo.getStatus()))) {
                    if (LocalSharedPrefsUtil.isSettingPower(mContext)) {
                        mImSetting.setVisibility(View.GONE);
                    } else {
                        mImSetting.setVisibility(View.VISIBLE);
                    }
                } else {
                    mImSetting.setVisibility(View.GONE);
                }
            } else if (null != useInfo && mContext.getString(R.string.the_useing).equals(useInfo.getStatus())) {
                if (LocalSharedPrefsUtil.isSettingPower(mContext)) {
                    mImSetting.setVisibility(View.GONE);
                } else {
                    mImSetting.setVisibility(View.VISIBLE);
                }
            } else {
                mImSetting.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Entry to the open-service screen. It shows the quota view and badge first, then sets the RCS
     * banners and dial buttons from the current roam status.
     */
    private void initViewForCallLength() {
        //获取剩余通话额度
        showCallLengthView();
        getLeftList("2");

        int status = RcsUtils.getRoamStatus();
        Log.d(TAG, "initViewForCallLength ====> status =" + status);
        // false tells showCallLengthViaRcsStatus this is not a broadcast. A connected state then
        // only hides the banners, without refreshing call logs or flashing the connected banner.
        showCallLengthViaRcsStatus(status, -2, false);
    }

    /**
     * Maps an RCS login status to the banners and dial buttons. IDLE, DISCONNECTING and unknown
     * values change nothing. CONNECTED enables dialing, while CONNECTING and a plain DISCONNECTED
     * disable it and show their banners. A DISCONNECTED whose reason is REASON_SRV_FORCE_LOGOUT
     * instead checks the login with the server and may log the user out.
     */
    private void showCallLengthViaRcsStatus(int status, int reason, boolean isRegisterCallLengthViewRcsStatusChangedBroadcast) {
        switch (status) {
            case LoginApi.STATUS_IDLE:
                Log.d("**********ROAM**********", "LoginApi.STATUS_IDLE");
                break;
            case LoginApi.STATUS_CONNECTED:
                Log.d("**********ROAM**********", "LoginApi.STATUS_CONNECTED  Dial FAB enabled");
                Log.d(TAG, "isFromBroadcast " + isRegisterCallLengthViewRcsStatusChangedBroadcast);
                // Coming from a broadcast, a new connection also refreshes ContactsHelper's call
                // logs and reloads the list through showConnectedView; the initial check only
                // clears the banners.
                if (isRegisterCallLengthViewRcsStatusChangedBroadcast) {
                    ContactsHelper.getInstance().refreshCallLogs();
                    showConnectedView();
                } else {
                    mConnectRcsView.setVisibility(View.GONE);
                    mConnectingRcsView.setVisibility(View.GONE);
                    mConnectRcsFailedView.setVisibility(View.GONE);
                }
                // Dialing is enabled on CONNECTED whether or not the status came from a broadcast.
                mLdailPhone.setEnabled(true);
                mLdailPhoneNone.setEnabled(true);
                break;
            case LoginApi.STATUS_DISCONNECTED:
                // On a forced logout with a user, CHECK_LOGIN_URL decides. A code of "429", an
                // empty body or a body that is not JSON resets the screen, logs out and shows the
                // dialog. Any other code changes nothing, and a request error only shows the
                // dialog. With no user the logout happens at once. In every one of these cases the
                // break leaves the dial buttons in their previous state.
                Log.d("**********ROAM**********", "LoginApi.STATUS_DISCONNECTED Dial FAB disabled");
                // 5：被服务器强制下线
                if (reason == LoginApi.REASON_SRV_FORCE_LOGOUT) {
                    Log.d("**********ROAM**********", "LoginApi.STATUS_DISCONNECTED reason == LoginApi.REASON_SRV_FORCE_LOGOUT");
                    Log.d("**********ROAM**********", "isLoginOutAPP : " + SysApplication.isLoginOutAPP);
                    User user = SysApplication.getInstance().getCurrentUser();
                    if (user != null) {
                        String token = user.getToken();
                        String url = JegoTripApi.CHECK_LOGIN_URL + "?lang=zh_cn&token=" + token;
                        AccoutLogic.checkLoginStatus(mContext, user.getOpen_id(), url, new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                mUMPushDialog.show();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.d("**********ROAM**********", "response : " + response);
                                if (!TextUtils.isEmpty(response)) {
                                    try {
                                        JSONObject obj = new JSONObject(response);

                                        if (null != obj) {
                                            if ("429".equals(obj.optString("code"))) {
                                                initViewForWithoutLoginScenario();
                                                SysApplication.getInstance().logOut(mContext);
                                                mUMPushDialog.show();
                                            }
                                        } else {
                                            initViewForWithoutLoginScenario();
                                            SysApplication.getInstance().logOut(mContext);
                                            mUMPushDialog.show();
                                        }
                                    } catch (JSONException e) {
                                        initViewForWithoutLoginScenario();
                                        SysApplication.getInstance().logOut(mContext);
                                        mUMPushDialog.show();
                                    }
                                } else {
                                    initViewForWithoutLoginScenario();
                                    SysApplication.getInstance().logOut(mContext);
                                    mUMPushDialog.show();
                                }
                            }
                        });
                    } else {
                        initViewForWithoutLoginScenario();
                        SysApplication.getInstance().logOut(mContext);
                        mUMPushDialog.show();
                    }
                    break;
                }
                Log.d("**********ROAM**********", "LoginApi.STATUS_DISCONNECTED reason != LoginApi.REASON_SRV_FORCE_LOGOUT");
                // Any other disconnect reason shows the reconnect banner and disables dialing.
                showDisconnectedView();
                mLdailPhone.setEnabled(false);
                mLdailPhoneNone.setEnabled(false);
                break;
            case LoginApi.STATUS_CONNECTING:
                Log.d("**********ROAM**********", "LoginApi.STATUS_CONNECTING Dial FAB disabled");
                showConnectingView();
                mLdailPhone.setEnabled(false);
                mLdailPhoneNone.setEnabled(false);
                break;
            case LoginApi.STATUS_DISCONNECTING:
                Log.d("**********ROAM**********", "LoginApi.STATUS_DISCONNECTING");
                break;
            default:
                break;
        }
    }


    /**
     * Confirming the forced-logout dialog opens the login screen; cancelling only dismisses it.
     */
    @Override
    public void sureOrder(Dialog dialog) {
        dialog.dismiss();
        UIHelper.login(mContext);
    }

    @Override
    public void cancelOrder(Dialog dialog) {
        dialog.dismiss();
    }

    /**
     * Hides the not-open panel in every case but switches the banners only when logged in, so a
     * logged-out user sees none of the three.
     */
    private void showConnectingView() {
        Log.d(TAG, "showConnectingView()");
        mNocontactsView.setVisibility(View.GONE);
        if (SysApplication.getInstance().isLogin()) {
            mConnectRcsView.setVisibility(View.GONE);
            mConnectingRcsView.setVisibility(View.VISIBLE);
            mConnectRcsFailedView.setVisibility(View.GONE);
        }

    }

    /**
     * When logged in, shows the connected banner for one second, then hides all three banners and
     * reloads contacts and call logs. When logged out, only the not-open panel changes.
     */
    private void showConnectedView() {
        Log.d(TAG, "showConnectedView()");
        mNocontactsView.setVisibility(View.GONE);
        if (SysApplication.getInstance().isLogin()) {
            mConnectRcsView.setVisibility(View.VISIBLE);
            mConnectingRcsView.setVisibility(View.GONE);
            mConnectRcsFailedView.setVisibility(View.GONE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mConnectRcsView.setVisibility(View.GONE);
                    mConnectingRcsView.setVisibility(View.GONE);
                    mConnectRcsFailedView.setVisibility(View.GONE);
                }
            }, 1000);
            loadContacts();
        }

    }

    /**
     * Shows the reconnect banner and binds its retry text to an RCS re-login; without a network, a
     * tap only shows a toast.
     */
    private void showDisconnectedView() {
        Log.d(TAG, "showDisconnectedView()");
        mNocontactsView.setVisibility(View.GONE);
        if (SysApplication.getInstance().isLogin()) {
            mConnectRcsView.setVisibility(View.GONE);
            mConnectingRcsView.setVisibility(View.GONE);
            mConnectRcsFailedView.setVisibility(View.VISIBLE);
            mNetUtil = new NetUtil(mContext);
            // throttleFirst passes the first tap and drops further taps within 400 ms, so a quick
            // double tap triggers one re-login.
            RxView.clicks(mRetryConnection).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe(v -> {
                if (!mNetUtil.isConnected()) {
                    Toast.makeText(mContext, R.string.cannot_connect_network, Toast.LENGTH_SHORT).show();
                } else {
                    Log.d("**********ROAM**********", "Click retry on Phone Tab SysApplication.getInstance().loginToRCSPlatform()");
                    UMTimesUtil.onPvEvent(mContext, mContext.getString(R.string.E_TELEPHONE_OPENED), mContext.getString(R.string.PV_Telephone_ReLink_zh), mContext.getString(R.string.PV_Telephone_ReLink), mContext.getString(R.string.TELEPHONE));
                    UMTimesUtil.onUvEvent(mContext, mContext.getString(R.string.E_TELEPHONE_OPENED), mContext.getString(R.string.PV_Telephone_ReLink_zh), mContext.getString(R.string.TELEPHONE));
                    SysApplication.getInstance().loginToRCSPlatform();
                }
            }, e -> Log.e("Rx", "showDisconnectedView onError" + e.getCause() + e.getMessage()));
        }

    }

    /**
     * 显示共计xx分钟的tipview
     */
    private void showCallLengthView() {
        // Clearing the container first keeps mCallLengthView from being added while it still has a
        // parent, which Android rejects. When logged out, the container stays empty.
        Log.d(TAG, "showCallLengthView()");
        mNocontactsView.setVisibility(View.GONE);
        mCallLengthContainer.removeAllViews();
        if (SysApplication.getInstance().isLogin()) {
            mCallLengthContainer.addView(mCallLengthView);
            setCallLengthViewTxtByUserInfo();
        }
        showPowerIcon();
        // The guide starts at most once per showing (isShowGuideView), and only while the stored
        // guide flag reads false.
        if (isShowGuideView && !LocalSharedPrefsUtil.getGuideViewShowedNew(mContext)) {
            showGuideView();
        }
    }

    /**
     * 显示 图文指引
     */
    private void showGuideView() {
        // Builds all three guide screens up front, each linked so that tapping its image hides it
        // and shows the next one. setGuideView then shows the screen that matches whichView.
        // isShowGuideView is cleared first, so a second call before onPause does not rebuild them.
        isShowGuideView = false;
        Log.d(TAG, "guideView == null : " + (guideView == null));
        Log.d(TAG, "guideView1 == null : " + (guideView1 == null));
        Log.d(TAG, "guideView2 == null : " + (guideView2 == null));
        ImageView guiedtext = new ImageView(mContext);
        guiedtext.setImageResource(R.drawable.newbieguide_text01);
        guiedtext.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The screen and guide sizes read here are only logged.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        int allwidth = wm.getDefaultDisplay().getWidth();

        int allheigt = wm.getDefaultDisplay().getHeight();

        int width = (int) mContext.getResources().getDimension(R.dimen.guide_width304);

        int height = (int) mContext.getResources().getDimension(R.dimen.guide_heigt280);


        Log.d(TAG, "allwidth: " + allwidth);
        Log.d(TAG, "allheigt: " + allheigt);
        Log.d(TAG, "width: " + width);
        Log.d(TAG, "height: " + height);

        // Tapping the first image moves to step 1; guideView1 is built further down, before any
        // tap can happen.
        guiedtext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideView.hide();
                guideView = null;
                whichView = 1;
                guideView1.show();
            }
        });
        // The three screens point at the quota area's guide anchor, the second guide anchor in the
        // layout, and the caller-ID text.
        guideView = GuideView.Builder
                .newInstance(mContext)
                .setTargetView(mLl_guide)
                .setCustomGuideView(guiedtext)
                .setDirction(GuideView.Direction.BOTTOM)
                .setShape(GuideView.MyShape.ELLIPSE)
                .setBgColor(getResources().getColor(R.color.shadow))
                .build();

        ImageView guideText2 = new ImageView(mContext);
        guideText2.setImageResource(R.drawable.newbieguide_text02);
        guideText2.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        guideText2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideView1.hide();
                guideView1 = null;
                whichView = 2;
                guideView2.show();
            }
        });
        guideView1 = GuideView.Builder
                .newInstance(mContext)
                .setTargetView(mLl_guide1)
                .setCustomGuideView(guideText2)
                .setDirction(GuideView.Direction.LEFT_BOTTOM)
                .setShape(GuideView.MyShape.ELLIPSE2)
                .setBgColor(getResources().getColor(R.color.shadow))
                .build();

        ImageView guideText3 = new ImageView(mContext);
        guideText3.setImageResource(R.drawable.newbieguide_text03);
        guideText3.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        guideText3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideView2.hide();
                guideView2 = null;
                // Tapping the last image stores that the guide was shown and marks the sequence
                // finished; no further screen follows.
                LocalSharedPrefsUtil.setPhoneGuideShown(mContext);
                whichView = 3;
            }
        });
        guideView2 = GuideView.Builder
                .newInstance(mContext)
                .setTargetView(mCallingShowNumState)
                .setCustomGuideView(guideText3)
                .setDirction(GuideView.Direction.BOTTOM2)
                .setShape(GuideView.MyShape.ELLIPSE3)
                .setBgColor(getResources().getColor(R.color.shadow))
                .build();
        setGuideView();
    }

    private void setGuideView() {
        // Resumes the guide at whichView. Steps 1 to 3 hide the earlier screens, which
        // showGuideView has just rebuilt, so they are non-null when reached from there.
        switch (whichView) {
            case 0:
                if (guideView != null)
                    guideView.show();
                break;
            case 1:
                guideView.hide();
                if (guideView1 != null)
                    guideView1.show();
                break;
            case 2:
                guideView.hide();
                guideView1.hide();
                if (guideView2 != null)
                    guideView2.show();
                break;
            case 3:
                guideView.hide();
                guideView1.hide();
                guideView2.hide();
                break;
        }

    }

    /**
     * Asks the server to open the phone service. Success re-queries the status, which then drives
     * the screen; failure shows the open-failed panel. The response itself is only logged.
     */
    private void openPhoneFunction() {
        Log.d(TAG, "openPhoneFunction()");
        VolleyUtils.openPhoneFunction(mContext, new VolleyUtils.VolleyListener() {
            @Override
            public void onSuccess(Object object) {
                OpenPhoneFunctionResponse response = (OpenPhoneFunctionResponse) object;
                Log.d(TAG, "openPhoneFunction()  response = " + response);
                getJegoBossStatus();
            }

            @Override
            public void onFailed(Object object) {
                initViewForApplyPhoneFunctionFailedScenario();
            }
        });
    }

    /**
     * Decides where the status flow starts. A logged-out state, or a login without a user object,
     * shows the not-open panel with no banners; otherwise queryOpenCallStatusSwitch chooses
     * between cached and network status.
     */
    private void refreshViewStatus() {
        boolean isLoginSuccess = SysApplication.getInstance().isLogin() && SysApplication.getInstance().getCurrentUser() != null;
        if (!isLoginSuccess) {
            initViewForWithoutLoginScenario();
            mConnectRcsView.setVisibility(View.GONE);
            mConnectingRcsView.setVisibility(View.GONE);
            mConnectRcsFailedView.setVisibility(View.GONE);
        } else {
            // 查询开启呼叫状态开关
            queryOpenCallStatusSwitch();
        }
    }

    /**
     * Queries the phone-opening status over the network and lays out the screen for it.
     * need_invitation "1" or "2" shows the not-open panel, with a toast for "2"; otherwise
     * create_status picks the scenario. On failure it shows the not-open panel and schedules a
     * retry from retrySpans. initViewByScenarios applies the same mapping to the cached response,
     * but without retries, polling or auto-open.
     */
    private void getJegoBossStatus() {
        Log.d(TAG, "getJegoBossStatus start with retryQueryJegoBossStatusCount = " + retryQueryJegoBossStatusCount);
        VolleyUtils.getJegoBossStatus(mContext, new VolleyUtils.VolleyListener() {
            @Override
            public void onSuccess(Object object) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                // Marks per account that a status query has succeeded; getCurrentUser must be
                // non-null here or this throws.
                Once.markDone("queryJegoBossStatus" + SysApplication.getInstance().getCurrentUser().getAccountid());
                GetJegoBossStatusResponse response = (GetJegoBossStatusResponse) object;
                // The scenario checks below read response, but the dialogs and the delayed toast
                // read jegoBossStatus from JegoBossStatusRepository. Both therefore rely on the
                // repository holding the status just fetched.
                jegoBossStatus = JegoBossStatusRepository.instance().getJegoBossStatusResponse();
                Log.d(TAG, "response = " + response);
                Log.d(TAG, "jegoBossStatus = " + jegoBossStatus);
                // A response is usable only with retcode "0" and with both is_jegotrip and
                // voicecode present; anything else is treated like the not-open case.
                if (response != null
                        && "0".equals(response.getRetcode())
                        && null != response.getIs_jegotrip()
                        && null != response.getVoicecode()) {
                    String code = response.getNeed_invitation();
                    Log.d(TAG, " 是否需要邀请码 code:" + code);
                    if ("1".equals(code)) {
                        // need_invitation "1" and "2" both stop at the not-open panel, so
                        // create_status is ignored for them.
                        initViewForWithoutLoginScenario();
                    } else if ("2".equals(code)) {
                        initViewForWithoutLoginScenario();
                        ToastUtil.show(mContext, mContext.getString(R.string.code_over));
                    } else {
                        // 本地设置 标示 无需邀请码
                        if ("0".equals(code)) {
                            // Only "0" sets skipCheck; any other value besides "1" and "2" reaches
                            // the switch without setting it.
                            VoiceCallActivateCtrl.skipCheck = true;
                        }
                        Log.d(TAG, " response.getCreate_status() :" + response.getCreate_status());
                        switch (response.getCreate_status()) {
                            case "0":
                                times = 0;
                                // The creation message is toasted at most once per account and app
                                // version, two seconds after the status arrives. The mark is set
                                // only when the message is non-empty, so an empty one is tried
                                // again next time. bindToLifecycle drops the timer if the fragment
                                // ends first.
                                if (!Once.beenDone(Once.THIS_APP_VERSION, "toastCreateMsg" + SysApplication.getInstance().getCurrentUser().getAccountid())) {
                                    Observable.timer(2L, TimeUnit.SECONDS).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).
                                            subscribe(aLong -> {
                                                if (!StringUtils.isEmpty(jegoBossStatus.getCreate_msg())) {
                                                    Once.markDone("toastCreateMsg" + SysApplication.getInstance().getCurrentUser().getAccountid());
                                                    Toast.makeText(mContext, jegoBossStatus.getCreate_msg(), Toast.LENGTH_LONG).show();
                                                }
                                            }, e -> Log.e("Rx", "initViewViaOpenPhoneFunctionStatus onError" + e.getCause() + e.getMessage()));
                                }
                                // Service open: isOpenCall lets queryOpenCallStatusSwitch start
                                // straight from cached state next time. Then the voice session,
                                // quota view, badge and profile lists are set up.
                                isOpenCall = true;
                                startVoiceCall();
                                initViewForCallLength();
                                getLeftList("2");
                                JegoPhoneFragmentContract contract = new JegoPhoneFragmentContract(getContext());
                                contract.queryProfile();
                                contract.queryWhiteBlackList();
                                String countryCode = LocalSharedPrefsUtil.getCountryCode(mContext);
                                // rl_abroad1 is shown only when the saved country code is exactly
                                // "+86" or "86".
                                if ("+86".equals(countryCode) || "86".equals(countryCode)) {
                                    mRlabroad.setVisibility(View.VISIBLE);
                                } else {
                                    mRlabroad.setVisibility(View.GONE);
                                }
                                break;
                            case "1":
                                initViewForApplyPhoneFunctionFailedScenario();
                                times = 0;
                                isOpenCall = false;
                                break;
                            case "2":
                                initViewForApplyingPhoneFunctionScenario();
                                Log.d(TAG, "timeDelate1 = " + timeDelate);
                                // Polls while opening is pending, at most five times per reset of
                                // times. timeDelate grows by 5000 before each post, so starting
                                // from 5000 the waits are 10, 15, 20, 25 and 30 s.
                                if (times < 5) {
                                    times++;
                                    timeHandle.postDelayed(timeRunnable, timeDelate += 5000);
                                }
                                Log.d(TAG, "times = " + times);
                                isOpenCall = false;
                                break;
                            case "3":
                                times = 0;
                                initViewForApplyPhoneFunctionScenario();
                                // The request is sent automatically only when IS_NEED_CLICK_OPEN
                                // is false; otherwise the panel waits for a tap on step_3.
                                if (!IS_NEED_CLICK_OPEN) {
                                    openPhoneFunction();
                                }
                                break;
                            // "11" and "12" to "14" hide the whole screen and show a dialog with
                            // the server's voicemsg; only the "11" dialog offers to go on with
                            // opening.
                            case "11":
                                initViewForHoldScenario();
                                showDialogForWriteOffJegoScenario();
                                break;
                            case "12":
                            case "13":
                            case "14":
                                initViewForHoldScenario();
                                showDialogForCannotOpenPhoneFunctionScenario();
                                break;
                            default:
                                initViewForApplyPhoneFunctionScenario();
                                break;
                        }

                        //有可能0代表无需邀请码，那么再获取一次邀请码来判断
                        VoiceCallActivateCtrl.getInstance().checkActivate(null);
                    }
                } else {
                    initViewForApplyPhoneFunctionScenario();
                    Log.e(TAG, "获取用户开通电话状态失败！");
                }
            }

            @Override
            public void onFailed(Object object) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                Log.e(TAG, "getJegoBossStatus 获取用户开通电话状态失败！");
                //添加定时重试机制
                Log.d(TAG, "if onFaild then needQueryJegoBossStatus = " + needQueryJegoBossStatus);
                // The first failure (count 0) waits retrySpans[0] = 5 s, the sixth (count 5) waits
                // 180 s, and the seventh finds count 6 and schedules nothing. The retry is tied to
                // the fragment lifecycle and calls back on the main thread.
                if (retryQueryJegoBossStatusCount < MAX_RETRY_COUNT) {
                    Observable.timer(retrySpans[retryQueryJegoBossStatusCount], TimeUnit.SECONDS, Schedulers.io()).compose(JegoPhoneFragment.this.bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).
                            subscribe(aLong -> {
                                getJegoBossStatus();
                            }, e -> Log.e("Rx", "getJegoBossStatus onFailed" + e.getCause() + e.getMessage()));
                    Log.d(TAG, "getJegoBossStatus onFailed scheduled with retryQueryJegoBossStatusCount = " + retryQueryJegoBossStatusCount);
                }
                // The count rises even when no retry is scheduled.
                retryQueryJegoBossStatusCount++;
                initViewForApplyPhoneFunctionScenario();
                Log.e(TAG, "获取用户开通电话状态失败！");
            }
        });
    }

    /**
     * Lays out the screen from the status cached in JegoBossStatusRepository, falling back to a
     * network query when none is cached. Unlike getJegoBossStatus, it does not set isOpenCall,
     * reset times, poll for "2", auto-open for "3" or call checkActivate.
     */
    private void initViewByScenarios() {
        Log.d(TAG, "initViewByScenarios()");
        jegoBossStatus = JegoBossStatusRepository.instance().getJegoBossStatusResponse();
        Log.d(TAG, "jegoBossStatus = " + jegoBossStatus);
        if (jegoBossStatus == null) {
            Log.e(TAG, "未获取用户开通电话状态！");
            getJegoBossStatus();
        } else if ("0".equals(jegoBossStatus.getRetcode())
                && null != jegoBossStatus.getIs_jegotrip()
                && null != jegoBossStatus.getVoicecode()) {
            // Same invitation and create_status mapping as getJegoBossStatus, applied to the
            // cached response.
            String code = jegoBossStatus.getNeed_invitation();
            Log.d(TAG, " 是否需要邀请码 code:" + code);
            if ("1".equals(code)) {
                initViewForWithoutLoginScenario();
            } else if ("2".equals(code)) {
                initViewForWithoutLoginScenario();
                ToastUtil.show(mContext, mContext.getString(R.string.code_over));
            } else {
                // 本地设置 标示 无需邀请码
                if ("0".equals(code)) {
                    VoiceCallActivateCtrl.skipCheck = true;
                }
                Log.d(TAG, " jegoBossStatus.getCreate_status() :" + jegoBossStatus.getCreate_status());
                switch (jegoBossStatus.getCreate_status()) {
                    case "0":
                        if (!Once.beenDone(Once.THIS_APP_VERSION, "toastCreateMsg" + SysApplication.getInstance().getCurrentUser().getAccountid())) {
                            Observable.timer(2L, TimeUnit.SECONDS).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).
                                    subscribe(aLong -> {
                                        if (!StringUtils.isEmpty(jegoBossStatus.getCreate_msg())) {
                                            Once.markDone("toastCreateMsg" + SysApplication.getInstance().getCurrentUser().getAccountid());
                                            Toast.makeText(mContext, jegoBossStatus.getCreate_msg(), Toast.LENGTH_LONG).show();
                                        }
                                    }, e -> Log.e("Rx", "initViewViaOpenPhoneFunctionStatus onError" + e.getCause() + e.getMessage()));
                        }
                        startVoiceCall();
                        initViewForCallLength();
                        getLeftList("2");
                        JegoPhoneFragmentContract contract = new JegoPhoneFragmentContract(getContext());
                        contract.queryProfile();
                        contract.queryWhiteBlackList();
                        String countryCode = LocalSharedPrefsUtil.getCountryCode(mContext);
                        if ("+86".equals(countryCode) || "86".equals(countryCode)) {
                            mRlabroad.setVisibility(View.VISIBLE);
                        } else {
                            mRlabroad.setVisibility(View.GONE);
                        }
                        break;
                    case "1":
                        initViewForApplyPhoneFunctionFailedScenario();
                        break;
                    case "2":
                        initViewForApplyingPhoneFunctionScenario();
                        break;
                    case "3":
                        initViewForApplyPhoneFunctionScenario();
                        break;
                    case "11":
                        initViewForHoldScenario();
                        showDialogForWriteOffJegoScenario();
                        break;
                    case "12":
                    case "13":
                    case "14":
                        initViewForHoldScenario();
                        showDialogForCannotOpenPhoneFunctionScenario();
                        break;
                    default:
                        initViewForApplyPhoneFunctionScenario();
                        break;
                }
            }
        } else {
            initViewForApplyPhoneFunctionScenario();
            Log.e(TAG, "获取用户开通电话状态失败！");
        }
    }

    /**
     * Hold view for statuses "11" to "14": the content, dial buttons, opening and failed panels
     * and all three banners are hidden, leaving the not-open panel and the default art.
     */
    private void initViewForHoldScenario() {
        Log.d(TAG, "initViewForHoldScenario");
        showContacts = false;
        mContentLin.setVisibility(View.GONE);
        mLdailPhone.setVisibility(View.GONE);
        mLdailPhoneNone.setVisibility(View.GONE);
        mNocontactsView.setVisibility(View.VISIBLE);
        viewDefalte.setVisibility(View.VISIBLE);
        mRlopening.setVisibility(View.GONE);
        mRlopenFail.setVisibility(View.GONE);
        mConnectRcsView.setVisibility(View.GONE);
        mConnectingRcsView.setVisibility(View.GONE);
        mConnectRcsFailedView.setVisibility(View.GONE);
    }

    /**
     * Two-step confirmation on the shared dialog. The first button opens a horizontal confirm
     * dialog whose OK shows the opening panel and sends the open request; the second button just
     * closes. jegoBossStatus must be non-null, because its voicemsg becomes the message.
     */
    private void showDialogForWriteOffJegoScenario() {
        // Records per account that this dialog was shown.
        Once.markDone("show_write_off_dialog" + SysApplication.getInstance().getCurrentUser().getAccountid());
        jegoDialerDialog.setImage(getResources().getDrawable(R.drawable.images_account_2x));
        jegoDialerDialog.setTitle(null);
        jegoDialerDialog.setMessage(jegoBossStatus.getVoicemsg());

        jegoDialerDialog.setButton1(mContext.getString(R.string.register_jegotrip_and_write_off_jego), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                jegoDialerDialog.dismiss();
                final OpenPhoneFunctionDialogHorizontal alertDialog = new OpenPhoneFunctionDialogHorizontal(mContext);
                alertDialog.setImage(getResources().getDrawable(R.drawable.images_account_2x));
                alertDialog.setMessage(mContext.getString(R.string.are_you_sure_to_write_off_jego));
                alertDialog.setButtonCancel(mContext.getString(R.string.jego_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog.setButtonOk(mContext.getString(R.string.confirm_write_off_jego), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                        initViewForApplyingPhoneFunctionScenario();
                        openPhoneFunction();
                    }
                });
                alertDialog.show();
            }
        });
        jegoDialerDialog.setButton2(mContext.getString(R.string.not_write_off_yet), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                jegoDialerDialog.dismiss();
            }
        });

        jegoDialerDialog.show();
    }

    /**
     * Single-button notice carrying the server's voicemsg; like the write-off dialog, it needs
     * jegoBossStatus to be non-null.
     */
    private void showDialogForCannotOpenPhoneFunctionScenario() {
        Log.d(TAG, "showDialogForCannotOpenPhoneFunctionScenario");
        Once.markDone("show_cannot_open_phone_dialog" + SysApplication.getInstance().getCurrentUser().getAccountid());
        jegoDialerDialog.setImage(getResources().getDrawable(R.drawable.images_account_2x));
        jegoDialerDialog.setTitle(null);
        jegoDialerDialog.setMessage(jegoBossStatus.getVoicemsg());

        jegoDialerDialog.setButton1(mContext.getString(R.string.roger), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                jegoDialerDialog.dismiss();
            }
        });
        // The shared dialog may still hold the write-off dialog's second button, so null text and
        // a null listener are passed for it here.
        jegoDialerDialog.setButton2(null, null);

        jegoDialerDialog.show();
    }

    /**
     * Makes the call area visible and fills the recents list from what CallLogApi holds now, after
     * asking ContactsHelper to query contacts and call logs again. With no rows, the spinner path
     * of updateAdapter is used; otherwise the rows go straight to the adapter.
     */
    private void loadContacts() {
        Log.d(TAG, "loadContacts");
        // When the RCS list is null or empty, both local lists are cleared first, so rows from an
        // earlier session do not stay on screen.
        if (CallLogApi.getContactCallLogList() == null || CallLogApi.getContactCallLogList().size() <= 0) {
            mRecents.clear();
            mListItems.clear();
            Log.d(TAG, "clear");
        }
        showContacts = true;
        mContentLin.setVisibility(View.VISIBLE);
        mNocontactsView.setVisibility(View.GONE);
        mLdailPhone.setVisibility(View.VISIBLE);
        mLdailPhoneNone.setVisibility(View.VISIBLE);
        ContactsHelper.getInstance().queryContacts();
        ContactsHelper.getInstance().queryCallLogs();
        //加载call log
        loadCallLogs(loadAllRecents);
        Log.d(TAG, "mRecents.size() = " + mRecents.size());
        for (int i = 0; i < mRecents.size(); i++) {
            Log.d(TAG, "mRecents = " + mRecents.get(i).getPeerInfo().getName());
        }
        // An empty mRecents reloads with a spinner; otherwise the rows that loadCallLogs has just
        // built are shown directly.
        if (mRecents.size() <= 0)
            updateAdapter(true, loadAllRecents);
        else
            setListAdaptor();
    }

    /**
     * Not-open panel: the call content, dial buttons and all RCS banners are hidden and the
     * default art is shown.
     */
    private void initViewForWithoutLoginScenario() {
        showContacts = false;
        viewDefalte.setVisibility(View.VISIBLE);
        mContentLin.setVisibility(View.GONE);
        mLdailPhone.setVisibility(View.GONE);
        mLdailPhoneNone.setVisibility(View.GONE);
        mNocontactsView.setVisibility(View.VISIBLE);
        mConnectRcsView.setVisibility(View.GONE);
        mConnectingRcsView.setVisibility(View.GONE);
        mConnectRcsFailedView.setVisibility(View.GONE);
    }

    /**
     * Makes exactly the same view changes as initViewForWithoutLoginScenario; used for
     * not-yet-open statuses and failed queries.
     */
    private void initViewForApplyPhoneFunctionScenario() {
        showContacts = false;
        viewDefalte.setVisibility(View.VISIBLE);
        mContentLin.setVisibility(View.GONE);
        mLdailPhone.setVisibility(View.GONE);
        mLdailPhoneNone.setVisibility(View.GONE);
        mNocontactsView.setVisibility(View.VISIBLE);
        mConnectRcsView.setVisibility(View.GONE);
        mConnectingRcsView.setVisibility(View.GONE);
        mConnectRcsFailedView.setVisibility(View.GONE);
    }

    /**
     * Opening-in-progress panel: shows mRlopening and hides the failed panel and the default art.
     * It also sets needQueryJegoBossStatus, which onFailed only logs.
     */
    private void initViewForApplyingPhoneFunctionScenario() {
        Log.d(TAG, "initViewForApplyingPhoneFunctionScenario()");
        showContacts = false;
        needQueryJegoBossStatus = true;
        Log.d(TAG, "initViewForApplyingPhoneFunctionScenario then needQueryJegoBossStatus = " + needQueryJegoBossStatus);
        viewDefalte.setVisibility(View.GONE);
        mRlopening.setVisibility(View.VISIBLE);
        mContentLin.setVisibility(View.GONE);
        mLdailPhone.setVisibility(View.GONE);
        mLdailPhoneNone.setVisibility(View.GONE);
        mNocontactsView.setVisibility(View.VISIBLE);
        mRlopenFail.setVisibility(View.GONE);
        mConnectRcsView.setVisibility(View.GONE);
        mConnectingRcsView.setVisibility(View.GONE);
        mConnectRcsFailedView.setVisibility(View.GONE);
    }

    /**
     * Open-failed panel: mRlopenFail is shown with the reopen button and contact link, and the
     * opening panel is hidden.
     */
    private void initViewForApplyPhoneFunctionFailedScenario() {
        Log.d(TAG, "initViewForApplyPhoneFunctionFailedScenario()");
        showContacts = false;
        viewDefalte.setVisibility(View.GONE);
        mContentLin.setVisibility(View.GONE);
        mLdailPhone.setVisibility(View.GONE);
        mLdailPhoneNone.setVisibility(View.GONE);
        mNocontactsView.setVisibility(View.VISIBLE);
        mRlopening.setVisibility(View.GONE);
        mRlopenFail.setVisibility(View.VISIBLE);
        mConnectRcsView.setVisibility(View.GONE);
        mConnectingRcsView.setVisibility(View.GONE);
        mConnectRcsFailedView.setVisibility(View.GONE);
    }

    /**
     * Rebuilds mListItems from CallLogApi's list and returns whether at least one row was added.
     * When collapsed it stops at sRows: with 50 logs, loadAll false adds 31 rows and loadAll true
     * adds all 50. Any exception, such as a null list, returns false. Because size is read before
     * the clear, a null list leaves mListItems unchanged.
     */
    private boolean loadCallLogs(boolean loadAll) {
        try {
            Log.d(TAG, "loadCallLogs()");
            mRecents = CallLogApi.getContactCallLogList();
            Log.d("JegoPhoneFragment", "mRecents.size() " + mRecents.size());
            mListItems.clear();
            if (mRecents.size() > 0) {
                Iterator it = mRecents.iterator();
                while (it.hasNext()) {
                    ContactCallLog callLog = (ContactCallLog) it.next();
                    Log.d(TAG, "loadCallLogs  c = " + callLog);
                    Log.d(TAG, "mListItems.size = " + mListItems.size());
                    mListItems.add(callLog);
                    Log.d(TAG, "mListItems.size = " + mListItems.size());
                    // 未展开全部时最多显示 sRows 条
                    if (!loadAll) {
                        if (mListItems.size() >= sRows) break;
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        return mListItems.size() > 0;
    }

    /**
     * Shows the spinner in place of the list; any null view is skipped.
     */
    private void showLoading(View listView, View pb, View empty) {
        if (listView != null) {
            listView.setVisibility(View.GONE);
        }
        if (pb != null) {
            pb.setVisibility(View.VISIBLE);
        }
        if (empty != null) {
            empty.setVisibility(View.GONE);
        }
    }

    /**
     * Reverse of showLoading: the list is visible, and the spinner and empty text are hidden.
     */
    private void showContent(View listView, View pb, View empty) {
        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
        }
        if (pb != null) {
            pb.setVisibility(View.GONE);
        }
        if (empty != null) {
            empty.setVisibility(View.GONE);
        }
    }

    /**
     * Filter whose performFiltering returns empty results. publishResults only reloads the list:
     * with a spinner when the constraint is null or empty, without one otherwise.
     */
    public class ListFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            Log.d(TAG, "搜索关键字:" + constraint);
            FilterResults results = new FilterResults();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<ContactCallLog> list = (List<ContactCallLog>) results.values;
            if (null != constraint && constraint.toString().length() > 0) {
                updateAdapter(false, loadAllRecents);
            } else {
                updateAdapter(true, loadAllRecents);
            }
        }
    }

    /**
     * Receiver registered through the Context in startVoiceCall for ACTION. contacts_change_type
     * values 1, 2 and 3 all reload the rows without a spinner; any other value, another action or
     * missing extras is ignored.
     */
    public class ContactsCallLogReceiver extends BroadcastReceiver {
        /**
         * Receive contact call log change broadcast
         *
         * @param context the Context
         * @param intent  the Intent
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "Action Name:" + action + ", onReceive!");
            if (TextUtils.equals(action, ACTION) && intent.getExtras() != null) {
                int type = intent.getExtras().getInt("contacts_change_type");
                switch (type) {
                    case 1:
                        Log.e(TAG, "Action Name:" + action + ", Part Contacts Data changed!");
                        loadContactCallLog(false, loadAllRecents);
                        break;
                    case 2:
                        Log.e(TAG, "Action Name:" + action + ", ContactsCallLog Data" + " changed!");
                        loadContactCallLog(false, loadAllRecents);
                        break;
                    case 3:
                        Log.e(TAG, "Action Name:" + action + ", Contacts Data changed!");
                        loadContactCallLog(false, loadAllRecents);
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * Action string shared by the IntentFilter in startVoiceCall and the check in onReceive.
         */
        public static final String ACTION = "ContactsCallLogReceiver";
    }

    /**
     * Shows either the call-log list or the empty placeholder, depending on whether mListItems has
     * rows, then gives the list to the adapter.
     */
    private void setListAdaptor() {
        Log.d(TAG, "setListAdaptor " + (mAdapter != null));
        Log.d(TAG, "mListItems " + mListItems.size());
        if (null != mListItems && mListItems.size() > 0) {
            mRlCalllog.setVisibility(View.VISIBLE);
            mLlRecentNone.setVisibility(View.GONE);
        } else {
            mRlCalllog.setVisibility(View.GONE);
            mLlRecentNone.setVisibility(View.VISIBLE);
        }
        if (null != mAdapter) {
            mAdapter.setItems(mListItems);
        }
    }

    /**
     * One click handler for every view wired in initView; most branches record analytics events
     * before acting.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.step_3:
                AliDatasTatisticsUtil.onEvent("call", AliDatasTatisticsUtil.EVENT_TYPE,
                        "call#open", AliDatasTatisticsUtil.EVENT_PARAM);
                UMTimesUtil.onPvEvent(mContext, mContext.getString(R.string.E_TELEPHONE_NOT_OPEN),
                        mContext.getString(R.string.PV_Telephone_Free_Open_zh),
                        mContext.getString(R.string.PV_Telephone_Free_Open),
                        mContext.getString(R.string.TELEPHONE));
                UMTimesUtil.onUvEvent(mContext, mContext.getString(R.string.E_TELEPHONE_NOT_OPEN),
                        mContext.getString(R.string.UV_Telephone_Free_Open_zh), mContext.getString(R.string.TELEPHONE));
                // step_3 needs a network and a logged-in user. It then acts on the last status:
                // need_invitation "1" or "2" starts the OPEN_CALL action, create_status "3" sends
                // the open request when IS_NEED_CLICK_OPEN is set, and "11" to "14" show their
                // dialogs. A null status or any other value does nothing.
                if (!SysApplication.getNetUtil().isConnected()) {
                    Toast.makeText(mContext, R.string.cannot_connect_network, Toast.LENGTH_SHORT).show();
                } else {
                    if (!SysApplication.getInstance().isLogin() || SysApplication.getInstance().getCurrentUser() == null) {
                        UIHelper.login(mContext);
                    } else {//根据服务器返回的开通状态执行不同的动作
                        Log.d(TAG, "jegoBossStatus : " + jegoBossStatus);
                        if (jegoBossStatus != null && ("1".equals(jegoBossStatus.getNeed_invitation()) || "2".equals(jegoBossStatus.getNeed_invitation()))) {
                            Intent openCall = new Intent("action.com.cmi.jegotrip.OPEN_CALL");
                            Log.d(TAG, "开启的activity是 " + openCall.toString());
                            startActivity(openCall);
                        } else if (jegoBossStatus != null && "3".equals(jegoBossStatus.getCreate_status())) {
                            if (IS_NEED_CLICK_OPEN) {
                                openPhoneFunction();
                                // The opening panel appears as soon as the request is sent, before
                                // its result; a failure replaces it with the open-failed panel.
                                initViewForApplyingPhoneFunctionScenario();
                            }
                        } else if (jegoBossStatus != null && "11".equals(jegoBossStatus.getCreate_status())) {
                            showDialogForWriteOffJegoScenario();
                        } else if (jegoBossStatus != null && ("12".equals(jegoBossStatus.getCreate_status()) || "13".equals(jegoBossStatus.getCreate_status()) || "14".equals(jegoBossStatus.getCreate_status()))) {
                            showDialogForCannotOpenPhoneFunctionScenario();
                        }

                    }
                }
                break;
            case R.id.timeLeft:
            case R.id.text_abroad_area:
                UMTimesUtil.onPvEvent(mContext, mContext.getString(R.string.E_TELEPHONE_OPENED),
                        mContext.getString(R.string.PV_Telephone_TimeLeft_zh),
                        mContext.getString(R.string.PV_Telephone_TimeLeft),
                        mContext.getString(R.string.TELEPHONE));
                UMTimesUtil.onUvEvent(mContext, mContext.getString(R.string.E_TELEPHONE_OPENED),
                        mContext.getString(R.string.UV_Telephone_TimeLeft_zh), mContext.getString(R.string.TELEPHONE));
                Intent callLeft = new Intent(mContext, CardMinutesLeftActivity.class);
                startActivity(callLeft);
                break;
            case R.id.textRemainTip:
                if (SysApplication.getInstance().isLogin() && SysApplication.getInstance().getCurrentUser() != null) {
                    UMTimesUtil.onPvEvent(mContext, mContext.getString(R.string.E_TELEPHONE_OPENED),
                            mContext.getString(R.string.PV_Telephone_MoreTime_zh),
                            mContext.getString(R.string.PV_Telephone_MoreTime),
                            mContext.getString(R.string.TELEPHONE));
                    UMTimesUtil.onUvEvent(mContext, mContext.getString(R.string.E_TELEPHONE_OPENED),
                            mContext.getString(R.string.UV_Telephone_MoreTime_zh), mContext.getString(R.string.TELEPHONE));
                    Intent intent = new Intent(mContext, NewWebViewActivity.class);
                    intent.putExtra("URL_FLAG", GlobalVariable.HTTP.baseUrl + GlobalVariable.CONFIGURL.exchange_url + "?type=" + "voice");
                    intent.putExtra("TITLE_FLAG", getString(R.string.use_wuyou));
                    startActivity(intent);
                }
                break;
            case R.id.tv_go_call_num:
                UMTimesUtil.onPvEvent(mContext, mContext.getString(R.string.E_TELEPHONE_OPENED),
                        mContext.getString(R.string.PV_Telephone_CallOutShowNum_zh),
                        mContext.getString(R.string.PV_Telephone_CallOutShowNum),
                        mContext.getString(R.string.TELEPHONE));
                UMTimesUtil.onUvEvent(mContext, mContext.getString(R.string.E_TELEPHONE_OPENED),
                        mContext.getString(R.string.UV_Telephone_CallOutShowNum_zh), mContext.getString(R.string.TELEPHONE));
                Intent intent = new Intent(mContext, PhonePowerSettingActivity.class);
                intent.putExtra("state", "1");
                startActivity(intent);
                break;
            case R.id.countermark:
                UMTimesUtil.onPvEvent(mContext, mContext.getString(R.string.E_TELEPHONE_OPENED),
                        mContext.getString(R.string.PV_Telephone_SubNum_zh),
                        mContext.getString(R.string.PV_Telephone_SubNum),
                        mContext.getString(R.string.TELEPHONE));
                UMTimesUtil.onUvEvent(mContext, mContext.getString(R.string.E_TELEPHONE_OPENED),
                        mContext.getString(R.string.UV_Telephone_SubNum_zh), mContext.getString(R.string.TELEPHONE));
                // A cached package list, even an empty one, opens the minutes screen. Only a null
                // cache falls back to the web page, and then only when the user is logged in.
                if (null != LocalSharedPrefsUtil.getLeftListCallOut(mContext)) {
                    Intent minutesIntent = new Intent(mContext, CardMinutesLeftActivity.class);
                    startActivity(minutesIntent);
                } else {
                    if (SysApplication.getInstance().isLogin() && SysApplication.getInstance().getCurrentUser() != null) {
                        Intent webIntent = new Intent(mContext, NewWebViewActivity.class);
                        webIntent.putExtra("URL_FLAG", GlobalVariable.HTTP.baseUrl + GlobalVariable.CONFIGURL.exchange_url + "?type=" + "voice");
                        webIntent.putExtra("TITLE_FLAG", mContext.getString(R.string.use_wuyou));
                        startActivity(webIntent);
                    }
                }
                break;
            case R.id.iv_setting_power:
                Intent powerIntent = new Intent(mContext, SettingPowerActivateActivity.class);
                startActivity(powerIntent);
                break;
            case R.id.rl_contact:
                AliDatasTatisticsUtil.onEvent("call", AliDatasTatisticsUtil.EVENT_TYPE,
                        "call#calllist", AliDatasTatisticsUtil.EVENT_PARAM);
                UMTimesUtil.onPvEvent(mContext, mContext.getString(R.string.E_TELEPHONE_OPENED),
                        mContext.getString(R.string.PV_Telephone_Mail_List_zh),
                        mContext.getString(R.string.PV_Telephone_Mail_List), mContext.getString(R.string.TELEPHONE));
                UMTimesUtil.onUvEvent(mContext, mContext.getString(R.string.E_TELEPHONE_OPENED),
                        mContext.getString(R.string.UV_Telephone_Mail_List_zh), mContext.getString(R.string.TELEPHONE));
                // Nothing happens unless the activation code is activated; when logged out, the
                // login screen opens instead of contacts.
                if (VoiceCallActivateCtrl.getInstance().isCodeActivated()) {
                    if (!SysApplication.getInstance().isLogin()) {
                        UIHelper.login(mContext);
                    } else {

                        Intent contactsIntent = new Intent(mContext, ContactsActivity.class);
                        startActivity(contactsIntent);
                    }
                }
                break;
            case R.id.rl_emergency_contact:
                AliDatasTatisticsUtil.onEvent("call", AliDatasTatisticsUtil.EVENT_TYPE,
                        "call#yellowpage", AliDatasTatisticsUtil.EVENT_PARAM);
                UMTimesUtil.onPvEvent(mContext, mContext.getString(R.string.E_TELEPHONE_OPENED),
                        mContext.getString(R.string.PV_Telephone_Yellow_Pages_zh),
                        mContext.getString(R.string.PV_Telephone_Yellow_Pages),
                        mContext.getString(R.string.TELEPHONE));
                UMTimesUtil.onUvEvent(mContext, mContext.getString(R.string.E_TELEPHONE_OPENED),
                        mContext.getString(R.string.UV_Telephone_Yellow_Pages_zh), mContext.getString(R.string.TELEPHONE));
                Intent yellowPageIntent = new Intent(mContext, YellowPageActivity.class);
                yellowPageIntent.putExtra("isOpen", true);
                startActivity(yellowPageIntent);
                break;
            case R.id.ll_dialerPhone_nocalllog:
            case R.id.ll_dialerPhone:
                AliDatasTatisticsUtil.onEvent("call", AliDatasTatisticsUtil.EVENT_TYPE,
                        "call#dailplate", AliDatasTatisticsUtil.EVENT_PARAM);
                UMTimesUtil.onPvEvent(mContext, mContext.getString(R.string.E_TELEPHONE_OPENED),
                        mContext.getString(R.string.PV_Telephone_Dial_zh),
                        mContext.getString(R.string.PV_Telephone_Dial), mContext.getString(R.string.TELEPHONE));
                UMTimesUtil.onUvEvent(mContext, mContext.getString(R.string.E_TELEPHONE_OPENED),
                        mContext.getString(R.string.UV_Telephone_Dial_zh), mContext.getString(R.string.TELEPHONE));
                Intent dialerIntent = new Intent(mContext, JegoDialerActivity.class);
                startActivity(dialerIntent);
                break;
            case R.id.rl_abroad1:
                Intent abroadIntent = new Intent(mContext, TransWebViewActivity.class);
                abroadIntent.putExtra("webview_starttype", 1016);
                startActivity(abroadIntent);
                break;
            case R.id.step_4: {
                AliDatasTatisticsUtil.onEvent("call", AliDatasTatisticsUtil.EVENT_TYPE,
                        "call#emergencycall", AliDatasTatisticsUtil.EVENT_PARAM);
                UMTimesUtil.onPvEvent(mContext, mContext.getString(R.string.E_TELEPHONE_NOT_OPEN),
                        mContext.getString(R.string.PV_Telephone_Emergency_call_zh),
                        mContext.getString(R.string.PV_Telephone_Emergency_call), mContext.getString(R.string.TELEPHONE));
                UMTimesUtil.onUvEvent(mContext, mContext.getString(R.string.E_TELEPHONE_NOT_OPEN),
                        mContext.getString(R.string.UV_Telephone_Emergency_call_zh), mContext.getString(R.string.TELEPHONE));
                Intent emergencyIntent = new Intent(mContext, EmergencyContactsActivity.class);
                emergencyIntent.putExtra("isOpen", false);
                startActivity(emergencyIntent);
                break;
            }
            case R.id.tv_opening_refresh:
                // Manual refresh: both callbacks of getJegoBossStatus dismiss the progress dialog,
                // and the pending poll is removed so this query replaces it.
                if (!mProgressDialog.isShowing())
                    mProgressDialog.show();
                getJegoBossStatus();
                timeHandle.removeCallbacks(timeRunnable);
                break;
            case R.id.tv_opening_contact:
            case R.id.tv_openfail_contact:
                Tools.callPhone(getContext(), "+86 13800000000");
                break;
            case R.id.bt_reopen:
                // Same order as the write-off confirmation: the opening panel first, then the
                // request.
                initViewForApplyingPhoneFunctionScenario();
                openPhoneFunction();
                break;
        }
    }


    /**
     * View type 0 is a title row: if it has a subtitle, a tap flips loadAllRecents and reloads
     * with a spinner through mHandler. Type 1 is a call-log row, which is converted and checked by
     * the adapter before calling. Other types do nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (null != parent.getAdapter()) {
            Object object = parent.getAdapter().getItem(position);
            int type = parent.getAdapter().getItemViewType(position);
            Log.d(TAG, "onItemClick type = " + type);
            switch (type) {
                case 0: // 标题
                    if (!TextUtils.isEmpty(((CallLogTitle) object).getSubtitle())) {
                        loadAllRecents = !loadAllRecents;
                        Message message = mHandler.obtainMessage();
                        message.what = SHOW_PROGRESSBAR;
                        message.obj = loadAllRecents;
                        mHandler.sendMessage(message);
                    }
                    break;
                case 1: // 通话记录
                    ContactsCallLog contactsCallLog = ContactUtils.toContactsCallLog((ContactCallLog) object);
                    mAdapter.validationBeforeCall(contactsCallLog);
                    break;
            }
        }
    }

    private void loadContactCallLog(Boolean showProgressBar, Boolean loadAll) {
        if (showProgressBar) {
            showLoading(mListView, mPb, mEmpty);
        }
        // loadCallLogs rebuilds mListItems on the main thread, posted from the executor thread.
        // The adapter is given the result afterwards on the main thread, through SET_LIST_ADAPTER.
        // viewAlive is checked before SET_LIST_ADAPTER is posted, so a reload that reaches the
        // executor after onDestroy does not rebind the adapter.
        ExecutorManager.getInstance().execute(() -> {
            mHandler.post(() -> loadCallLogs(loadAll));
            if (viewAlive) {
                Message msg = mHandler.obtainMessage();
                msg.what = SET_LIST_ADAPTER;
                msg.obj = loadAll;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Full reload of the rows, showing the spinner first when asked.
     */
    private void updateAdapter(boolean showProgressBar, boolean loadAll) {
        updateAdapterObservable(showProgressBar, loadAll);
    }

    /**
     * 使用rcs api删除该号码的通话记录
     *
     */
    private boolean useRcsCallLogApiTodelete(ContactCallLog c) {
        // The CallLogs singleton is created with the fragment's context when it does not exist
        // yet, before the delete that uses it.
        if (null == CallLogs.getInstance()) {
            CallLogs.createInstance(mContext);
        }
        CallLogApi.removeAllByNumber(c.getPeerInfo().getNumber());
        return true;
    }

    /**
     * Observable.just takes an already computed value, so loadCallLogs runs on the calling thread
     * as soon as this method is called. Schedulers.newThread affects only the emission; the list
     * is then shown and bound on the main thread, and the adapter is skipped once viewAlive is
     * false.
     */
    private void updateAdapterObservable(boolean showProgressBar, boolean loadAll) {
        Log.d(TAG, "updateAdapterObservable");
        if (showProgressBar) {
            showLoading(mListView, mPb, mEmpty);
        }
        Observable.just(loadCallLogs(loadAll))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(boo -> {
                    showContent(mListView, mPb, mEmpty);
                    if (viewAlive) {
                        setListAdaptor();
                    }
                });
    }

    private Subscription mAutoRefresh;

    /**
     * Reports whether mListItems still holds a com.ellevan.jegotrip.contact.CallLogs item, and
     * drops a title row when it does not. CallLogsDeleteTask uses the result to decide whether to
     * refresh the list.
     */
    private boolean hasCallLogData() {
        boolean bHasCallLogsData = false;
        for (int i = 0; i < mListItems.size(); i++) {
            // The check uses com.ellevan.jegotrip.contact.CallLogs, not the imported RCS CallLogs or
            // the ContactCallLog rows this class adds. If no such item exists, the first
            // CallLogTitle is removed from mListItems.
            if (mListItems.get(i) instanceof com.ellevan.jegotrip.contact.CallLogs) {
                bHasCallLogsData = true;
                break;
            }
        }
        // Rows [title, log, log] with no such item become [log, log] and false is returned; an
        // empty list is left alone.
        if (!bHasCallLogsData && mListItems.size() > 0) {
            int titleIndex = -1;

            for (int i = 0; i < mListItems.size(); i++) {
                if (mListItems.get(i) instanceof CallLogTitle) {
                    titleIndex = i;
                    break;
                }
            }
            if (titleIndex >= 0) {
                mListItems.remove(titleIndex);
            }
        }
        return bHasCallLogsData;
    }

    /**
     * Deletes one peer's call logs off the main thread after the swipe has already removed the
     * row; the list is refreshed afterwards only when hasCallLogData reports true.
     */
    private class CallLogsDeleteTask extends AsyncTask<Void, Void, Boolean> {
        private ContactCallLog callLog;

        public CallLogsDeleteTask(ContactCallLog callLog) {
            this.callLog = callLog;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean result = false;
            try {
                useRcsCallLogApiTodelete(callLog);
                // Any failure is caught and printed, leaving result false, so no refresh follows.
                result = hasCallLogData();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            Log.d(TAG, "onPostExecute");
            // Skipped when the task was cancelled, when no matching item was found, or once the
            // fragment has passed onDestroy.
            if (!isCancelled() && result && viewAlive) {
                setListAdaptor();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * 根据剩余时长接口的返回值显示免费通话额度
     *
     * @param remainingAll
     */
    private void setCallLengthViewTextByDialCallLengthResponse(String remainingAll) {

        // Nothing is updated when there is no current user. "120" is stored on the user and shown
        // as 120. An empty string with nothing cached becomes "0". "12.5" or "abc" is still stored
        // on the user but fails to parse, so 0 is shown.
        if (SysApplication.getInstance().getCurrentUser() != null) {
            if (!TextUtils.isEmpty(remainingAll)) {
                SysApplication.getInstance().getCurrentUser().setCall_length(remainingAll);
            } else {
                String cacheCallLength = SysApplication.getInstance().getCurrentUser().getCall_length();
                remainingAll = TextUtils.isEmpty(cacheCallLength) ? "0" :
                        cacheCallLength;
            }
            int remainingInt = 0;
            try {
                remainingInt = Integer.parseInt(remainingAll);
            } catch (Exception e) {
                remainingInt = 0;
            }
            mCallLength.setText(String.format(Locale.US, mContext.getString(R.string.phone_free_quota), String.valueOf(remainingInt)));

            if (SysApplication.getInstance().getCurrentUser() != null) {
                Log.d(TAG, "setCallLengthWithResponse:[" + remainingAll + "],user.call_length:[" + SysApplication.getInstance().getCurrentUser().getCall_length() + "]");
            }
        }

    }

    /**
     * 根据缓存的用户信息显示免费通话额度
     */
    private void setCallLengthViewTxtByUserInfo() {
        // Same display rule as the network path but using only the cached call_length: empty
        // becomes 0 and a non-integer shows 0. Nothing changes when logged out or without a user.
        if (SysApplication.getInstance().isLogin()) {
            User user = SysApplication.getInstance().getCurrentUser();
            if (user != null) {
                Log.d(TAG, "setCallLengthWithCache.user.call_length:[" + SysApplication.getInstance().getCurrentUser().getCall_length() + "]");
                String totalCallLengthRemained;
                if (!TextUtils.isEmpty(user.getCall_length())) {
                    SysApplication.getInstance().getCurrentUser().setCall_length(user.getCall_length());
                    totalCallLengthRemained = user.getCall_length();
                } else {
                    String cacheCallLength = SysApplication.getInstance().getCurrentUser().getCall_length();
                    totalCallLengthRemained = TextUtils.isEmpty(cacheCallLength) ? "0" :
                            cacheCallLength;
                }

                int remainingInt = 0;
                try {
                    remainingInt = Integer.parseInt(totalCallLengthRemained);
                } catch (Exception e) {
                    remainingInt = 0;
                }
                mCallLength.setText(String.format(Locale.US, mContext.getString(R.string.phone_free_quota), String.valueOf(remainingInt)));
            }
        }
    }

    /**
     * First-open view used while the code is not yet activated; unlike the other scenario views,
     * it leaves the default art and the RCS banners as they are.
     */
    private void initViewForWantOpenCall() {
        Log.d(TAG, "initViewForWantOpenCall()");
        //首次开通
        showContacts = false;
        mContentLin.setVisibility(View.GONE);
        mLdailPhone.setVisibility(View.GONE);
        mLdailPhoneNone.setVisibility(View.GONE);
        mRlopening.setVisibility(View.GONE);
        mRlopenFail.setVisibility(View.GONE);
        mNocontactsView.setVisibility(View.VISIBLE);
    }

    /**
     * Starts the voice session once the service is open. Each of the four receivers is created and
     * registered only if its field is null, so repeated calls register each one once.
     * stopVoiceCall unregisters them and nulls the fields, so a later call registers them again.
     * The method ends by hooking ContactsHelper, opening the voice call and loading contacts.
     */
    private void startVoiceCall() {
        Log.d(TAG, "startVoiceCall()");

        //注册局部广播，监听状态变化
        if (null == CallLengthViewStatusChangedReceiver) {
            // RCS status changes drive the banners and dial buttons only while the user is logged
            // in and the status holds create_status "0"; with no status loaded, the broadcast is
            // ignored.
            Log.d(TAG, "CallLengthViewStatusChangedReceiver ==null");
            CallLengthViewStatusChangedReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    int status = intent.getIntExtra("new_status", -1);
                    int reason = intent.getIntExtra("reason", -1);
                    Log.d(TAG, "CallLengthViewStatusChangedReceiver ====> status =" + status);
                    if (jegoBossStatus != null) {
                        if (SysApplication.getInstance().isLogin() && SysApplication.getInstance().getCurrentUser() != null && "0".equals(jegoBossStatus.getCreate_status())) {
                            Log.d("**********ROAM**********", "jegoBossStatus.getIs_jegotrip().equals(\"2\") && jegoBossStatus.getCreate_status().equals(\"0\")");
                            showCallLengthViaRcsStatus(status, reason, true);
                        } else {
                            Log.d("**********ROAM**********", "!jegoBossStatus.getIs_jegotrip().equals(\"2\") || !jegoBossStatus.getCreate_status().equals(\"0\")       jegoBossStatus = " + jegoBossStatus.toString());
                        }
                    }
                }
            };
            LocalBroadcastManager.getInstance(mContext).registerReceiver(CallLengthViewStatusChangedReceiver, new IntentFilter("com.huawei.rcs.login.STATUS_CHANGED"));
        }
        //注册通话记录变化广播
        if (null == mCallLogObserver) {
            // This receiver is registered through the Context, not LocalBroadcastManager, so it
            // hears only global broadcasts and must be unregistered through the Context, as
            // stopVoiceCall does.
            mCallLogObserver = new ContactsCallLogReceiver();
            IntentFilter filter = new IntentFilter(ContactsCallLogReceiver.ACTION);
            mContext.registerReceiver(mCallLogObserver, filter);
        }
        //注册来新消息事件
        if (null == MsgIncomingReceiver) {
            // Each incoming RCS message is turned into a notification through toMessageLog.
            MsgIncomingReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    com.huawei.rcs.message.Message msg = (com.huawei.rcs.message.Message) intent.getSerializableExtra("message");
                    NotificationUtils.showMessageNotification(mContext, toMessageLog(msg));
                    UIHelper.info("JEGOPHONE");
                }
            };
            LocalBroadcastManager.getInstance(mContext).registerReceiver(MsgIncomingReceiver, new IntentFilter("com.huawei.rcs.message.EVENT_MESSAGE_INCOMING"));
        }
        //注册局部的登录状态变化广播
        if (null == mLoginStatusChangedReceiver) {
            mLoginStatusChangedReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (SysApplication.getInstance().isLogin() && SysApplication.getInstance().getCurrentUser() == null) {

                    }

                }
            };
            LocalBroadcastManager.getInstance(mContext).registerReceiver(mLoginStatusChangedReceiver, new IntentFilter("com.huawei.rcs.login.STATUS_CHANGED"));
        }

        // This fragment becomes ContactsHelper's load listener, so onCallLogsLoadSuccess reloads
        // the rows; stopVoiceCall releases ContactsHelper again.
        ContactsHelper.getInstance().setOnCallLogsLoad(this);
        VoiceCallActivateCtrl.getInstance().openVoiceCall();
        loadContacts();
    }

    /**
     * The RCS message as the notification's message record: sender, text, time (now when the
     * message's own time is missing), unread.
     */
    private static com.ellevan.jegotrip.callmodular.cyvabex.realm.bean.MessageLog toMessageLog(com.huawei.rcs.message.Message msg) {
        com.ellevan.jegotrip.callmodular.cyvabex.realm.bean.MessageLog log = new com.ellevan.jegotrip.callmodular.cyvabex.realm.bean.MessageLog();
        // Without a peer, the user id and display name stay unset.
        if (msg.getPeer() != null) {
            log.setUserId(msg.getPeer().getNumber());
            log.setDisplayName(msg.getPeer().getName());
        }
        log.setMessageId(String.valueOf(msg.getMessageId()));
        log.setText(msg.getBody());
        log.setTime(System.currentTimeMillis());
        log.setRead(false);
        return log;
    }

    /**
     * Undoes startVoiceCall: each receiver is removed through the same manager it was registered
     * with and its field is nulled, then ContactsHelper is released and the voice call closed.
     */
    private void stopVoiceCall() {
        Log.d(TAG, "stopVoiceCall()");
        Log.d(TAG, "stopVoiceCall  closeVoiceCall()  ");

        if (null != mCallLogObserver) {
            mContext.unregisterReceiver(mCallLogObserver);
            mCallLogObserver = null;
        }
        if (null != MsgIncomingReceiver) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(MsgIncomingReceiver);
            MsgIncomingReceiver = null;
        }
        if (null != CallLengthViewStatusChangedReceiver) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(CallLengthViewStatusChangedReceiver);
            CallLengthViewStatusChangedReceiver = null;
        }
        if (null != mLoginStatusChangedReceiver) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mLoginStatusChangedReceiver);
            mLoginStatusChangedReceiver = null;
        }

        ContactsHelper.getInstance().release(null);
        VoiceCallActivateCtrl.getInstance().closeVoiceCall();
    }

    /**
     * Chooses the status source on a logged-in resume, in order. A stored voice record dated today
     * with status "0" and need_invitation "0" uses the cached status. An unactivated code resets
     * the retry count, shows the first-open view and queries. A session not yet marked open, or a
     * cached jegom_status of "3", shows the not-open panel and queries. Otherwise the voice
     * session starts at once and the cached status lays out the rest.
     */
    private void queryOpenCallStatusSwitch() {
        Log.d(TAG, "VoiceCallActivateCtrl.getInstance().isCodeActivated() = " + VoiceCallActivateCtrl.getInstance().isCodeActivated());
        User user = SysApplication.getInstance().getCurrentUser();
        if (user != null) {
            GetUserInfoResponse.UsrBossVoice usrBossVoice = user.getUsrBossVoice();
            Log.d(TAG, "usrBossVoice = " + usrBossVoice);
            String date = DateFormatUtil.formatDate(System.currentTimeMillis());
            Log.d(TAG, "date = " + date);
            // Today's date is compared as the string DateFormatUtil produces, so a record from any
            // other day falls through to the later branches.
            if (usrBossVoice != null && date.equals(usrBossVoice.getDate()) && "0".equals(usrBossVoice.getStatus()) && "0".equals(usrBossVoice.getNeed_invitation())) {
                Log.d(TAG, "date = " + date + "  isToday : " + date.equals(usrBossVoice.getDate()));
                initViewByScenarios();
            } else if (!VoiceCallActivateCtrl.getInstance().isCodeActivated()) {
                // This is the only place the retry schedule starts again from its first span.
                retryQueryJegoBossStatusCount = 0;
                initViewForWantOpenCall();
                getJegoBossStatus();
            } else if (!isOpenCall) {
                initViewForWithoutLoginScenario();
                getJegoBossStatus();
            } else if (jegoBossStatus != null && "3".equals(jegoBossStatus.getJegom_status())) {
                initViewForWithoutLoginScenario();
                getJegoBossStatus();
            } else {
                // Reached only after a network query has set isOpenCall in this fragment instance.
                startVoiceCall();
                initViewForCallLength();
                initViewByScenarios();
            }
        }
    }
}
