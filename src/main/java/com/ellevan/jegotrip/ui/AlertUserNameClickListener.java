/*
 * Routes clicks by view id: the clear view empties the name field and the finish view calls the
 * screen's save; other ids do nothing.
 */
package com.ellevan.jegotrip.ui;

import android.view.View;

import com.ellevan.jegotrip.R;

/**
 * 修改用户名页的按钮: 清除输入, 或保存 (先校验再确认).
 */
class AlertUserNameClickListener implements View.OnClickListener {

    private final AlertUserNameActivity activity;

    AlertUserNameClickListener(AlertUserNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.alertClearView) {
            activity.username.setText("");
        } else if (v.getId() == R.id.updateName_finish) {
            activity.save();
        }
    }
}
