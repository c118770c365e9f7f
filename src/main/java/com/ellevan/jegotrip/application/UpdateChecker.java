/*
 * Checks a remote server for a newer app build and, if one exists, offers it either as a dialog or
 * as a system notification. A static entry point adds a fragment carrying the notice type, server
 * URL and toast flag in its arguments; onAttach reads them back and posts the installed version
 * and user credentials as JSON. The asynchronous response is parsed, the server version is
 * compared with the installed one through compareVersion, and control goes to showDialog or
 * showNotification. Both of those hand the download URL on to DownloadService.
 */
package com.ellevan.jegotrip.application;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.service.DownloadService;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Added to the host activity without a container, so it serves only as a lifecycle-bound holder
 * for one update check and its callbacks.
 */
public class UpdateChecker extends Fragment {
    private static final String TAG = "UpdateChecker";
    private FragmentActivity mContext;
    /**
     * Holds NOTICE_DIALOG or NOTICE_NOTIFICATION from the arguments; with any other value a newer
     * version produces neither a dialog nor a notification.
     */
    private int mTypeOfNotice;
    private Thread mThread;
    /**
     * When true, the user is told by toast that no update exists. This covers an equal or older
     * server version and also a non-zero retcode.
     */
    private boolean mShowToast;

    private static final String NOTICE_TYPE_KEY = "type";

    private static final int NOTICE_DIALOG = 1;
    private static final int NOTICE_NOTIFICATION = 2;

    private static final String APP_UPDATE_SERVER_URL = "app_update_server_url";
    private static final String SHOW_TOAST_KEY = "show_toast";

    /**
     * Starts a check whose result appears as an UpdateDialog. The work begins when the fragment
     * attaches, which happens after this transaction is committed, not during this call.
     */
    public static void checkForDialog(FragmentActivity context, String url, boolean showToast) {
        FragmentTransaction ft = context.getSupportFragmentManager()
                .beginTransaction();
        Fragment checker = new UpdateChecker();
        Bundle args = new Bundle();
        args.putInt(NOTICE_TYPE_KEY, NOTICE_DIALOG);
        args.putString(APP_UPDATE_SERVER_URL, url);
        args.putBoolean(SHOW_TOAST_KEY, showToast);
        checker.setArguments(args);
        ft.add(checker, null).commit();

    }

    /**
     * Starts a check whose result appears as a notification. SHOW_TOAST_KEY is never set here, so
     * Bundle.getBoolean returns false and no "no update" toast is shown.
     */
    public static void checkForNotification(FragmentActivity context, String url) {
        FragmentTransaction ft = context.getSupportFragmentManager()
                .beginTransaction();
        Fragment checker = new UpdateChecker();
        Bundle args = new Bundle();
        args.putInt(NOTICE_TYPE_KEY, NOTICE_NOTIFICATION);
        args.putString(APP_UPDATE_SERVER_URL, url);
        checker.setArguments(args);
        ft.add(checker, null).commit();
    }

    /**
     * Returns 1 if version1 is newer, -1 if it is older, and 0 if both are equal. Numeric parts
     * are compared left to right, so "V1.2.10" beats "V1.2.9" because 10 > 9 at the third part.
     */
    public static int compareVersion(String version1, String version2) {
        try {
            // The first character of each string is dropped before splitting on dots, so both
            // inputs are expected to carry a one-character prefix.
            String[] arr1 = version1.substring(1).split("\\.");
            String[] arr2 = version2.substring(1).split("\\.");
            int i = 0;
            while (i < arr1.length && i < arr2.length) {
                if (Integer.valueOf(arr1[i]) > Integer.valueOf(arr2[i])) {
                    return 1;
                } else if (Integer.valueOf(arr1[i]) < Integer.valueOf(arr2[i])) {
                    return -1;
                } else {
                    i++;
                }
            }
            // When every shared part is equal, the version with more parts is newer: "V1.2.1"
            // against "V1.2" returns 1, and "V1.2" against "V1.2.0" returns -1.
            if (arr1.length > arr2.length) {
                return 1;
            } else if (arr1.length < arr2.length) {
                return -1;
            } else {
                return 0;
            }
        } catch (NumberFormatException e) {
        }
        // Reached only when a part is not an integer; the result then reads as "older", so the
        // caller takes its no-update path.
        return -1;
    }

