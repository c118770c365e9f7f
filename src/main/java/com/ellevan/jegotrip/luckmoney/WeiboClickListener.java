/*
 * Binds one LuckMoney item to its click. The item's gift id goes to the adapter's onCouponClick,
 * with the callback read at click time and used only when set.
 */
package com.ellevan.jegotrip.luckmoney;

import android.view.View;

/**
 * 卡券一项: 交出它的礼包 id
 */
class WeiboClickListener implements View.OnClickListener {
    private final RedPackageItemsAdapter adapter;
    private final LuckMoney luckMoney;

    WeiboClickListener(RedPackageItemsAdapter adapter, LuckMoney luckMoney) {
        this.adapter = adapter;
        this.luckMoney = luckMoney;
    }

    @Override
    public void onClick(View v) {
        if (adapter.eventCallback != null) {
            adapter.eventCallback.onCouponClick(luckMoney.getGiftId());
        }
    }
}
