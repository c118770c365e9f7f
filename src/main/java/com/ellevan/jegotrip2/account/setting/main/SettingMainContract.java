/*
 * Defines the two interfaces that the settings screen and its presenter talk through. The view
 * offers navigation, dialogs and field setters, and the presenter offers click handlers, result
 * routing and avatar upload. Request codes chosen by the presenter pass out through the view's
 * goto methods and return in Presenter.onActivityResult.
 */
package com.ellevan.jegotrip2.account.setting.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.ellevan.jegotrip2.base.BasePresenter;
import com.ellevan.jegotrip.myaccount.BaseView;

public class SettingMainContract {

	interface View extends BaseView<Presenter> {
		Context getContext(boolean isApplication);
		void gotoAccountTab();
		void gotoLogin();
		void gotoAlterUsername(int req);
		void gotoBindPhone(int req);
		void showDialogChangePhone(String phone);
		void gotoBindEmail(int req);
		void showDialogChangeEmail(String email);
		void gotoSetPassword();
		void gotoAlterPassword();
		void showDialogSetAvatar();
		void setUsername(String username);
		void setEmail(String email);
		void setPhone(String phone);
		void setAvatar(String iconUrl);
		/**
		 * Overloads the URL form: that one loads an image from the network, and this one shows an
		 * image that is already decoded.
		 */
		void setAvatar(Drawable bm);
		void setAvatarDefault();
		void gotoSystemCrop(int requestCode, Intent data, int outputScale);
		void createCropImage();
		void showDialogUpload();
		void dismissDialogUpload();
		void showToast(String content);
		void showUploadFail();
	}

	interface Presenter extends BasePresenter {
		void iniView();
		void onLogoutConfirmClick();
		void onUsernameClick();
		void onPhoneClick();
		void onEmailClick();
		void onPasswordClick();
		void onAvatarClick();
		void gotoBindEmail();
		void gotoBindPhone();
		void onActivityResult(int requestCode, int resultCode, Intent data);
		void uploadPhoto(String filename, Drawable avatar);
	}
}
