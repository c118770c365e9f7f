package cn.evledex.richpush.util;

/**
 * The module's version, also published as the manifest meta-data RICH_PUSH_SDK_VERSION by which
 * apps carrying the module find each other.
 */
public final class SdkVersionProvider {

    public static final int SDK_VERSION = 2;

    private SdkVersionProvider() {
    }

    public static int getSdkVersion() {
        return SDK_VERSION;
    }
}
