/*
 * Runs the screen for one VoIP call, outgoing or incoming, on top of the CyvabexManager call
 * engine. onCreate binds the views and sets up audio focus, the proximity wake lock and the
 * receivers; then getExtras reads the intent. Outgoing calls go through outgoingCtrlNew3 and
 * initOutgoingCall, while incoming ones look up the engine's JCCallItem by the session_id extra in
 * initInComingCallNew3. Helper objects built with a reference to this activity (receivers, timer
 * task, audio focus and server callbacks) share its package-visible state and methods, such as
 * startCallTimeTask, gotoCallEndActivity and setStrangeNumType. The state most paths depend on is
 * jcCallItem, curCallStatus and isFinish, which marks a deliberate exit so that onStop does not
 * open the floating window.
 */
package com.ellevan.jegotrip.ui;

import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.callmodular.eventEntity.RefreshCallLog;
import com.ellevan.jegotrip.callmodular.cyvabex.AudioManagerUtil;
import com.ellevan.jegotrip.callmodular.cyvabex.JCCallUtils;
import com.ellevan.jegotrip.callmodular.cyvabex.CyvabexManager;
import com.ellevan.jegotrip.callmodular.cyvabex.MediaPlayerUtil;
import com.ellevan.jegotrip.contact.JegoPhones;
import com.ellevan.jegotrip.database.JegotripDao;
import com.ellevan.jegotrip.entity.StrangeNumTypeInfo;
import com.ellevan.jegotrip.entity.StrangeNumTypeReq;
import com.ellevan.jegotrip.rn.OpenRnActivity;
import com.ellevan.jegotrip.util.ContactsHelper;
import com.ellevan.jegotrip.util.Formatter;
import com.ellevan.jegotrip.util.NotificationUtils;
import com.ellevan.jegotrip.util.PermissionGroupUtil;
import com.ellevan.jegotrip.util.QueryPhoneDialUtils;
import com.ellevan.jegotrip.util.UMPagesUtil;
import com.ellevan.jegotrip.util.UMTimesUtil;
import com.ellevan.jegotrip.view.AlertDialog;
import com.ellevan.jegotrip2.call.dialog.MyWindowManager;
import com.ellevan.jegotrip2.call.dialog.SettingPowerDialog;
import com.ellevan.jegotrip2.call.dialog.WindowHeadToast;
import com.ellevan.jegotrip2.call.logic.CallLogic;
import com.zenrimex.cloud.JCCallItem;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import rx.Observable;
import rx.schedulers.Schedulers;