    /**
     * check network available
     *
     * @param context
     * @return boolean
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null) {
                return info.isConnected();
            }
        }
        return false;
    }


    /**
     * Builds the request body and posts it as JSON; the reply is handled on the StringCallback.
     * The show_toast parameter is not read; the callback uses mShowToast instead.
     */
    protected void checkForUpdates(String url, boolean show_toast) {
        try {
            Map<String, String> param = new HashMap<String, String>();
            // Logged-in users send their session token and account id. Guests send an empty token
            // and the id kept by LocalSharedPrefsUtil.getForceInfo.
            if (SysApplication.getInstance().isLogin()) {
                param.put("token",
                        SysApplication.getInstance().getCurrentUser().getToken());
                param.put("accountid",
                        SysApplication.getInstance().getCurrentUser().getAccountid());
            } else {
                param.put("token", "");
                param.put("accountid", LocalSharedPrefsUtil.getForceInfo(mContext));
            }
            param.put("msgid", "10019003");// 检查更新
            param.put("app_type", "0");
            String currentVerName = UIHelper.getVersionName(mContext).toUpperCase();
            // The server receives the version name without its first character, for example
            // "V2.3.1" becomes "2.3.1".
            param.put("app_currentversion", currentVerName.substring(1, currentVerName.length()));
            Log.d(TAG, "==volley== check update request=" + param.toString());
            OkHttpUtils
                    .postString()
                    .url(url)
                    .content(new JSONObject(param).toString())
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build()
                    .execute(new StringCallback() {
                        // Request failures end here with no feedback, even when mShowToast is
                        // true.
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String retCode = jsonObject.optString("retcode");
                                switch (retCode) {
                                    case "0": {
                                        if (jsonObject != null) {
                                            String strUrl = jsonObject.optString("app_url");
                                            String latestVersion = jsonObject.optString("current_version");
                                            String content = jsonObject.optString("content");
                                            // The installed versionName is upper-cased and passed
                                            // to compareVersion together with the server's
                                            // current_version; the first character of each is
                                            // dropped there.
                                            String currentVersion = mContext.getPackageManager().getPackageInfo(
                                                    mContext.getPackageName(), 0).versionName;
                                            currentVersion = currentVersion.toUpperCase();
                                            // Only the exact string "1" makes the update forced; a
                                            // missing or any other value means optional.
                                            Boolean isforce = jsonObject.optString("isforce").equals("1") ? true : false;
                                            // Only a strictly newer server version triggers a
                                            // notice. Equal, older or unparsable versions fall
                                            // through to the optional toast.
                                            if (compareVersion(latestVersion, currentVersion) == 1) {
                                                if (mTypeOfNotice == NOTICE_NOTIFICATION)
                                                    showNotification(content, strUrl);
                                                else if (mTypeOfNotice == NOTICE_DIALOG)
                                                    showDialog(content, strUrl, isforce);
                                            } else {
                                                if (mShowToast) {
                                                    Toast.makeText(
                                                            mContext,
                                                            mContext.getString(R.string.app_no_new_update),
                                                            Toast.LENGTH_SHORT)
                                                            .show();
                                                }
                                            }
                                        }

                                        break;
                                    }
                                    // Any retcode other than "0" is handled like "no update
                                    // available".
                                    default: {
                                        if (mShowToast) {
                                            Toast.makeText(
                                                    mContext,
                                                    mContext.getString(R.string.app_no_new_update),
                                                    Toast.LENGTH_SHORT)
                                                    .show();
                                        }
                                        break;
                                    }
                                }
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * Reads the arguments set by checkForDialog or checkForNotification and starts the network
     * check at once, so each attach sends one request.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Must be assigned before checkForUpdates, because both the request setup and the response
        // callback read mContext.
        mContext = (FragmentActivity) activity;
        Bundle args = getArguments();
        mTypeOfNotice = args.getInt(NOTICE_TYPE_KEY);
        String serverUrl = args.getString(APP_UPDATE_SERVER_URL);
        mShowToast = args.getBoolean(SHOW_TOAST_KEY);
        checkForUpdates(serverUrl, mShowToast);
    }

    /**
     * Passes content, app_url and isforce to UpdateDialog through its arguments.
     */
    public void showDialog(String msg, String strUrl, boolean isforce) {
        UpdateDialog dialog = new UpdateDialog();
        Bundle state = new Bundle();
        state.putString("content", msg);
        state.putString("app_url", strUrl);
        state.putBoolean("isforce", isforce);
        dialog.setArguments(state);
        // Back presses and taps outside the dialog do not close it, so the user has to choose one
        // of its buttons.
        dialog.setCancelable(false);
        // This runs from the asynchronous response, possibly after the activity has saved its
        // state. commitAllowingStateLoss lets the add go ahead where commit would throw.
        mContext.getSupportFragmentManager().beginTransaction()
                .add(dialog, null).commitAllowingStateLoss();
    }

    /**
     * Posts a notification whose tap starts DownloadService with the download URL.
     */
    public void showNotification(String msg, String strUrl) {
        Intent intent = new Intent(mContext, DownloadService.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("app_url", strUrl);
        PendingIntent pendingIntent = PendingIntent.getService(mContext, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        int icon = mContext.getApplicationInfo().icon;
        String title = getString(R.string.newUpdateAvailable);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                mContext).setTicker(title)
                .setContentTitle(title).setContentText(msg)
                .setSmallIcon(icon).setContentIntent(pendingIntent);
        Notification noti = builder.build();
        // Plain assignment replaces any flags the builder set, leaving only auto-cancel, so
        // tapping the notification removes it.
        noti.flags = Notification.FLAG_AUTO_CANCEL;
        NotificationManager nm = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // A fixed id of 0 means a later update notice replaces this one rather than stacking.
        nm.notify(0, noti);
    }
}
