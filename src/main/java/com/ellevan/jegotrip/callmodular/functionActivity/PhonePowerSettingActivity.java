/*
 * Runs the answering-settings screen: a switch for free incoming calls and SMS, a device security
 * check, a power-setting guide row, and all-day and timed do-not-disturb switches. onCreate binds
 * the views and registers on EventBus. Each onResume, and each package-loaded event, calls
 * setView. setView reads the user, the cached call status and the do-not-disturb prefs, and for
 * operator "46000" it also asks the server for a fresh status. The forwarding switch goes through
 * a confirm dialog and getSure, which sends the new state to the server. The security check goes
 * through QuickLoginUtils.getToken, then receiveToken, then querySafeDevice. Every server result
 * is written back to shared prefs and then redrawn.
 */
package com.ellevan.jegotrip.callmodular.functionActivity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.callmodular.customDialog.WaitingDialog;
import com.ellevan.jegotrip.callmodular.customView.TimeRangePickerDialog;
import com.ellevan.jegotrip.callmodular.entity.CallTimeVoiceBaseInfo;
import com.ellevan.jegotrip.callmodular.entity.DisturbRegularly;
import com.ellevan.jegotrip.callmodular.entity.UserCallAssetsEntity;
import com.ellevan.jegotrip.callmodular.cyvabex.CyvabexManager;
import com.ellevan.jegotrip.callmodular.cyvabex.RomUtil;
import com.ellevan.jegotrip.dialog.MultiInfoDialog;
import com.ellevan.jegotrip.dialog.OpenAcepteDialog;
import com.ellevan.jegotrip.dialog.UmengPushDialog;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.myaccount.activity.HowToActivateActivity;
import com.ellevan.jegotrip.ui.BaseActionBarActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.ellevan.jegotrip.util.ToastUtil;
import com.ellevan.jegotrip.view.AlertDialog;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.ellevan.jegotrip2.call.CallUtils;
import com.ellevan.jegotrip2.call.logic.CallLogic;
import com.ellevan.jegotrip2.call.model.CalledStatus;
import com.ellevan.jegotrip2.call.model.PhoneGuideInfo;
import com.ellevan.jegotrip2.call.model.ShowPhoneInfo;
import com.ellevan.jegotrip2.call.util.QuickLoginUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;
import java.util.Locale;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for several dialogs and for the token callback. Most UI state lives in the
 * fields below, and setView reloads it from prefs.
 */
public class PhonePowerSettingActivity extends BaseActionBarActivity implements OpenAcepteDialog.OpenAcepteDialogListener, UmengPushDialog.UpdateCheckListener, QuickLoginUtils.TokenListen, TimeRangePickerDialog.ConfirmAction {
    @Bind(R.id.free_acepte_call_sms_state)
    ImageView freeAcepteCallSmsState;
    @Bind(R.id.free_acepte_call_sms_name)
    TextView freeAcepteCallSmsName;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;

    @Bind(R.id.free_toolbar)
    Toolbar freeToolbar;
    @Bind(R.id.graphic_guide)
    TextView freeAcepteCallSmsInfo;
    @Bind(R.id.free_acepte_call_sms)
    RelativeLayout freeAcepteCallSms;
    @Bind(R.id.acepte_power_setting)
    RelativeLayout aceptePowerSetting;
    @Bind(R.id.acepte_power_setting_name)
    TextView aceptePowerSettingName;
    @Bind(R.id.acepte_power_setting_root)
    LinearLayout aceptePowerSettingRoot;
    @Bind(R.id.equipment_safety_verification_root)
    LinearLayout mEquipmentSafetyVerificationRoot;
    @Bind(R.id.free_acepte_call_sms_root)
    LinearLayout mFreeAcepteCallSmsRoot;

