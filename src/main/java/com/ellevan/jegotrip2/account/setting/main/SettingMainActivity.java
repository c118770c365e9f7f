/*
 * Shows the user's profile settings screen (avatar, user name, phone, email) and acts as the
 * passive view for a presenter. Each click is recorded as an event and passed to the presenter,
 * which decides what to do and calls back into the navigation and display methods here. Results
 * from started activities, including the camera, gallery and crop steps of the avatar flow, go
 * straight to the presenter, which routes them back into the image picker built lazily here.
 * onCreate must bind the views before it creates the presenter and asks it to fill them, and
 * onDestroy drops the presenter's pending subscriptions.
 */
package com.ellevan.jegotrip2.account.setting.main;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.ui.BottomTabsActivity;
import com.ellevan.jegotrip.ui.SetPasswordOnSettActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.ImagePicker;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.RecordEventForMob;
import com.ellevan.jegotrip.util.StringUtils;
import com.ellevan.jegotrip.util.Tools;
import com.ellevan.jegotrip.view.AlertDialog;
import com.ellevan.jegotrip.view.ImagePickDialog;
import com.ellevan.jegotrip.view.SimpleProgressDialog;
import com.ellevan.jegotrip2.base.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Locale;

public class SettingMainActivity extends BaseActivity implements View.OnClickListener, ImagePicker.OnPickListener, ImagePickDialog.DialogSelectedListener, SettingMainContract.View {

	private static final String TAG = "SettingActivity";

	/**
	 * Display widgets bound in initView; the setters below write into them, so they stay null
	 * until onCreate has run initView.
	 */
	CircleImageView mProfilePhoto;
	TextView mUserNameValue;
	TextView mPhoneNumberValue;
	TextView mEmailAddressValue;

	private NetUtil mNetUtil;
	private Context mContext;

	/**
	 * Created lazily on the first gallery or camera choice; gotoSystemCrop and createCropImage use
	 * it directly, so they rely on one of those choices having happened first.
	 */
	private ImagePicker mImagePicker;

	/**
	 * Progress dialog for an avatar upload; it is set back to null when dismissed, so
	 * dismissDialogUpload can be called more than once.
	 */
	private Dialog dialog;

