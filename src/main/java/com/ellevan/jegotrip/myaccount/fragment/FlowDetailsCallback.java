/*
 * Turns the text reply of a flow-details request into one presenter callback. The presenter's
 * flowDetailsResp parses the text, the parsed info is stored on presenter.flowDetailsInfo, and its
 * code picks loaded, a re-login dialog, or failure; the presenter must already hold callBack,
 * flowDetailsResp and context.
 */
package com.ellevan.jegotrip.myaccount.fragment;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.dialog.UmengPushDialog;
import com.ellevan.jegotrip.myaccount.model.FlowDetailsInfo;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Answer of the daily roaming records: code "0" hands the months and days to the page; "429"
 * (token expired) asks whether to log in again; anything else is a failure.
 */
public class FlowDetailsCallback extends StringCallback {

    private final FlowDetailsPresenter presenter;

    public FlowDetailsCallback(FlowDetailsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        presenter.callBack.onLoadFailed();
    }

    @Override
    public void onResponse(String response, int id) {
        // A parse exception ends the reply here as a failure before flowDetailsInfo is
        // overwritten, so that field keeps its previous value.
        try {
            presenter.flowDetailsResp.parseFlowDetailsResponse(response);
        } catch (Exception e) {
            presenter.callBack.onLoadFailed();
            return;
        }
        FlowDetailsInfo info = presenter.flowDetailsResp.getFlowDetailsInfo();
        presenter.flowDetailsInfo = info;
        // A null info becomes an empty code, which matches neither "0" nor "429" and so lands in
        // the failure branch.
        String code = info == null ? "" : info.getCode();
        if ("0".equals(code)) {
            presenter.callBack.onFlowDetailsLoaded(info);
        } else if ("429".equals(code)) {
            presenter.callBack.onLoadFailed();
            new UmengPushDialog(presenter.context, presenter, presenter.context.getString(R.string.outline_worn),
                    presenter.context.getString(R.string.force_off), presenter.context.getString(R.string.relogin),
                    presenter.context.getString(R.string.i_see)).show();
        } else {
            presenter.callBack.onLoadFailed();
        }
    }
}
