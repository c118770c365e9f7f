/*
 * Parses the number-tag reply through StrangeNumTypeResp and stores the list on
 * CallingActivity.mListStrangeNum; only the first entry is shown, through setStrangeNumType.
 */
package com.ellevan.jegotrip.ui;

import com.ellevan.jegotrip.entity.StrangeNumTypeResp;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 通话对方号码的标记查询结果, 交给通话页显示.
 */
class StrangeNumTypeCallback extends StringCallback {

    private final CallingActivity activity;

    StrangeNumTypeCallback(CallingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        UIHelper.info("CallingActivity getStrangeNumType e= " + e);
    }

    @Override
    public void onResponse(String response, int id) {
        StrangeNumTypeResp resp = new StrangeNumTypeResp();
        resp.parseGetStrangeNumType(response);
        // The field is overwritten on every reply, even with null or an empty list.
        activity.mListStrangeNum = resp.getmListStrangeNum();
        // A null or empty list leaves the displayed tag untouched.
        if (activity.mListStrangeNum != null && !activity.mListStrangeNum.isEmpty()) {
            activity.setStrangeNumType(activity.mListStrangeNum.get(0));
        }
    }
}
