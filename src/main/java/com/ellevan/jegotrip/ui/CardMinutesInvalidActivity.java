/*
 * Shows a paged list of the user's call-time records in a pull-to-refresh scroll view, swapping in
 * a no-network, empty or load-failure panel when the list can't be shown. onCreate binds the
 * views, builds one reusable request object and starts the first load through initView. Every
 * load, from start-up, a pull gesture or a retry tap, goes through getLeftList with the page
 * number held in mStartPager. The response callback replaces the list on page 1, appends on later
 * pages, and rolls mStartPager back when a later page fails or is empty. Tapping a row opens a
 * product detail web page, or the login screen when no one is logged in.
 */
package com.ellevan.jegotrip.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.adapter.CardMinutesLeftAdapter;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.callmodular.entity.CallTimeVoiceBaseInfo;
import com.ellevan.jegotrip.entity.CallTimeHistroyReq;
import com.ellevan.jegotrip.entity.CallTimeHistroyResp;
import com.ellevan.jegotrip.entity.ReqBase;
import com.ellevan.jegotrip.util.DateFormatUtil;
import com.ellevan.jegotrip.util.DeepLinkUtil;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.view.swipemenulistview.AreaListview;
import com.ellevan.jegotrip2.base.BaseLogic;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.ellevan.jegotrip2.call.logic.CallLogic;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title:卡内失效套餐界面
 */
