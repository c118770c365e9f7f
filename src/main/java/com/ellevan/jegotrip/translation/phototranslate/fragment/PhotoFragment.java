/*
 * Runs the camera screen of photo translation: a live preview with flash, shutter and album
 * buttons, where the shutter and album paths end by opening PictureTranslateActivity with a file
 * path. A shutter press saves the shot to the shared output file and marks
 * DaubFragment.isPhotoScreen true; an album pick resolves the chosen image's path and marks it
 * false. Camera access is checked in onStart and onResume, and the preview is stopped in onStop.
 * Album access first asks for storage permission through EasyPermissions, whose result callbacks
 * and settings round trip all lead back to openStorage. A FinishActivity event on the bus closes
 * the host activity.
 */
package com.ellevan.jegotrip.translation.phototranslate.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.translation.FinishActivity;
import com.ellevan.jegotrip.translation.TranslationOnlineActivity1;
import com.ellevan.jegotrip.translation.phototranslate.PictureTranslateActivity;
import com.ellevan.jegotrip.translation.phototranslate.camera.CameraThreadPool;
import com.ellevan.jegotrip.translation.phototranslate.camera.CameraView;
import com.ellevan.jegotrip.translation.phototranslate.util.CameraPermissionCompat;
import com.ellevan.jegotrip.translation.phototranslate.util.FileUtil;
import com.ellevan.jegotrip.translation.phototranslate.util.PermissionCallback;
import com.ellevan.jegotrip.util.PermissionGroupUtil;
import com.ellevan.jegotrip.util.UMPagesUtil;
import com.ellevan.jegotrip.util.UMTimesUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

@SuppressWarnings("ALL")
/**
 * <p>类描述：拍照翻译第一级页面  </p>
 */
