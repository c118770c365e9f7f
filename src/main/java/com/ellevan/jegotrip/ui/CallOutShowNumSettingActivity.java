/*
 * Lets the user choose which number is shown on outgoing calls: their own local number or an
 * overseas number card. onCreate binds the views and builds a CallOutShowNumSettingControl with
 * this activity as its callback. It then calls initLocalNum and initView, which fill the two rows
 * from the current user and from ShowPhoneInfo and left-list data cached in LocalSharedPrefsUtil.
 * Clicks and dialog confirmations request a new state through the control's setJegoMStatus, and
 * success redraws with initView. onResume asks QueryCallAssets for a fresh list, handled in
 * getLeftListSuccess or getLeftListFail. A state of "2" highlights the local row and "3"
 * highlights the overseas row.
 */
package com.ellevan.jegotrip.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.callmodular.entity.CallTimeVoiceBaseInfo;
import com.ellevan.jegotrip.callmodular.functionUtil.QueryCallAssets;
import com.ellevan.jegotrip.callmodular.cyvabex.CyvabexManager;
import com.ellevan.jegotrip.entity.JegoMStateReq;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.myaccount.dialog.ShareDialog;
import com.ellevan.jegotrip.util.DeepLinkUtil;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.ellevan.jegotrip.util.PhotoHandleUtil;
import com.ellevan.jegotrip.util.ToastUtil;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.ellevan.jegotrip2.call.dialog.CallOutNumDialog;
import com.ellevan.jegotrip2.call.model.ShowPhoneInfo;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

/**
 * The three interfaces cover the control's result, the confirm/cancel choice in CallOutNumDialog
 * and the asset-list query response.
 */
