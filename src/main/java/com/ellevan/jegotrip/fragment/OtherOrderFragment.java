/*
 * Fragment that shows the signed-in user's other orders in a pull-to-refresh list, loaded and
 * cancelled through an OrderListContract presenter. A load starts from startRefreshPage or a
 * pull-down, which builds the otherOrders URL from the current user's token and passes it to the
 * presenter. The presenter answers through the pullDown, pullUp and getEmptyList callbacks, which
 * edit mylistOrderInfor and notify the adapter. Cancelling runs from the adapter to orderCancle,
 * which stores orderNo and shows a dialog, then to cancelOrder, the presenter and
 * cancelOrderSuccessful, which reloads. A RefreshOtherOrderList event on the EventBus also
 * reloads, while the fragment is registered between onResume and onDestroy.
 */
package com.ellevan.jegotrip.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.adapter.OtherOrderAdapter;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.myaccount.activity.OrderListContract;
import com.ellevan.jegotrip.myaccount.activity.OrderListPresenter;
import com.ellevan.jegotrip.myaccount.activity.OtherOrderDetailActivity;
import com.ellevan.jegotrip.myaccount.activity.OtherShopOrderDetailActivity;
import com.ellevan.jegotrip.myaccount.dialog.CancelOrderDialog;
import com.ellevan.jegotrip.myaccount.model.OrderInfor;
import com.ellevan.jegotrip.myaccount.model.OtherOrderInfor;
import com.ellevan.jegotrip.myaccount.model.RefreshOtherOrderList;
import com.ellevan.jegotrip.ui.NewWebViewActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.DateFormatUtil;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.ToastUtil;
import com.ellevan.jegotrip.util.UMTimesUtil;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.netease.nim.uikit.common.ui.dialog.WaitingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OtherOrderFragment extends Fragment implements OtherOrderAdapter.OrderCancle, OrderListContract.View, CancelOrderDialog.CancelOrderListener {

    private Context mContext;
    private View mRootView;
    @Bind(R.id.prw_other_order)
    PullToRefreshListView prwOtherOrder;
    /**
     * Re-read from SysApplication before each request, so a change of login is picked up with its
     * new token.
     */
    private User user;
    private String otherOrdersUrl;
    @Bind(R.id.ig_empty)
    ImageView igEmpty;

    private OtherOrderAdapter adapter;
    private NetUtil netUtil;
    /**
     * Rows given to the adapter; pull-down callbacks replace its contents and pull-up callbacks
     * append to it.
     */
    private List<OtherOrderInfor> mylistOrderInfor = new ArrayList<OtherOrderInfor>();
    /**
     * Set through setPresenter while OrderListPresenter is built in onCreateView; the pull-down
     * listener and cancelOrder call it directly.
     */
    private OrderListContract.Presenter presenter;
    /**
     * Created on the first showProgressDialog and reused after that; before then
     * hideProgressDialog does nothing.
     */
    protected WaitingDialog waitingDialog;

    private String number = "";
    private String url;
    /**
     * Order picked for cancelling, set by orderCancle and cleared by cancelOrderSuccessful;
     * cancelOrder sends no request while it is empty.
     */
    private String orderNo = "";

    /**
     * Builds the dialog only on first use, so repeated calls show the same instance.
     */
    protected void showProgressDialog() {
        if (waitingDialog == null) {
            waitingDialog = new WaitingDialog(getActivity());
        }

        waitingDialog.show();
    }

    protected void hideProgressDialog() {
        if (waitingDialog != null) {
            waitingDialog.dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.layout_flow_other, null);
        // prwOtherOrder and igEmpty stay null until this bind, so it must come before any use of
        // them below.
        ButterKnife.bind(this, mRootView);

        prwOtherOrder.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        netUtil = new NetUtil(getActivity());

        user = SysApplication.getInstance().getCurrentUser();
        // With nobody logged in otherOrdersUrl stays null here; each pull-down rebuilds it from the current
        // user.
        if (user != null) {
            otherOrdersUrl = GlobalVariable.HTTP.baseUrl
                    + "api/ls/service/sm/v1/order/otherOrders?"
                    + "token=" + user.getToken()
                    + "&lang=zh_cn" + "&sysSchema=";
        }
        // The presenter hands itself back through setPresenter
        new OrderListPresenter(this, getActivity());
        // The listeners and adapter are attached before startRefreshPage, so the delayed refresh
        // finds both in place.
        setListener();
        prwOtherOrder.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new OtherOrderAdapter(getActivity(), mylistOrderInfor);
        adapter.setOrderCancle(this);
        prwOtherOrder.setAdapter(adapter);
        // Starts the first load about 500 ms later through the pull-down listener.
        startRefreshPage();

        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs on every return to the fragment, and EventBus throws on a second register
        // of the same subscriber, so the check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    //列表的刷新和加载的监听
    private void setListener() {
        prwOtherOrder.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Without a network the spinner is stopped and a toast shown instead of a request;
                // without a user the spinner is stopped and the login screen opens.
                if (netUtil.isNetworkConnected()) {
                    init();
                    if (SysApplication.getInstance().getCurrentUser() != null) {
                        //获取到其他订单的list
                        igEmpty.setVisibility(View.GONE);
                        user = SysApplication.getInstance().getCurrentUser();
                        otherOrdersUrl = GlobalVariable.HTTP.baseUrl
                                + "api/ls/service/sm/v1/order/otherOrders?"
                                + "token=" + user.getToken()
                                + "&lang=zh_cn" + "&sysSchema=";
                        // The pull-down request is presenter.loadAllOtherOrders with the
                        // otherOrders URL; results come back through the pullDown callbacks.
                        presenter.loadAllOtherOrders(getActivity(), user.getToken(), otherOrdersUrl);
                    } else {
                        refreshComplete();
                        UIHelper.login(getActivity());
                    }
                } else {
                    refreshComplete();
                    ToastUtil.showToast(getActivity(), getActivity().getString(R.string.cannot_connect_network));
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (netUtil.isNetworkConnected()) {
                    // Puts in the footer labels for pulling up before the refresh is ended.
                    initPullUp();
                    if (SysApplication.getInstance().getCurrentUser() != null) {
                        user = SysApplication.getInstance().getCurrentUser();
                        otherOrdersUrl = GlobalVariable.HTTP.baseUrl
                                + "api/ls/service/sm/v1/order/otherOrders?"
                                + "token=" + user.getToken()
                                + "&lang=zh_cn" + "&sysSchema=";
                        refreshComplete();
                    } else {
                        refreshComplete();
                        UIHelper.login(getActivity());
                    }
                } else {
                    refreshComplete();
                    ToastUtil.showToast(getActivity(), getActivity().getString(R.string.cannot_connect_network));
                }
            }
        });

        prwOtherOrder.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap records two analytics events, a PV one and a UV one, before the detail
                // opens.
                UMTimesUtil.recordEvent(getActivity(),
                        getActivity().getString(R.string.E_ORDER_OTHER),
                        getActivity().getString(R.string.PV_Order_Other_Detail_zh),
                        getActivity().getString(R.string.PV_Order_Other_Detail),
                        getActivity().getString(R.string.Order)
                );
                UMTimesUtil.recordEvent(getActivity(),
                        getActivity().getString(R.string.E_ORDER_OTHER),
                        getActivity().getString(R.string.UV_Order_OtherDetail_zh),
                        getActivity().getString(R.string.Order)
                );

                // The row comes from the adapter at the tapped position; a null row opens nothing.
                OtherOrderInfor item = (OtherOrderInfor) parent.getAdapter().getItem(position);
                if (item != null) {
                    Intent intent;
                    // Type "1" opens the shop-order detail; otherwise view_detail_on_app "1" opens
                    // the provider's detail URL in a web view, and any other value opens the
                    // native detail screen. For example, type "2" with view_detail_on_app "1" goes
                    // to NewWebViewActivity with URL_FLAG set.
                    if ("1".equals(item.getType())) {
                        intent = new Intent(getActivity(), OtherShopOrderDetailActivity.class);
                    } else {
                        if ("1".equals(item.getView_detail_on_app())) {
                            intent = new Intent(getActivity(), NewWebViewActivity.class);
                            intent.putExtra("URL_FLAG", item.getProvider_detail_order_url());
                        } else {
                            intent = new Intent(getActivity(), OtherOrderDetailActivity.class);
                        }
                    }
                    // Every branch also passes the whole row under the otherOrderInfor key.
                    intent.putExtra("otherOrderInfor", item);
                    startActivity(intent);
                }
            }
        });
    }


    @Override
    public void showError(String errorMsg) {
        // Both failed loads and failed cancels end here, so the progress dialog and the list
        // spinner are both stopped.
        hideProgressDialog();
        refreshComplete();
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
        // 空数据处理
        mylistOrderInfor.clear();
        // The rows are cleared and the adapter notified before the image is shown, so no stale
        // rows remain behind it.
        adapter.notifyDataSetChanged();
        igEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void pullDownLoadStatusSuccessful(List<OrderInfor> listOrderInfor) {

    }


    @Override
    public void pullUpLoadStatusSuccessful(List<OrderInfor> listOrderInfor) {

    }

    //获取其他订单成功
    @Override
    public void pullDownOtherOrderListSuccessful(List<OtherOrderInfor> listOtherOrderInfor) {
        igEmpty.setVisibility(View.GONE);
        // A pull-down result replaces what was shown: with 5 rows on screen and 3 returned, the
        // list ends with 3.
        if (mylistOrderInfor.size() > 0) {
            mylistOrderInfor.clear();
        }
        mylistOrderInfor.addAll(listOtherOrderInfor);
        adapter.notifyDataSetChanged();
    }

    //获取其他订单 pullTpLoad
    @Override
    public void pullUpOtherOrderListSuccessful(List<OtherOrderInfor> listOtherOrderInfor) {
        // Appends after the rows already shown: 5 shown plus 3 loaded gives 8.
        mylistOrderInfor.addAll(listOtherOrderInfor);
        adapter.notifyDataSetChanged();

    }

    //获取其他订单成功
    @Override
    public void pullDownOtherOrderListSuccessfulNew(List<OtherOrderInfor> listOtherOrderInfor) {
        // Handles the presenter's newer pull-down callback the same way as
        // pullDownOtherOrderListSuccessful.
        igEmpty.setVisibility(View.GONE);
        if (mylistOrderInfor.size() > 0) {
            mylistOrderInfor.clear();
        }
        mylistOrderInfor.addAll(listOtherOrderInfor);
        adapter.notifyDataSetChanged();
    }

    //获取其他订单 pullTpLoad
    @Override
    public void pullUpOtherOrderListSuccessfulNew(List<OtherOrderInfor> listOtherOrderInfor) {
        mylistOrderInfor.addAll(listOtherOrderInfor);
        adapter.notifyDataSetChanged();
    }

    //删除订单
    @Override
    public void removeOrderSuccessful() {
        //删除订单以后刷新页面
        startRefreshPage();
    }

    //取消订单成功
    @Override
    public void cancelOrderSuccessful(String msg) {
        // Clearing orderNo means a later confirm without a new orderCancle sends no request.
        orderNo = "";
        hideProgressDialog();
        startRefreshPage();
    }

    @Override
    public void setPresenter(OrderListContract.Presenter presenter) {
        // Called from the OrderListPresenter constructor in onCreateView; every request in this
        // fragment goes through this reference.
        this.presenter = presenter;
    }


    //初始化结果返回的时间
    private void init() {
        // getString throws while the fragment is not attached to an activity, so the labels are
        // only set while it is added; the last-updated label shows the current time.
        if (isAdded()) {
            prwOtherOrder.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.label_refreshing_label));
            prwOtherOrder.getLoadingLayoutProxy().setPullLabel(getString(R.string.label_down_label));
            prwOtherOrder.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.label_releasel_abel));
            prwOtherOrder.getLoadingLayoutProxy().setLastUpdatedLabel(DateFormatUtil.formatTime(System.currentTimeMillis()));
        }
    }

    private void initPullUp() {
        // Footer labels for pulling up; only the pull label differs from the ones set in init.
        prwOtherOrder.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.label_refreshing_label));
        prwOtherOrder.getLoadingLayoutProxy().setPullLabel(getString(R.string.label_up_label));
        prwOtherOrder.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.label_releasel_abel));
    }

    //刷新结束加载
    private void refreshComplete() {
        // Posting through a Handler on the calling thread's looper defers onRefreshComplete until
        // the current callback has returned.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                prwOtherOrder.onRefreshComplete();
            }
        });
    }

    //下拉刷新
    private void startRefreshPage() {
        // After 500 ms this puts the list into its refreshing state; the list's own listener then
        // performs the load through onPullDownToRefresh.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                prwOtherOrder.setRefreshing(true);
            }
        }, 500);
    }

    @Override
    public void cancelOrder(Dialog dialog) {
        // The dialog is dismissed first, whatever the network or login state.
        dialog.dismiss();
        if (netUtil.isNetworkConnected()) {
            if (!TextUtils.isEmpty(orderNo)) {
                if (SysApplication.getInstance().getCurrentUser() != null) {
                    //取消订单
                    user = SysApplication.getInstance().getCurrentUser();
                    // The cancel URL has a different path from the list URL but carries the same
                    // token and lang, and no sysSchema.
                    String url = GlobalVariable.HTTP.baseUrl
                            + "api/service/order/v1/cancel?"
                            + "token=" + user.getToken()
                            + "&lang=zh_cn";
                    // The progress dialog stays up until cancelOrderSuccessful or showError hides
                    // it.
                    showProgressDialog();
                    presenter.cancelOtherOrder(getActivity(), url, orderNo);
                } else {
                    UIHelper.login(getActivity());
                }
            }
        } else {

            ToastUtil.showToast(getActivity(), getActivity().getString(R.string.cannot_connect_network));
        }
    }

    //取消订单的回调
    @Override
    public void orderCancle(String orderNo) {
        // Saved for cancelOrder, which the dialog calls back on confirm because this fragment is
        // its listener.
        this.orderNo = orderNo;
        CancelOrderDialog cd = new CancelOrderDialog(getActivity(), this, getActivity().getString(R.string.sure_cancel_order), getActivity().getString(R.string.sure_string), getActivity().getString(R.string.cancel_string));
        cd.show();
    }

    @Override
    public void onDestroy() {
        // Matches the register in onResume, so events stop once the fragment is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread whatever thread posted the event, so the Handler created in
     * startRefreshPage is tied to the main looper.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshView(RefreshOtherOrderList item) {
        startRefreshPage();
    }
}
