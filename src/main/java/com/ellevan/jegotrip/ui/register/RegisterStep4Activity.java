/*
 * Collects a nickname and avatar for the account whose token comes in the launch intent, then
 * submits both through AccoutLogic.updateNickAndIcon. The avatar comes either from a 128x128
 * cropped camera or gallery image, which is scaled and sent through uploadFile to
 * AvatarUploadCallback, or from a WEIXIN authorization reported to authListener. Camera and
 * storage permissions use request codes 10002 and 10009. A denial records deniedPermission, so
 * that coming back from the app settings screen can resume the matching pick. The from-type extra
 * selects which analytics events fire, and it hides the progress layout for the authcode-login and
 * init-password flows.
 */
package com.ellevan.jegotrip.ui.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.myaccount.acclogic.AccoutLogic;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.ui.login2.BaseWhiteStyleActivity;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.util.PermissionGroupUtil;
import com.netease.nim.uikit.business.session.helper.SendImageHelper;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nim.uikit.common.media.picker.activity.PickImageActivity;
import com.netease.nim.uikit.common.ui.dialog.OptionBean;
import com.netease.nim.uikit.common.ui.dialog.OptionsDialog;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.file.AttachmentStore;
import com.netease.nim.uikit.common.util.media.ImageUtil;
import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;

public class RegisterStep4Activity extends BaseWhiteStyleActivity implements View.OnClickListener
{

 /**
  * Intent extra key written by start and read by parseIntent, as are the other KEY_ constants;
  * both sides must use the same key or the value is lost.
  */
 private static String KEY_FROM_TYPE="extra_from_type";
 /**
  * Values for the from-type extra; the four-argument start passes TYPE_REGISTER.
  */
 public static String TYPE_REGISTER = "type_register";
 public static String TYPE_LOGIN_BY_AUTHCODE = "type_login_by_authcode";
 public static String TYPE_INIT_PASSWORD = "type_init_password";
 private String iconUrl;
 private LinearLayout progressLayout;
 private FrameLayout avatarEditLayout;
 HeadImageView avatarView;
 EditText nicknameEdit;
 ImageView clearButton;
 private View phoneSplitLine;
 Button doButton;
 private Button wechatAvatarButton;
 private static String KEY_ICON_URL = "extra_icon_url";
 private static String KEY_TOKEN = "extra_token";
 private static String KEY_NICKNAME = "extra_nickname";
 /**
  * Ids of the two rows in the photo-source dialog, capture and phone gallery.
  */
 private static final int OPTION_CAPTURE = 1;
 private static final int OPTION_PHONE = 2;
 /**
  * Width and height in pixels of the cropped avatar output.
  */
 private static final int CROP_SIZE = 128;
 /**
  * Request codes that onActivityResult routes to onPickImageHandler when the result is RESULT_OK.
  */
 private static final int REQUEST_PICK_GALLERY = 104;
 private static final int REQUEST_CAPTURE = 105;
 /**
  * Set to "CAMERA" or "STORAGE" by showRationaleAfterDenied; after returning from app settings it
  * decides which pick to resume.
  */
 private String deniedPermission;
 private String token;
 String nickname;
 /**
  * Overwritten in parseIntent by the intent extra, so this default holds only until then.
  */
 private String type = TYPE_REGISTER;
 /**
  * Sent as the icon by ensure; it starts empty.
  */
 String headImageUrl = "";
 /**
  * One listener serves both doAuth and getPlatformInfo, so every authorization and profile result
  * lands in the same RegisterAuthListener.
  */
 public UMAuthListener authListener = new RegisterAuthListener(this);

 private void doAuth(SHARE_MEDIA platform)
 {
  // Progress is shown first because the verification result arrives later through authListener.
  showProgressDialog();
  UMShareAPI.get(this).doOauthVerify(this, platform, this.authListener);
 }

 /**
  * On focus the underline turns pink and the clear button shows only if the nickname has text; on
  * blur the underline turns gray and the clear button hides whatever the content.
  */
 final void doCellphoneLayoutBgChange(boolean hasFocus)
 {
  if (hasFocus)
  {
   if (this.nicknameEdit.getText().length() > 0)
    this.clearButton.setVisibility(View.VISIBLE);
   this.phoneSplitLine.setBackground(getResources().getDrawable(R.drawable.ic_underline_pink));
  }
  else
  {
   this.phoneSplitLine.setBackground(getResources().getDrawable(R.drawable.ic_underline_gray));
   this.clearButton.setVisibility(View.INVISIBLE);
  }
 }

