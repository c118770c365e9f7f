/*
 * Shows the signed-in user's order history in a pull-to-refresh list. Pulling down reloads the
 * first page and pulling up appends the next one, both through an OrderListContract presenter that
 * reports back through the View callbacks. The history URL is rebuilt from the current user's
 * token on every pull, and if no user is signed in, the login screen opens instead. A refresh
 * starts on its own one second after the view is created. EventBus events for an unsubscribe, a
 * cancel or a list refresh start another refresh after a further delay. mylistOrderInfor backs the
 * adapter, so results are written into it in place.
 */
package com.ellevan.jegotrip.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.myaccount.activity.AllOrderActivity;
import com.ellevan.jegotrip.myaccount.activity.OrderListContract;
import com.ellevan.jegotrip.myaccount.activity.OrderListPresenter;
import com.ellevan.jegotrip.myaccount.adapter.OrderAdapter;
import com.ellevan.jegotrip.entity.OrderCancelEntity;
import com.ellevan.jegotrip.myaccount.model.OrderInfor;
import com.ellevan.jegotrip.myaccount.model.OtherOrderInfor;
import com.ellevan.jegotrip.myaccount.model.RefreshOtherOrderList;
import com.ellevan.jegotrip.myaccount.model.UnsubSrcSuccess;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.DateFormatUtil;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.ToastUtil;
import com.ellevan.jegotrip.util.UMPagesUtil;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FlowOrderFragment extends Fragment implements OrderListContract.View{
    private View mRootView;
    @Bind(R.id.prw_order)
    PullToRefreshListView prwOrder;
    @Bind(R.id.ig_empty)
    ImageView igEmpty;

    /**
     * The same instance is handed to OrderAdapter, so it is changed with clear and addAll and
     * never reassigned, which lets the adapter see the changes.
     */
    private List<OrderInfor> mylistOrderInfor = new ArrayList<OrderInfor>();
    private OrderAdapter orderAdapter;
    private NetUtil netUtil;
    private String url;
    private User user;
    /**
     * Assigned only in setPresenter. The OrderListPresenter built in onCreateView isn't kept, so
     * the pull handlers depend on it having called setPresenter.
     */
    private OrderListContract.Presenter presenter;

    @Override public void onResume() {
        super.onResume();
        UMPagesUtil.onPageStartWithResume(getActivity(), "E_ORDER_LIST",getActivity().getString(R.string.E_ORDER_LIST));
    }

    @Override public void onPause() {
        super.onPause();
        UMPagesUtil.onPageEndWithPause(getActivity(), "E_ORDER_LIST",getActivity().getString(R.string.E_ORDER_LIST));
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.layout_flow_order, null);
        ButterKnife.bind(this,mRootView);
        netUtil = new NetUtil(getActivity());
        // Null when nobody is signed in, in which case url stays null until a pull finds a user.
        user = SysApplication.getInstance().getCurrentUser();
        if (user != null){
            url = GlobalVariable.HTTP.baseUrl
                    + "api/service/order/v1/getHistory?token="
                    + user.getToken() + "&lang=zh_cn";
        }
        // Built before setListener and startRefreshPage, so a presenter is in place before the
        // first refresh fires.
        new OrderListPresenter(this,getActivity());
        setListener();
        prwOrder.setMode(PullToRefreshBase.Mode.BOTH);
        // The host activity must be an AllOrderActivity, or this cast throws.
        orderAdapter = new OrderAdapter((AllOrderActivity)getActivity(), mylistOrderInfor);
        prwOrder.setAdapter(orderAdapter);
        // Schedules the first refresh one second later instead of loading right away.
        startRefreshPage();
        return mRootView;
    }

    private void setListener(){
        prwOrder.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Offline or signed-out pulls still call refreshComplete, so the header doesn't
                // keep spinning.
                if (netUtil.isNetworkAvailable()) {
                    init();
                    if (SysApplication.getInstance().getCurrentUser() != null){
                        igEmpty.setVisibility(View.GONE);
                        user = SysApplication.getInstance().getCurrentUser();
                        // The token is read again on every pull, so a fresh login or a new token
                        // is used. lang is always zh_cn.
                        url = GlobalVariable.HTTP.baseUrl
                                + "api/service/order/v1/getHistory?token="
                                + user.getToken() + "&lang=zh_cn";
                        presenter.loadFirstPage(getActivity(),url);
                    }else {
                        refreshComplete();
                        UIHelper.login(getActivity());
                    }
                } else {
                    refreshComplete();
                    ToastUtil.show(
                            getActivity(),
                            getActivity().getString(
                                    R.string.cannot_connect_network));
                }
            }

            @Override public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                if (netUtil.isNetworkAvailable()) {
                    // Pull-up changes only the labels. The last-updated time is set only on
                    // pull-down.
                    initPullUp();
                    if (SysApplication.getInstance().getCurrentUser() != null){
                        user = SysApplication.getInstance().getCurrentUser();
                        url = GlobalVariable.HTTP.baseUrl
                                + "api/service/order/v1/getHistory?token="
                                + user.getToken() + "&lang=zh_cn";
                        // Results arrive in pullUpLoadStatusSuccessful, which appends them.
                        presenter.loadNextPage(getActivity(),url);
                    }else {
                        refreshComplete();
                        UIHelper.login(getActivity());
                    }
                } else {
                    refreshComplete();
                    ToastUtil.show(
                            getActivity(),
                            getActivity().getString(
                                    R.string.cannot_connect_network));
                }
            }
        });
    }

    private void init() {
        // getString needs the fragment to be attached to its activity, so the labels are skipped
        // when it isn't.
        if (isAdded()){
            prwOrder.getLoadingLayoutProxy().setRefreshingLabel(
                    getString(R.string.label_refreshing_label));
            prwOrder.getLoadingLayoutProxy().setPullLabel(
                    getString(R.string.label_down_label));
            prwOrder.getLoadingLayoutProxy().setReleaseLabel(
                    getString(R.string.label_releasel_abel));
            // 设置上次刷新的时间
            prwOrder.getLoadingLayoutProxy().setLastUpdatedLabel(
                    DateFormatUtil.formatDateTime(System
                            .currentTimeMillis()));
        }
    }

    private void initPullUp() {
        prwOrder.getLoadingLayoutProxy().setRefreshingLabel(
                getString(R.string.label_refreshing_label));
        prwOrder.getLoadingLayoutProxy().setPullLabel(
                getString(R.string.label_up_label));
        prwOrder.getLoadingLayoutProxy().setReleaseLabel(
                getString(R.string.label_releasel_abel));
    }

    /**
     * Does nothing: the pull-to-refresh header is this view's only progress and error display.
     */
    @Override
    public void showError(String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void pullDownLoadStatusSuccessful(List<OrderInfor> mOrderInfor) {
        igEmpty.setVisibility(View.GONE);
        // Old rows are dropped before the new first page is added, so a pull-down never duplicates
        // rows.
        if (mylistOrderInfor.size() > 0){
            mylistOrderInfor.clear();
        }
        mylistOrderInfor.addAll(mOrderInfor);
        orderAdapter.notifyDataSetChanged();
    }

    @Override
    public void pullUpLoadStatusSuccessful(List<OrderInfor> mOrderInfor) {
        // Appends after the rows already shown, so an empty page changes nothing.
        mylistOrderInfor.addAll(mOrderInfor);
        orderAdapter.notifyDataSetChanged();
    }

    /**
     * The callbacks for other order lists and for removing or cancelling orders have no effect in
     * this view.
     */
    @Override
    public void pullDownOtherOrderListSuccessful(List<OtherOrderInfor> mOrderInfor) {

    }

    @Override
    public void pullUpOtherOrderListSuccessful(List<OtherOrderInfor> mOrderInfor) {

    }

    @Override
    public void pullDownOtherOrderListSuccessfulNew(List<OtherOrderInfor> mOrderInfor) {

    }

    @Override
    public void pullUpOtherOrderListSuccessfulNew(List<OtherOrderInfor> mOrderInfor) {

    }

    @Override
    public void removeOrderSuccessful() {

    }

    @Override
    public void cancelOrderSuccessful(String orderID) {

    }

    @Override
    public void pullDownFinish() {
        refreshComplete();
    }

    @Override
    public void pullUpFinish() {
        refreshComplete();
    }

    @Override
    public void getEmptyList() {
        // Nothing here hides the image again. That happens only on a pull-down with a signed-in
        // user or when a first page loads.
        igEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPresenter(OrderListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 刷新完成
     */
    private void refreshComplete() {
        // Posting defers onRefreshComplete to a later pass of the main looper, after the current
        // listener or presenter callback has returned.
        new Handler().post(new Runnable() {
            public void run() {
                prwOrder.onRefreshComplete();
            }
        });
    }

    @Override public void onStart() {
        // onStart can run many times while unregister happens only in onDestroy, so this check
        // stops EventBus from rejecting a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onStart();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 开启下拉刷新
     */
    private void startRefreshPage() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Putting the list into the refreshing state fires its refresh listener, and that
                // listener does the actual load.
                prwOrder.setRefreshing(true);
            }
        }, 1000);
    }

    /**
     * Each of these three handlers waits two seconds and then calls startRefreshPage, which waits
     * one more second, so the list reloads about three seconds after the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void popSunsrcDialog(UnsubSrcSuccess entity) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startRefreshPage();
            }
        }, 2000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void popCancelDialog(OrderCancelEntity entity) {
        // The same delayed reload, started by an order cancel event.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startRefreshPage();
            }
        }, 2000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void refreshView(RefreshOtherOrderList entity) {
        // The same delayed reload, started when another order list asks for a refresh.
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                startRefreshPage();
            }
        }, 2000);
    }
}
