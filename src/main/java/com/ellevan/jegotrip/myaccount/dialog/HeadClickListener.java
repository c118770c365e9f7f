/*
 * A click only shows a short toast with fixed text; nothing is copied, opened or shared, and no
 * dialog state changes.
 */
package com.ellevan.jegotrip.myaccount.dialog;

import android.view.View;

import com.ellevan.jegotrip.util.ToastUtil;

/**
 * 仅提示的分享里的"链接": 与各平台一样只显示名称, 对话框留着.
 */
class HeadClickListener implements View.OnClickListener {

    private final ShareDialog dialog;

    HeadClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ToastUtil.showToast(dialog.activity, "链接");
    }
}
