/*
 * Runs the call-out dial pad. Keypad buttons edit the number at the cursor. A debounced text
 * watcher searches contacts and switches between the result list and the idle panels. The call
 * button checks minutes, permissions, network and login before passing the number to
 * QueryPhoneDialUtils. The chosen country, the remaining minutes and the caller-ID display number
 * are kept in fields and refreshed in onResume and from the query and EventBus callbacks, and the
 * country is saved in onDestroy. A top banner follows the JCClient connection state posted over
 * EventBus. Holding the delete key deletes repeatedly on a Timer whose ticks pass through
 * MyHandler onto the main thread.
 */
package com.ellevan.jegotrip.callmodular.functionActivity;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.adapter.ContactsAdapter;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.callmodular.customDialog.ListItemDialog;
import com.ellevan.jegotrip.callmodular.customDialog.WaitingDialog;
import com.ellevan.jegotrip.callmodular.entity.CallConnectEntity;
import com.ellevan.jegotrip.callmodular.entity.CallTimeVoiceBaseInfo;
import com.ellevan.jegotrip.callmodular.entity.UserCallAssetsEntity;
import com.ellevan.jegotrip.callmodular.functionUtil.QueryCallAccountState;
import com.ellevan.jegotrip.callmodular.functionUtil.QueryCallAssets;
import com.ellevan.jegotrip.callmodular.functionUtil.QueryCallTimeWithCoutryCode;
import com.ellevan.jegotrip.callmodular.cyvabex.CyvabexManager;
import com.ellevan.jegotrip.contact.BaseContacts;
import com.ellevan.jegotrip.contact.Contacts;
import com.ellevan.jegotrip.contact.ContactsNone;
import com.ellevan.jegotrip.entity.DialProFileCountryInfo;
import com.ellevan.jegotrip.entity.DialProFileInfo;
import com.ellevan.jegotrip.entity.JegoMStateReq;
import com.ellevan.jegotrip.entity.WhiteBlack;
import com.ellevan.jegotrip.rn.OpenRnActivity;
import com.ellevan.jegotrip.ui.AvaliableCountryActivity;
import com.ellevan.jegotrip.ui.BaseActionBarActivity;
import com.ellevan.jegotrip.ui.CardMinutesLeftActivity;
import com.ellevan.jegotrip.ui.EmergencyContactsActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.util.ContactsHelper;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.PermissionGroupUtil;
import com.ellevan.jegotrip.util.QueryPhoneDialUtils;
import com.ellevan.jegotrip.util.RecordEventForMob;
import com.ellevan.jegotrip.util.UMPagesUtil;
import com.ellevan.jegotrip.util.UMTimesUtil;
import com.ellevan.jegotrip.view.AlertDialog;
import com.ellevan.jegotrip.view.GuideView;
import com.ellevan.jegotrip.view.InputEditText;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.ellevan.jegotrip2.call.logic.CallLogic;
import com.ellevan.jegotrip2.call.model.PhoneGuideInfo;
import com.ellevan.jegotrip2.call.model.ShowPhoneInfo;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;
import com.zenrimex.cloud.JCClient;
import com.zenrimex.cloud.JCLog;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.callback.StringCallback;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import rx.schedulers.Schedulers;

/**
 * The activity is its own listener for contact-list taps, display-number choices, minute and
 * voice-pack query results, and EasyPermissions callbacks, so each flow ends back in one of the
 * methods below.
 */
