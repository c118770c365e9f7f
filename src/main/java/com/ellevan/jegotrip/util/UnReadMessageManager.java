package com.ellevan.jegotrip.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps which kinds of things are unread, as bit flags in SharedPreferences, so the red dots
 * survive a restart. Callers pass the kind: 1 IM chats, 8 SMS, 16 missed calls, 64 notices (the
 * phone tab's messages), MSG_COUPON and MSG_INVITE_FRIEND (the account tab's badges). An instance
 * is the EventBus event that tells badge holders to re-read the flags.
 */
public class UnReadMessageManager {

    public static final int MSG_COUPON = 2;
    public static final int MSG_INVITE_FRIEND = 4;

    /** The kinds shown by the phone tab's red dot: IM, SMS, missed calls and notices. */
    private static final int PHONE_MESSAGES = 1 | 8 | 16 | 64;

    private static final String PREFS_NAME = "unread_message";
    private static final String KEY_FLAGS = "unread_flags";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static int flags(Context context) {
        return prefs(context).getInt(KEY_FLAGS, 0);
    }

    public static void markUnread(Context context, int kind) {
        prefs(context).edit().putInt(KEY_FLAGS, flags(context) | kind).apply();
    }

    public static void clearUnread(Context context, int kind) {
        prefs(context).edit().putInt(KEY_FLAGS, flags(context) & ~kind).apply();
    }

    public static boolean hasUnread(Context context, int kind) {
        return (flags(context) & kind) != 0;
    }

    /**
     * True when a message of any kind the phone tab shows is unread.
     */
    public static boolean hasAnyUnread(Context context) {
        return hasUnread(context, PHONE_MESSAGES);
    }
}
