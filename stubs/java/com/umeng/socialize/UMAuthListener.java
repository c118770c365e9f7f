// Stand-in for the Umeng share SDK: the listener third-party sign-in (OAuth and profile fetch)
// reports to. action is 0 for the OAuth step and 2 for the profile fetch. Some of the app's
// listeners don't override onStart, so it has an empty default.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {
    int ACTION_GET_PROFILE = 2;

    default void onStart(SHARE_MEDIA platform) {
    }

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
