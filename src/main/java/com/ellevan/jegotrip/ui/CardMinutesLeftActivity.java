/*
 * Shows the user's remaining call-minute packages in a list inside a pull-to-refresh scroll view,
 * switching among list, empty, load-failure and no-network layouts. onCreate must run first, since
 * it inflates the layout, binds the views and creates the NetUtil that later checks use. Each
 * onResume re-checks connectivity and schedules a refresh. A pull calls onRefresh, which either
 * asks QueryCallAssets for the packages with this screen as receiver or, when logged out, opens
 * login and sets mLoginOpened. The success and failure callbacks then pick the layout, and tapping
 * a row opens a web detail page.
 */
package com.ellevan.jegotrip.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.adapter.CardMinutesLeftAdapter;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.callmodular.entity.CallTimeVoiceBaseInfo;
import com.ellevan.jegotrip.callmodular.functionUtil.QueryCallAssets;
import com.ellevan.jegotrip.rn.OpenRnActivity;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.util.DateFormatUtil;
import com.ellevan.jegotrip.util.DeepLinkUtil;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.view.swipemenulistview.AreaListview;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当前套餐
 */
public class CardMinutesLeftActivity extends BaseActionBarActivity implements PullToRefreshBase.OnRefreshListener,  AdapterView.OnItemClickListener,QueryCallAssets.GetLeftListResponse {
    @Bind(R.id.rl_no_carddata)
    RelativeLayout noCardDataLayout;
    @Bind(R.id.tv_title)
    TextView titleText;
    @Bind(R.id.btn_invalid)
    TextView invalidButton;
    @Bind(R.id.alertusername_toolbar)
    Toolbar toolbar;
    @Bind(R.id.ll_get_more)
    LinearLayout getMoreLayout;
    @Bind(R.id.list_view_convertibility)
    AreaListview listView;
    @Bind(R.id.ll_root)
    LinearLayout rootLayout;
    @Bind(R.id.pull_refresh_scroll)
    PullToRefreshScrollView pullRefreshScrollView;
    @Bind(R.id.im_no_net)
    ImageView noNetImage;
    @Bind(R.id.tv_no_net)
    TextView noNetText;
    @Bind(R.id.tv_no_net2)
    TextView noNetText2;
    @Bind(R.id.tv_request)
    TextView requestButton;
    @Bind(R.id.rl_no_net)
    RelativeLayout noNetLayout;
    /**
     * Set to this activity in onCreate and used wherever a Context is needed, including the
     * adapter, the hint string and the login call in onItemClick.
     */
    private Context mContext;
    /**
     * Created in onCreate; initView and getLeftListFail use it to choose the no-network layout
     * over the others.
     */
    private NetUtil mNetUtil;
    private SpannableString mSpannableString;
    @Bind(R.id.im_no_net1)
    ImageView noNetImage1;
    @Bind(R.id.tv_no_net1)
    TextView noNetText1;
    @Bind(R.id.tv_no_net3)
    TextView noNetText3;
    @Bind(R.id.tv_request1)
    TextView requestButton1;
    @Bind(R.id.rl_no_flowdata)
    RelativeLayout noFlowDataLayout;
    @Bind(R.id.tv_worn)
    TextView wornText;
    CardMinutesLeftAdapter adapter;
    /**
     * Starts empty and is replaced, not filled, by the list passed to getLeftListSuccess.
     * onItemClick reads it by position, so it has to stay in step with the adapter that setAdapter
     * builds from it.
     */
    List<CallTimeVoiceBaseInfo> infoList = new ArrayList<>();
    private String TAG = "CardMinutesLeftActivity";
    /**
     * Set once this screen has opened login, so that coming back from it still logged out does not
     * open it again on resume.
     */
    private boolean mLoginOpened;

    /**
     * Used when the query fails while the network is up: hides the scroll view and the
     * empty-package layout and shows the load-failure layout.
     */
    private void errorData() {
        pullRefreshScrollView.setVisibility(View.GONE);
        noFlowDataLayout.setVisibility(View.VISIBLE);
        noCardDataLayout.setVisibility(View.GONE);
    }

    /**
     * Passes this activity as the GetLeftListResponse receiver, so results come back through
     * getLeftListSuccess or getLeftListFail, which end the refresh animation and choose the
     * layout.
     */
    private void getLeftList() {
        QueryCallAssets.queryOutgoingVoicePacket(this);
    }

