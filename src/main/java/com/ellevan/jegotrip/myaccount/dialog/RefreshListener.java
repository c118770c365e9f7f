/*
 * Closes the dialog and posts a PageRefreshBean on the default EventBus; whatever subscribes to
 * that event does the reload, and this class holds no reference to the page.
 */
package com.ellevan.jegotrip.myaccount.dialog;

import android.view.View;

import com.ellevan.jegotrip.entity.PageRefreshBean;

import org.greenrobot.eventbus.EventBus;

/**
 * 链接分享的"刷新": 网页页重新加载.
 */
class RefreshListener implements View.OnClickListener {

    private final ShareDialog dialog;

    RefreshListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        EventBus.getDefault().post(new PageRefreshBean());
    }
}
