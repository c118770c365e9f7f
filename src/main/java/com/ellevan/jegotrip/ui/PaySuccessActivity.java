/*
 * Shows the result screen after a successful order, driven by the CreatOrderInfo passed in the
 * launching Intent. onCreate binds the views first, then initData reports the order, requests
 * share info and, for order types 0 and 1, requests recommended goods and articles. Callback
 * classes receive those replies and call back into this activity's package-private show and notify
 * methods to fill the layout. The order type also decides which extra UI is shown and which user
 * first-order flag is set. For type 6 it asks for a red-package refresh when the screen is
 * destroyed.
 */
package com.ellevan.jegotrip.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.adapter.RecommendGoodsAdpter;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.ArticleEntity;
import com.ellevan.jegotrip.entity.QueryRedPackageEvent;
import com.ellevan.jegotrip.entity.RecommendGoodEntity;
import com.ellevan.jegotrip.entity.UrlShareBean;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.myaccount.acclogic.AccoutLogic;
import com.ellevan.jegotrip.myaccount.bean.CreatOrderInfo;
import com.ellevan.jegotrip.traffic.logic.TrafficLogic;
import com.ellevan.jegotrip.traffic.view.GridLinearLayout;
import com.ellevan.jegotrip.util.DeepLinkUtil;
import com.ellevan.jegotrip.util.DensityUtil;

import java.util.List;

import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import com.ellevan.jegotrip.util.EventTracker;

public class PaySuccessActivity extends BaseActionBarActivity {

    /**
     * Intent extra key; onCreate reads it back with getSerializableExtra and casts it to
     * CreatOrderInfo.
     */
    public static final String EXTRA_ORDER_INFO = "order_info";
    /**
     * Product type code sent with the recommended article request.
     */
    public static final String PRODUCT_TYPE = "5";
    CreatOrderInfo mOrderInfo;
    Button shareBtn;

    /**
     * 谷歌地图开通状态布局
     */
    private LinearLayout googlemapState;
    /**
     * 谷歌地图开通状态文本
     */
    private TextView tvGooglemapStatus;
    /**
     * 谷歌地图开通状态 时间
     */
    private TextView tvGooglemapLasttime;
    /**
     * 跳转 谷歌地图 Button
     */
    private TextView tvJumptoGooglemap;
    /**
     * 如何激活 View
     */
    private RelativeLayout howToActivate;
    /**
     * 如何进入讨论群 View
     */
    private View enterPrivateGroupView;
    /**
     * 购买了此商品的人还购买了以下产品： 标题 和 列表区
     */
    private LinearLayout peopleBoughtThemLayout;
    /**
     * 购买了此商品的人还看了以下页面： 标题 和 列表区
     */
    private LinearLayout peopleSawThemLayout;

    /**
     * Launches the screen with the order attached under EXTRA_ORDER_INFO; the order is the only
     * input the screen reads.
     */
    public static void start(Context context, CreatOrderInfo orderInfo) {
        Intent intent = new Intent(context, PaySuccessActivity.class);
        intent.putExtra(EXTRA_ORDER_INFO, orderInfo);

        context.startActivity(intent);
    }

    /**
     * 初始化分享按钮的事件
     *
     * @param shareInfo 分享信息
     */
    final void addShareBtnEventHandler(UrlShareBean shareInfo) {
        // The listener gets the share info that was fetched for this order, so this runs only
        // after the share check has replied.
        shareBtn.setOnClickListener(new ShareButtonClickListener(this, shareInfo));
    }

    private void checkAppShare() {
        UIHelper.info("checkAppShare...");
        // Asks for third-party share info tied to this order number; CheckAppShareCallback
        // receives the reply.
        CmiLogic.getThirdAuthUrl("sharePaySuccessBtn1", mOrderInfo.getOrder_num(),
                new CheckAppShareCallback(this));
    }

    private void getRecommandArticleList() {
        UIHelper.info("getRecommandArticleList...");
        CmiLogic.getRecommendArticleList(mOrderInfo.getProduct_id(), PRODUCT_TYPE,
                new RecommandArticleCallback(this));
    }

    private void getRecommandGoodsList() {
        // The installed app version name goes with the product id so the goods request can depend
        // on the client version.
        String clientVersion = UIHelper.getAppVersionName(this);
        CmiLogic.getRecommendGoodsList(mOrderInfo.getProduct_id(), clientVersion,
                new RecommendGoodsCallback(this));
    }

