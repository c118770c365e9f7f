/*
 * Shows a summary after a call ends: the other party's name and number, the call length, an
 * estimated saving and, for logged-in users, a feedback link. onCreate binds the views and builds
 * the query helper, then initValues reads the call data from the Intent extras and looks up the
 * roaming price for the current network's country. It rounds the duration up to whole minutes and
 * multiplies by the per-minute rate. For an unrecognised number it offers a mark action that leads
 * through two dialogs, both calling back into this activity, and sends the chosen mark through
 * CallLogic behind a progress dialog. onNewIntent swaps in the new Intent and reruns initValues.
 */
package com.ellevan.jegotrip.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Paint;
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
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.callmodular.functionUtil.DateShowFormatUtil;
import com.ellevan.jegotrip.contact.JegoPhones;
import com.ellevan.jegotrip.database.JegotripDao;
import com.ellevan.jegotrip.dialog.MarkOtherStrangeTypeDialog;
import com.ellevan.jegotrip.dialog.MarkStrangeNumDialog;
import com.ellevan.jegotrip.dialog.UmengPushDialog;
import com.ellevan.jegotrip.entity.RoamingCountryEntity;
import com.ellevan.jegotrip.entity.RoamingPriceEntity;
import com.ellevan.jegotrip.entity.StrangeNumTypeReq;
import com.ellevan.jegotrip.rn.OpenRnActivity;
import com.ellevan.jegotrip.util.DeepLinkUtil;
import com.ellevan.jegotrip.util.Formatter;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.ToastUtil;
import com.ellevan.jegotrip.util.UMPagesUtil;
import com.ellevan.jegotrip.util.ValidationUtil;
import com.ellevan.jegotrip.util.WoXingQueryViews;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.ellevan.jegotrip2.call.logic.CallLogic;

import org.json.JSONException;
import org.json.JSONObject;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * 电话管家电话结束页面
 */
public class CallEndActivity extends BaseActionBarActivity implements MarkStrangeNumDialog.MarkStrangeListener, MarkOtherStrangeTypeDialog.MarkOtherListener, UmengPushDialog.UpdateCheckListener {
    private final static String TAG = "CallEndActivity";

    /**
     * Created only when the mark label is tapped; otherType and cancle call methods on it, so they
     * rely on onViewClicked having run first.
     */
    MarkStrangeNumDialog markStrangeNumDialog;
    @Bind(R.id.call_end_main_toolbar)
    Toolbar callEndMainToolbar;
    MarkOtherStrangeTypeDialog markOtherStrangeTypeDialog;
    @Bind(R.id.call_duration_value)
    TextView callDurationValue;
    @Bind(R.id.save_money_value)
    TextView saveMoneyValue;
    @Bind(R.id.call_duration_text)
    TextView callDurationText;
    @Bind(R.id.call_cost_text)
    TextView callCostText;
    @Bind(R.id.phone_feedback)
    TextView feedback;
    @Bind(R.id.btn_finish)
    Button btnFinish;
    @Bind(R.id.save_zero)
    TextView saveZero;
    @Bind(R.id.tv_username)
    TextView tvUsername;
    @Bind(R.id.tv_number)
    TextView tvNumber;
    @Bind(R.id.tv_status)
    TextView tvStatus;
    @Bind(R.id.tv_mark_stranger)
    TextView tvMarkStranger;
    /**
     * Call length from the "call_duration" extra, treated as seconds: it is split into 60-second
     * minutes below.
     */
    private int mCallDuration;
    private float mSaveMoney;
    private String callTimeStr;
    private NetUtil mNetUtil;

    private JegoPhones phoneProfile;

    private WoXingQueryViews mQuery;

    /**
     * Per-minute rate used for the saving; it is overwritten only when a price entry supplies a
     * value, so otherwise it keeps its previous value, which is 0 on the first run.
     */
    private float mRoamingCallUnitPrice;
    private RoamingPriceEntity currentPrice;
    private RoamingCountryEntity currentCountry;