    /**
     * Filled from the current user in setView. It is put in place of MOBILE_NUMBER in the tips
     * shown before turning forwarding on.
     */
    String num = "";
    /**
     * Operator code of the current user. showCalledStatusView shows the forwarding and
     * verification rows only when it is "46000".
     */
    private String type = "";
    private Context mContext;
    /**
     * Starts as an empty object, so a click before setView sees an unset cs_forward, which counts
     * as off, rather than null. setView and getCallStatus may replace it with the cached or server
     * status.
     */
    private CalledStatus mCalledStatus = new CalledStatus();
    /**
     * Answering packages read from prefs. An empty list hides the power-setting row unless
     * forwarding is on.
     */
    private List<CallTimeVoiceBaseInfo> mUseList;
    /**
     * Created once by showDialog and shown again on later calls. onDestroy drops it.
     */
    private AlertDialog mShowDialog;
    /**
     * Progress dialog shown during the device security check. It is dismissed in both callbacks of
     * querySafeDevice.
     */
    private WaitingDialog mWaitingDialog;
    @Bind(R.id.acepte_power_setting_none)
    ImageView aceptePowerSettingNone;
    @Bind(R.id.all_day_do_not_disturb_switch)
    ImageView mAllDayDoNotDisturbSwitch;
    /**
     * All-day do-not-disturb flag. It is kept in step with the switch image and saved to prefs on
     * each toggle.
     */
    private boolean mDisturbAllDayState;
    @Bind(R.id.begin_time_text)
    TextView mBeginTimeText;
    @Bind(R.id.regularly_show)
    RelativeLayout mRegularlyShow;
    @Bind(R.id.regularly_do_not_disturb_switch)
    ImageView mRegularlyDoNotDisturbSwitch;
    /**
     * Timed do-not-disturb settings: an on flag plus start and end times. The whole object is
     * saved on each toggle or time change.
     */
    private DisturbRegularly mDisturbRegularly;
    private ShowPhoneInfo mShowPhoneInfo;
    @Bind(R.id.security_verification)
    TextView mSecurityVerification;
    @Bind(R.id.security_verification_success)
    ImageView mSecurityVerificationSuccess;
    @Bind(R.id.do_not_disturb_all_day)
    LinearLayout mDoNotDisturbAllDay;
    @Bind(R.id.do_not_disturb_regularly)
    LinearLayout mDoNotDisturbRegularly;
    @Bind(R.id.equipment_safety_verification)
    RelativeLayout mEquipmentSafetyVerification;


    /**
     * Reads the guide title and text from prefs. It falls back to resource strings when there is
     * no saved info or when either value is empty; each value is checked on its own.
     */
    private void initGuideViewNew(){
        PhoneGuideInfo phoneGuideInfo = LocalSharedPrefsUtil.getPhoneGuideInfo(mContext);
        String title = "";
        String  content = "";
        if(phoneGuideInfo == null){
            title = mContext.getString(R.string.guide_to_use);
            content = mContext.getString(R.string.guide_use_info);
        }else{
            title = phoneGuideInfo.guideTitle;
            content = phoneGuideInfo.guideDescribe;
        }
        if(TextUtils.isEmpty(title)){
            title = mContext.getString(R.string.guide_to_use);
        }
        if(TextUtils.isEmpty(content)){
            content = mContext.getString(R.string.guide_use_info);
        }
    }

