/*
 * Drives the profile settings screen. It reads the current user from the application singleton,
 * fills the view, and on each row click either sends a logged-out user to login or routes to the
 * matching edit, bind or dialog action. Results of those screens return through onActivityResult,
 * where a success re-reads the user and refreshes one field, or moves the avatar flow from pick to
 * crop to delivery. An uploaded avatar goes through one of two request paths chosen by a global
 * flag, and their subscriptions are kept together so unsubscribe can cancel them.
 */
package com.ellevan.jegotrip2.account.setting.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.data.RequestData;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.helpdesk.HelpDeskHelper;
import com.ellevan.jegotrip.util.ContactsHelper;
import com.ellevan.jegotrip.util.HttpsClient;
import com.ellevan.jegotrip.util.ImagePicker;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.StringUtils;
import com.ellevan.jegotrip2.account.data.UserComSend;
import com.ellevan.jegotrip2.account.data.model.HttpOnErrorSubscribe;
import com.ellevan.jegotrip2.account.data.model.userbean.EditUserAvatarReqEntity;
import com.ellevan.jegotrip2.account.data.model.userbean.EditUserAvatarResEntity;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.umeng.message.UmengMessageCallbackHandlerService;

import jonathanfinerty.once.Once;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

import rx.functions.Action1;
import rx.Observable;
import rx.subscriptions.CompositeSubscription;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class SettingMainPresenter implements SettingMainContract.Presenter {

	private final SettingMainContract.View mView;

	/**
	 * Output size passed to the crop step for the avatar.
	 */
	private final int IMAGESIZE = 128;

	/**
	 * Request codes for the bind and rename screens. onActivityResult switches over these and
	 * ImagePicker's codes together, where a duplicate constant would not compile.
	 */
	private final int BIND_PHONE = 1001;
	private final int BIND_EMAIL = 1002;
	private final int ALERTUSERNAME = 1003;

	/**
	 * Holds upload subscriptions; clear in unsubscribe cancels them but leaves the composite
	 * usable for later adds.
	 */
	private CompositeSubscription mSubscriptions;

	/**
	 * Snapshot of the current user. It is refreshed in iniView and after each successful bind or
	 * rename, and the upload paths write the new icon URL into it.
	 */
	private User mUser;

	public SettingMainPresenter(SettingMainContract.View view) {
		mView = view;
		mSubscriptions = new CompositeSubscription();
		mUser = SysApplication.getInstance().getCurrentUser();
	}

	@Override
	public void subscribe() {

	}

	@Override
	public void unsubscribe() {
		mSubscriptions.clear();
	}

	@Override
	public void onLogoutConfirmClick() {
		Once.clearDone("queryJegoBossStatus" + SysApplication.getInstance().getCurrentUser().getAccountid());
		Once.clearDone("show_write_off_dialog" + SysApplication.getInstance().getCurrentUser().getAccountid());
		Once.clearDone("show_cannot_open_phone_dialog" + SysApplication.getInstance().getCurrentUser().getAccountid());

		HelpDeskHelper.getInstance().logout(true, null);
		ContactsHelper.getInstance().clear();
		SysApplication.getInstance().deleteAlias(SysApplication.getInstance().getCurrentUser().getAccountid(), "JEGO_TRIP");
		SysApplication.getInstance().logOut(mView.getContext(false));
		mView.gotoAccountTab();

		// The server logout request is not added to mSubscriptions, so leaving the screen does not
		// cancel it.
		if (GlobalVariable.useNewHttpApi) {
			new UserComSend(SysApplication.applicationContext).logout().subscribe(new HttpOnErrorSubscribe());
		}
	}

	@Override
	public void onAvatarClick() {
		if (!SysApplication.getInstance().isLogin()) {
			mView.gotoLogin();
		} else {
			mView.showDialogSetAvatar();
		}
	}

	@Override
	public void onPasswordClick() {
		if (SysApplication.getInstance().isLogin()) {
			User user = SysApplication.getInstance().getCurrentUser();
			if (user != null && TextUtils.isEmpty(user.getPassword())) {
				mView.gotoSetPassword();
			} else {
				mView.gotoAlterPassword();
			}
		} else {
			mView.gotoLogin();
		}
	}

	@Override
	public void onEmailClick() {
		if (!SysApplication.getInstance().isLogin()) {
			mView.gotoLogin();
		} else {
			if (!TextUtils.isEmpty(mUser.getEmail())) {
				mView.showDialogChangeEmail(mUser.getEmail());
			} else {
				mView.gotoBindEmail(BIND_EMAIL);
			}
		}
	}

	@Override
	public void onPhoneClick() {
		if (!SysApplication.getInstance().isLogin()) {
			mView.gotoLogin();
		} else {
			if (!TextUtils.isEmpty(mUser.getMobile())) {
				mView.showDialogChangePhone(mUser.getMobile());
			} else {
				mView.gotoBindPhone(BIND_PHONE);
			}
		}
	}

	@Override
	public void onUsernameClick() {
		if (!SysApplication.getInstance().isLogin()) {
			mView.gotoLogin();
		} else {
			mView.gotoAlterUsername(ALERTUSERNAME);
		}
	}

	@Override
	public void iniView() {
		//init user info
		if (SysApplication.getInstance().isLogin() && SysApplication.getInstance().getCurrentUser() != null) {
			mUser = SysApplication.getInstance().getCurrentUser();

			//头像
			if (!StringUtils.isEmpty(mUser.getIcon())) {
				mView.setAvatar(mUser.getIcon());
			} else {
				mView.setAvatarDefault();
			}

			//用户名
			mView.setUsername(mUser.getUsername());

			//手机号
			mView.setPhone(mUser.getMobile());

			//邮箱
			mView.setEmail(mUser.getEmail());
		} else {
			String default_name = mView.getContext(false).getString(R.string.default_user_name);
			mView.setUsername(default_name);
			mView.setPhone(default_name);
			mView.setEmail(default_name);
			mView.setAvatarDefault();
		}
	}

	@Override
	public void gotoBindEmail() {
		mView.gotoBindEmail(BIND_EMAIL);
	}

	@Override
	public void gotoBindPhone() {
		mView.gotoBindPhone(BIND_PHONE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case BIND_PHONE:
					try {
						mUser = SysApplication.getInstance().getCurrentUser();
						mView.setPhone(mUser.getMobile());
					} catch (Exception e) {
						ThrowableExtension.printStackTrace(e);
					}
					break;
				case BIND_EMAIL:
					try {
						mUser = SysApplication.getInstance().getCurrentUser();
						mView.setEmail(TextUtils.isEmpty(mUser.getEmail()) ? "" : mUser.getEmail());
					} catch (Exception e) {
						ThrowableExtension.printStackTrace(e);
					}
					break;
				case ALERTUSERNAME:
					try {
						Log.d("SettingMainActivity", "alert username suecss");
						mUser = SysApplication.getInstance().getCurrentUser();
						mView.setUsername(mUser.getUsername());
					} catch (Exception e) {
						ThrowableExtension.printStackTrace(e);
					}
					break;
				// image picker results that need cropping
				case ImagePicker.REQUEST_CAMERA:
				case ImagePicker.REQUEST_GALLERY:
					try {
						Log.d("SettingMainActivity", "picture crop!");
						mView.gotoSystemCrop(requestCode, data, IMAGESIZE);
					} catch (Exception e) {
						ThrowableExtension.printStackTrace(e);
					}
					break;
				// cropped image ready to be saved
				case ImagePicker.REQUEST_CROP:
					try {
						Log.d("SettingMainActivity", "picture save!");
						mView.createCropImage();
					} catch (Exception e) {
						ThrowableExtension.printStackTrace(e);
					}
					break;
				default:
					break;
			}
		}

	}

	@Override
	public void uploadPhoto(String filename, Drawable avatar) {
		if (GlobalVariable.useNewHttpApi) {
			httpUploadPhotoNew3(filename, avatar);
		} else {
			httpUploadPhoto(filename, avatar);
		}
	}

	/**
	 * Decodes the cropped file and re-compresses it as PNG; the quality of 100 is ignored because
	 * PNG is lossless. It then Base64-encodes the bytes with the DEFAULT flag, which inserts line
	 * breaks.
	 */
	private String encode(String filename) {
		Bitmap mBitmap = BitmapFactory.decodeFile(filename);
		Log.d(UmengMessageCallbackHandlerService.TAG, "bitmap width: " + mBitmap.getWidth() + " height: " + mBitmap.getHeight());
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		mBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] byteArray = Base64.encode(baos.toByteArray(),Base64.DEFAULT);
		return new String(byteArray);
	}

	private final void httpUploadPhotoNew3(String filename, Drawable avatar) {
		EditUserAvatarReqEntity entity = new EditUserAvatarReqEntity();
		String iconString = encode(filename);
		android.util.Log.d(UmengMessageCallbackHandlerService.TAG  , "httpUploadPhotoNew3:["+iconString+"]");
		entity.setIcon(iconString);
		// The icon URL from the response is stored and cached in doOnNext, before the switch to
		// the main thread, while the view updates run in the subscriber on the main thread. This
		// chain sets no subscribeOn of its own.
		mSubscriptions.add(new UserComSend(SysApplication.applicationContext).editUserAvatar(entity).
			doOnNext(new Action1<EditUserAvatarResEntity>() {
				@Override
				public void call(EditUserAvatarResEntity response) {
					mUser.setIcon(response.getIconurl());
					mUser.cache();
				}
			}).
			observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).
			subscribe(new HttpOnErrorSubscribe<EditUserAvatarResEntity>() {
				// onStart runs on the thread that calls subscribe, here the one that handled the
				// pick, so the progress dialog appears before any result.
				@Override
				public void onStart() {
					mView.showDialogUpload();
				}

				@Override
				public void onCompleted() {
					// Shows the locally picked drawable, not the returned URL, so nothing is
					// reloaded.
					mView.setAvatar(avatar);
					mView.dismissDialogUpload();
				}

				@Override
				public void showErrorMsg(String errorMsg) {
					super.showErrorMsg(errorMsg);
					mView.dismissDialogUpload();
					mView.showToast(errorMsg);
				}
			}));
	}

	/**
	 * Builds the upload JSON from the user and the file and posts it on the io scheduler. It
	 * succeeds only when the response has retcode "0"; the icon URL is then stored and cached
	 * before onNext and onCompleted. A null or other response, or an exception, ends in onError
	 * with an empty Throwable.
	 */
	private void httpUploadPhoto(String filename, Drawable avatar) {
		mSubscriptions.add(Observable.create(new Observable.OnSubscribe<JSONObject>() {
			@Override
			public void call(Subscriber<? super JSONObject> subscriber) {
				try {
					JSONObject jsonObject = RequestData.buildUploadIconRequest(mUser, filename);
					JSONObject response = HttpsClient.getInstance().postJson(JegoTripApi.CMI_UPLOAD_ICON_URL, jsonObject);
					Log.d("TEST", response == null ? "null" : response.toString());
					if (response != null && response.has("retcode") && response.optString("retcode").equals("0")) {

						String iconUrl = response.optString("iconurl");
						mUser.setIcon(iconUrl);
						mUser.cache();

						subscriber.onNext(response);
						subscriber.onCompleted();
						// Returning here keeps the success path from also reaching the onError
						// below.
						return;
					}
				} catch (Exception e) {
					ThrowableExtension.printStackTrace(e);
				}
				subscriber.onError(new Throwable());
			}
		})
			.subscribeOn(Schedulers.io())
			.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
			.subscribe(new HttpOnErrorSubscribe<JSONObject>() {

				@Override
				public void onStart() {
					mView.showDialogUpload();
				}

				@Override
				public void onCompleted() {
					mView.setAvatar(avatar);
					mView.dismissDialogUpload();
				}

				@Override
				public void onError(Throwable e) {
					super.onError(e);
					mView.dismissDialogUpload();
					mView.showUploadFail();
				}

				@Override
				public void showErrorMsg(String errorMsg) {
					super.showErrorMsg(errorMsg);
					mView.showToast(errorMsg);
				}
			}));

	}
}
