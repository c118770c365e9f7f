/*
 * Shows an image from a URL in a dialog over PersonalHomePageActivity, with its height set to the
 * screen width, and lets the image be saved to external storage. onCreate sizes the image and
 * starts the load. A click on the image or the background dismisses the dialog, and a long click
 * opens a one-item menu whose listener receives this dialog. saveBitmap writes a PNG and registers
 * it with the media store, and the storage-permission helpers go through EasyPermissions with the
 * host activity.
 */
package com.ellevan.jegotrip.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.personalpage.PersonalHomePageActivity;
import com.ellevan.jegotrip.util.ImageCustomLoader;
import com.ellevan.jegotrip.util.PermissionGroupUtil;
import com.ellevan.jegotrip.util.ToastUtil;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import pub.devrel.easypermissions.EasyPermissions;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * 大头像展示
 */


public class LargePictureDialog extends Dialog implements pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks {
    @Bind(R.id.ig_large_head)
    ImageView igLargeHead;
    private String imageUrl = "";
    private int screenWidth;
    private PersonalHomePageActivity activity;

    public LargePictureDialog(@NonNull PersonalHomePageActivity activity, String imageUrl) {
        super(activity, R.style.AlertDialog_AppCompat_Light);
        getWindow().setWindowAnimations(R.style.dialogWindowAnimPicture);
        this.imageUrl = imageUrl;
        this.activity = activity;

    }

    /**
     * 请求权限组 PermissionGroupUtil.STORAGE_PERMISSIONS
     */
    final void requestStoragePermission() {
        // The request is made on the activity under code 10009, so the result reaches that
        // activity; onRequestPermissionsResult below runs only if the activity forwards the result
        // here.
        EasyPermissions.requestPermissions(activity, 10009, PermissionGroupUtil.STORAGE_PERMISSIONS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_large_picture_layout);
        ButterKnife.bind(this);
        screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // The cast requires the image's parent in the layout to be a RelativeLayout. Setting the
        // height to the width in pixels, for example 1080 on a 1080-pixel-wide screen, makes the
        // image box as tall as the screen is wide.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) igLargeHead.getLayoutParams();
        params.height = screenWidth;
        igLargeHead.setLayoutParams(params);
        ImageCustomLoader.displayWithPlaceholder(igLargeHead, imageUrl, R.drawable.journey_head3);

    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    /**
     * A denied request only shows a toast; a granted one does nothing.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        showPermissionDeniedToast(requestCode, perms);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 是否已有 PermissionGroupUtil.STORAGE_PERMISSIONS 中的权限
     */
    final boolean hasStoragePermission() {
        // Returns true only when every permission in the group is granted.
        return EasyPermissions.hasPermissions(activity, PermissionGroupUtil.STORAGE_PERMISSIONS);
    }

    @OnClick({R.id.rl_base, R.id.ig_large_head})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ig_large_head:
                dismiss();
                break;
            case R.id.rl_base:
                dismiss();
                break;
            default:
                break;
        }
    }

    @OnLongClick(R.id.ig_large_head)
    public boolean popLargeDialog() {
        // 长按保存图片
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The menu has a single item, the save-picture string, and its listener is built with this
        // dialog. Returning true consumes the long press, so no click, and no dismiss, follows it.
        builder.setItems(new String[]{activity.getResources().getString(R.string.save_picture)}, new RefreshListener(this));
        builder.show();
        return true;
    }

    public void saveBitmap(Bitmap bitmap) {
        // A null bitmap returns silently, with no toast.
        if (bitmap == null)
            return;
        try {
            // If creating this folder fails, the FileOutputStream below throws and is caught, so
            // no toast appears and the trace is only printed.
            File folder = new File(Environment.getExternalStorageDirectory(), "wyxhead");
            if (!folder.exists()) {
                folder.mkdir();
            }
            // Files are named by the current epoch milliseconds plus .png, so two saves in the
            // same millisecond write to the same file.
            String name = System.currentTimeMillis() + ".png";
            File imageFile = new File(folder, name);
            BufferedOutputStream bos = null;
            try {
                bos = new BufferedOutputStream(new FileOutputStream(imageFile));
                // PNG is lossless, so the quality of 100 is ignored; the finally block closes the
                // stream even when compress or flush throws.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                bos.flush();
            } finally {
                if (bos != null) {
                    bos.close();
                }
            }
            // The success toast comes before the media store insert and the scan broadcast, so if
            // either of those fails the toast has already been shown and the error is only
            // printed.
            ToastUtil.showToast(activity, activity.getString(R.string.toast_save_sucess));
            MediaStore.Images.Media.insertImage(activity.getContentResolver(), imageFile.getAbsolutePath(), name, null);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(imageFile);
            intent.setData(uri);
            activity.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showPermissionDeniedToast(int requestCode, @NonNull List<String> perms) {
        // Both arguments are ignored, so every denial shows the same string.
        ToastUtil.showToast(activity, activity.getString(R.string.not_have_camera_storage));
    }
}