public class CallOutShowNumSettingActivity extends BaseActionBarActivity implements CallOutShowNumSettingCallBack
        , CallOutNumDialog.UpdateCheckListener , QueryCallAssets.GetLeftListResponse{
    private final String TAG = "CallOutShowNumSettingActivity";
    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;
    @Bind(R.id.free_toolbar)
    Toolbar mFreeToolbar;
    @Bind(R.id.tv_show_num_area)
    TextView mTvShowNumArea;
    @Bind(R.id.tv_change)
    TextView mTvChange;
    @Bind(R.id.tv_describe_change)
    TextView mTvDescChange;
    @Bind(R.id.tv_local_num)
    TextView mTvLocalNum;
    @Bind(R.id.tv_describe)
    TextView mTvDescribe;
    @Bind(R.id.check_local)
    ImageView mCheckLocal;
    @Bind(R.id.localphone_number)
    RelativeLayout mLocalphoneNumber;
    @Bind(R.id.tv_show_num_area_mark1)
    TextView mTvShowNumAreaMark1;
    @Bind(R.id.tv_title_mark1)
    TextView mTvTitleMark1;
    @Bind(R.id.tv_describe_mark1)
    TextView mTvDescribeMark1;
    @Bind(R.id.check_mark1)
    ImageView mCheckMark1;
    @Bind(R.id.phone_number_mark1)
    RelativeLayout mPhoneNumberMark1;
    @Bind(R.id.localphone_number_rl)
    RelativeLayout mLocalphoneNumberRl;
    @Bind(R.id.phone_number_mark1_rl)
    RelativeLayout mPhoneNumberMark1Rl;
    @Bind(R.id.iv_kefu)
    ImageView mIvKefu;
    private CallOutShowNumSettingControl mCallOutShowNumSettingControl;
    private Context mContext;
    private JegoMStateReq mJegoMStateReq;
    private ProgressDialog mProgressDialog;
    private ShowPhoneInfo mShowPhoneInfo;
    /**
     * Empty defaults keep the "2"/"3" checks false and print nothing in concatenated text when no
     * ShowPhoneInfo is cached.
     */
    private String mState = "";
    private String mPhoneNum = "";
    private String mArea = "";
    /**
     * Only initLocalNum sets this, so it stays null when no user is logged in.
     */
    private String localCountry;
    /**
     * Holds the watermarked share image built just before ShareDialog is shown; being static, it
     * outlives this activity instance.
     */
    public static Bitmap picbitmap;
    private boolean isNeedRelogRcs = false;
    private List<CallTimeVoiceBaseInfo> mLeftList;
    /**
     * True only for a logged-in user whose operator is non-empty and not "46000"; it selects which
     * branch onClick takes for the local row.
     */
    private boolean otherOperator = false;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, which searches it for every bound
        // id.
        setContentView(R.layout.activity_go_call_setting_state);
        ButterKnife.bind(this);
        SysApplication.getInstance().addActivity(this);

        setSupportActionBar(mFreeToolbar);
        ActionBar actionBar = getSupportActionBar();
        // setDisplayOptions replaces all display flags, so only the up arrow is shown and the
        // default title flag is cleared.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        actionBar.setHomeAsUpIndicator(R.drawable.back_black);

        mContext = CallOutShowNumSettingActivity.this;
        // mContext is assigned first because the control keeps it for its CallLogic call and the
        // login/logout actions.
        mCallOutShowNumSettingControl = new CallOutShowNumSettingControl(this,mContext);
        mProgressDialog = new ProgressDialog(this);//加载提示框
        mJegoMStateReq =  new JegoMStateReq();
        // initLocalNum runs first so localCountry is ready when initView shows state "2" with an
        // empty area.
        initLocalNum();
        initView();
    }

    /**
     * Fills the local-number row from the logged-in user. With no user, localCountry stays null
     * and otherOperator stays false. Example: country code "C", mobile "M", area "A" gives "CM
     * (A)"; an empty area uses the country name instead.
     */
    private void initLocalNum() {
        User user = SysApplication.getInstance().getCurrentUser();
        String mobilePhone;
        String operatorName;
        if (user != null) {
            mobilePhone = user.getMobile();
            String area = user.getArea();
            String mCountryCode = SysApplication.getInstance().getPhoneCountryCode();
            if (TextUtils.isEmpty(area)) {
                localCountry = user.getCountry_name();
                mTvShowNumArea.setText(mCountryCode + mobilePhone + "  (" + localCountry + ")");
            } else {
                localCountry = area;
                mTvShowNumArea.setText(mCountryCode + mobilePhone + "  (" + localCountry + ")");
            }

            mLocalphoneNumber.setVisibility(View.VISIBLE);
            operatorName = user.getOperator();
            // Example: operator "46000" or "" leaves otherOperator false, and any other non-empty
            // value sets it true.
            if (!(TextUtils.isEmpty(operatorName)||"46000".equals(operatorName))) {
                otherOperator =true;
            }
        }
        // These labels are set even with no user, while the number row only becomes visible for a
        // logged-in user.
        mTvLocalNum.setText(getString(R.string.your_phone_num));
        mTvDescribe.setText(getString(R.string.call_out_num_on));
    }


    private void initView() {
        // A null cache entry leaves mState, mPhoneNum and mArea at their empty defaults.
        mShowPhoneInfo = LocalSharedPrefsUtil.getShowPhoneInfo(mContext);
        UIHelper.info("initView() mShowPhoneInfo = " + mShowPhoneInfo);
        if (mShowPhoneInfo != null) {
            mState = mShowPhoneInfo.jegom_status;
            mPhoneNum = mShowPhoneInfo.jegom_phone;
            mArea = mShowPhoneInfo.attribution;
        }
        mLeftList = LocalSharedPrefsUtil.getLeftListCallIn(mContext);
        // With no cached list, the overseas row is hidden.
        if(mLeftList == null || mLeftList.size() < 1){
            mPhoneNumberMark1.setVisibility(View.GONE);
        }else {

            //显示保号卡状态
            CallTimeVoiceBaseInfo firstEntry = mLeftList.get(0);
            UIHelper.info("CallOutShowNumSettingActivity temp: "+firstEntry);
            if(firstEntry != null){
                if(mContext.getString(R.string.become_invalid).equals(firstEntry.getStatus())){
                    initDefaltNum();
                }else if(mContext.getString(R.string.the_useing).equals(firstEntry.getStatus())){
                    initCardNum(firstEntry.getPhone(),firstEntry.getPhone_region(),firstEntry.getEnd_time());
                }else if(mContext.getString(R.string.show_num_frozened).equals(firstEntry.getStatus())){
                    initCardNumFrozened(firstEntry.getPhone(),firstEntry.getPhone_region(),firstEntry.getEnd_time(),firstEntry.getRelease_date());
                }
            }

        }

        // State "2" overwrites initLocalNum's text with the cached number, marks the local row
        // pink and checked, and disables it so it cannot be chosen again while the overseas row
        // stays clickable.
        if("2".equals(mState)){
            if(TextUtils.isEmpty(mArea)){
                mTvShowNumArea.setText(mPhoneNum + "  (" + localCountry + ")");
            }else {
                mTvShowNumArea.setText(mPhoneNum + "  (" + mArea + ")");
            }
            mLocalphoneNumberRl.setBackground(ContextCompat.getDrawable(mContext,R.drawable.textview_bg_white_pink));
            mPhoneNumberMark1Rl.setBackground(ContextCompat.getDrawable(mContext,R.drawable.textview_bg_white));

            mCheckMark1.setVisibility(View.GONE);
            mCheckLocal.setVisibility(View.VISIBLE);

            mLocalphoneNumber.setEnabled(false);
            mPhoneNumberMark1.setEnabled(true);
        }else if("3".equals(mState)){

            //海外号码最新状态
            mTvTitleMark1.setText(getString(R.string.func_overseas_number));
            mTvShowNumAreaMark1.setText(mPhoneNum + "  (" + mArea + ")");



            mLocalphoneNumberRl.setBackground(ContextCompat.getDrawable(mContext,R.drawable.textview_bg_white));
            mPhoneNumberMark1Rl.setBackground(ContextCompat.getDrawable(mContext,R.drawable.textview_bg_white_pink));

            mCheckLocal.setVisibility(View.GONE);
            mCheckMark1.setVisibility(View.VISIBLE);

            mLocalphoneNumber.setEnabled(true);
            mPhoneNumberMark1.setEnabled(false);

        }
    }
    //状态变为默认保号状态
    private void initDefaltNum(){


        //默认保号状态
        if("3".equals(mState)){
            // Leaving state "3" for the default also calls startRegisterJC.
            CyvabexManager.getInstance().registerTimer.startRegisterJC();
        }
        // The request is skipped when already in "2", so repeated refreshes do not resend it; no
        // progress dialog is shown here.
        if(!"2".equals(mState)){
            mCallOutShowNumSettingControl.setJegoMStatus(mJegoMStateReq,"2","4",SysApplication.getInstance().getmCountryCode());
        }
        mPhoneNumberMark1.setVisibility(View.GONE);
    }

    //显示有效保号卡信息,状态为有效
    private void initCardNum(String phone, String area, String date){
        // The overseas row is shown with its number, area name and expiry date; the frozen variant
        // below differs only by its gray background.
        mPhoneNumberMark1.setVisibility(View.VISIBLE);
        mTvShowNumAreaMark1.setText(phone + "  (" + getAreaName(area) + ")");
        mTvTitleMark1.setVisibility(View.VISIBLE);
        mTvTitleMark1.setText(getString(R.string.func_overseas_number));
        mTvDescribeMark1.setText(getString(R.string.product_expiry_date) + date);
    }

    //显示有效保号卡信息,状态为停机保号
    private void initCardNumFrozened(String phone, String area, String endTime, String releaseTime){
        mPhoneNumberMark1.setVisibility(View.VISIBLE);
        mPhoneNumberMark1Rl.setBackground(ContextCompat.getDrawable(mContext,R.drawable.textview_bg_gray));
        mTvShowNumAreaMark1.setText(phone + "  (" + getAreaName(area) + ")");
        mTvTitleMark1.setVisibility(View.VISIBLE);
        mTvTitleMark1.setText(getString(R.string.func_overseas_number));
        mTvDescribeMark1.setText(getString(R.string.product_expiry_date) + endTime);
    }


    /**
     * Maps an area code to a display name: null or empty gives "", "0" to "6" each have a name,
     * and any other code falls back to the name used for "5". Example: "4" returns the name listed
     * for "4", "9" returns the one for "5".
     */
    private String getAreaName(String area){
        if(TextUtils.isEmpty(area)){
            return "";
        }
        switch (area){
            case "0":
                return "安哥拉";
            case "1":
                return "阿富汗";
            case "2":
                return "阿尔巴尼亚";
            case "3":
                return "加拿大";
            case "4":
                return "中国";
            case "5":
                return "中国香港";
            case "6":
                return "美国";
            default:
                return "中国香港";
        }
    }


    /**
     * One handler serves all four clickable views and branches on the clicked view's id.
     */
    @OnClick({R.id.localphone_number, R.id.tv_change, R.id.phone_number_mark1, R.id.iv_kefu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.localphone_number:
                //切换到本机号码
                if (otherOperator) {
                    if("86".equals(SysApplication.getInstance().getmCountryCode())){
                        new CallOutNumDialog(mContext, this, getString(R.string.worn), getString(R.string.other_called_china), getString(R.string.select_local_num), getString(R.string.cancal_select)).show();
                    }else{
                        mCallOutShowNumSettingControl.setJegoMStatus(mJegoMStateReq,"2","4", SysApplication.getInstance().getmCountryCode());
                    }
                } else {
                    new CallOutNumDialog(mContext, this, getString(R.string.worn), getString(R.string.china_mobil_cmcc_called_china), getString(R.string.select_local_num), getString(R.string.cancal_select)).show();
                }
                break;
            case R.id.phone_number_mark1:
                //点击海外号码
                if(mLeftList == null || mLeftList.size() < 1){
                    return;
                }
                // Switching needs the first entry's status to equal show_num_using; otherwise a
                // toast is shown and nothing is sent.
                if(!mContext.getString(R.string.show_num_using).equals(mLeftList.get(0).getStatus())){
                    ToastUtil.showToast(mContext,mContext.getString(R.string.isgone_rechange));
                    return;
                }
                if(!mProgressDialog.isShowing()){
                    mProgressDialog.show();
                }
                // Requests state "3" using the first entry's phone region and country code, and
                // the progress dialog stays up until the result callback.
                mCallOutShowNumSettingControl.setJegoMStatus(mJegoMStateReq,"3",mLeftList.get(0).getPhone_region(),mLeftList.get(0).getCountry_code());
                break;
            case R.id.tv_change:

                //充值
                if(getString(R.string.goto_exchange).equals(mTvChange.getText().toString())){
                    if(SysApplication.getInstance().isLogin()){
                        Intent intent = new Intent(mContext,NewWebViewActivity.class);
                        String url = DeepLinkUtil.getH5Url(GlobalVariable.CONFIGURL.exchange_url + "?type=voice");
                        intent.putExtra("URL_FLAG",url);
                        intent.putExtra("TITLE_FLAG",getString(R.string.use_wuyou));
                        startActivity(intent);
                    }
                }else{
                    if(SysApplication.getInstance().isLogin()){
                        String phone = "";
                        String area = "";
                        CallTimeVoiceBaseInfo firstEntry = mLeftList.get(0);
                        if(firstEntry != null){
                            phone = firstEntry.getPhone();
                            area = firstEntry.getPhone_region();
                        }
                        // The share image is bg_deputynoshare with the first entry's phone and
                        // area name drawn on it, at size 28 in black, and stored in picbitmap
                        // before the dialog opens.
                        picbitmap = PhotoHandleUtil.addWatermark(this, BitmapFactory.decodeResource(getResources(), R.drawable.bg_deputynoshare), phone, getAreaName(area), 28, Color.BLACK);
                        ShareDialog shareDialog = new ShareDialog(CallOutShowNumSettingActivity.this, "6");
                        shareDialog.show();
                    }
                }



                break;
            case R.id.iv_kefu:
                // Opens the customer service page.
                UIHelper.openCustomerServiceCenterPager(CallOutShowNumSettingActivity.this);
                break;
        }
    }


    @Override
    public void sureOrder(Dialog mDialog) {
        mDialog.dismiss();

        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
        mCallOutShowNumSettingControl.setJegoMStatus(mJegoMStateReq,"2","4", SysApplication.getInstance().getmCountryCode());

    }

    @Override
    public void cancelOrder(Dialog mDialog) {
        // Cancelling also hides any progress dialog so the screen is not left blocked.
        mDialog.dismiss();
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void getSuccessSetting() {
        // On success the progress dialog is hidden, the rows are redrawn from cached data, and
        // startRegisterJC is called.
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        initView();
        isNeedRelogRcs = true;
        CyvabexManager.getInstance().registerTimer.startRegisterJC();
    }

    @Override
    public void getFailSetting() {
        // On failure only the progress dialog is closed, so the rows keep their previous state.
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow behaves like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Refreshes the asset list each time the screen returns to the foreground, with this
        // activity as the GetLeftListResponse listener.
        QueryCallAssets.queryAnswerningVoicePacket(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public void getLeftTime(String totalIncomingTime, String totalCallingTime) {

    }

    @Override
    public void getLeftListSuccess(List<CallTimeVoiceBaseInfo> list) {
        // A non-empty list replaces mLeftList and redraws only the overseas row from its first
        // entry; unlike initView, it leaves mState and the local row untouched.
        if(list != null && list.size() > 0){
            mLeftList = list;
            CallTimeVoiceBaseInfo firstEntry = list.get(0);
            if(firstEntry != null){
                if(mContext.getString(R.string.become_invalid).equals(firstEntry.getStatus())){
                    initDefaltNum();
                }else if(mContext.getString(R.string.the_useing).equals(firstEntry.getStatus())){
                    initCardNum(firstEntry.getPhone(),firstEntry.getPhone_region(),firstEntry.getEnd_time());
                }else if(mContext.getString(R.string.show_num_frozened).equals(firstEntry.getStatus())){
                    initCardNumFrozened(firstEntry.getPhone(),firstEntry.getPhone_region(),firstEntry.getEnd_time(),firstEntry.getRelease_date());
                }
            }
        }else{
            // A null or empty list falls back to the default local-number state.
            initDefaltNum();
        }
    }

    @Override
    public void getLeftListFail() {
        // When the query fails, the screen is redrawn from cached data.
        initView();
    }
}
