/*
 * Runs the screen shown after registration, where the user may pick an avatar and enter a nickname
 * before registration is reported as complete. Tapping the photo opens a camera-or-gallery dialog,
 * checks the needed permission, and launches a cropping picker. The picker's result returns
 * through onActivityResult into handleImageResult, which hands a file to fileApi.upload; the
 * upload callbacks store the returned server path in iconPath and then display it. Confirming
 * sends the trimmed nickname plus the current iconPath to CmiLogic.updateUserInfo, and on code "0"
 * it updates and caches the local User. The confirm path, the back arrow, skip and the system back
 * key all end in onRegisterSuccess, which posts LoginSuccessEvent and may open the activation
 * webview.
 */
package com.ellevan.jegotrip.ui.login;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.content.PermissionChecker;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.LoginSuccessEvent;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.myaccount.activity.RegistActWebview;
import com.ellevan.jegotrip.myaccount.bean.RegiterActInfo;
import com.ellevan.jegotrip.personalpage.loadimage.FileApi;
import com.ellevan.jegotrip.translation.phototranslate.dialog.RequsetPermissionDialog;
import com.ellevan.jegotrip.ui.BaseActionBarActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.util.ImageCustomLoader;
import com.ellevan.jegotrip.util.ImagePicker;
import com.ellevan.jegotrip.util.ToastUtil;
import com.ellevan.jegotrip.util.UMPagesUtil;
import com.ellevan.jegotrip.util.UMTimesUtil;
import com.netease.nim.uikit.business.session.helper.SendImageHelper;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nim.uikit.common.media.picker.activity.PickImageActivity;
import com.netease.nim.uikit.common.ui.dialog.OptionBean;
import com.netease.nim.uikit.common.ui.dialog.OptionsDialog;
import com.netease.nim.uikit.common.util.file.AttachmentStore;
import com.netease.nim.uikit.common.util.media.ImageUtil;
import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.umeng.socialize.UMShareAPI;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 设置昵称页面。
 */
public class SetNicknameActivity extends BaseActionBarActivity implements View.OnClickListener,FileApi.OnUploadCallback, RequsetPermissionDialog.SettinListener{


    /**
     * Edge length of the square avatar crop that pickImage asks for.
     */
    private static final int CROP_SIZE = 128;
    private ImageView backView;
    /**
     * 头像选择栏。
     */
    private CircleImageView profilePhoto;

    /**
     * 昵称输入框。
     */
    private EditText nicknameEdit;
    /**
     * 昵称输入情况下x按钮。
     */
    private ImageView clearButton;

    /**
     * 确认按钮。
     */
    private Button okButton;

    /**
     * 跳过按钮。
     */
    private TextView skipButton;

    /**
     * 注册响应信息。
     */
    private RegiterActInfo registerInfo;

    private ImagePicker imagePicker;
    private Bitmap avatarBitmap;
    /**
     * Obtained in onCreate, it uploads the avatar file and reports back to this activity through
     * the OnUploadCallback methods; onStop cancels its tasks.
     */
    private FileApi fileApi;
    /**
     * Holds the server path of the last avatar upload, and only onResponse changes it, only with a
     * non-empty value; if nothing was uploaded, submitNickname sends "" and the local user's icon
     * is set to "".
     */
    private String iconPath="";
    /**
     * Request codes handed to PickImageActivity and matched in onActivityResult; results carrying
     * any other code skip image handling.
     */
    private static final int  REQUEST_CAPTURE = 104;
    private static final int  REQUEST_PICK = 105;
    /**
     * Option ids in the source dialog; its click handler treats every id other than OPTION_CAPTURE
     * as the gallery choice.
     */
    private static final int OPTION_CAPTURE=1;
    private static final int OPTION_PHONE=2;

