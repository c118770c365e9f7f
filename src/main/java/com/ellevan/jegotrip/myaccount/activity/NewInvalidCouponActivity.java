/*
 * Lists the user's expired or used coupons in a pull-to-refresh list that loads in both
 * directions. onCreate creates NewCouponPresenter, which registers itself through setPresenter,
 * and posts an automatic refresh 100 ms later; InvalidCouponRefreshListener receives the pulls.
 * The presenter answers with showCoupons for a first page and appendCoupons for later ones, and
 * both edit the coupons list the adapter was built with. Those two methods use listView and
 * footerView, which onResume sets, so they rely on onResume having run.
 */
package com.ellevan.jegotrip.myaccount.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.CouponEntity;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.myaccount.adapter.NewCouponAdapter;
import com.ellevan.jegotrip.ui.BaseActionBarActivity;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.UMPagesUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

public class NewInvalidCouponActivity extends BaseActionBarActivity implements View.OnClickListener, NewCouponContract.CouponView {
    //失效优惠券
    @Bind(R.id.prw_coupon)
    PullToRefreshListView couponList; //pullToRefreshListView
    NetUtil netUtil;
    User user;
    NewCouponContract.CouponController presenter;
    String couponType;
    @Bind(R.id.rl_empty)
    RelativeLayout emptyView;

    /**
     * Sets the pull-up texts; init sets the pull-down texts, and only the pull label differs
     * between the two sets.
     */
    final void setPullUpLabels() {
        couponList.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.label_refreshing_label));
        couponList.getLoadingLayoutProxy().setPullLabel(getString(R.string.label_up_label));
        couponList.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.label_releasel_abel));
    }

    final void completeRefresh() {
        // onRefreshComplete is posted to a new Handler, so it runs on a later pass of the main
        // loop rather than inside the caller.
        new Handler().post(() -> couponList.onRefreshComplete());
    }

    final void init() {
        couponList.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.label_refreshing_label));
        couponList.getLoadingLayoutProxy().setPullLabel(getString(R.string.label_down_label));
        couponList.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.label_releasel_abel));
    }

    private void setupRefreshListener() {
        couponList.setOnRefreshListener(new InvalidCouponRefreshListener(this));
    }

    private ListView listView;

    /**
     * 延迟刷新，进入页面自动执行刷新
     */
    private void startDelayedRefresh() {
        // Posted with a 100 ms delay, so the refresh starts only after onCreate has set the
        // adapter and refresh listener below.
        new Handler().postDelayed(() -> couponList.setRefreshing(true), 100);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_new_invalid_coupon);
        butterknife.ButterKnife.bind(this);
        netUtil = new NetUtil(this);
        user = SysApplication.getInstance().getCurrentUser();
        SysApplication.getInstance().addActivity(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.about_main_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(getSupportActionBar().DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_2x);
        new NewCouponPresenter(this, this);
        startDelayedRefresh();
        couponList.setMode(PullToRefreshBase.Mode.BOTH);
        // The adapter is given the coupons list object itself; showCoupons and appendCoupons
        // change that object in place and then call notifyDataSetChanged.
        adapter = new NewCouponAdapter(this, "2", coupons);
        couponList.setAdapter(adapter);
        setupRefreshListener();
    }

    private NewCouponAdapter adapter;

    @Override
    public void onClick(View view) {
    }

    /**
     * 返回的button监听
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {   //点击返回按钮关闭这个页面
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMPagesUtil.onPageEndWithPause(this, "E_COUPON_INVALID", getString(R.string.E_COUPON_INVALID));
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMPagesUtil.onPageStartWithResume(this, "E_COUPON_INVALID", getString(R.string.E_COUPON_INVALID));
        // The footer is inflated once and reused, so removeFooterView can later find the same view
        // it added.
        if (footerView == null) {
            footerView = LayoutInflater.from(this).inflate(R.layout.coupon_foot_layout_one, null);
        }
        listView = couponList.getRefreshableView();
    }

    @Override
    public void setPresenter(NewCouponContract.CouponController presenter) {
        this.presenter = presenter;
    }

    private View footerView;
    private List<CouponEntity> coupons = new ArrayList<>();

    @Override
    public void appendCoupons(List<CouponEntity> coupons) {
        // The parameter shadows the field: this.coupons is the whole list and coupons is only the
        // new page, so the size checks below look at the page.
        this.coupons.addAll(coupons);
        //每次刷新数据先移除底部视图 再根据数据的多少进行添加
        listView.removeFooterView(footerView);
        // Removing first keeps at most one footer; a page of 4 shows it and a page of 10 does not.
        if (coupons.size() < 10) {
            listView.addFooterView(footerView);
        } else if (coupons.size() == 0) {
            listView.addFooterView(footerView);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showNoMore() {

    }

    @Override
    public void showEmptyView() {
        // Only made visible here; showCoupons hides it again when rows arrive.
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void finishRefresh() {
        completeRefresh();
    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showCoupons(List<CouponEntity> coupons) {
        emptyView.setVisibility(View.GONE);
        // Cleared and refilled in place, so the adapter keeps seeing the same list object.
        if (this.coupons.size() > 0) {
            this.coupons.clear();
        }
        this.coupons.addAll(coupons);
        listView.removeFooterView(footerView);
        if (coupons.size() < 10) {
            listView.addFooterView(footerView);
        }
        adapter.notifyDataSetChanged();
    }
}
