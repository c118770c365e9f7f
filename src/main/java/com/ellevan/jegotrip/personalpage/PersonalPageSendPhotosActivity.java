/*
 * Screen for composing a post from photos, a text and an optional location, then uploading it.
 * Photos arrive first through the launching intent and later through the picker, which the
 * adapter's add button starts after camera or storage permission is checked or requested. Both
 * routes add to photosPath, which drives the grid and the enabled state of the send button.
 * Sending resets loadPath and uploads each file through fileApi; the per-file responses build a
 * comma separated list, and on completion that list is posted with the text and coordinates. The
 * event bus is registered in onCreate and unregistered in onDestroy, and pending uploads are
 * cancelled in onStop.
 */
package com.ellevan.jegotrip.personalpage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.dialog.UmengPushDialog;
import com.ellevan.jegotrip.im.location.activity.LocationAmapActivity;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.personalpage.adapter.PersonalPageSendPhotosAdapter;
import com.ellevan.jegotrip.personalpage.loadimage.FileApi;
import com.ellevan.jegotrip.translation.phototranslate.util.CameraPermissionCompat;
import com.ellevan.jegotrip.ui.BaseActionBarActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.PermissionGroupUtil;
import com.ellevan.jegotrip.util.ToastUtil;
import com.netease.nim.uikit.api.model.location.LocationInfo;
import com.netease.nim.uikit.api.model.location.LocationProvider;
import com.netease.nim.uikit.common.media.picker.activity.PickImageActivity;
import com.netease.nim.uikit.common.media.picker.model.PhotoInfo;
import com.netease.nim.uikit.common.media.picker.model.PickerContract;
import com.netease.nim.uikit.common.ui.dialog.OptionBean;
import com.netease.nim.uikit.common.ui.dialog.OptionsDialog;
import com.netease.nim.uikit.common.util.file.AttachmentStore;
import com.netease.nim.uikit.common.util.media.ImageUtil;
import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 发布内容页
 */
