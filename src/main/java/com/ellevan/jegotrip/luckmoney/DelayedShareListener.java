/*
 * Routes both adapter events, coupon click and coin change, to the same onRedeem of the
 * RedPackageListDialog's callback, when one is set.
 */
package com.ellevan.jegotrip.luckmoney;

/**
 * 红包列表里点了卡券或无忧币: 去兑换/查看, 交给 RedPackageListDialog 的回调
 */
class DelayedShareListener implements RedPackageItemsAdapter.EventCallback {
    private final RedPackageListDialog dialog;

    DelayedShareListener(RedPackageListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCouponClick(String couponId) {
        if (dialog.callback != null) {
            dialog.callback.onRedeem();
        }
    }

    @Override
    public void onCoinChange() {
        if (dialog.callback != null) {
            dialog.callback.onRedeem();
        }
    }
}
