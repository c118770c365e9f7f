/*
 * Fires the adapter's onCoinChange on click when an eventCallback is set; the clicked view is not
 * used.
 */
package com.ellevan.jegotrip.luckmoney;

import android.view.View;

/**
 * 无忧币一项的 "去兑换"
 */
class WechatClickListener implements View.OnClickListener {
    private final RedPackageItemsAdapter adapter;

    WechatClickListener(RedPackageItemsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.eventCallback != null) {
            adapter.eventCallback.onCoinChange();
        }
    }
}
