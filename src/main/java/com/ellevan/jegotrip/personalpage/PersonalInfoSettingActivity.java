/*
 * A profile settings screen where a logged-in user edits their nickname, sex and signature and
 * replaces their avatar and background image. It fills the form from the application's current
 * user. Picking a photo runs a chain: a permission check, then the picker with cropping, then a
 * file upload whose callbacks store the uploaded path in iconPath or bgPath. The isBackground flag
 * decides which of the two paths is filled. Saving sends all five values together and, on success,
 * writes them back into the cached user. The isChange flag records unsaved edits, so back and up
 * navigation ask for confirmation before leaving.
 */
package com.ellevan.jegotrip.personalpage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.dialog.MultiInfoDialog;
import com.ellevan.jegotrip.dialog.UmengPushBaseDialog;
import com.ellevan.jegotrip.dialog.UmengPushDialog;
import com.ellevan.jegotrip.entity.LoginSuccessEvent;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.myaccount.acclogic.AccoutLogic;
import com.ellevan.jegotrip.myaccount.acclogic.IUserInfoCallback;
import com.ellevan.jegotrip.personalpage.bean.PersonalPageUserInfor;
import com.ellevan.jegotrip.personalpage.loadimage.FileApi;
import com.ellevan.jegotrip.ui.BaseActionBarActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.util.ImageCustomLoader;
import com.ellevan.jegotrip.util.MQUtil;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.PermissionGroupUtil;
import com.ellevan.jegotrip.util.RecordEventForMob;
import com.ellevan.jegotrip.util.StringUtils;
import com.ellevan.jegotrip.util.ToastUtil;
import com.ellevan.jegotrip.view.ClearEditText;
import com.ellevan.jegotrip2.base.GlobalVariable;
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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 个人信息设置页
 */
public class PersonalInfoSettingActivity extends BaseActionBarActivity implements FileApi.OnUploadCallback, UmengPushDialog.UpdateCheckListener, UmengPushBaseDialog.UpdateCheckListener {
    
    /**
     * Ids of the options in the sex-choice dialog. They only tell dialog rows apart and are not
     * the sex codes "0", "1" and "2" that getSexNum produces.
     */
    private static final int ITEM_TAKE_MAN = 11;
    
    private static final int ITEM_TAKE_UNKNOW = 10;
    
    private static final int ITEM_TAKE_WOMAN = 12;
    
    /**
     * 拍照选项
     */
    private static final int ITEM_TAKE_PHOTO = 1;
    
    /**
     * The two request codes for the picker screen. onActivityResult treats both the same way and
     * passes either one to onPickImageHandler.
     */
    private static final int REQUEST_CODE_PICKIMAGE = 0x69;
    
    /**
     * 打开拍照选择相册
     */
    private static final int REQUEST_CODE_TAKEPHONE = 0x68;
    
    
    private static final int IMAGESIZE = 128;
    
    /**
     * 打开相册
     **/
    private static final int ITEM_ALBUM = 2;
    
    private static final String TAG = "PersonalSetting";
    
    @Bind(R.id.setting_toolbar_title)
    TextView settingToolbarTitle;
    
    
    @Bind(R.id.tv_save_info)
    TextView tvSaveInfo;
    
    @Bind(R.id.setting_main_toolbar)
    Toolbar settingMainToolbar;
    
    @Bind(R.id.profile_photo)
    CircleImageView profilePhoto;
    
    @Bind(R.id.profile_photo_arrow_right)
    ImageView profilePhotoArrowRight;
    
    @Bind(R.id.rl_user_icon)
    RelativeLayout rlUserIcon;
    
    
    @Bind(R.id.tv_replace_bg)
    TextView tvReplaceBg;
    
    @Bind(R.id.list_item_profile_photo)
    RelativeLayout listItemProfilePhoto;
    
    
    @Bind(R.id.tv_nickname)
    TextView tvNickname;
    
    @Bind(R.id.nickname_value)
    ClearEditText nicknameValue;
    
    @Bind(R.id.list_item_user_nickname)
    RelativeLayout listItemUserNickname;
    
    @Bind(R.id.tv_sex)
    TextView tvSex;
    
