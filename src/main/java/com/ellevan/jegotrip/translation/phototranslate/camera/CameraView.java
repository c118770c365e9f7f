/*
 * Hosts a full-size SurfaceView and drives the device camera through the nested CameraControl,
 * which registers itself as that surface's holder callback. Opening the camera (start) and the
 * surface becoming ready (surfaceCreated) can happen in either order, and the preview starts on
 * whichever comes second. takePicture hands the JPEG bytes to CameraThreadPool, where they are
 * written to the file and decoded into a Bitmap. The chosen flash mode stays in the control and is
 * applied again each time the camera opens.
 */
package com.ellevan.jegotrip.translation.phototranslate.camera;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.ellevan.jegotrip.translation.phototranslate.util.PermissionCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照翻译的相机预览：显示后置摄像头的预览，控制闪光灯并拍照
 */
public class CameraView extends FrameLayout {

    /**
     * 拍照回调
     */
    public interface OnTakePictureCallback {
        /**
         * Called on a CameraThreadPool thread, not the main thread, and only when the JPEG
         * decodes.
         */
        void onPictureTaken(Bitmap bitmap);
    }

    private final CameraControl cameraControl;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceView previewView = new SurfaceView(context);
        addView(previewView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The control registers itself on the holder, so surface creation and destruction reach
        // it.
        cameraControl = new CameraControl(context, previewView.getHolder());
    }

    public CameraControl getCameraControl() {
        return cameraControl;
    }

    /**
     * 自动拍照回调：普通拍照(取景框 0)不自动拍照，回调不会被调用
     */
    public void setAutoPictureCallback(OnTakePictureCallback callback) {
    }

    /**
     * 取景框类型，0 为普通拍照(无取景框)
     */
    public void setMaskType(int maskType, Context context) {
    }

    public void start() {
        cameraControl.start();
    }

    public void stop() {
        cameraControl.stop();
    }

    /**
     * 拍照：照片写入 file 后以 Bitmap 回调
     */
    public void takePicture(final File file, final OnTakePictureCallback callback) {
        // While the camera is not open this does nothing, and the callback is never invoked.
        cameraControl.takePicture(new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(final byte[] data, Camera camera) {
                CameraThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        // A failed file write is only logged; the bitmap is still decoded from the
                        // bytes and delivered.
                        try {
                            FileOutputStream out = new FileOutputStream(file);
                            try {
                                out.write(data);
                            } finally {
                                out.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                        // If the data cannot be decoded, the callback is not called.
                        if (bitmap != null) {
                            callback.onPictureTaken(bitmap);
                        }
                    }
                });
            }
        });
    }

    /**
     * 后置摄像头的打开、预览、闪光灯和拍照
     */
    public static class CameraControl implements SurfaceHolder.Callback {

        /** 闪光灯关闭 */
        public static final int FLASH_MODE_OFF = 0;
        /** 闪光灯常亮 */
        public static final int FLASH_MODE_TORCH = 1;

        private final Context context;
        private final SurfaceHolder holder;
        private Camera camera;
        /**
         * Tracked separately because the camera can be opened before the surface exists.
         */
        private boolean surfaceReady;
        /**
         * Remembered across stop and start.
         */
        private int flashMode = FLASH_MODE_OFF;
        private PermissionCallback permissionCallback;

        CameraControl(Context context, SurfaceHolder holder) {
            this.context = context;
            this.holder = holder;
            holder.addCallback(this);
        }

        public void setPermissionCallback(PermissionCallback callback) {
            this.permissionCallback = callback;
        }

        public void start() {
            // Without the camera permission nothing is opened; the permission callback is told
            // instead, if one is set.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                if (permissionCallback != null) {
                    permissionCallback.onRequestPermission();
                }
                return;
            }
            if (camera == null) {
                try {
                    // Opens the first back-facing camera; it throws when the camera is busy or
                    // unavailable and returns null when the device has none.
                    camera = Camera.open();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    return;
                }
            }
            if (camera != null) {
                applyFlashMode();
                startPreview();
            }
        }

        public void stop() {
            if (camera != null) {
                // The preview stops before release, and the field is cleared so that a later start
                // opens a fresh camera.
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        }

        /**
         * After takePicture the camera has stopped its preview; this restarts it, or reopens the
         * camera if stop ran in between.
         */
        public void resume() {
            if (camera == null) {
                start();
            } else {
                startPreview();
            }
        }

        public int getFlashMode() {
            return flashMode;
        }

        /**
         * Stored first, so a value set while the camera is closed takes effect at the next start.
         */
        public void setFlashMode(int flashMode) {
            this.flashMode = flashMode;
            applyFlashMode();
        }

        void takePicture(Camera.PictureCallback callback) {
            if (camera != null) {
                camera.takePicture(null, null, callback);
            }
        }

        private void applyFlashMode() {
            if (camera == null) {
                return;
            }
            try {
                Camera.Parameters parameters = camera.getParameters();
                // Any value other than FLASH_MODE_TORCH turns the flash off; if a camera rejects
                // the parameters, the error is only logged.
                parameters.setFlashMode(flashMode == FLASH_MODE_TORCH
                        ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }

        private void startPreview() {
            // Needs both an open camera and a created surface, so whichever arrives second
            // triggers the preview.
            if (camera == null || !surfaceReady) {
                return;
            }
            try {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            surfaceReady = true;
            startPreview();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Only the flag is cleared; the camera stays open until stop.
            surfaceReady = false;
        }
    }
}
