package com.netease.nim.uikit.common.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;

/**
 * 全局唯一的等待对话框
 */
public class DialogMaker {
    private static WaitingDialog progressDialog;

    public static WaitingDialog showProgressDialog(Context context, String message, boolean cancelable,
            DialogInterface.OnCancelListener listener) {
        dismissProgressDialog();
        progressDialog = new WaitingDialog(context, message);
        progressDialog.setCancelable(cancelable);
        progressDialog.setOnCancelListener(listener);
        progressDialog.show();
        return progressDialog;
    }

    public static void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                // the window is gone already
            }
        }
        progressDialog = null;
    }

    /**
     * 改正在显示的等待对话框的文字; 没有显示时什么也不做
     */
    public static void updateLoadingMessage(String message) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setMessage(message);
        }
    }

    public static boolean isShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }
}
