/*
 * Pairs the two interfaces through which OrderActivity and its presenter communicate. Presenter
 * requests carry a Context plus a URL or a token, and sometimes a key or an order number. View
 * callbacks hand back result lists, a message, or plain completion and empty signals.
 */
package com.ellevan.jegotrip.myaccount.activity;

import android.content.Context;

import com.ellevan.jegotrip.myaccount.BasePresenter;
import com.ellevan.jegotrip.myaccount.BaseView;
import com.ellevan.jegotrip.myaccount.model.OrderInfor;
import com.ellevan.jegotrip.myaccount.model.OtherOrderInfor;

import java.util.List;

public class OrderListContract {

	/**
	 * Most callbacks come in pull-down and pull-up pairs, so the implementer can tell a replacing
	 * load from an appending one.
	 */
	public interface View extends BaseView<Presenter> {
		
		public void showError(String error);
		
		public void showLoading();
		
		public void dismissLoading();
		
		public void pullDownFinish();
		
		public void pullUpFinish();
		
		public void pullDownLoadStatusSuccessful(List<OrderInfor> result);
		
		public void pullUpLoadStatusSuccessful(List<OrderInfor> result);
		
		public void pullDownOtherOrderListSuccessful(List<OtherOrderInfor> result);
		
		public void pullUpOtherOrderListSuccessful(List<OtherOrderInfor> result);

		public void pullDownOtherOrderListSuccessfulNew(List<OtherOrderInfor> result);
		
		public void pullUpOtherOrderListSuccessfulNew(List<OtherOrderInfor> result);
		
		public void removeOrderSuccessful();
		
		public void getEmptyList();

		public void cancelOrderSuccessful(String message);
	}

	/**
	 * Callers must supply a Context with every request. Remove and cancel also take the order
	 * number as a String.
	 */
	public interface Presenter extends BasePresenter {
			
		/**
		 * These two calls are the only ones OrderActivity makes. Each receives a URL that already
		 * carries the user's token.
		 */
		public void loadFirstPage(Context mContext, String requestUrl);
		
		public void loadNextPage(Context mContext, String requestUrl);
		
		public void loadOtherOrdersDown(Context mContext, String requestUrl,String key);
		
		public void loadOtherOrdersUp(Context mContext, String requestUrl,String key);
		
		public void loadMoreOtherOrders(Context mContext, String token, String url);
		
		public void removeOtherOrder(Context mContext, String requestUrl,String orderNum);
		
		public void cancelOtherOrder(Context mContext, String requestUrl,String orderNum);

		public void loadAllOtherOrders(Context mContext,String token,String url);
	}
}