 /**
  * Sends the nickname field, not the EditText's current text, together with headImageUrl and the
  * token from the intent.
  */
 private void ensure()
 {
  showProgressDialog();
  UIHelper.info("nickName="+this.nickname);
  UIHelper.info("headImageUrl="+this.headImageUrl);
  AccoutLogic.updateNickAndIcon(this.token, this.nickname, this.headImageUrl, new RegisterCallback(this));
 }

 final void getPlatformInfo(SHARE_MEDIA platform)
 {
  UMShareAPI.get(this).getPlatformInfo(this, platform, this.authListener);
 }

 /**
  * Capture needs the combined camera-and-storage group, so both are checked together.
  */
 final boolean hasCameraPermission()
 {
  return pub.devrel.easypermissions.EasyPermissions.hasPermissions(this, PermissionGroupUtil.CAMERA_STORAGE_PERMISSIONS);
 }

 final boolean hasStoragePermission()
 {
  return pub.devrel.easypermissions.EasyPermissions.hasPermissions(this, PermissionGroupUtil.STORAGE_PERMISSIONS);
 }

 private void initToolbar()
 {
  setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
  getSupportActionBar().setTitle("");
 }

 /**
  * Must run before parseIntent, which writes into the views found here; each clickable view
  * reports to this activity's onClick.
  */
 private void initView()
 {
  this.progressLayout = ((LinearLayout)findViewById(R.id.view_progress));
  this.avatarEditLayout = ((FrameLayout)findViewById(R.id.view_edit_avatar));
  this.avatarEditLayout.setOnClickListener(this);
  this.avatarView = ((HeadImageView)findViewById(R.id.view_avatar));
  this.nicknameEdit = ((EditText)findViewById(R.id.view_edit_nickname));
  this.nicknameEdit.addTextChangedListener(new NicknameWatcher(this));
  this.nicknameEdit.setOnFocusChangeListener(new NicknameFocusListener(this));
  this.clearButton = ((ImageView)findViewById(R.id.view_edit_clear));
  this.clearButton.setOnClickListener(this);
  this.phoneSplitLine = findViewById(R.id.view_edit_phone_splite_line);
  this.doButton = ((Button)findViewById(R.id.view_do));
  this.doButton.setOnClickListener(this);
  this.wechatAvatarButton = ((Button)findViewById(R.id.view_use_wchat_avatar));
  this.wechatAvatarButton.setOnClickListener(this);
 }

 /**
  * Gallery results flagged from_local go to SendImageHelper. Other results are read from
  * file_path, rescaled as JPEG, and uploaded. A null intent, an empty path or a null scaled file
  * each show the same error toast and stop.
  */
 private void onPickImageHandler(int requestCode, Intent data)
 {
  if (data == null)
  {
   Toast.makeText(this, R.string.picker_image_error, Toast.LENGTH_LONG).show();
   return;
  }
  if (data.getBooleanExtra("from_local", false))
  {
   SendImageHelper.sendImageAfterSelfImagePicker(this, data, new SendImageCallback(this));
   return;
  }
  String path = data.getStringExtra("file_path");
  if (TextUtils.isEmpty(path))
  {
   Toast.makeText(this, R.string.picker_image_error, Toast.LENGTH_LONG).show();
   return;
  }
  String mimeType = "image/jpeg";
  File imageFile = ImageUtil.getScaledImageFileWithMD5(new File(path), mimeType);
  // The source file is deleted right after scaling, before the null check, so it is gone even when
  // scaling fails.
  AttachmentStore.delete(path);
  if (imageFile == null)
  {
   Toast.makeText(this, R.string.picker_image_error, Toast.LENGTH_LONG).show();
   return;
  }
  uploadFile(imageFile);
 }

 /**
  * Example: type "type_init_password" hides progressLayout. A null or empty nickname leaves the
  * EditText unchanged, and an empty iconUrl loads no avatar.
  */
 private void parseIntent()
 {
  Intent intent = getIntent();
  this.token = intent.getStringExtra(KEY_TOKEN);
  this.nickname = intent.getStringExtra(KEY_NICKNAME);
  this.iconUrl = intent.getStringExtra(KEY_ICON_URL);
  this.type = intent.getStringExtra(KEY_FROM_TYPE);
  if (TYPE_INIT_PASSWORD.equals(this.type) || TYPE_LOGIN_BY_AUTHCODE.equals(this.type))
   this.progressLayout.setVisibility(View.GONE);
  if (!TextUtils.isEmpty(this.nickname))
  {
   this.nicknameEdit.setText(this.nickname);
   // Places the cursor after the prefilled nickname.
   this.nicknameEdit.setSelection(this.nickname.length());
  }
  if (!TextUtils.isEmpty(this.iconUrl))
  {
   this.avatarView.loadAvatar(this.iconUrl);
  }
 }

