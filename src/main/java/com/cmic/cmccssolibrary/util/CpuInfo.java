package com.cmic.cmccssolibrary.util;

import android.os.Build;

/**
 * The device's preferred ABI ("arm64-v8a", "x86", ...), which picks the native library to load.
 */
public class CpuInfo {

    public static String getAbi() {
        String[] abis = Build.SUPPORTED_ABIS;
        if (abis != null && abis.length > 0 && abis[0] != null) {
            return abis[0];
        }
        return Build.CPU_ABI == null ? "" : Build.CPU_ABI;
    }
}