public class CardMinutesInvalidActivity extends BaseActionBarActivity implements
        AdapterView.OnItemClickListener {

    @Bind(R.id.tv_title)
    TextView titleView;
    @Bind(R.id.alertusername_toolbar)
    Toolbar toolbar;
    @Bind(R.id.list_view_convertibility)
    AreaListview listViewConvertibility;//刷新listview
    @Bind(R.id.ll_root)
    LinearLayout rootLayout;//根布局
    @Bind(R.id.pull_refresh_scroll)
    PullToRefreshScrollView pullRefreshScroll;//下拉刷新
    @Bind(R.id.im_no_net)
    ImageView noNetImage;//无网络的图片
    @Bind(R.id.tv_no_net)
    TextView noNetText;
    @Bind(R.id.tv_no_net2)
    TextView noNetText2;//无网络的提示
    @Bind(R.id.tv_request)
    TextView requestText;//刷新按钮
    @Bind(R.id.rl_no_net)
    RelativeLayout noNetLayout;//无网络布局
    @Bind(R.id.im_no_net1)
    ImageView noNetImage1;
    @Bind(R.id.tv_no_net1)
    TextView noNetText1;
    @Bind(R.id.tv_no_net3)
    TextView noNetText3;
    @Bind(R.id.tv_request1)
    TextView requestText1;//刷新按钮
    @Bind(R.id.rl_no_flowdata)
    RelativeLayout noFlowDataLayout;//加载失败布局
    @Bind(R.id.rl_no_carddata)
    RelativeLayout noCardDataLayout;//无数据布局
    private NetUtil mNetUtil;
    private Context mContext;
    CardMinutesLeftAdapter adapter;
    /**
     * setAdapter hands this list to a new adapter on page 1, and later pages add their rows to it
     * in place.
     */
    List<CallTimeVoiceBaseInfo> voiceInfos = new ArrayList<CallTimeVoiceBaseInfo>();
    String TAG = "CardMinutesLeftActivity";
    /**
     * Page number of the last requested page, starting at 1; page 1 means replace the list, any
     * higher page means append.
     */
    int mStartPager = 1;
    /**
     * A single request object is reused for every load; only its start page changes between calls.
     */
    private CallTimeHistroyReq mCallTimeHistroyReq;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_area_invalid);
        // Binding must follow setContentView, because the views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);
        mContext =  this;
        mNetUtil = new NetUtil(CardMinutesInvalidActivity.this);
        mCallTimeHistroyReq = new CallTimeHistroyReq(mStartPager);
        SysApplication.getInstance().addActivity(this);
        setSupportActionBar(toolbar);

        // Shows the back arrow, whose clicks arrive at onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);

        pullRefreshScroll.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.label_release_refresh));
        pullRefreshScroll.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.label_refreshing));
        // The last-updated label is set once, to the time the screen was created, and is not
        // refreshed after later loads.
        pullRefreshScroll.getLoadingLayoutProxy().setLastUpdatedLabel(DateFormatUtil.formatDateTime(System.currentTimeMillis()));
        pullRefreshScroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down reloads page 1; pull-up requests the next page.
                if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                    // Example: with page 1 shown, pulling up sets mStartPager to 2 and appends
                    // that page's rows.
                    mStartPager++;
                } else {
                    mStartPager = 1;
                }
                getLeftList(mStartPager);
            }
        });
        // BOTH allows pull-down and pull-up; noData later switches to DISABLED, and only onClick
        // sets BOTH again.
        pullRefreshScroll.setMode(PullToRefreshBase.Mode.BOTH);//支持上下拉
        initView();

    }

    private void initView() {
        // With no network, no request is made and the no-network panel stays up until a retry
        // button is tapped.
        if (mNetUtil.isNetworkAvailable()) {
            refreshing();
        } else {
            noNet();
        }
    }

    /**
     * 无网络
     */
    private void noNet() {
        pullRefreshScroll.setVisibility(View.GONE);
        noNetLayout.setVisibility(View.VISIBLE);
        noCardDataLayout.setVisibility(View.GONE);
        noFlowDataLayout.setVisibility(View.GONE);
    }

    /**
     * Keeps the scroll view visible but hides the list inside it, so the empty panel shows in its
     * place.
     */
    final void noData() {
        pullRefreshScroll.setVisibility(View.VISIBLE);
        listViewConvertibility.setVisibility(View.GONE);
        noCardDataLayout.setVisibility(View.VISIBLE);
        noFlowDataLayout.setVisibility(View.GONE);
    }

    /**
     * Hides the whole scroll view and shows the load-failure panel, whose retry button leads back
     * through onClick.
     */
    final void errorData() {
        pullRefreshScroll.setVisibility(View.GONE);
        noFlowDataLayout.setVisibility(View.VISIBLE);
        noCardDataLayout.setVisibility(View.GONE);
    }

    /**
     * 延迟加载列表
     */
    private void refreshing() {
        // The first load starts 200 ms later; the Handler is created on the UI thread, so
        // getLeftList also runs there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getLeftList(mStartPager);
            }
        }, 200);
    }

    /**
     * A new adapter is built on every page-1 success, so a pull-down reload drops the rows of any
     * earlier pages.
     */
    final void setAdapter() {
        pullRefreshScroll.setVisibility(View.VISIBLE);
        listViewConvertibility.setVisibility(View.VISIBLE);
        noCardDataLayout.setVisibility(View.GONE);
        adapter = new CardMinutesLeftAdapter(mContext, voiceInfos);
        listViewConvertibility.setAdapter(adapter);
        listViewConvertibility.setOnItemClickListener(this);
    }

    final void getLeftList(int startPager){
        mCallTimeHistroyReq.setStart(startPager);
        CallLogic.queryCallTimeHistroy(mCallTimeHistroyReq, new BaseLogic.SimpleLogicListener<CallTimeHistroyResp>() {
            @Override
            public void onFinish(CallTimeHistroyResp baseResp, Throwable reason) {
                // The spinner is stopped first, on every outcome, including the auth-failure
                // return below.
                pullRefreshScroll.onRefreshComplete();
                if (baseResp != null) {
                    // An invalid-token response shows the other-login dialog and returns at once,
                    // leaving the panels and page number as they were.
                    if (TextUtils.equals(baseResp.getText(), "invalid_auth") ||
                            TextUtils.equals(baseResp.getMessage(), "access_token invalid")) {
                        UIHelper.otherLoginDialog(CardMinutesInvalidActivity.this);
                        return;
                    }
                    if (baseResp.getError() == ReqBase.ERROR_CODE_SUCCESS) {
                        if (baseResp.getResultData() != null && (baseResp.getResultData().size()) > 0) {
                            // Page 1 replaces voiceInfos with the response list; any later page
                            // appends to it and only notifies the existing adapter.
                            if(mStartPager == 1){
                                voiceInfos = baseResp.getResultData();
                                setAdapter();
                            }else{
                                voiceInfos.addAll(baseResp.getResultData());
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty page 1 shows the empty panel and turns off pulling, so the
                            // empty state can't be refreshed by gesture.
                            if(mStartPager == 1){
                                noData();
                                pullRefreshScroll.setMode(PullToRefreshBase.Mode.DISABLED);
                            }else{
                                // Example: if page 3 comes back empty, mStartPager goes back to 2,
                                // so the next pull-up asks for page 3 again.
                                mStartPager--;
                                Toast.makeText(mContext , getResources().getString(R.string.no_more_data) , Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else if (baseResp.getError() == ReqBase.ERROR_CODE_FAILD) {
                        if(mStartPager == 1){
                            errorData();
                        }else{
                            mStartPager--;
                            Toast.makeText(mContext , baseResp.getMessage() , Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // A null response is handled like a failure code, and reason is never read; a
                    // later page only rolls back and shows a toast.
                    if(mStartPager == 1){
                        errorData();
                    }else{
                        mStartPager--;
                        Toast.makeText(mContext , getResources().getString(R.string.system_error) , Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @OnClick({R.id.tv_request, R.id.tv_request1})
    public void onClick(View view) {
        // Both retry buttons reset the panels the same way; mStartPager is not reset here, so the
        // reload asks for the current page.
        switch (view.getId()) {
            case R.id.tv_request:
            case R.id.tv_request1:
                pullRefreshScroll.setVisibility(View.VISIBLE);
                noNetLayout.setVisibility(View.GONE);
                noFlowDataLayout.setVisibility(View.GONE);
                rootLayout.setVisibility(View.VISIBLE);
                // Turns pulling back on in case noData had set it to DISABLED.
                pullRefreshScroll.setMode(PullToRefreshBase.Mode.BOTH);
                refreshing();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        
        // Without a login only the login screen opens, not the detail page below.
        if (!SysApplication.getInstance().isLogin()) {
            UIHelper.login(mContext);
            return;
        }
        // Guards against a position beyond the list, for example when a reload has just replaced
        // voiceInfos with fewer rows.
        if (voiceInfos != null && voiceInfos.size() > position) {
            CallTimeVoiceBaseInfo data = voiceInfos.get(position);
            if (data != null) {
                String id_product = data.getCommodity_id();
                Intent mIntent = new Intent(mContext, NewWebViewActivity.class);
                // The detail URL carries the session token, the row's commodity id, a fixed coins
                // value of 0, from=app and an empty text parameter, and is then passed through
                // DeepLinkUtil.getH5Url.
                String url = GlobalVariable.CONFIGURL.phone_product_detail_url
                        + "?token=" + SysApplication.getInstance().getmToken()
                        + "&id=" + id_product + "&coins=" + 0 + "&from=app" + "&text=";
                url = DeepLinkUtil.getH5Url(url);
                mIntent.putExtra("URL_FLAG",
                        url);
                // the full url carries the user token, so only the base url is logged
                UIHelper.info("phone_product_detail_url = " + GlobalVariable.CONFIGURL.phone_product_detail_url);
                // NewWebViewActivity gets the URL and a fixed page title through these two extras.
                mIntent.putExtra("TITLE_FLAG", getString(R.string.minute_package_detail));
                startActivity(mIntent);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's back arrow behaves exactly like the system back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