    @Bind(R.id.tv_sex_value)
    TextView tvSexValue;
    
    @Bind(R.id.list_item_sex)
    RelativeLayout listItemSex;
    
    @Bind(R.id.tv_sign)
    TextView tvSign;
    
    @Bind(R.id.sign_value)
    ClearEditText signValue;
    
    @Bind(R.id.list_item_sign)
    RelativeLayout listItemSign;
    
    @Bind(R.id.fragment_setting)
    LinearLayout fragmentSetting;
    
    @Bind(R.id.iv_background)
    ImageView ivBackground;
    
    
    /**
     * These hold the last values sent by saveSelfInfo. The success callback reads them after the
     * request returns. sex holds a numeric code, not a display label.
     */
    String nickname = "";
    String sex = "2";
    String sign = "";
    
    private Bitmap bitmap;
    private FileApi fileApi;
    /**
     * True once the nickname or signature is typed into, a sex is chosen, or an upload callback
     * fires. Only a successful save resets it to false. While it is true, back and up navigation
     * show mBackDialog instead of finishing.
     */
    private boolean isChange;
    private User mUser;
    private Context mContext;
    private com.ellevan.jegotrip.util.ImagePicker mImagePicker;
    /**
     * Must be set before the photo dialog opens. It picks the crop size in pickImage and decides
     * whether onResponse stores the uploaded path in bgPath or in iconPath.
     */
    private boolean isBackground = false;//判断是否修改背景图
    
    /**
     * URLs sent on save. initViews seeds them from the current user, so an unchanged image is sent
     * again as it was. Upload responses replace them.
     */
    private String bgPath = "", iconPath = "";

    private NetUtil mNetUtil;
    /**
     * The discard-changes confirmation. Its confirm action (baseSureOrder) finishes the activity,
     * and its cancel action (baseCancelOrder) only closes it.
     */
    private UmengPushBaseDialog mBackDialog;
    /**
     * 获取性别编码
     * @param sexString 性别名字
     * @return
     */
    private String getSexNum(String sexString) {
        // Accepts either a code or a localized label and returns a code. For example, "1" or the
        // man label gives "1", the woman label gives "0", and empty or unrecognized text such as
        // "x" gives "2". Every branch assigns sex, so its initial "0" is never returned as-is.
        if (TextUtils.isEmpty(sexString)) {
            return "2";
        }
        String sex = "0";
        if ("0".equals(sexString) || getResources().getString(R.string.personal_sex_woman).equals(sexString)) {
            sex = "0";
        } else if ("1".equals(sexString) || getResources().getString(R.string.personal_sex_man).equals(sexString)) {
            sex =  "1";
        } else if ("2".equals(sexString) || getResources().getString(R.string.personal_sex_unknow).equals(sexString)) {
            sex =  "2";
        } else {
            sex =  "2";
        }

        return sex;
    }
    
    /**
     * 获取性别字符串
     * @param sexNum 性别编码
     * @return
     */
    private String getSexString(String sexNum) {
        // The reverse of getSexNum: a code or a label becomes the localized label. Empty or
        // unrecognized input falls back to the unknown label, so the sex field always gets some
        // text.
        String sex = "";
        if (TextUtils.isEmpty(sexNum)) {
            sex = getResources().getString(R.string.personal_sex_unknow);

        } else if ("0".equals(sexNum) || getResources().getString(R.string.personal_sex_woman).equals(sexNum)) {
            sex = getResources().getString(R.string.personal_sex_woman);
        } else if ("1".equals(sexNum) || getResources().getString(R.string.personal_sex_man).equals(sexNum)) {
            sex = getResources().getString(R.string.personal_sex_man);
        } else if ("2".equals(sexNum) || getResources().getString(R.string.personal_sex_unknow).equals(sexNum)) {
            sex = getResources().getString(R.string.personal_sex_unknow);
        } else {
            sex = getResources().getString(R.string.personal_sex_unknow);
        }
        return sex;
    }