public class PersonalPageSendPhotosActivity extends BaseActionBarActivity implements PersonalPageSendPhotosAdapter.onAddPicClickListener
, FileApi.OnUploadCallback, UmengPushDialog.UpdateCheckListener, CameraPermissionCompat.OnCameraPermissionListener {
    @Bind(R.id.buy_package_toolbar_title)
    TextView buyPackageToolbarTitle;
    @Bind(R.id.tv_send)
    TextView tvSend;
    @Bind(R.id.buy_package_toolbar)
    Toolbar buyPackageToolbar;

    @Bind(R.id.recycler_send)
    RecyclerView recyclerSend;
    @Bind(R.id.tv_text_num)
    TextView tvTextNum;
    @Bind(R.id.edit_text)
    EditText editText;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.ll_address)
    LinearLayout llAddress;

    /**
     * Shows photosPath in a four column grid and calls back onAddPicClick when the add button is
     * used.
     */
    private PersonalPageSendPhotosAdapter personalPageSendPhotosAdapter;
    /**
     * Absolute paths of the photos chosen so far, in order; the grid and the upload both read this
     * list, and its size limits how many more the picker may return.
     */
    private ArrayList<String> photosPath;
    private List<PhotoInfo> photos;
    private boolean isOrig;
    private String TAG="SendPhotosActivity";
    private Context mContext;
    /**
     * Comma separated remote paths returned by the uploads of the current send, rebuilt from empty
     * on each tap of send.
     */
    private String loadPath = "";
    /**
     * Filled only by the location picker callback; they stay null when no place was chosen and are
     * then sent as null.
     */
    private String lon, lat;
    private String address, country, city, countryCode, cityCode;
    private FileApi fileApi;
    private static PersonalPageSendPhotosActivity personalPageSendPhotosActivity;
    /**
     * Set to "CAMERA" or "STORAGE" in showRationaleAfterDenied, so that returning with
     * AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE reopens the matching picker.
     */
    private String permissionCode = "";

    public static synchronized PersonalPageSendPhotosActivity getInstance() {
        if (null == personalPageSendPhotosActivity) {
            personalPageSendPhotosActivity = new PersonalPageSendPhotosActivity();
        }
        return personalPageSendPhotosActivity;
    }

    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_send_photo_activity);
        // Binding must come before setSupportActionBar, which needs the toolbar field that
        // ButterKnife fills.
        ButterKnife.bind(this);
        mContext = this;
        setSupportActionBar(buyPackageToolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);
        // Registered here and unregistered in onDestroy, so onEventMainThread receives posts while
        // the screen exists.
        EventBus.getDefault().register(this);
        fileApi = FileApi.obtain();
        // initView must run before getPhotos, because getPhotos hands the list to the adapter that
        // initView creates.
        initView();
        getPhotos();
    }

    /**
     * Reads the starting photos from the launching intent. A non-empty picker list wins over the
     * single file_path extra; for example, two picked photos give two paths and file_path is
     * ignored. When both are missing, a toast is shown and neither the button nor the adapter is
     * updated.
     */
    private void getPhotos() {
        photosPath = new ArrayList<>();

        Intent data = getIntent();
        final String path = data.getStringExtra("file_path");
        Log.debug(TAG, "onCreate path "+path );

        photos = PickerContract.getPhotos(data);

        isOrig = data.getBooleanExtra("is_original", false);
        UIHelper.info("photos= "+(photos == null ? 0 : photos.size()));
        Log.debug(TAG, "onCreate isOrig "+isOrig );

        if (photos == null && path == null) {
            Toast.makeText(mContext, R.string.picker_image_error, Toast.LENGTH_LONG).show();
            return;
        }
        if (photos != null && photos.size() > 0) {
            for (int i = 0; i <photos.size(); i++) {
                photosPath.add(photos.get(i).getAbsolutePath());
            }
        } else if (path != null) {
            photosPath.add(path);
        }
        setTvSend();
        personalPageSendPhotosAdapter.setList(photosPath);
    }

    private void initView() {
        recyclerSend.setLayoutManager(new GridLayoutManager(mContext, 4));
        personalPageSendPhotosAdapter = new PersonalPageSendPhotosAdapter(mContext, this);
        recyclerSend.setAdapter(personalPageSendPhotosAdapter);
        // The counter starts at 0 and is rewritten after every edit with the current length, so
        // typing hello fills the format with 5.
        tvTextNum.setText(String.format(mContext.getString(R.string.personal_text_num), "0"));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvTextNum.setText(String.format(mContext.getString(R.string.personal_text_num), null == s ? "0" : s.length()+""));
            }
        });
    }

    /**
     * Called for any object of this class posted on the bus, such as the one posted after a
     * successful send, and only refreshes the send button from photosPath.
     */
    @Subscribe
    public void onEventMainThread(PersonalPageSendPhotosActivity photo) {
        UIHelper.info("personalPageSendPhotosAdapter: "+personalPageSendPhotosAdapter.getItemCount()+" photosPath: "+photosPath.size());
        setTvSend();
    }

    /**
     * The send button is enabled and shown in the strong color only while at least one photo path
     * exists; otherwise it is disabled and shown in the light color.
     */
    private void setTvSend() {
        if (photosPath != null && photosPath.size() != 0) {
            tvSend.setEnabled(true);
            tvSend.setTextColor(ContextCompat.getColor(mContext, R.color.color_d63c83));
        } else {
            tvSend.setEnabled(false);
            tvSend.setTextColor(ContextCompat.getColor(mContext, R.color.pink_light));
        }
    }

    private boolean hasStoragePermission() {

        return EasyPermissions.hasPermissions(this, PermissionGroupUtil.STORAGE_PERMISSIONS);
    }

    /**
     * 是否有CAMERA权限
     *
     * @return true：有访问权限；false: 没有检查访问权限
     */
    private boolean hasCameraPermission() {
        // Camera requests ask for the combined camera and storage group, so this is true only when
        // all of them are granted.
        return EasyPermissions.hasPermissions(this, PermissionGroupUtil.CAMERA_STORAGE_PERMISSIONS);
    }

    /**
     * 申请CAMERA权限
     */
    private void requestCameraPermissions() {
        // Request code 10002 marks the camera flow in the permission callbacks and in
        // showRationaleAfterDenied.
        EasyPermissions.requestPermissions(this, 10002, PermissionGroupUtil.CAMERA_STORAGE_PERMISSIONS);
    }

    /**
     * 申请 STORAGE权限
     */
    private void requestStoragePermission() {
        // Request code 10009 marks the storage flow in the same callbacks.
        EasyPermissions.requestPermissions(this, 10009, PermissionGroupUtil.STORAGE_PERMISSIONS);
    }

    /**
     * Remembers in permissionCode which picker was wanted, then shows the settings dialog only
     * when some permission was permanently denied; a plain denial shows nothing. Any other request
     * code leaves the tip null and permissionCode unchanged.
     */
    private void showRationaleAfterDenied(int requestCode, @NonNull List<String> perms) {
        String tip = null;
        if (requestCode == 10002) {
            //拍照权限
            tip = getString(R.string.not_have_camera_photo);
            permissionCode = "CAMERA";
        }
        if (requestCode == 10009) {
            permissionCode = "STORAGE";
            tip = getString(R.string.not_have_camera_storage);
        }
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale(tip)
                    .build()
                    .show();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // The full group is checked again because the grant callback may cover only part of the
        // requested permissions; if any is still missing, the flow is treated as denied.
        if (requestCode == 10009) {
            if (hasStoragePermission()) {
                openStorage();
            } else {
                showRationaleAfterDenied(requestCode, perms);
            }
        } else if (requestCode == 10002) {
            if (hasCameraPermission()) {
                openCamera();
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
    public void onGrantResult(boolean all) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing this as the receiver lets EasyPermissions route the result to
        // onPermissionsGranted or onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @OnClick({R.id.buy_package_toolbar_title, R.id.tv_send, R.id.ll_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.buy_package_toolbar_title:
                break;
            // Sending clears the previous remote paths first, so onResponse builds a fresh list
            // for this upload; completion arrives in onCompletely.
            case R.id.tv_send:
                AliDatasTatisticsUtil.sendClickEvent("我的个人主页", AliDatasTatisticsUtil.doType
                        , "我的个人主页其他发照片点击", AliDatasTatisticsUtil.buildColumnJson("其他"));
                showProgress();
                loadPath = "";
                fileApi.batchUpload(photosPath, this);
                break;
            case R.id.ll_address:
                // The place picker result updates only the coordinates, the address and its label.
                LocationAmapActivity.start(mContext, "确定", new LocationProvider.Callback() {
                    @Override
                    public void onSuccess(LocationInfo locationInfo) {
                        lat = String.valueOf(locationInfo.latitude);
                        lon = String.valueOf(locationInfo.longitude);
                        address = locationInfo.address;
                        tvAddress.setText(locationInfo.address);
                    }
                });
                break;
        }
    }

    @Override
    public void onAddPicClick() {
        showSelectPhotoDialog();
    }

    /**
     * 选择图片的Dialog
     */
    private void showSelectPhotoDialog() {
        // Option id 2 means take a picture and any other id means pick from the gallery. Each
        // checks its permission first and otherwise requests it, and the picker then opens from
        // the permission callback.
        List<OptionBean> optionBeanList = new ArrayList<>();
        optionBeanList.add(new OptionBean(2, R.string.text_select_capture));
        optionBeanList.add(new OptionBean(1, R.string.text_select_phone));
        final OptionsDialog dialog = new OptionsDialog(this, optionBeanList);
        dialog.setItemClickCallback(new OptionsDialog.ItemClickCallback() {
            @Override
            public void onClick(OptionBean item) {
                dialog.dismiss();
                if (item.id == 2) {
                    if (hasCameraPermission()) {
                        openCamera();
                    } else {
                        requestCameraPermissions();
                    }
                } else {
                    if (hasStoragePermission()) {
                        openStorage();
                    } else {
                        requestStoragePermission();
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * 启动相机
     */
    private void openCamera() {
        // Opens the picker for capture with request code 100, a fresh temporary file and a limit
        // of nine minus the photos already held, so with three photos at most six more are asked
        // for.
        PickImageActivity.start(this, 100,
                2, tempFile(), true, 9-photosPath.size(), false, false, 0, 0);
    }

    /**
     * 从本地图库选张照片
     */
    private void openStorage() {
        // Same as openCamera but with source 1 for the gallery; its result also returns with
        // request code 100.
        PickImageActivity.start(this, 100,
                1, tempFile(), true, 9-photosPath.size(), false, false, 0, 0);
    }

    protected String tempFile() {
        // A random 32 character id keeps each temporary file name distinct.
        return StorageUtil.getWritePath(StringUtil.get32UUID() + ".jpg", StorageType.TYPE_TEMP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UIHelper.info("requestCode: "+requestCode+"  resultCode : "+resultCode+" data: "+data);
        // Every branch below needs a non-null Intent, except the settings-screen branch.
        if (data == null && requestCode != AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            return;
        }
        // data can be null here only on the settings return, so the extra is read conditionally.
        final String path = data == null ? null : data.getStringExtra("file_path");
        Log.debug(TAG, "onActivityResult path "+path );
        UIHelper.info("path : "+path);
        if (requestCode == 100 && data != null) {
            ArrayList<String> pathPhotoList = new ArrayList<>();
            // from_local separates gallery results, which carry a list of photos, from camera
            // results, which carry one file path.
            boolean isLocalPhotos = data.getBooleanExtra("from_local", false);
            UIHelper.info("local: "+isLocalPhotos);
            if (isLocalPhotos) {
                boolean isOriginal = data.getBooleanExtra("is_original", false);
                List<PhotoInfo> requestList = PickerContract.getPhotos(data);
                if (requestList != null && requestList.size() > 0) {
                    for (int i = 0; i < requestList.size(); i++) {
                        pathPhotoList.add(requestList.get(i).getAbsolutePath());
                    }
                }
            } else {
                String filePath = data.getStringExtra("file_path");
                if (TextUtils.isEmpty(filePath)) {
                    Toast.makeText(this, R.string.picker_image_error, Toast.LENGTH_LONG).show();
                    return;
                }
                // The captured file is replaced by a scaled JPEG copy, and the raw file is deleted
                // whether or not scaling worked; a null copy ends with the error toast.
                File imageFile = ImageUtil.getScaledImageFileWithMD5(new File(filePath), "image/jpeg");
                AttachmentStore.delete(filePath);
                if (imageFile == null) {
                    Toast.makeText(this, R.string.picker_image_error, Toast.LENGTH_LONG).show();
                    return;
                }
                filePath = imageFile.getAbsolutePath();
                pathPhotoList.add(filePath);
            }
            // New paths are appended, so earlier photos stay, and the grid and send button are
            // refreshed from the whole list.
            photosPath.addAll(pathPhotoList);
            setTvSend();
            personalPageSendPhotosAdapter.setList(photosPath);
            personalPageSendPhotosAdapter.notifyDataSetChanged();
        }
        // The return from the settings screen opened by AppSettingsDialog.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            // Reopens only the picker whose permission was refused before leaving for settings,
            // and only if that permission is now granted.
            if (hasCameraPermission() && "CAMERA".equals(permissionCode)) {
                openCamera();
            }
            if (hasStoragePermission() && "STORAGE".equals(permissionCode)) {
                openStorage();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen cancels the pending upload tasks of a send in progress.
        fileApi.cancelAllTask();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCompletely() {
        UIHelper.info("onCompletely loadPath = "+loadPath);
        CmiLogic.sendPersonalPhotos(editText.getText()+"", loadPath, lon, lat, new StringCallback( ) {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideProgressDialog();
                UIHelper.info("e= "+e);
            }

            @Override
            public void onResponse(String response, int id) {
                UIHelper.info("response= "+response);
                hideProgressDialog();
                if (TextUtils.isEmpty(response)) {
                    return;
                }

                try {
                    JSONObject obj = new JSONObject(response);

                    String code = obj.optString("code");
                    // Code 0 notifies bus subscribers with a new object of this class and closes
                    // the screen. Code 429 logs the user out and shows a dialog whose buttons
                    // reach sureOrder and cancelOrder. Any other code shows the server's msg.
                    if ("0".equals(code)) {
                        EventBus.getDefault().post(new PersonalPageSendPhotosActivity());
                        finish();
                    } else if ("2501".equals(code) || "2502".equals(code)) {
                        ToastUtil.showToast(mContext, obj.optString("msg"));
                    } else if ("429".equals(code)) {
                        SysApplication.getInstance().logOut(mContext);
                        new UmengPushDialog(mContext, PersonalPageSendPhotosActivity.this, mContext.getString(R.string.outline_worn),
                                mContext.getString(R.string.force_off), mContext.getString(R.string.relogin), mContext.getString(R.string.i_see)).show();
                    } else {
                        ToastUtil.showToast(mContext, obj.optString("msg"));
                    }
                } catch (JSONException e) {
                }
            }
        });
    }

    @Override
    public void onError(String e) {
        UIHelper.info("onError = "+e);
    }

    @Override
    public void onResponse(String loadPath) {
        // The first response sets the value and later ones add a comma and the new path, so
        // uploads of a then b give a,b.
        if (TextUtils.isEmpty(this.loadPath)) {
            this.loadPath = loadPath;
        } else {
            this.loadPath += ","+loadPath;
        }

        UIHelper.info("loadPath = "+this.loadPath);
    }

    @Override
    public void sureOrder(Dialog dialog) {
        // The confirm button of the logout dialog closes it and opens the login screen.
        dialog.dismiss();
        UIHelper.login(mContext);
    }

    @Override
    public void cancelOrder(Dialog dialog) {
        dialog.dismiss();
    }
}
