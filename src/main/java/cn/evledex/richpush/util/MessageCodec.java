package cn.evledex.richpush.util;

import android.util.Base64;

/**
 * The form of the data extra of the module's local broadcasts: the UTF-8 bytes of the JSON in
 * Base64.
 */
public final class MessageCodec {

    private MessageCodec() {
    }

    public static String encode(String data) throws Exception {
        return Base64.encodeToString(data.getBytes("UTF-8"), Base64.NO_WRAP);
    }

    public static String decode(String data) throws Exception {
        return new String(Base64.decode(data, Base64.NO_WRAP), "UTF-8");
    }
}
