/*
 * Shows the signed-in user's order history in a pull-to-refresh list and loads its pages through
 * an OrderListContract.Presenter. onCreate binds the views, creates the presenter and wires the
 * refresh listeners, then schedules a refresh one second later. Pulling down or up checks the
 * network and the current user, rebuilds the request URL with a fresh token, and asks for the
 * first or the next page. Results arrive through the View callbacks, which replace or extend the
 * shared orders list that the adapter renders. EventBus events for unsubscription or cancellation
 * schedule another refresh after a delay.
 */
package com.ellevan.jegotrip.myaccount.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.myaccount.adapter.OrderAdapter;
import com.ellevan.jegotrip.entity.OrderCancelEntity;
import com.ellevan.jegotrip.myaccount.model.OrderInfor;
import com.ellevan.jegotrip.myaccount.model.OtherOrderInfor;
import com.ellevan.jegotrip.myaccount.model.UnsubSrcSuccess;
import com.ellevan.jegotrip.ui.BaseActionBarActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.DateFormatUtil;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.ToastUtil;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderActivity extends BaseActionBarActivity implements OrderListContract.View{
	@Bind(R.id.btn_details)
	ImageButton btnDetails;
	/** 订单列表 */
	@Bind(R.id.prw_order)
	PullToRefreshListView orderListView;
	@Bind(R.id.ig_empty)
	ImageView emptyImage;
	/**
	 * Read once in onCreate and read again on every pull, so a user who signs in later is used on
	 * the next refresh.
	 */
	private User user;
	private Context context;
	/**
	 * Holds the user's token as a query parameter, so it is rebuilt before each load. It stays
	 * null when no user was present at creation.
	 */
	private String requestUrl;
	private OrderListContract.Presenter presenter;
	/**
	 * The adapter holds this same instance. Change it in place with clear or addAll; assigning a
	 * new list would leave the adapter showing the old one.
	 */
	private List<OrderInfor> orders= new ArrayList<>();
	private OrderAdapter adapter;
	private NetUtil netUtil;
	/**
	 * Both refresh callbacks use presenter, so this must have run before the first pull is
	 * handled.
	 */
	@Override
	public void setPresenter(OrderListContract.Presenter presenter) {
		bindPresenter(presenter);
	}
	
	@Override
	protected void onResume(){
		super.onResume();

	}
	
	@Override
	protected void onPause(){
		super.onPause();

	}
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_order_activity);
		context = this;
		ButterKnife.bind(this);
		netUtil = new NetUtil(OrderActivity.this);
		user = SysApplication.getInstance().getCurrentUser();
		SysApplication.getInstance().addActivity(this);
		Toolbar toolbar= (Toolbar) findViewById(R.id.about_main_toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_2x);

		
		if (user!=null){
			requestUrl=GlobalVariable.HTTP.baseUrl+"api/service/order/v1/getHistory?token="+user.getToken()+"&lang=zh_cn";
		}
		// the presenter registers itself through setPresenter
		new OrderListPresenter(this,this);
			// Runs after the presenter exists and before startDelayedRefresh, so the first
			// automatic pull finds both the listener and the presenter in place.
			initRefreshListener();
		
		// BOTH enables pull-down, which requests the first page, and pull-up, which requests the
		// next page.
		orderListView.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = new OrderAdapter(this, orders);
		orderListView.setAdapter(adapter);
		// No load is requested directly here. The delayed setRefreshing(true) starts the first
		// load through the refresh listener.
		startDelayedRefresh();

	}
	
	/**
	 * Opens the flow detail screen. The generated binder attaches this to btn_details through a
	 * debounced listener.
	 */
	@OnClick(R.id.btn_details)
	void startToDetail(){
		context.startActivity(new Intent(context, FlowDetailActivity.class));
	}
	/**
	 * Both callbacks follow the same checks. Without a network they stop the indicator and show a
	 * toast. Without a user they stop it and open login. Otherwise they rebuild requestUrl from
	 * the current token and call the presenter.
	 */
	private void initRefreshListener() {
		orderListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (netUtil.isNetworkAvailable()) {
					setPullDownLabels();
					if (SysApplication.getInstance().getCurrentUser()!=null){
						// Hidden before loading. getEmptyList shows it again if the result turns
						// out empty.
						emptyImage.setVisibility(View.GONE);
						user= SysApplication.getInstance().getCurrentUser();
						requestUrl=GlobalVariable.HTTP.baseUrl+"api/service/order/v1/getHistory?token="+user.getToken()+"&lang=zh_cn";
						// On this branch the indicator stays active until pullDownFinish or
						// pullUpFinish calls finishRefresh.
						presenter.loadFirstPage(OrderActivity.this,requestUrl);
					}else{
						finishRefresh();
						UIHelper.login(OrderActivity.this);
					}
				}else{
					finishRefresh();
					ToastUtil.show(OrderActivity.this,getString(R.string.cannot_connect_network));
				}
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Unlike pull-down, this does not hide emptyImage, so an empty-state image shown
				// earlier stays visible while the next page loads.
				if (netUtil.isNetworkAvailable()) {
					setPullUpLabels();
					if (SysApplication.getInstance().getCurrentUser()!=null){
						user= SysApplication.getInstance().getCurrentUser();
						requestUrl=GlobalVariable.HTTP.baseUrl+"api/service/order/v1/getHistory?token="+user.getToken()+"&lang=zh_cn";
						presenter.loadNextPage(OrderActivity.this,requestUrl);
					}else{
						finishRefresh();
						UIHelper.login(OrderActivity.this);
					}
				}else{
					finishRefresh();
					ToastUtil.show(OrderActivity.this,getString(R.string.cannot_connect_network));
				}
			}
		});
	}

	/**
	 * The last-updated label is stamped when the pull starts, not when the load completes.
	 */
	private void setPullDownLabels(){
		orderListView.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.label_refreshing_label));
		orderListView.getLoadingLayoutProxy().setPullLabel(getString(R.string.label_down_label));
		orderListView.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.label_releasel_abel));
		orderListView.getLoadingLayoutProxy().setLastUpdatedLabel(DateFormatUtil.formatTime(System.currentTimeMillis()));
	}
	/**
	 * Leaves the last-updated label unchanged. Only pull-down sets it.
	 */
	private void setPullUpLabels(){
		orderListView.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.label_refreshing_label));
		orderListView.getLoadingLayoutProxy().setPullLabel(getString(R.string.label_up_label));
		orderListView.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.label_releasel_abel));
	}
	@Override
	protected void onStart() {
		// onStart runs on every return to the foreground, while unregister runs only once, in
		// onDestroy. The isRegistered check keeps those repeats from calling register again.
		if (!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
		super.onStart();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	@Override
	public void showError(String error) {

	}

	@Override
	public void pullDownFinish() {
		finishRefresh();
	}

	@Override
	public void pullUpFinish() {
		finishRefresh();
	}

	@Override
	public void getEmptyList() {
		// Shows the empty-state image and leaves orders untouched, so rows from an earlier load
		// stay on screen beneath it.
		emptyImage.setVisibility(View.VISIBLE);
	}

	@Override
	public void showLoading() {

	}

	@Override
	public void dismissLoading() {

	}

	@Override
	public void pullDownLoadStatusSuccessful(List<OrderInfor> result) {
		// Replaces the list rather than appending. For example, with 10 orders shown and a result
		// of 5, the list then holds exactly those 5.
		emptyImage.setVisibility(View.GONE);
		if (orders.size()>0){
			orders.clear();
		}
		orders.addAll(result);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void pullUpLoadStatusSuccessful(List<OrderInfor> result) {
		// Appends without checking for duplicates. For example, with 10 orders shown and a result
		// of 5, the list then holds 15.
		orders.addAll(result);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void pullDownOtherOrderListSuccessful(List<OtherOrderInfor> result) {

	}

	@Override
	public void pullUpOtherOrderListSuccessful(List<OtherOrderInfor> result) {

	}

	@Override
	public void pullDownOtherOrderListSuccessfulNew(List<OtherOrderInfor> result) {

	}

	@Override
	public void pullUpOtherOrderListSuccessfulNew(List<OtherOrderInfor> result) {

	}

	@Override
	public void removeOrderSuccessful() {

	}

	@Override
	public void cancelOrderSuccessful(String message) {

	}

	public void bindPresenter(OrderListContract.Presenter presenters){
		this.presenter = presenters;
	}
	/**
	 * new Handler() binds to the calling thread's looper, so onRefreshComplete runs after the
	 * current callback has returned instead of inside it.
	 */
	private void finishRefresh(){
		Handler handler = new Handler();
		handler.post(new Runnable() {
			@Override
			public void run() {
				orderListView.onRefreshComplete();
			}
		});
	}
	
	/**
	 * Each call makes its own Handler and posts its own task. Several calls close together
	 * schedule several separate refreshes.
	 */
	private void startDelayedRefresh(){
		Handler h=  new Handler();
		h.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				orderListView.setRefreshing(true);
			}
		}, 1000);
		
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar's up arrow reports android.R.id.home, and this simply finishes the screen.
		// Other items go to the base class.
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void popSunsrcDialog(UnsubSrcSuccess event){
		// Waits 2000 ms, then startDelayedRefresh adds 1000 ms more, so the list refreshes about 3
		// seconds after the event.
		Handler h=  new Handler();
		h.postDelayed(new Runnable() {
			@Override
			public void run() {
				startDelayedRefresh();
			}
		}, 2000);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void popCancelDialog(OrderCancelEntity event){
		Handler h=  new Handler();
		h.postDelayed(new Runnable() {
			@Override
			public void run() {
				startDelayedRefresh();
			}
		}, 2000);
	}
}
