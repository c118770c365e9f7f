/*
 * Lists the user's coupons in a pull-to-refresh list and lets one be opened or redeemed, with the
 * network work done by a NewCouponContract presenter. Pulling down reloads and pulling up loads
 * more, each using a URL built from the current user's token; the presenter answers through
 * showCoupons, appendCoupons, showEmpty and finishRefresh. Tapping a coupon either opens a web
 * detail page or, for a redeemable one, stores its ids and shows an ExchangeDialog whose confirm
 * callback asks the presenter to redeem it. Redeem results close the progress dialog and show a
 * second dialog that leads to the order list or a fresh refresh.
 */
package com.ellevan.jegotrip.myaccount.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.CouponEntity;
import com.ellevan.jegotrip.entity.RefreshFlag;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.helpdesk.HWXBusiness.HWXUtil;
import com.ellevan.jegotrip.myaccount.adapter.NewCouponAdapter;
import com.ellevan.jegotrip.myaccount.dialog.ExchangeDialog;
import com.ellevan.jegotrip.ui.BaseActionBarActivity;
import com.ellevan.jegotrip.ui.NewWebViewActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.ToastUtil;
import com.ellevan.jegotrip.util.UMTimesUtil;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewCouponActivity extends BaseActionBarActivity implements NewCouponContract.View, ExchangeDialog.ExchangeListener {
    @Bind(R.id.btn_check_coupon)
    Button btnCheckCoupon;
    @Bind(R.id.tv_notice)
    TextView tvNotice;
    @Bind(R.id.ig_notcie)
    ImageView igNotice;
    @Bind(R.id.prw_coupon)
    PullToRefreshListView prwCoupon;

    private NetUtil netUtil;
    private User user;
    private String couponUrl;
    private NewCouponAdapter adapter;
    /**
     * Filled only through setPresenter or attachPresenter, because onCreate keeps no reference to
     * the presenter it creates. The refresh and redeem paths depend on that call having happened
     * first.
     */
    private NewCouponContract.Presenter presenter;
    private ProgressDialog progressDialog;


    private View footerView;
    private ListView listView;
    /**
     * Backing list shared with every adapter built in onResume. The presenter callbacks change it
     * in place and then notify the adapter, so its contents survive a pause and resume.
     */
    private List<CouponEntity> coupons = new ArrayList<CouponEntity>();
    /**
     * couponId, couponIdentifier and couponName are set when a redeemable coupon is tapped and are
     * read later by goToExchangeOrder and the result dialogs; null values from the entity are
     * stored as empty strings.
     */
    private String couponId = "";
    private String couponIdentifier = "";
    private String redeemUrl = "";
    private String couponName = "";

    @Override
    public void setPresenter(Object presenter) {

        attachPresenter((NewCouponContract.Presenter) presenter);

    }

    //请求网络，获取优惠券列表，并正在刷新网络
    @Override
    protected void onResume() {
        super.onResume();
        // Listeners are set before the delayed refresh is posted. The 100 ms delay lets the rest
        // of this method set the list's mode and adapter before the list enters the refreshing
        // state.
        setupListeners();
        startRefreshDelayed();
        footerView = LayoutInflater.from(this).inflate(R.layout.coupon_foot_layout, null);
        listView = prwCoupon.getRefreshableView();
        prwCoupon.setMode(PullToRefreshBase.Mode.BOTH);
        // A new adapter is built on each resume but wraps the same coupons list, so items already
        // loaded reappear at once.
        adapter = new NewCouponAdapter(this, "1", coupons);
        prwCoupon.setAdapter(adapter);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_coupon);
        ButterKnife.bind(this);
        netUtil = new NetUtil(this);
        user = SysApplication.getInstance().getCurrentUser();
        progressDialog = new ProgressDialog(this);
        SysApplication.getInstance().addActivity(this);
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.about_main_toolbar);
        this.setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_2x);
        // 创建Presenter
        new CouponListPresenter(this, this);
    }

    private void setupListeners() {
        prwCoupon.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Without a connection, or without a logged-in user, the spinner is still stopped
                // through completeRefresh so the list does not stay in the refreshing state.
                if (netUtil.isConnected()) {
                    setPullDownLabels();
                    if (SysApplication.getInstance().getCurrentUser() != null) {
                        tvNotice.setVisibility(View.GONE);
                        igNotice.setVisibility(View.GONE);
                        // The user and URL are re-read on every pull, so a login made since
                        // onCreate, or a changed token, is used for this request.
                        user = SysApplication.getInstance().getCurrentUser();
                        couponUrl = GlobalVariable.HTTP.baseUrl + "api/service/user/v1/getUserCouponList?token=" + user.getToken() + "&lang=zh_cn";
                        presenter.loadCoupons(NewCouponActivity.this, "0", couponUrl);
                    } else {
                        completeRefresh();
                        UIHelper.login(NewCouponActivity.this);
                    }
                } else {
                    completeRefresh();
                    ToastUtil.show(NewCouponActivity.this, getString(R.string.cannot_connect_network));
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Same checks as pull-down, but loadMoreCoupons is called and the empty-state
                // notice is left as it is.
                if (netUtil.isConnected()) {
                    setPullUpLabels();
                    if (SysApplication.getInstance().getCurrentUser() != null) {
                        user = SysApplication.getInstance().getCurrentUser();
                        couponUrl = GlobalVariable.HTTP.baseUrl + "api/service/user/v1/getUserCouponList?token=" + user.getToken() + "&lang=zh_cn";
                        presenter.loadMoreCoupons(NewCouponActivity.this, "0", couponUrl);
                    } else {
                        completeRefresh();
                        UIHelper.login(NewCouponActivity.this);
                    }

                } else {
                    completeRefresh();
                    ToastUtil.show(NewCouponActivity.this, getString(R.string.cannot_connect_network));
                }
            }
        });

        prwCoupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the item through the adapter the list reports, so the position is resolved
                // with the same indexing the list uses, including any header views it carries.
                CouponEntity coupon = (CouponEntity) parent.getAdapter().getItem(position);
                // 根据券的场景类型跳转至详情界面或弹出兑换框
                UMTimesUtil.onPvEvent(NewCouponActivity.this, "PV-点击优惠券");
                // Each tap reports its events before the scene is checked, including taps on
                // coupons whose type is then rejected.
                HWXUtil.reportHwxEvent(NewCouponActivity.this,"Coupon","E_COUPON","PV-Coupon-Click");
                UMTimesUtil.onUvEvent(NewCouponActivity.this, "E_COUPON", "UV-点击优惠券");
                if (coupon.getScene() != null) {

                    // Scene "0" opens the detail web page with the coupon's ids, and scene "1"
                    // prepares a redemption. A null or any other scene only shows the
                    // unsupported-type toast.
                    if (coupon.getScene().equals("0")) {//消费券
                        // 将参数放入intent,跳转至详情界面
                        Intent intent = new Intent();
                        intent.putExtra("URL_FLAG", GlobalVariable.WEBLIFE.myCouponUrl);
                        intent.putExtra("TITLE_FLAG", getString(R.string.title_coupon_detail));//优惠券详情
                        intent.putExtra("couponId", coupon.getCouponId() == null ? "" : coupon.getCouponId());
                        intent.putExtra("couponIdentifier", coupon.getCouponIdentifier() == null ? "" : coupon.getCouponIdentifier());
                        // A missing store id is sent as "0", and any other is turned into a string
                        // by concatenation.
                        intent.putExtra("storeid", coupon.getStoreId() == null ? "0" : "" + coupon.getStoreId());
                        intent.setClass(NewCouponActivity.this, NewWebViewActivity.class);
                        startActivity(intent);
                    } else if (coupon.getScene().equals("1")) {//兑换券
                        // Kept in fields because the redeem request is built later, in
                        // goToExchangeOrder, after the user confirms in the dialog.
                        couponId = coupon.getCouponId() == null ? "" : coupon.getCouponId();
                        couponIdentifier = coupon.getCouponIdentifier() == null ? "" : coupon.getCouponIdentifier();
                        couponName = coupon.getCouponName() == null ? "" : coupon.getCouponName();
                        // The confirmation text joins the coupon name with the mobile number of
                        // the user held in the user field.
                        new ExchangeDialog(NewCouponActivity.this, NewCouponActivity.this, "0", getString(R.string.sure_exchange), getString(R.string.sure_exchange_one) + couponName + getString(R.string.sure_exchange_two) + user.getMobile() + getString(R.string.sure_exchange_three), getString(R.string.now_to_exchange), getString(R.string.let_me_see), false).show();
                    } else {
                        // 不支持的类型
                        ToastUtil.show(NewCouponActivity.this, getString(R.string.un_support_coupon_type));
                    }

                } else {
                    // 不支持的类型
                    ToastUtil.show(NewCouponActivity.this, getString(R.string.un_support_coupon_type));
                }
            }
        });
    }

    /**
     * 跳转至已失效优惠券界面.
     */
    @OnClick(R.id.btn_check_coupon)
    void toInvalidCoupons() {

        HWXUtil.reportHwxEvent(this,"Coupon","E_COUPON","PV-Coupon-Invalid");
        startActivity(new Intent(NewCouponActivity.this, NewInvalidCouponActivity.class));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                this.finish();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    private void setPullDownLabels() {
        // Pull-down and pull-up share one loading layout proxy, so the labels are set again on
        // each pull; only the pull label differs between the two.
        prwCoupon.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.label_refreshing_label));
        prwCoupon.getLoadingLayoutProxy().setPullLabel(getString(R.string.label_down_label));
        prwCoupon.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.label_releasel_abel));
    }

    private void setPullUpLabels() {
        prwCoupon.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.label_refreshing_label));
        prwCoupon.getLoadingLayoutProxy().setPullLabel(getString(R.string.label_up_label));
        prwCoupon.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.label_releasel_abel));
    }

    @Override
    public void onLoadFailed(String errorMessage) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void finishRefresh() {
        // 结束刷新
        completeRefresh();
    }

    @Override
    public void showEmpty() {
        // The empty notice is shown whatever the list holds. Stale items are cleared and the
        // adapter notified only if there are any.
        tvNotice.setVisibility(View.VISIBLE);
        igNotice.setVisibility(View.VISIBLE);
        if (coupons != null && coupons.size() > 0) {
            coupons.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showCoupons(List<CouponEntity> list) {
        tvNotice.setVisibility(View.GONE);
        igNotice.setVisibility(View.GONE);
        // Replaces the whole list: with 10 items shown and 4 returned, the list ends with those 4.
        if (coupons.size() > 0) {
            coupons.clear();
        }
        coupons.addAll(list);
        listView.removeFooterView(footerView);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void appendCoupons(List<CouponEntity> list) {
        // Adds after the existing items, so 10 shown plus 5 returned gives 15.
        coupons.addAll(list);
        listView.removeFooterView(footerView);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onRedeemSuccess() {
        // 兑换成功,弹框提示查看订单
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The RefreshFlag goes to the default EventBus so that any subscriber to it is notified.
        // The success dialog passes true as its last argument, where the failure dialog passes
        // false.
        EventBus.getDefault().post(new RefreshFlag());
        new ExchangeDialog(this, this, "1", getString(R.string.exchange_success), couponName + getString(R.string.product_exchange_success) + getString(R.string.to_order_list_check), getString(R.string.check_order), getString(R.string.i_kown_that), true).show();

    }

    @Override
    public void onRedeemFailed(String errorMessage) {
        // 兑换失败，弹错误框
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        new ExchangeDialog(this, this, "1", getString(R.string.exchange_fail), errorMessage, getString(R.string.check_order), getString(R.string.i_kown_that), false).show();


    }

    public void attachPresenter(NewCouponContract.Presenter presenter) {
        this.presenter = presenter;
    }

    private void startRefreshDelayed() {
        // The Handler is created on the calling thread, so this method must run on a thread with a
        // Looper, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                prwCoupon.setRefreshing(true);
            }
        }, 100L);
    }

    private void completeRefresh() {
        // Posted rather than called directly, so the refresh ends after the current callback
        // returns, including when this is called from inside the refresh listener itself.
        new Handler().post(new Runnable() {

            @Override
            public void run() {
                prwCoupon.onRefreshComplete();
            }
        });

    }

    /**
     * @param exchangeDialog 弹窗实体
     * @param doRefresh      是否需要具体刷新
     */
    @Override
    public void goToCheckOrder(ExchangeDialog exchangeDialog, boolean doRefresh) {
        // Each dialog callback dismisses the dialog first. Here, without a logged-in user the
        // login screen opens instead of the order list, and a true doRefresh then reloads the
        // coupons.
        exchangeDialog.dismiss();
        if (SysApplication.getInstance().getCurrentUser() != null) {
            Intent intent = new Intent();
            intent.setClass(NewCouponActivity.this, OrderActivity.class);
            startActivity(intent);
        } else {
            UIHelper.login(this);
        }

        if (doRefresh)
            startRefreshDelayed();
    }

    @Override
    public void goToExchangeOrder(ExchangeDialog exchangeDialog, boolean doRefresh) {
        //点击确定，去下单
        exchangeDialog.dismiss();
        // When nobody is logged in, nothing happens beyond closing the dialog. The token comes
        // from the user field, set in onCreate or on the latest pull, and the ids come from the
        // last tapped redeemable coupon.
        if (SysApplication.getInstance().getCurrentUser() != null) {
            // Shown only if it is not already showing; onRedeemSuccess, onRedeemFailed and onStop
            // each dismiss it.
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            redeemUrl = GlobalVariable.HTTP.baseUrl + "api/service/user/v1/redeemCoupon?token=" + user.getToken() + "&lang=zh_cn";
            presenter.redeemCoupon(NewCouponActivity.this, user.getToken(), couponId, couponIdentifier, redeemUrl);
        }
    }

    @Override
    public void goToFali(ExchangeDialog exchangeDialog, boolean doRefresh) {
        exchangeDialog.dismiss();
        if (doRefresh)
            startRefreshDelayed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismissed here so a redeem still in progress does not leave the dialog up once the
        // screen is hidden. The result callbacks check isShowing before dismissing again.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