 /**
  * Always builds a single-select option with crop on, so the four-argument pickImage takes its
  * crop branch and writes a 128x128 image to a fresh temp path.
  */
 private void pickImage(int requestCode, int source)
 {
  PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
  option.multiSelect = false;
  option.multiSelectMaxCount = 1;
  option.crop = true;
  option.cropOutputImageWidth = CROP_SIZE;
  option.cropOutputImageHeight = CROP_SIZE;
  option.outputPath = tempFile();
  pickImage(this, requestCode, source, option);
 }

 final void requestCameraPermissions()
 {
  // 10002 must match the checks in onPermissionsGranted and showRationaleAfterDenied, as must
  // 10009 below.
  pub.devrel.easypermissions.EasyPermissions.requestPermissions(this, 10002, PermissionGroupUtil.CAMERA_STORAGE_PERMISSIONS);
 }

 final void requestStoragePermissions()
 {
  pub.devrel.easypermissions.EasyPermissions.requestPermissions(this, 10009, PermissionGroupUtil.STORAGE_PERMISSIONS);
 }

 /**
  * Example: a denial of 10009 sets deniedPermission to "STORAGE" and picks the storage rationale.
  * The settings dialog appears only if some permission is permanently denied; otherwise nothing is
  * shown. Any other code leaves the rationale null.
  */
 private void showRationaleAfterDenied(int requestCode, @NonNull List<String> perms)
 {
  String rationale = null;
  if (requestCode == 10002)
  {
   rationale = getString(R.string.not_have_camera_photo);
   this.deniedPermission = "CAMERA";
  }
  if (requestCode == 10009)
  {
   rationale = getString(R.string.not_have_camera_storage);
   this.deniedPermission = "STORAGE";
  }
  if (pub.devrel.easypermissions.EasyPermissions.somePermissionPermanentlyDenied(this, perms))
  {
   AppSettingsDialog.Builder builder = new AppSettingsDialog.Builder(this);
   builder.setRationale(rationale).build().show();
  }
 }

 private void showSelectPhotoDialog()
 {
  List<OptionBean> options = new ArrayList<>();
  options.add(new OptionBean(OPTION_CAPTURE, R.string.text_select_capture));
  options.add(new OptionBean(OPTION_PHONE, R.string.text_select_phone));
  OptionsDialog dialog = new OptionsDialog(this, options);
  // The callback receives the dialog as well as the activity, so it can act on the dialog after a
  // choice.
  dialog.setItemClickCallback(new PhotoOptionClickCallback(this, dialog));
  dialog.show();
 }

 public static void start(Context context, String token, String nickname, String iconUrl)
 {
  start(context, token, nickname, iconUrl, TYPE_REGISTER);
 }

 final void uploadFile(File file)
 {
  // Progress is shown before the upload because its result arrives through AvatarUploadCallback.
  showProgressDialog();
  AccoutLogic.uploadFile(file, new AvatarUploadCallback(this));
 }