public class JegoDialerActivity extends BaseActionBarActivity implements
        AdapterView.OnItemClickListener, ListItemDialog.ListItemListen, QueryCallTimeWithCoutryCode.MunitestListen, EasyPermissions.PermissionCallbacks, QueryCallAssets.GetLeftListResponse {

    private static final String TAG = "JegoDialerActivity";
    /**
     * Request code for the country picker started in clickCountryLayoutNew3 and handled in
     * onActivityResult.
     */
    private static final int SELECT_COUNTRY = 1002;

    /**
     * addNewText only inserts while the length is below this. A String can never be longer than
     * Integer.MAX_VALUE, so in practice the input has no length cap.
     */
    private static final int MAX_INPUT = Integer.MAX_VALUE;
    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;
    @Bind(R.id.main_toolbar)
    Toolbar mMainToolbar;
    @Bind(R.id.area_code)
    TextView mAreaCode;
    @Bind(R.id.country)
    TextView mCountry;
    @Bind(R.id.country_layout)
    LinearLayout mCountryLayout;
    @Bind(R.id.edit_input)
    InputEditText mEditInput;
    @Bind(R.id.dialer_delete)
    ImageButton mDialerDelete;
    @Bind(R.id.linearLayout)
    TableLayout mLinearLayout;
    @Bind(R.id.drag_view)
    LinearLayout mDragView;
    @Bind(R.id.loading_view)
    ProgressBar mLoadingView;
    @Bind(R.id.empty_view)
    TextView mEmptyView;
    @Bind(R.id.contact_list)
    ListView mContactList;
    /**
     * The area-code hint panel. The text watcher shows it for some country and length combinations
     * and hides it otherwise.
     */
    @Bind(R.id.dial_area_code)
    View mDialerAreaCode;
    @Bind(R.id.sos_phone_num)
    TextView mSosPhoneNum;
    @Bind(R.id.sos_phone_num_content)
    TextView mSosPhoneNumContent;
    @Bind(R.id.sos_phone_view)
    LinearLayout mSosPhoneView;
    @Bind(R.id.dialer_all_num)
    LinearLayout mDialerAllNum;
    @Bind(R.id.callout_area_text)
    TextView mCalloutAreaText;
    @Bind(R.id.length_of_remaining_call_time)
    TextView mLengthOfRemainingCallTime;
    @Bind(R.id.call_display_num_switch)
    TextView mCallDisplayNumSwitch;
    @Bind(R.id.call_display_num)
    TextView mCallDisplayNum;
    @Bind(R.id.dialer_contact)
    ImageButton dialerContact;
    @Bind(R.id.dialer_info)
    TextView dialerInfo;
    @Bind(R.id.area_code_info)
    TextView areaCodeInfo;
    private Context mContext;
    private DialProFileInfo mDialProFileInfo;
    private DialProFileCountryInfo mCountryCodeDefault;
    /**
     * Callable countries from the stored dial profile. The picker opens only when there is more
     * than one.
     */
    private List<DialProFileCountryInfo> country;
    private List<WhiteBlack> mWhiteBlacks;
    private ObjectAnimator mHeaderAnimator;
    private AlertDialog dialog;

    private ImageView mCallConnectDot;
    private ImageView mCallConnectLoading;
    private TextView mCallConnetState;
    private ConnectivityManager mConnectivityManager;
    private NetworkInfo mNetworkInfo;
    private NetUtil mNetUtil;
    UMTimesUtil mUMTimesUtil;
    private Vibrator mVibrator;
    /**
     * A new Timer is made for each long press of delete, because a cancelled Timer cannot be
     * scheduled again. It is cancelled on finger up, when the text becomes empty, or in onDestroy.
     */
    private Timer timer;
    private RemoveTextTask mTask;
    /**
     * The list behind the contacts adapter. parseSearch refills it, search clears it, and
     * filertObservable adds a placeholder row when it is empty.
     */
    private ArrayList<Object> mListItems;
    private ContactsAdapter mAdapter;
    /**
     * The trimmed input saved when the call button is pressed. toCall returns early when it is
     * empty, and it stays set while the permission request is answered.
     */
    private String realNum;
    private WaitingDialog mWaitingDialog;

    private InputMethodManager mInputMethodManager;
    private GuideView guideView;
    /**
     * Labels for the display-number dialog. Entry 0 is always the local number, and the labels
     * come back unchanged in clickItemListen.
     */
    private List mCallDispaly;
    /**
     * The last minute count as text. clickCall shows the empty-minutes dialog instead of dialling
     * when it is exactly "0".
     */
    private String currentMinites;


    /**
     * Created with the activity on the main thread, so connectRunnable runs there and can touch
     * the banner.
     */
    private Handler timeHandle = new Handler();
    /**
     * Hides the connection banner. It is posted with a one-second delay when the state turns
     * connected (STATE_LOGINED), so "connected" stays visible briefly before the banner
     * disappears.
     */
    Runnable connectRunnable = new Runnable() {
        @Override
        public void run() {
            mTopStatusContainerLayout.setVisibility(View.GONE);
        }
    };


    /**
     * Holds the activity weakly and applies the text edits computed by RemoveTextTask on the main
     * thread.
     */
    MyHandler handler = new MyHandler(this);

    /**
     * Starts loading contacts as soon as the window is attached, so the first search has data to
     * match against.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ContactsHelper.getInstance().startLoadContacts();
    }

    /**
     * Places a one-time hint image next to the country selector. Tapping the image hides it and
     * records the flag through setFirstPhoneDialer, which onCreate reads through
     * isFirstPhoneDialer before calling this again.
     */
    private void showGuideView() {
        ImageView guideShowIv = new ImageView(mContext);
        guideShowIv.setImageResource(R.drawable.newbieguide_text04);
        RelativeLayout.LayoutParams paramsIv = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        guideShowIv.setLayoutParams(paramsIv);
        guideShowIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideView.setVisibility(View.GONE);
                LocalSharedPrefsUtil.setFirstPhoneDialer(mContext);
            }
        });
        guideView = GuideView.Builder
                .newInstance(mContext)
                .setTargetView(mCountryLayout)
                .setCustomGuideView(guideShowIv)
                .setDirction(GuideView.Direction.RIGHT_BOTTOM)
                .setShape(GuideView.MyShape.CIRCULAR)
                .setBgColor(getResources().getColor(R.color.shadow))
                .build();
        guideView.show();
    }

    private TextView mCallReconnectView;
    private LinearLayout mTopStatusContainerLayout;

    /**
     * Set to false in onDestroy. filertObservable checks it so that a late search result does not
     * set an adapter on a destroyed screen.
     */
    private boolean viewAlive = true;

    /**
     * Must be called after mTopStatusContainerLayout is assigned, because both branches below read
     * it.
     */
    private void initStatusContainerLayout(View view) {
        mCallConnectDot = (ImageView) view.findViewById(R.id.call_connect_dot);
        mCallConnectLoading = (ImageView) view.findViewById(R.id.call_connect_loading);
        mCallConnectLoading.setImageResource(R.drawable.animator_loading);
        // Steps the loading drawable's level from 1 to 8 once a second and restarts forever, which
        // animates the spinner. showCallConnectView starts and cancels it.
        mHeaderAnimator = ObjectAnimator.ofInt(mCallConnectLoading, "imageLevel", 1, 8);
        mHeaderAnimator.setRepeatCount(Animation.INFINITE);
        mHeaderAnimator.setInterpolator(new LinearInterpolator());
        mHeaderAnimator.setRepeatMode(Animation.RESTART);
        mHeaderAnimator.setDuration(1000);

        mCallConnetState = (TextView) view.findViewById(R.id.call_connect_state);
        mCallReconnectView = (TextView) view.findViewById(R.id.call_reconnet_textview);

        // STATE_LOGINED hides the banner at once here. Later state events go through
        // showCallConnectView, which keeps it for one second first.
        int net_state = SysApplication.callConnnectState;
        if (JCClient.STATE_LOGINED == net_state) {
            mTopStatusContainerLayout.setVisibility(View.GONE);
        } else {
            CallConnectEntity callConnectEntity = new CallConnectEntity(net_state);
            showCallConnectView(callConnectEntity);
        }


    }

    /**
     * Shows the domestic-calling tip only when all three hold: the stored country code is +86 or
     * 86, the tip has not been closed before, and the number field is empty.
     */
    private void showGuideViewShowedDomestic() {
        String countryCode = LocalSharedPrefsUtil.getCountryCode(mContext);
        UIHelper.info("showGuideView countryCode = " + countryCode);
        // For example, a stored code of "+1" hides the tip, and so does "+86" once the close
        // button has set the dismissed flag.
        if (!("+86".equals(countryCode) || "86".equals(countryCode)) || LocalSharedPrefsUtil.getGuideViewShowedInDialer(mContext)) {
            mDomesticView.setVisibility(View.GONE);
            return;
        }
        if (mEditInput != null && !TextUtils.isEmpty(mEditInput.getText())){// 当edittext中有内容, 不显示
            mDomesticView.setVisibility(View.GONE);
            return;
        }
        mDomesticView.setVisibility(View.VISIBLE);

        PhoneGuideInfo phoneGuideInfo = LocalSharedPrefsUtil.getPhoneGuideInfo(mContext);
        // The prompt comes from the stored PhoneGuideInfo. If there is none, or its prompt is
        // empty, the built-in string is used.
        String domestic = phoneGuideInfo == null ? mContext.getString(R.string.main_domestic_info) : phoneGuideInfo.domesticPrompt;
        domestic = TextUtils.isEmpty(domestic) ? mContext.getString(R.string.main_domestic_info) : domestic;
        mDomesticViewInfo.setText(domestic);
        // Closing stores the dismissed flag, so later calls return at the first check.
        mDomesticViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalSharedPrefsUtil.setGuideViewShowedInDialer(mContext, true);
                mDomesticView.setVisibility(View.GONE);
            }
        });


    }

    @OnClick(R.id.country_layout)
    void clickCountryLayout() {
        RecordEventForMob.recordEvent("btn_callinghelper_countrycode", mNetUtil, mContext);
        AliDatasTatisticsUtil.sendClickEvent("打电话",AliDatasTatisticsUtil.doType,
                "打电话其他国家码点击",AliDatasTatisticsUtil.buildColumnJson("其他"));
        clickCountryLayoutNew3();
    }

    /**
     * Needs at least two callable countries. With none or one it shows the mainland-only toast.
     * Otherwise it passes the current name and code to the picker, whose result arrives in
     * onActivityResult under SELECT_COUNTRY.
     */
    private void clickCountryLayoutNew3() {
        if (country == null || country.size() <= 1) {
            getCustomToast(getString(R.string.error_mainlan_only)).show();
            return;
        }
        String name = mCountry.getText().toString();
        String code = mAreaCode.getText().toString();
        Intent intent = new Intent(mContext, AvaliableCountryActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("code", code);
        startActivityForResult(intent, SELECT_COUNTRY);
    }

    @OnClick(R.id.edit_input)
    void clickEditInput() {
        // Makes the field focusable with a visible cursor and shows the keypad panel again, which
        // a touch scroll of the contact list hides.
        mEditInput.setFocusable(true);
        mEditInput.setCursorVisible(true);
        mDialerAllNum.setVisibility(View.VISIBLE);

    }

    @OnClick(R.id.dialer_delete)
    void clickDelete() {
        // Each keypad handler vibrates first and then edits the field, so the feedback comes
        // before the text watcher runs.
        vibrator();
        removeText();
    }

    @OnClick(R.id.dialer_one)
    void clickOne() {
        vibrator();
        addNewText('1');
    }

    @OnClick(R.id.dialer_two)
    void clickTwo() {
        vibrator();
        addNewText('2');
    }

    @OnClick(R.id.dialer_three)
    void clickThree() {
        vibrator();
        addNewText('3');
    }

    @OnClick(R.id.dialer_four)
    void clickFour() {
        vibrator();
        addNewText('4');
    }

    @OnClick(R.id.dialer_five)
    void clickFive() {
        vibrator();
        addNewText('5');
    }

    @OnClick(R.id.dialer_six)
    void clickSix() {
        vibrator();
        addNewText('6');
    }

    @OnClick(R.id.dialer_seven)
    void clickSeven() {
        vibrator();
        addNewText('7');
    }

    @OnClick(R.id.dialer_eight)
    void clickEight() {
        vibrator();
        addNewText('8');
    }

    @OnClick(R.id.dialer_nine)
    void clickNine() {
        vibrator();
        addNewText('9');
    }

    /**
     * Star gives haptic feedback but leaves the input unchanged. Pound below works the same way.
     */
    @OnClick(R.id.dialer_star)
    void clickStar() {
        vibrator();
    }

    @OnClick(R.id.dialer_zero)
    void clickZero() {
        vibrator();
        addNewText('0');
    }

    @OnClick(R.id.dialer_pound)
    void clickPound() {
        vibrator();
    }

    /**
     * Records analytics, saves the trimmed input in realNum, and then either shows the
     * empty-minutes dialog or goes on to the permission check.
     */
    @OnClick(R.id.dialer_call)
    void clickCall() {
        RecordEventForMob.recordEvent("btn_callinghelper_call", mNetUtil, mContext);
        AliDatasTatisticsUtil.sendClickEvent("打电话",AliDatasTatisticsUtil.doType,
                "打电话其他拨打点击",AliDatasTatisticsUtil.buildColumnJson("其他"));
        realNum = mEditInput.getText().toString().trim();
        // A failed minutes query also sets "0" through munitestFailed, so calling stays blocked
        // until a query succeeds.
        if ("0".equals(currentMinites)) {
            showEmptyMinitesDialog();
            return;
        }
        validationBeforeCall();
    }

    @OnClick(R.id.jego_dialer_feedback)
    void feedback(){
        AliDatasTatisticsUtil.sendClickEvent("打电话",AliDatasTatisticsUtil.doType,
                "打电话其他问题反馈点击",AliDatasTatisticsUtil.buildColumnJson("更多"));
        new Thread(new Runnable() {
            @Override
            public void run() {
                JCLog.uploadLog("电话日志");
            }
        }).start();

        // A user who is not logged in is sent to log in. The feedback page only opens when the
        // user has a mobile number. Otherwise this click just uploads the log.
        if (SysApplication.getInstance().getCurrentUser() == null) {
            UIHelper.login(this);
            return;
        }
        String mobile = "";
        if (!TextUtils.isEmpty(SysApplication.getInstance().getCurrentUser().getMobile())) {
            mobile = SysApplication.getInstance().getCurrentUser().getMobile();
            JSONObject operation = new JSONObject();
            try {
                operation.put("call_phone", mobile);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            OpenRnActivity.OpenRn(this,"feedback",operation.toString());
        }

    }

    private String contactNum = "";

    private void validationBeforeCall() {
        validationBeforeCallNew4();
    }

    /**
     * Dials at once when the phone and audio permissions are already held. Otherwise it asks for
     * them with request code 10010, and onPermissionsGranted calls toCall when they are granted.
     */
    private void validationBeforeCallNew4() {
        if (hasPhoneAudioPermission()) {
            toCall();
        } else {
            requestPhoneAudioPermissions();
        }
    }

    private boolean hasPhoneAudioPermission() {

       return EasyPermissions.hasPermissions(mContext, PermissionGroupUtil.PHONE_CALL_AUDIO_PERMISSIONS);

    }

    /**
     * Code 10003 makes onPermissionsGranted open ContactsListActivity.
     */
    private void requestContactsPermissions() {

        EasyPermissions.requestPermissions(
                this,
                ContactsPermissionsCode, PermissionGroupUtil.CONTACTS_PERMISSIONS);
    }

    /**
     * The same permission group is asked for under two codes: 10010 for the keypad call and 10110
     * (below) for a tapped contact. This lets onPermissionsGranted tell whether to dial realNum or
     * contactNum.
     */
    private void requestPhoneAudioPermissions() {
        EasyPermissions.requestPermissions(
                this,
                PhoneCallAudioPermissionsCode, PermissionGroupUtil.PHONE_CALL_AUDIO_PERMISSIONS);
    }

    private void requestAudioPhonePermissions() {
        EasyPermissions.requestPermissions(
                this,
                PhoneCallAudioPermissionsCode1, PermissionGroupUtil.PHONE_CALL_AUDIO_PERMISSIONS);
    }
    /**
     * Views of the domestic-calling tip, looked up in onCreate and used by
     * showGuideViewShowedDomestic and the text watcher.
     */
    private TextView mDomesticViewInfo;
    private RelativeLayout mDomesticViewClose;
    private View mDomesticView;


    /**
     * Checks in order: input present, airplane mode with no network (shows a dialog), no network
     * (returns silently), not logged in (shows a login dialog). Only then does it start the
     * dial-profile query.
     */
    private void toCall() {

        if (TextUtils.isEmpty(realNum)) {
            return;
        }
        // A new NetUtil is made here so the airplane and network checks read the current state.
        mNetUtil = new NetUtil(mContext);
        if (mNetUtil.isAirplaneModeOn() && !mNetUtil.isNetworkAvailable()) {
            showErrorIsAirplaneMode();
            return;
        }
        if (!mNetUtil.isNetworkAvailable()) {
            return;
        }
        if (!SysApplication.getInstance().isLogin()) {
            showErrorLogInFirst();
            return;
        }
        // The number is read from the field again rather than from realNum, and both are read
        // before the field is cleared.
        String phoneNum = mEditInput.getText().toString().trim();
        String areaCode = mAreaCode.getText().toString().trim();
        // Clearing the field before the query makes the text watcher go back to the idle layout
        // after its 400 ms debounce.
        mEditInput.setText("");
        QueryPhoneDialUtils queryPhoneDialUtils = new QueryPhoneDialUtils(this);
        queryPhoneDialUtils.queryDialProFile(this,phoneNum,areaCode);
    }


    private void showErrorIsAirplaneMode() {
        dialog = new AlertDialog(this, getString(R.string.error_is_airplane_mode), true);
        dialog.setBtnOkLinstener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showErrorLogInFirst() {
        dialog = new AlertDialog(this, getString(R.string.error_cannot_use_without_login),
                getString(R.string.login_now), getString(R.string.later));
        dialog.setBtnOkLinstener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                UIHelper.login(mContext);
            }
        });
        dialog.show();
    }

    private void vibrator() {
        // Android pattern timing: wait 5 ms, vibrate 10 ms, wait 5 ms, vibrate 10 ms. A repeat
        // index of -1 plays it once.
        mVibrator.vibrate(new long[]{5, 10, 5, 10}, -1);
    }

    /**
     * Uses the stored country when there is one, otherwise the built-in national code and name.
     * onDestroy saves mCountryCodeDefault back, so the choice carries over to the next visit.
     */
    private void initAreaCode() {
        mCountryCodeDefault = LocalSharedPrefsUtil.getCurrentCountryCode(mContext);
        if (mCountryCodeDefault == null) {
            mCountryCodeDefault = new DialProFileCountryInfo();
            mCountryCodeDefault.setCountry_code(mContext.getString(R.string.national_code));
            mCountryCodeDefault.setCountry_cname(mContext.getString(R.string.china));
        }
        mCountry.setText(mCountryCodeDefault.getCountry_cname());
        mAreaCode.setText(mCountryCodeDefault.getCountry_code());
        mCalloutAreaText.setText(String.format(getString(R.string.callout_area_text), mCountryCodeDefault.getCountry_cname()));

    }

    /**
     * Empty or null minutes become "0". For example, a result of "" shows zero minutes and makes
     * clickCall open the empty-minutes dialog.
     */
    private void initRemainingTime(String minutes) {

        if (TextUtils.isEmpty(minutes)) {
            minutes = "0";
        }
        currentMinites = minutes;
        mLengthOfRemainingCallTime.setText(String.format(getString(R.string.length_of_remaining_time),minutes));

    }

    /**
     * The stored voice-number list that initCallDisplay filters. phoneRegionCode searches it again
     * to turn a chosen label into a region code.
     */
    private List<CallTimeVoiceBaseInfo> mCallTimeVoiceBaseInfos;


    /**
     * Rebuilds mCallDispaly from scratch and always leaves at least two entries. For example,
     * stored numbers where only "12345" with country "HK" has the in-use status give
     * ["<local>(本机)", "12345(HK)"]. If none have that status, the second entry is the
     * get-offshore-number prompt.
     */
    private void initCallDisplay(){
        mCallDispaly = new ArrayList();
        String areaCodeMobileNum = SysApplication.getInstance().getAreaCodeMobileNum();
        mCallTimeVoiceBaseInfos =LocalSharedPrefsUtil.getLeftListCallIn(mContext);
        mCallDispaly.add(areaCodeMobileNum + "(本机)");

        UIHelper.info("JegoDialerActivity mCallTimeVoiceBaseInfos : " + mCallTimeVoiceBaseInfos);
        if (mCallTimeVoiceBaseInfos != null && mCallTimeVoiceBaseInfos.size() > 0) {
            UIHelper.info("JegoDialerActivity mCallTimeVoiceBaseInfos : " + mCallTimeVoiceBaseInfos.size() );
            for (int i = 0;i< mCallTimeVoiceBaseInfos.size(); i ++) {
                CallTimeVoiceBaseInfo callTimeVoiceBaseInfo = mCallTimeVoiceBaseInfos.get(i);
                if (callTimeVoiceBaseInfo != null) {
                    if (getResources().getString(R.string.homepage_flow_use).equals(callTimeVoiceBaseInfo.getStatus())) {
                        mCallDispaly.add(callTimeVoiceBaseInfo.getPhone()+"("+callTimeVoiceBaseInfo.getCountry_name()+")");
                    }
                }
            }
            // Only the local entry was added, so no stored number is in use and the prompt entry
            // is added instead.
            if (mCallDispaly.size() == 1) {
                mCallDispaly.add(getString(R.string.get_offshore_num));
            }
        } else {
            mCallDispaly.add(getString(R.string.get_offshore_num));
        }
        UserCallAssetsEntity userCallAssetsEntity = new UserCallAssetsEntity(this);
        UIHelper.info(" userCallAssetsEntity  " + userCallAssetsEntity.toString());
        // The shown display number comes from UserCallAssetsEntity, not from the list built above.
        mCallDisplayNum.setText(userCallAssetsEntity.getCurrentCalloutDisplayNumber());
    }

    /**
     * Needs mContext and the bound views. It wires the list, delete key, focus handling and text
     * watcher, then clears the input and sets up the country labels.
     */
    private void initValues() {
        mNetUtil = new NetUtil(mContext);
        mSosPhoneNumContent.setText(GlobalVariable.CONFIGURL.voip_12308_tips);
        mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        mListItems = new ArrayList<Object>();
        initCallDisplay();

        mContactList.setOnItemClickListener(this);
        mContactList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only a finger-driven scroll hides the keypad panel. A fling or idle state leaves
                // it as it is.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)
                    mDialerAllNum.setVisibility(View.GONE);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });


        mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Long press starts deleting every 50 ms, but only when there is text. Returning false
        // lets the touch listener below still see the finger lift.
        mDialerDelete.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!mEditInput.getText().toString().equals("")) {
                    timer = new Timer();
                    mTask = new RemoveTextTask();
                    timer.schedule(mTask, 0, 50);
                }
                return false;
            }
        });
        mDialerDelete.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                // Lifting the finger or a cancelled touch stops the repeat delete. A Timer cannot be
                // reused after cancel, so each long press creates a new one.
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    if (timer != null)
                        timer.cancel();
                }
                return false;
            }
        });

        mEditInput.setCursorVisible(true);                             //光标可见
        mEditInput.setFocusableInTouchMode(false);                 //不获取焦点
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mEditInput.setCursorVisible(true);                             //光标可见
        mEditInput.setFocusableInTouchMode(true);                 //可以获取焦点
        mEditInput.setFocusable(true);
        mEditInput.requestFocus();
        // On any focus change the keyboard is hidden 200 ms later, so the field keeps its cursor
        // while the on-screen keypad is the only input.
        mEditInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                mEditInput.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "mEditInput.postDelayed");
                        mInputMethodManager.hideSoftInputFromWindow(mEditInput.getWindowToken(), 0);
                    }
                }, 200);
                Log.d(TAG, "onFocusChange  hasFocus = " + hasFocus);
            }
        });

        // Acts only after typing has paused for 400 ms and handles the event on the main thread,
        // so fast key presses give one layout update and one search.
        RxTextView.textChangeEvents(mEditInput)
                .debounce(400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TextViewTextChangeEvent>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        UIHelper.info("RxmEditInput onError" + e.getCause() + e.getMessage());
                    }

                    @Override
                    public void onNext(TextViewTextChangeEvent event) {
                        UIHelper.info(String.format("Searching for %s", event.text().toString()));
                        String text = event.text().toString();
                        if (text.length() > 0) {
                            mSosPhoneView.setVisibility(View.GONE);
                            mDomesticView.setVisibility(View.GONE);
                            mDialerDelete.setVisibility(View.VISIBLE);
                            mContactList.setVisibility(View.VISIBLE);
                            // For example, area code "+86" with "139" typed shows notes 1 and 2.
                            // "+852" shows notes 3 and 4 only while the display number does not
                            // contain "+852". Any other case hides the hint.
                            if (mAreaCode.getText().toString().equals("+86") && text.length() >= 3) {
                                mDialerAreaCode.setVisibility(View.VISIBLE);
                                dialerInfo.setText(getString(R.string.dial_area_code_note1));
                                areaCodeInfo.setText(getString(R.string.dial_area_code_note2));
                            } else if (mAreaCode.getText().toString().equals("+852") && !mCallDisplayNum.getText().toString().contains("+852")) {
                                mDialerAreaCode.setVisibility(View.VISIBLE);
                                dialerInfo.setText(getString(R.string.dial_area_code_note3));
                                areaCodeInfo.setText(getString(R.string.dial_area_code_note4));
                            } else
                                mDialerAreaCode.setVisibility(View.GONE);
                        } else {
                            mSosPhoneView.setVisibility(View.VISIBLE);
                            mDialerAreaCode.setVisibility(View.GONE);
                            mDialerDelete.setVisibility(View.INVISIBLE);
                            mContactList.setVisibility(View.GONE);
                            // With the field empty the idle panels come back, and the domestic tip
                            // is checked again under its own rules.
                            showGuideViewShowedDomestic();
                        }
                        // Runs for both branches. Empty text clears the search state, non-empty
                        // text searches.
                        filertObservable(text);
                    }
                });

        // Emptying the field at start gives the watcher its first event, which sets up the idle
        // layout after the debounce.
        mEditInput.setText("");
        mEditInput.setSelection(0);

        initAreaCode();
    }

    /**
     * Shows the search result when search returns true and the screen is still alive. An empty
     * result gets a single "no results" placeholder row so the list is never blank.
     */
    private void filertObservable(String charSequence) {
        // Observable.just takes a value that is already computed, so search runs on the calling
        // thread right here. The schedulers only affect delivery of the boolean.
        Observable.just(search(charSequence))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {

                    if (result && viewAlive) {
                        if (mListItems.size() <= 0) {
                            ContactsNone contactsNone = new ContactsNone();
                            contactsNone.setName("无相关搜索结果");
                            mListItems.add(contactsNone);
                            setListAdaptor();
                        } else {
                            setListAdaptor();

                        }
                    }
                })
        ;


    }

    /**
     * Returns false for empty input after clearing both the helper's results and mListItems.
     * Otherwise it searches and copies the results, then returns true whether or not anything
     * matched.
     */
    private boolean search(String pattern) {

        if (TextUtils.isEmpty(pattern)) {
            ContactsHelper.getInstance().getSearchContacts().clear();
            mListItems.clear();
            return false;
        } else {
            ContactsHelper.getInstance().searchContacts(pattern);
            parseSearch();
            return true;
        }


    }

    /**
     * Copies the helper's current matches into mListItems so the adapter does not share the
     * helper's list.
     */
    private boolean parseSearch() {


        mListItems.clear();
        List<Contacts> contactsList = ContactsHelper.getInstance().getSearchContacts();

        mListItems.addAll(contactsList);
        return mListItems.size() > 0;
    }

    private void setListAdaptor() {
        // A new adapter is made for each result instead of notifying the old one.
        mAdapter = new ContactsAdapter(mContext, mListItems);
        mContactList.setAdapter(mAdapter);
    }


    /**
     * The message names the current country, for example "+1(USA)". Confirming goes to login or to
     * the minutes page.
     */
    private void showEmptyMinitesDialog() {

        String areaCode = mAreaCode.getText().toString() + "(" + mCountry.getText().toString() + ")";
        dialog = new AlertDialog(this, getString(R.string.title_notice), String.format(getString(R.string.empty_minites_need_to_get), areaCode), getString(R.string.goto_voice_package), getString(R.string.text_cancel));
        dialog.setBtnOkLinstener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialog.dismiss();
                if (!SysApplication.getInstance().isLogin()) {
                    UIHelper.login(mContext);
                    return;
                } else {
                    Intent intent = new Intent(mContext, CardMinutesLeftActivity.class);
                    startActivity(intent);
                }


            }
        });
        dialog.show();

    }


    /**
     * Order matters: views are bound before mContext and the toolbar are used, the banner
     * container is found before initStatusContainerLayout reads it, and country is loaded before
     * initValues and the picker need it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jego_dialer);

        ButterKnife.bind(this);
        mContext = this;
        mUMTimesUtil = new UMTimesUtil(mContext);
        SysApplication.getInstance().addActivity(this);
        setSupportActionBar(mMainToolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);

        mDialProFileInfo = LocalSharedPrefsUtil.getDialProFileInfo(this);
        mWhiteBlacks = LocalSharedPrefsUtil.getWhiteBlackList(this);

        mTopStatusContainerLayout = (LinearLayout) findViewById(R.id.top_status_container);
        initStatusContainerLayout(mTopStatusContainerLayout);
        mDomesticView = findViewById(R.id.domestic_info_view);
        mDomesticViewInfo = (TextView) mDomesticView.findViewById(R.id.domestic_info);
        mDomesticViewClose = (RelativeLayout) mDomesticView.findViewById(R.id.rl_close);
        // Registering here lets refreshCalloutShowNum and showCallConnectView receive events.
        // onDestroy unregisters.
        EventBus.getDefault().register(this);

        UIHelper.info("JegoDialerActivity onCreate dialProFileInfo : " + mDialProFileInfo);
        UIHelper.info("JegoDialerActivity onCreate whiteBlacks : " + mWhiteBlacks);

        UIHelper.info("JegoDialerActivity onCreate dialProFileInfo : " + mDialProFileInfo);
        UIHelper.info("JegoDialerActivity onCreate whiteBlacks : " + mWhiteBlacks);
        // Without a stored dial profile country stays null, and the country picker then only shows
        // the mainland-only toast.
        if (mDialProFileInfo != null) {
            country = mDialProFileInfo.getCountry();
        }
        viewAlive = true;

        initValues();
        // Stops the system keyboard from opening for the number field, so only the on-screen
        // keypad enters digits.
        hideSoftInputMethod(mEditInput);
        // The first-use guide is shown while the flag that its own click handler sets is still
        // false.
        if (!LocalSharedPrefsUtil.isFirstPhoneDialer(mContext)) {
            showGuideView();
        }


    }

    @Override
    protected void onDestroy() {
        // Cleared first, so a search result delivered during teardown is ignored. Then the timer
        // and animator stop, the country is saved, and the listener and EventBus registration are
        // dropped.
        viewAlive = false;
        if (timer != null) {
            timer.cancel();
        }
        mHeaderAnimator.cancel();
        LocalSharedPrefsUtil.setCurrentCountryCode(mContext,mCountryCodeDefault);
        ContactsHelper.getInstance().setListener(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void refreshMinitues(){
        // Looks up minutes for the current country. The answer comes to munitestSuccess or
        // munitestFailed.
        QueryCallTimeWithCoutryCode.queryMunitesByCountryCode(mCountryCodeDefault.getCountry_code(), this);
    }
    @Override
    public void onResume() {
        // Each visit refreshes minutes, the display-number list, the voice-pack list and the
        // display-number state, because these may have changed on other screens.
        UMPagesUtil.onPageStartWithResume(this,"E_DIAL_PLATE",getString(R.string.E_DIAL_PLATE));
        try {
            super.onResume();
            refreshMinitues();
            initCallDisplay();
            QueryCallAssets.queryAnswerningVoicePacket(this);
            QueryCallAccountState.queryCallOutDisplayNumber(mContext);
            mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();


            Log.d(TAG, "onResume()  mEditInput.hasFocus() = " + mEditInput.hasFocus());
            // If the field already has focus, focus will not change again, so the keyboard is
            // hidden directly after 200 ms. Otherwise requestFocus goes through the focus
            // listener, which hides it.
            if (mEditInput.hasFocus()) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        Log.d(TAG, "mEditInput.postDelayed");
                        mInputMethodManager.hideSoftInputFromWindow(mEditInput.getWindowToken(), 0);
                    }
                }, 200);
            } else {
                mEditInput.requestFocus();
            }
        } catch (Exception e) {
            // An exception anywhere in resume is logged and reported to analytics, and the
            // domestic tip is still checked after it.
            Log.e("error:\n" + e.getMessage());

            MobclickAgent.reportError(this, e.getMessage());
        }
        showGuideViewShowedDomestic();

    }

    @Override
    public void onPause() {
        super.onPause();
        UMPagesUtil.onPageEndWithPause(this, "E_DIAL_PLATE", getString(R.string.E_DIAL_PLATE));
    }

    @Override
    protected void onStop() {
        // Stores the app version name in upper case each time the screen stops.
        super.onStop();
        String versionName = UIHelper.getVersionName(mContext).toUpperCase();
        LocalSharedPrefsUtil.setVersionName(mContext, versionName);
    }

    /**
     * 隐藏键盘
     *
     * @param keyBoradEdit
     */

    public void hideSoftInputMethod(EditText keyBoradEdit) {
        // Hides the keyboard for the window and turns off show-on-focus for the given field
        // through reflection on the hidden EditText method, which is named differently by API
        // level.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        int currentVersion = android.os.Build.VERSION.SDK_INT;
        String methodName = null;
        if (currentVersion >= 16) {
            // 4.1
            methodName = "setShowSoftInputOnFocus";
        } else if (currentVersion >= 14) {
            // 4.0
            methodName = "setSoftInputShownOnFocus";
        }
        // Below API 14 there is no method to call, so TYPE_NULL is used instead, which also keeps
        // the keyboard from opening.
        if (methodName == null) {
            keyBoradEdit.setInputType(InputType.TYPE_NULL);
        } else {
            Method setShowSoftInputOnFocus;
            try {
                setShowSoftInputOnFocus = EditText.class.getMethod(methodName, Boolean.TYPE);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(keyBoradEdit, false);
            } catch (NoSuchMethodException e) {
                // If the method is missing at run time, it falls back to TYPE_NULL as on old
                // versions. The other reflection errors are only logged.
                keyBoradEdit.setInputType(InputType.TYPE_NULL);
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(reqCode, resultCode, data);
            Log.d(TAG, " onActivityResult reqCode = " + reqCode + " resultCode = " + resultCode);
            switch (reqCode) {
                case SELECT_COUNTRY:
                    // A cancelled pick leaves the country unchanged. A confirmed one updates the
                    // default, the labels and the minute query.
                    if (resultCode == RESULT_OK) {
                        Bundle extras = data.getExtras();
                        DialProFileCountryInfo selectedCountry = (DialProFileCountryInfo) extras.getSerializable("countrycode");
                        Log.e("tttttt", selectedCountry.toString());
                        mCountryCodeDefault = selectedCountry;
                        mCountry.setText(selectedCountry.getCountry_cname());
                        mAreaCode.setText(selectedCountry.getCountry_code());
                        mCalloutAreaText.setText(String.format(getString(R.string.callout_area_text), mCountryCodeDefault.getCountry_cname()));
                        QueryCallTimeWithCoutryCode.queryMunitesByCountryCode(mCountryCodeDefault.getCountry_code(), this);
                    }
                    break;
                // DEFAULT_SETTINGS_REQ_CODE is EasyPermissions' request code for its app-settings
                // screen. On return, the contact list opens if contacts permission is now held. The
                // case then falls through to default.
                case AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE:
                    // This path runs when returning from the EasyPermissions settings screen,
                    // whatever the user did there.
                    if (PermissionGroupUtil.hasContactsPermissions(mContext)) {
                        Intent contact = new Intent(mContext, ContactsListActivity.class);
                        startActivity(contact);
                    }
                default:
                    break;
            }
        } catch (Exception e) {
            Log.e("error:\n" + e.getMessage());

            MobclickAgent.reportError(this, e.getMessage());
        }
        // Outside the try, so that when returning from settings with phone and audio permissions
        // now held, toCall can run even if the switch threw. For example, granting both contacts
        // and audio there opens the contact list and also places the pending call.
        if (reqCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE && hasPhoneAudioPermission()) {
            toCall();
        }

    }

    /**
     * Only rows whose adapter view type is 3 are dialled, as Contacts items. Other row types are
     * ignored. The number is sent with an empty area code.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        int itemViewType = parent.getAdapter().getItemViewType(position);
        if (itemViewType != -1 && itemViewType == 3) {
            BaseContacts contacts = (Contacts) item;
            if (hasPhoneAudioPermission()) {
                new QueryPhoneDialUtils(this).queryDialProFile(this, contacts.getNumber(), "");
            } else {
                // The number is kept so that onPermissionsGranted can dial it after the request
                // with code 10110.
                contactNum = contacts.getNumber();
                requestAudioPhonePermissions();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Back in the toolbar records analytics and closes. Any error in handling just reports the
        // item as not consumed.
        try {
            switch (item.getItemId()) {
                case android.R.id.home:
                    RecordEventForMob.recordEvent("btn_dialer_back", mNetUtil, mContext);
                    finish();
                    return true;
                default:
                    return super.onOptionsItemSelected(item);
            }
        } catch (Throwable t) {
            return false;
        }
    }

    private static final int ContactsPermissionsCode = 10003;

    private String permissionCode;

    /**
     * Picks the rationale text for the request code, but shows the app-settings dialog only when
     * some permission was permanently denied. For a plain denial nothing is shown.
     */
    private void showRationaleAfterDenied(int requestCode, @NonNull List<String> perms) {
        String rationale = null;
        if (requestCode == PhoneCallAudioPermissionsCode
                || requestCode == PhoneCallAudioPermissionsCode1) {
            rationale = getString(R.string.not_have_phone_audio_permission);
            permissionCode = "PHONEAUDIO";
        } else if (requestCode == ContactsPermissionsCode) {
            rationale = getString(R.string.not_have_contacts_permission);
        }

        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).setRationale(rationale).build().show();
        }
    }

    private static final int PhoneCallAudioPermissionsCode = 10010;

    private static final int PhoneCallAudioPermissionsCode1 = 10110;


    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == PhoneCallAudioPermissionsCode) {
            // EasyPermissions may report a partial grant, so the whole group is checked again
            // before dialling.
            if (hasPhoneAudioPermission()) {
                toCall();
            } else {
                showRationaleAfterDenied(requestCode, perms);
            }
        } else if (requestCode == PhoneCallAudioPermissionsCode1) {
            // The contact's number saved in onItemClick is dialled without a second permission
            // check.
            QueryPhoneDialUtils queryPhoneDialUtils = new QueryPhoneDialUtils(this);
            queryPhoneDialUtils.queryDialProFile(this, contactNum, "");
        } else if (ContactsPermissionsCode == requestCode) {
            Intent contact = new Intent(mContext, ContactsListActivity.class);
            startActivity(contact);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        showRationaleAfterDenied(requestCode, perms);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result to EasyPermissions is what calls onPermissionsGranted and
        // onPermissionsDenied above.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void munitestSuccess( String minutes) {
        // Minute results for the country in mCountryCodeDefault land here and update both the
        // label and currentMinites.
        initRemainingTime(minutes);
    }

    @Override
    public void getLeftListSuccess(List<CallTimeVoiceBaseInfo> resObject) {
        UIHelper.info("JegoDialerActivity   getLeftListSuccess CallTimeVoiceBaseInfo "   );

        // The list passed in is not used. initCallDisplay reads the stored list again.
        initCallDisplay();
    }


    @Override
    public void getLeftListFail() {

    }

    @Override
    public void getLeftTime(String leftTime, String allTime) {

    }

    @Override
    public void munitestFailed() {
        // A failed query counts as zero minutes, which blocks calls until a later query succeeds.
        initRemainingTime("0");
    }


    /**
     * A static class holding the activity through a WeakReference, so the handler does not keep a
     * finished activity alive.
     */
    static class MyHandler extends Handler {
        WeakReference<JegoDialerActivity> mActivity;

        MyHandler(JegoDialerActivity activity) {
            mActivity = new WeakReference<JegoDialerActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            try {


                // Message 0 carries the new text in obj and the cursor position in arg1. Both are
                // applied together so the cursor stays where the deleted character was.
                JegoDialerActivity theActivity = mActivity.get();
                switch (msg.what) {
                    case 0:
                        theActivity.mEditInput.setText(msg.obj.toString());
                        theActivity.mEditInput.setSelection(msg.arg1);
                        Log.e("进入主线程", msg.obj.toString());
                        break;
                }

            }catch (Exception e){
                // Errors, including a collected activity, are logged and reported instead of
                // crashing.
                Log.e("error:\n" + e.getMessage());

                MobclickAgent.reportError(mActivity.get(), e.getMessage());
            }
        }
    }

    /**
     * Inserts the digit at the cursor and moves the cursor past it. For example, "1234" with the
     * cursor at 2 and digit '9' becomes "12934" with the cursor at 3.
     */
    private void addNewText(final char digit) {
        String oldStr = mEditInput.getText().toString();//获取编辑框的文本

        int index;
        if (oldStr.length() < MAX_INPUT) {
            index = mEditInput.getSelectionStart();//获取输入光标的位置
            String before = oldStr.substring(0, index); //获取光标前面的字符串
            String end = oldStr.substring(index, oldStr.length()); //获取光标后面的字符串
            StringBuffer newStr = new StringBuffer(before).append(digit).append(end);
            mEditInput.setText(newStr);
            mEditInput.setSelection(index + 1);
        }
    }

    /**
     * Deletes the character before the cursor. For example, "12345" with the cursor at 3 becomes
     * "12" + "45" = "1245" with the cursor at 2.
     */
    private void removeText() {
        String oldStr;
        String newStr;
        String before;
        String end;

        int index = mEditInput.getSelectionStart();
        if (index != 0) {
            oldStr = mEditInput.getText().toString();
            before = oldStr.substring(0, index); //获取光标前面的字符串
            end = oldStr.substring(index, oldStr.length()); //获取光标后面的字符串
            newStr = new StringBuffer(before).substring(0, before.length() - 1) + end;
            mEditInput.setText(newStr);
            mEditInput.setSelection(index - 1);
        } else {
            // With the cursor at the start, the whole input is cleared instead of a single
            // character.
            mEditInput.setText("");
            mEditInput.setSelection(0);
        }
    }

    //定时器，用于控制每隔一段时间删除一个字符
    private class RemoveTextTask extends TimerTask {
        /**
         * Runs on the Timer thread every 50 ms. Posting to handler moves the read and the edit
         * onto the main thread, where the EditText may be touched.
         */
        @Override
        public void run() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Log.e("进入子线程", "");
                    // The timer stops itself once the text is empty. Otherwise it runs until the
                    // finger lifts.
                    if (mEditInput.getText().toString().equals("")) {
                        Log.e("为空停止定时器", "");
                        timer.cancel();
                        return;
                    }
                    int index = mEditInput.getSelectionStart();
                    String oldStr;
                    String newStr;
                    String before;
                    String end;
                    // With the cursor at the start and text still present, the tick deletes
                    // nothing and the timer keeps running until the finger is lifted.
                    if (index != 0) {
                        oldStr = mEditInput.getText().toString();
                        before = oldStr.substring(0, index); //获取光标前面的字符串
                        end = oldStr.substring(index, oldStr.length()); //获取光标后面的字符串
                        newStr = new StringBuffer(before).substring(0, before.length() - 1) + end;
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = newStr;
                        // The new cursor position is clamped at 0. For example, the cursor at 1 in
                        // "58" gives text "8" with the cursor at 0.
                        msg.arg1 = index - 1 > 0 ? index - 1 : 0;
                        // Called directly rather than sent, because this code is already running
                        // on the main thread through the post above.
                        handler.handleMessage(msg);
                    }
                }
            });
        }

    }



    /**
     * Returns true only when the whole number matches the prefix pattern. Any exception while
     * matching gives false.
     */
    private boolean isMobileNumber(String number) {
        boolean flag = false;
        try {
            Pattern p = Pattern.compile("(^1[3|8]\\d*)|(^1$)|(^14$)|(^14[5|7]\\d*)|(^15$)|(^15[^4]\\d*)|(^17$)|(^17[6|7|8]\\d*)|(^170$)|(^170[059]\\d*)");
            Matcher m = p.matcher(number);
            flag = m.matches();
        } catch (Exception e) {
            flag = false;
        }
        return flag;
    }


    /**
     * Handles a pick from the display-number dialog. The offshore prompt opens the international
     * page after a login check. Picking the number already shown does nothing. Any other pick asks
     * the server to switch.
     */
    @Override
    public void clickItemListen(Dialog dialog, String callNum) {
        dialog.dismiss();
        if (TextUtils.isEmpty(callNum))
            return;
            if(getString(R.string.get_offshore_num).equals(callNum)){
                AliDatasTatisticsUtil.sendClickEvent("打电话", AliDatasTatisticsUtil.doType,
                        "打电话切换显示号码获取境外当地号点击",AliDatasTatisticsUtil.buildColumnJson("切换显示号码"));
                if(SysApplication.getInstance().getCurrentUser() == null){
                    UIHelper.login(this);
                    return;
                }

                OpenRnActivity.OpenRn(this,"international");
                return;
            }

        // The labels end in a "(…)" suffix, so the choice is compared by containment with the
        // shown number. For example, "12345(HK)" contains "12345".
        if (callNum.contains(mCallDisplayNum.getText().toString())) {
            return;
        }

        mWaitingDialog = new WaitingDialog(this, "正在切换", "");
        mWaitingDialog.setWindow(mWaitingDialog);
        mWaitingDialog.show();
        String mobileNumber = "";
        String state = "";
        String countrycode = "";
        // The local entry sends state "2" with the app's country code. A stored number sends state
        // "3" with the region found by phoneRegionCode.
        if (callNum.contains("本机")) {
            AliDatasTatisticsUtil.sendClickEvent("打电话", AliDatasTatisticsUtil.doType,
                    "打电话切换显示号码选择本机号码点击",AliDatasTatisticsUtil.buildColumnJson("切换显示号码"));
            countrycode = SysApplication.getInstance().getmCountryCode();
            state = "2";
        } else {
            countrycode = phoneRegionCode(callNum);
            state = "3";
        }
        // A final copy of state for the callback, which stores it as jegom_status.
        String finalState = state;
        CallLogic.setJegoMStatus(mContext, new JegoMStateReq(), state, mobileNumber, countrycode, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network error only closes the waiting dialog, so the shown number stays as it
                // was.
                if (mWaitingDialog.isShowing()) {
                    mWaitingDialog.dismiss();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                UIHelper.info("setJegoMStatus response : " + response);
                if (mWaitingDialog.isShowing()) {
                    mWaitingDialog.dismiss();
                }

                try {
                    // A response without a body object changes nothing. A JSON parse error is also
                    // ignored.
                    if (!TextUtils.isEmpty(response)) {
                        JSONObject responseJson = new JSONObject(response);
                        JSONObject bodyJson = responseJson.optJSONObject("body");
                        if (bodyJson != null) {
                            ShowPhoneInfo showPhoneInfo = new ShowPhoneInfo();
                            showPhoneInfo.attribution = bodyJson.optString("attribution");
                            showPhoneInfo.jegom_phone = bodyJson.optString("jegom_phone");
                            showPhoneInfo.jegom_status = finalState;
                            showPhoneInfo.region_code = bodyJson.optString("region_code");
                            LocalSharedPrefsUtil.setShowPhoneInfo(mContext, showPhoneInfo);
                            mCallDisplayNum.setText(showPhoneInfo.jegom_phone);
                            // The registration timer is restarted after a successful switch so
                            // that registration runs again with the new number.
                            CyvabexManager.getInstance().registerTimer.stopTimer();
                            CyvabexManager.getInstance().registerTimer.startRegisterJC();
                            UserCallAssetsEntity userCallAssetsEntity = new UserCallAssetsEntity(JegoDialerActivity.this, bodyJson.toString(),
                                    UserCallAssetsEntity.ParseCalloutDisplayNumber);
                        }
                    }
                } catch (JSONException e) {
                }
            }
        });
    }

    /**
     * Builds the same "phone(country)" label as initCallDisplay for each stored entry and returns
     * the region of the last match. It returns "" when the list is missing or nothing matches.
     * Unlike initCallDisplay, it does not filter on status.
     */
    private String phoneRegionCode(String phone) {
        String countryCode ="";
        if(mCallTimeVoiceBaseInfos == null || mCallTimeVoiceBaseInfos.size() < 1){
            return countryCode;
        }
        for ( int i = 0; i< mCallTimeVoiceBaseInfos.size();i ++) {
            CallTimeVoiceBaseInfo callTimeVoiceBaseInfo = mCallTimeVoiceBaseInfos.get(i);
            String showPhone =  callTimeVoiceBaseInfo.getPhone() + "(" + callTimeVoiceBaseInfo.getCountry_name()+")";
            if (phone.equals(showPhone)) {
                countryCode = callTimeVoiceBaseInfo.getPhone_region();
            }
        }
        return countryCode;
    }

    @OnClick({R.id.length_of_remaining_calls_time_root, R.id.call_display_number_root, R.id.dialer_contact, R.id.sos_phone_view})
    public void onViewClicked(View view) {
        // Four views share this handler, so it switches on the clicked view's id.
        switch (view.getId()) {
            case R.id.call_display_number_root://选择显示号码
                AliDatasTatisticsUtil.sendClickEvent("打电话", AliDatasTatisticsUtil.doType,
                        "打电话其他切换显示号码点击",AliDatasTatisticsUtil.buildColumnJson("其他"));
                 // The dialog lists mCallDispaly and reports the chosen label to clickItemListen.
                 ListItemDialog dialog = new ListItemDialog(this,mCallDispaly,this);
                 dialog.show();
                break;
            case R.id.dialer_contact:   //跳转到通讯录
                AliDatasTatisticsUtil.sendClickEvent("打电话", AliDatasTatisticsUtil.doType,
                        "打电话其他手机通讯录点击",AliDatasTatisticsUtil.buildColumnJson("其他"));
                // The contact list needs both a logged-in user and the contacts permission.
                // Without the permission it asks with code 10003 and opens the list when that is
                // granted.
                if (SysApplication.getInstance().getCurrentUser() == null) {
                    UIHelper.login(mContext);
                } else {
                    if(PermissionGroupUtil.hasContactsPermissions(mContext)){
                        Intent contact = new Intent(mContext, ContactsListActivity.class);
                        startActivity(contact);
                    }else {
                        requestContactsPermissions();
                    }
                }

                break;
            case R.id.sos_phone_view://12308
                AliDatasTatisticsUtil.sendClickEvent("打电话", AliDatasTatisticsUtil.doType,
                        "打电话其他12308点击",AliDatasTatisticsUtil.buildColumnJson("其他"));
                // The emergency page needs a current user. Without one the click only goes to
                // login.
                if(SysApplication.getInstance().getCurrentUser() == null){
                    UIHelper.login(this);
                    return;
                }
                Intent emergencyIntent = new Intent(this, EmergencyContactsActivity.class);
                startActivity(emergencyIntent);
                break;
            case R.id.length_of_remaining_calls_time_root://获取时长


                AliDatasTatisticsUtil.sendClickEvent("打电话", AliDatasTatisticsUtil.doType,
                        "打电话其他获取时长点击",AliDatasTatisticsUtil.buildColumnJson("其他"));
                if (!SysApplication.getInstance().isLogin()) {
                    UIHelper.login(mContext);
                    return;
                } else {
                    Intent intent = new Intent(mContext, CardMinutesLeftActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Any CallTimeVoiceBaseInfo event rebuilds the display-number list from stored data. The
     * event's own contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCalloutShowNum(CallTimeVoiceBaseInfo callTimeVoiceBaseInfo) {

        UIHelper.info("JegoDialerActivity   refreshCalloutShowNum CallTimeVoiceBaseInfo "   );
        initCallDisplay();
    }

    // 显示通话连接状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showCallConnectView(CallConnectEntity callConnectEntity) {
        // Receives every posted connection state and is also called once from
        // initStatusContainerLayout. Without a current user the banner is always hidden.
        UIHelper.info("showCallConnectView  " + callConnectEntity.connectState);

        if (SysApplication.getInstance().getCurrentUser() == null) {
            mTopStatusContainerLayout.setVisibility(View.GONE);
            return;
        }
        // Not-initialised, idle and logging-out show the failed state with a reconnect link.
        // Logging in shows the spinner. Logged in shows a green dot and then hides. States not
        // listed leave the banner as it is.
        switch (callConnectEntity.connectState) {
            case JCClient.STATE_NOT_INIT:
            case JCClient.STATE_IDLE:
            case JCClient.STATE_LOGOUTING:
                mCallConnectDot.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.circle_red_bg));
                mCallConnetState.setText(getString(R.string.call_connect_failed));
                mCallConnectLoading.setVisibility(View.GONE);
                mHeaderAnimator.cancel();
                mCallConnectDot.setVisibility(View.VISIBLE);
                mCallReconnectView.setVisibility(View.VISIBLE);
                mTopStatusContainerLayout.setVisibility(View.VISIBLE);
                break;

            case JCClient.STATE_LOGINING:
                mCallConnectDot.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.circle_red_bg));
                mCallConnetState.setText(getString(R.string.rcs_connecting));
                mCallConnectDot.setVisibility(View.GONE);
                mCallConnectLoading.setVisibility(View.VISIBLE);
                mHeaderAnimator.start();
                mCallReconnectView.setVisibility(View.GONE);
                mTopStatusContainerLayout.setVisibility(View.VISIBLE);
                break;
            case JCClient.STATE_LOGINED:
                mCallConnectDot.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.circle_greed_bg));
                mCallConnetState.setText(getString(R.string.rcs_connected));
                mCallReconnectView.setVisibility(View.GONE);
                mCallConnectLoading.setVisibility(View.GONE);
                mHeaderAnimator.cancel();
                mCallConnectDot.setVisibility(View.VISIBLE);
                mTopStatusContainerLayout.setVisibility(View.VISIBLE);
                // Hides the banner one second later through connectRunnable, so "connected" is
                // visible briefly.
                timeHandle.postDelayed(connectRunnable, 1000);
                break;

        }

        // The listener is set again on every event. Tapping starts a new login and shows the
        // connecting state at once, without waiting for the next state event.
        mCallReconnectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SysApplication.getInstance().loginToRCSPlatform();
                mCallConnectDot.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.circle_red_bg));
                mCallConnetState.setText(getString(R.string.rcs_connecting));
                mCallReconnectView.setVisibility(View.GONE);
                mCallConnectLoading.setVisibility(View.VISIBLE);
                mHeaderAnimator.start();
                mCallConnectDot.setVisibility(View.GONE);
                mTopStatusContainerLayout.setVisibility(View.VISIBLE);
            }
        });

    }


}
