package cn.evledex.richpush;

import android.app.Activity;

/**
 * The app's handler of a clicked rich-push notification; ext is the message's original payload.
 */
public interface RichPushListener {

    void onClickCallBack(Activity activity, String ext);
}