    /**
     * Called from every onResume, so each return to this screen re-checks connectivity and either
     * shows the no-network state or schedules a refresh; no refresh when the user comes back from
     * the login this screen opened without logging in (a pull still opens it).
     */
    private void initView() {
        // Trace: a pull while logged out sets mLoginOpened and opens login. Coming back still
        // logged out gives mLoginOpened true and isLogin false, so no refresh runs; coming back
        // logged in refreshes. Before any such pull mLoginOpened is false, so every resume with
        // network refreshes.
        if (!mNetUtil.isNetworkAvailable()) {
            noNet();
        } else {
            pullRefreshScrollView.setVisibility(View.VISIBLE);
            noNetLayout.setVisibility(View.GONE);
            if (!mLoginOpened || SysApplication.getInstance().isLogin()) {
                refreshing();
            }
        }

    }

    /**
     * For a null or empty result the scroll view stays visible so the user can pull again, but the
     * list and hint text are hidden and the empty-package layout is shown.
     */
    private void noData() {
        pullRefreshScrollView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        wornText.setVisibility(View.GONE);
        noCardDataLayout.setVisibility(View.VISIBLE);
        noFlowDataLayout.setVisibility(View.GONE);
    }

    /**
     * Hides every content and error layout except the no-network one, whose retry buttons undo
     * this in onClick.
     */
    private void noNet() {
        pullRefreshScrollView.setVisibility(View.GONE);
        noNetLayout.setVisibility(View.VISIBLE);
        noCardDataLayout.setVisibility(View.GONE);
        noFlowDataLayout.setVisibility(View.GONE);
    }

    private void refreshing() {
        // Handler() binds to the calling thread's looper, which is the main thread for both
        // callers here (initView from onResume, and onClick), so RefreshRunnable2 runs there about
        // 200 ms later.
        Handler handler = new Handler();
        handler.postDelayed(new RefreshRunnable2(this), 200);//执行的任务
    }

