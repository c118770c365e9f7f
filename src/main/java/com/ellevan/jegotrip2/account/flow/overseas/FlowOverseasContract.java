/*
 * Declares the package-private presenter and view pair for the overseas flow screen. The presenter
 * loads orders for a status code and a buyer code, and the view reports connectivity, shows the
 * results, toasts, navigates and re-logs in.
 */
package com.ellevan.jegotrip2.account.flow.overseas;

import com.ellevan.jegotrip.entity.GetOrderResponse;
import com.ellevan.jegotrip2.base.BasePresenter;
import com.ellevan.jegotrip.myaccount.BaseView;

import java.util.List;

public class FlowOverseasContract {
	interface Presenter extends BasePresenter {
		void getFlowOverseasData(String type, String buyerType);
	}

	interface View extends BaseView<Presenter> {
		boolean isNetConnected();

		void refreshLvComplete();

		void showToast(String msg);

		void setListAdapter(List<GetOrderResponse.ProductinfoEntity> data);

		void gotoOrderDetail(GetOrderResponse.ProductinfoEntity mproductinfoEntity);

		void gotoTabTraffic();

		void reLogin();
	}
}