    /**
     * The extra key must match the one readIntentData reads; starting the activity without the
     * extra leaves registerInfo null, so onRegisterSuccess opens no webview.
     */
    public static void start(Context context, RegiterActInfo regiterInfo) {
        Intent intent = new Intent(context, SetNicknameActivity.class);
        intent.putExtra("extra_regiter_actInfo", regiterInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_nickname);
        // Created before any view can trigger an upload, and onStop relies on it being non-null.
        fileApi= FileApi.obtain();
        initViews();
        readIntentData();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are reported under the same key, so every resume is paired with the
        // pause that follows it.
        UMPagesUtil.onPageStartWithResume(this, "E_Nickname_Set", getString(R.string.E_Nickname_Set));
    }

    @Override
    public void onPause() {
        super.onPause();
        UMPagesUtil.onPageEndWithPause(this, "E_Nickname_Set", getString(R.string.E_Nickname_Set));
    }
    private void initViews() {
        backView = (ImageView) findViewById(R.id.view_back);
        profilePhoto = (CircleImageView) findViewById(R.id.profile_photo);

        // An avatar tap records a PV and a UV event before the source dialog opens.
        profilePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMTimesUtil.onPvEvent(SetNicknameActivity.this,getString(R.string.E_REGISTER),getString(R.string.PV_Nickname_Head_zh),getString(R.string.PV_Nickname_Head),getString(R.string.E_REGISTER_MODULE));
                UMTimesUtil.onUvEvent(SetNicknameActivity.this,getString(R.string.E_REGISTER), getString(R.string.PV_Nickname_Head), getString(R.string.E_REGISTER_MODULE));
                showImageSourceDialog();
            }
        });

        final LinearLayout inputLayout = (LinearLayout) findViewById(R.id.input_nickname_layout);
        nicknameEdit = (EditText) findViewById(R.id.nickname_edittext);
        //达到焦点修改背景颜色
        nicknameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    inputLayout.setBackground(getResources().getDrawable(R.drawable.ic_underline_pink));
                } else {
                    inputLayout.setBackground(getResources().getDrawable(R.drawable.ic_underline_gray));
                }
            }
        });
        nicknameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            // Only the raw length is checked here, so a nickname of only spaces still enables the
            // confirm button; submitNickname trims that to "" and shows a hint instead of sending.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                    okButton.setEnabled(true);
                } else {
                    clearButton.setVisibility(View.INVISIBLE);
                    okButton.setEnabled(false);
                }
            }
        });
        // Assigned after the watcher is registered; this works because the watcher only runs on
        // later edits, by which time the view is set.
        clearButton = (ImageView) findViewById(R.id.input_clear);

        okButton = (Button) findViewById(R.id.ok_btn);
        skipButton = (TextView) findViewById(R.id.skip_btn);

        backView.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);
    }


    private void readIntentData() {
        registerInfo = (RegiterActInfo) getIntent()
                .getSerializableExtra("extra_regiter_actInfo");
    }


    @Override
    public void onClick(View v) {
        // Back and skip both call onRegisterSuccess before finishing, so leaving without a
        // nickname still reports registration success and may open the activation page.
        switch (v.getId()) {
            case R.id.view_back:
                UIHelper.info("onClick view_back");
                onRegisterSuccess();
                // Hides the keyboard before finish so it does not stay up over the previous
                // screen.
                UIHelper.hideSoftKeyboard(this,v);
                finish();
                break;
            case R.id.ok_btn:
                submitNickname();
                break;
            case R.id.input_clear:
                nicknameEdit.setText("");
                break;
            case R.id.skip_btn:
                UIHelper.info("onClick skip_btn");
                UMTimesUtil.onPvEvent(this,getString(R.string.E_REGISTER), getString(R.string.PV_Nickname_Not_zh), getString(R.string.PV_Nickname_Not), getString(R.string.E_REGISTER_MODULE));
                UMTimesUtil.onUvEvent(this, getString(R.string.E_REGISTER), getString(R.string.PV_Nickname_Not), getString(R.string.E_REGISTER_MODULE));

                onRegisterSuccess();
                finish();
                break;
            default:
                break;
        }
    }
    private void submitNickname() {
        // Trimming means input such as "  ab " is sent as "ab", and all-space input is rejected by
        // the empty check below.
        final String nickname = nicknameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            //提示输入昵称
            Toast.makeText(this, R.string.set_nickname_input, Toast.LENGTH_SHORT).show();
        } else {
            UMTimesUtil.onPvEvent(this,getString(R.string.E_REGISTER), getString(R.string.PV_Nickname_OK_zh), getString(R.string.PV_Nickname_OK), getString(R.string.E_REGISTER_MODULE));
            UMTimesUtil.onUvEvent(this, getString(R.string.E_REGISTER), getString(R.string.PV_Nickname_OK), getString(R.string.E_REGISTER_MODULE));
            //确认更新昵称
            UIHelper.info("ensure updateNickname nickname=" + nickname);
            // The progress dialog is closed in both onError and onUpdateResponse, so every
            // response ends it.
            showProgressDialog();
            //更新服务器上的用户信息
            CmiLogic.updateUserInfo(nickname, iconPath, "", "", "", new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    dismissProgress();
                    UIHelper.info("updateNickname onError e=" + e.getMessage());
                    String msg = getResources().getString(R.string.set_nickname_fail);
                    ToastUtil.show(SetNicknameActivity.this, msg);
                }

                @Override
                public void onResponse(String response, int id) {
                    onUpdateResponse(response, id);
                }

                public void onUpdateResponse(String response, int id) {
                    UIHelper.info("updateUserInfo response : " + response);
                    dismissProgress();

                    // An empty response only closes the progress dialog; the activity stays open
                    // with no message.
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object != null) {
                                String code = object.optString("code");

                                // Only code "0" counts as success; the in-memory user is changed
                                // and set again before finishing, so the next screen sees the new
                                // nickname and icon.
                                if ("0".equals(code)) {
                                    UIHelper.info("code: " + code);
                                    //成功的话更新本地上的用户
                                    User user = SysApplication.getInstance().getCurrentUser();
                                    user.setNick_Name(nickname);
                                    user.setIcon(iconPath);
                                    SysApplication.getInstance().setUser(user);
                                    // cache() runs on an io thread, and finish() is not held back
                                    // until it is done.
                                    Observable.just(user)
                                            .subscribeOn(Schedulers.io())
                                            .subscribe(new Action1<User>() {
                                                @Override
                                                public void call(User u) {
                                                    u.cache();
                                                }
                                            });
                                    UIHelper.info("mUser: " + user);
                                    onRegisterSuccess();
                                    finish();
                                } else {
                                    String msg = object.optString("msg");
                                    if (!TextUtils.isEmpty(msg)) {
                                        Toast.makeText(SetNicknameActivity.this, msg, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
            });
        }
    }


    /**
     * super.onBackPressed finishes the activity first; onRegisterSuccess still runs after it and
     * can start the webview from the finishing activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        UIHelper.info("onBackPressed showRegisterActivePage");
        onRegisterSuccess();
    }


    /**
     * 执行注册激活逻辑。
     * 通知注册登录激活成功
     */
    private void onRegisterSuccess() {
        // Called from four paths: back arrow, skip, system back and a successful update. Each call
        // shows the toast, posts a new LoginSuccessEvent and may start the webview.
        Toast.makeText(this, "注册成功", Toast.LENGTH_SHORT).show();
        //发送注册成功结果给需要的页面
        EventBus.getDefault().post(new LoginSuccessEvent());
        //跳转到对应的url
        UIHelper.info("activeUrl=" + (registerInfo != null ? registerInfo.getActiveURL() : "null"));

        // The activation page opens only when registration info arrived and carries a non-empty
        // URL.
        if (registerInfo != null
                && !TextUtils.isEmpty(registerInfo.getActiveURL())) {
            Intent intent = new Intent(this, RegistActWebview.class);
            intent.putExtra("active_url", registerInfo.getActiveURL());
            startActivity(intent);
        }
    }


    /**
     * 展示选择照照片的途径对话框。
     */
    private void showImageSourceDialog() {
        // Camera is listed first and gallery second; both ids are checked in the click handler
        // below.
        List<OptionBean> options = new ArrayList<OptionBean>();
        options.add(new OptionBean(OPTION_CAPTURE, R.string.text_select_capture));
        options.add(new OptionBean(OPTION_PHONE, R.string.text_select_phone));
        final OptionsDialog dialog = new OptionsDialog(this, options);
        dialog.setItemClickCallback(new OptionsDialog.ItemClickCallback() {
            @Override
            public void onClick(OptionBean optionBean) {
                dialog.dismiss();
                if (optionBean.id == OPTION_CAPTURE) {
                    // A missing permission shows RequsetPermissionDialog with this activity as its
                    // listener, so its settings button lands in skipSettingPage; the gallery
                    // branch checks READ_EXTERNAL_STORAGE but shows the same message string.
                    if (PermissionChecker.checkSelfPermission(SetNicknameActivity.this, Manifest.permission.CAMERA) != PermissionChecker.PERMISSION_GRANTED) {
                        new RequsetPermissionDialog(SetNicknameActivity.this,SetNicknameActivity.this,getString(R.string.not_have_camera_photo)).show();
                    } else {
                        // The second argument is the source passed on as fromWhere: 2 for camera,
                        // 1 for gallery.
                        pickImage(REQUEST_CAPTURE, 2);
                    }
                } else {
                    if (PermissionChecker.checkSelfPermission(SetNicknameActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PermissionChecker.PERMISSION_GRANTED) {
                        new RequsetPermissionDialog(SetNicknameActivity.this,SetNicknameActivity.this,getString(R.string.not_have_camera_photo)).show();
                    } else {
                        pickImage(REQUEST_PICK, 1);
                    }
                }
            }
        });

        dialog.show();
    }

    /**
     * A fresh 32-character UUID name in temp storage gives every pick its own output file, so an
     * earlier capture is never overwritten.
     */
    protected String createImageOutputPath() {
        return StorageUtil.getWritePath(StringUtil.get32UUID() + ".jpg", StorageType.TYPE_TEMP);
    }

    /**
     * Every avatar pick is single-select and cropped to a CROP_SIZE by CROP_SIZE square, so 128 by
     * 128 pixels.
     */
    private void pickImage(int requestCode, int source) {
        PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
        option.multiSelect = false;
        option.multiSelectMaxCount = 1;
        option.crop = true;
        option.cropOutputImageWidth = CROP_SIZE;
        option.cropOutputImageHeight = CROP_SIZE;
        option.outputPath = createImageOutputPath();
        launchPickImageActivity(SetNicknameActivity.this, requestCode, source, option);
    }

    private void launchPickImageActivity(Context from, int requestCode, int fromWhere, PickImageHelper.PickImageOption option) {
        // pickImage always sets crop, so calls from this class take the second branch, which
        // forces single selection with a count of 1 and passes the crop size.
        if (!option.crop) {
            PickImageActivity.start((Activity) from, requestCode, fromWhere, option.outputPath, option.multiSelect, option.multiSelectMaxCount, true, false, 0, 0);
        } else {
            PickImageActivity.start((Activity) from, requestCode, fromWhere, option.outputPath, false, 1, false, true, option.cropOutputImageWidth, option.cropOutputImageHeight);
        }
    }

    /**
     * Opens the general system settings screen after closing the permission dialog.
     */
    @Override
    public void skipSettingPage(Dialog dialog) {
        dialog.dismiss();
        startActivity(new Intent(Settings.ACTION_SETTINGS));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        // UMShareAPI is given every result before this class filters by request code.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        UIHelper.info("onActivityResult: " + "requestCode:" + requestCode + "  " + "resultCode:" + resultCode + "   data:" + data);
        try {
            // A cancelled or failed pick closes any progress dialog; only OK results reach image
            // handling.
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == REQUEST_PICK || requestCode == REQUEST_CAPTURE) {
                    handleImageResult(requestCode, data);
                }
                // The progress is shown just before an upload starts and is closed in onCompletely
                // once the upload finishes. A cancelled pick closes it right away.
            }else{
                dismissProgress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Handles two result shapes: with "from_local" true the intent goes through SendImageHelper,
     * otherwise the image is read from the "file_path" extra.
     */
    private void handleImageResult(int requestCode, Intent data) {
        //统计修改头像事件
        AliDatasTatisticsUtil.sendClickEvent("setting", AliDatasTatisticsUtil.doType, "setting#modifyheaderview#sumbit", AliDatasTatisticsUtil.defaultPara);
        if (data != null) {
            //本地或者拍照得到
            if (data.getBooleanExtra("from_local", false)) {
                SendImageHelper.sendImageAfterSelfImagePicker(this, data, new SendImageHelper.Callback() {
                    @Override
                    public void sendImage(File file, boolean isOrig) {
                        // A null file from SendImageHelper means no upload and no progress dialog.
                        if (file != null) {
                            SysApplication.getInstance().getmToken();
                            showProgress();
                            fileApi.upload(file.getAbsolutePath(),SetNicknameActivity.this);
                        }
                    }
                });
            } else {
                //1.拿图片资源
                final String path = data.getStringExtra("file_path");

                if (!TextUtils.isEmpty(path)) {
                    final File file = new File(path);
                    // A scaled JPEG copy is made, and the picked file is deleted right after,
                    // whether or not a copy was produced.
                    File target = ImageUtil.getScaledImageFileWithMD5(file, "image/jpeg");
                    AttachmentStore.delete(path);

                    // Without a scaled copy the user gets an error toast and no upload starts, so
                    // iconPath keeps its earlier value.
                    if (target == null) {
                        Toast.makeText(SetNicknameActivity.this, R.string.picker_image_error, Toast.LENGTH_LONG).show();
                    } else {
                        SysApplication.getInstance().getmToken();
                        showProgress();
                        fileApi.upload(target.getAbsolutePath(),this);
                    }
                }
            }

        }
    }

    /**
     * Encodes as PNG, where Android ignores the quality of 100; Base64.DEFAULT also inserts line
     * breaks into long output.
     */
    public String encodeBitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] imageByteArray = baos.toByteArray();
        return Base64.encodeToString(imageByteArray, Base64.DEFAULT);
    }

    /**
     * Each time the activity stops, every task fileApi is running is cancelled, including an
     * avatar upload in progress.
     */
    @Override
    protected void onStop() {
        super.onStop();
        fileApi.cancelAllTask();
    }


    /**
     * A non-empty path replaces iconPath; an empty one keeps the previous value and shows a
     * failure toast.
     */
    @Override
    public void onResponse(String path) {
        if(!TextUtils.isEmpty(path)){
            iconPath=path;
        }else{
            ToastUtil.show(SetNicknameActivity.this,"图片上传失败");
        }
        UIHelper.info("iconPath = "+iconPath);
    }

    /**
     * Closes the progress dialog shown before the upload and shows the image at iconPath, which
     * after a failed upload is still the earlier avatar.
     */
    @Override
    public void onCompletely() {
        dismissProgress();
        if(!TextUtils.isEmpty(iconPath)){
            ImageCustomLoader.displayWithPlaceholder(profilePhoto,iconPath,R.drawable.journey_headtwo);
        }
    }

    /**
     * Only logs and shows a toast; the progress dialog is closed in onCompletely or by a cancelled
     * pick, not here.
     */
    @Override
    public void onError(String error) {
        UIHelper.info("onError = "+error);
        ToastUtil.show(this, "图片上传失败");

    }
}
