/*
 * Declares a nested callback interface that receives a single boolean grant result.
 */
package com.ellevan.jegotrip.translation.phototranslate.util;

/**
 * 相机权限申请结果
 */
public class CameraPermissionCompat {

    public interface OnCameraPermissionListener {

        void onGrantResult(boolean grant);
    }
}
