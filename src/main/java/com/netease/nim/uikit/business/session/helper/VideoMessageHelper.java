/*
 * Lets the user record a video with the camera or pick one through the content chooser, then hands
 * a local file to the listener. The caller starts the flow with showVideoSource. It must then
 * route each activity result, by request code, to onCaptureVideoResult or onGetLocalVideoResult on
 * the same instance, because the capture path is kept in a field between the launch and the
 * result.
 */
package com.netease.nim.uikit.business.session.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 取视频: 用系统相机拍, 或从本地选; 拿到的视频文件交给监听
 */
public class VideoMessageHelper {

    public interface VideoMessageHelperListener {
        void onVideoPicked(File file, String displayName);
    }

    private final Activity activity;
    private final VideoMessageHelperListener listener;
    /**
     * Temp file the camera is told to write to; captureVideo sets it and onCaptureVideoResult
     * reads it, and it is null until a capture is launched.
     */
    private String capturePath;

    public VideoMessageHelper(Activity activity, VideoMessageHelperListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * 选择来源: 拍摄或本地视频
     */
    public void showVideoSource(final int localRequestCode, final int captureRequestCode) {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍摄视频", "从相册中选择视频"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 records a video; any other item picks a local video.
                        if (which == 0) {
                            captureVideo(captureRequestCode);
                        } else {
                            chooseVideoFromLocal(localRequestCode);
                        }
                    }
                }).show();
    }

    private void captureVideo(int requestCode) {
        // A new random name for each capture keeps an earlier recording from being overwritten.
        capturePath = StorageUtil.getWritePath(StringUtil.get32UUID() + ".mp4", StorageType.TYPE_TEMP);
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(capturePath)));
        try {
            // If no activity handles the intent, the exception is swallowed and no result will
            // arrive.
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            // 没有相机
        }
    }

    private void chooseVideoFromLocal(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            // 没有图库
        }
    }

    public void onCaptureVideoResult(Intent data) {
        if (capturePath == null) {
            return;
        }
        File file = new File(capturePath);
        // An absent or empty file means nothing was recorded, so the listener is not called.
        if (file.exists() && file.length() > 0) {
            listener.onVideoPicked(file, file.getName());
        }
    }

    public void onGetLocalVideoResult(Intent data) {
        if (data == null || data.getData() == null) {
            return;
        }
        // The chosen content is copied into a new temp .mp4, so the listener gets a plain file
        // whatever kind of URI was returned.
        String path = StorageUtil.getWritePath(StringUtil.get32UUID() + ".mp4", StorageType.TYPE_TEMP);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = activity.getContentResolver().openInputStream(data.getData());
            if (in == null) {
                return;
            }
            out = new FileOutputStream(path);
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at end of stream, which ends the loop.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            // A failed read or write ends here without a callback; the finally block still closes
            // both streams.
            return;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                // nothing to do
            }
        }
        File file = new File(path);
        listener.onVideoPicked(file, file.getName());
    }
}