public class PhotoFragment extends Fragment implements View.OnClickListener,
        CameraPermissionCompat.OnCameraPermissionListener, EasyPermissions.PermissionCallbacks {
    private View mRootView;
    private static final int REQUEST_CODE_PICK_IMAGE = 100;
    /**
     * Created when the fragment is constructed, so it posts onto that thread's looper; the shutter
     * callback uses it because it touches views and starts an activity.
     */
    private Handler handler = new Handler();
    public static final String TAG = PhotoFragment.class.getSimpleName();

    /**
     * Extra key under which the auto-capture path returns contentType to whoever started the host
     * activity.
     */
    public static final String KEY_CONTENT_TYPE = "contentType";
    private String contentType;

    @Bind(R.id.ic_light)
    ImageView IcLight;
    @Bind(R.id.ic_shoot)
    ImageView icShoot;
    @Bind(R.id.ic_photo)
    ImageView icPhoto;
    @Bind(R.id.rl_input)
    RelativeLayout rlInput;
    @Bind(R.id.ll_bottom)
    LinearLayout LLBottom;
    @Bind(R.id.new_camera_view)
    CameraView cameraView;
    @Bind(R.id.fl_new_main)
    FrameLayout flNewMain;


    private TranslationOnlineActivity1 translationOnlineActivity1;
    /**
     * Static capture target, set in onCreateView from FileUtil.getSaveFile. The shutter callback
     * later passes that same save path to the translate screen, so both refer to one file.
     */
    public static File outputFile;
    /**
     * 自动拍照回调
     */
    private CameraView.OnTakePictureCallback autoTakePictureCallback = new CameraView.OnTakePictureCallback() {
        @Override
        public void onPictureTaken(final Bitmap bitmap) {
            // Compressing and writing run on the camera thread pool. JPEG quality 100 keeps full
            // quality. The bitmap is recycled once written, so it must not be used afterwards.
            // Even when writing throws, the result is still set and the activity finished.
            CameraThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        FileOutputStream outputStream = new FileOutputStream(outputFile);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        bitmap.recycle();
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent();
                    intent.putExtra(KEY_CONTENT_TYPE, contentType);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            });
        }
    };
    private static final int PERMISSIONS_REQUEST_CAMERA = 800;
    private static final int PERMISSIONS_EXTERNAL_STORAGE = 801;
    private PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public boolean onRequestPermission() {
            // Requested through the activity with ActivityCompat, so the answer is delivered to
            // the activity's onRequestPermissionsResult rather than to this fragment's; the method
            // then reports false.
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.CAMERA},
                    PERMISSIONS_REQUEST_CAMERA);
            return false;
        }
    };
    private CameraView.OnTakePictureCallback takePictureCallback = new CameraView.OnTakePictureCallback() {
        @Override
        public void onPictureTaken(final Bitmap bitmap) {

            // Posted to the handler so that the flash change, icon update and startActivity run on
            // its thread. The torch is switched off after a shot so it is not left burning behind
            // the next screen.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // 1 为闪光灯常亮，0 为关闭
                    if (cameraView.getCameraControl().getFlashMode() == CameraView.CameraControl.FLASH_MODE_TORCH) {
                        cameraView.getCameraControl().setFlashMode(CameraView.CameraControl.FLASH_MODE_OFF);
                        IcLight.setBackgroundResource(R.drawable.icon_light);
                    }

                    Intent intent = new Intent();
                    intent.putExtra(PictureTranslateActivity.FILE_FORM_ADDRESS, FileUtil.getSaveFile(getActivity().getApplication()).getAbsolutePath());
                    intent.setClass(getActivity(), PictureTranslateActivity.class);
                    startActivity(intent);
                    // Set after startActivity, which only queues the launch, so the flag is in
                    // place before DaubFragment's view is created in the new screen.
                    DaubFragment.isPhotoScreen = true;
                }
            });


        }
    };

    /**
     * Set to "STORAGE" when the settings dialog is offered for storage, so that returning from
     * settings can retry opening the album.
     */
    private String permissionCode;
    private Context mContext;
    private boolean hasGotToken;


    /**
     * Called from onStart: with camera and storage permissions the preview starts; without them
     * the host activity is closed.
     */
    private void checkCameraPermisson() {
        if (hasCameraPermission()) { //有权限
            cameraView.start();
        } else { //没权限
            getActivity().finish();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        //托管到activity
        translationOnlineActivity1=(TranslationOnlineActivity1) getActivity();
    }

    /**
     * 检测摄像头是否可用
     */
    public boolean cameraIsCanUse() {
        // Probes the default camera by opening it and writing its own parameters back; any
        // exception along the way yields false. The camera is released whenever it was opened, so
        // the probe does not keep hold of it.
        boolean isCanUse = true;
        Camera camera = null;
        try {
            camera = Camera.open();
            Camera.Parameters parameters;
            parameters = camera.getParameters();
            camera.setParameters(parameters);
        } catch (Exception e) {
            isCanUse = false;
        }
        if (camera != null) {
            try {
                camera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isCanUse;
    }


    /**
     * <p>描述：选择照片</p>
     */
    private void getToPhotoSelect() {
        // Opens the album at once when storage is already granted; otherwise the outcome of the
        // request reaches onPermissionsGranted or onPermissionsDenied under code 10009.
        if (hasStoragePermission()) {
            openStorage();
        } else {
            requestStoragePermission();
        }
    }

    /**
     * 选择照片
     */
    private void openStorage() {
        // Turns the torch off first so it does not stay lit while the picker is in front.
        closeFlash();
        Intent intent = new Intent(Intent.ACTION_PICK);

        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
    }

    private boolean hasStoragePermission() {
        return EasyPermissions.hasPermissions(mContext, PermissionGroupUtil.STORAGE_PERMISSIONS);
    }

    private void requestStoragePermission() {
        // 10009 is the storage request code that the permission callbacks below check for.
        EasyPermissions.requestPermissions(this, 10009, PermissionGroupUtil.STORAGE_PERMISSIONS);
    }

    private boolean hasCameraPermission() {
        return EasyPermissions.hasPermissions(mContext, PermissionGroupUtil.CAMERA_STORAGE_PERMISSIONS);
    }

    private void requestCameraPermissions() {
        // 10002 covers camera plus storage. No callback here handles that code, so a grant is
        // picked up by the permission check in the next onResume.
        EasyPermissions.requestPermissions(this, 10002, PermissionGroupUtil.CAMERA_STORAGE_PERMISSIONS);
    }

    private void showRationaleAfterDenied(int requestCode, @NonNull List<String> deniedPerms) {

        // Only code 10009 gets a rationale and a settings dialog; for any other code this method
        // does nothing.
        String rationale = null;
        if (requestCode == 10009) {
            permissionCode = "STORAGE";
            rationale = getString(R.string.not_have_camera_storage);
        }

        // 永久禁止或部分权限被拒绝
        if (requestCode == 10009) {
            // The settings dialog appears only when at least one storage permission was denied
            // with "don't ask again"; a plain denial shows nothing.
            if (EasyPermissions.somePermissionPermanentlyDenied(PhotoFragment.this, deniedPerms)) {
                new AppSettingsDialog.Builder(this)
                        .setRationale(rationale)
                        .build()
                        .show();
            }
        }

    }

    @Override
    public void onGrantResult(boolean grant) {

    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

        if (requestCode == 10009) {
            // EasyPermissions can report a grant when only part of the set was allowed, so the
            // full storage set is checked again before the album opens.
            if (hasStoragePermission()) {
                openStorage();
            } else {
                showRationaleAfterDenied(requestCode, perms);
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        showRationaleAfterDenied(requestCode, perms);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 回调给EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    // 获取选择的图片路径
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_PICK_IMAGE:
                // A cancelled or failed pick resumes the camera control instead of opening the
                // translate screen.
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = data.getData();
                    if (uri != null) {

                        Intent intent = new Intent();
                        // Gallery images open the translate screen with isPhotoScreen false, the
                        // opposite of a shutter capture.
                        intent.putExtra(PictureTranslateActivity.FILE_FORM_ADDRESS, getRealPathFromURI(uri));
                        intent.setClass(getActivity(), PictureTranslateActivity.class);
                        startActivity(intent);
                        DaubFragment.isPhotoScreen = false;
                    }
                } else {
                    cameraView.getCameraControl().resume();
                }
                break;
            default:
                break;
        }

        // 设置模块，设置完成之后返回
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            // 权限已获取
            if (hasStoragePermission() && "STORAGE".equals(permissionCode)) {
                // Reached after the user returns from the system settings screen: the album opens
                // only if storage is now granted and the settings trip was started for storage.
                openStorage();
            }
        }
    }



    /**
     * 根据图片获得路径
     *
     * @param file
     * @return
     */
    private String getRealPathFromURI(Uri file) {
        // A null projection asks for all columns, so the DATA column can then be looked up by
        // name.
        Cursor cursor = getActivity()
                .getContentResolver()
                .query(file, null, null, null, null);
        String url;
        // With no cursor, no row or no DATA column, the URI's own path is used. Otherwise the
        // DATA column of the first row is used.
        if (cursor == null) {
            url = file.getPath();
        } else {
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            url = (cursor.moveToFirst() && idx >= 0) ? cursor.getString(idx) : file.getPath();
            cursor.close();
        }
        return url;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root is not given layout parameters from a
        // container.
        mRootView = inflater.inflate(R.layout.layout_photo_fragment, null);
        // Binding must come before the listener calls below, which use the bound fields.
        ButterKnife.bind(this, mRootView);
        IcLight.setOnClickListener(this);
        icShoot.setOnClickListener(this);
        icPhoto.setOnClickListener(this);
        LLBottom.setOnClickListener(this);
        rlInput.setOnClickListener(this);
        WindowManager wm = (WindowManager) getActivity()
                .getSystemService(getActivity().WINDOW_SERVICE);

        int screen_width = wm.getDefaultDisplay().getWidth();
        int screen_height = wm.getDefaultDisplay().getHeight();
        // Hands the camera control the permission callback and the camera view the auto-capture
        // callback defined above.
        cameraView.getCameraControl().setPermissionCallback(permissionCallback);
        cameraView.setAutoPictureCallback(autoTakePictureCallback);
        outputFile = new File(FileUtil.getSaveFile(getActivity().getApplication()).getAbsolutePath()); // 拍摄的图片存放的位置
        //设置按钮的方框选中模式
        cameraView.setMaskType(0, getActivity());
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        //Eventbus注销
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        UMPagesUtil.onPageEnd(getActivity(),"E_TRAN_PHOTO",getActivity().getString(R.string.E_TRAN_PHOTO));

    }

    @Override
    public void onResume() {
        super.onResume();

        UMPagesUtil.onPageStart(getActivity(),"E_TRAN_PHOTO",getActivity().getString(R.string.E_TRAN_PHOTO));

        //Eventbus注册
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Resumes the camera control when camera and storage are granted; otherwise asks for them
        // under code 10002.
        if(hasCameraPermission()){
            cameraView.getCameraControl().resume();
        } else {
            requestCameraPermissions();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        checkCameraPermisson();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the preview whenever the screen is no longer visible; onStart starts it again.
        cameraView.stop();
    }

    /**
     * 关闭闪光灯
     */
    public void closeFlash() {
        // isAdded guards against calls after the fragment has left its activity. Only torch mode
        // is switched off, and its icon is reset.
        if (isAdded() && cameraView.getCameraControl().getFlashMode() == CameraView.CameraControl.FLASH_MODE_TORCH) {
            cameraView.getCameraControl().setFlashMode(CameraView.CameraControl.FLASH_MODE_OFF);
            IcLight.setBackgroundResource(R.drawable.icon_light);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_light:
                UMTimesUtil.sendKeyedEvent(getActivity(),getActivity().getString(R.string.E_TRANSLATE_PHOTO),getActivity().getString(R.string.PV_Translate_Flash_zh),getActivity().getString(R.string.PV_Translate_Flash),getActivity().getString(R.string.Translation));


                updateFlashMode();
                break;
            case R.id.ic_shoot:
                UMTimesUtil.sendKeyedEvent(getActivity(),getActivity().getString(R.string.E_TRANSLATE_PHOTO),getActivity().getString(R.string.PV_Translate_Take_zh),getActivity().getString(R.string.PV_Translate_Take),getActivity().getString(R.string.Translation));


                // Captures into outputFile; takePictureCallback then opens the translate screen.
                cameraView.takePicture(outputFile, takePictureCallback);
                break;
            case R.id.ic_photo:
                UMTimesUtil.sendKeyedEvent(getActivity(),getActivity().getString(R.string.E_TRANSLATE_PHOTO),getActivity().getString(R.string.PV_Translate_Album_zh),getActivity().getString(R.string.PV_Translate_Album),getActivity().getString(R.string.Translation));

                getToPhotoSelect();
                break;
            case R.id.ll_bottom:

                // Clicks on the bottom bar are caught here but do nothing.
                break;
            default:
        }
    }

    public void updateFlashMode() {
        // Any mode other than OFF, not only TORCH, is switched to OFF.
        if (cameraView.getCameraControl().getFlashMode() == CameraView.CameraControl.FLASH_MODE_OFF) {
            cameraView.getCameraControl().setFlashMode(CameraView.CameraControl.FLASH_MODE_TORCH);
        } else {
            cameraView.getCameraControl().setFlashMode(CameraView.CameraControl.FLASH_MODE_OFF);
        }
        // The icon follows the mode read back from the camera control, so it shows what was
        // actually applied: torch shows icon_light_close, any other mode icon_light.
        if (cameraView.getCameraControl().getFlashMode() == CameraView.CameraControl.FLASH_MODE_TORCH) {
            IcLight.setBackgroundResource(R.drawable.icon_light_close);
        } else {
            IcLight.setBackgroundResource(R.drawable.icon_light);
        }
    }


    //关闭当前页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishActivity finishActivity) throws IOException {
        // Finishes the host activity kept since onAttach rather than looking it up through
        // getActivity.
        translationOnlineActivity1.finish();
    }
}
