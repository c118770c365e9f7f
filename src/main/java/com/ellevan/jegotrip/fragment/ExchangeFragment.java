/*
 * Shows the signed-in user's coupons in a pull-to-refresh list and lets the user redeem one. The
 * fragment is the view side of AllFragmentContract. A pull builds a coupon-list URL from the
 * current user's token and asks the presenter for data, and the presenter answers through the
 * list, refreshFinish and exchange callbacks below. Redeeming takes two steps: a tapped coupon's
 * ids are stored in fields, and a confirmation ExchangeDialog calls back into goToExchangeOrder.
 * The result opens another dialog, whose flag decides whether closing it restarts the refresh.
 * Views must be bound in onCreateView before onResume wires the listeners.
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

/**
 * One instance receives both the presenter's list results and the dialog button presses.
 */
public class ExchangeFragment extends Fragment implements AllFragmentContract.View, ExchangeDialog.ExchangeListener{
    @Bind(R.id.tv_notice)
    TextView tvNotice;
    @Bind(R.id.ig_notcie)
    ImageView igNotice;
    @Bind(R.id.btn_check_coupon)
    Button btnCheckCoupon;
    @Bind(R.id.prw_coupon)
    PullToRefreshListView prwCoupon;
    private NetUtil netUtil;
    private View mRootView;
    private User user;
    /**
     * Shared with the adapter built in onResume. It is only cleared and appended in place,
     * followed by notifyDataSetChanged, so the adapter always sees the same object.
     */
    private List<CouponEntity> listCouponEntity = new ArrayList<>();// 优惠劵列表
    private AllFragmentAdapter adapter;
    private ListView listView;
    private String url;
    /**
     * A single footer linking to invalid coupons, reused across pages. Every add follows a
     * removeFooterView, so at most one copy is attached.
     */
    private View footView;
    /**
     * The ids of the coupon picked in the scene "1" tap path, held until goToExchangeOrder sends
     * them. A null id from the entity is stored as an empty string.
     */
    private String couponId = "";
    private String couponIdentifier = "";
    private AllFragmentContract.Presenter presenter;
    private TextView btnLoseEfficacy;
    /**
     * Shown while a redemption request is pending, and dismissed by exChangeSuccessful or
     * exChangeFail.
     */
    private ProgressDialog progressDialog;
    private String exchangeUrl = "";
    /**
     * The name of the coupon being redeemed, reused in the success dialog text.
     */
    private String productName = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.layout_all_fragment, null);
        ButterKnife.bind(this,mRootView);
        // Inflated once here, and attached only when a page comes back with fewer than 10 items.
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.coupon_foot_layout, null);
        netUtil = new NetUtil(getActivity());
        // A cached user that each pull reads again before building its URL.
        user = SysApplication.getInstance().getCurrentUser();
        progressDialog = new ProgressDialog(getActivity());
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listeners are set before the delayed refresh below fires, so the refresh finds them in
        // place.
        setListener();
        // Posted with a 100 ms delay, so listView and adapter, assigned on the lines below, exist
        // before the list enters the refreshing state.
        startRefreshPage();
        listView = prwCoupon.getRefreshableView();
        // BOTH turns on pull-down for a fresh first page and pull-up for more rows.
        prwCoupon.setMode(PullToRefreshBase.Mode.BOTH);
        // The adapter wraps listCouponEntity directly, so later in-place changes show up after
        // notifyDataSetChanged.
        adapter = new AllFragmentAdapter(getActivity(), "1", listCouponEntity);
        prwCoupon.setAdapter(adapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The created presenter is not kept here. The presenter field is set only through
        // setPresenter, and the pull listeners and goToExchangeOrder call it, so it must be set
        // before the first refresh runs.
        new AllFragmentPresenter(this,getActivity());

    }

    private void setListener() {
        prwCoupon.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // When offline, each pull stops the spinner and shows a toast instead of querying.
                if (netUtil.isNetworkConnected()) {
                    init();
                    // With no signed-in user, the spinner is stopped and the login screen opens
                    // instead of a query.
                    if(SysApplication.getInstance().getCurrentUser() != null){
                        tvNotice.setVisibility(View.GONE);
                        igNotice.setVisibility(View.GONE);
                        user = SysApplication.getInstance().getCurrentUser();
                        if (user != null) {
                            // Example: with token abc the request is the base URL followed by
                            // api/service/user/v1/getUserCouponList?token=abc&lang=zh_cn.
                            url = GlobalVariable.HTTP.baseUrl + "api/service/user/v1/getUserCouponList?" + "token=" + user.getToken() + "&lang=zh_cn";
                            presenter.queryDownCouponList(getActivity(),"0",url,"2");
                        }
                    }else {
                        refreshComplete();
                        UIHelper.login(getActivity());
                    }
                }else{
                    refreshComplete();
                    ToastUtil.show(getActivity(),getString(R.string.cannot_connect_network));
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (netUtil.isNetworkConnected()) {
                    // Switches the loading labels to the load-more wording before querying.
                    initPullUp();
                    if(SysApplication.getInstance().getCurrentUser() != null){
                        user = SysApplication.getInstance().getCurrentUser();
                        if (user != null) {
                            url = GlobalVariable.HTTP.baseUrl + "api/service/user/v1/getUserCouponList?" + "token=" + user.getToken() +"&lang=zh_cn";
                            // Sends the same URL and arguments as pull-down, with no page number,
                            // so queryUpCouponList decides which rows come next.
                            presenter.queryUpCouponList(getActivity(),"0",url,"2");

                        }
                    }else {
                        refreshComplete();
                        UIHelper.login(getActivity());
                    }
                }else{
                    refreshComplete();
                    ToastUtil.show(getActivity(),getString(R.string.cannot_connect_network));
                }
            }
        });

        prwCoupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reading through parent.getAdapter() keeps the position in line with header and
                // footer rows; footView's row has no item, so the null check skips taps on it.
                CouponEntity coup = (CouponEntity)parent.getAdapter().getItem(position);
                if(coup != null) {
                    if (coup.getScene() != null) {
                        // Scene "0" opens the coupon detail page in a web view.
                        if (coup.getScene().equals("0")) // 跳转
                        {
                            UMTimesUtil.onEvent(getActivity(), "PV-点击兑换");
                            HWXUtil.reportHwxEvent(getActivity(), "Coupon", "E_COUPON", "PV-Coupon-Click-Convert-C2S0");
                            UMTimesUtil.onLabelEvent(getActivity(),"E_COUPON","UV-点击兑换券");
                            Intent intent = new Intent();
                            intent.putExtra("URL_FLAG", GlobalVariable.WEBLIFE.myCouponUrl);
                            intent.putExtra("TITLE_FLAG", getString(R.string.title_coupon_detail));
                            // Null entity fields become "" and a null storeId becomes "0", so the
                            // web page receives every extra.
                            intent.putExtra("couponId", coup.getCouponId() == null ? "" : coup.getCouponId());
                            intent.putExtra("couponIdentifier", coup.getCouponIdentifier() == null ? "" : coup.getCouponIdentifier());
                            intent.putExtra("storeid", coup.getStoreId() == null ? "0" : "" + coup.getStoreId());
                            intent.setClass(getActivity(), NewWebViewActivity.class);
                            startActivity(intent);
                        } else if (coup.getScene().equals("1")) // 立即使用
                        {
                            // Scene "1" redeems in place. The ids and name are saved to fields
                            // because the confirmation answers later, through this fragment's
                            // goToExchangeOrder.
                            UMTimesUtil.onEvent(getActivity(), "PV-点击兑换");
                            HWXUtil.reportHwxEvent(getActivity(), "Coupon", "E_COUPON", "PV-Coupon-Click-Convert-C2S1");
                            UMTimesUtil.onLabelEvent(getActivity(),"E_COUPON","UV-点击兑换券");
                            couponId = coup.getCouponId() == null ? "" : coup.getCouponId();
                            couponIdentifier = coup.getCouponIdentifier() == null ? "" : coup.getCouponIdentifier();
                            productName = coup.getCouponName() == null ? "" : coup.getCouponName();
                            // The message places the coupon name and the user's mobile between
                            // string resources; this fragment is passed as the listener.
                            new ExchangeDialog(getActivity(), ExchangeFragment.this, "0", getString(R.string.sure_exchange), getString(R.string.sure_exchange_one) + productName + getString(R.string.sure_exchange_two) + user.getMobile() + getString(R.string.sure_exchange_three)
                                    , getString(R.string.now_to_exchange), getString(R.string.let_me_see), false).show();
                        } else {
                            // Any other scene value, like a null scene below, shows the
                            // unsupported-type toast.
                            ToastUtil.show(getActivity(), getString(R.string.un_support_coupon_type));
                        }
                    } else {
                        ToastUtil.show(getActivity(), getString(R.string.un_support_coupon_type));
                    }
                }
            }
        });

    }

    private void init() {
        // getString needs the fragment to be attached, so the labels are set only while isAdded is
        // true.
        if (isAdded()) {
            prwCoupon.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.label_refreshing_label));// 下拉刷新
            prwCoupon.getLoadingLayoutProxy().setPullLabel(getString(R.string.label_down_label));// 开始下拉刷新
            prwCoupon.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.label_releasel_abel));// 松开刷新
        }
    }

    private void initPullUp() {
        prwCoupon.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.label_refreshing_more));// 上拉刷新
        prwCoupon.getLoadingLayoutProxy().setPullLabel(getString(R.string.label_up_label));// 开始上拉刷新
        prwCoupon.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.label_release_refresh_more));// 松开刷新
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void getEmptyList() {//无数据时
        // An empty result shows the notice text, the image and the check-coupon button, and clears
        // rows left from earlier pages.
        tvNotice.setVisibility(View.VISIBLE);
        igNotice.setVisibility(View.VISIBLE);
        btnCheckCoupon.setVisibility(View.VISIBLE);
        if (footView != null) {
            // Removing the footer means an empty list shows no invalid-coupon link.
            listView.removeFooterView(footView);
        }
        if (listCouponEntity != null && listCouponEntity.size() >0 ) {
            listCouponEntity.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.btn_check_coupon)
    void toInvalid() {
        startActivity(new Intent(getActivity(),NewInvalidCouponActivity.class));
    }
    @Override
    public void getDownListSuccessful(List<CouponEntity> list_couponEntities) {
        tvNotice.setVisibility(View.GONE);
        igNotice.setVisibility(View.GONE);
        // A pull-down replaces the list: old rows are cleared before the new page is added.
        if (listCouponEntity.size() > 0) {
            listCouponEntity.clear();
        }
        listCouponEntity.addAll(list_couponEntities);
        // Removed first, so the add below never attaches the footer twice.
        listView.removeFooterView(footView);
        // A page with fewer than 10 items is treated as the last one: the button is hidden and the
        // footer link is shown instead. Example: 7 coupons add the footer; exactly 10 do not.
        if(list_couponEntities.size() < 10){
            btnCheckCoupon.setVisibility(View.GONE);
            listView.addFooterView(footView);
            // The footer's link is looked up and given a listener each time the footer is added.
            btnLoseEfficacy = (TextView)footView.findViewById(R.id.btn_lose_efficacy);
            if (btnLoseEfficacy != null){
                btnLoseEfficacy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(),NewInvalidCouponActivity.class));
                    }
                });
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getUpListSuccessful(List<CouponEntity> list_couponEntities) {
        // A pull-up appends the new page to the rows already shown.
        listCouponEntity.addAll(list_couponEntities);
        if (list_couponEntities.size() > 0) {
            tvNotice.setVisibility(View.GONE);
            igNotice.setVisibility(View.GONE);
            btnCheckCoupon.setVisibility(View.GONE);
        }
        listView.removeFooterView(footView);
        // Example: 10 rows are shown and 3 arrive, giving 13 rows; the page is short, so the
        // footer is added. With 0 arriving, it is added only if rows already exist.
        if (list_couponEntities.size() < 10) {
            if (listCouponEntity.size() > 0) {
                listView.addFooterView(footView);
                btnLoseEfficacy = (TextView)footView.findViewById(R.id.btn_lose_efficacy);
                if (btnLoseEfficacy != null){
                    btnLoseEfficacy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getActivity(),NewInvalidCouponActivity.class));
                        }
                    });
                }
            }
        } else if (list_couponEntities.size() == 0) // 如果返回为空，给个提示
        {
            if (listCouponEntity.size() > 0) {
                listView.addFooterView(footView);
                btnLoseEfficacy = (TextView)footView.findViewById(R.id.btn_lose_efficacy);
                if (btnLoseEfficacy != null){
                    btnLoseEfficacy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getActivity(),NewInvalidCouponActivity.class));
                        }
                    });
                }
            }
        }
        // One notify after all list and footer changes redraws the rows.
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
        // The presenter calls this to stop the spinner; it goes through the posted
        // refreshComplete.
        refreshComplete();
    }

    @Override
    public void exChangeSuccessful() {
        UMTimesUtil.onEvent(getActivity(), "PV-兑换券使用成功");
        HWXUtil.reportHwxEvent(getActivity(), "Coupon", "E_COUPON", "PV-Coupon-Use-Successful");
        UMTimesUtil.onLabelEvent(getActivity(),"E_COUPON","UV-兑换券使用成功");
        // The progress dialog opened in goToExchangeOrder is closed before the result dialog
        // appears.
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        // Posts a RefreshFlag on the default EventBus so that any subscriber can reload.
        EventBus.getDefault().post(new RefreshFlag());
        // Passes flag true; goToCheckOrder and goToFali restart the refresh when they get it, so
        // the redeemed coupon's state reloads.
        new ExchangeDialog(getActivity(), this, "1",
                getString(R.string.exchange_success), productName+getString(R.string.product_exchange_success)+getString(R.string.to_order_list_check)
                , getString(R.string.check_order), getString(R.string.i_kown_that), true).show();
    }

    @Override
    public void exChangeFail(String msg) {
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        // Passes flag false, so closing this dialog does not refresh. The presenter's msg is shown
        // as given.
        new ExchangeDialog(getActivity(), this, "1",
                getString(R.string.exchange_fail), msg
                , getString(R.string.check_order), getString(R.string.i_kown_that), false).show();
    }

    @Override
    public void setPresenter(AllFragmentContract.Presenter presenter) {
        this.presenter = presenter;
    }

    private void startRefreshPage() {//开启下拉刷新
        // new Handler() uses the calling thread's looper, and the runnable runs after the current
        // callback returns.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                prwCoupon.setRefreshing(true);
            }
        }, 100);
    }

    /**
     * Posts onRefreshComplete rather than calling it directly, so it runs after the refresh
     * callback that asked for it has returned.
     */
    private void refreshComplete(){
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                prwCoupon.onRefreshComplete();
            }
        });
    }

    @Override
    public void goToCheckOrder(ExchangeDialog dialog,boolean flag) {//跳转到订单页
        // The dialog is closed before moving on, whichever way the method goes.
        dialog.dismiss();
        // The order list needs a signed-in user; otherwise login opens.
        if(SysApplication.getInstance().getCurrentUser() != null){
            Intent intent = new Intent();
            intent.setClass(getActivity(), AllOrderActivity.class);
            startActivity(intent);
        }else{
            UIHelper.login(getActivity());
        }
        // Only a successful redemption passes true, so only then is the list refreshed.
        if(flag){
            startRefreshPage();
        }
    }

    @Override
    public void goToExchangeOrder(ExchangeDialog dialog,boolean flag) {//立即兑换
        dialog.dismiss();
        if(SysApplication.getInstance().getCurrentUser() != null){
            // Shown once, even on a repeated confirmation; the exchange result callbacks dismiss
            // it.
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            // The redeem URL carries the token in its query, and toExchangeCoupon also gets the
            // token and the ids saved on the item tap.
            exchangeUrl = GlobalVariable.HTTP.baseUrl + "api/service/user/v1/redeemCoupon?token="+user.getToken()+"&lang=zh_cn";
            presenter.toExchangeCoupon(getActivity(), user.getToken(), couponId,couponIdentifier, exchangeUrl);
        }
    }

    @Override
    public void goToFali(ExchangeDialog dialog,boolean flag) {//兑换失败，提醒我知道了
        dialog.dismiss();
        // The flag decides the refresh here, as in goToCheckOrder.
        if(flag){
            startRefreshPage();
        }
    }
}
