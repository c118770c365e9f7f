/*
 * Shows a call settings screen for the current user and turns a server-side forwarding option on
 * or off. On every resume, setView reads the cached user, the boss status repository and shared
 * preferences to decide which rows are visible and which switch image to show. Tapping the switch
 * row opens an OpenAcepteDialog. Confirming calls CmiLogic.setCsForward with "2" to open or "1" to
 * close, and the matching handler updates the cached user and bindingStatus, then refreshes the
 * view. bindingStatus is the shared state that picks both the dialog text and the request sent;
 * "2" is drawn as on.
 */
package com.ellevan.jegotrip.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.dialog.MultiInfoDialog;
import com.ellevan.jegotrip.dialog.OpenAcepteDialog;
import com.ellevan.jegotrip.dialog.UmengPushDialog;
import com.ellevan.jegotrip.callmodular.entity.CallTimeVoiceBaseInfo;
import com.ellevan.jegotrip.entity.GetJegoBossStatusResponse;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.myaccount.activity.SettingPowerActivateActivity;
import com.ellevan.jegotrip.repository.JegoBossStatusRepository;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.ellevan.jegotrip.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;
import java.util.Locale;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PhonePowerSettingActivity extends BaseActionBarActivity implements OpenAcepteDialog.OpenAcepteDialogListener, UmengPushDialog.UpdateCheckListener {

    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.free_toolbar)
    Toolbar freeToolbar;
    @Bind(R.id.call_out_name)
    TextView callOutName;
    @Bind(R.id.free_acepte_call_sms_name)
    TextView freeAcepteCallSmsName;
    @Bind(R.id.free_acepte_call_sms_info)
    TextView freeAcepteCallSmsInfo;
    @Bind(R.id.free_acepte_call_sms_state)
    ImageView freeAcepteCallSmsState;
    @Bind(R.id.free_acepte_call_sms)
    RelativeLayout freeAcepteCallSms;
    @Bind(R.id.acepte_power_setting_none)
    ImageView aceptePowerSettingNone;
    @Bind(R.id.acepte_power_setting_name)
    TextView aceptePowerSettingName;
    @Bind(R.id.acepte_power_setting)
    RelativeLayout aceptePowerSetting;
    @Bind(R.id.call_out_setting)
    RelativeLayout callOutSetting;
    @Bind(R.id.call_out_show_num)
    TextView callOutShowNum;
    @Bind(R.id.acepte_power_setting_root)
    LinearLayout aceptePowerSettingRoot;
    /**
     * Holds this activity. Callbacks use it for toasts, strings and dialogs.
     */
    private Context mContext;
    /**
     * Latest status from JegoBossStatusRepository, reread on each setView. When it is null, the
     * caller-number text is left unchanged.
     */
    private GetJegoBossStatusResponse mGetJegoBossStatusResponse;
    /**
     * "2" draws the switch as on and makes a tap offer to close; any other value offers to open.
     * setView overwrites it from the user's voice info when that info is present.
     */
    String bindingStatus = "";
    /**
     * When this is "1", the switch row is hidden even for operator "46000".
     */
    String simMax = "";
    /**
     * Inserted into the open-confirmation message through String.format.
     */
    String mobile = "";
    /**
     * Operator code from the user. Only "46000" can show the switch row.
     */
    private String type = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_callphone_state_setting);
        // Must follow setContentView, because the binder looks the views up in the layout that
        // setContentView just inflated.
        ButterKnife.bind(this);
        mContext = this;
        // Registers this screen with the application's activity list.
        SysApplication.getInstance().addActivity(this);
        setSupportActionBar(freeToolbar);
        // Setting the options to only DISPLAY_HOME_AS_UP clears the others, including the built-in
        // title. The layout's toolbarTitle TextView carries the title instead.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on every resume, so changes made in the screens this activity launches show when
        // the user comes back.
        setView();
    }

    /**
     * When there is no user or no voice info, the fields keep their previous values rather than
     * being reset. A missing user therefore leaves the last known state on screen.
     */
    private void setView() {
        User user = SysApplication.getInstance().getCurrentUser();
        if (user != null) {
            type = user.getOperator();
            mobile = user.getMobile();
        }

        if (user != null && user.getUsrBossVoice() != null) {
            bindingStatus = user.getUsrBossVoice().getActive_bindingnum_status();
            simMax = user.getUsrBossVoice().getSimmax();
        }
        // Example: type "46000" with simMax "2" shows the row; simMax "1", or any other operator,
        // hides it.
        if ("46000".equals(type) && !"1".equals(simMax)) {
            freeAcepteCallSms.setVisibility(View.VISIBLE);
        } else {
            freeAcepteCallSms.setVisibility(View.GONE);
        }

        if ("2".equals(bindingStatus)) {
            freeAcepteCallSmsState.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.switch_on));
        } else {
            freeAcepteCallSmsState.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.switch_off));
        }

        // A non-empty saved list decides the power-setting section by whether its first entry is
        // non-null. Only when the list is null or empty does the operator-and-status rule apply.
        List<CallTimeVoiceBaseInfo> smsVoiceBaseInfoList = LocalSharedPrefsUtil.getLeftListCallIn(mContext);
        if (smsVoiceBaseInfoList != null && smsVoiceBaseInfoList.size() > 0) {
            CallTimeVoiceBaseInfo smsvoiceBase = smsVoiceBaseInfoList.get(0);
            if (smsvoiceBase != null) {
                aceptePowerSettingRoot.setVisibility(View.VISIBLE);
            } else {
                aceptePowerSettingRoot.setVisibility(View.GONE);
            }
        } else {

            // Fallback rule: the section shows only for operator "46000" with the option already
            // on ("2").
            if ("46000".equals(type) && "2".equals(bindingStatus)) {
                aceptePowerSettingRoot.setVisibility(View.VISIBLE);
            } else {
                aceptePowerSettingRoot.setVisibility(View.GONE);
            }
        }
        mGetJegoBossStatusResponse = JegoBossStatusRepository.instance().getJegoBossStatusResponse();
        if (mGetJegoBossStatusResponse != null) {
            String phone = mGetJegoBossStatusResponse.getJegom_phone();
            // Locale.US keeps number formatting the same whatever the device locale. The phone
            // string is inserted into the R.string.call_out_show_num template.
            callOutShowNum.setText(String.format(Locale.US, getString(R.string.call_out_show_num), phone));
        }
        // The "none" marker is hidden once a power setting has been recorded in preferences, and
        // shown until then.
        if (LocalSharedPrefsUtil.isSettingPower(PhonePowerSettingActivity.this)) {
            aceptePowerSettingNone.setVisibility(View.GONE);
        } else {
            aceptePowerSettingNone.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.free_acepte_call_sms, R.id.call_out_setting, R.id.acepte_power_setting_root})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.free_acepte_call_sms:
                // Any status other than "2" gets the open prompt, which includes the mobile
                // number; "2" gets the close prompt. This activity is passed as listener, so the
                // dialog's buttons come back to getCancle or getSure.
                if (!("2").equals(bindingStatus)) {
                    new OpenAcepteDialog(this, getString(R.string.open_worn), String.format(Locale.US, getString(R.string.open_acepte_phone_message), mobile), getString(R.string.open_cancle), getString(R.string.open_sure), this).show();
                } else {
                    new OpenAcepteDialog(this, getString(R.string.close_worn), getString(R.string.close_info), getString(R.string.close_cancle), getString(R.string.close_sure), this).show();
                }
                break;
            case R.id.call_out_setting:
                startActivity(new Intent(PhonePowerSettingActivity.this, CallOutShowNumSettingActivity.class));
                break;
            case R.id.acepte_power_setting_root:
                startActivity(new Intent(PhonePowerSettingActivity.this, SettingPowerActivateActivity.class));
                break;
        }
    }

    /**
     * Failure dialog used by the open flow. The close flow reports failures with a toast instead.
     */
    private void showFailDialog() {
        new MultiInfoDialog(PhonePowerSettingActivity.this, getString(R.string.open_faile_reason), getString(R.string.open_faile), "num").show();
    }

    @Override
    public void getCancle(Dialog dialog) {
        dialog.dismiss();
    }

    /**
     * Reads bindingStatus again when confirmed, so the request matches the prompt the user saw.
     * The progress dialog shown here is hidden by whichever callback runs.
     */
    @Override
    public void getSure(Dialog dialog) {
        dialog.dismiss();
        showProgressDialog();
        if (!"2".equals(bindingStatus)) {
            // "2" requests opening. A network error hides progress and shows the failure dialog;
            // any response text goes to handleOpenResponse.
            CmiLogic.setCsForward("2", new StringCallback() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    hideProgressDialog();
                    showFailDialog();
                }

                @Override
                public void onResponse(String response, int id) {
                    handleOpenResponse(response, id);
                }
            });
        } else {
            // "1" requests closing. A network error shows a retry toast; any response text goes to
            // handleCloseResponse.
            CmiLogic.setCsForward("1", new StringCallback() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    hideProgressDialog();
                    ToastUtil.showToast(mContext, mContext.getString(R.string.request_fail_replay));
                }

                @Override
                public void onResponse(String response, int id) {
                    handleCloseResponse(response, id);
                }
            });
        }
    }

    @Override
    public void sureOrder(Dialog dialog) {
        dialog.dismiss();
        // Dismisses first, then hands off to UIHelper.login with this context.
        UIHelper.login(mContext);
    }

    @Override
    public void cancelOrder(Dialog dialog) {
        dialog.dismiss();
        // Logs the user out through the application instance after closing the dialog.
        SysApplication.getInstance().logOut(mContext);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like the system back button. Other items fall through
            // to the superclass.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * An empty body, unparsable JSON, or a "code" other than "0" or "429" all end in
     * showFailDialog. optString returns "" for a missing key, which counts as failure.
     */
    private void handleOpenResponse(String response, int id) {
        UIHelper.info(response);
        hideProgressDialog();
        if (TextUtils.isEmpty(response)) {
            showFailDialog();
        } else {
            try {
                JSONObject json = new JSONObject(response);
                String code = "";
                if (json != null) {
                    code = json.optString("code");
                }
                if ("0".equals(code)) {
                    User user = SysApplication.getInstance().getCurrentUser();
                    if (user != null && user.getUsrBossVoice() != null) {
                        // The cached user must be updated, because setView at the end reloads
                        // bindingStatus from it. Without this, a successful open would be reverted
                        // to the old status on screen.
                        user.getUsrBossVoice().setActive_bindingnum_status("2");
                        if (user.getProfileResEntity() != null) {
                            user.getProfileResEntity().setCs_forward("2");
                        }
                    }
                    ToastUtil.showToast(mContext, mContext.getString(R.string.open_success));
                    // The field and image are set directly as well. This covers a user without
                    // voice info, where setView would not overwrite them.
                    bindingStatus = "2";
                    freeAcepteCallSmsState.setImageDrawable(ContextCompat.getDrawable(PhonePowerSettingActivity.this, R.drawable.switch_on));
                    // Re-evaluates visibility with the new status. For example, operator "46000"
                    // with no saved list now shows the power-setting section.
                    setView();
                } else if (("429").equals(code)) {
                    // Code "429" shows an UmengPushDialog with this activity as listener, so its
                    // buttons reach sureOrder or cancelOrder.
                    new UmengPushDialog(mContext, this, mContext.getString(R.string.outline_worn), mContext.getString(R.string.force_off), mContext.getString(R.string.relogin), mContext.getString(R.string.i_see)).show();
                } else {
                    showFailDialog();
                }
            } catch (JSONException e) {
                showFailDialog();
            }
        }
    }

    /**
     * Mirrors handleOpenResponse for closing, with "1" as the new status. Success shows no toast,
     * and every failure path shows the retry toast rather than a dialog.
     */
    private void handleCloseResponse(String response, int id) {
        UIHelper.info(response);
        hideProgressDialog();
        if (TextUtils.isEmpty(response)) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.request_fail_replay));
        } else {
            try {
                JSONObject json = new JSONObject(response);
                String code = "";
                if (json != null) {
                    code = json.optString("code");
                }
                if ("0".equals(code)) {
                    User user = SysApplication.getInstance().getCurrentUser();
                    if (user != null && user.getUsrBossVoice() != null) {
                        // Kept in step with the cached user for the same reason as the open path:
                        // setView reloads bindingStatus from here.
                        user.getUsrBossVoice().setActive_bindingnum_status("1");
                        if (user.getProfileResEntity() != null) {
                            user.getProfileResEntity().setCs_forward("1");
                        }
                    }
                    bindingStatus = "1";
                    freeAcepteCallSmsState.setImageDrawable(ContextCompat.getDrawable(PhonePowerSettingActivity.this, R.drawable.switch_off));
                    setView();
                } else if (("429").equals(code)) {
                    new UmengPushDialog(mContext, this, mContext.getString(R.string.outline_worn), mContext.getString(R.string.force_off), mContext.getString(R.string.relogin), mContext.getString(R.string.i_see)).show();
                } else {
                    ToastUtil.showToast(mContext, mContext.getString(R.string.request_fail_replay));
                }
            } catch (JSONException e) {
                ToastUtil.showToast(mContext, mContext.getString(R.string.request_fail_replay));
            }
        }
    }
}
