/*
 * Settings screen for free incoming calls. It reads a voice-service record from the current user
 * and renders a main switch plus two mutually exclusive answer options: the code sends "0" to open
 * and "1" to close. The on/off state is the record's binding status, and the chosen option is its
 * answer flag. Taps on the switch or an option re-read the record and send the requested values
 * through VolleyUtils.setFreeComingState. Successful requests repaint from the returned record
 * through setImageResStutas, the single mapping from the two flags to images, colors and
 * visibility. Turning the switch off first goes through a confirmation dialog whose close callback
 * sends the request.
 */
package com.ellevan.jegotrip.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.GetUserInfoResponse;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.VolleyUtils;
import com.ellevan.jegotrip.view.FreeComingDialog;

/**
 * Handles clicks on its three image controls itself. The links in the explanatory text are handled
 * by InstructionsLinkSpan.
 */
public class FreeIncomingCallSettingActivity extends BaseActionBarActivity implements View.OnClickListener {

    private final static String TAG = "FreeIncomingCallSettingActivity";
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.free_toolbar)
    Toolbar freeToolbar;
    @Bind(R.id.switchIncome)
    ImageView incomeSwitchImage;
    @Bind(R.id.jego_setting_net_unconnected_stub)
    View netUnconnectedStub;
    @Bind(R.id.jego_setting_net_unconnected)
    TextView netUnconnectedText;
    @Bind(R.id.receive_call_on_origin_phone_image)
    ImageView originPhoneImage;
    @Bind(R.id.receive_call_on_origin_phone)
    TextView originPhoneLabel;
    @Bind(R.id.receive_call_on_origin_phone_desc)
    TextView originPhoneDesc;
    @Bind(R.id.stop_receive_call_image)
    ImageView stopReceiveImage;
    @Bind(R.id.stop_receive_call)
    TextView stopReceiveLabel;
    @Bind(R.id.stop_receive_call_desc)
    TextView stopReceiveDesc;
    @Bind(R.id.lookup_protect)
    TextView lookupProtect;
    @Bind(R.id.set_detail_layout)
    LinearLayout setDetailLayout;
    /**
     * Last voice-service record read from mUser. It stays null when there is no current user or
     * the user has no record, and every click handler checks for that before use. Request
     * callbacks do not replace it.
     */
    private GetUserInfoResponse.UsrBossVoice mBossVoice;
    private Context mContext;
    private User mUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_incoming_call_setting);
        ButterKnife.bind(this);
        // Reads the current user once for the initial render. onClick reads it again on every tap,
        // so a later change of user is seen there.
        mUser = SysApplication.getInstance().getCurrentUser();
        mContext = FreeIncomingCallSettingActivity.this;
        setSupportActionBar(freeToolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        actionBar.setHomeAsUpIndicator(R.drawable.back_black);
        // These three image lookups reassign fields the binder has already filled, using the same
        // ids.
        incomeSwitchImage = (ImageView) findViewById(R.id.switchIncome);
        originPhoneImage = (ImageView) findViewById(R.id.receive_call_on_origin_phone_image);
        stopReceiveImage = (ImageView) findViewById(R.id.stop_receive_call_image);
        if (mUser != null) {
            mBossVoice = mUser.getUsrBossVoice();
        }
        // Must run after ButterKnife.bind, because it writes to bound views. If mUser was null,
        // mBossVoice is still null here and the greyed branch runs.
        refrehStatus();
        // All three image views share this activity's onClick, which tells them apart by view id.
        incomeSwitchImage.setOnClickListener(this);
        originPhoneImage.setOnClickListener(this);
        stopReceiveImage.setOnClickListener(this);
        //说明带颜色的内容
        String lookup_description = getString(R.string.phone_misscall_lookup);
        SpannableString description = new SpannableString(lookup_description);
        // Both spans cover the characters from index 9 to the end of the string, so the string
        // resource must be longer than 9 characters. Otherwise setSpan rejects the range.
        description.setSpan(new InstructionsLinkSpan(), 9, description.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        description.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.pink_red)), 9, description.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lookupProtect.setText(description);
        // Without LinkMovementMethod a TextView does not route taps to ClickableSpans, and the
        // link would do nothing.
        lookupProtect.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * The toolbar's up arrow arrives as android.R.id.home and is treated as a back press. Other
     * items go to the superclass, whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean onOptionsItemSelected = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                FreeIncomingCallSettingActivity.this.onBackPressed();
                break;
            default:
                onOptionsItemSelected = super.onOptionsItemSelected(item);
                break;
        }
        return onOptionsItemSelected;
    }

    /**
     * 描述：刷新BossVoice状态.
     *
     */
    private void refrehStatus() {

        if (mBossVoice != null) {
            String bindType = mBossVoice.getActive_bindingnum_status();
            if (bindType != null) {
                String answertype = mBossVoice.getAnswer_nodata();
                // For "0" and "1" the switch image and visibility are set here and then set again,
                // to the same values, inside setImageResStutas.
                if (TextUtils.equals(bindType, "0")) {
                    setDetailLayout.setVisibility(View.VISIBLE);
                    Log.d(TAG, "1 激活状态: bindType=" + bindType + ",answertype=" + answertype);
                    incomeSwitchImage.setImageResource(R.drawable.switch_on);
                    setImageResStutas("0", answertype);
                } else if (TextUtils.equals(bindType, "1")) {
                    setDetailLayout.setVisibility(View.GONE);
                    Log.d(TAG, "2 未激活状态: bindType=" + bindType + ",answertype=" + answertype);
                    incomeSwitchImage.setImageResource(R.drawable.switch_off);
                    setImageResStutas("1", answertype);
                } else {
                    setDetailLayout.setVisibility(View.GONE);
                    Log.d(TAG, "3 未激活状态: bindType=" + bindType + ",answertype=" + answertype);
                    setImageResStutas("1", "1");
                }
            } else {
                setDetailLayout.setVisibility(View.GONE);
                String answertype = mBossVoice.getAnswer_nodata();
                Log.d(TAG, "未激活状态: bindType= null" + ",,answertype=" + answertype);
                setImageResStutas("1", answertype);
            }
        } else {
            Log.d(TAG, "boss 信息为空");
            setDetailLayout.setVisibility(View.GONE);
            incomeSwitchImage.setImageResource(R.drawable.switch_off);
            netUnconnectedStub.setBackgroundResource(R.color.content_string);
            netUnconnectedText.setTextColor(getResources().getColor(R.color.content_string));
            originPhoneLabel.setTextColor(getResources().getColor(R.color.content_string));
            stopReceiveLabel.setTextColor(getResources().getColor(R.color.content_string));
            originPhoneImage.setImageResource(R.drawable.free_unact_unsel_open);
            stopReceiveImage.setImageResource(R.drawable.free_unact_unsel_close);
        }
    }


    @Override
    public void onClick(View v) {
        // Re-reads the user and record before each action, so taps act on the latest stored state
        // rather than the one used at creation.
        mUser = SysApplication.getInstance().getCurrentUser();
        switch (v.getId()) {
            case R.id.switchIncome:
                if (mUser != null) {
                    mBossVoice = mUser.getUsrBossVoice();
                }
                if (mBossVoice == null) {
                    Log.e(TAG, "mBossVoice is Null");
                    return;
                }
                String bindType = mBossVoice.getActive_bindingnum_status();
                // A missing or empty binding status makes the switch tap do nothing, with no
                // message to the user.
                if (TextUtils.isEmpty(bindType)) {
                    return;
                }
                //当前开启主叫归属免费接听
                if (bindType.equals("0")) {
                    FreeComingDialog dialog = new FreeComingDialog(mContext);
                    dialog.setListener(new DialogCloseListener());
                    dialog.show();
                } else {
                    freeComeSet();
                }
                break;
            case R.id.receive_call_on_origin_phone_image:
                if (mUser != null) {
                    mBossVoice = mUser.getUsrBossVoice();
                }
                if (mBossVoice == null) {
                    Log.e(TAG, "mBossVoice is Null");
                    return;
                }
                open();
                break;
            case R.id.stop_receive_call_image:
                if (mUser != null) {
                    mBossVoice = mUser.getUsrBossVoice();
                }
                if (mBossVoice == null) {
                    Log.e(TAG, "mBossVoice is Null");
                    return;
                }
                close();
                break;
        }
    }

    /**
     * Receives the confirmation dialog's result. onClose sends the "off" request. onOpen is empty,
     * so dismissing without confirming leaves the state unchanged.
     */
    private class DialogCloseListener implements FreeComingDialog.FreeComeDialogListener {

        @Override
        public void onClose() {
            // The current answer flag is sent unchanged, so only the binding status changes to
            // "1".
            String answertype = mBossVoice.getAnswer_nodata();
            VolleyUtils.setFreeComingState(mContext, "1", answertype,
                    new VolleyUtils.VolleyListener() {
                        @Override
                        public void onSuccess(Object result) {
                            GetUserInfoResponse.UsrBossVoice bossVoice = (GetUserInfoResponse.UsrBossVoice) result;
                            incomeSwitchImage.setImageResource(R.drawable.switch_off);
                            String answertype = bossVoice.getAnswer_nodata();
                            setImageResStutas("1", answertype);
                        }

                        @Override
                        public void onFailed(Object errMsg) {
                            if (errMsg != null) {
                                Toast.makeText(mContext, errMsg.toString(), Toast.LENGTH_SHORT).show();
                            }
                            incomeSwitchImage.setImageResource(R.drawable.switch_on);
                            netUnconnectedStub.setBackgroundResource(R.color.pink_red);
                            netUnconnectedText.setTextColor(getResources().getColor(R.color.package_list_title));
                            originPhoneLabel.setTextColor(getResources().getColor(R.color.package_list_title));
                            stopReceiveLabel.setTextColor(getResources().getColor(R.color.package_list_title));
                        }
                    });
        }

        /**
         * Intentionally empty: no request is sent, and the screen keeps showing the "on" state.
         */
        @Override
        public void onOpen() {

        }
    }

    /**
     * Sends binding status "0" and keeps the current answer flag. The success callback repaints
     * from the server's answer flag, not the one sent.
     */
    private void freeComeSet() {
        String bindType = mBossVoice.getActive_bindingnum_status();
        String answertype = mBossVoice.getAnswer_nodata();
        VolleyUtils.setFreeComingState(mContext, "0", answertype,
                new VolleyUtils.VolleyListener() {
                    @Override
                    public void onSuccess(Object result) {
                        GetUserInfoResponse.UsrBossVoice bossVoice = (GetUserInfoResponse.UsrBossVoice) result;
                        incomeSwitchImage.setImageResource(R.drawable.switch_on);
                        String answertype = bossVoice.getAnswer_nodata();
                        setImageResStutas("0", answertype);
                    }

                    // On failure the switch and labels return to the "off" look. As in the close
                    // path, the option images are left unchanged.
                    @Override
                    public void onFailed(Object errMsg) {
                        if (errMsg != null) {
                            Toast.makeText(mContext, errMsg.toString(), Toast.LENGTH_SHORT).show();
                        }
                        incomeSwitchImage.setImageResource(R.drawable.switch_off);
                        netUnconnectedStub.setBackgroundResource(R.color.content_string);
                        netUnconnectedText.setTextColor(getResources().getColor(R.color.content_string));
                        originPhoneLabel.setTextColor(getResources().getColor(R.color.content_string));
                        stopReceiveLabel.setTextColor(getResources().getColor(R.color.content_string));
                    }
                });
    }

    /**
     * Selects the "open" option. It sends a request only when the service is on (status "0") and
     * the answer flag is non-null and not already "0". In every other case the tap is silently
     * ignored.
     */
    private void open() {
        if (mUser != null) {
            mBossVoice = mUser.getUsrBossVoice();
        }
        if (mBossVoice != null) {
            String bindType = mBossVoice.getActive_bindingnum_status();
            if (null != bindType) {
                if (bindType.equals("0")) {
                    String answertype = mBossVoice.getAnswer_nodata();
                    if (null != answertype) {
                        if (!answertype.equals("0")) {
                            // bindType is known to be "0" here, so the request keeps the service
                            // on and only changes the answer flag to "0".
                            VolleyUtils.setFreeComingState(mContext, bindType, "0",
                                    new VolleyUtils.VolleyListener() {
                                        @Override
                                        public void onSuccess(Object result) {
                                            GetUserInfoResponse.UsrBossVoice bossVoice = (GetUserInfoResponse.UsrBossVoice) result;
                                            String answertype = bossVoice.getAnswer_nodata();
                                            setImageResStutas("0", answertype);
                                        }

                                        @Override
                                        public void onFailed(Object errMsg) {
                                            if (errMsg != null) {
                                                Toast.makeText(mContext, errMsg.toString(), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                        }
                    }
                }
            }
        }
    }

    /**
     * Mirror of open: it sends answer flag "1" only when the service is on and the flag is
     * non-null and not already "1".
     */
    private void close() {
        if (mUser != null) {
            mBossVoice = mUser.getUsrBossVoice();
        }
        if (mBossVoice != null) {
            String bindType = mBossVoice.getActive_bindingnum_status();
            if (null != bindType) {
                if (bindType.equals("0")) {
                    String answertype = mBossVoice.getAnswer_nodata();
                    if (null != answertype) {
                        if (!answertype.equals("1")) {
                            VolleyUtils.setFreeComingState(mContext, bindType, "1",
                                    new VolleyUtils.VolleyListener() {
                                        @Override
                                        public void onSuccess(Object result) {
                                            GetUserInfoResponse.UsrBossVoice bossVoice = (GetUserInfoResponse.UsrBossVoice) result;
                                            String answertype = bossVoice.getAnswer_nodata();
                                            // Repaints as "on" because this path runs only when
                                            // the status was "0". The returned flag then chooses
                                            // which option is highlighted.
                                            setImageResStutas("0", answertype);
                                        }

                                        @Override
                                        public void onFailed(Object errMsg) {
                                            if (errMsg != null) {
                                                Toast.makeText(mContext, errMsg.toString(), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                        }
                    }
                }
            }
        }
    }

    /**
     * Single place that maps the binding status and answer flag to the whole control set. For
     * example, ("0","1") gives switch on, details visible, pink stub, the open option unselected
     * and the close option selected in the active style. ("1","0") gives switch off, details
     * hidden, grey colors and the open option selected in the inactive style. An unknown flag
     * shows neither option selected.
     */
    private void setImageResStutas(String bindType, String setType) {

        if (TextUtils.equals(bindType, "0")) {
            incomeSwitchImage.setImageResource(R.drawable.switch_on);
            setDetailLayout.setVisibility(View.VISIBLE);
            netUnconnectedStub.setBackgroundResource(R.color.pink_red);
            netUnconnectedText.setTextColor(getResources().getColor(R.color.package_list_title));
            originPhoneLabel.setTextColor(getResources().getColor(R.color.package_list_title));
            stopReceiveLabel.setTextColor(getResources().getColor(R.color.package_list_title));
            if (TextUtils.equals(setType, "0")) {
                originPhoneImage.setImageResource(R.drawable.free_act_sel_open);
                stopReceiveImage.setImageResource(R.drawable.free_act_unsel_close);
            } else if (TextUtils.equals(setType, "1")) {
                originPhoneImage.setImageResource(R.drawable.free_act_unsel_open);
                stopReceiveImage.setImageResource(R.drawable.free_act_sel_close);
            } else {
                originPhoneImage.setImageResource(R.drawable.free_act_unsel_open);
                stopReceiveImage.setImageResource(R.drawable.free_act_unsel_close);
            }
        } else if (TextUtils.equals(bindType, "1")) {
            incomeSwitchImage.setImageResource(R.drawable.switch_off);
            setDetailLayout.setVisibility(View.GONE);
            netUnconnectedStub.setBackgroundResource(R.color.content_string);
            netUnconnectedText.setTextColor(getResources().getColor(R.color.content_string));
            originPhoneLabel.setTextColor(getResources().getColor(R.color.content_string));
            stopReceiveLabel.setTextColor(getResources().getColor(R.color.content_string));
            if (TextUtils.equals(setType, "0")) {
                originPhoneImage.setImageResource(R.drawable.free_unact_sel_open);
                stopReceiveImage.setImageResource(R.drawable.free_unact_unsel_close);
            } else if (TextUtils.equals(setType, "1")) {
                originPhoneImage.setImageResource(R.drawable.free_unact_unsel_open);
                stopReceiveImage.setImageResource(R.drawable.free_unact_sel_close);
            } else {
                originPhoneImage.setImageResource(R.drawable.free_unact_unsel_open);
                stopReceiveImage.setImageResource(R.drawable.free_unact_unsel_close);
            }
        } else {
            incomeSwitchImage.setImageResource(R.drawable.switch_off);
            setDetailLayout.setVisibility(View.GONE);
            netUnconnectedStub.setBackgroundResource(R.color.content_string);
            netUnconnectedText.setTextColor(getResources().getColor(R.color.content_string));
            originPhoneLabel.setTextColor(getResources().getColor(R.color.content_string));
            stopReceiveLabel.setTextColor(getResources().getColor(R.color.content_string));
            originPhoneImage.setImageResource(R.drawable.free_unact_unsel_open);
            stopReceiveImage.setImageResource(R.drawable.free_unact_unsel_close);
        }
    }

    /**
     * Click target for the tail of the lookup text. A tap opens the usage-instructions screen.
     */
    class InstructionsLinkSpan extends ClickableSpan {
        @Override
        public void onClick(View view) {
            startActivity(new Intent(mContext, JegoPhoneInstructionsForUseActivity.class));
        }

        /**
         * An empty override stops ClickableSpan's default link color and underline, so only the
         * ForegroundColorSpan's color shows.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
        }
    }
}
