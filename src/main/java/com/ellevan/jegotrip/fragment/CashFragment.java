/*
 * Shows the user's usable cash coupons in a pull-to-refresh list and lets them redeem a coupon or
 * open the invalid-coupon and order screens. The fragment is the view side of AllFragmentContract.
 * Its presenter field is filled only through setPresenter, so the AllFragmentPresenter built in
 * onCreate must call it before the first refresh. Each pull builds a coupon-list URL from the
 * current user's token and asks the presenter for data, which comes back through
 * getDownListSuccessful, getUpListSuccessful, getEmptyList and refreshFinish. Redemption results
 * arrive in exChangeSuccessful or exChangeFail, and the ExchangeDialog they open calls back into
 * the three ExchangeListener methods.
 */
package com.ellevan.jegotrip.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.adapter.AllFragmentAdapter;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.CouponEntity;
import com.ellevan.jegotrip.entity.RefreshFlag;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.helpdesk.HWXBusiness.HWXUtil;
import com.ellevan.jegotrip.myaccount.activity.AllOrderActivity;
import com.ellevan.jegotrip.myaccount.activity.NewInvalidCouponActivity;
import com.ellevan.jegotrip.myaccount.dialog.ExchangeDialog;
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

public class CashFragment extends Fragment implements AllFragmentContract.View, ExchangeDialog.ExchangeListener {
    @Bind(R.id.tv_notice)//提示
            TextView tvNotice;
    @Bind(R.id.ig_notcie)//提示图片
            ImageView igNotice;
    @Bind(R.id.btn_check_coupon)//查看失效的按钮
            Button btnCheckCoupon;
    @Bind(R.id.prw_coupon)//下拉刷新
            PullToRefreshListView prwCoupon;
    private View mRootView;
    /**
     * Footer linking to the invalid-coupon screen, appended only when a page brings fewer than 10
     * coupons.
     */
    private View footView;
    private String url;
    /**
     * The one list every adapter is built over; callbacks change it in place and then notify, so
     * replacing the reference would leave the adapter showing a stale list.
     */
    private List<CouponEntity> listCouponEntity = new ArrayList<CouponEntity>();//可用的礼券数据
    private NetUtil netUtil;
    private User user;
    private AllFragmentAdapter adapter;
    private String couponId = "";
    private String couponIdentifier = "";
    private String exchangeUrl = "";
    private String productName = "";
    private TextView btnLoseEfficacy;
    private AllFragmentContract.Presenter presenter;
    private ListView listView;
    private ProgressDialog progressDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.layout_all_fragment, null);
        // Fills the @Bind fields; they stay null until this runs, so onResume's setup depends on
        // it.
        ButterKnife.bind(this, mRootView);
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.coupon_foot_layout, null);
        netUtil = new NetUtil(getActivity());
        user = SysApplication.getInstance().getCurrentUser();
        // Created once and shown only while a redemption request is running.
        progressDialog = new ProgressDialog(getActivity());
        return mRootView;
    }

    /**
     * Runs on every resume, so it re-registers the listeners, triggers a refresh and builds a
     * fresh adapter over the same list each time. The refresh is posted with a delay, so listView
     * and the adapter below are set before it fires even though it is requested first.
     */
    @Override
    public void onResume() {
        super.onResume();
        //设置监听
        setListener();
        //自动下拉刷新
        startRefreshPage();
        //设置Listview以及Adapter
        listView = prwCoupon.getRefreshableView();
        // BOTH enables pull-down, which reloads from the start, and pull-up, which loads the next
        // page.
        prwCoupon.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new AllFragmentAdapter(getActivity(), "1", listCouponEntity);
        prwCoupon.setAdapter(adapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The constructed object is not kept here; the presenter field is assigned through
        // setPresenter.
        new AllFragmentPresenter(this, getActivity());
    }

    //设置listview监听
    private void setListener() {
        // The two-method listener gives separate handling for pull-down and pull-up.
        prwCoupon.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // When offline, the spinner is stopped and a toast is shown instead of querying.
                if (netUtil.isNetworkAvailable()) {
                    //下拉刷新的事件处理
                    init();
                    // With no logged-in user, the refresh is ended and the login screen opened;
                    // the user is read again here because it may have changed since onCreateView.
                    if (SysApplication.getInstance().getCurrentUser() != null) {
                        tvNotice.setVisibility(View.GONE);
                        igNotice.setVisibility(View.GONE);
                        user = SysApplication.getInstance().getCurrentUser();
                        if (user != null) {
                            url = GlobalVariable.HTTP.baseUrl + "api/service/user/v1/getUserCouponList?token=" + user.getToken() + "&lang=zh_cn";
                            // The answer goes to getDownListSuccessful, which replaces the list
                            // contents, or to getEmptyList.
                            presenter.queryDownCouponList(getActivity(), "0", url, "3");
                        }
                    } else {
                        refreshComplete();
                        UIHelper.login(getActivity());
                    }
                } else {
                    refreshComplete();
                    ToastUtil.showToast(getActivity(), getString(R.string.cannot_connect_network));
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (netUtil.isNetworkAvailable()) {
                    // Switches the loading labels to load-more wording before the request.
                    initPullUp();
                    if (SysApplication.getInstance().getCurrentUser() != null) {
                        user = SysApplication.getInstance().getCurrentUser();
                        if (user != null) {
                            //上拉刷新的事件处理
                            url = GlobalVariable.HTTP.baseUrl + "api/service/user/v1/getUserCouponList?token=" + user.getToken() + "&lang=zh_cn";
                            // The answer goes to getUpListSuccessful, which appends to the current
                            // rows.
                            presenter.queryUpCouponList(getActivity(), "0", url, "3");
                        }
                    } else {
                        refreshComplete();
                        UIHelper.login(getActivity());
                    }
                } else {
                    refreshComplete();
                    ToastUtil.showToast(getActivity(), getString(R.string.cannot_connect_network));
                }
            }
        });

        prwCoupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read through the parent's adapter so the position lines up with any
                // header rows. The only thing the click does is send tracking events.
                CouponEntity entity = (CouponEntity) parent.getAdapter().getItem(position);
                UMTimesUtil.trackEvent(getActivity(), "PV-点击现金券");
                HWXUtil.reportHwxEvent(getActivity(), "Coupon", "E_COUPON", "PV-Coupon-Click-Cash-C3S0");
                UMTimesUtil.trackCategoryEvent(getActivity(), "E_COUPON", "UV-点击现金券");
            }
        });
    }

    /**
     * 初始化下拉刷新的文字描述Label
     */
    private void init() {
        // getString needs the fragment attached to an activity, so the labels are left unchanged
        // otherwise.
        if (isAdded()) {
            prwCoupon.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.label_refreshing_label));
            prwCoupon.getLoadingLayoutProxy().setPullLabel(getString(R.string.label_down_label));
            prwCoupon.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.label_releasel_abel));
        }
    }

    /**
     * 初始化上拉刷新的样式以及文字描述的Label
     */
    private void initPullUp() {
        prwCoupon.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.label_refreshing_more));
        prwCoupon.getLoadingLayoutProxy().setPullLabel(getString(R.string.label_up_label));
        prwCoupon.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.label_release_refresh_more));
    }

    @Override
    public void showError(String error) {

    }

    /**
     * Shows the empty-state views and the invalid-coupon button, takes off the footer and clears
     * any rows left from an earlier load.
     */
    @Override
    public void getEmptyList() {
        tvNotice.setVisibility(View.VISIBLE);
        igNotice.setVisibility(View.VISIBLE);
        btnCheckCoupon.setVisibility(View.VISIBLE);
        if (footView != null) {
            // removeFooterView does nothing when the footer is not attached, so this is harmless
            // on a first load.
            listView.removeFooterView(footView);
        }
        if (listCouponEntity != null && listCouponEntity.size() > 0) {
            listCouponEntity.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reached through the click listener the ViewBinder puts on btn_check_coupon.
     */
    @OnClick(R.id.btn_check_coupon)
    void toInvalid() {
        startActivity(new Intent(getActivity(), NewInvalidCouponActivity.class));
    }

    /**
     * Replaces the list with the first page returned by a pull-down.
     */
    @Override
    public void getDownListSuccessful(List<CouponEntity> listData) {
        tvNotice.setVisibility(View.GONE);
        igNotice.setVisibility(View.GONE);
        //重新加载数据操作
        if (listCouponEntity.size() > 0) {
            listCouponEntity.clear();
        }
        listCouponEntity.addAll(listData);
        // The footer is removed first so that adding it below never stacks a second copy.
        listView.removeFooterView(footView);
        // A page shorter than 10 is treated as the last. With 7 coupons, the top button is hidden
        // and the footer link is shown under the rows. With 10 coupons, there is no footer and
        // more can be pulled up. An empty page also takes this branch, leaving only the footer.
        if (listData.size() < 10) {
            btnCheckCoupon.setVisibility(View.GONE);
            listView.addFooterView(footView);
            // The listener is set again each time the footer is added; setOnClickListener replaces
            // any earlier one.
            btnLoseEfficacy = (TextView) footView.findViewById(R.id.btn_lose_efficacy);
            if (btnLoseEfficacy != null) {
                btnLoseEfficacy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), NewInvalidCouponActivity.class));
                    }
                });
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Appends a page loaded by pull-up to the rows already shown.
     */
    @Override
    public void getUpListSuccessful(List<CouponEntity> listData) {
        listCouponEntity.addAll(listData);
        // The empty-state views are hidden only if this page brought rows.
        if (listData.size() > 0) {
            tvNotice.setVisibility(View.GONE);
            igNotice.setVisibility(View.GONE);
            btnCheckCoupon.setVisibility(View.GONE);
        }
        listView.removeFooterView(footView);
        if (listData.size() < 10) {
            // The footer is added only when something is displayed. For example, a 3-item page
            // after 10 rows gives 13 rows plus the footer.
            if (listCouponEntity.size() > 0) {
                listView.addFooterView(footView);
                btnLoseEfficacy = (TextView) footView.findViewById(R.id.btn_lose_efficacy);
                if (btnLoseEfficacy != null) {
                    btnLoseEfficacy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getActivity(), NewInvalidCouponActivity.class));
                        }
                    });
                }
            }
        } else if (listData.size() == 0) {
            if (listCouponEntity.size() > 0) {
                listView.addFooterView(footView);
                btnLoseEfficacy = (TextView) footView.findViewById(R.id.btn_lose_efficacy);
                if (btnLoseEfficacy != null) {
                    btnLoseEfficacy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getActivity(), NewInvalidCouponActivity.class));
                        }
                    });
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void refreshFinish() {
        // The presenter's signal to stop the spinner once a query is over.
        refreshComplete();
    }

    /**
     * Records the redemption in analytics, closes the progress dialog, broadcasts a RefreshFlag
     * and shows a success dialog with the product name.
     */
    @Override
    public void exChangeSuccessful() {
        UMTimesUtil.trackEvent(getActivity(), "PV-兑换券使用成功");
        HWXUtil.reportHwxEvent(getActivity(), "Coupon", "E_COUPON", "PV-Coupon-Use-Successful");
        UMTimesUtil.trackCategoryEvent(getActivity(), "E_COUPON", "UV-兑换券使用成功");
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Posted on the default EventBus so that any subscriber can reload after a coupon is used.
        EventBus.getDefault().post(new RefreshFlag());
        new ExchangeDialog(getActivity(), this, "1", getString(R.string.exchange_success), productName + getString(R.string.product_exchange_success) + getString(R.string.to_order_list_check),
                getString(R.string.check_order), getString(R.string.i_kown_that), true).show();
    }

    @Override
    public void exChangeFail(String error) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The same dialog type as on success, but with the server's error text and the flag set to
        // false.
        new ExchangeDialog(getActivity(), this, "1", getString(R.string.exchange_fail), error, getString(R.string.check_order), getString(R.string.i_kown_that),
                false).show();
    }

    @Override
    public void setPresenter(AllFragmentContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 开始下拉刷新页面
     */
    private void startRefreshPage() {
        // The Handler posts to the thread that created it. The 100 ms delay lets onResume finish
        // before the list starts refreshing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                prwCoupon.setRefreshing(true);
            }
        }, 100);
    }

    private void refreshComplete() {
        // Posted rather than called directly, so it runs after the current callback returns, even
        // when it is called from inside a refresh listener.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                prwCoupon.onRefreshComplete();
            }
        });
    }

    /**
     * Dialog button that opens the order list, or the login screen if nobody is logged in. When
     * isExchange is true, it also reloads the coupons, since one was just used.
     */
    @Override
    public void goToCheckOrder(ExchangeDialog exchangeDialog, boolean isExchange) {
        exchangeDialog.dismiss();
        if (SysApplication.getInstance().getCurrentUser() != null) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), AllOrderActivity.class);
            startActivity(intent);
        } else {
            UIHelper.login(getActivity());
        }
        if (isExchange) {
            startRefreshPage();
        }
    }

    /**
     * Starts a redemption behind the progress dialog; exChangeSuccessful or exChangeFail closes
     * it. If no user is logged in, the dialog just closes.
     */
    @Override
    public void goToExchangeOrder(ExchangeDialog exchangeDialog, boolean isExchange) {
        exchangeDialog.dismiss();
        if (SysApplication.getInstance().getCurrentUser() != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            // Uses the user stored in the field rather than reading the current user again.
            exchangeUrl = GlobalVariable.HTTP.baseUrl + "api/service/user/v1/redeemCoupon?token=" + user.getToken() + "&lang=zh_cn";
            presenter.toExchangeCoupon(getActivity(), user.getToken(), couponId, couponIdentifier, exchangeUrl);
        }
    }

    /**
     * Closes the dialog and reloads the coupon list when the flag is set.
     */
    @Override
    public void goToFali(ExchangeDialog exchangeDialog, boolean isFali) {
        exchangeDialog.dismiss();
        if (isFali) {
            startRefreshPage();
        }
    }

}
