/*
 * Handles the WeChat authorization and profile callbacks. The avatar and nickname are filled in on
 * RegisterStep4Activity. After authorization completes, the progress stays up while the profile is
 * fetched. Every other completion, error or cancel dismisses it.
 */
package com.ellevan.jegotrip.ui.register;

import android.text.TextUtils;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * "用微信头像": 授权 (action 0) 完成后取微信资料, 资料 (action 2) 的头像作为新头像, 昵称为空时
 * 也用微信昵称; 失败或取消时提示.
 */
class RegisterAuthListener implements UMAuthListener {

    /**
     * Action values as passed in by the sharing SDK callbacks.
     */
    private static final int ACTION_AUTH = 0;
    private static final int ACTION_GET_PROFILE = 2;

    private final RegisterStep4Activity activity;

    RegisterAuthListener(RegisterStep4Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        if (action == ACTION_AUTH) {
            // Returns without dismissing progress, since the profile request follows.
            activity.getPlatformInfo(platform);
            return;
        }
        activity.dismissProgress();
        // Other actions, or a null data map, only dismiss the progress.
        if (action == ACTION_GET_PROFILE && data != null) {
            String icon = data.get("iconurl");
            // An empty iconurl keeps the current avatar and headImageUrl.
            if (!TextUtils.isEmpty(icon)) {
                activity.headImageUrl = icon;
                activity.avatarView.loadAvatar(icon);
            }
            String name = data.get("name");
            // The nickname is filled only when the user has typed none; a typed nickname is never
            // overwritten.
            if (TextUtils.isEmpty(activity.nickname) && !TextUtils.isEmpty(name)) {
                activity.nicknameEdit.setText(name);
            }
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        activity.dismissProgress();
        Toast.makeText(activity, R.string.text_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        // Cancelling is silent; no toast is shown.
        activity.dismissProgress();
    }
}
