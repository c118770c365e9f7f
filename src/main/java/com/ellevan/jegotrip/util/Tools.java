package com.ellevan.jegotrip.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ellevan.jegotrip.service.ReConnectRcsService;
import com.ellevan.jegotrip2.base.GlobalVariable;

/**
 * Small helpers: keeping the voice-call reconnect service alive, phone dialling, and image paths
 * from the server made into full URLs.
 */
public class Tools {

    private static final String TAG = "Tools";

    /**
     * (Re)starts ReConnectRcsService, which keeps the voice-call platform connected. The boot
     * receiver calls it at start-up and the daemon receiver when the service was stopped.
     */
    public static void startReConnectRcsService(Context context) {
        try {
            context.startService(new Intent(context, ReConnectRcsService.class));
        } catch (IllegalStateException e) {
            // A background start is refused on newer systems; the next app start brings it up.
            Log.e(TAG, "cannot start ReConnectRcsService: " + e.getMessage());
        }
    }

    /**
     * Opens the dialler with the number filled in; the user places the call.
     */
    public static void dial(Context context, String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void callPhone(Context context, String phoneNumber) {
        dial(context, phoneNumber);
    }

    /**
     * A server image path made into a full URL: a URL with a scheme (http, https, file,
     * drawable...) is kept, a path is put under the server address. null or "" is kept.
     */
    public static String getFullUrl(String url) {
        if (TextUtils.isEmpty(url) || url.contains("://")) {
            return url;
        }
        String base = GlobalVariable.HTTP.baseUrl;
        if (base.endsWith("/") && url.startsWith("/")) {
            return base + url.substring(1);
        }
        if (!base.endsWith("/") && !url.startsWith("/")) {
            return base + "/" + url;
        }
        return base + url;
    }

    public static String getImageUrl(String url) {
        return getFullUrl(url);
    }

    public static String formatImageUrl(String url) {
        return getFullUrl(url);
    }

    public static String toAbsoluteUrl(String url) {
        return getFullUrl(url);
    }
}
