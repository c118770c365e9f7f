/*
 * Shows a list of actions for one phone number passed in the intent: a free in-app call, a normal
 * call through the system dialer, copying the number, or adding it as a contact. onCreate
 * normalises the number, builds the action list and registers for EventBus. A tap on the free-call
 * row starts a chain of asynchronous steps: opening the VoIP account and polling its status,
 * logging in to the RCS platform with retries through a local broadcast receiver, or requesting a
 * free account. These steps share the flags isNeedCall, isLoginRcs, JCRegisterSuccess and
 * isApplyFreeAccount. Whichever callback finds the account ready while isNeedCall is still true
 * places the call and clears the flag. onDestroy removes pending retries, closes the dialogs and
 * unregisters the listeners.
 */
package com.ellevan.jegotrip2.call.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.callmodular.entity.UserCallAssetsEntity;
import com.ellevan.jegotrip.callmodular.functionUtil.freeAcountUtil.FreeCallAccountUtil;
import com.ellevan.jegotrip.callmodular.functionUtil.jegoBossUser.QueryForbidNumUtil;
import com.ellevan.jegotrip.callmodular.cyvabex.CyvabexManager;
import com.ellevan.jegotrip.callmodular.cyvabex.event.FreeAccountEvent;
import com.ellevan.jegotrip.dialog.UpdateCheckDialog;
import com.ellevan.jegotrip.entity.LoginSuccessEvent;
import com.ellevan.jegotrip.ui.BaseActionBarActivity;
import com.ellevan.jegotrip.ui.BottomTabsActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.ellevan.jegotrip.util.PermissionGroupUtil;
import com.ellevan.jegotrip.util.PhoneNumUtils;
import com.ellevan.jegotrip.util.QueryPhoneDialUtils;
import com.ellevan.jegotrip.util.ToastUtil;
import com.ellevan.jegotrip.util.VolleyUtils;
import com.ellevan.jegotrip2.call.CallStatus;
import com.ellevan.jegotrip2.call.CallUtils;
import com.ellevan.jegotrip2.call.logic.CallLogic;
import com.ellevan.jegotrip2.call.model.CallUserInfo;
import com.ellevan.jegotrip2.call.model.VoipStatus;
import com.zhy.http.okhttp.callback.StringCallback;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class PhoneCalledActivity extends BaseActionBarActivity implements FreeCallAccountUtil.FreeCallAccount, UpdateCheckDialog.UpdateCheckListener, VolleyUtils.VolleyListener {

    private String TAG = "PhoneCalledActivity";
    /**
     * The four bound views are filled by the generated view binder during ButterKnife.bind in
     * onCreate and are null before that.
     */
    @Bind(R.id.cancelButton)
    Button cancelButton;
    @Bind(R.id.popup_line_1)
    View popupLine1;
    @Bind(R.id.phone_recyclerview)
    RecyclerView phoneRecyclerview;
    @Bind(R.id.pop_layout)
    RelativeLayout popLayout;
    private int index = 0;
    /**
     * Guards register() so the login-status receiver is added to LocalBroadcastManager at most
     * once; onDestroy sets it back to false.
     */
    boolean isRegister = false;
    /**
     * Counts RCS login retries posted by the status receiver. runnable increments it, and a
     * free-call tap or a connected status resets it to 0.
     */
    int loginTimes = 0;
    /**
     * True after the last login-status broadcast reported LOGIN_STATUS_CONNECTED, and false after
     * any other status.
     */
    boolean isLoginRcs = false;
    /**
     * Holds the last registerState from a FreeAccountEvent; a free-account call is dialled only
     * while this is true.
     */
    boolean JCRegisterSuccess = false;
    /**
     * Set when the user asks for a free call and cleared once a dial query is sent, so a later
     * login or registration callback does not dial again.
     */
    boolean isNeedCall = false;
    private List<String> functionList;
    private boolean isPhoneNum;
    private String dialNum;
    private String[] function;
    private PhoneCalledAdpter phoneCalledAdpter;
    private Activity mContext;
    /**
     * Title of the last tapped row; toCall dials only when it equals the usual-call label.
     */
    String clickItem = "";
    /**
     * Free-account credentials, empty until getFreeCallAccout fills them. Whether the password is
     * empty decides which login the retries and the free-call tap use.
     */
    CallUserInfo userInfo = new CallUserInfo();
    Handler handlerPostDelayed = new Handler();
    /**
     * Posted 3000 ms after each failed login status. It retries with the free account when
     * userInfo has a password, otherwise with the app-wide RCS login, and counts the attempt.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            UIHelper.info(TAG + "  重复登陆 runnable" + userInfo);
            if (userInfo == null || TextUtils.isEmpty(userInfo.getPassword())) {
                SysApplication.getInstance().loginToRCSPlatform();
            } else {
                CyvabexManager.getInstance().loginUnLoginApp(userInfo);
            }
            loginTimes++;
        }
    };
    private QueryPhoneDialUtils mQueryPhoneDialUtils;
    private boolean isApplyFreeAccount = false;
    private OpeningPhoneDialog openingPhoneDialog;
    /**
     * Shown when the login retries run out or the free-account registration fails. Its confirm
     * button falls back to a normal call through sureOrder; its cancel button only closes it.
     */
    UpdateCheckDialog updateCheckDialog2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_called_dialog);
        // Must follow setContentView so the ids the binder looks up exist in the window's layout.
        ButterKnife.bind(this);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.gravity = Gravity.BOTTOM;
        CyvabexManager.getInstance().start();
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Intent intent = getIntent();
        mContext = this;
        mQueryPhoneDialUtils = new QueryPhoneDialUtils(this);
        isPhoneNum = intent.getBooleanExtra("isPhoneNumber", false);
        String phoneNum = intent.getStringExtra("phone");
        // dialNum is the normalised number that every action uses: dialing, copying and the
        // contact insert.
        dialNum = PhoneNumUtils.normalizePhoneNumber(phoneNum);
        UIHelper.info(TAG + "  onCreate  isPhoneNumber = " + isPhoneNum + "  dialNum = " + dialNum);
        openingPhoneDialog = new OpeningPhoneDialog(mContext);
        // Matched by the unregister in onDestroy; until then RegisterEvent and initDataAfterLogin
        // receive events on the main thread.
        EventBus.getDefault().register(this);
        updateCheckDialog2 = new UpdateCheckDialog(mContext, this, mContext.getString(R.string.phone_call_by_badnet), mContext.getString(R.string.phone_call_sure), mContext.getString(R.string.phone_call_cancel), true);
        functionList = new ArrayList<>();
        // Numbers that QueryForbidNumUtil reports as forbidden get the phone_function_no_free
        // array instead of phone_function.
        initView(QueryForbidNumUtil.isForbidNum(dialNum));

    }

    /**
     * Builds functionList. When the number was not marked as a phone number, a hint row goes
     * first, followed by every entry of the chosen string array. The adapter reads this list
     * together with isPhoneNum to lay out the rows.
     */
    private void initView(boolean isForbidNum) {
        if (!isPhoneNum) {
            functionList.add(String.format(mContext.getString(R.string.is_maybe_phone_num), dialNum));
        }
        if (!isForbidNum) {
            function = mContext.getResources().getStringArray(R.array.phone_function);
        } else {
            function = mContext.getResources().getStringArray(R.array.phone_function_no_free);
        }
        for (int i = 0; function != null && i < function.length; i++) {
            functionList.add(function[i]);
        }
        phoneRecyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        phoneCalledAdpter = new PhoneCalledAdpter();
        phoneRecyclerview.setAdapter(phoneCalledAdpter);
    }

    /**
     * Renders functionList and attaches the click handling. A row's action is chosen by comparing
     * its displayed title with string resources, not by its position.
     */
    class PhoneCalledAdpter extends RecyclerView.Adapter {

        class ViewHold extends RecyclerView.ViewHolder {
            private TextView title;
            private TextView subTitle;
            private LinearLayout llRoot;

            public ViewHold(View itemView) {
                super(itemView);
                llRoot = (LinearLayout) itemView.findViewById(R.id.ll_root);
                title = (TextView) itemView.findViewById(R.id.tv_function_title);
                subTitle = (TextView) itemView.findViewById(R.id.tv_subtitle);
            }
        }

        @Override
        public ViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.phone_called_item, parent, false);
            return new ViewHold(view);
        }

        @Override
        public int getItemCount() {
            return functionList == null ? 0 : functionList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holderItem, int position) {
            ViewHold holder = (ViewHold) holderItem;
            // Row 0 is the small grey hint only when isPhoneNum is false, matching the extra entry
            // that initView put first; every other row is an action row.
            if (!isPhoneNum) {
                if (position == 0) {
                    holder.title.setText(String.format(mContext.getString(R.string.is_maybe_phone_num), dialNum));
                    holder.title.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                    holder.title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                    holder.subTitle.setVisibility(View.GONE);
                } else {
                    addChildView(holder, position);
                }
            } else {
                addChildView(holder, position);
            }
        }

        /**
         * An entry containing a comma is split into title and subtitle: "A,B" shows title A and
         * subtitle B, and any parts after the second are not shown. The subtitle gets color_d63c83
         * when it equals costed_by_free. An entry without a comma is shown grey when it contains
         * cannot_called_by_free.
         */
        private void addChildView(ViewHold holder, int position) {
            String item = functionList.get(position);
            // Colour and size are set on every bind because a recycled holder may still carry the
            // hint row's grey 10dip style.
            holder.title.setTextColor(ContextCompat.getColor(mContext, R.color.my_title));
            holder.title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            if (item.contains(",")) {
                String[] split = item.split(",");
                holder.title.setText(split[0]);
                holder.subTitle.setVisibility(View.VISIBLE);
                holder.subTitle.setText(split[1]);
                if (split[1].equals(mContext.getString(R.string.costed_by_free))) {
                    holder.subTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_d63c83));
                } else {
                    holder.subTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_login_district_number));
                }
            } else {
                if (item.contains(mContext.getString(R.string.cannot_called_by_free))) {
                    holder.title.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                } else {
                    holder.title.setTextColor(ContextCompat.getColor(mContext, R.color.color_login_district_number));
                }
                holder.title.setText(item);
                holder.subTitle.setVisibility(View.GONE);
            }
            // The handler matches on the title text, so for a comma entry only the part before the
            // comma has to equal the action label.
            holder.llRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickItem = holder.title.getText().toString();
                    if (mContext.getString(R.string.called_by_free).equals(holder.title.getText().toString())) {
                        if (!hasPhoneAudioPermission()) {
                            requestPhoneAudioPermissions();
                            return;
                        }
                        // Marks a pending call that whichever later callback finds the account
                        // ready will place.
                        isNeedCall = true;
                        if (SysApplication.getInstance().getLoginUser() != null) {
                            VoipStatus voipStatus = LocalSharedPrefsUtil.getVoipStatus(mContext);
                            // A cached status "0" with a SIP password means the account is already
                            // open, so the dial query goes out at once. Otherwise the account is
                            // opened on the server and then polled through openPhoneFunction.
                            if (voipStatus != null && "0".equals(voipStatus.status) && !TextUtils.isEmpty(voipStatus.sip_password)) {
                                isApplyFreeAccount = false;
                                if (hasPhoneAudioPermission()) {
                                    mQueryPhoneDialUtils.queryDialProFile(mContext, dialNum, "");
                                    isNeedCall = false;
                                } else {
                                    requestPhoneAudioPermissions();
                                }
                            } else {
                                register();
                                if (!openingPhoneDialog.isShowing()) {
                                    openingPhoneDialog.show();
                                    openingPhoneDialog.setWindow(openingPhoneDialog);
                                }
                                openPhoneFunction();
                            }
                        } else {
                            // Without a logged-in user, only numbers accepted by isFreeLoginNumber
                            // may use a free account; for any other number the login screen opens.
                            boolean canCall = mQueryPhoneDialUtils.isFreeLoginNumber(dialNum);
                            if (!canCall) {
                                UIHelper.login(mContext);
                                return;
                            }
                            register();
                            // A fresh attempt: the retry count restarts and later callbacks take
                            // the free-account path.
                            loginTimes = 0;
                            isApplyFreeAccount = true;
                            showProgress();
                            // With free credentials already held, it dials at once if RCS is
                            // logged in and registration succeeded, starts registration if RCS is
                            // only logged in, and otherwise logs in again. Without credentials, a
                            // free account is requested and getFreeCallAccout continues.
                            if (userInfo != null && !TextUtils.isEmpty(userInfo.getPassword())) {
                                if (isLoginRcs) {
                                    if (JCRegisterSuccess) {
                                        dismissProgress();
                                        mQueryPhoneDialUtils.queryDialFreeAccount(mContext, dialNum);
                                        isNeedCall = false;
                                    } else {
                                        CyvabexManager.getInstance().registerTimer.startRegisterJC();
                                    }
                                } else {
                                    CyvabexManager.getInstance().loginUnLoginApp(userInfo);
                                }
                            } else {
                                FreeCallAccountUtil.requestFreeAccount(dialNum, PhoneCalledActivity.this);
                            }
                        }
                    } else if (mContext.getString(R.string.called_by_usual).equals(holder.title.getText().toString())) {
                        // toCall checks clickItem, which was set to this row's title at the top of
                        // the handler.
                        if (hasPhoneAudioPermission()) {
                            toCall();
                        } else {
                            requestPhoneAudioPermissions();
                        }
                    } else if (mContext.getString(R.string.copy_num).equals(holder.title.getText().toString())) {
                        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setPrimaryClip(ClipData.newPlainText(null, dialNum));
                        ToastUtil.showToast(mContext, "复制成功 " + dialNum);
                    } else if (mContext.getString(R.string.add_to_contact).equals(holder.title.getText().toString())) {
                        // Opens the system contact editor with the number filled into the phone
                        // field.
                        Intent insertIntent = new Intent(Intent.ACTION_INSERT, Uri.withAppendedPath(Uri.parse("content://com.android.contacts"), "contacts"));
                        insertIntent.setType("vnd.android.cursor.dir/person");
                        insertIntent.setType("vnd.android.cursor.dir/contact");
                        insertIntent.setType("vnd.android.cursor.dir/raw_contact");
                        insertIntent.putExtra(ContactsContract.Intents.Insert.PHONE, dialNum);
                        mContext.startActivity(insertIntent);
                    }
                }
            });
        }
    }

    /**
     * VolleyListener success: queries the VoIP status again. On error, the shared counter
     * CallUtils.rcs_login_time is incremented and the RCS login is retried while the new count is
     * below 6. Starting from 0, counts 1 to 5 retry and count 6 stops.
     */
    @Override
    public void onSuccess(Object result) {
        CallLogic.queryOpenVoipStatus(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                CallUtils.rcs_login_time++;
                if (CallUtils.rcs_login_time < 6) {
                    SysApplication.getInstance().loginToRCSPlatform();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                CallUtils.rcs_login_time++;
                if (!TextUtils.isEmpty(response)) {
                    JSONObject obj = null;
                    try {
                        obj = new JSONObject(response);
                        // Only a code "0" reply with a body is used. The status is cached, and an
                        // open account with a SIP password starts the RCS login.
                        if ("0".equals(obj.optString("code"))) {
                            JSONObject body = obj.optJSONObject("body");
                            if (body != null) {
                                VoipStatus voipStatus = new VoipStatus();
                                voipStatus.sip_password = body.optString("sip_password");
                                voipStatus.status = body.optString("status");
                                if ("0".equals(voipStatus.status) && !TextUtils.isEmpty(voipStatus.sip_password)) {
                                    SysApplication.getInstance().loginToRCSPlatform();
                                }
                                LocalSharedPrefsUtil.setVoipStatus(mContext, voipStatus);
                                new UserCallAssetsEntity(mContext, body.toString(), 2222);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onFailed(Object erro) {

    }

    /**
     * Asks the server to open the phone function and checks any reply with getVoipStatusByDialog;
     * a request error ends the attempt through showOpenFailed. openRunnable calls this again for
     * reopen retries.
     */
    public void openPhoneFunction() {
        CallLogic.openPhoneFunctionToJegoBoss(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                UIHelper.info(TAG + "  openPhoneFunction e" + e);
                showOpenFailed();
            }

            @Override
            public void onResponse(String response, int id) {
                //判断是否已经开通成功
                getVoipStatusByDialog();
            }
        });
    }

    /**
     * Callback of FreeCallAccountUtil.requestFreeAccount. It copies the returned credentials into
     * userInfo (a null result leaves userInfo as it was) and logs in with them; the login-status
     * receiver then continues the call.
     */
    @Override
    public void getFreeCallAccout(CallUserInfo callUserInfo) {
        UIHelper.info(TAG + " getFreeCallAccout callUserInfo= " + callUserInfo);
        if (callUserInfo != null) {
            userInfo.setCountryCode(callUserInfo.getCountryCode());
            userInfo.setUsername(callUserInfo.getUsername());
            userInfo.setPassword(callUserInfo.getPassword());
            userInfo.setUuId(callUserInfo.getUuId());
        }
        CyvabexManager.getInstance().loginUnLoginApp(userInfo);
        UIHelper.info(TAG + " getFreeCallAccout userInfo= " + userInfo);
    }


    /**
     * Delay in ms before the next status poll or reopen request. It grows by 5000 before each post
     * and goes back to 5000 when an attempt ends.
     */
    private int timeDelate = 5000;
    /**
     * Number of polls or reopen requests posted in the current attempt, capped at 5.
     */
    private int times = 0;
    private Handler timeHandle = new Handler();

    /**
     * Posted on timeHandle while the account is still opening; openRunnable does the same for
     * reopen requests, and onDestroy removes both.
     */
    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            getVoipStatusByDialog();
            UIHelper.info(TAG + " 开户状态查询 timeDelate = " + timeDelate);
        }
    };

    private Runnable openRunnable = new Runnable() {
        @Override
        public void run() {
            openPhoneFunction();
        }
    };

    /**
     * Ends an opening attempt: the counters start again, the opening dialog closes and the user is
     * told.
     */
    private void showOpenFailed() {
        dismissProgress();
        times = 0;
        timeDelate = 5000;
        if (openingPhoneDialog.isShowing()) {
            openingPhoneDialog.dismiss();
        }
        ToastUtil.showToast(mContext, "电话初始化失败，请稍后再试");
    }

    /**
     * Queries the VoIP account status. "0" means opened: refresh profile and call info and log in
     * to RCS. "1" means failed. "2" means still opening: keep the dialog up and query again later.
     * "3" or "-1" means request opening again. After five tries, or when the query fails or its
     * reply has no code "0" body, the opening ends with a message. An empty reply or any other
     * status is ignored.
     */
    private void getVoipStatusByDialog() {
        CallLogic.queryOpenVoipStatus(new com.zhy.http.okhttp.callback.StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                UIHelper.info(TAG + " getVoipStatusByDialog() Exception= " + e);
                showOpenFailed();
            }

            @Override
            public void onResponse(String response, int id) {
                UIHelper.info(TAG + " getVoipStatusByDialog()  response= " + response);
                if (TextUtils.isEmpty(response)) {
                    return;
                }

                try {
                    JSONObject obj = null;
                    obj = new JSONObject(response);
                    if ("0".equals(obj.optString("code"))) {
                        JSONObject body = obj.optJSONObject("body");
                        if (body != null) {
                            VoipStatus voipStatus = new VoipStatus();
                            voipStatus.sip_password = body.optString("sip_password");
                            voipStatus.status = body.optString("status");
                            // The status is cached before branching, so a later free-call tap
                            // reads it from LocalSharedPrefsUtil.
                            LocalSharedPrefsUtil.setVoipStatus(mContext, voipStatus);
                            new UserCallAssetsEntity(mContext, body.toString(), 2222);
                            if ("0".equals(voipStatus.status)) {
                                // An opened account resets the polling counters.
                                times = 0;
                                timeDelate = 5000;
                                BottomTabsActivity.queryProfile(mContext);
                                BottomTabsActivity.getShowCallPhoneInfo(mContext);
                                dismissProgress();
                                if (!TextUtils.isEmpty(voipStatus.sip_password)) {
                                    SysApplication.getInstance().loginToRCSPlatform();
                                }
                                LocalSharedPrefsUtil.setVoipStatus(mContext, voipStatus);
                                new UserCallAssetsEntity(mContext, body.toString(), 2222);
                            } else if ("1".equals(voipStatus.status)) {
                                dismissProgress();
                                times = 0;
                                timeDelate = 5000;
                                ToastUtil.showToast(mContext, "电话初始化失败，请稍后再试");
                            } else if ("2".equals(voipStatus.status)) {

                                if (!openingPhoneDialog.isShowing()) {
                                    openingPhoneDialog.show();
                                    openingPhoneDialog.setWindow(openingPhoneDialog);
                                }
                                // Query again with a growing delay, at most 5 times
                                if (times < 5) {
                                    times++;
                                    // timeDelate is raised before posting, so the first poll waits
                                    // 10000 ms, then 15000, 20000, 25000 and 30000; the sixth "2"
                                    // reply finds times at 5 and ends the attempt.
                                    timeHandle.postDelayed(timeRunnable, timeDelate += 5000);
                                } else {
                                    showOpenFailed();
                                }
                                UIHelper.info(TAG + " getVoipStatusByDialog()  times = " + times);
                            } else if ("3".equals(voipStatus.status) || "-1".equals(voipStatus.status)) {
                                // Ask for the opening again after a growing delay, at most 5 times
                                if (times < 5) {
                                    times++;
                                    // Shares times and timeDelate with the polling branch, so
                                    // polls and reopen requests together count toward the five.
                                    timeHandle.postDelayed(openRunnable, timeDelate += 5000);
                                } else {
                                    showOpenFailed();
                                    // Returns so the opening dialog, which showOpenFailed has just
                                    // dismissed, is not shown again below.
                                    return;
                                }
                                if (!openingPhoneDialog.isShowing()) {
                                    openingPhoneDialog.show();
                                    openingPhoneDialog.setWindow(openingPhoneDialog);
                                }
                            }

                        } else {
                            showOpenFailed();
                        }
                    } else {
                        showOpenFailed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showOpenFailed();
                }
            }
        });
    }

    /**
     * Handles login.STATUS_CHANGED broadcasts once register() has run. A non-connected status
     * schedules runnable 3000 ms later while fewer than 3 retries have run: counts 0, 1 and 2
     * retry, and count 3 shows updateCheckDialog2. A connected status resets the count and, if a
     * call is pending, dials by profile on the account path, or by free account once
     * JCRegisterSuccess is true.
     */
    private BroadcastReceiver mLoginStatusChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int status = intent.getIntExtra("new_status", -1);
            int errorCode = intent.getIntExtra("reason", -1);
            UIHelper.info(TAG + " mLoginStatusChangedReceiver ====> status =" + status);
            UIHelper.info(TAG + " mLoginStatusChangedReceiver ====> loginTimes =" + loginTimes);
            UIHelper.info(TAG + " mLoginStatusChangedReceiver ====> reason " + errorCode);
            UIHelper.info(TAG + " mLoginStatusChangedReceiver ====> userInfo =" + userInfo);
            if (status != CallStatus.LOGIN_STATUS_CONNECTED) {
                isLoginRcs = false;
                // Removing first keeps at most one retry queued when statuses arrive in quick
                // succession.
                handlerPostDelayed.removeCallbacks(runnable);
                //连续登陆 3 次失败

                if (loginTimes < 3) {
                    handlerPostDelayed.postDelayed(runnable, 3000);
                } else {
                    dismissProgress();
                    if (!updateCheckDialog2.isShowing()) {
                        updateCheckDialog2.show();

                    }
                }
            } else {
                handlerPostDelayed.removeCallbacks(runnable);
                isLoginRcs = true;
                loginTimes = 0;
                // No call is pending, so this login was only a retry; the progress is hidden and
                // nothing is dialled.
                if (!isNeedCall) {
                    dismissProgress();
                    return;
                }
                if (!isApplyFreeAccount) {
                    if (hasPhoneAudioPermission()) {
                        mQueryPhoneDialUtils.queryDialProFile(mContext, dialNum, "");
                        isNeedCall = false;
                    } else {
                        requestPhoneAudioPermissions();
                    }
                } else if (JCRegisterSuccess) {
                    mQueryPhoneDialUtils.queryDialFreeAccount(mContext, dialNum);
                    isNeedCall = false;
                }
            }
        }
    };

    /**
     * Called before every flow that waits for login broadcasts; repeated taps do not add the
     * receiver twice.
     */
    private void register() {
        UIHelper.info(TAG + "  register()");
        if (!isRegister) {
            isRegister = true;
            LocalBroadcastManager.getInstance(mContext).registerReceiver(mLoginStatusChangedReceiver, new IntentFilter("login.STATUS_CHANGED"));
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        UIHelper.info(TAG + " onStart() ");

    }

    @Override
    protected void onStop() {
        super.onStop();
        UIHelper.info(TAG + " onStop() ");
    }

    /**
     * Result of the free-account registration, posted through EventBus. Success dials a pending
     * free call; failure offers the normal-call dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RegisterEvent(FreeAccountEvent freeAccountEvent) {
        UIHelper.info(TAG + " RegisterEvent " + freeAccountEvent.registerState);
        JCRegisterSuccess = freeAccountEvent.registerState;
        dismissProgress();
        if (JCRegisterSuccess) {
            if (isNeedCall) {
                mQueryPhoneDialUtils.queryDialFreeAccount(mContext, dialNum);
                isNeedCall = false;
            }
        } else {
            if (!updateCheckDialog2.isShowing()) {
                updateCheckDialog2.show();

            }

        }
    }

    /**
     * After a user login event: with a cached SIP password, it starts the RCS login and sends the
     * profile dial query straight away. Without a password, it polls the VoIP status so the
     * account can be opened.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initDataAfterLogin(LoginSuccessEvent loginSuccessEvent) {
        UIHelper.info(TAG + " initDataAfterLogin() ");
        register();

        VoipStatus voipStatus = LocalSharedPrefsUtil.getVoipStatus(mContext);
        if (voipStatus != null && !TextUtils.isEmpty(voipStatus.sip_password)) {
            isApplyFreeAccount = false;
            SysApplication.getInstance().loginToRCSPlatform();
            if (hasPhoneAudioPermission()) {
                mQueryPhoneDialUtils.queryDialProFile(mContext, dialNum, "");
                isNeedCall = false;
            } else {
                requestPhoneAudioPermissions();
            }
        } else {
            getVoipStatusByDialog();
        }
    }


    /**
     * Reached through the binder's debounced listener; the only handled id closes the activity.
     */
    @OnClick({R.id.cancelButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancelButton:
                finish();
                break;

        }
    }

    private boolean hasAudioPermission() {
        return EasyPermissions.hasPermissions(this, PermissionGroupUtil.AUDIO_PERMISSIONS);
    }

    private boolean hasPhoneAudioPermission() {
        return EasyPermissions.hasPermissions(this, PermissionGroupUtil.PHONE_CALL_AUDIO_PERMISSIONS);
    }

    private void requestAudioPermissons() {
        EasyPermissions.requestPermissions(this, 10005, PermissionGroupUtil.AUDIO_PERMISSIONS);
    }

    /**
     * Request code 10010 marks the call-audio request in onPermissionsGranted and
     * showRationaleAfterDenied.
     */
    private void requestPhoneAudioPermissions() {
        EasyPermissions.requestPermissions(this, 10010, PermissionGroupUtil.PHONE_CALL_AUDIO_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forward results to EasyPermissions
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        showRationaleAfterDenied(requestCode, perms);

    }

    /**
     * Only a granted 10010 request leads on, and toCall then dials only if the usual-call row was
     * the one tapped; a grant after a free-call tap does not start the free call.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == 10010) {
            if (hasPhoneAudioPermission()) {
                toCall();
            } else {
                showRationaleAfterDenied(requestCode, perms);
            }
        }
    }

    /**
     * Shows the app-settings dialog only when a permission is permanently denied, so a plain
     * denial shows nothing. The rationale text is set only for request 10010.
     */
    private void showRationaleAfterDenied(int requestCode, @NonNull List<String> perms) {
        String text = null;
        if (requestCode == 10010) {
            text = getString(R.string.not_have_phone_audio_permission);
        }
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale(text)
                    .build()
                    .show();
        }
    }

    @SuppressLint("MissingPermission")
    private void toCall() {
        if (mContext.getString(R.string.called_by_usual).equals(clickItem)) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + dialNum));
            mContext.startActivity(intent);
        }
    }

    @Override
    public void cancelOrder(Dialog dialog) {
        dialog.dismiss();

    }

    @Override
    public void sureOrder(Dialog dialog) {
        dialog.dismiss();
        clickItem = mContext.getString(R.string.called_by_usual);
        if (hasPhoneAudioPermission()) {
            toCall();
        } else {
            requestPhoneAudioPermissions();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            if (hasPhoneAudioPermission()) {
                toCall();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLoginStatusChangedReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mLoginStatusChangedReceiver);
            isRegister = false;
            mLoginStatusChangedReceiver = null;
        }
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUsername())) {
            CyvabexManager.getInstance().client.logout();
            mQueryPhoneDialUtils.recoveryFreeAccount();
        }
        handlerPostDelayed.removeCallbacks(runnable);
        timeHandle.removeCallbacks(timeRunnable);
        timeHandle.removeCallbacks(openRunnable);
        if (openingPhoneDialog.isShowing()) {
            openingPhoneDialog.dismiss();
        }
        if (updateCheckDialog2.isShowing()) {
            updateCheckDialog2.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }
}