public class CallingActivity extends BaseActionBarActivity  implements SensorEventListener,
        WindowHeadToast.HeadToastClcik,
        SettingPowerDialog.SeetingCheckListener {
    @Bind(R.id.tv_username)
    TextView tvUsername;
    @Bind(R.id.tv_number)
    TextView tvNumber;
    @Bind(R.id.tv_status)
    TextView tvStatus;
    @Bind(R.id.net_state)
    TextView netState;
    @Bind(R.id.iv_hung_up)
    LinearLayout ivHungUp;
    @Bind(R.id.iv_dail)
    ImageView ivDail;
    @Bind(R.id.iv_mute)
    ImageView ivMute;
    @Bind(R.id.iv_speaker)
    ImageView ivSpeaker;
    @Bind(R.id.btn_hide)
    Button btnHide;
    @Bind(R.id.ly_button)
    RelativeLayout lyButton;
    @Bind(R.id.input_key_num)
    TextView inputKeyNum;
    @Bind(R.id.dialer_one)
    ImageButton dialerOne;
    @Bind(R.id.dialer_two)
    ImageButton dialerTwo;
    @Bind(R.id.dialer_three)
    ImageButton dialerThree;
    @Bind(R.id.dialer_four)
    ImageButton dialerFour;
    @Bind(R.id.dialer_five)
    ImageButton dialerFive;
    @Bind(R.id.dialer_six)
    ImageButton dialerSix;
    @Bind(R.id.dialer_seven)
    ImageButton dialerSeven;
    @Bind(R.id.dialer_eight)
    ImageButton dialerEight;
    @Bind(R.id.dialer_nine)
    ImageButton dialerNine;
    @Bind(R.id.dialer_star)
    ImageButton dialerStar;
    @Bind(R.id.dialer_zero)
    ImageButton dialerZero;
    @Bind(R.id.dialer_pound)
    ImageButton dialerPound;
    @Bind(R.id.ly_keyboard)
    LinearLayout lyKeyboard;
    @Bind(R.id.iv_answer)
    LinearLayout ivAnswer;
    @Bind(R.id.dialer_delete)
    ImageButton dialerDelete;
    @Bind(R.id.iv_call_cancel)
    ImageView ivCallCancel;
    @Bind(R.id.iv_recall)
    ImageView ivRecall;
    @Bind(R.id.ll_call_choise)
    LinearLayout llCallChoise;
    @Bind(R.id.tv_mark_info)
    TextView tvMarkInfo;
    @Bind(R.id.tv_wuyouxing)
    TextView tvWuyouxing;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.tv_tiaoshi)
    TextView tvTiaoshi;

    /**
     * The system phone-state broadcast action; onCreate registers phoneStatusReceiver for it.
     */
    private static final String ACTION = "android.intent.action.PHONE_STATE";
    private static final String TAG = "CallingActivity    ";
    /**
     * Holds the end-call confirmation built by showNotice; its button listeners are given this
     * activity.
     */
    AlertDialog alertDialog;
    HoldPhoneStateListener phoneStatusListener;
    /**
     * The engine's item for the current call, found by server id in initInComingCallNew3. The
     * answer, hang-up and mute clicks check it for null before passing it to the engine.
     */
    JCCallItem jcCallItem = null;
    /**
     * Set once the call-end page has been opened for this call, so it opens only once.
     */
    boolean callEndShown;
    private JegoPhones phoneProfile;
    /**
     * Seconds of talk time. startCallTimeTask sets it from the engine's begin time, and
     * gotoCallEndActivity passes it to the end page as call_duration.
     */
    int callDuration;
    /**
     * The launch extras, kept and extended. getExtras writes the resolved profile back into it,
     * and gotoCallEndActivity forwards the whole bundle to CallEndActivity.
     */
    private Bundle dataBundle;
    private String callStartTime;
    private String callNumber;
    Context mContext;

    /**
     * Set to 0 while an outgoing call is being placed (again after recall) and to 2 for an
     * incoming call. Keypad, mute and keypad-hide clicks are ignored while it is 0.
     */
    int curCallStatus = 0;


    /**
     * Set when the local hang-up button ends the call.
     */
    boolean isHungUpBySelf = false;

    private SensorManager mManager;
    private boolean isMute = false;
    private boolean isVideoCall;//是否是视频通话
    private boolean isOutgoingCall = false;
    /**
     * While true, the Back key asks for confirmation through showNotice instead of leaving the
     * screen.
     */
    boolean isHangUp = true;

    private AudioManagerUtil mAudioManamger;
    Handler handler = new Handler();

    private PowerManager powerManager = null;
    /**
     * Proximity wake lock created in onCreate. onSensorChanged acquires and releases it as the
     * sensor reading changes, and onDestroy releases it once more.
     */
    private PowerManager.WakeLock wakeLock = null;
    List<StrangeNumTypeInfo> mListStrangeNum;
    /**
     * Call-state text handed to the floating window in onStop. getExtras sets it to one of two
     * literals depending on the call direction.
     */
    private String status;

    /**
     * Returns the local time of day only, e.g. 14:05:09, with no date. Locale.US keeps the digits
     * ASCII whatever the device language is.
     */
    private String getCurrentCallTime() {
        return new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis()));
    }

    /**
     * The session_id extra of an incoming call, used to find its JCCallItem.
     */
    private String serverCallid;

    /**
     * Reads the launch intent and prepares the header for both call directions. Missing extras, or
     * a missing contact_phone_profile, finish the activity at once. Otherwise it fills in a
     * display name if the profile has none, then writes the username and number in one of three
     * ways chosen by getContactId(). It uses the bound views and mAudioManamger, which is why
     * onCreate calls it after ButterKnife.bind and AudioManagerUtil.getInstance.
     */
    private void getExtras() {
        // The start time is taken when the screen opens, not when talking begins;
        // gotoCallEndActivity reports it as call_time.
        callStartTime = getCurrentCallTime();
        dataBundle = getIntent().getExtras();
        if (dataBundle == null) {
            finish();
            return;
        }
        phoneProfile = getIntent().getExtras().getParcelable("contact_phone_profile");

        if (phoneProfile == null) {
            finish();
            return;
        }
        UIHelper.info("CallingActivity     " + "getExtras phoneProfile= " + phoneProfile);
        // A missing is_outgoing_call reads as false, so such a launch takes the incoming path.
        isOutgoingCall = dataBundle.getBoolean("is_outgoing_call");
        if (isOutgoingCall) {
            SysApplication.isCheckLogTab = true;

            status = "正在呼叫";
            tvStatus.setVisibility(View.VISIBLE);

            tvLocation.setVisibility(View.GONE);

            isVideoCall = dataBundle.getBoolean("is_video_call", false);

            tvStatus.setText(R.string.calling);

            curCallStatus = 0;

            UIHelper.info(TAG + "  outgoingCtrlNew3");
            // outgoingCtrlNew3 sets callNumber, which the name lookup below needs.
            outgoingCtrlNew3();
        } else {
            // Incoming calls start on the loudspeaker; tapping answer switches back to the
            // receiver in onClick.
            mAudioManamger.changeToSpeaker();
            curCallStatus = 2;
            tvStatus.setVisibility(View.VISIBLE);
            status = "来电中";
            // initInComingCallNew3 may call finish, but execution still continues with the profile
            // code below.
            initInComingCallNew3();

        }

        // Name fallback: use the contact name found for callNumber when contacts permission is
        // held, otherwise the literal '未知'. For incoming calls initInComingCallNew3 has already
        // done this, so the name is present here and the block is skipped.
        if (TextUtils.isEmpty(phoneProfile.getDisplayName())) {
            String contactName = "";
            if (PermissionGroupUtil.hasContactsPermissions(mContext)) {
                contactName = ContactsHelper.getInstance().getNameByNumber(callNumber);
            }

            if (!TextUtils.isEmpty(contactName)) {
                phoneProfile.setDisplayName(contactName);
            } else {
                phoneProfile.setDisplayName("未知");
            }

        }

        // In the -1 branch the stored number is shown after the profile's area code, or after
        // '+86' when the area code is empty. For example, number '1001' with no area code shows as
        // '+861001'.
        if (phoneProfile.getContactId() == -1) {
            dataBundle.putParcelable("contact_phone_profile", phoneProfile);
            tvUsername.setText(phoneProfile.getDisplayName());
            String phoneNumber = phoneProfile.getPhoneNumber();
            // An empty number only shows a toast and returns, so the final putParcelable at the
            // end of the method is skipped on this path.
            if (TextUtils.isEmpty(phoneNumber)) {
                Toast.makeText(this, R.string.phonenumber_null, Toast.LENGTH_SHORT).show();
                return;
            }

            // Everything from the first '@' onward is dropped, e.g. '1001@abc' shows as '1001'.
            if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.contains("@")) {
                phoneNumber = phoneNumber.substring(0, phoneNumber.indexOf("@"));
            }
            if (!TextUtils.isEmpty(phoneProfile.getAreaCode())) {
                tvNumber.setText(phoneProfile.getAreaCode() + phoneNumber);
            } else {
                tvNumber.setText("+86" + phoneNumber);
            }
        } else if (phoneProfile.getContactId() == -2) {
            // In the -2 branch the profile takes callNumber as its number, and the number is shown
            // with no prefix.
            phoneProfile.setPhoneNumber(callNumber);
            tvUsername.setText(phoneProfile.getDisplayName());
            String phoneNumber = callNumber;

            if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.contains("@")) {
                phoneNumber = phoneNumber.substring(0, phoneNumber.indexOf("@"));
            }
            tvNumber.setText(phoneNumber);
        } else {
            // For any other id, a number that already starts with '+' is shown as is; any other
            // number gets the profile's area code in front.
            tvUsername.setText(phoneProfile.getDisplayName());
            String phoneNumber = phoneProfile.getPhoneNumber();
            if (TextUtils.isEmpty(phoneNumber)) {
                Toast.makeText(this, R.string.phonenumber_null, Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.contains("@")) {
                phoneNumber = phoneNumber.substring(0, phoneNumber.indexOf("@"));
            }

            if (phoneNumber.startsWith("+")) {
                tvNumber.setText(phoneNumber.trim());
            } else {
                tvNumber.setText(phoneProfile.getAreaCode() + phoneNumber.trim());
            }
        }
        // Stores the updated profile back so that CallEndActivity receives the resolved name and
        // number.
        dataBundle.putParcelable("contact_phone_profile", phoneProfile);
    }

    /**
     * Hands the call over to CallEndActivity. It adds call_duration, call_time, is_outgoing_call
     * and the profile under contacts to the launch bundle, starts the end page and finishes this
     * screen. It relies on the dataBundle that getExtras kept, which is null only when getExtras
     * finished early.
     */
    final void gotoCallEndActivity() {
        Intent callEndActivityIntent = new Intent(this, CallEndActivity.class);

        dataBundle.putInt("call_duration", callDuration);
        UIHelper.info("callDuration " + callDuration);
        UIHelper.info("callStartTime " + callStartTime);
        dataBundle.putString("call_time", callStartTime);
        dataBundle.putBoolean("is_outgoing_call", isOutgoingCall);
        UIHelper.info("phoneProfile " + phoneProfile);
        if (phoneProfile != null){
            // A failure while adding the profile is swallowed, so the end page still opens without
            // it.
            try {
                dataBundle.putParcelable("contacts", phoneProfile);
            }catch (Exception exception){
                //捕获异常，不做处理
            }
        }
        callEndActivityIntent.putExtras(dataBundle);
        startActivity(callEndActivityIntent);
        finish();
    }

    /**
     * Sets up an incoming call. It logs analytics, finds the engine's JCCallItem by the session_id
     * extra, takes the caller's user id as callNumber and switches the controls to the answer
     * layout. If no active item matches the id, it finishes without ending anything. If
     * QueryPhoneDialUtils does not allow answering, it ends the call through the engine and
     * finishes. Missing audio and phone permissions are requested up front.
     */
    private void initInComingCallNew3() {
        UMTimesUtil.sendKeyedEvent(mContext, mContext.getString(R.string.E_VOIP), mContext.getString(R.string.PV_Telephone_CallIn_Show_zh),
                mContext.getString(R.string.PV_Telephone_CallIn_Show), mContext.getString(R.string.TELEPHONE));
        UMTimesUtil.sendUvEvent(mContext, mContext.getString(R.string.E_VOIP), mContext.getString(R.string.UV_Telephone_CallIn_Show_zh),
                mContext.getString(R.string.TELEPHONE));
        serverCallid = getIntent().getStringExtra("session_id");
        UIHelper.info(TAG + " serverCallid " + serverCallid);
        jcCallItem = JCCallUtils.getActiveCallByServerid(serverCallid);
        UIHelper.info(TAG + " jcCallItem: " + jcCallItem);
        if (jcCallItem == null) {
            isFinish = true;
            finish();
            return;
        }
        // The caller's user id becomes callNumber, which getExtras, queryNumInfo and
        // showRefused480 use later.
        callNumber = jcCallItem.getUserId();

        if (TextUtils.isEmpty(phoneProfile.getDisplayName())) {
            String contactName = "";
            if (PermissionGroupUtil.hasContactsPermissions(mContext)) {
                contactName = ContactsHelper.getInstance().getNameByNumber(callNumber);
            }

            if (!TextUtils.isEmpty(contactName)) {
                phoneProfile.setDisplayName(contactName);
            } else {
                phoneProfile.setDisplayName("未知");
            }

        }
        UIHelper.info("phoneProfile : " + phoneProfile);
        queryNumInfo(callNumber);
        // Answer layout: the answer button and tvWuyouxing are shown, while the keypad, mute and
        // speaker buttons are hidden.
        ivAnswer.setVisibility(View.VISIBLE);
        tvWuyouxing.setVisibility(View.VISIBLE);
        ivDail.setVisibility(View.GONE);
        ivMute.setVisibility(View.GONE);
        ivSpeaker.setVisibility(View.GONE);
        curCallStatus = 2;
        UIHelper.info("CallingActivity     " + "incoming start time:" + System.currentTimeMillis());
        // A disallowed call is terminated here with reason 0. isFinish keeps onStop from opening
        // the floating window as the screen goes away.
        if (!new QueryPhoneDialUtils(this).isAnswerAllowed(CallingActivity.this)) {
            CyvabexManager.getInstance().jcCall.term(jcCallItem, 0, null);
            isFinish = true;
            finish();
            return;
        }

        if (!PermissionGroupUtil.hasPhoneCallAudioPermissions(mContext)) {
            requestAudioPhonePermissions();
        }

    }

    /**
     * Asks the engine to dial callNumber. call returns false when the engine cannot place the
     * call; the user is then told to wait, and a RetryInitOutgoingCallTask holding this activity
     * is posted 2000 ms later. queryNumInfo runs on every attempt, whether or not the call
     * started.
     */
    void initOutgoingCall() {
        UIHelper.info("CallApi.initiateVideoCall " + callNumber);
        boolean result = CyvabexManager.getInstance().jcCall.call(callNumber, false, null);
        queryNumInfo(callNumber);

        UIHelper.info("CallingActivity     " + "initOutgoingCall  result= " + result);
        if (!result) {
            Toast.makeText(getApplicationContext(), getString(R.string.wait_for_call_init), Toast.LENGTH_LONG).show();
            new Handler().postDelayed(new RetryInitOutgoingCallTask(this), 2000);
        }
    }

    /**
     * Resets the three in-call icons to their off images before any call state is applied.
     */
    private void initView() {
        ivSpeaker.setImageResource(R.drawable.speakers_2x);
        ivMute.setImageResource(R.drawable.silents_2x);
        ivDail.setImageResource(R.drawable.dialpads_2x);
    }

    /**
     * Builds callNumber from the profile's number and area code with Formatter.applyPrefix, then
     * dials it. An empty number shows a toast and finishes. Recall reuses this same path with the
     * same profile.
     */
    private void outgoingCtrlNew3() {
        if (phoneProfile == null) {
            return;
        }
        UIHelper.info(TAG + "  " + phoneProfile.toString());
        if (TextUtils.isEmpty(phoneProfile.getPhoneNumber())) {
            Toast.makeText(this, R.string.phonenumber_null, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        callNumber = Formatter
                .applyPrefix(phoneProfile.getPhoneNumber(), phoneProfile.getAreaCode());
        initOutgoingCall();
    }

    /**
     * Sends one keypad code to the call and echoes it in inputKeyNum. Codes 0 to 9 are digits, 10
     * is '*' and 11 is '#'.
     */
    private void putKeyNum(int num) {
        // setDtmf is evaluated as the argument of Observable.just, so the tone is sent right here,
        // before the digit is echoed.
        Observable.just(setDtmf(num)).subscribeOn(Schedulers.io());
        // For example, pressing one, zero and pound appends '1', '0' and '#', and the entry reads
        // '10#'.
        if (num == 10) {
            inputKeyNum.setText(inputKeyNum.getText().toString() + "*");
        } else if (num == 11) {
            inputKeyNum.setText(inputKeyNum.getText().toString() + "#");
        } else {
            inputKeyNum.setText(inputKeyNum.getText().toString() + num);
        }
    }

    /**
     * Shows any saved mark for query_num, then starts the server lookup. The local mark comes from
     * the first row that JegotripDao.findMark returns for the current user's mobile and the
     * number. tvMarkInfo is shown only when that row has both user_num and mark_name. With no
     * logged-in user nothing happens, not even the server lookup.
     */
    private void queryNumInfo(String query_num) {
        List<String> list = new ArrayList<>();
        list.add(query_num);
        UIHelper.info(list.get(0));
        JegotripDao dao = new JegotripDao(mContext);
        if (null != SysApplication.getInstance().getCurrentUser()) {
            Cursor cursor = dao.findMark(SysApplication.getInstance().getCurrentUser().getMobile(), query_num);
            UIHelper.info("cursor = " + (cursor != null));
            String marktime = "";
            String markname = "";
            try {
                if (null != cursor) {
                    UIHelper.info("cursor = " + cursor.moveToFirst());
                    UIHelper.info("MARK_NAME = " + cursor.getColumnIndex("mark_name"));
                    UIHelper.info("MARK_NUM = " + cursor.getColumnIndex("mark_num"));
                    String usermobile = "";
                    String marknum = "";
                    if (cursor.moveToFirst()) {

                        usermobile = cursor.getString(cursor.getColumnIndex("user_num"));
                        markname = cursor.getString(cursor.getColumnIndex("mark_name"));
                        marknum = cursor.getString(cursor.getColumnIndex("mark_num"));
                        marktime = cursor.getString(cursor.getColumnIndex("mark_time"));
                        UIHelper.info("markname + " + markname);
                        UIHelper.info("marknum + " + marknum);
                        UIHelper.info("marktime + " + marktime);
                    }
                    if (TextUtils.isEmpty(usermobile) || TextUtils.isEmpty(markname)) {
                        tvMarkInfo.setVisibility(View.GONE);
                    } else {
                        tvMarkInfo.setVisibility(View.VISIBLE);
                        // Rows whose user_num equals this literal marker use the time format with
                        // name and mark time. Rows stored under a user's own number use the self
                        // format with the name only.
                        if ("jegotrip".equals(usermobile)) {
                            tvMarkInfo.setText(String.format(Locale.US, getString(R.string.mark_info_time), markname, marktime));
                        } else {
                            tvMarkInfo.setText(String.format(Locale.US, getString(R.string.mark_info_self), markname));
                        }
                    }
                } else {
                    tvMarkInfo.setVisibility(View.GONE);
                }
            } finally {
                // The cursor is closed in finally, so an exception during the column reads above
                // does not leave it open.
                if (cursor != null)
                    cursor.close();
            }

            // Asks the server for the number's type with the type argument '1'. The answer comes
            // back through StrangeNumTypeCallback, which holds this activity.
            CallLogic.getStrangeNumType(new StrangeNumTypeReq(), list,"1", new StrangeNumTypeCallback(this));
        }
    }

    /**
     * Registers the in-app call status receiver on LocalBroadcastManager and the
     * close-system-dialogs receiver on the context. Each is unregistered through the same manager
     * it was registered with: the local one in unRegisterReceivers, homeWatcherReceiver directly
     * in onDestroy.
     */
    private void registerReceivers() {
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(callStatusChangedReceiver, new IntentFilter("call.STATUS_CHANGED"));
        IntentFilter stopCallingReceiverIntentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homeWatcherReceiver, stopCallingReceiverIntentFilter);
    }

    private void requestAudioPhonePermissions() {
        // 10010 is the request code that showRationaleAfterDenied checks.
        EasyPermissions.requestPermissions(this, 10010,
                PermissionGroupUtil.PHONE_CALL_AUDIO_PERMISSIONS);
    }

    /**
     * Sends one DTMF code to the current call and always returns true; the return value only
     * serves as the item for Observable.just.
     */
    private boolean setDtmf(int digit) {
        CyvabexManager.getInstance().jcCall.sendDtmf(jcCallItem, digit);
        return true;
    }

    /**
     * The new state is the opposite of what the audio manager reports right now, not the opposite
     * of speakerState, so the toggle follows the actual audio route. The icon and the on/off
     * analytics event follow the new state.
     */
    private void setIvSpeaker() {
        speakerState = !mAudioManamger.getSpeakerPhoneState();
        UIHelper.info(TAG + " audioManamger.setSpeakerphoneOn " + speakerState);
        if (speakerState) {
            mAudioManamger.changeToSpeaker();
            UMTimesUtil.sendKeyedEvent(mContext, mContext.getString(R.string.E_INCALL), mContext.getString(R.string.PV_Telephone_Open_OutSide_zh),
                    mContext.getString(R.string.PV_Telephone_Open_OutSide), mContext.getString(R.string.TELEPHONE));
            UMTimesUtil.sendUvEvent(mContext, mContext.getString(R.string.E_INCALL), mContext.getString(R.string.UV_Telephone_Open_OutSide_zh),
                    mContext.getString(R.string.TELEPHONE));
            ivSpeaker.setImageResource(R.drawable.speakerons_2x);
        } else {
            mAudioManamger.changeToReceiver();
            UMTimesUtil.sendKeyedEvent(mContext, mContext.getString(R.string.E_INCALL), mContext.getString(R.string.PV_Telephone_Close_OutSide_zh),
                    mContext.getString(R.string.PV_Telephone_Close_OutSide), mContext.getString(R.string.TELEPHONE));
            UMTimesUtil.sendUvEvent(mContext, mContext.getString(R.string.E_INCALL), mContext.getString(R.string.UV_Telephone_Close_OutSide_zh),
                    mContext.getString(R.string.TELEPHONE));
            ivSpeaker.setImageResource(R.drawable.speakers_2x);
        }


    }

    /**
     * Applies the server's answer about the number. A null answer, or a screen already marked
     * isFinish, changes nothing. A non-empty tag is cached in JegotripDao: type '1' under the
     * current user's mobile, other types under an empty user id. The location is shown unless it
     * equals the literal placeholder. For type '1' the mark label uses the self format. For other
     * types it shows the tag and count only when the caller has no real name, meaning an empty
     * name or the unknow_reason text.
     */
    final void setStrangeNumType(StrangeNumTypeInfo strangeNumTypeInfo) {

        if (null == strangeNumTypeInfo) {
            return;

        }
        // The answer can arrive after the user has already closed the screen; this guard stops it
        // from touching the views then.
        if (isFinish){
            return;
        }

        if (!TextUtils.isEmpty(strangeNumTypeInfo.getTagName())) {
            JegotripDao dao = new JegotripDao(this);
            if ("1".equals(strangeNumTypeInfo.getType())) {
                dao.saveStrange(SysApplication.getInstance().getCurrentUser().getMobile(), strangeNumTypeInfo.getTagNumber(), strangeNumTypeInfo.getTagName(), strangeNumTypeInfo.getCount());
            } else {
                dao.saveStrange("", strangeNumTypeInfo.getTagNumber(), strangeNumTypeInfo.getTagName(), strangeNumTypeInfo.getCount());
            }
        }
        UIHelper.info("setStrangeNumType  " + strangeNumTypeInfo);
        tvStatus.setVisibility(View.VISIBLE);

        if (!"未知".equals(strangeNumTypeInfo.getLocation())) {
            tvLocation.setText(strangeNumTypeInfo.getLocation());
            tvLocation.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(strangeNumTypeInfo.getTagName())) {
            tvMarkInfo.setVisibility(View.VISIBLE);
            if ("1".equals(strangeNumTypeInfo.getType())) {
                tvMarkInfo.setText(String.format(Locale.US, getString(R.string.mark_info_self), strangeNumTypeInfo.getTagName()));
            } else {
                if (TextUtils.isEmpty(phoneProfile.getDisplayName()) || getString(R.string.unknow_reason).equals(phoneProfile.getDisplayName())) {
                    tvMarkInfo.setText(String.format(Locale.US, getString(R.string.mark_info_time),
                            strangeNumTypeInfo.getTagName(), strangeNumTypeInfo.getCount()));
                }
            }
        } else {
            tvMarkInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Builds and shows the confirmation for Back. Its OK and cancel actions go to
     * AlertOkClickListener and AlertCancelListener, both built with this activity.
     */
    private void showNotice() {
        alertDialog = new AlertDialog(this, getString(R.string.calling_notice), false);
        alertDialog.setBtnOkText(getString(R.string.end_call));
        alertDialog.setBtnNgText(getString(R.string.cancel_end_call));
        alertDialog.setBtnOkLinstener(new AlertOkClickListener(this));
        alertDialog.setOnCancelListener(new AlertCancelListener(this));
        alertDialog.show();
    }

    /**
     * Handles only the audio/phone request 10010. It records permissionCode and, when the user has
     * permanently denied one of perms, opens EasyPermissions' app settings dialog with the
     * explanation text. A denial that can still be asked again shows nothing here.
     */
    private void showRationaleAfterDenied(int requestCode,
                                          @NonNull List<String> perms) {
        String contentText = "";

        if (requestCode == 10010) {
            contentText = getString(R.string.not_have_phone_audio_permission);
            permissionCode = "AUDIOPHONE";

            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this)
                        .setRationale(contentText)
                        .build()
                        .show();
            }
        }
    }

    /**
     * Opens the React Native feedback page with a reason code chosen from the device's country
     * code and the user's operator. A country code other than '+86' gives '1'. '+86' with no
     * logged-in user, or with operator '46000', gives '3'. '+86' with any other operator gives
     * '2'. The JSON also carries callNumber as mobile; a failed put is only printed, and the page
     * still opens with whatever fields were added.
     */
    final void showRefused480() {
        String reason = "1";
        if ("+86".equals(SysApplication.getInstance().getPhoneCountryCode())) {
            if (SysApplication.getInstance().getCurrentUser() == null) {
                reason = "3";
            } else if ("46000".equals(SysApplication.getInstance().getCurrentUser().getOperator())) {
                reason = "3";
            } else {
                reason = "2";
            }
        } else {
            reason = "1";
        }
        JSONObject object = new JSONObject();
        try {
            object.put("status", reason);
            object.put("mobile", callNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OpenRnActivity.OpenRn(mContext, "xinaninterceptfeedback", object.toString());
    }

    /**
     * The last state chosen by setIvSpeaker.
     */
    private boolean speakerState = false;

    /**
     * Stops the media player and starts the CallTimerTask, which ticks once a second. callDuration
     * starts as the seconds already talked: the current time in seconds minus getTalkingBeginTime,
     * e.g. 5060 − 5000 = 60 when the begin time is also in seconds. With no jcCallItem, a new
     * timer is still created but nothing is scheduled and the status text is left alone.
     */
    final void startCallTimeTask() {
        MediaPlayerUtil.getMediaPlayer().stopPlay();

        timer =  new Timer();
        if(jcCallItem == null){
            return;
        }
        callDuration = (int) (System.currentTimeMillis() / 1000 - jcCallItem.getTalkingBeginTime());

        UIHelper.info("--callDuration--" + callDuration);

        tvStatus.setVisibility(View.VISIBLE);
        tvStatus.setText("00:00");

        // The first tick comes after 1000 ms and then every 1000 ms, on the Timer's own thread.
        timer.schedule(new CallTimerTask(this), 1000, 1000);
    }

    /**
     * Request 10 is the overlay-permission settings page opened by gotoSetting; returning from it
     * sends the whole task to the background.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10) {
            moveTaskToBack(true);
        }
    }

    /**
     * The single handler for every view the view binder made clickable; it dispatches on the view
     * id.
     */
    @OnClick({R.id.iv_hung_up, R.id.iv_dail, R.id.iv_mute, R.id.iv_speaker, R.id.tv_status, R.id.btn_hide, R.id.dialer_one, R.id.dialer_two,
            R.id.dialer_three, R.id.dialer_four, R.id.dialer_five, R.id.dialer_six, R.id.dialer_seven, R.id.dialer_eight, R.id.dialer_nine,
            R.id.dialer_zero, R.id.dialer_star, R.id.dialer_pound, R.id.dialer_delete, R.id.iv_answer, R.id.iv_call_cancel, R.id.iv_recall,R.id.tv_tiaoshi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_answer:
                UMTimesUtil.sendKeyedEvent(mContext, mContext.getString(R.string.E_VOIP), mContext.getString(R.string.PV_Telephone_CallIn_Get_zh),
                        mContext.getString(R.string.PV_Telephone_CallIn_Get), mContext.getString(R.string.TELEPHONE));
                UMTimesUtil.sendUvEvent(mContext, mContext.getString(R.string.E_VOIP), mContext.getString(R.string.UV_Telephone_CallIn_Get_zh),
                        mContext.getString(R.string.TELEPHONE));
                UIHelper.info(TAG + " " + mContext.getString(R.string.PV_Telephone_CallIn_Get_zh));


                // Answering needs the audio and phone permissions. Without them the tap only
                // requests them, and the user has to tap answer again after granting.
                if (!PermissionGroupUtil.hasPhoneCallAudioPermissions(mContext)) {
                    requestAudioPhonePermissions();

                } else {
                    // Audio goes back to the receiver before answering, undoing the loudspeaker
                    // that getExtras set for the incoming screen.
                    mAudioManamger.changeToReceiver();
                    if (jcCallItem != null) {
                        CyvabexManager.getInstance().jcCall.answer(jcCallItem, false);
                        NotificationUtils.cancelNotification(mContext, 2);
                    }
                }

                break;
            case R.id.iv_hung_up:

                // Hang-up ends the engine call with reason 0 when there is one, and closes the
                // screen in every case. isFinish stops onStop from showing the floating window.
                isHungUpBySelf = true;
                UIHelper.info(TAG + " callSession.terminate()");
                if (jcCallItem != null) {
                    CyvabexManager.getInstance().jcCall.term(jcCallItem, 0, null);
                }

                isFinish = true;
                finish();

                break;


            case R.id.iv_dail:
                // Keypad, mute and keypad-hide clicks are ignored while curCallStatus is 0, that
                // is, while an outgoing call is still being placed.
                if (curCallStatus != 0) {
                    UMTimesUtil.sendKeyedEvent(mContext, mContext.getString(R.string.E_INCALL), mContext.getString(R.string.PV_Telephone_Close_KeyBoard_zh),
                            mContext.getString(R.string.PV_Telephone_Close_KeyBoard), mContext.getString(R.string.TELEPHONE));
                    UMTimesUtil.sendUvEvent(mContext, mContext.getString(R.string.E_INCALL), mContext.getString(R.string.UV_Telephone_Close_KeyBoard_zh),
                            mContext.getString(R.string.TELEPHONE));
                    lyKeyboard.setVisibility(View.VISIBLE);
                    btnHide.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_mute:
                if (curCallStatus != 0) {
                    // isMute flips first and picks the icon and the analytics event; jcCall.mute
                    // is invoked on both paths.
                    isMute = !isMute;

                    if (isMute) {
                        if (jcCallItem != null) {
                            CyvabexManager.getInstance().jcCall.mute(jcCallItem);
                        }

                        ivMute.setImageResource(R.drawable.silentons_2x);

                        UMTimesUtil.sendKeyedEvent(mContext, mContext.getString(R.string.E_INCALL), mContext.getString(R.string.PV_Telephone_Close_Microphone_zh),
                                mContext.getString(R.string.PV_Telephone_Close_Microphone), mContext.getString(R.string.TELEPHONE));
                        UMTimesUtil.sendUvEvent(mContext, mContext.getString(R.string.E_INCALL), mContext.getString(R.string.UV_Telephone_Close_Microphone_zh),
                                mContext.getString(R.string.TELEPHONE));

                    } else {
                        if (jcCallItem != null) {
                            CyvabexManager.getInstance().jcCall.mute(jcCallItem);
                        }

                        ivMute.setImageResource(R.drawable.silents_2x);

                        UMTimesUtil.sendKeyedEvent(mContext, mContext.getString(R.string.E_INCALL), mContext.getString(R.string.PV_Telephone_Open_Microphone_zh),
                                mContext.getString(R.string.PV_Telephone_Open_Microphone), mContext.getString(R.string.TELEPHONE));
                        UMTimesUtil.sendUvEvent(mContext, mContext.getString(R.string.E_INCALL), mContext.getString(R.string.UV_Telephone_Open_Microphone_zh),
                                mContext.getString(R.string.TELEPHONE));
                    }
                }

                break;
            case R.id.iv_speaker:
                setIvSpeaker();
                break;
            case R.id.btn_hide:
                // Hiding the keypad also clears the digits typed so far.
                if (curCallStatus != 0) {
                    UMTimesUtil.sendKeyedEvent(mContext, mContext.getString(R.string.E_INCALL), mContext.getString(R.string.PV_Telephone_Open_KeyBoard_zh),
                            mContext.getString(R.string.PV_Telephone_Open_KeyBoard), mContext.getString(R.string.TELEPHONE));
                    UMTimesUtil.sendUvEvent(mContext, mContext.getString(R.string.E_INCALL), mContext.getString(R.string.UV_Telephone_Open_KeyBoard_zh),
                            mContext.getString(R.string.TELEPHONE));
                    lyKeyboard.setVisibility(View.GONE);
                    btnHide.setVisibility(View.GONE);
                    inputKeyNum.setText("");
                }

                break;
            case R.id.dialer_one:
                putKeyNum(1);
                break;
            case R.id.dialer_two:
                putKeyNum(2);
                break;
            case R.id.dialer_three:
                putKeyNum(3);
                break;
            case R.id.dialer_four:
                putKeyNum(4);
                break;
            case R.id.dialer_five:
                putKeyNum(5);
                break;
            case R.id.dialer_six:
                putKeyNum(6);
                break;
            case R.id.dialer_seven:
                putKeyNum(7);
                break;
            case R.id.dialer_eight:
                putKeyNum(8);
                break;
            case R.id.dialer_nine:
                putKeyNum(9);
                break;
            case R.id.dialer_zero:
                putKeyNum(0);
                break;
            case R.id.dialer_star:
                putKeyNum(10);
                break;
            case R.id.dialer_pound:
                putKeyNum(11);
                break;
            // Delete clears the whole entry, not just the last digit.
            case R.id.dialer_delete:
                inputKeyNum.setText("");
                break;
            // Cancel closes the screen without calling the engine.
            case R.id.iv_call_cancel:
                isFinish = true;

                finish();

                break;
            // Recall redials from the same profile and restores the in-call controls.
            // curCallStatus goes back to 0, so keypad and mute clicks are ignored again until a
            // new status is set.
            case R.id.iv_recall:
                tvStatus.setText(R.string.calling);
                curCallStatus = 0;
                UIHelper.info(TAG + "  iv_recall outgoingCtrlNew3");
                outgoingCtrlNew3();
                llCallChoise.setVisibility(View.GONE);
                ivHungUp.setVisibility(View.VISIBLE);
                ivDail.setVisibility(View.VISIBLE);
                ivMute.setVisibility(View.VISIBLE);
                ivSpeaker.setVisibility(View.VISIBLE);
                ivSpeaker.setImageResource(R.drawable.speakers_2x);
                break;
            // Taps on either label count toward the six that onTouchEvent needs before it toggles
            // the statistics panel.
            case R.id.tv_tiaoshi:
            case R.id.tv_status:

                debugTapCount ++;
                break;
        }
    }

    /**
     * Brings this screen to the front by sending a launcher-style intent for CallingActivity
     * through a PendingIntent, with request code 0 and no flags. A send failure is only logged.
     */
    final void startSelfFromPendingIntent() {
        Intent notificationIntent = new Intent();
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        notificationIntent.setComponent(new ComponentName(this, CallingActivity.class));
        final PendingIntent pIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, 0);
        try {
            pIntent.send();
        } catch (Exception e) {
            UIHelper.info(TAG + " stayTop fail");
        }

    }

    /**
     * Cancels the call timer and clears the field, so a second call does nothing and
     * startCallTimeTask can create a fresh timer.
     */
    final void stopCallTimeTask() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private String permissionCode = "";

    private Timer timer;

    /**
     * Setup order matters here. The window flags let the screen turn on and show over the lock
     * screen. The views are bound before anything touches them. The audio manager and wake lock
     * exist before getExtras may switch audio routing. The receivers and the proximity listener
     * are registered last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //无标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        setContentView(R.layout.activity_calling);

        SysApplication.getInstance().addActivity(this);

        ButterKnife.bind(this);
        mContext = this;

        phoneStatusListener = new HoldPhoneStateListener();
        mManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

        mAudioManamger = AudioManagerUtil.getInstance();
        // From Android O, audio focus is requested with an AudioFocusRequest for
        // voice-communication speech that accepts delayed gain; earlier versions pass only the
        // listener and null.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            AudioAttributes playbackAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build();

            AudioFocusRequest focusRequest = null;
            focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(playbackAttributes)
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(onAudioFocusChangeListener).build();
            mAudioManamger.initAudioManager(onAudioFocusChangeListener,focusRequest);
        } else {
            mAudioManamger.initAudioManager(onAudioFocusChangeListener,null);
        }

        // When Bluetooth A2DP audio is active at start, audio is routed to Bluetooth.
        if(mAudioManamger.isBluetoothA2dpOn()){
            mAudioManamger.setBluetooth(true);
        }

        // PROXIMITY_SCREEN_OFF_WAKE_LOCK turns the screen off while it is held; onSensorChanged
        // acquires it only when the proximity sensor reads 0.
        wakeLock = powerManager.newWakeLock(
                PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "MyPower");

        initView();
        getExtras();
        registerReceivers();
        IntentFilter phoneStatusIntentFilter = new IntentFilter();
        phoneStatusIntentFilter.addAction(ACTION);
        registerReceiver(this.phoneStatusReceiver, phoneStatusIntentFilter);
        mManager.registerListener(this,
                mManager.getDefaultSensor(Sensor.TYPE_PROXIMITY),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Receives the system phone-state broadcast for the life of the activity; onDestroy
     * unregisters it.
     */
    private BroadcastReceiver phoneStatusReceiver = new PhoneStatusReceiver(this);


    /**
     * Reacts to the device's cellular call state. When the phone rings and the current item is not
     * on hold, jcCall.hold is requested; when the phone returns to idle and the item is on hold,
     * jcCall.hold is called on it again. Off-hook changes nothing.
     */
    class HoldPhoneStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    if (jcCallItem != null && jcCallItem.getHold()) {
                        CyvabexManager.getInstance().jcCall.hold(jcCallItem);
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:

                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    if (jcCallItem != null && !jcCallItem.getHold()) {
                        CyvabexManager.getInstance().jcCall.hold(jcCallItem);
                    }
                    break;
            }
        }
    }

    /**
     * Audio focus changes go to a CallAudioFocusListener built with this activity. Field
     * initialisation creates it before onCreate hands it to initAudioManager.
     */
    private AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener = new CallAudioFocusListener(this);

    private void unRegisterReceivers() {
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(callStatusChangedReceiver);
    }

    /**
     * Receives the in-app call.STATUS_CHANGED broadcasts registered in registerReceivers.
     */
    private BroadcastReceiver callStatusChangedReceiver = new CallStatusChangedReceiver(this);

    /**
     * True once the screen is being closed on purpose: hang-up, cancel, Back without confirmation,
     * or an incoming call that was rejected or not found. onStop shows the floating window only
     * while it is false, and setStrangeNumType ignores late answers once it is true.
     */
    boolean isFinish = false;

    /**
     * The keyguard lock an incoming call disabled on a locked device; reenableKeyguard gives it
     * back when the call's screen goes away.
     */
    public static KeyguardManager.KeyguardLock keyguardLock;

    /**
     * Static, so it works without an instance. It re-enables the keyguard and drops the lock, so
     * further calls do nothing until keyguardLock is set again.
     */
    public static void reenableKeyguard() {
        if (keyguardLock != null) {
            keyguardLock.reenableKeyguard();
            keyguardLock = null;
        }
    }

    /**
     * Tears down what onCreate and onStop set up: the floating window, audio, the receivers, the
     * timer, the keyguard lock, the wake lock and the sensor listener. It also posts a
     * RefreshCallLog event on EventBus. The home watcher is unregistered inside try/catch, so a
     * failure there is only printed.
     */
    @Override
    public void onDestroy() {
        UIHelper.info(" onDestroy");

        super.onDestroy();
        if (floatingWindow != null) {
            floatingWindow.removeSmallWindowFinish(mContext);
            floatingWindow = null;
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshCallLog());
        mAudioManamger.closeVidio();
        unregisterReceiver(phoneStatusReceiver);
        unRegisterReceivers();

        stopCallTimeTask();
        reenableKeyguard();

        if (mManager != null) {
            UIHelper.info("localWakeLock.isHeld() : " + wakeLock.isHeld());
            if (wakeLock != null) {
                // Reference counting is switched off so this single release frees the lock however
                // many times it was acquired.
                wakeLock.setReferenceCounted(false);
                wakeLock.release();
            }
            mManager.unregisterListener(this);
        }

        if (homeWatcherReceiver != null) {
            try {
                unregisterReceiver(homeWatcherReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * While isHangUp is true, Back is consumed and shows the confirmation. Otherwise the screen
     * closes as a deliberate exit and the event still goes to super. Other keys pass straight
     * through.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        UIHelper.info("onKeyDown " + keyCode);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isHangUp) {
                showNotice();
                return true;
            } else {
                isFinish = true;
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        UIHelper.info(TAG + "onNewIntent");
    }

    @Override
    protected void onPause() {
        UIHelper.info("onPause");
        super.onPause();
        UMPagesUtil.onPageEndWithPause(mContext, "E_INCALL", getString(R.string.E_INCALL_A));

    }

    /**
     * EasyPermissions reports denials here; they go to the same rationale logic as a partial
     * grant.
     */
    @Override
    public void onPermissionsDenied(int requestCode,
                                    @NonNull List<String> perms) {
        showRationaleAfterDenied(requestCode, perms);
    }

    /**
     * A grant callback can cover only part of the group. If any required permission is still
     * missing, the denial path runs.
     */
    @Override
    public void onPermissionsGranted(int requestCode,
                                     @NonNull List<String> perms) {
        if (!PermissionGroupUtil.hasPhoneCallAudioPermissions(mContext)) {
            showRationaleAfterDenied(requestCode, perms);
        }
    }

    /**
     * Forwards the results to EasyPermissions, which then calls onPermissionsGranted or
     * onPermissionsDenied on this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Coming back to the screen removes the floating window that onStop created.
     */
    @Override
    protected void onRestart() {
        UIHelper.info("onRestart");
        super.onRestart();
        if (floatingWindow != null) {
            floatingWindow.removeSmallWindow(mContext);
        }
    }

    /**
     * Starts the page analytics that onPause ends and, like onRestart, removes any floating
     * window.
     */
    @Override
    protected void onResume() {
        super.onResume();
        UIHelper.info("onResume");
        UMPagesUtil.onPageStartWithResume(mContext, "E_INCALL", getString(R.string.E_INCALL_A));

        if (floatingWindow != null) {
            floatingWindow.removeSmallWindow(mContext);
        }
    }

    /**
     * A proximity reading of 0 (something at the sensor) acquires the screen-off lock once; any
     * other reading releases it if held. The isHeld checks prevent stacked acquires and the
     * release of a lock that is not held.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        float distance;
        if (event.values != null) {
            if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
                distance = event.values[0];
                if (distance == 0.0) {
                    UIHelper.info("CallingActivity     " + "hands up in calling activity" + "  localWakeLock.isHeld()= " + wakeLock.isHeld());
                    if (wakeLock.isHeld()) {
                        return;
                    }
                    wakeLock.acquire();
                } else {
                    UIHelper.info("CallingActivity     " + "hands moved in calling activity" + " localWakeLock.isHeld() = " + wakeLock.isHeld());
                    if (!wakeLock.isHeld()) {
                        return;
                    }
                    // Same reason as in onDestroy: a single release then frees the lock
                    // completely.
                    wakeLock.setReferenceCounted(false);
                    wakeLock.release();
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Callback from SettingPowerDialog. Declining the overlay settings dismisses the dialog and
     * backgrounds the task, the same outcome as returning from settings in onActivityResult.
     */
    @Override
    public void cancelSetting(Dialog dialog) {
        dialog.dismiss();
        moveTaskToBack(true);
    }

    /**
     * Callback from the floating head toast. It starts CallingActivity with an intent that carries
     * no extras; the code argument is not used.
     */
    @Override
    public void clickEvent(String code) {
        UIHelper.info("CallingActivity clickEvent");
        Intent intent = new Intent(CallingActivity.this, CallingActivity.class);
        startActivity(intent);
    }

    /**
     * Opens the system overlay-permission page for this package with request code 10, which
     * onActivityResult handles.
     */
    @Override
    public void gotoSetting(Dialog dialog) {
        dialog.dismiss();
        Intent permissionIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getPackageName()));
        startActivityForResult(permissionIntent, 10);
    }

    public BroadcastReceiver homeWatcherReceiver = new HomeWatcherReceiver(this);
    MyWindowManager floatingWindow;

    /**
     * If the screen is left without isFinish set, for example with Home, a floating small window
     * showing the status text replaces it. This happens only on Android M and later, and only when
     * overlay drawing is allowed; otherwise nothing takes the screen's place.
     */
    @Override
    protected void onStop() {
        super.onStop();
        UIHelper.info("onStop " + ((KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked());
        if (!isFinish && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            UIHelper.info("KeyEvent.KEYCODE_HOME " + Settings.canDrawOverlays(mContext));
            if (Settings.canDrawOverlays(mContext)) {
                if (floatingWindow == null) {
                    floatingWindow = new MyWindowManager();
                }
                floatingWindow.createSmallWindow(mContext,status);
            }
        }

    }

    /**
     * Taps on tv_status or tv_tiaoshi counted toward revealing the statistics panel; reset after
     * each toggle.
     */
    private int debugTapCount = 0;
    private float x1;
    private float y1;
    private float x2;
    private float y2;
    /**
     * Opens the hidden statistics panel. After at least six counted taps, a downward drag of more
     * than 50 px toggles tvTiaoshi and resets the count. For example, DOWN at y=100 and UP at
     * y=180 gives 80, which is more than 50. Upward drags and shorter moves do nothing, and the
     * event always goes on to super.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        UIHelper.info("~~~~ i=" + debugTapCount);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            x1 = event.getX();
            y1 = event.getY();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            x2 = event.getX();
            y2 = event.getY();
            if (y1 - y2 > 50) {

            } else if (y2 - y1 > 50 && debugTapCount >= 6) {
                UIHelper.info("~~~ for test " + tvTiaoshi.getVisibility());
                if (tvTiaoshi.getVisibility() != View.VISIBLE) {
                    tvTiaoshi.setVisibility(View.VISIBLE);
                    updateStatistics();
                } else {
                    tvTiaoshi.setVisibility(View.GONE);
                }
                debugTapCount = 0;
            }

        }
        return super.onTouchEvent(event);
    }

    /**
     * Fills the panel with the Audio, Video and Mtp sections of the engine's statistics JSON. A
     * missing key gives an empty section through optString; JSON that fails to parse leaves the
     * text unchanged and prints the error. It runs only when the panel opens, so the text is a
     * snapshot from that moment.
     */
    final void updateStatistics(){
        try {
            JSONObject statistics=new JSONObject(CyvabexManager.getInstance().jcCall.getStatistics());
            String audio=statistics.optString("Audio");
            String video=statistics.optString("Video");
            String mtp=statistics.optString("Mtp");
            tvTiaoshi.setText(
                "*********Audio*********\n"+
                    audio+
                "\n*********Video*********\n"+
                    video+
                "\n*********Mtp*********\n"+
                    mtp+"\n"
            );
            tvTiaoshi.setMovementMethod(ScrollingMovementMethod.getInstance());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