    /**
     * Does nothing without an order, so every request and report below may assume mOrderInfo is
     * non-null.
     */
    private void initData() {
        if (mOrderInfo != null) {
            resportData();
            checkAppShare();
            // Only order types 1 and 0 show the recommended goods and article sections; other
            // types leave them as the layout defines.
            if (mOrderInfo.getType() == 1 || mOrderInfo.getType() == 0) {
                getRecommandGoodsList();
                getRecommandArticleList();
            }
        }
    }

    private void initView() {
        //设置标题栏返回键
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);

        actionBar.setHomeAsUpIndicator(R.drawable.back_2x);

        //点击完成
        TextView doneView = (TextView) findViewById(R.id.done);
        doneView.setOnClickListener(new DoneClickListener(this));

        //查看订单详情
        Button showOrderInfo = (Button) findViewById(R.id.show_order_info);
        showOrderInfo.setOnClickListener(new ShowOrderInfoClickListener(this));

        googlemapState = (LinearLayout) findViewById(R.id.googlemap_state);
        tvGooglemapStatus = (TextView) findViewById(R.id.tv_googlemap_status);
        tvGooglemapLasttime = (TextView) findViewById(R.id.tv_googlemap_lasttime);
        tvJumptoGooglemap = (TextView) findViewById(R.id.tv_jumpto_googlemap);
        tvJumptoGooglemap.setOnClickListener(new JumpToGoogleMapClickListener(this));

        howToActivate = (RelativeLayout) findViewById(R.id.how_to_activate);
        howToActivate.setOnClickListener(new HowToActivateClickListener(this));

        enterPrivateGroupView = findViewById(R.id.enter_private_im_group_view);
        // For type 2 orders the activation hint is replaced by the call usage guide text.
        if (mOrderInfo != null && mOrderInfo.getType() == 2) {
            ((TextView) findViewById(R.id.how_to_activate_text)).setText(R.string.call_use_guide);
        }
        enterPrivateGroupView.setOnClickListener(new EnterPrivateGroupClickListener(this));
        shareBtn = (Button) findViewById(R.id.share_btn);

