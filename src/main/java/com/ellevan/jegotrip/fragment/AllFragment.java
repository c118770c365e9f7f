/*
 * Shows the signed-in user's coupons in a pull-to-refresh list and lets the user open or redeem
 * one. Each pull checks the network and login, builds the coupon-list URL from the user's token
 * and hands it to the presenter. The presenter answers through the View callbacks, which replace
 * or extend listCouponEntity, toggle the empty notice and footer, and end the refresh. Tapping an
 * exchangeable coupon stores its id, identifier and name in fields and opens an ExchangeDialog,
 * whose confirm callback sends those fields to presenter.toExchangeCoupon, so the tap must come
 * first.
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

public class AllFragment extends Fragment implements AllFragmentContract.View,ExchangeDialog.ExchangeListener{

	@Bind(R.id.tv_notice)
	TextView tvNotice;//暂无数据
	@Bind(R.id.ig_notcie)
	ImageView igNotice;//图片
	/**
	 * Last coupon-list request URL, rebuilt on every pull from the current user's token.
	 */
	private String url;
    /**
     * Cached in onCreateView and refreshed on each pull; goToExchangeOrder and the exchange dialog
     * text read this cached value.
     */
    private User user;
    @Bind(R.id.btn_check_coupon)
    Button btnCheckCoupon;
    private View mRootView;
    private NetUtil netUtil;
    private ProgressDialog progressDialog;
    /**
     * Every list and exchange request goes through this field, so it must be set before the first
     * pull reaches the refresh listener.
     */
    private AllFragmentContract.Presenter presenter;
    @Bind(R.id.prw_coupon)
    PullToRefreshListView prwCoupon;//优惠劵列表
    private AllFragmentAdapter adapter;
    /**
     * Each adapter created in onResume shares this list, so the callbacks edit it in place and
     * only need notifyDataSetChanged.
     */
    private List<CouponEntity> listCouponEntity = new ArrayList<CouponEntity>();
    /**
     * Footer linking to NewInvalidCouponActivity; it is removed before each re-add so the ListView
     * never holds it twice.
     */
    private View footView;//查看下过期优惠劵
    private TextView btnLoseEfficacy;//查看过期优惠劵
    private ListView listView;
    /**
     * couponId, couponIdentifier and productName hold the coupon from the last exchange tap until
     * the dialog is confirmed; a missing entity value becomes an empty string.
     */
    private String couponId = "";
    private String couponIdentifier = "";
    private String exchangeUrl = "";
    private String productName = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's own layout params are ignored and the container
        // decides the size.
        mRootView = inflater.inflate(R.layout.layout_all_fragment, null);
        // Binding here fills tvNotice, igNotice, btnCheckCoupon and prwCoupon; every later method
        // assumes they are set.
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
        // Listeners are set again on every resume and replace the previous ones rather than
        // stacking.
        setListener();
        // The refresh is posted, so it runs after this method returns, when listView and adapter
        // below are already assigned.
        startRefreshPage();
        listView = prwCoupon.getRefreshableView();
        prwCoupon.setMode(PullToRefreshBase.Mode.BOTH);
        // A new adapter is made on each resume around the same listCouponEntity, so entries loaded
        // earlier show at once.
        adapter = new AllFragmentAdapter(getActivity(),"1",listCouponEntity);
        prwCoupon.setAdapter(adapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The new presenter is not stored here; the presenter field is filled only through
        // setPresenter.
        new AllFragmentPresenter(this,getActivity());
    }

    private void setListener() {
        prwCoupon.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Offline or logged-out pulls still call refreshComplete, so the spinner does not
                // stay on.
                if(netUtil.isNetworkConnected()){
                    init();
                    // The empty notice is hidden before the request; getEmptyList shows it again
                    // if the result is empty.
                    if(SysApplication.getInstance().getCurrentUser()!= null){
                        tvNotice.setVisibility(View.GONE);
                        igNotice.setVisibility(View.GONE);
                        user = SysApplication.getInstance().getCurrentUser();
                        if(user!= null){
                            // The token and a fixed lang=zh_cn go in the query string; both pull
                            // directions use the same URL and differ only in the presenter call
                            // and in how results are merged.
                            url = GlobalVariable.HTTP.baseUrl + "api/service/user/v1/getUserCouponList?token=" + user.getToken() + "&lang=zh_cn";
                            presenter.queryDownCouponList(getActivity(),"0",url,"0");
                        }
                    }else{
                        refreshComplete();
                        UIHelper.login(getActivity());
                    }
                }else{
                    refreshComplete();
                    ToastUtil.showToast(getActivity(),getString(R.string.cannot_connect_network));
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if(netUtil.isNetworkConnected()){
                    // Pull-up differs from pull-down by its loading labels and by leaving the
                    // empty notice as it is.
                    initPullUp();
                    if(SysApplication.getInstance().getCurrentUser()!= null){
                        user = SysApplication.getInstance().getCurrentUser();
                        if(user!= null){
                            url = GlobalVariable.HTTP.baseUrl + "api/service/user/v1/getUserCouponList?token=" + user.getToken() + "&lang=zh_cn";
                            presenter.queryUpCouponList(getActivity(),"0",url,"0");
                        }
                    }else{
                        refreshComplete();
                        UIHelper.login(getActivity());
                    }
                }else{
                    refreshComplete();
                    ToastUtil.showToast(getActivity(),getString(R.string.cannot_connect_network));
                }
            }
        });
        prwCoupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the parent's adapter, so positions include any header
                // offset; a tap on the footer yields null, which the check below skips.
                CouponEntity entity = (CouponEntity) parent.getAdapter().getItem(position);
                if (entity != null) {
                    // Coupons of type "3" ignore taps.
                    if(entity.getCouponType() != null && entity.getCouponType().equals("3")){
                        return;
                    }
                    if(entity.getScene() != null){
                        Intent intent;
                        // Scene 0 opens the coupon detail page in NewWebViewActivity, sending
                        // missing id fields as empty strings.
                        if (entity.getScene().equals("0")) {//scene：使用场景类型 0 去使用 1 兑换
								if (entity != null) {
									// Each tap is logged to both analytics helpers before
									// navigation.
									UMTimesUtil.onEvent(getActivity(),
											"PV-点击全部优惠券");
									HWXUtil.reportHwxEvent(getActivity()
											, "Coupon", "E_COUPON",
											"PV-Coupon-Click-All-C0S0");
									UMTimesUtil.onEventWithLabel(getActivity(), "E_COUPON",
											"UV-点击全部优惠券"); // 友盟
									intent = new Intent();
									intent.putExtra("URL_FLAG",
											GlobalVariable.WEBLIFE.myCouponUrl);
									intent.putExtra("TITLE_FLAG",
											getString(R.string.title_coupon_detail));
									intent.putExtra("couponId",
											entity.getCouponId() == null ? ""
													: entity.getCouponId());
									intent.putExtra(
											"couponIdentifier",
											entity.getCouponIdentifier() == null ? ""
													: entity.getCouponIdentifier());
									// storeid is always a string extra: "0" when null, otherwise
									// its string form, so 12 becomes "12".
									intent.putExtra("storeid",
											entity.getStoreId() == null ? "0"
													: "" + entity.getStoreId());

									intent.setClass(getActivity(),
											NewWebViewActivity.class);
									startActivity(intent);
								}
                        }else if(entity.getScene().equals("1")){
                            UMTimesUtil.onEvent(getActivity(), "PV-点击全部优惠券");
                            HWXUtil.reportHwxEvent(
                                    getActivity(),
                                    "Coupon",
                                    "E_COUPON",
                                    "PV-Coupon-Click-All-C0S1");
                            UMTimesUtil.onEventWithLabel(getActivity(), "E_COUPON",
                                    "UV-点击全部优惠券"); // 友盟
                            //兑换券
                            couponId = entity.getCouponId() == null ? "" : entity.getCouponId() ; //优惠券id
                            couponIdentifier = entity.getCouponIdentifier() == null ? "" : entity.getCouponIdentifier() ;
                            productName = entity.getCouponName() == null ? "" : entity.getCouponName(); //优惠券名称
                            // The confirmation text puts the coupon name and the user's mobile
                            // number between resource strings.
                            new ExchangeDialog(getActivity(),AllFragment.this,"0",getString(R.string.sure_exchange),
                                    getString(R.string.sure_exchange_one)
                                            + productName
                                            + getString(R.string.sure_exchange_two)
                                            + user.getMobile()
                                            + getString(R.string.sure_exchange_three),
                                    getString(R.string.now_to_exchange),
                                    getString(R.string.let_me_see),false)
                                    .show();
                        }else{
                            ToastUtil.showToast(getActivity(),getString(R.string.un_support_coupon_type));
                        }
                    }else{
                        ToastUtil.showToast(getActivity(),getString(R.string.un_support_coupon_type));
                    }
                }
            }
        });
    }


    /**
     * 下拉设置
     */
    private void init() {
        // isAdded guards getString, which needs the fragment attached to an activity; initPullUp
        // has no such guard.
        if(isAdded()) {
            prwCoupon.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.label_refreshing_label));
            prwCoupon.getLoadingLayoutProxy().setPullLabel(getString(R.string.label_down_label));
            prwCoupon.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.label_releasel_abel));
        }
    }

    /**
     * 上拉设置
     * */
    private void initPullUp() {
        prwCoupon.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.label_refreshing_more));
        prwCoupon.getLoadingLayoutProxy().setPullLabel(getString(R.string.label_up_label));
        prwCoupon.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.label_release_refresh_more));
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void getEmptyList() {
        // An empty result shows the notice, the image and the check-coupon button, drops the
        // footer and clears any old entries so the list is blank.
        tvNotice.setVisibility(View.VISIBLE);
        igNotice.setVisibility(View.VISIBLE);
        btnCheckCoupon.setVisibility(View.VISIBLE);
        if(footView != null) {
            listView.removeFooterView(footView);
        }
        if(listCouponEntity != null && listCouponEntity.size() > 0){
            listCouponEntity.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.btn_check_coupon)
    void toInvalid(){
        // The footer link opens the same activity through its own listener.
        startActivity(new Intent(getActivity(),NewInvalidCouponActivity.class));
    }

    @Override
    public void getDownListSuccessful(List<CouponEntity> mList) {
        tvNotice.setVisibility(View.GONE);
        igNotice.setVisibility(View.GONE);
        // Pull-down replaces the whole list with the new batch.
        if(listCouponEntity.size() > 0){
            listCouponEntity.clear();
        }
        listCouponEntity.addAll(mList);
        //删除提示
        listView.removeFooterView(footView);
        // Fewer than 10 entries hide the check-coupon button and add the footer. For example, 7
        // coupons show the footer, while 12 leave the footer out and the button's visibility
        // unchanged.
        if(mList.size() < 10){
            btnCheckCoupon.setVisibility(View.GONE);
            listView.addFooterView(footView);
            // The listener is reattached each time the footer is added and replaces the previous
            // one.
            btnLoseEfficacy = (TextView) footView.findViewById(R.id.btn_lose_efficacy);
            if (btnLoseEfficacy != null) {
                btnLoseEfficacy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(getActivity(),NewInvalidCouponActivity.class));
                    }
                });
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getUpListSuccessful(List<CouponEntity> mList) {
        // Pull-up appends, so previously loaded entries stay.
        listCouponEntity.addAll(mList);
        // The notices are hidden only when this batch has entries; an empty batch leaves them as
        // they were.
        if(mList.size() > 0){
            tvNotice.setVisibility(View.GONE);
            igNotice.setVisibility(View.GONE);
            btnCheckCoupon.setVisibility(View.GONE);
        }
        listView.removeFooterView(footView);
        // A short batch adds the footer only if something is loaded. For example, 0 new with 15
        // already loaded shows the footer, while 0 with none loaded does not.
        if(mList.size() < 10){
            if(listCouponEntity.size() > 0){
                listView.addFooterView(footView);
                btnLoseEfficacy = (TextView) footView.findViewById(R.id.btn_lose_efficacy);
                if (btnLoseEfficacy != null) {
                    btnLoseEfficacy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getActivity(),NewInvalidCouponActivity.class));
                        }
                    });
                }
            }
        }else{
            if(mList.size() == 0 && listCouponEntity.size() > 0){
                listView.addFooterView(footView);
                btnLoseEfficacy = (TextView) footView.findViewById(R.id.btn_lose_efficacy);
                if (btnLoseEfficacy != null) {
                    btnLoseEfficacy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getActivity(),NewInvalidCouponActivity.class));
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
        // Ends the pull spinner through the posted onRefreshComplete.
        refreshComplete();
    }

    @Override
    public void exChangeSuccessful() {
        UMTimesUtil.onEvent(getActivity(), "PV-兑换券使用成功");
        HWXUtil.reportHwxEvent(
                getActivity(),
                "Coupon",
                "E_COUPON",
                "PV-Coupon-Use-Successful");
        UMTimesUtil.onEventWithLabel(getActivity(), "E_COUPON", "UV-兑换券使用成功"); // 友盟
        // Dismisses the progress shown in goToExchangeOrder before the result dialog opens.
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        // Posts RefreshFlag on the default EventBus; this fragment registers no subscriber, so any
        // effect lies with other subscribers.
        EventBus.getDefault().post(new RefreshFlag());
        // The success dialog passes true as its last argument and names productName from the
        // earlier tap.
        new ExchangeDialog(getActivity(), this,"1",getString(R.string.exchange_success), productName
                + getString(R.string.product_exchange_success)
                + getString(R.string.to_order_list_check),getString(R.string.check_order),getString(
                R.string.i_kown_that),true).show();
    }

    @Override
    public void exChangeFail(String msg) {
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        // The failure dialog shows the presenter's message and passes false as its last argument.
        new ExchangeDialog(getActivity(), this,"1",getString(R.string.exchange_fail), msg,getString(R.string.check_order),getString(R.string
                .i_kown_that),false).show();
    }

    @Override
    public void setPresenter(AllFragmentContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /***
     * 开始刷新数据
     */
    private void startRefreshPage(){
        // Handler() binds to the calling thread's looper, so callers must be on the main thread.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                prwCoupon.setRefreshing(true);
            }
        };
        // Besides the 100 ms delay, posting defers setRefreshing until the caller, such as
        // onResume, has returned.
        handler.postDelayed(runnable,100);
    }

    /**
     * 刷新完成
     */
    private void refreshComplete(){
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                prwCoupon.onRefreshComplete();
            }
        };
        // Posted rather than called inline, so the list leaves the refreshing state after the
        // current listener returns.
        handler.post(runnable);
    }

    @Override
    public void goToCheckOrder(ExchangeDialog dialog, boolean needRefresh) {
        // Opens AllOrderActivity when logged in and the login screen otherwise; needRefresh then
        // reloads this list.
        dialog.dismiss();
        if(SysApplication.getInstance().getCurrentUser() != null) {
            Intent mIntent = new Intent();
            mIntent.setClass(getActivity(), AllOrderActivity.class);
            startActivity(mIntent);
        }else{
            UIHelper.login(getActivity());
        }
        if(needRefresh){
            startRefreshPage();
        }
    }

    @Override
    public void goToExchangeOrder(ExchangeDialog dialog, boolean needRefresh) {
        dialog.dismiss();
        // A logged-out confirmation does nothing beyond closing the dialog.
        if(SysApplication.getInstance().getCurrentUser() != null) {
            // The progress dialog is shown only once even if confirmed repeatedly;
            // exChangeSuccessful or exChangeFail dismiss it.
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            // Uses the cached user token and the coupon fields set by the last exchange tap.
            exchangeUrl = GlobalVariable.HTTP.baseUrl + "api/service/user/v1/redeemCoupon?lang=zh_cn&token=" + user.getToken();
            presenter.toExchangeCoupon(getActivity(), user.getToken(), couponId, couponIdentifier, exchangeUrl);
        }
    }

    @Override
    public void goToFali(ExchangeDialog dialog, boolean needRefresh) {
        // Closes the dialog and reloads only when needRefresh is set.
        dialog.dismiss();
        if(needRefresh){
            startRefreshPage();
        }
    }
}