    /**
     * Builds a fresh adapter over infoList on every successful load instead of updating an
     * existing one, and registers this activity as the list's item click listener.
     */
    private void setAdapter() {
        adapter = new CardMinutesLeftAdapter(mContext, infoList);
        listView.setAdapter(adapter);
        pullRefreshScrollView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);
        mSpannableString = new SpannableString(mContext.getString(R.string.card_used_worn));
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.color_flow_title));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.color_flow_details));
        // The hint is split at character 5. For a 12-character string, characters 0–4 take the
        // title color and 5–11 the detail color, so the string resource needs at least five
        // characters for these offsets.
        mSpannableString.setSpan(colorSpan1, 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mSpannableString.setSpan(colorSpan2, 5, mSpannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        wornText.setVisibility(View.VISIBLE);
        wornText.setText(mSpannableString);
        noCardDataLayout.setVisibility(View.GONE);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void getLeftListFail() {
        // Ends the pull animation before choosing a layout. A failure with no network shows the
        // no-network layout, and any other failure shows the load-failure one.
        pullRefreshScrollView.onRefreshComplete();
        if (!mNetUtil.isNetworkAvailable()) {
            noNet();
        } else {
            errorData();
        }
    }

    @Override
    public void getLeftListSuccess(List<CallTimeVoiceBaseInfo> callTimeVoiceBaseInfoList) {
        pullRefreshScrollView.onRefreshComplete();
        // Null and empty results are treated alike, as having no packages.
        if (callTimeVoiceBaseInfoList != null && callTimeVoiceBaseInfoList.size() > 0) {
            infoList = callTimeVoiceBaseInfoList;
            setAdapter();
        } else {
            noData();
        }
    }

    @Override
    public void getLeftTime(String usedData, String totalData) {

    }

    /**
     * Both retry buttons do the same thing. They restore the scroll view and root, hide the
     * no-network and failure layouts, and switch the pull mode to BOTH, unlike the PULL_FROM_START
     * set in onCreate, before scheduling a refresh.
     */
    @OnClick({R.id.btn_invalid, R.id.ll_get_more, R.id.tv_request, R.id.tv_request1})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_invalid:
                AliDatasTatisticsUtil.sendClickEvent("当前套餐",AliDatasTatisticsUtil.doType, "当前套餐其他失效套餐点击",AliDatasTatisticsUtil.buildColumnJson("其他"));
                Intent intent = new Intent(this, CardMinutesInvalidActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_get_more://获取更多
                // Logging in from here does not set mLoginOpened, so returning from this login
                // refreshes on resume as usual.
                if (SysApplication.getInstance().isLogin()){
                    AliDatasTatisticsUtil.sendClickEvent("当前套餐",AliDatasTatisticsUtil.doType, "当前套餐其他获取更多时长点击",AliDatasTatisticsUtil.buildColumnJson("其他"));
                    OpenRnActivity.OpenRn(mContext, "callpackage", "{}");
                }else{
                    UIHelper.login(this);
                }
                break;
            case R.id.tv_request:
                pullRefreshScrollView.setVisibility(View.VISIBLE);
                noNetLayout.setVisibility(View.GONE);
                noFlowDataLayout.setVisibility(View.GONE);
                rootLayout.setVisibility(View.VISIBLE);
                pullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
                refreshing();
                break;
            case R.id.tv_request1:
                pullRefreshScrollView.setVisibility(View.VISIBLE);
                noNetLayout.setVisibility(View.GONE);
                noFlowDataLayout.setVisibility(View.GONE);
                rootLayout.setVisibility(View.VISIBLE);
                pullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
                refreshing();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_area_detail);
        ButterKnife.bind(this);
        mContext=this;
        mNetUtil=new NetUtil(this);
        SysApplication.getInstance().addActivity(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);
        // 下拉刷新
        pullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel(
                getString(R.string.label_release_refresh));
        pullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel(
                getString(R.string.label_refreshing));
        pullRefreshScrollView.getLoadingLayoutProxy().setLastUpdatedLabel(
                DateFormatUtil.formatDateTime(System.currentTimeMillis()));
        pullRefreshScrollView.setOnRefreshListener(this);
        // Only a pull down from the top triggers onRefresh until a retry button switches the mode
        // to BOTH.
        pullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
        // A logged-out tap only opens login; no analytics event is sent and no page opens.
        if (!SysApplication.getInstance().isLogin()) {
            UIHelper.login(mContext);
            return;
        }
        // Ignores positions beyond the current list; for example, position 3 on a two-item list
        // does nothing.
        if (infoList!=null && infoList.size()>position){
            CallTimeVoiceBaseInfo baseInfo=infoList.get(position);
            if (baseInfo!=null) {

                String id = baseInfo.getCommodity_id();
                JSONObject jsonObject = new JSONObject();
                // A JSONException is only printed, and the event is still sent with whatever
                // fields were put before it.
                try {
                    jsonObject.put("column","其他");
                    jsonObject.put("name",baseInfo.getCommodity_name());
                    JSONObject j_context = new JSONObject();
                    j_context.put("index",position);
                    jsonObject.put("context",j_context);
                    JSONObject j_target = new JSONObject();
                    j_target.put("type","通讯商品");
                    j_target.put("id",baseInfo.getCommodity_id());
                    jsonObject.put("target",j_target);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                AliDatasTatisticsUtil.sendClickEvent("当前套餐",AliDatasTatisticsUtil.doType, "当前套餐其他获取更多时长点击",jsonObject.toString());

                Intent intent=new Intent(mContext,NewWebViewActivity.class);
                // The query string adds the session token, the commodity id, a fixed coins value
                // of 0, from=app and an empty text. The result goes through DeepLinkUtil.getH5Url
                // before being handed to the web view screen along with a title.
                String outUrl = GlobalVariable.CONFIGURL.phone_product_detail_url + "?token=" + SysApplication.getInstance().getmToken() + "&id=" + id + "&coins=" + 0 + "&from=app&text=";
                String url = DeepLinkUtil.getH5Url(outUrl);
                // the full url carries the session token, so only the base url is logged
                UIHelper.info("phone_product_detail_url = "+GlobalVariable.CONFIGURL.phone_product_detail_url);
                intent.putExtra("TITLE_FLAG",getString(R.string.minute_package_detail));
                intent.putExtra("URL_FLAG",url);
                startActivity(intent);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow, set in onCreate, acts as the back button.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // When logged out no query runs, so the pull indicator is stopped at once. mLoginOpened
        // then keeps the next onResume from refreshing unless login succeeded.
        if (SysApplication.getInstance().isLogin()) {
            getLeftList();
        } else {
            pullRefreshScrollView.onRefreshComplete();
            mLoginOpened = true;
            UIHelper.login(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initView();
    }
}