    /**
     * Builds the guide line from the warning text followed by the guide label. Tapping the label
     * opens HowToActivateActivity with the configured remark URL.
     */
    private void setGraphicGuide() {
        SpannableString spannableString = new SpannableString(mContext.getString(R.string.free_acepte_phone_message_worn) + mContext.getString(R.string.graphic_guide));
        // Both spans cover exactly the last six characters of the joined text. They line up with
        // the appended guide label only while that label is six characters long.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.choise_translation)),
                spannableString.length() - 6, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Makes the tap highlight transparent so the link shows no tinted background after
                // a tap.
                freeAcepteCallSmsInfo.setHighlightColor(getResources().getColor(android.R.color.transparent)); //设置点击后的颜色为透明

                Intent intent = new Intent(mContext, HowToActivateActivity.class);
                // The target screen reads the page to show from "url_key"; "is_lbo" is sent as the
                // string "100".
                intent.putExtra("url_key", GlobalVariable.CONFIGURL.usedRemark);
                intent.putExtra("is_lbo","100");
                mContext.startActivity(intent);


            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false); //去掉字体下划线
            }
        };
        spannableString.setSpan(clickableSpan,
                spannableString.length() - 6,
                spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        freeAcepteCallSmsInfo.setText(spannableString);
        freeAcepteCallSmsInfo.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // LinkMovementMethod is what lets the ClickableSpan receive taps. Without it the text
        // shows but does not respond.
        freeAcepteCallSmsInfo.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Static launcher; the caller supplies the Context that starts the activity.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, PhonePowerSettingActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_callphone_state_setting);
        // Views are bound before mContext is set and before the toolbar is used, because
        // setSupportActionBar needs freeToolbar to be filled in.
        ButterKnife.bind(this);
        mContext = this;
        SysApplication.getInstance().addActivity(this);
        setSupportActionBar(freeToolbar);
        // Paired with EventBus.getDefault().unregister(this) in onDestroy; keep both calls or neither.
        EventBus.getDefault().register(this);
        // The waiting dialog is made ahead of time. onViewClicked checks for null again before the
        // security check in case it is still missing.
        if (mWaitingDialog == null) {
            mWaitingDialog = new WaitingDialog(this, getString(R.string.security_verificating), getString(R.string.security_verificating_info));
        }
        // Shows only the home-as-up arrow with a custom drawable. onOptionsItemSelected maps the
        // tap to onBackPressed.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);
    }

    /**
     * Reloads everything the screen shows. It runs on each resume, on each package-loaded event
     * and after a successful forwarding change, so values changed on other screens appear here.
     */
    private void setView() {
        User user = SysApplication.getInstance().getCurrentUser();
        if (user != null) {
            type = user.getOperator();
            num = user.getMobile();
        }

        // Only users whose operator is "46000" load the cached call status and start a server
        // refresh. For others, mCalledStatus keeps its earlier value.
        if ((user != null) && ("46000").equals(user.getOperator())) {
            mCalledStatus = LocalSharedPrefsUtil.getCalledStatus(mContext);
            getCallStatus();
        }
        // Loaded before showCalledStatusView runs, because that method uses the list to decide
        // whether the power-setting row shows.
        mUseList = LocalSharedPrefsUtil.getLeftListCallIn(mContext);
        showSecurityVerificationState();
        showCalledStatusView();
        // 勿扰模式
        mShowPhoneInfo = LocalSharedPrefsUtil.getShowPhoneInfo(mContext);
        mDisturbAllDayState = LocalSharedPrefsUtil.getPhoneDisturbAlldaySwitchState(this);
        mDisturbRegularly = LocalSharedPrefsUtil.getPhoneDisturbRegularly(this);
        // The switch images are set from the saved state and not from the current image, so the UI
        // always matches prefs after a reload.
        if (mDisturbAllDayState) {
            mAllDayDoNotDisturbSwitch.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.switch_on));
        } else {
            mAllDayDoNotDisturbSwitch.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.switch_off));
        }
        // When timed do-not-disturb is on, the time row appears with the saved range filled into
        // the do_not_disturb_time format.
        if (mDisturbRegularly.disturbSwitchStateRegularly) {
            mRegularlyDoNotDisturbSwitch.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.switch_on));
            mRegularlyShow.setVisibility(View.VISIBLE);
            mBeginTimeText.setText(String.format(getString(R.string.do_not_disturb_time), mDisturbRegularly.disturbRegularlyStartTime, mDisturbRegularly.disturbRegularlyEndtime));
        } else {
            // The defaults 22:00 to 07:00 are set only in memory. They reach prefs the next time
            // the switch is toggled or a range is picked.
            if (TextUtils.isEmpty(mDisturbRegularly.disturbRegularlyStartTime)) {
                mDisturbRegularly.disturbRegularlyStartTime = "22:00";
                mDisturbRegularly.disturbRegularlyEndtime = "07:00";
            }
            mRegularlyShow.setVisibility(View.GONE);
            mRegularlyDoNotDisturbSwitch.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.switch_off));
        }

    }

    /**
     * 根据用户状态显示成功失败
     */
    private void showCalledStatusView() {
        // The forwarding and verification rows show only when the operator is "46000", a status
        // exists and simmax is not "1". For example, simmax "1" hides both rows even for that
        // operator.
        if (("46000").equals(type) && mCalledStatus != null && !"1".equals(mCalledStatus.simmax)) {
            mFreeAcepteCallSmsRoot.setVisibility(View.VISIBLE);
            mEquipmentSafetyVerificationRoot.setVisibility(View.VISIBLE);
        } else {
            mFreeAcepteCallSmsRoot.setVisibility(View.GONE);
            mEquipmentSafetyVerificationRoot.setVisibility(View.GONE);
        }
        // Forwarding counts as on only when cs_forward is "2". Any other value, including empty,
        // shows the switch off.
        if (mCalledStatus != null && "2".equals(mCalledStatus.cs_forward)) {
            freeAcepteCallSmsState.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.switch_on));
        } else {
            freeAcepteCallSmsState.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.switch_off));
        }

        // The power-setting row is hidden only when the package list is empty (null, size 0 or a
        // null first item) and forwarding is not "2". For example, an empty list with cs_forward
        // "1" hides it, while an empty list with cs_forward "2" shows it.
        if (mUseList == null || (mUseList != null && (mUseList.size() <= 0 || mUseList.get(0) == null))) {
            if (mCalledStatus == null || (mCalledStatus != null && !"2".equals(mCalledStatus.cs_forward))) {
                aceptePowerSettingRoot.setVisibility(View.GONE);
                return;
            }
        }
        aceptePowerSettingRoot.setVisibility(View.VISIBLE);
        // The "none" marker shows only until prefs record that the power setting has been made.
        if (LocalSharedPrefsUtil.isSettingPower(this)) {
            aceptePowerSettingNone.setVisibility(View.GONE);
        } else {
            aceptePowerSettingNone.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks the server for the call status and, on success, replaces the in-memory and cached
     * status, then redraws. On a network error nothing changes and the cached values stay on
     * screen.
     */
    public void getCallStatus() {
        CallLogic.queryCallStatus(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                //获取呼叫状态
                UIHelper.info("getCallStatus() response= " + response);
                // An empty reply, a code other than "0" or a missing body leaves the status
                // untouched.
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                try {
                    JSONObject result = new JSONObject(response);
                    if ("0".equals(result.optString("code"))) {
                        JSONObject json = result.optJSONObject("body");
                        if (json != null) {
                            // A new status is built from three body fields and replaces the old
                            // one, rather than updating it in place.
                            CalledStatus calledstatus = new CalledStatus();
                            calledstatus.simmax = json.optString("simmax");
                            calledstatus.cs_forward = json.optString("cs_forward");
                            calledstatus.authentication_code = json.optString("authentication_code");
                            mCalledStatus = calledstatus;
                            LocalSharedPrefsUtil.setCalledStatus(mContext, calledstatus);
                            // authentication_code "1" stores the safe-number flag under the
                            // country code plus mobile. Any other value removes it.
                            // showSecurityVerificationState reads that same flag.
                            if ("1".equals(calledstatus.authentication_code)) {
                                CallUtils.setSafeNum(mContext, SysApplication.getInstance().getmCountryCode() + SysApplication.getInstance().getMobilePhone());
                            } else {
                                CallUtils.deleteSafeNum(mContext, SysApplication.getInstance().getmCountryCode() + SysApplication.getInstance().getMobilePhone());
                            }
                            // Only the constructor runs here; the object is not kept. The body
                            // JSON is passed to it with the ParseCallForwardState mode.
                            new UserCallAssetsEntity(mContext, json.toString(),
                                    UserCallAssetsEntity.ParseCallForwardState);
                            // Both redraws run after mCalledStatus and the safe-number flag are
                            // updated, so they show the new values.
                            showCalledStatusView();
                            showSecurityVerificationState();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onLeftClick() {
    }

    /**
     * 各设置项点击
     */
    @OnClick({R.id.acepte_power_setting_root, R.id.do_not_disturb_all_day, R.id.do_not_disturb_regularly, R.id.free_acepte_call_sms, R.id.regularly_show, R.id.security_verification, R.id.equipment_safety_verification})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The first ROM check that matches opens its own power-setting guide and returns. If
            // none matches, the generic SettingPowerActivateActivity opens.
            case R.id.acepte_power_setting_root: //增加引导提示
                if (RomUtil.isEmui()) {
                    startActivity(new Intent(this, SettingPowerActivateHuaweiActivity.class));
                    return;
                }
                if (RomUtil.isMiui()) {
                    startActivity(new Intent(this, SettingPowerActivateXiaomiActivity.class));
                    return;
                }
                if (RomUtil.isOppo()) {
                    startActivity(new Intent(this, SettingPowerActivateOppoActivity.class));
                    return;
                }
                if (RomUtil.isVivo()) {
                    startActivity(new Intent(this, SettingPowerActivateVivoActivity.class));
                    return;
                }
                if (RomUtil.isSamsung()) {
                    startActivity(new Intent(this, SettingPowerActivateSamsungActivity.class));
                    return;
                }
                startActivity(new Intent(this, SettingPowerActivateActivity.class));
                break;
            // Tapping the forwarding switch only opens a dialog. The actual change to the server
            // happens in getSure.
            case R.id.free_acepte_call_sms:
                // Turning on requires a verified device. That means the stored safe-number flag,
                // or a mobile number starting with one of the listed prefixes, which is the same
                // test showSecurityVerificationState uses.
                if (!"2".equals(mCalledStatus.cs_forward)) {
                    if (CallUtils.getSafeNumFlag(mContext, SysApplication.getInstance().getmCountryCode() + SysApplication.getInstance().getMobilePhone())
                            || SysApplication.getInstance().getMobilePhone().startsWith("1472123")
                            || SysApplication.getInstance().getMobilePhone().startsWith("1472124")
                            || SysApplication.getInstance().getMobilePhone().startsWith("1472125")
                            || SysApplication.getInstance().getMobilePhone().startsWith("1472126")
                            || SysApplication.getInstance().getMobilePhone().startsWith("1472127")) {
                        // For country code "+86" the failure tip comes from config. If it equals
                        // the local ip_domestic_tip text, it is used as a format string with num.
                        // Otherwise any MOBILE_NUMBER placeholder is replaced with num.
                        if ("+86".equals(LocalSharedPrefsUtil.getCountryCode(mContext))) {
                            String tip = GlobalVariable.CONFIGURL.ipCheckFailedTips;
                            if (getString(R.string.ip_domestic_tip).equals(tip)) {
                                tip = String.format(Locale.US, GlobalVariable.CONFIGURL.ipCheckFailedTips, num);
                            } else if (tip.contains("MOBILE_NUMBER")) {
                                tip = tip.replace("MOBILE_NUMBER", num);
                            }
                            new OpenAcepteDialog(PhonePowerSettingActivity.this, getString(R.string.open_worn), tip, getString(R.string.open_cancle), getString(R.string.open_sure), this).show();
                        } else {
                            // For other country codes the success tip is shown, with MOBILE_NUMBER
                            // replaced by num when present.
                            String successTip = GlobalVariable.CONFIGURL.ipCheckSuccessTips;
                            String contentStr = "";
                            if (successTip.contains("MOBILE_NUMBER")) {
                                contentStr = successTip.replace("MOBILE_NUMBER", num);
                            } else {
                                contentStr = successTip;
                            }
                            new OpenAcepteDialog(PhonePowerSettingActivity.this, getString(R.string.open_worn), contentStr, getString(R.string.open_cancle), getString(R.string.open_sure), this).show();
                        }
                    } else {
                        // An unverified device gets a prompt to verify first. Its OK button only
                        // closes the dialog.
                        AlertDialog dialog = new AlertDialog(this, getString(R.string.open_worn), getString(R.string.not_security_verification), getString(R.string.goto_security_verification), true);
                        dialog.setBtnOkLinstener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                } else {
                    // When forwarding is already "2", the dialog asks to confirm turning it off.
                    new OpenAcepteDialog(PhonePowerSettingActivity.this, getString(R.string.close_worn), getString(R.string.close_info), getString(R.string.close_cancle), getString(R.string.close_sure), this).show();
                }
                break;
            // 点击全天勿扰
            case R.id.do_not_disturb_all_day:
                // Flips the flag and the image together, then saves the flag before logging the
                // click.
                if (mDisturbAllDayState) {
                    mDisturbAllDayState = false;
                    mAllDayDoNotDisturbSwitch.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.switch_off));
                } else {
                    mDisturbAllDayState = true;
                    mAllDayDoNotDisturbSwitch.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.switch_on));
                }
                LocalSharedPrefsUtil.setPhoneDisturbAlldaySwitchState(this, mDisturbAllDayState);

                // The "on" value in the event is 1 or 0 to match the new state. A JSONException is
                // only printed, and the event is still sent.
                JSONObject allDayParams = new JSONObject();
                try {
                    allDayParams.put("column", "其他");
                    if (mDisturbAllDayState) {
                        allDayParams.put("on", 1);
                    } else {
                        allDayParams.put("on", 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AliDatasTatisticsUtil.trackEvent("接听设置", AliDatasTatisticsUtil.CLICK_EVENT, "接听设置其他全天勿扰点击", allDayParams.toString());
                break;
            // 点击定时勿扰
            case R.id.do_not_disturb_regularly:
                // Showing the time row while turning on uses the times in mDisturbRegularly, which
                // setView may have filled with the 22:00 to 07:00 defaults.
                if (!mDisturbRegularly.disturbSwitchStateRegularly) {
                    mDisturbRegularly.disturbSwitchStateRegularly = true;
                    mRegularlyDoNotDisturbSwitch.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.switch_on));
                    mRegularlyShow.setVisibility(View.VISIBLE);
                    mBeginTimeText.setText(String.format(getString(R.string.do_not_disturb_time), mDisturbRegularly.disturbRegularlyStartTime, mDisturbRegularly.disturbRegularlyEndtime));
                } else {
                    mDisturbRegularly.disturbSwitchStateRegularly = false;
                    mRegularlyShow.setVisibility(View.GONE);
                    mRegularlyDoNotDisturbSwitch.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.switch_off));
                }
                // Saves the whole object, so default times set in setView are stored here too.
                LocalSharedPrefsUtil.setPhoneDisturbRegularly(this, mDisturbRegularly);

                JSONObject regularlyParams = new JSONObject();
                try {
                    regularlyParams.put("column", "其他");
                    if (mDisturbRegularly.disturbSwitchStateRegularly) {
                        regularlyParams.put("on", 1);
                    } else {
                        regularlyParams.put("on", 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AliDatasTatisticsUtil.trackEvent("接听设置", AliDatasTatisticsUtil.CLICK_EVENT, "接听设置其他定时勿扰点击", regularlyParams.toString());
                break;
            case R.id.security_verification:
                AliDatasTatisticsUtil.trackEvent("接听设置", AliDatasTatisticsUtil.CLICK_EVENT, "接听设置其他设备安全验证点击", AliDatasTatisticsUtil.getColumnParams("其他"));
                if (mWaitingDialog == null) {
                    mWaitingDialog = new WaitingDialog(this, getString(R.string.security_verificating), getString(R.string.security_verificating_info));
                }
                // Shows the waiting dialog only if it is not already up, so repeated taps do not
                // stack it. Each tap still requests a new token.
                if (!mWaitingDialog.isShowing()) {
                    mWaitingDialog.show();
                    mWaitingDialog.setWindow(mWaitingDialog);
                }
                // The token arrives later through receiveToken, which sends it to the server.
                new QuickLoginUtils(this, this).getToken(this);
                break;
            case R.id.regularly_show:
                // The picker opens with the current range and reports the new one through
                // onRightClick.
                new TimeRangePickerDialog(this, mDisturbRegularly.disturbRegularlyStartTime, mDisturbRegularly.disturbRegularlyEndtime, this).show();
                break;
        }
    }

    /**
     * 设备安全验证按钮
     */
    private void showSecurityVerificationState() {
        // The safe-number flag is keyed by country code plus mobile. Verified devices, or the
        // listed prefixes, get a disabled row with the success icon. Others get an enabled button
        // to start the check.
        if (CallUtils.getSafeNumFlag(mContext, SysApplication.getInstance().getmCountryCode() + SysApplication.getInstance().getMobilePhone())
                || SysApplication.getInstance().getMobilePhone().startsWith("1472123")
                || SysApplication.getInstance().getMobilePhone().startsWith("1472124")
                || SysApplication.getInstance().getMobilePhone().startsWith("1472125")
                || SysApplication.getInstance().getMobilePhone().startsWith("1472126")
                || SysApplication.getInstance().getMobilePhone().startsWith("1472127")) {
            mSecurityVerificationSuccess.setVisibility(View.VISIBLE);
            mSecurityVerification.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            mSecurityVerification.setText(getString(R.string.security_verificated));
            mSecurityVerification.setEnabled(false);
        } else {
            mSecurityVerification.setEnabled(true);
            mSecurityVerification.setTextColor(ContextCompat.getColor(mContext, R.color.color_d63c83));
            mSecurityVerification.setText(getString(R.string.start_security_verification));
            mSecurityVerificationSuccess.setVisibility(View.GONE);
        }
    }

    /**
     * token回调
     *
     * @param token
     * @param result
     */
    @Override
    public void receiveToken(String token, String result) {
        UIHelper.info("receiveToken()  ");
        CallLogic.querySafeDevice(this, token, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (mWaitingDialog.isShowing()) {
                    mWaitingDialog.dismiss();
                }
                UIHelper.info("querySafeDevice()  e = " + e);
                showDialog(getString(R.string.security_verificated_faile), GlobalVariable.CONFIGURL.checkDeviceFailedTips);
            }

            @Override
            public void onResponse(String response, int id) {
                // The waiting dialog closes before the reply is examined, so it never stays up
                // after an answer.
                if (mWaitingDialog.isShowing()) {
                    mWaitingDialog.dismiss();
                }
                UIHelper.info("querySafeDevice  response: " + response);
                if (TextUtils.isEmpty(response)) {
                    showDialog(getString(R.string.security_verificated_faile), GlobalVariable.CONFIGURL.checkDeviceFailedTips);
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response);
                    JSONObject body = json.optJSONObject("body");
                    if ("0".equals(json.optString("code"))) {
                        // On success the safe-number flag is stored before the redraw, so the row
                        // switches to its verified look at once, and CmiLogic is told about it.
                        if ("1".equals(body.optString("authentication_code"))) {
                            ToastUtil.showToast(mContext, getString(R.string.security_verificated_success));
                            CallUtils.setSafeNum(mContext, SysApplication.getInstance().getmCountryCode() + SysApplication.getInstance().getMobilePhone());
                            showSecurityVerificationState();
                            CmiLogic.notifySecurityVerified(mContext);
                        } else {
                            showDialog(getString(R.string.security_verificated_faile), GlobalVariable.CONFIGURL.checkDeviceFailedTips);
                        }
                    } else {
                        showDialog(getString(R.string.security_verificated_faile), GlobalVariable.CONFIGURL.checkDeviceFailedTips);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * Shows a one-button alert unless the activity is finishing, so no dialog is attached to a
     * window that is closing.
     */
    private void showDialog(String title, String content) {
        UIHelper.info("showDialog()  ");
        if (isFinishing()) {
            return;
        }
        UIHelper.info("showDialog() title= " + title);
        UIHelper.info("showDialog() content= " + content);
        // The dialog is built only on the first call. Later calls show that same instance, keeping
        // its first title and text whatever is passed in.
        if (mShowDialog == null) {
            mShowDialog = new AlertDialog(mContext, title, content, mContext.getString(R.string.i_see), true);
            mShowDialog.setBtnOkLinstener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mShowDialog.dismiss();
                }
            });
        }
        mShowDialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home arrow is handled here; every other item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both methods run on every resume, so the guide text and settings refresh when returning
        // from the guide screens.
        setGraphicGuide();
        setView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放上一个dialog实例
        mShowDialog = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * The answering packages (overseas numbers) were fetched again (QueryCallAssets posts an empty
     * CallTimeVoiceBaseInfo): the power-setting row depends on them, so the screen is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallInPackagesLoaded(CallTimeVoiceBaseInfo callInPackages) {
        setView();
    }

    @Override
    public void onRightClick(String startTime, String endTime) {
        mDisturbRegularly.disturbRegularlyStartTime = startTime;
        mDisturbRegularly.disturbRegularlyEndtime = endTime;
        mBeginTimeText.setText(String.format(getString(R.string.do_not_disturb_time), mDisturbRegularly.disturbRegularlyStartTime, mDisturbRegularly.disturbRegularlyEndtime));
        LocalSharedPrefsUtil.setPhoneDisturbRegularly(this, mDisturbRegularly);
    }

    @Override
    public void cancelOrder(Dialog d) {
        d.dismiss();
        SysApplication.getInstance().logOut(mContext);
    }

    @Override
    public void sureOrder(Dialog d) {
        d.dismiss();
        UIHelper.login(mContext);
    }

    @Override
    public void getCancle(Dialog d) {
        d.dismiss();
    }

    @Override
    public void getSure(Dialog d) {
        d.dismiss();
        showProgressDialog();
        // The progress dialog is already showing when this check returns.
        if (mCalledStatus == null) {
            return;
        }
        if (!"2".equals(mCalledStatus.cs_forward)) {
            CallLogic.setVoipCsState(mContext, "2", new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    hideProgressDialog();
                    showFailDialog();
                }

                @Override
                public void onResponse(String response, int id) {
                    UIHelper.info(response);
                    hideProgressDialog();
                    if (TextUtils.isEmpty(response)) {
                        showFailDialog();
                        return;
                    }
                    try {
                        JSONObject json = new JSONObject(response);
                        String code = json.optString("code");
                        // On code "0" the cached status is updated first, then setView redraws.
                        // For "46000" users setView also starts a new status query.
                        if ("0".equals(code)) {
                            mCalledStatus.cs_forward = "2";
                            LocalSharedPrefsUtil.setCalledStatus(mContext, mCalledStatus);
                            // The status object's toString output is passed with the same parse
                            // mode getCallStatus uses.
                            new UserCallAssetsEntity(mContext, mCalledStatus.toString(),
                                    UserCallAssetsEntity.ParseCallForwardState);
                            ToastUtil.showMessage(mContext, mContext.getString(R.string.open_success));
                            freeAcepteCallSmsState.setImageDrawable(ContextCompat.getDrawable(PhonePowerSettingActivity.this, R.drawable.switch_on));
                            setView();
                            //接听设置开启注册JC
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // After turning on, the register timer is restarted on a
                                        // background thread after a two-second wait. An interrupt
                                        // skips the restart and keeps the interrupt flag set.
                                        Thread.sleep(2000);
                                        CyvabexManager.getInstance().registerTimer.stopTimer();
                                        CyvabexManager.getInstance().registerTimer.startRegisterJC();
                                    } catch (InterruptedException e) {
                                        Thread.currentThread().interrupt();
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                            JSONObject params = new JSONObject();
                            params.put("column", "其他");
                            params.put("on", 1);
                            AliDatasTatisticsUtil.trackEvent("接听设置", AliDatasTatisticsUtil.CLICK_EVENT, "接听设置其他免费接收来电和短信点击", params.toString());
                        } else if ("429".equals(code)) { //顶号下线提示
                            // Code "429" shows a dialog whose buttons are handled by this activity
                            // as its listener.
                            new UmengPushDialog(mContext, PhonePowerSettingActivity.this, mContext.getString(R.string.outline_worn),
                                    mContext.getString(R.string.force_off), mContext.getString(R.string.relogin), mContext.getString(R.string.i_see)).show();
                        } else if ("506".equals(code)) {//设备危险，取消安全设备验证
                            // Code "506" removes the safe-number flag, shows the server's message
                            // and redraws the row, so the device has to be verified again.
                            CallUtils.deleteSafeNum(mContext, SysApplication.getInstance().getmCountryCode() + SysApplication.getInstance().getMobilePhone());
                            ToastUtil.showMessage(mContext, json.optString("msg"));
                            showSecurityVerificationState();
                        } else {
                            showFailDialog();
                        }
                    } catch (JSONException e) {
                    }
                }
            });
        } else {
            // Turning off sends "1". Here the register timer restarts at once on the callback
            // thread, with no delay, and failures show a toast instead of the failure dialog.
            CallLogic.setVoipCsState(mContext, "1", new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    hideProgressDialog();
                    ToastUtil.showMessage(mContext, mContext.getString(R.string.request_fail_replay));
                }

                @Override
                public void onResponse(String response, int id) {
                    UIHelper.info(response);
                    hideProgressDialog();
                    if (TextUtils.isEmpty(response)) {
                        ToastUtil.showMessage(mContext, mContext.getString(R.string.request_fail_replay));
                        return;
                    }
                    try {
                        JSONObject json = new JSONObject(response);
                        String code = json.optString("code");
                        if ("0".equals(code)) {
                            mCalledStatus.cs_forward = "1";
                            LocalSharedPrefsUtil.setCalledStatus(mContext, mCalledStatus);
                            CyvabexManager.getInstance().registerTimer.stopTimer();
                            CyvabexManager.getInstance().registerTimer.startRegisterJC();
                            new UserCallAssetsEntity(mContext, mCalledStatus.toString(),
                                    UserCallAssetsEntity.ParseCallForwardState);
                            freeAcepteCallSmsState.setImageDrawable(ContextCompat.getDrawable(PhonePowerSettingActivity.this, R.drawable.switch_off));
                            setView();
                            JSONObject params = new JSONObject();
                            params.put("column", "其他");
                            params.put("on", 0);
                            AliDatasTatisticsUtil.trackEvent("接听设置", AliDatasTatisticsUtil.CLICK_EVENT, "接听设置其他免费接收来电和短信点击", params.toString());
                        } else if ("429".equals(code)) { //顶号下线提示
                            new UmengPushDialog(mContext, PhonePowerSettingActivity.this, mContext.getString(R.string.outline_worn),
                                    mContext.getString(R.string.force_off), mContext.getString(R.string.relogin), mContext.getString(R.string.i_see)).show();
                        } else {
                            ToastUtil.showMessage(mContext, mContext.getString(R.string.request_fail_replay));
                        }
                    } catch (JSONException e) {
                    }
                }
            });
        }
    }

    private void showFailDialog() {
        // The failure tip comes from config. The last argument is the literal string "num", not
        // the num field.
        new MultiInfoDialog(this, GlobalVariable.CONFIGURL.openFailedTips, getString(R.string.open_faile), "num").show();
    }
}
