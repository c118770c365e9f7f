/*
 * Shows the user's international roaming state and lets them ask the server to switch it. onCreate
 * takes the status code, service type and description from the launching intent and falls back to
 * values kept in LocalSharedPrefsUtil for each empty one. initView then turns the status and type
 * into texts, visibility and the action button's look. A button click opens an ExchangeDialog,
 * whose confirm callbacks show the shared progress dialog and hand a token-bearing URL to the
 * presenter with code "00" or "01". The presenter answers through handleSuccessful or showError,
 * which store the new state and redraw, or, for status "3", schedule a StatusPollTask five seconds
 * later.
 */
package com.ellevan.jegotrip.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.OpenStatusEntity;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.myaccount.dialog.ExchangeDialog;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.ToastUtil;
import com.ellevan.jegotrip.util.UMPagesUtil;
import com.ellevan.jegotrip.util.UMTimesUtil;
import com.ellevan.jegotrip2.base.GlobalVariable;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class InternationalStatusActivity extends BaseActionBarActivity implements
        InternationStatusContract.InternationStatusView, ExchangeDialog.ExchangeListener {

    @Bind(R.id.tv_title_seven)
    TextView tvTitleSeven;

    @Bind(R.id.btn_to_do)
    TextView btnToDo;

    @Bind(R.id.tv_title_seven1)
    TextView tvTitleSeven1;

    @Bind(R.id.tv_title_eight)
    TextView tvTitleEight;

    @Bind(R.id.tv_content)
    TextView tvContent;

    /**
     * Open status kept as a string; the code reacts to "1", "2", "3", "-1" and "6".
     */
    String openStatus;
    /**
     * Two-digit service type, such as "00" to "11". It is non-null after onCreate and after
     * handleSuccessful, because initView calls servType.equals on it.
     */
    private String servType;
    /**
     * Server-supplied description that setTvTitleSeven shows as the headline; it may be null.
     */
    private String openStatDesc;

    Context mContext;

    User user;
    private NetUtil netUtil;

    /**
     * One dialog instance serves every request; callers check isShowing so it is not shown twice
     * or dismissed when already hidden.
     */
    ProgressDialog progressDialog;

    private InternationStatusContract.InternationStatusPresenterContract presenter;
    /**
     * Rebuilt from the current user's token before each request, so a token that changes between
     * requests is picked up.
     */
    private String internationStatusUrl = "";

    /**
     * Intent extra keys read in onCreate; a non-empty STATUS_CODE decides whether the other two
     * are read at all.
     */
    public static final String STATUS_CODE = "status_code";
    public static final String SERV_TYPE = "serv_type";
    public static final String OPEN_STAT_DESC = "open_stat_desc";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_international_status_activity);
        ButterKnife.bind(this);
        // Used by both confirm callbacks to refuse a request while offline.
        netUtil = new NetUtil(this);

        mContext = this;

        progressDialog = new ProgressDialog(this);

        SysApplication.getInstance().addActivity(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.about_main_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_2x);
        // the presenter registers itself through setPresenter
        new InternationStatusPresenter(this);
        // This is only a first read; both confirm callbacks fetch the current user again before
        // building the URL.
        user = SysApplication.getInstance().getCurrentUser();

        UMTimesUtil.onEvent(this, "PV-进入页面");
        UMTimesUtil.onEventWithLabel(this, "E_ROAM_INTRO", "UV-进入页面");

        Intent intent = getIntent();
        // Extras are taken only when a status code is present. If a code arrives without SERV_TYPE
        // or OPEN_STAT_DESC, those fields stay empty and the prefs fallbacks below fill them.
        if (!TextUtils.isEmpty(intent.getStringExtra(STATUS_CODE))){
            openStatus=intent.getStringExtra(STATUS_CODE);
            servType = intent.getStringExtra(SERV_TYPE);
            openStatDesc=intent.getStringExtra(OPEN_STAT_DESC);
        }

        // Each field falls back on its own, so a launch with no extras shows the state last saved
        // by handleSuccessful.
        if (TextUtils.isEmpty(openStatus)){
            openStatus = LocalSharedPrefsUtil.getOpenStatus(mContext);
        }
        if (TextUtils.isEmpty(servType)){
            // handleSuccessful may save a null service type, so the stored value is turned into ""
            // here; otherwise servType.equals in initView would throw.
            servType = (LocalSharedPrefsUtil.getServStatus(mContext) == null ? "" : LocalSharedPrefsUtil.getServStatus(mContext));
        }
        if (TextUtils.isEmpty(openStatDesc)){
            openStatDesc=LocalSharedPrefsUtil.getOpenStatusDesc(mContext);
        }

        initView();
    }


    //初始化界面
    private void initView() {

        // Status "1" branches on service type. "00", "10" and "11" show only the description with
        // a gray, non-clickable button. "01" and "02" add one content text. "03" to "09" show both
        // extra titles and the first content text. Any other type falls to the open prompt.
        // Example: status "1" with type "05" gives a clickable button with the open-all label and
        // all three extra views visible.
        if (!TextUtils.isEmpty(openStatus) && openStatus.equals("1")) {
            if (servType.equals("00")){
                setTvTitleSeven();
                btnToDo.setText(getString(R.string.internationale_btn_one));
                btnToDo.setClickable(false);
                btnToDo.setBackground(ContextCompat.getDrawable(mContext,R.drawable.textview_bg_gray));
                tvTitleSeven1.setVisibility(View.GONE);
                tvTitleEight.setVisibility(View.GONE);
                tvContent.setVisibility(View.GONE);
            } else if (servType.equals("01")){
                setTvTitleSeven();
                btnToDo.setClickable(true);
                btnToDo.setBackground(ContextCompat.getDrawable(mContext,R.drawable.selector_btn_two));
                btnToDo.setText(getString(R.string.internationale_btn_open_all));
                tvTitleSeven1.setVisibility(View.GONE);
                tvTitleEight.setVisibility(View.GONE);
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(getString(R.string.internationale_textview_content3));
            } else if (servType.equals("02")){
                setTvTitleSeven();
                btnToDo.setText(getString(R.string.internationale_btn_open_all));
                tvTitleSeven1.setVisibility(View.GONE);
                tvTitleEight.setVisibility(View.GONE);
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(getString(R.string.internationale_textview_content2));
            } else if (servType.equals("03")){
                setTvTitleSeven();
                btnToDo.setClickable(true);
                btnToDo.setBackground(ContextCompat.getDrawable(mContext,R.drawable.selector_btn_two));
                tvTitleSeven1.setVisibility(View.VISIBLE);
                tvTitleEight.setVisibility(View.VISIBLE);
                tvContent.setVisibility(View.VISIBLE);
                btnToDo.setText(getString(R.string.internationale_btn_open_all));
                tvContent.setText(getString(R.string.internationale_textview_content1));
            } else if (servType.equals("04")){
                btnToDo.setClickable(true);
                btnToDo.setBackground(ContextCompat.getDrawable(mContext,R.drawable.selector_btn_two));
                setTvTitleSeven();
                tvContent.setVisibility(View.VISIBLE);
                btnToDo.setText(getString(R.string.internationale_btn_open_all));
                tvContent.setText(getString(R.string.internationale_textview_content1));
                tvTitleSeven1.setVisibility(View.VISIBLE);
                tvTitleEight.setVisibility(View.VISIBLE);
            } else if (servType.equals("05")){
                btnToDo.setClickable(true);
                btnToDo.setBackground(ContextCompat.getDrawable(mContext,R.drawable.selector_btn_two));
                setTvTitleSeven();
                tvContent.setVisibility(View.VISIBLE);
                btnToDo.setText(getString(R.string.internationale_btn_open_all));
                tvContent.setText(getString(R.string.internationale_textview_content1));
                tvTitleSeven1.setVisibility(View.VISIBLE);
                tvTitleEight.setVisibility(View.VISIBLE);

            } else if (servType.equals("06")){
                btnToDo.setClickable(true);
                btnToDo.setBackground(ContextCompat.getDrawable(mContext,R.drawable.selector_btn_two));
                setTvTitleSeven();
                tvContent.setVisibility(View.VISIBLE);
                btnToDo.setText(getString(R.string.internationale_btn_open_all));
                tvContent.setText(getString(R.string.internationale_textview_content1));
                tvTitleSeven1.setVisibility(View.VISIBLE);
                tvTitleEight.setVisibility(View.VISIBLE);
            } else if (servType.equals("07")){
                btnToDo.setClickable(true);
                btnToDo.setBackground(ContextCompat.getDrawable(mContext,R.drawable.selector_btn_two));
                setTvTitleSeven();
                tvContent.setVisibility(View.VISIBLE);
                btnToDo.setText(getString(R.string.internationale_btn_open_all));
                tvContent.setText(getString(R.string.internationale_textview_content1));
                tvTitleSeven1.setVisibility(View.VISIBLE);
                tvTitleEight.setVisibility(View.VISIBLE);
            } else if (servType.equals("08")){
                btnToDo.setClickable(true);
                btnToDo.setBackground(ContextCompat.getDrawable(mContext,R.drawable.selector_btn_two));
                setTvTitleSeven();
                tvContent.setVisibility(View.VISIBLE);
                btnToDo.setText(getString(R.string.internationale_btn_open_all));
                tvContent.setText(getString(R.string.internationale_textview_content1));
                tvTitleSeven1.setVisibility(View.VISIBLE);
                tvTitleEight.setVisibility(View.VISIBLE);

            } else if (servType.equals("09")){
                btnToDo.setClickable(true);
                btnToDo.setBackground(ContextCompat.getDrawable(mContext,R.drawable.selector_btn_two));
                setTvTitleSeven();
                tvContent.setVisibility(View.VISIBLE);
                btnToDo.setText(getString(R.string.internationale_btn_open_all));
                tvContent.setText(getString(R.string.internationale_textview_content1));
                tvTitleSeven1.setVisibility(View.VISIBLE);
                tvTitleEight.setVisibility(View.VISIBLE);

            } else if (servType.equals("10")){
                setTvTitleSeven();
                tvTitleSeven1.setVisibility(View.GONE);
                tvTitleEight.setVisibility(View.GONE);
                tvContent.setVisibility(View.GONE);
                btnToDo.setText(getString(R.string.internationale_btn_one));
                btnToDo.setClickable(false);
                btnToDo.setBackground(ContextCompat.getDrawable(mContext,R.drawable.textview_bg_gray));
            } else if (servType.equals("11")){
                setTvTitleSeven();
                tvTitleSeven1.setVisibility(View.GONE);
                tvTitleEight.setVisibility(View.GONE);
                tvContent.setVisibility(View.GONE);
                btnToDo.setText(getString(R.string.internationale_btn_one));
                btnToDo.setClickable(false);
                btnToDo.setBackground(ContextCompat.getDrawable(mContext,R.drawable.textview_bg_gray));
            } else{
                btnToDo.setClickable(true);
                btnToDo.setBackground(ContextCompat.getDrawable(mContext,R.drawable.selector_btn_two));
                tvTitleSeven1.setVisibility(View.GONE);
                tvTitleEight.setVisibility(View.GONE);
                tvTitleSeven.setText(getString(R.string.internationale_textview_two));
                btnToDo.setVisibility(View.VISIBLE);
                btnToDo.setText(getString(R.string.internationale_btn_open));
            }


        } else {
            // Status "2" shows the open prompt with the extra views hidden. Any other status, such
            // as "3" or an empty value, leaves every view as the layout or an earlier call set it.
            if ("2".equals(openStatus)) {
                btnToDo.setClickable(true);
                btnToDo.setBackground(ContextCompat.getDrawable(mContext,R.drawable.selector_btn_two));
                tvTitleSeven1.setVisibility(View.GONE);
                tvTitleEight.setVisibility(View.GONE);
                tvContent.setVisibility(View.GONE);

                tvTitleSeven.setText(getString(R.string.internationale_textview_two));
                btnToDo.setVisibility(View.VISIBLE);
                btnToDo.setText(getString(R.string.internationale_btn_open));

            }
        }

    }

    /**
     * Shared by the status "1" cases to show the server description as the headline.
     */
    private void setTvTitleSeven() {
        tvTitleSeven.setText(openStatDesc);
    }

    //国际漫游操作按钮
    @OnClick(R.id.btn_to_do)
    void toHandleInternational() {
        // The dialog offered follows the same status and type pairs as initView. "00", "10" and
        // "11" get dialog type "0" with one notice. "01"/"02" and "03" to "09" get type "1" with
        // different notices, and status "2" gets the same type "1" notice as "01". Status "1" with
        // any other type, or any other status, opens nothing.
        if ("1".equals(openStatus)) {
            if (  "00".equals(servType)|| "10".equals(servType)|| "11".equals(servType)){
                new ExchangeDialog(this,this,"0", getString(R.string.title_notice),getString(R.string.title_notice_international_two)
                        ,getString(R.string.title_notice_sure_open),getString(R.string.title_notice_cancel),false).show();

            }else if ("01".equals(servType)||"02".equals(servType)) {
                // The analytics event is sent on the click, before the user confirms anything.
                AliDatasTatisticsUtil.trackEvent("cellular", AliDatasTatisticsUtil.doType, "cellular#roamnotopen#open", AliDatasTatisticsUtil.defaultPara);

                new ExchangeDialog(this,this,"1", getString(R.string.title_notice),getString(R.string.title_notice_international_one)
                        ,getString(R.string.title_notice_sure_close),getString(R.string.title_notice_cancel),false).show();
            }else if ("03".equals(servType)||"04".equals(servType)||"05".equals(servType)||"06".equals(servType) || "07".equals(servType)
                    || "08".equals(servType) || "09".equals(servType)) {
                AliDatasTatisticsUtil.trackEvent("cellular", AliDatasTatisticsUtil.doType, "cellular#roamnotopen#open", AliDatasTatisticsUtil.defaultPara);

                new ExchangeDialog(this,this,"1", getString(R.string.title_notice),getString(R.string.title_notice_international_three)
                        ,getString(R.string.title_notice_sure_close),getString(R.string.title_notice_cancel),false).show();
            }

        } else if ("2".equals(openStatus)) {
            AliDatasTatisticsUtil.trackEvent("cellular", AliDatasTatisticsUtil.doType, "cellular#roamnotopen#open", AliDatasTatisticsUtil.defaultPara);

            new ExchangeDialog(this,this,"1", getString(R.string.title_notice),getString(R.string.title_notice_international_one)
                    ,getString(R.string.title_notice_sure_close),getString(R.string.title_notice_cancel),false).show();
        }

    }

    @Override
    public void handleSuccessful(OpenStatusEntity openStatusEntity) {
        Log.d("handleSuccessful","openStatusEntity : " + openStatusEntity);
        // Nulls become "" so the equals checks below cannot throw.
        openStatus = (openStatusEntity.getOpenStatus() == null ? "" : openStatusEntity.getOpenStatus());
        servType = (openStatusEntity.getServType() == null ? "" : openStatusEntity.getServType());
        LocalSharedPrefsUtil.setOpenStatus(mContext,openStatus);
        // The raw service type is saved, which may be null; onCreate guards for that when it reads
        // the value back.
        LocalSharedPrefsUtil.setServStatus(mContext,openStatusEntity.getServType());
        LocalSharedPrefsUtil.setOpenStatusDesc(mContext,openStatusEntity.getOpenStatDesc());
        // openStatDesc is updated before initView runs, so the headline shows the new description.
        openStatDesc = openStatusEntity.getOpenStatDesc();

        // For "1" and "2" the request is over. The progress dialog closes, a toast shows the
        // server remark or a default text, and the screen is redrawn from the new state.
        if (openStatus.equals("1")) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (!TextUtils.isEmpty(openStatusEntity.getIrcnRemark())){
                ToastUtil.show(this,openStatusEntity.getIrcnRemark() );

            } else {
                ToastUtil.show(this, getString(R.string.international_status_one));
            }

            initView();
        } else if (openStatus.equals("2")) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (!TextUtils.isEmpty(openStatusEntity.getIrcnRemark())){
                ToastUtil.show(this,openStatusEntity.getIrcnRemark() );

            } else {
                ToastUtil.show(this, getString(R.string.international_status_two));
            }
            initView();
        } else if (openStatus.equals("3")) {
            // Status "3" keeps the progress dialog up and posts StatusPollTask on a new Handler
            // after 5000 ms. A Handler built with no arguments binds to the calling thread's
            // Looper, so this callback must run on such a thread.
            new Handler().postDelayed(new StatusPollTask(this), 5000);
        } else if(openStatus.equals("-1")) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (!TextUtils.isEmpty(openStatusEntity.getIrcnRemark())){
                ToastUtil.show(this,openStatusEntity.getIrcnRemark());

            } else {
                ToastUtil.show(this, getString(R.string.international_status_five));
            }

        } else if(openStatus.equals("6")) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (!TextUtils.isEmpty(openStatusEntity.getIrcnRemark())){
                ToastUtil.show(this,openStatusEntity.getIrcnRemark() );

            } else {
                ToastUtil.show(this, getString(R.string.international_status_five));
            }

        } else {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

    }

    @Override
    public void goToCheckOrder(ExchangeDialog exchangeDialog, boolean isExchangeOrder) {
        exchangeDialog.dismiss();

        UMTimesUtil.onEvent(this,"PV-点击开通国际漫游");
        UMTimesUtil.onEventWithLabel(this,"E_ROAM_INTRO","UV-点击开通国际漫游");

        if (netUtil.isNetworkConnected()) {
            if (SysApplication.getInstance().getCurrentUser() != null) {
                user = SysApplication.getInstance().getCurrentUser();
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
                if (SysApplication.getInstance().getCurrentUser() != null) {
                    user = SysApplication.getInstance().getCurrentUser();
                    internationStatusUrl = GlobalVariable.HTTP.baseUrl + "api/service/ircn/v1/openOrCloseIRCNServer?token=" +
                            user.getToken() + "&lang=zh_cn";
                    // Both confirm paths call the same endpoint; only the code passed to
                    // handleInternational differs.
                    presenter.handleInternational(this, internationStatusUrl, "00");
                }
            }
        } else {
            ToastUtil.show(this, getString(R.string.cannot_connect_network));
        }
    }

    @Override
    public void goToExchangeOrder(ExchangeDialog exchangeDialog, boolean isExchangeOrder) {

        exchangeDialog.dismiss();

        UMTimesUtil.onEvent(this,"PV-点击关闭国际漫游");
        UMTimesUtil.onEventWithLabel(this,"E_ROAM_INTRO","UV-点击关闭国际漫游");

        if (netUtil.isNetworkConnected()) {
            if (SysApplication.getInstance().getCurrentUser() != null) {
                user = SysApplication.getInstance().getCurrentUser();
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
                if (SysApplication.getInstance().getCurrentUser() != null) {
                    user = SysApplication.getInstance().getCurrentUser();
                    internationStatusUrl = GlobalVariable.HTTP.baseUrl + "api/service/ircn/v1/openOrCloseIRCNServer?token=" +
                            user.getToken() + "&lang=zh_cn";
                    presenter.handleInternational(this, internationStatusUrl, "01");
                }
            }
        } else {
            ToastUtil.show(this, getString(R.string.cannot_connect_network));
        }

    }

    @Override
    public void goToFali(ExchangeDialog exchangeDialog, boolean isExchangeOrder) {
        exchangeDialog.dismiss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar's up arrow closes this screen; returning true marks the item as handled.
            case android.R.id.home:
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Loading is shown through progressDialog in the confirm callbacks and closed in
     * handleSuccessful and showError, so these hooks do nothing.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void dismissLoading() {
    }

    @Override
    public void showError(final String errorMsg) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.show(this, errorMsg);
        }
    }

    @Override
    public void setPresenter(InternationStatusContract.InternationStatusPresenterContract presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMPagesUtil.onPageEndWithPause(mContext, "E_ROAM_DESC", getString(R.string.E_ROAM_DESC));
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMPagesUtil.onPageStartWithResume(mContext, "E_ROAM_DESC", getString(R.string.E_ROAM_DESC));

    }
}