    /**
     * Fetches the profile for openId. Only on result code 0 does it re-read the current user from
     * the application and rebuild the form, so failures leave the screen unchanged.
     */
    private void getUserInfo(String openId) {
        UIHelper.info("getUserInfo open_id" + openId);
        AccoutLogic.getUserInfoWithOpenId(this, openId, new IUserInfoCallback() {
            @Override
            public void response(int resultCode, Object data) {
                UIHelper.info("getUserInfo response resultCode=" + resultCode);
                if (resultCode == 0) {
                    mUser = SysApplication.getInstance().getCurrentUser();
                    initViews();
                }
            }
        });
    }

    
    private boolean hasCameraPermission() {
        return EasyPermissions.hasPermissions(this, PermissionGroupUtil.CAMERA_STORAGE_PERMISSIONS);
    }
    
    private boolean hasStoragePermission() {
        return EasyPermissions.hasPermissions(this, PermissionGroupUtil.STORAGE_PERMISSIONS);
    }
    
    private void initData() {
        // Any typing in nickname or signature marks the form changed. These watchers are added
        // after initViews in onCreate, so the initial setText calls do not set the flag.
        nicknameValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isChange = true;
                UIHelper.info("signValue onTextChanged " + s);
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                
            }
        });
        signValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isChange = true;
                UIHelper.info("signValue onTextChanged " + s);
            }
            
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        
    }

    /**
     * 初始化界面
     */
    private void initViews() {

        // When nobody is logged in the form stays empty and bgPath and iconPath stay "". Otherwise
        // the saved image URLs become the values the next save sends.
        if (SysApplication.getInstance().isLogin()) {
            mUser = SysApplication.getInstance().getCurrentUser();
            bgPath = mUser.getBackgroundUrl();
            iconPath = mUser.getIcon();

            // Both a blank URL and a failure thrown by the loader fall back to the default avatar
            // drawable.
            if (!StringUtils.isBlank(mUser.getIcon())) {
                try {
                    ImageCustomLoader.displayWithPlaceholder(profilePhoto, mUser.getIcon(), R.drawable.journey_head3);
                } catch (Exception e) {
                    profilePhoto.setImageResource(R.drawable.journey_head3);
                }
            } else {
                profilePhoto.setImageResource(R.drawable.journey_head3);
            }
            tvSexValue.setText(getSexString(mUser.getSex()));
            if (!TextUtils.isEmpty(mUser.getBackgroundUrl())) {
                ImageCustomLoader.displayWithPlaceholder(ivBackground, mUser.getBackgroundUrl(), R.drawable.img_mypage_bg);

            }
            if (!TextUtils.isEmpty(mUser.getNick_Name())) {
                nicknameValue.setText(mUser.getNick_Name());
                nicknameValue.setSelection(nicknameValue.getText().length());
            } else {
                nicknameValue.setText("");
            }
            if (!TextUtils.isEmpty(mUser.getAutograph())) {
                signValue.setText(mUser.getAutograph());
            }

        }
        // Calls the signature field's focus-change handler directly with false, as if the field
        // had just lost focus.
        signValue.onFocusChange(signValue, false);

    }
    
    /**
     * Takes the picker's result and starts an upload of the chosen image, which ends in onResponse
     * or onError and then onCompletely. A missing intent or path, or a failed scale, shows the
     * error toast and uploads nothing.
     */
    private void onPickImageHandler(int requestCode, Intent data) {

        AliDatasTatisticsUtil.sendClickEvent("setting",
                AliDatasTatisticsUtil.doType, "setting#modifyheaderview#sumbit",
                AliDatasTatisticsUtil.defaultPara);

        if (data == null) {
            Toast.makeText(this, R.string.picker_image_error, Toast.LENGTH_LONG).show();
            return;
        }
        
        // Images from the local gallery go through SendImageHelper, which checks them and supplies
        // a new valid file in its callback. Other results carry a file_path extra and are handled
        // in the else branch.
        if (data.getBooleanExtra("from_local", false)) {
            // check pic valid
            SendImageHelper.sendImageAfterSelfImagePicker(this, data, new SendImageHelper.Callback() {
                @Override
                public void sendImage(File file, boolean isOrg) {
                    if (file != null) {
                        SysApplication.getInstance().getmToken();
                        showProgress();
                        fileApi.upload(file.getAbsolutePath(), PersonalInfoSettingActivity.this);
                    }
                }
            }); // 校验图片，生成新的合法文件
        } else {
            String path = data.getStringExtra("file_path");
            if (TextUtils.isEmpty(path)) {
                Toast.makeText(this, R.string.picker_image_error, Toast.LENGTH_LONG).show();
                return;
            }
            // Scales the picked file into a new JPEG and then deletes the source path, so the
            // original temporary capture does not stay on storage. If scaling returns null, the
            // upload is skipped.
            File file = ImageUtil.getScaledImageFileWithMD5(new File(path), "image/jpeg");
            AttachmentStore.delete(path);
            if (file == null) {
                Toast.makeText(this, R.string.picker_image_error, Toast.LENGTH_LONG).show();
                return;
            }
            SysApplication.getInstance().getmToken();
            showProgress();
            fileApi.upload(file.getAbsolutePath(), PersonalInfoSettingActivity.this);
        }
        
    }
    
    /**
     * 打开拍照选择图片页面
     */
    private void openCamera() {
        pickImage(REQUEST_CODE_TAKEPHONE, 2);
    }
    
    /**
     * 打开系统相册
     */
    private void openStorage() {
        pickImage(REQUEST_CODE_PICKIMAGE, 1);
    }
    
    /**
     * Always requests a single cropped image. The crop is 720x400 when isBackground is true and
     * 720x720 otherwise, so the flag must be set before this runs. The crop is written to a fresh
     * temporary path.
     */
    private void pickImage(int requestCode, int sourceType) {
        PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
        option.multiSelect = false;
        option.multiSelectMaxCount = 1;
        option.crop = true;
        if (isBackground) {
            option.cropOutputImageWidth = 720;
            option.cropOutputImageHeight = 400;
        } else {
            option.cropOutputImageWidth = 720;
            option.cropOutputImageHeight = 720;
        }
        
        option.outputPath = tempFile(); // 保存路径
        pickImage(this, requestCode, sourceType, option);
    }
    
    
    /**
     * 创建图片存储路径
     * @return
     */
    protected String tempFile() {
        // The name is a random 32-character UUID plus ".jpg" in the temporary storage area, so
        // repeated picks never overwrite one another.
        return StorageUtil.getWritePath(StringUtil.get32UUID() + ".jpg",
                StorageType.TYPE_TEMP);
    }
    
    /**
     * Does nothing without a loaded user. It re-fetches the profile only when the nickname or icon
     * is empty.
     */
    private void refreshUserInfo() {
        if (mUser == null) return;
        if (TextUtils.isEmpty(mUser.getNick_Name()) || TextUtils.isEmpty(mUser.getIcon())) {
            getUserInfo(GlobalVariable.HTTP.openId);
        }
    }
    
    /**
     * 10002 and 10009 are the codes that showRationaleAfterDenied and onPermissionsGranted use to
     * tell the camera request from the storage request.
     */
    private void requestCameraPermissions() {
        EasyPermissions.requestPermissions(this, 10002, PermissionGroupUtil.CAMERA_STORAGE_PERMISSIONS);
    }
    
    private void requestStoragePermission() {
        EasyPermissions.requestPermissions(this, 10009, PermissionGroupUtil.STORAGE_PERMISSIONS);
    }
    
    /**
     * Records which request was denied last, "CAMERA" or "STORAGE". onActivityResult uses it to
     * reopen the matching picker once the user returns from the system settings screen.
     */
    private String permissionCode = "";
    /**
     * 权限关闭后触发
     * @param requestCode
     * @param deniedPermissions
     */
    private void showRationaleAfterDenied(int requestCode, @NonNull List<String> deniedPermissions) {
        
        // For any other request code the rationale stays null.
        String rational = null;
        if (requestCode == 10002) {
            rational = getString(R.string.not_have_camera_photo);
            permissionCode = "CAMERA";
        }
        if (requestCode == 10009) {
            rational = getString(R.string.not_have_camera_storage);
            permissionCode = "STORAGE";
        }
        
        // A plain denial shows nothing. Only a permanent denial shows the dialog that sends the
        // user to the app's system settings, because the permission can no longer be requested in
        // the app.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, deniedPermissions)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale(rational).build().show();
        }
    }
    
    /**
     * 显示选择拍照 获取相册选择方式窗口
     */
    private void showSelectPhotoDialog() {
        // Offers camera or album. Each choice opens its picker directly if permission is already
        // held, or requests permission first. The onPermissionsGranted callback then opens the
        // picker.
        List<OptionBean> options = new ArrayList<>();
        options.add(new OptionBean(ITEM_TAKE_PHOTO, R.string.text_select_capture));
        options.add(new OptionBean(ITEM_ALBUM, R.string.text_select_phone));
        
        OptionsDialog dialog = new OptionsDialog(this, options);
        dialog.setItemClickCallback(new OptionsDialog.ItemClickCallback() {
            @Override
            public void onClick(OptionBean item) {
                dialog.dismiss();
                
                switch (item.id) {
                    case ITEM_TAKE_PHOTO:
                        if (hasCameraPermission()) {
                            openCamera();
                        } else {
                            requestCameraPermissions();
                        }
                        break;
                    
                    // Any unknown option id falls through to the album case.
                    default:
                    case ITEM_ALBUM:
                        if (hasStoragePermission()) {
                            openStorage();
                        } else {
                            requestStoragePermission();
                        }
                        break;
                }
            }
        });
        dialog.show();
    }
    
    
    /**
     * 显示选择空间窗口，让用户自己选择性别
     */
    private void showSelectSexDialog() {
        // Changes only the displayed label. The numeric code is derived from that label by
        // getSexNum when the user saves, so nothing is sent until then.
        List<OptionBean> options = new ArrayList<>();
        options.add(new OptionBean(ITEM_TAKE_MAN, R.string.personal_sex_man));
        options.add(new OptionBean(ITEM_TAKE_WOMAN, R.string.personal_sex_woman));
        options.add(new OptionBean(ITEM_TAKE_UNKNOW, R.string.personal_sex_unknow));
        
        OptionsDialog dialog = new OptionsDialog(this, options);
        dialog.setItemClickCallback(new OptionsDialog.ItemClickCallback() {
            @Override
            public void onClick(OptionBean item) {
                dialog.dismiss();
                isChange = true;
                switch (item.id) {
                    case ITEM_TAKE_MAN://男
                        tvSexValue.setText(mContext.getResources().getString(R.string.personal_sex_man));
                        
                        break;
                    case ITEM_TAKE_WOMAN://女
                        tvSexValue.setText(mContext.getResources().getString(R.string.personal_sex_woman));
                        break;
                    
                    default:
                    case ITEM_TAKE_UNKNOW://未知
                        tvSexValue.setText(mContext.getResources().getString(R.string.personal_sex_unknow));
                        break;
                }
            }
        });
        dialog.show();
    }
    
    /**
     * Cancel in the discard dialog closes it and keeps the unsaved edits.
     */
    @Override
    public void baseCancelOrder(Dialog dialog) {
        mBackDialog.dismiss();
    }

    @Override
    public void baseSureOrder(Dialog dialog) {
        mBackDialog.dismiss();
        finish();
    }

    @Override
    public void cancelOrder(Dialog dialog) {
        dialog.dismiss();
    }

    /**
     * Gives the signature field focus and a visible cursor. Without a logged-in user it opens
     * login instead.
     */
    @OnClick(R.id.sign_value)
    void editSign() {

        if (!SysApplication.getInstance().isLogin()) {
            UIHelper.login(mContext);
            return;
        }

        signValue.requestFocus();
        signValue.setCursorVisible(true);

    }

    /**
     * Rebuilds the form after a login event. isChange is saved before and restored after, because
     * setText in initViews fires the text watchers and would otherwise mark a freshly loaded form
     * as edited.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initDataAfterLogin(LoginSuccessEvent event) {
        UIHelper.info("SettingActivity initDataAfterLogin");
        boolean changed = isChange;
        initViews();
        isChange = changed;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Also forwards every result to the share SDK, whatever the request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult: requestCode:" + requestCode + "  resultCode:" + resultCode + "   data:" + data);

        try {
            // A started upload shows the progress indicator, which onCompletely dismisses; a
            // cancelled result dismisses it. Exceptions here are swallowed, so the permission
            // re-check below still runs.
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == REQUEST_CODE_PICKIMAGE ||
                        requestCode == REQUEST_CODE_TAKEPHONE) {
                    onPickImageHandler(requestCode, data);
                }
            } else {
                dismissProgress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // 从系统设置页返回后重新检查权限
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            if (hasCameraPermission() && "CAMERA".equals(permissionCode)) {
                openCamera();
            }
            if (hasStoragePermission() && "STORAGE".equals(permissionCode)) {
                openStorage();
            }
        }
        
    }

    /**
     * Runs after an upload ends. It clears the progress indicator and marks the form changed, then
     * redraws whichever of bgPath and iconPath is non-empty, which shows the newly uploaded image.
     */
    @Override
    public void onCompletely() {
        dismissProgress();
        isChange = true;
        if (!TextUtils.isEmpty(bgPath)) {
            ImageCustomLoader.displayWithPlaceholder(ivBackground, bgPath, R.drawable.img_mypage_bg);
        }
        if (!TextUtils.isEmpty(iconPath)) {
            ImageCustomLoader.displayWithPlaceholder(profilePhoto, iconPath, R.drawable.journey_head3);
        }

        UIHelper.info("onCompletely()");
    }
    
    /**
     * The call order matters. ButterKnife.bind must run before the toolbar is used. EventBus
     * registration comes before initViews. initViews runs before initData so that populating the
     * fields does not set isChange. The back dialog must exist before any navigation can show it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personale_setting_activity);
        ButterKnife.bind(this);
        SysApplication.getInstance().addActivity(this);
        setSupportActionBar(settingMainToolbar);
        // Passing DISPLAY_HOME_AS_UP alone clears the other display flags, so only the up arrow is
        // shown.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);
        this.mContext = this;
        mNetUtil = new NetUtil(mContext);
        fileApi = FileApi.obtain();
        EventBus.getDefault().register(this);
        initViews();
        mBackDialog = new UmengPushBaseDialog(mContext, this, "", mContext.getString(R.string.personal_give_up_edit_worn), mContext.getString(R.string.personal_give_up_edit), mContext.getString(R.string.cancal_select));
        initData();
        
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so login events are no longer delivered to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Upload failure only shows a toast. iconPath and bgPath keep their previous values.
     */
    @Override
    public void onError(String errorMsg) {
        UIHelper.info("onError = " + errorMsg);
        ToastUtil.showToast(mContext, "图片上传失败");
        
    }
    
    /**
     * Handles the back key on its own and returns true, so the default finish never runs. It exits
     * at once when nothing has changed and asks for confirmation otherwise.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            
            if (isChange) {
                mBackDialog.show();
            } else {
                finish();
            }
            return true;
        }
        
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow follows the same rule as the back key.
        switch (item.getItemId()) {
            case android.R.id.home:
                if (isChange) {
                    mBackDialog.show();
                } else {
                    finish();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> deniedPermissions) {
        //显示权限申请状态
        showRationaleAfterDenied(requestCode, deniedPermissions);
    }
    
    /**
     * Re-checks the whole permission group before opening a picker, because this callback can
     * report only part of the group as granted. If the check fails, it shows the same rationale as
     * a denial.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> grantedPermissions) {
        
        if (requestCode == 10009) {
            if (hasStoragePermission()) {
                //存储权限打开完毕，打开拍照存储界面
                openStorage();
            } else {
                //权限没打开
                showRationaleAfterDenied(requestCode, grantedPermissions);
            }
        } else if (requestCode == 10002) {
            if (hasCameraPermission()) {
                openCamera();
            } else {
                //权限没打开
                showRationaleAfterDenied(requestCode, grantedPermissions);
            }
        }
        
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        
        // Lets EasyPermissions sort the system result and call onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        
    }
    
    /**
     * Stores the uploaded URL into bgPath or iconPath depending on isBackground. An empty path
     * shows a failure toast and keeps the old value. isChange is set in both cases.
     */
    @Override
    public void onResponse(String path) {
        if (!TextUtils.isEmpty(path)) {
            if (isBackground) {
                this.bgPath = path;
                UIHelper.info("bgPath = " + bgPath);
            } else {
                this.iconPath = path;
                UIHelper.info("iconPath = " + iconPath);
            }
        } else {
            ToastUtil.showToast(mContext, "图片上传失败");
        }
        isChange = true;
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the current user on each resume but does not refill the form, so edits in
        // progress are kept.
        if (SysApplication.getInstance().isLogin()) {
            mUser = SysApplication.getInstance().getCurrentUser();
            UIHelper.info(mUser + "");
        }
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        // Cancels every pending upload when the screen is no longer visible. Leaving for the
        // picker or the settings screen also stops uploads still in progress.
        fileApi.cancelAllTask();
    }

    /**
     * Requires a non-empty nickname. Without one it shows the set-nickname dialog and sends
     * nothing. Otherwise it posts a PersonalPageUserInfor event and sends nickname, icon, sex
     * code, signature and background in one update.
     */
    @OnClick(R.id.tv_save_info)
    void saveSelfInfo() {

        if (SysApplication.getInstance().getCurrentUser() == null) {
            UIHelper.login(mContext);
            return;
        }
        EventBus.getDefault().post(new PersonalPageUserInfor());

        //更新个人信息
        if (!TextUtils.isEmpty(nicknameValue.getText())) {
            nickname = nicknameValue.getText().toString();
            sex = getSexNum(tvSexValue.getText().toString());
            if (!TextUtils.isEmpty(signValue.getText())) {
                sign = signValue.getText().toString();
            } else {
                // An empty signature is sent as a single space rather than as an empty string.
                sign = " ";
            }

            showProgress();

            // Builds only the payload for the analytics click event. The update request itself
            // gets its values directly from updateUserInfo's arguments.
            JSONObject paramValue = new JSONObject();
            JSONObject vJsonValue = new JSONObject();
            try {
                vJsonValue.put("api", JegoTripApi.updateUserInfoUrl);
                vJsonValue.put("param", CmiLogic.getUpdateInfoParam(nickname, iconPath, sex, sign, bgPath));
                paramValue.put("column", "其他");
                paramValue.put("vData", vJsonValue);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

                AliDatasTatisticsUtil.sendClickEvent("编辑个人资料",
                        AliDatasTatisticsUtil.doType, "编辑个人资料其他保存点击",
                        paramValue.toString());

            // The two callbacks below dismiss the progress indicator shown above. An empty
            // response returns silently after dismissing it.
            CmiLogic.updateUserInfo(nickname, iconPath, sex, sign, bgPath, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    dismissProgress();
                    UIHelper.info("updateNickname onError e=" + e.getMessage());
                    String toastText = getResources().getString(R.string.set_nickname_fail);
                    ToastUtil.showToast(mContext, toastText);
                }
                
                @Override
                public void onResponse(String response, int id) {
                    UIHelper.info("updateUserInfo response : " + response);
                    dismissProgress();
                    if (TextUtils.isEmpty(response)) {
                        return;
                    }
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(response);
                        String code = jsonObject.optString("code");
                        // Code "0" is success. The sent values are copied into the application's
                        // current user, with sex stored as its label through getSexString, and
                        // both images are redrawn. isChange is reset so leaving no longer asks for
                        // confirmation.
                        if ("0".equals(code)) {

                            // Reports the completed profile once nickname, sex label and the
                            // user's stored icon are all non-empty.
                            if (!TextUtils.isEmpty(nicknameValue.getText().toString()) &&
                                    !TextUtils.isEmpty(tvSexValue.getText().toString()) &&
                                    !TextUtils.isEmpty(SysApplication.getInstance().getCurrentUser().getIcon())) {
                                MQUtil.uploadIfDue("JT0003", mContext);
                            }
                            UIHelper.info("code: " + code);
                            isChange = false;
                            User user = SysApplication.getInstance().getCurrentUser();
                            user.setNick_Name(nickname);
                            user.setSex(getSexString(sex));
                            user.setAutograph(sign);
                            user.setBackgroundUrl(bgPath);
                            user.setIcon(iconPath);
                            if (!TextUtils.isEmpty(user.getBackgroundUrl())) {
                                ImageCustomLoader.displayWithPlaceholder(ivBackground, user.getBackgroundUrl(), R.drawable.img_mypage_bg);
                            }
                            if (!TextUtils.isEmpty(user.getIcon())) {
                                ImageCustomLoader.displayWithPlaceholder(profilePhoto, user.getIcon(), R.drawable.journey_head3);
                            }
                            SysApplication.getInstance().setUser(user);
                            Observable.just(user.cache()).subscribeOn(Schedulers.io());
                            UIHelper.info("mUser: " + user);
                            ToastUtil.showToast(mContext, "信息更新成功！");
                        } else if ("429".equals(code)) {
                            SysApplication.getInstance().logOut(mContext);
                            new UmengPushDialog(mContext, PersonalInfoSettingActivity.this, mContext.getString(R.string.outline_worn), mContext.getString(R.string.force_off), mContext.getString(R.string.relogin), mContext.getString(R.string.i_see)).show();
                        } else {
                            String msg = jsonObject.optString("msg");
                            if (!TextUtils.isEmpty(msg)) {
                                Toast.makeText(PersonalInfoSettingActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {

            new MultiInfoDialog(mContext, mContext.getString(R.string.personal_set_nickname), "", "personal").show();


        }

    }

    /**
     * Sets isBackground to true before opening the photo dialog, so the crop is 720x400 and the
     * uploaded URL goes into bgPath.
     */
    @OnClick(R.id.tv_replace_bg)
    void setBackground() {

        RecordEventForMob.recordEvent("setting_background_photo", mNetUtil, mContext);

        if (!SysApplication.getInstance().isLogin()) {
            UIHelper.login(mContext);
            return;
        } else {
            isBackground = true;
            showSelectPhotoDialog();
        }

    }

    /**
     * Sets isBackground to false before opening the photo dialog, so the crop is square and the
     * uploaded URL goes into iconPath.
     */
    @OnClick(R.id.rl_user_icon)
    void setProfilePhoto() {

        AliDatasTatisticsUtil.sendClickEvent("setting",
                AliDatasTatisticsUtil.doType, "setting#modifyheaderview",
                AliDatasTatisticsUtil.defaultPara);

        RecordEventForMob.recordEvent("setting_profile_photo", mNetUtil, mContext);
        if (!SysApplication.getInstance().isLogin()) {
            UIHelper.login(mContext);
            return;
        }

        isBackground = false;
        showSelectPhotoDialog();

    }

    @OnClick(R.id.list_item_sex)
    void setSex() {

        if (!SysApplication.getInstance().isLogin()) {
            UIHelper.login(mContext);
            return;
        }
        showSelectSexDialog();

    }

    /**
     * Confirm in the forced-offline dialog closes it and opens login.
     */
    @Override
    public void sureOrder(Dialog dialog) {
        dialog.dismiss();
        UIHelper.login(mContext);

    }




    //拍照和图册拿图片跳转地址
    private void pickImage(Context context, int requestCode, int sourceType, PickImageHelper.PickImageOption option) {
        // With crop off, the picker uses the caller's multi-select settings and no crop size. With
        // crop on, it forces single selection and passes the crop width and height. The callers
        // here always set crop to true.
        if (!option.crop) {
            PickImageActivity.start((Activity) context, requestCode, sourceType, option.outputPath, option.multiSelect, option.multiSelectMaxCount,
                    true, false, 0, 0);
        } else {
            PickImageActivity.start((Activity) context, requestCode, sourceType, option.outputPath, false, 1,
                    false, true, option.cropOutputImageWidth, option.cropOutputImageHeight);
        }
    }

    //更新用户名
    @OnClick(R.id.list_item_user_nickname)
    void updateNickName() {
        if (!SysApplication.getInstance().isLogin()) {
            UIHelper.login(mContext);
            return;
        } else {
            nicknameValue.requestFocus();
        }
    }

}
