package cn.evledex.richpush;

import android.app.Activity;
import android.content.Intent;

/**
 * The click handler PushCore.init sets when the app has set none: the app opens with the
 * message's payload as its "message" extra.
 */
class LaunchAppListener implements RichPushListener {

    @Override
    public void onClickCallBack(Activity activity, String ext) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent == null) {
            return;
        }
        intent.putExtra("message", ext);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