	/**
	 * Assigned in onCreate; setPresenter lets the contract's view interface inject one as well.
	 */
	private SettingMainContract.Presenter mPresenter;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_setting_main;
	}

	@Override
	public void setPresenter(SettingMainContract.Presenter presenter) {
		mPresenter = presenter;
	}

	/**
	 * Turns on the toolbar back action and sets a black title; the theme-aware getColor exists
	 * only from API 23, so older devices use the Resources call.
	 */
	private void iniTitleBar() {
		//Title
		isShowToolbarBacking(true);
		TextView titleTextView = getToolbarTitle();
		titleTextView.setText(getString(R.string.my_profile));
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			titleTextView.setTextColor(getColor(R.color.black));
		} else {
			titleTextView.setTextColor(getResources().getColor(R.color.black));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		iniTitleBar();

		// Views must be bound before the presenter's iniView writes user values into them.
		initView();
		SysApplication.getInstance().addActivity(this);
		// mContext and mNetUtil are set before any click can arrive, because every click handler
		// passes both to event recording.
		mContext = this;
		mNetUtil = new NetUtil(mContext);
		// Replaces any presenter given earlier through setPresenter; the presenter reads the
		// current user when it is constructed.
		mPresenter = new SettingMainPresenter(this);
		mPresenter.iniView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the presenter's pending upload subscriptions so their callbacks stop reaching
		// this finished screen.
		mPresenter.unsubscribe();
	}

	private void initView() {
		mProfilePhoto = (CircleImageView) findViewById(R.id.profile_photo);
		mUserNameValue = (TextView) findViewById(R.id.user_name_value);
		mPhoneNumberValue = (TextView) findViewById(R.id.phone_number_value);
		mEmailAddressValue = (TextView) findViewById(R.id.email_address_value);

		findViewById(R.id.list_item_user_name).setOnClickListener(this);
		findViewById(R.id.list_item_phone_number).setOnClickListener(this);
		findViewById(R.id.list_item_email_address).setOnClickListener(this);
		findViewById(R.id.set_password).setOnClickListener(this);
		findViewById(R.id.log_out).setOnClickListener(this);
		findViewById(R.id.list_item_profile_photo).setOnClickListener(this);
	}

	/**
	 * Returns the application context when asked for it and this activity otherwise; the presenter
	 * asks for the activity form for logout and string lookups.
	 */
	public Context getContext(boolean isApplication) {
		return isApplication ? getApplicationContext() : this;
	}

	/**
	 * Broadcasts a tab-select request that names this class as the source and the account tab as
	 * the target, then closes this screen; the presenter calls it after logout.
	 */
	public void gotoAccountTab() {
		Intent intent = new Intent("android.intent.action.TAB_SELECT");
		intent.putExtra("tab_change_source", SettingMainActivity.class.getName());
		intent.putExtra("tab_index", BottomTabsActivity.TAB_ACCOUNT);
		sendBroadcast(intent);
		finish();
	}

	public void gotoLogin() {
		UIHelper.login(mContext);
	}

	@SuppressWarnings("deprecation")
	public void gotoAlterUsername(int requestCode) {
		startActivityForResult(new Intent("action.com.cmi.jegotrip.USERNAME_ALERT"), requestCode);
	}

	@SuppressWarnings("deprecation")
	public void gotoBindPhone(int requestCode) {
		startActivityForResult(new Intent("action.com.cmi.jegotrip.BIND_PHONE"), requestCode);
	}

	/**
	 * Used when a phone is already bound: the bound number is formatted into the message with
	 * Locale.US, and only the OK button goes on, through the presenter, to the bind-phone screen.
	 */
	public void showDialogChangePhone(String phone) {
		AlertDialog dialog = new AlertDialog(this, String.format(Locale.US, getString(R.string.text_forcebind_phone), phone), getString(R.string.dial_confirm_ok), getString(R.string.jego_cancel));
		dialog.setBtnOkLinstener(new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				mPresenter.gotoBindPhone();
			}
		});
		dialog.show();
	}

	@SuppressWarnings("deprecation")
	public void gotoBindEmail(int requestCode) {
		startActivityForResult(new Intent("action.com.cmi.jegotrip.BIND_EMAIL"), requestCode);
	}

	public void showDialogChangeEmail(String email) {
		AlertDialog dialog = new AlertDialog(this, String.format(Locale.US, getString(R.string.text_forcebind_email), email), getString(R.string.dial_confirm_ok), getString(R.string.jego_cancel));
		dialog.setBtnOkLinstener(new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				mPresenter.gotoBindEmail();
			}
		});
		dialog.show();
	}

	/**
	 * Opened when the current user has no password; gotoAlterPassword handles the case where one
	 * exists.
	 */
	public void gotoSetPassword() {
		Intent intent = new Intent(this, SetPasswordOnSettActivity.class);
		startActivity(intent);
	}

	@SuppressWarnings("deprecation")
	public void gotoAlterPassword() {
		startActivity(new Intent("action.com.cmi.jegotrip.ALERT_PASSWORD_NORMAL"));
	}

	public void showDialogSetAvatar() {
		ImagePickDialog imagePickDialog = new ImagePickDialog(this);
		imagePickDialog.setDialogSelectedListener(this);
		imagePickDialog.show();
	}

	/**
	 * Each of these three setters shows the unbound string when StringUtils.isEmpty reports the
	 * value as empty.
	 */
	public void setUsername(String username) {
		mUserNameValue.setText(StringUtils.isEmpty(username) ? getString(R.string.unbound) : username);
	}

	public void setEmail(String email) {
		mEmailAddressValue.setText(StringUtils.isEmpty(email) ? getString(R.string.unbound) : email);
	}

	public void setPhone(String phone) {
		mPhoneNumberValue.setText(StringUtils.isEmpty(phone) ? getString(R.string.unbound) : phone);
	}

	/**
	 * Loads the image at the URL built by Tools.getFullUrl into the circular view, caching it in
	 * memory and on disk and respecting EXIF orientation. The default photo appears for an empty
	 * URI or a failed load, and an exception thrown while the load starts also falls back to it.
	 */
	public void setAvatar(String iconUrl) {
		try {
			DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_profile_photo).showImageOnFail(R.drawable.default_profile_photo).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
			ImageLoader.getInstance().displayImage(Tools.getFullUrl(iconUrl), mProfilePhoto, options);
		} catch (Exception e) {
			setAvatarDefault();
		}
	}

	public void setAvatarDefault() {
		mProfilePhoto.setImageResource(R.drawable.default_profile_photo);
	}

	/**
	 * Every result is forwarded unfiltered; the presenter ignores anything that is not RESULT_OK
	 * and picks the step by request code.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mPresenter.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The presenter calls this with the camera or gallery request code and its 128 output size.
	 */
	public void gotoSystemCrop(int requestCode, Intent data, int outputScale) {
		mImagePicker.cropImage(requestCode, data, outputScale);
	}

	/**
	 * Final step after the crop activity returns; the picker hands the result back through
	 * onPicked.
	 */
	public void createCropImage() {
		mImagePicker.deliverScaledPicture();
	}

	/**
	 * Dismissing the image-source dialog needs no action.
	 */
	public void onCancel() {

	}

	@Override
	public void onPhone() {
		Log.d(TAG, "phone");
		if (mImagePicker ==null){
			mImagePicker = new ImagePicker(this,this);
		}
		mImagePicker.openGallery();

	}

	@Override
	public void onCapture() {
		Log.d(TAG, "capture");
		if (mImagePicker ==null){
			mImagePicker = new ImagePicker(this,this);
		}
		mImagePicker.openCamera();
	}

	/**
	 * Receives the picked image. The event is recorded even when no file came back, but an upload
	 * starts only for a non-empty filename.
	 */
	public void onPicked(String filename, Drawable avatar) {
		Log.d(TAG, "filename=" + filename);
		RecordEventForMob.recordNetworkEvent("account_submit_photo", mNetUtil, mContext);
		if (!TextUtils.isEmpty(filename)) {
			mPresenter.uploadPhoto(filename, avatar);
		}
	}

	public void showDialogUpload() {
		// The returned dialog is stored so that dismissDialogUpload can close it.
		dialog = SimpleProgressDialog.show(mContext);
	}

	public void dismissDialogUpload() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	public void showToast(String content) {
		Toast.makeText(getApplicationContext(), content, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void setAvatar(Drawable avatar) {
		mProfilePhoto.setImageDrawable(avatar);
	}

	public void showUploadFail() {
		Toast.makeText(mContext, R.string.text_fail, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Logout confirmation dialog; its OK button runs dialogOnClick, which records the confirm
	 * event and has the presenter perform the logout.
	 */
	private AlertDialog mAlertDialog;
	private DialogInterface.OnClickListener dialogOnClick = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			RecordEventForMob.recordNetworkEvent("setting_log_out_confirm", mNetUtil, mContext);
			mPresenter.onLogoutConfirmClick();

		}
	};

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.list_item_profile_photo:
				RecordEventForMob.recordNetworkEvent("setting_profile_photo", mNetUtil, mContext);
				mPresenter.onAvatarClick();
				break;
			case R.id.list_item_user_name:
				RecordEventForMob.recordNetworkEvent("setting_user_name", mNetUtil, mContext);
				mPresenter.onUsernameClick();
				break;
			case R.id.list_item_phone_number:
				RecordEventForMob.recordNetworkEvent("setting_bind_phone", mNetUtil, mContext);
				mPresenter.onPhoneClick();
				break;
			case R.id.list_item_email_address:
				RecordEventForMob.recordNetworkEvent("setting_bind_email", mNetUtil, mContext);
				mPresenter.onEmailClick();
				break;
			case R.id.set_password:
				RecordEventForMob.recordNetworkEvent("setting_set_password", mNetUtil, mContext);
				mPresenter.onPasswordClick();
				break;
			case R.id.log_out:
			RecordEventForMob.recordNetworkEvent("setting_log_out", mNetUtil, mContext);
				mAlertDialog = new AlertDialog(this, getString(R.string.dialog_logout));
				mAlertDialog.setBtnOkLinstener(dialogOnClick);
				mAlertDialog.show();
				break;
			default:
				break;
		}
	}
}