    private boolean isOnNet;
    private boolean isOutgoingCall;
    private int mCallMinutes;
    private String callMobile;

    private String calledMobile;
    Context mContext;


    private String callNumber;

    private JegoPhones jegoPhones;


    public CallEndActivity() {
        mCallMinutes = 0;
    }


    /**
     * Needs mContext and mQuery to be set already, which is why onCreate assigns them before
     * calling it. If the extras carry no "contact_phone_profile", it returns right after the price
     * lookup and logging, leaving the name, duration, saving and feedback views untouched.
     */
    final void initValues() {
        Bundle bundle = getIntent().getExtras();
        mNetUtil = new NetUtil(mContext);

        // The country is matched by the mobile country code of the current network; when nothing
        // matches, currentPrice is not reassigned and keeps whatever it held before.
        currentCountry = mQuery
                .queryRoamingCountryByMcc(mNetUtil.getMcc());
        if (currentCountry != null) {
            // Look up the roaming price for the current country
            currentPrice = mQuery.queryRoamingPriceBanner(currentCountry
                    .getCountry_id());
        }


        isOnNet = bundle.getBoolean("is_on_net");
        isOutgoingCall = bundle.getBoolean("is_outgoing_call");
        phoneProfile = bundle
                .getParcelable("contact_phone_profile");
        mCallDuration = bundle.getInt("call_duration");
        callTimeStr = bundle.getString("call_time");

        jegoPhones = bundle.getParcelable("contacts");
        UIHelper.info("end jegoPhones " + jegoPhones);
        UIHelper.info("end mCallDuration " + mCallDuration);
        UIHelper.info("end callTimeStr " + callTimeStr);
        UIHelper.info("end phoneProfile " + phoneProfile);
        if (phoneProfile == null) return;
        String number = phoneProfile.getPhoneNumber();
        String name = phoneProfile.getDisplayName();
        tvNumber.setText(number);

        Log.d(TAG, "jegophones: " + jegoPhones);

        // A real display name that differs from the unknown-caller label, or any outgoing call, is
        // shown as is and hides the mark action; every other case falls back to the locally stored
        // marks.
        if ((!TextUtils.isEmpty(name) &&
                !getString(R.string.unknow_reason).equals(name)) ||
                isOutgoingCall) {
            tvUsername.setText(name);
            tvMarkStranger.setVisibility(View.GONE);
        }else {
            // Reads the mark saved for this number under the current user's mobile; the cursor is
            // closed in the finally block on every path.
            Cursor cursor = new JegotripDao(mContext).findMark(SysApplication.getInstance().getCurrentUser().getMobile(), number);
            UIHelper.info("cursor + " + (cursor != null));
            try {
                if (cursor != null) {
                    UIHelper.info("cursor + " + cursor.moveToFirst());
                    UIHelper.info("MARK_NAME + " + cursor.getColumnIndex("mark_name"));
                    UIHelper.info("MARK_NUM + " + cursor.getColumnIndex("mark_num"));
                    String username = "";
                    String type = "";
                    if (cursor.moveToFirst()) {
                        // The "user_num" column acts as the mark's source type and is compared
                        // with "jegotrip" below.
                        type = cursor.getString(cursor.getColumnIndex("user_num"));
                        username = cursor.getString(cursor.getColumnIndex("mark_name"));
                        String markNum = cursor.getString(cursor.getColumnIndex("mark_num"));
                        UIHelper.info("markname + " + username);
                        UIHelper.info("marknum + " + markNum);
                    }


                    // With no row, or a row missing its type or name, the caller is shown as
                    // unknown and the mark action stays available.
                    if (TextUtils.isEmpty(type) || TextUtils.isEmpty(username)) {

                        tvUsername.setText(getString(R.string.unknow_reason));
                        tvMarkStranger.setVisibility(View.VISIBLE);
                    } else {
                        tvUsername.setText(username);
                        // A name marked with type "jegotrip" can still be re-marked; marks of any
                        // other type hide the action.
                        if ("jegotrip".equals(type)) {
                            tvMarkStranger.setVisibility(View.VISIBLE);
                        } else {
                            tvMarkStranger.setVisibility(View.GONE);
                        }
                    }
                } else {
                    tvUsername.setText(getString(R.string.unknow_reason));
                    tvMarkStranger.setVisibility(View.VISIBLE);
                }
            } finally {
                if(cursor!= null)
                    cursor.close();
            }
        }



        // Rounds up to whole minutes: 125 s gives 2 + 1 = 3 minutes, 120 s gives exactly 2, and 0
        // s gives 0.
        mCallMinutes = mCallDuration / 60;
        if (mCallDuration % 60 > 0)
            ++mCallMinutes;
        // Outgoing calls are priced at the rate for dialling China and incoming calls at the
        // answering rate; e.g. 3 minutes at a rate of 1.5 gives a saving of 4.5.
        if (isOutgoingCall) {
            if (SysApplication.getInstance().isLogin())
                callMobile = SysApplication.getInstance().getCurrentUser().getMobile();
            if (phoneProfile != null && !TextUtils.isEmpty(phoneProfile.getPhoneNumber()))
                calledMobile = phoneProfile.getPhoneNumber();

            if (currentPrice != null && currentPrice.getDial_china() != null)
                mRoamingCallUnitPrice = currentPrice
                        .getDial_china();

            mSaveMoney = mCallMinutes
                    * mRoamingCallUnitPrice;

        } else {
            if (SysApplication.getInstance().isLogin())
                calledMobile = SysApplication.getInstance().getCurrentUser().getMobile();

            if (phoneProfile != null && !TextUtils.isEmpty(phoneProfile.getPhoneNumber()))
                calledMobile = phoneProfile.getPhoneNumber();

            if (currentPrice != null && currentPrice.getAnswer() != null)
                mRoamingCallUnitPrice = currentPrice.getAnswer();

            mSaveMoney = mCallMinutes
                    * mRoamingCallUnitPrice;
        }


        callDurationValue.setText(DateShowFormatUtil
                .getCallingDurationTime("" + mCallDuration));

        // A saving of zero or less, for example when no rate was found, hides the value; otherwise
        // it is shown struck through with up to two decimals.
        if (mSaveMoney <= 0) {
            saveMoneyValue.setText("未知");
            saveMoneyValue.getPaint().setFlags(
                    Paint.STRIKE_THRU_TEXT_FLAG);
            saveMoneyValue.setVisibility(View.GONE);

        } else {
            saveMoneyValue.getPaint().setFlags(
                    Paint.STRIKE_THRU_TEXT_FLAG);
            saveMoneyValue.setText(Formatter
                    .formatUpToTwoDecimals(mSaveMoney));
        }
        // 如果登陆后设置反馈文字
        if (SysApplication.getInstance().isLogin()) {
            SpannableString msp = new SpannableString(
                    getString(R.string.phone_feedback_feed));
            // The first six characters of the feedback string stay plain text; from index 6 to the
            // end the text becomes clickable and coloured. LinkMovementMethod is needed for the
            // ClickableSpan to receive taps.
            msp.setSpan(new FeedbackSpan(), 6, msp.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.section_title_store)), 6, msp.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            feedback.setVisibility(View.VISIBLE);
            feedback.setText(msp);
            feedback.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            feedback.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * Dialog callback: closes the given dialog, then logs the current user out.
     */
    @Override
    public void cancelOrder(Dialog dialog) {
        dialog.dismiss();
        SysApplication.getInstance().logOut(mContext);
    }

    /**
     * Back from the custom-type dialog to the first mark dialog; this assumes otherType has
     * already created markOtherStrangeTypeDialog.
     */
    @Override
    public void cancle() {
        markOtherStrangeTypeDialog.dismiss();
        markStrangeNumDialog.show();
    }

    @OnClick(R.id.btn_finish)
    void toFinishPage() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_end);
        // Runs after setContentView so the layout's views exist when they are bound.
        ButterKnife.bind(this);

