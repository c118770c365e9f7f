/*
 * Tells the phone maker from Build fields so other code can pick per-vendor behavior.
 */
package com.ellevan.jegotrip.callmodular.cyvabex;

import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

/**
 * 判断手机厂商系统(ROM), 用于选择推送通道和后台保活设置引导.
 */
public class RomUtil {

    private RomUtil() {
    }

    public static boolean isEmui() {
        return is("huawei") || is("honor");
    }

    public static boolean isMiui() {
        return is("xiaomi") || is("redmi");
    }

    public static boolean isOppo() {
        return is("oppo");
    }

    public static boolean isVivo() {
        return is("vivo");
    }

    public static boolean isSamsung() {
        return is("samsung");
    }

    /**
     * Case-insensitive substring match on either the manufacturer or the brand; for example, brand
     * "HONOR" lowercases to "honor", so isEmui returns true even if the manufacturer string
     * differs.
     */
    private static boolean is(String vendor) {
        String manufacturer = Build.MANUFACTURER;
        String brand = Build.BRAND;
        return (!TextUtils.isEmpty(manufacturer) && manufacturer.toLowerCase(Locale.ROOT).contains(vendor))
                || (!TextUtils.isEmpty(brand) && brand.toLowerCase(Locale.ROOT).contains(vendor));
    }
}