 @Override
 protected void onActivityResult(int requestCode, int resultCode, Intent data)
 {
  super.onActivityResult(requestCode, resultCode, data);
  // Every result is forwarded to UMShareAPI so that a WEIXIN authorization started by doAuth can
  // complete.
  UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
  // Only REQUEST_CAPTURE and REQUEST_PICK_GALLERY results with RESULT_OK reach the image
  // handler.
  if (((requestCode == REQUEST_CAPTURE) || (requestCode == REQUEST_PICK_GALLERY)) && (resultCode == RESULT_OK))
    onPickImageHandler(requestCode, data);
  // Back from the app settings screen opened after a permanent denial
  if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE)
  {
   // Resumes only a pick whose permission was recorded as denied and is now granted. For example,
   // with deniedPermission "CAMERA", granted storage starts nothing.
   boolean storageGranted = hasStoragePermission();
   boolean storageWasDenied = "STORAGE".equals(this.deniedPermission);
   if ((storageGranted) && (storageWasDenied))
     pickFromGallery();
   if ((hasCameraPermission()) && ("CAMERA".equals(this.deniedPermission)))
     capturePhoto();
  }
 }

 @Override
 public void onClick(View v)
 {
  // The default label comes first, but ids are still matched against every case; unknown ids just
  // return.
  switch (v.getId())
  {
  default:
   return;
  case R.id.view_edit_avatar:
   showSelectPhotoDialog();
   return;
  case R.id.view_edit_clear:
   this.nicknameEdit.setText("");
   return;
  case R.id.view_do:
   // A null or unrecognized type falls through to the registration event.
   if (TYPE_INIT_PASSWORD.equals(type)){
    AliDatasTatisticsUtil.sendDefaultClickEvent(AliDatasTatisticsUtil.trackLogin, AliDatasTatisticsUtil.trackLoginWeixinNextBindPhoneNumNextDone);
   }
   else if (TYPE_LOGIN_BY_AUTHCODE.equals(type)){
    AliDatasTatisticsUtil.sendDefaultClickEvent(AliDatasTatisticsUtil.trackLogin, AliDatasTatisticsUtil.trackLoginPhoneNumNextLoginNextDone);

   }else {
    AliDatasTatisticsUtil.sendDefaultClickEvent(AliDatasTatisticsUtil.trackLogin, AliDatasTatisticsUtil.trackLoginRegisterNextNextNextDone);

   }
   ensure();
   return;
  case R.id.view_use_wchat_avatar:

   if (TYPE_LOGIN_BY_AUTHCODE.equals(type)){
    AliDatasTatisticsUtil.sendDefaultClickEvent(AliDatasTatisticsUtil.trackLogin, AliDatasTatisticsUtil.trackLoginPhoneNumNextLoginNextWeixin);

   }else {
    AliDatasTatisticsUtil.sendDefaultClickEvent(AliDatasTatisticsUtil.trackLogin, AliDatasTatisticsUtil.trackLoginRegisterNextNextNextWeixin);

   }
   // If WEIXIN is not installed, only a toast shows and no authorization starts.
   if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN))
   {
     doAuth(SHARE_MEDIA.WEIXIN);
     return;
   }

   Toast.makeText(this, R.string.login2_not_found_weixin_application, Toast.LENGTH_SHORT).show();
  }
 }

 @Override
 protected void onCreate(@Nullable Bundle savedInstanceState)
 {
  super.onCreate(savedInstanceState);
  this.handler.sendEmptyMessage(0);
  setContentView(R.layout.activity_register_step_4);
  // The order matters: parseIntent writes into views that initView looks up.
  initToolbar();
  initView();
  parseIntent();
 }

 @Override
 public boolean onKeyDown(int keyCode, KeyEvent event)
 {
  // The back key is consumed, so this step cannot be left by pressing back.
  if (keyCode == KeyEvent.KEYCODE_BACK)
  {
   return true;
  }
  return super.onKeyDown(keyCode, event);
 }

 @Override
 public void onPermissionsDenied(int requestCode, @NonNull List<String> perms)
 {
  showRationaleAfterDenied(requestCode, perms);
 }

 @Override
 public void onPermissionsGranted(int requestCode, @NonNull List<String> perms)
 {
  // EasyPermissions may report a partial grant here, so the whole group is checked again. If it is
  // still incomplete, the denial path is taken.
  if (requestCode == 10002)
  {
   if (hasCameraPermission())
    capturePhoto();
   else
    showRationaleAfterDenied(requestCode, perms);
  }
  if (requestCode == 10009)
  {
   if (hasStoragePermission())
    pickFromGallery();
   else
    showRationaleAfterDenied(requestCode, perms);
  }
 }

 @Override
 public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
 {
  super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  // Hands the raw result to EasyPermissions, which dispatches to onPermissionsGranted or
  // onPermissionsDenied.
  pub.devrel.easypermissions.EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
 }

 protected String tempFile()
 {
  // A random 32-character UUID name with .jpg under temp storage gives each pick its own output
  // file.
  return StorageUtil.getWritePath(StringUtil.get32UUID() + ".jpg", StorageType.TYPE_TEMP);
 }

 final void pickFromGallery()
 {
  pickImage(REQUEST_PICK_GALLERY, PickImageActivity.FROM_LOCAL);
 }

 final void capturePhoto()
 {
  pickImage(REQUEST_CAPTURE, PickImageActivity.FROM_CAMERA);
 }

 public static void start(Context context, String token, String nickname, String iconUrl, String fromType)
 {
  Intent intent = new Intent(context, RegisterStep4Activity.class);
  // NEW_TASK lets callers start this screen from a non-activity context.
  intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
  intent.putExtra(KEY_TOKEN, token);
  intent.putExtra(KEY_NICKNAME, nickname);
  intent.putExtra(KEY_ICON_URL, iconUrl);
  intent.putExtra(KEY_FROM_TYPE, fromType);
  context.startActivity(intent);
 }

 /**
  * The non-crop branch passes the option's multi-select settings. The crop branch forces single
  * select with a count of 1 and passes the crop width and height.
  */
 private void pickImage(Context context, int requestCode, int source, PickImageHelper.PickImageOption option)
 {
  if (!option.crop)
  {
   PickImageActivity.start((Activity)context, requestCode, source, option.outputPath, option.multiSelect, option.multiSelectMaxCount, true, false, 0, 0);
   return;
  }
  PickImageActivity.start((Activity)context, requestCode, source, option.outputPath, false, 1, false, true, option.cropOutputImageWidth, option.cropOutputImageHeight);
 }
}
