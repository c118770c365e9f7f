/*
 * A base screen with two reusable dialogs: a lazily created, non-cancelable progress dialog and a
 * shared text loading dialog, both closed in onDestroy. showProgress, dismissProgress and
 * closeProgressDialog all route to the same show and hide pair. The permission callbacks are
 * empty, so subclasses override only the ones they need.
 */
package com.ellevan.jegotrip.ui;

import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.ellevan.jegotrip.view.FlippingLoadingDialog;
import com.ellevan.jegotrip.view.SimpleProgressDialog;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 带标题栏页面的基类: 加载框、提示框和运行时权限回调.
 * 请求权限的子类在 onRequestPermissionsResult 中把结果交给 EasyPermissions, 再回调到这里.
 */
public class BaseActionBarActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    protected SimpleProgressDialog waitingDialog;

    private FlippingLoadingDialog mLoadingDialog;

    /**
     * 显示加载框
     */
    protected void showProgressDialog() {
        // Skipped while finishing, so no dialog is opened on a closing window.
        if (isFinishing()) {
            return;
        }
        if (waitingDialog == null) {
            waitingDialog = new SimpleProgressDialog(this);
            // Not cancelable, so the back key cannot dismiss it; only hideProgressDialog closes
            // it.
            waitingDialog.setCancelable(false);
        }
        // Repeated calls keep one dialog showing rather than showing it again.
        if (!waitingDialog.isShowing()) {
            waitingDialog.show();
        }
    }

    /**
     * 隐藏加载框
     */
    protected void hideProgressDialog() {
        // Does nothing if the dialog was never created or is already hidden.
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
    }

    protected void closeProgressDialog() {
        hideProgressDialog();
    }

    public void showProgress() {
        showProgressDialog();
    }

    public void dismissProgress() {
        hideProgressDialog();
    }

    /**
     * 获取带文字的加载框, 同一页面共用一个, 再次获取时只更新文字
     */
    public FlippingLoadingDialog getLoadingDialog(String msg) {
        // Created once with the first message; later calls only change its text, so all callers
        // share one instance.
        if (mLoadingDialog == null) {
            mLoadingDialog = new FlippingLoadingDialog(this, msg, true);
        } else {
            mLoadingDialog.setText(msg);
        }
        return mLoadingDialog;
    }

    /**
     * 自定义提示, 显示后自动关闭
     */
    public FlippingLoadingDialog getCustomToast(String message) {
        // Returns a new dialog on each call, meant to close itself after DEFAULT_DURATION.
        return new FlippingLoadingDialog(this, message, FlippingLoadingDialog.DEFAULT_DURATION);
    }

    @Override
    protected void onDestroy() {
        // The dialogs are closed before super.onDestroy so none outlive the window.
        hideProgressDialog();
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }
}
