/*
 * Shows the signed-in user's coupons in a pull-to-refresh list and lets the user open or redeem
 * one. Each resume starts a refresh. Pull-down and pull-up build the coupon-list URL from the
 * current user's token and pass it to the presenter. The presenter answers through the contract
 * callbacks, which replace or extend the shared listCouponEntity behind the adapter. Tapping a
 * scene "1" coupon stores its id, identifier and name in fields and opens a confirmation dialog.
 * That dialog's callback sends the redeem request, and the result opens a second dialog whose
 * buttons lead to the order list or to a new refresh.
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

public class SellerFragment extends Fragment implements AllFragmentContract.View, ExchangeDialog.ExchangeListener {

    /**
     * The four bound views are set by ButterKnife.bind in onCreateView and are null until then.
     */
    @Bind(R.id.tv_notice)
    TextView tvNotice;
    @Bind(R.id.ig_notcie)
    ImageView igNotice;
    @Bind(R.id.btn_check_coupon)
    Button btnCheckCoupon;
    @Bind(R.id.prw_coupon)
    PullToRefreshListView prwCoupon;
    private AllFragmentAdapter adapter;
    /**
     * One list instance is shared by every adapter that onResume creates. Callbacks change it in
     * place and then notify the adapter, so replacing the reference would leave the adapter
     * showing the old list.
     */
    private List<CouponEntity> listCouponEntity = new ArrayList<CouponEntity>();
    private ListView listView;
    private View mRootView;
    /**
     * The footer is inflated once and reused. Callbacks remove it before adding it so the ListView
     * never holds it twice.
     */
    private View footView;
    private NetUtil netUtil;
    /**
     * This field is assigned only through setPresenter. The object built in onCreate is not kept
     * here.
     */
    private AllFragmentContract.Presenter presenter;
    private TextView btnLoseEfficacy;
    /**
     * This is cached in onCreateView and updated on each refresh. goToExchangeOrder and the
     * confirmation dialog read their token and mobile from it.
     */
    private User user;

    /**
     * These three fields hold the coupon last tapped with scene "1". goToExchangeOrder sends the
     * id and identifier, and exChangeSuccessful shows the name. Null entity values are stored as
     * empty strings.
     */
    private String couponId = "";
    private String couponIdentifier = "";
    private ProgressDialog progressDialog;
    private String exchangeUrl = "";
    private String url;
    private String productName = "";

    @Nullable
    @Override

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without a parent, so the layout's root parameters are not applied.
        mRootView = inflater.inflate(R.layout.layout_all_fragment, null);
        ButterKnife.bind(this, mRootView);
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.coupon_foot_layout, null);
        netUtil = new NetUtil(getActivity());
        user = SysApplication.getInstance().getCurrentUser();
        progressDialog = new ProgressDialog(getActivity());
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        setListener();
        startRefreshPage();
        // startRefreshPage only fires after 100 ms. By then the adapter and mode set below are
        // already in place, even though the call comes first.
        listView = prwCoupon.getRefreshableView();
        prwCoupon.setMode(PullToRefreshBase.Mode.BOTH);
        // A new adapter is built on every resume but wraps the same listCouponEntity, so data
        // loaded earlier stays visible.
        adapter = new AllFragmentAdapter(getActivity(), "1", listCouponEntity);
        prwCoupon.setAdapter(adapter);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AllFragmentPresenter(this, getActivity());
    }

    private void setListener() {
        prwCoupon.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Without a network, or without a signed-in user, the spinner must still be
                // stopped through refreshComplete, or the list would stay in its refreshing state.
                if (netUtil.isNetworkAvailable()) {
                    init();
                    if (SysApplication.getInstance().getCurrentUser() != null) {
                        // The empty-list notice is hidden before the request. getEmptyList shows
                        // it again if the result is empty.
                        tvNotice.setVisibility(View.GONE);
                        igNotice.setVisibility(View.GONE);
                        user = SysApplication.getInstance().getCurrentUser();

                        if (user != null) {
                            url = GlobalVariable.HTTP.baseUrl + "api/service/user/v1/getUserCouponList?token=" + user.getToken() + "&lang=zh_cn";

                            // The results come back through getDownListSuccessful or getEmptyList,
                            // and the spinner stops through refreshFinish.
                            presenter.queryDownCouponList(getActivity(), "0", url, "1");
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
                    // Unlike init, this has no isAdded guard, so getString needs the fragment to
                    // be attached when the list is pulled up.
                    initPullUp();
                    if (SysApplication.getInstance().getCurrentUser() != null) {
                        user = SysApplication.getInstance().getCurrentUser();
                        if (user != null) {
                            url = GlobalVariable.HTTP.baseUrl + "api/service/user/v1/getUserCouponList?token=" + user.getToken() + "&lang=zh_cn";

                            // The URL is the same as for pull-down. Only the presenter method
                            // differs, and its results arrive in getUpListSuccessful.
                            presenter.queryUpCouponList(getActivity(), "0", url, "1");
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
        prwCoupon.setOnItemClickListener(new ADItemClick());

    }

    private void init() {
        // getString needs an attached fragment, so the labels are skipped when the fragment is
        // detached.
        if (isAdded()) {
            prwCoupon.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.label_refreshing_label));
            prwCoupon.getLoadingLayoutProxy().setPullLabel(getString(R.string.label_down_label));
            prwCoupon.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.label_releasel_abel));
        }

    }

    private void initPullUp() {
        prwCoupon.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.label_refreshing_more));
        prwCoupon.getLoadingLayoutProxy().setPullLabel(getString(R.string.label_up_label));
        prwCoupon.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.label_release_refresh_more));
    }

    @Override
    public void showError(String error) {
    }

    @Override
    public void getEmptyList() {
        // The notice and the check-coupon button are shown, and the footer and old rows are
        // removed, so only the empty state remains.
        tvNotice.setVisibility(View.VISIBLE);
        igNotice.setVisibility(View.VISIBLE);
        btnCheckCoupon.setVisibility(View.VISIBLE);
        if (footView != null) {
            listView.removeFooterView(footView);
        }
        if (listCouponEntity != null && listCouponEntity.size() > 0) {
            listCouponEntity.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.btn_check_coupon)
    void toInvalid() {
        Intent intent = new Intent(getActivity(), NewInvalidCouponActivity.class);

        startActivity(intent);
    }

    @Override
    public void getDownListSuccessful(List<CouponEntity> list) {
        tvNotice.setVisibility(View.GONE);
        igNotice.setVisibility(View.GONE);
        // A pull-down replaces the whole list rather than appending to it.
        if (listCouponEntity.size() > 0) {
            listCouponEntity.clear();
        }
        listCouponEntity.addAll(list);
        listView.removeFooterView(footView);
        // A page of fewer than 10 items counts as the end of the list. For example, 7 coupons hide
        // the check-coupon button and show the footer link instead, and so does an empty page.
        // With 10 or more, neither the footer nor the button's visibility changes.
        if (list.size() < 10) {
            btnCheckCoupon.setVisibility(View.GONE);
            listView.addFooterView(footView);
            // The listener is set again on each callback. Because the footer view is the same
            // object each time, the new listener simply replaces the old one.
            btnLoseEfficacy = (TextView) footView.findViewById(R.id.btn_lose_efficacy);

            if (btnLoseEfficacy != null) {
                btnLoseEfficacy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), NewInvalidCouponActivity.class);

                        startActivity(intent);
                    }
                });
            }
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void getUpListSuccessful(List<CouponEntity> list) {
        // A pull-up appends, so rows from earlier pages are kept.
        listCouponEntity.addAll(list);
        // The notice is hidden only when this page brought rows. An empty page leaves the notice
        // state unchanged.
        if (list.size() > 0) {
            tvNotice.setVisibility(View.GONE);
            igNotice.setVisibility(View.GONE);
            btnCheckCoupon.setVisibility(View.GONE);
        }

        listView.removeFooterView(footView);
        if (list.size() < 10) {
            // The footer is added only when some rows exist in total. For example, a final page of
            // 0 after 10 earlier rows still shows the footer, while no rows at all show none.
            if (listCouponEntity.size() > 0) {
                listView.addFooterView(footView);
                btnLoseEfficacy = (TextView) footView.findViewById(R.id.btn_lose_efficacy);

                if (btnLoseEfficacy != null) {
                    btnLoseEfficacy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), NewInvalidCouponActivity.class);

                            startActivity(intent);
                        }
                    });
                }
            }

        } else if (list.size() == 0) {
            if (listCouponEntity.size() > 0) {
                listView.addFooterView(footView);
                btnLoseEfficacy = (TextView) footView.findViewById(R.id.btn_lose_efficacy);

                if (btnLoseEfficacy != null) {
                    btnLoseEfficacy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), NewInvalidCouponActivity.class);

                            startActivity(intent);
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
        // Completion is posted to the main-thread handler rather than run inline, so it runs after
        // the current message, for example after the refresh listener has returned.
        refreshComplete();
    }

    @Override
    public void exChangeSuccessful() {
        UMTimesUtil.reportPage(getActivity(), "PV-兑换券使用成功");
        HWXUtil.reportHwxEvent(getActivity(), "Coupon", "E_COUPON", "PV-Coupon-Use-Successful");
        UMTimesUtil.reportEvent(getActivity(), "E_COUPON", "UV-兑换券使用成功");

        // The progress dialog was shown by goToExchangeOrder and is closed here and in
        // exChangeFail, whichever answers.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        //发送刷新事件
        EventBus.getDefault().post(new RefreshFlag());
        // The dialog's needRefresh argument is true, so its buttons call startRefreshPage and the
        // redeemed coupon's new state is reloaded.
        new ExchangeDialog(getActivity(), this, "1", getString(R.string.exchange_success), productName + getString(R.string.product_exchange_success) +
                getString(R.string.to_order_list_check), getString(R.string.check_order), getString(R.string.i_kown_that), true).show();
    }

    @Override
    public void exChangeFail(String errorDes) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // A failed redeem changes nothing, so needRefresh is false and the list is not reloaded.
        new ExchangeDialog(getActivity(), this, "1", getString(R.string.exchange_fail), errorDes, getString(R.string.check_order), getString(R.string.i_kown_that), false).show();
    }

    @Override
    public void setPresenter(AllFragmentContract.Presenter p) {
        presenter = p;
    }

    /**
     * 开启视图刷新动画
     */
    private void startRefreshPage() {
        // setRefreshing(true) shows the spinner and starts the pull-down refresh listener. The 100
        // ms delay lets onResume finish its setup first.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                prwCoupon.setRefreshing(true);
            }
        }, 100);
    }

    /**
     * 完成刷新
     */
    private void refreshComplete() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                prwCoupon.onRefreshComplete();
            }
        });
    }

    @Override
    public void goToCheckOrder(ExchangeDialog exchangeDialog, boolean needRefresh) {
        exchangeDialog.dismiss();
        if (SysApplication.getInstance().getCurrentUser() != null) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), AllOrderActivity.class);
            startActivity(intent);
        } else {

            UIHelper.login(getActivity());
        }
        // This refresh still runs when the order list or login screen is opened, so the list is
        // current when the user returns.
        if (needRefresh) {
            startRefreshPage();
        }
    }

    @Override
    public void goToExchangeOrder(ExchangeDialog exchangeDialog, boolean needRefresh) {
        exchangeDialog.dismiss();
        if (SysApplication.getInstance().getCurrentUser() != null) {
            // The request is sent only while a user is signed in. If no one is signed in, the
            // dialog simply closes and no login is started.
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }


            // The token comes from the cached user field, not from a fresh read of SysApplication.
            exchangeUrl = GlobalVariable.HTTP.baseUrl + "api/service/user/v1/redeemCoupon?token=" + user.getToken() + "&lang=zh_cn";
            // couponId and couponIdentifier are the values that ADItemClick stored when the dialog
            // was opened.
            presenter.toExchangeCoupon(getActivity(), user.getToken(), couponId, couponIdentifier, exchangeUrl);

        }
    }

    @Override
    public void goToFali(ExchangeDialog exchangeDialog, boolean needRefresh) {
        exchangeDialog.dismiss();
        if (needRefresh) {
            startRefreshPage();
        }
    }

    private class ADItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The item comes from the parent's adapter, which includes the refresh header, so the
            // position is not shifted. Header or footer rows have no coupon, which the null check
            // below covers.
            CouponEntity couponEntity = (CouponEntity) parent.getAdapter().getItem(position);

            if (couponEntity != null) {
                if (couponEntity.getScene() != null) {
                    if (couponEntity.getScene().equals("0")) {
                        //                        兑换券详情
                        UMTimesUtil.reportPage(getActivity(), "PV-点击折扣券");
                        HWXUtil.reportHwxEvent(getActivity(), "Coupon", "E_COUPON", "PV-Coupon-Click-Discount-C1S0");
                        UMTimesUtil.reportEvent(getActivity(), "E_COUPON", "UV-点击现金券");
                        Intent intent = new Intent();
                        intent.putExtra("URL_FLAG", GlobalVariable.WEBLIFE.myCouponUrl);
                        intent.putExtra("TITLE_FLAG", getString(R.string.title_coupon_detail));
                        intent.putExtra("couponId", couponEntity.getCouponId() == null ? "" : couponEntity.getCouponId());
                        intent.putExtra("couponIdentifier", couponEntity.getCouponIdentifier() == null ? "" : couponEntity.getCouponIdentifier());
                        // A null store id is sent as "0". Other ids are turned into text by
                        // concatenation.
                        intent.putExtra("storeid", (couponEntity.getStoreId() == null) ? "0" : "" + couponEntity.getStoreId());
                        intent.setClass(getActivity(), NewWebViewActivity.class);
                        startActivity(intent);
                    } else if (couponEntity.getScene().equals("1")) {
//                      弹出兑换确认对话框
                        UMTimesUtil.reportPage(getActivity(), "PV-点击折扣券");
                        HWXUtil.reportHwxEvent(getActivity(), "Coupon", "E_COUPON", "PV-Coupon-Click-Discount-C1S1");
                        UMTimesUtil.reportEvent(getActivity(), "E_COUPON", "UV-点击现金券");
                        // These values are saved for goToExchangeOrder, because the confirmation
                        // dialog reports back through the listener without passing the coupon.
                        couponId = couponEntity.getCouponId() == null ? "" : couponEntity.getCouponId();
                        couponIdentifier = couponEntity.getCouponIdentifier() == null ? "" : couponEntity.getCouponIdentifier();
                        productName = couponEntity.getCouponName() == null ? "" : couponEntity.getCouponName();

                        // The confirmation message includes the mobile number from the cached
                        // user.
                        new ExchangeDialog(getActivity(), SellerFragment.this, "0", getString(R.string.sure_exchange), getString(R.string.sure_exchange_one) + productName +
                                getString(R.string.sure_exchange_two) + user.getMobile() + getString(R.string.sure_exchange_three), getString(R.string.now_to_exchange), getString(R.string.let_me_see), false).show();
                    } else {
                        ToastUtil.showToast(getActivity(), getString(R.string.un_support_coupon_type));
                    }
                } else {
                    // A coupon with no scene gets the same unsupported-type toast as an unknown
                    // scene.
                    ToastUtil.showToast(getActivity(), getString(R.string.un_support_coupon_type));
                }

            }
        }
    }
}
