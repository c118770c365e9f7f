/*
 * Handles both buttons of the nickname screen by view id. The clear button empties the input
 * field, the finish button hands over to the activity's ensure method, and any other view is
 * ignored.
 */
package com.ellevan.jegotrip.ui;

import android.view.View;

import com.ellevan.jegotrip.R;

/**
 * 修改昵称页的按钮: 清除输入, 或保存.
 */
class NicknameClickListener implements View.OnClickListener {

    private final UpdateNicknameActivity activity;

    NicknameClickListener(UpdateNicknameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.alertClearView) {
            activity.nicknameView.setText("");
        } else if (v.getId() == R.id.updateName_finish) {
            activity.ensure();
        }
    }
}