        SysApplication.getInstance().addActivity(this);
        SysApplication.getInstance().addGoBackActivity(this);
        setSupportActionBar(callEndMainToolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);
        // mContext and mQuery must be set before initValues, which reads both.
        mContext = this;
        mNetUtil = new NetUtil(mContext);
        mQuery = new WoXingQueryViews(this);
        initValues();

    }

    @Override
    protected void onDestroy() {
        SysApplication.getInstance().removeActivity(this);
        SysApplication.getInstance().removeGoBackActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed so that getIntent inside initValues returns the new extras rather
        // than the ones from the first launch.
        setIntent(intent);
        initValues();
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMPagesUtil.onPageEndWithPause(mContext, "E_CALL_END", getString(R.string.E_CALL_END));
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMPagesUtil.onPageStartWithResume(mContext, "E_CALL_END", getString(R.string.E_CALL_END));
    }

    /**
     * A new mark dialog is built on every tap, replacing any earlier reference.
     */
    @OnClick(R.id.tv_mark_stranger)
    public void onViewClicked() {
        markStrangeNumDialog = new MarkStrangeNumDialog(this, this);
        markStrangeNumDialog.show();
    }

    /**
     * Swaps the preset mark dialog for one where the user types a custom mark type.
     */
    @Override
    public void otherType() {
        markStrangeNumDialog.dismiss();
        markOtherStrangeTypeDialog = new MarkOtherStrangeTypeDialog(this, this);
        markOtherStrangeTypeDialog.show();
    }

    @Override
    public void setMarkType(String markType) {
        showProgressDialog();
        // The number sent is whatever tvNumber currently shows, so it depends on initValues having
        // filled it; the callback receives the chosen type.
        CallLogic.setStrangeNumType(new StrangeNumTypeReq(), tvNumber.getText().toString(), "1", markType, new MarkTypeCallback(this, markType));
    }


    @Override
    public void submit(String type) {
        // An invalid custom mark shows a toast and leaves the dialog open so the user can correct
        // it; a valid one closes the dialog before sending.
        if (!ValidationUtil.isValidMark(type)) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.mark_no_match));
        } else {
            markOtherStrangeTypeDialog.dismiss();
            showProgressDialog();
            CallLogic.setStrangeNumType(new StrangeNumTypeReq(), tvNumber.getText().toString(), "1", type, new SubmitTypeCallback(this, type));
        }
    }


    /**
     * Dialog callback: closes the given dialog and opens the login flow.
     */
    @Override
    public void sureOrder(Dialog dialog) {
        dialog.dismiss();
        UIHelper.login(mContext);
    }

    class FeedbackSpan extends ClickableSpan {
        // "意见反馈"的span点击事件，可点击
        @Override
        public void onClick(View widget) {
            // A background report runs on its own thread while the UI opens a feedback page right
            // away. Users with a stored mobile get the "feedback" screen with a JSON parameter
            // holding "call_phone"; others get a web view loaded with the feedback URL.
            new Thread(new FeedbackReportRunnable(this)).start();
            if (!TextUtils.isEmpty(SysApplication.getInstance().getCurrentUser().getMobile())) {
                String mobile = SysApplication.getInstance().getCurrentUser().getMobile();
                JSONObject params = new JSONObject();
                try {
                    params.put("call_phone", mobile);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                OpenRnActivity.OpenRn(CallEndActivity.this, "feedback", params.toString());
            } else {
                Intent intent = new Intent();
                intent.putExtra("URL_FLAG", DeepLinkUtil
                        .getH5Url(GlobalVariable.WEBLIFE.feedBackUrl));
                intent.putExtra("TITLE_FLAG", getString(R.string.home_adver));
                intent.setClass(CallEndActivity.this, NewWebViewActivity.class);
                startActivity(intent);
            }
        }

        /**
         * Not calling super means the span keeps the colour set by the ForegroundColorSpan and
         * gets no underline.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            // Left empty so the link gets no default color or underline
        }
    }

}
