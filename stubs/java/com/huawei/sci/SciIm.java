// Stand-in for the old RCS SDK's messaging engine settings and helpers (report preferences, share
// limits, ids and time conversion).
package com.huawei.sci;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

public class SciIm {

    private static boolean sSentDeli = true;
    private static boolean sSentDisp = false;

    private SciIm() {
    }

    public static void imSetSentDeli(boolean send) {
        sSentDeli = send;
    }

    public static boolean imGetSentDeli() {
        return sSentDeli;
    }

    public static void imSetSentDisp(boolean send) {
        sSentDisp = send;
    }

    public static boolean imGetSentDisp() {
        return sSentDisp;
    }

    public static boolean isSupOfflineSend() {
        return true;
    }

    public static long imShareGetMaxImageSize() {
        return 10L * 1024 * 1024;
    }

    public static long imShareGetMaxFileSize() {
        return 10L * 1024 * 1024;
    }

    public static boolean imShareIsSupOffline() {
        return true;
    }

    public static boolean imShareIsSupAt2G() {
        return false;
    }

    public static String imGenerateGlobalGrpId() {
        return UUID.randomUUID().toString();
    }

    public static String imGenerateGlobalMsgId() {
        return UUID.randomUUID().toString();
    }

    public static void imChatLeave(String subject) {
    }

    /**
     * UTC milliseconds as local "yyyy-MM-dd HH:mm:ss".
     */
    public static String UTCToLocalTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }

    public static long UTCToLocalTimeSec(long time) {
        return time / 1000;
    }

    /**
     * "yyyy-MM-dd'T'HH:mm:ss" in GMT as UTC milliseconds; 0 when it can't be read.
     */
    public static long convertGMTToUTC(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return format.parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
