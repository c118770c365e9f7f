/*
 * Declares one callback method that returns a boolean.
 */
package com.ellevan.jegotrip.translation.phototranslate.util;

/**
 * 相机没有权限时回调，由调用方去申请权限
 */
public interface PermissionCallback {

    boolean onRequestPermission();
}