        peopleBoughtThemLayout = (LinearLayout) findViewById(R.id.people_bought_them_layout);
        peopleSawThemLayout = (LinearLayout) findViewById(R.id.people_saw_them_layout);
    }

    /**
     * Reports the share reward for this share id first, then runs PopRedPackageRunnable after 3000
     * ms.
     */
    final void notifyPopReaPkg(UrlShareBean shareInfo) {
        CmiLogic.shareCallbackReward(shareInfo.getId());

        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, such as the UI thread.
        new Handler().postDelayed(new PopRedPackageRunnable(this), 3000);
    }

    /**
     * Reports the order, resets the status row and then branches on order type. This is called
     * from initData after initView, because it reads googlemapState and howToActivate.
     */
    private void resportData() {
        // Tracking failures are caught and printed so that the UI steps below still run.
        try {
            JSONObject params = new JSONObject();
            params.put("value", mOrderInfo.getOrder_num());

            EventTracker.trackEvent("REGISTER", params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The status row starts hidden; only a non-empty status reply in showGoogleMapStatusUI
        // makes it visible again.
        googlemapState.setVisibility(View.GONE);
        UIHelper.info("paySuccess order.type=" + mOrderInfo.getType());
        if (mOrderInfo.getType() == 1) {
            if (SysApplication.getInstance().getCurrentUser() != null) {
                // Marks the user's first order of this kind as "2" only if it is not already "2",
                // so repeat visits do not cache the user again.
                if (!"2".equals(SysApplication.getInstance()
                        .getCurrentUser().getGm_first_order())) {
                    User user = SysApplication.getInstance().getCurrentUser();
                    user.setGm_first_order("2");
                    SysApplication.getInstance().setUser(user);
                    cacheUserInBackground(user);
                }
            }
            setGoogleMpOn();
            // Pay types 0, 1 and 2 show one card message, and pay type 10 shows another; any other
            // pay type shows none.
            if (mOrderInfo.getPay_type() == 0 || mOrderInfo.getPay_type() == 1 || mOrderInfo.getPay_type() == 2) {
                DeepLinkUtil.showCardMessage2(this, "AIMBuyRoamOnlineFinished");
            } else if (mOrderInfo.getPay_type() == 10) {
                DeepLinkUtil.showCardMessage2(this, "AIMBuyRoamFareFinished");
            }
        } else if (mOrderInfo.getType() == 0) {
            if (SysApplication.getInstance().getCurrentUser() != null) {
                if (!"2".equals(SysApplication.getInstance()
                        .getCurrentUser().getLbo_first_order())) {
                    User user = SysApplication.getInstance().getCurrentUser();
                    user.setLbo_first_order("2");
                    SysApplication.getInstance().setUser(user);

                    cacheUserInBackground(user);
                }
            }
            DeepLinkUtil.showCardMessage2(this, "AIMBuyLBOFinished");
        } else if (mOrderInfo.getType() == 6) {
            howToActivate.setVisibility(View.GONE);
            //获取SessionToken
            AccoutLogic.loadSessionToken(this);
        }
        UIHelper.info("mOrderInfo  " + mOrderInfo);
    }

    private void setGoogleMpOn() {
        TrafficLogic.queryGoogleMapStauts(new GoogleMapStatusCallback(this));
    }

    /**
     * Runs the user's cache call on the RxJava io scheduler so the UI thread does not block;
     * nothing observes when it completes or fails.
     */
    private static void cacheUserInBackground(User user) {
        Observable.just(user).subscribeOn(Schedulers.io()).subscribe(new Action1<User>() {
            @Override
            public void call(User u) {
                u.cache();
            }
        });
    }

    /**
     * 根据谷歌地图业务开通状态更新UI
     *
     * @param result 开通状态
     * @param status 开通状态消息
     * @param date   开通/开通失败 时间
     */
    final void showGoogleMapStatusUI(boolean result, String status, String date) {
        // An empty or null status hides the row. Otherwise the status is read as "first|second"
        // split on the pipe character.
        if (TextUtils.isEmpty(status)) {
            googlemapState.setVisibility(View.GONE);
        } else {
            googlemapState.setVisibility(View.VISIBLE);
            String[] statusCodeArr = status.split("\\|");
            // With fewer than two parts the row shows the default apply and jump strings instead
            // of server text.
            if (statusCodeArr.length < 2) {
                //数据异常，给默认值吧
                tvGooglemapStatus.setText(getString(R.string.apply_google_map_on));
                tvGooglemapLasttime.setText(getString(R.string.jump_google_map));
            } else {
                UIHelper.info("" + statusCodeArr[0]);
                UIHelper.info("" + statusCodeArr[1]);

                if (result) {
                    tvGooglemapStatus.setText(statusCodeArr[0]);
                    // The date is only used when it has at least 14 characters. Positions 0-4,
                    // 4-6, 6-8, 8-10, 10-12 and 12-14 become year, month, day, hour, minute and
                    // second, which gives "YYYY-MM-DD hh:mm:ss" after the second status part. Any
                    // extra characters are ignored.
                    if (!TextUtils.isEmpty(date) && date.length() >= 14) {
                        String resultDate = this.timeFormatYMDHMS(
                                date.substring(0, 4),
                                date.substring(4, 6),
                                date.substring(6, 8),
                                date.substring(8, 10),
                                date.substring(10, 12),
                                date.substring(12, 14));
                        tvGooglemapLasttime.setText(statusCodeArr[1] + " " + resultDate);
                    } else {
                        tvGooglemapLasttime.setText(getString(R.string.jump_google_map));
                    }
                } else {
                    tvGooglemapStatus.setText(statusCodeArr[0]);
                    tvGooglemapLasttime.setText(statusCodeArr[1]);
                }
            }
        }
    }

    /**
     * An empty list returns early and leaves the section's visibility unchanged. Otherwise the
     * articles are laid out in a two-column grid and the same list backs the items and the clicks.
     */
    final void showRecommandArticleItems(List<ArticleEntity> articleEntities) {
        if (articleEntities.size() == 0) {
            return;
        }
        peopleSawThemLayout.setVisibility(View.VISIBLE);
        final LayoutInflater layoutInflater = LayoutInflater.from(this);
        GridLinearLayout articleItemsView = (GridLinearLayout) findViewById(R.id.people_saw_them_items);
        articleItemsView.setColumn(2);
        articleItemsView.setAbstractItem(new ArticleItemFactory(this, layoutInflater, articleEntities));
        articleItemsView.setData(articleEntities);
        articleItemsView.setItemClickListener(new ArticleItemClickListener(this, articleEntities));

    }

    /***
     * 展示商品
     * @param recommendGoodEntities 接口返回的推荐商品列表数据源
     */
    final void showRecommendGoodsItems(List<RecommendGoodEntity> recommendGoodEntities) {
        UIHelper.info("showRecommendGoodsItems recommendGoodEntities.size=" + recommendGoodEntities.size());
        if (recommendGoodEntities.size() == 0) {
            return;
        }

        //在末尾追加一个特殊项，不能删除
        recommendGoodEntities.add(new RecommendGoodEntity(true));

        peopleBoughtThemLayout.setVisibility(View.VISIBLE);//显示产品推荐

        GridView goodsView = (GridView) findViewById(R.id.goods_grid_view);
        RecommendGoodsAdpter goodsAdapter = new RecommendGoodsAdpter(this, recommendGoodEntities);
        goodsView.setAdapter(goodsAdapter);
        goodsView.setOnItemClickListener(new GoodsItemClickListener(this, recommendGoodEntities));

        // size includes the appended special item, so three goods give four columns.
        int size = recommendGoodEntities.size();
        Resources resources = getResources();
        float density = resources.getDisplayMetrics().density;
        int width = resources.getDisplayMetrics().widthPixels;

        int sideMargins = DensityUtil.dip2px(60, this);// 左右边距
        int splitePixel = 10;// 分割线的宽度
        // itemWidth is in dp. With width 1080 px, density 3 and sideMargins 180 px, it is
        // (1080 - 180) / 9 = 100 dp, so three items fill the width minus the margins.
        int itemWidth = (int) ((width - sideMargins) / (3 * density));
        // splitePixel is treated as dp since it is multiplied by density. With density 3,
        // itemWidth 100 and size 4, the width is 1200 + 3*10*3 + 120 = 1410 px, which is wider
        // than the screen, so the single row can scroll sideways inside its container.
        int gridviewWidth = (int) (itemWidth * size * density + (size - 1) * splitePixel * density + 40 * density);// 宽度 = 所有item宽度 + 分割线宽度 + 40dp
        goodsView.setLayoutParams(new LinearLayout.LayoutParams(gridviewWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        goodsView.setColumnWidth((int) (itemWidth * density)); // 每个子项宽度
        goodsView.setHorizontalSpacing((int) (splitePixel * density)); // 分割线
        goodsView.setStretchMode(GridView.NO_STRETCH);
        // One column per item keeps every item on one row.
        goodsView.setNumColumns(size); // 设置列数量=列表集合数
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);

        Intent intent = getIntent();
        if (intent != null) {
            // mOrderInfo stays null if the Intent carries no order, and initData then skips all
            // loading.
            mOrderInfo = (CreatOrderInfo) intent.getSerializableExtra(EXTRA_ORDER_INFO);
            if (mOrderInfo != null) {
                UIHelper.info("mOrderInfo:");
                UIHelper.info(mOrderInfo.toString());
            } else {
                UIHelper.info("PaySuccessActivity mOrderInfo is null");
            }
        }

        // Views must exist before initData, because the reporting and callbacks write into them.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mOrderInfo != null) {
            // Only type 6 orders post QueryRedPackageEvent, once, as the screen is torn down.
            if (mOrderInfo.getType() == 6) {
                UIHelper.info("post Query RedPackage Event...");
                EventBus.getDefault().post(new QueryRedPackageEvent());
            }
        }
    }

    /**
     * 拼接为 年-月-日 时:分:秒 格式的时间字符串
     *
     * @param year    年
     * @param month   月
     * @param day     日
     * @param hour    时
     * @param minute  分
     * @param seconds 秒
     * @return 返回时间字符串
     */
    public String timeFormatYMDHMS(String year, String month, String day, String hour, String minute, String seconds) {
        StringBuilder builder = new StringBuilder();
        builder.append(year)
                .append("-")
                .append(month)
                .append("-")
                .append(day)
                .append(" ")
                .append(hour)
                .append(":")
                .append(minute)
                .append(":")
                .append(seconds);
        return builder.toString();
    }
}
