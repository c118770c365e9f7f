/*
 * Sends images and web links to a social platform through the Umeng share SDK. Each share overload
 * wraps its input in a UMImage or UMWeb and ends in a ShareAction that names the platform, the
 * media and a listener. Overloads without a listener use defaultShareListener, while
 * sharePhotoTransImage uses transShareListener. The listeners report the outcome as EventBus
 * events and toasts. The hosting Activity forwards its results through onActivityResult so the SDK
 * can see what the platform app returned.
 */
package com.ellevan.jegotrip2.base.util.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.ShareEntity;
import com.ellevan.jegotrip.translation.phototranslate.entity.PhotoShareStatus;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings("static-access")
public class ShareUtils {
  /**
   * Call this from the hosting Activity's onActivityResult with the same three values, so
   * UMShareAPI gets the result of the share screen.
   */
  public static void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
    UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
  }

  public static void shareImage(Activity activity, SHARE_MEDIA plat, String url) {
    shareImage(activity, plat, url, defaultShareListener);
  }

  public static void shareImage(Activity activity, SHARE_MEDIA plat, Bitmap bitmap) {
    shareImage(activity, plat, bitmap, defaultShareListener);
  }

  public static void shareImage(Activity activity, SHARE_MEDIA plat, String url, UMShareListener listener) {
    UMImage image = new UMImage(activity, url);
    shareImage(activity, plat, image, listener);
  }

  /**
   * r goes to the UMImage int constructor, the same one used for the logo drawable in the web link
   * overloads.
   */
  public static void shareImage(Activity activity, SHARE_MEDIA plat, int r) {
    shareImage(activity, plat, r, defaultShareListener);
  }

  /**
   * Differs from the bitmap overload only in its listener, so the photo translation screen hears
   * PhotoShareStatus events instead of ShareEntity events.
   */
  public static void sharePhotoTransImage(Activity activity, SHARE_MEDIA plat, Bitmap bitmap){
  	shareImage(activity, plat, bitmap, transShareListener);
  }
  
  public static void shareImage(Activity activity, SHARE_MEDIA plat, int r, UMShareListener listener) {
    UMImage image = new UMImage(activity, r);
    shareImage(activity, plat, image, listener);
  }

  public static void shareImage(Activity activity, SHARE_MEDIA plat, Bitmap bitmap, UMShareListener listener) {
    UMImage image = new UMImage(activity, bitmap);
    shareImage(activity, plat, image, listener);
  }

  public static void shareImage(Activity activity, SHARE_MEDIA plat, File file) {
    shareImage(activity, plat, file, defaultShareListener);
  }

  public static void shareImage(Activity activity, SHARE_MEDIA plat, File file, UMShareListener listener) {
    UMImage image = new UMImage(activity, file);
    shareImage(activity, plat, image, listener);
  }

  /**
   * Every image overload ends here, and each call starts its own ShareAction.
   */
  private static void shareImage(Activity activity, SHARE_MEDIA plat, UMImage image, UMShareListener listener) {
    ShareAction action = new ShareAction(activity);
    action.setPlatform(plat).withMedia(image).setCallback(listener).share();
  }

  /**
   * With no thumbnail given, the app's share logo drawable is used.
   */
  public static void shareWeblink(Activity activity, SHARE_MEDIA plat, String url, String title, String des) {
    shareWeblink(activity, plat, url, title, des, R.drawable.logo_jegotrip_share);
  }

  public static void shareWeblink(Activity activity, SHARE_MEDIA plat, String url, String title, String des, int thumbRes) {
    shareWeblink(activity, plat, url, title, des, thumbRes, defaultShareListener);
  }

  /**
   * Passing 0 as thumbRes means no thumbnail is set, because the check below only accepts a value
   * greater than zero.
   */
  public static void shareWeblink(Activity activity, SHARE_MEDIA plat, String url, String title, String des, UMShareListener listener) {
    shareWeblink(activity, plat, url, title, des, 0, listener);
  }

  public static void shareWeblink(Activity activity, SHARE_MEDIA plat, String url, String title, String des, int thumbRes, UMShareListener listener) {
    UMWeb web = new UMWeb(url);
    web.setTitle(title);
    // A thumbRes of 0 or less leaves the web link without a thumbnail. For example, the listener
    // overload passes 0 and so skips this block.
    if (thumbRes > 0) {
      UMImage image = new UMImage(activity, thumbRes);
      web.setThumb(image);
    }
    web.setDescription(des);
    ShareAction action = new ShareAction(activity);
    action.setPlatform(plat).withMedia(web).setCallback(listener).share();
  }

  public static void shareWeblink(Activity activity, SHARE_MEDIA plat, String url, String title, String des, Bitmap bitmap) {
    shareWeblink(activity, plat, url, title, des, bitmap, defaultShareListener);
  }

  /**
   * The bitmap is set as the thumbnail every time, and the description is always des, whatever the
   * platform.
   */
  public static void shareWeblink(Activity activity, SHARE_MEDIA plat, String url, String title, String des, Bitmap bitmap, UMShareListener listener) {
    UMWeb web = new UMWeb(url);
    web.setTitle(title);
    UMImage image = new UMImage(activity, bitmap);
    web.setThumb(image);
    web.setDescription(des);
    ShareAction action = new ShareAction(activity);
    action.setPlatform(plat).withMedia(web).setCallback(listener).share();
  }

  public static void shareWeblink(Activity activity, SHARE_MEDIA plat, String url, String title, String des, String thumb) {
    shareWeblink(activity, plat, url, title, des, thumb, defaultShareListener);
  }

  public static void shareWeblink(Activity activity, SHARE_MEDIA plat, String url, String title, String dec, String thumb, UMShareListener listener) {
    UMWeb web = new UMWeb(url);
    web.setTitle(title);
    // A null or empty thumb falls back to the share logo, so this overload always sends a
    // thumbnail, unlike the int overload.
    if (!TextUtils.isEmpty(thumb)) {
      UMImage image = new UMImage(activity, thumb);
      web.setThumb(image);
    } else {
      UMImage image = new UMImage(activity, R.drawable.logo_jegotrip_share);
      web.setThumb(image);
    }
    // Sina receives the title as its description, so dec is only sent to the other platforms.
    if (SHARE_MEDIA.SINA.equals(plat)) {
      web.setDescription(title);
    } else {
      web.setDescription(dec);
    }
    ShareAction action = new ShareAction(activity);
    action.setPlatform(plat).withMedia(web).setCallback(listener).share();
  }

  /**
   * A single public mutable instance is used by every overload that takes no listener. Reassigning
   * it changes all of those shares.
   */
  public static UMShareListener defaultShareListener = new UMShareListener() {

    @Override
    public void onStart(SHARE_MEDIA plat) {

    }

    // Success sends the share statistics event, posts ShareEntity "0" and shows share_suc using
    // the application context rather than the sharing Activity.
    @Override
    public void onResult(SHARE_MEDIA plat) {
      AliDatasTatisticsUtil.sendClickEvent("share", AliDatasTatisticsUtil.doType, "share#friend#backapp", AliDatasTatisticsUtil.defaultPara);
      EventBus.getDefault().post(new ShareEntity("0"));
      Toast.makeText(SysApplication.applicationContext, R.string.share_suc, Toast.LENGTH_SHORT).show();
    }

    // Error posts ShareEntity "1" before sending the same statistics event as success, so the
    // event label alone does not tell success from failure.
    @Override
    public void onError(SHARE_MEDIA plat, Throwable t) {
      EventBus.getDefault().post(new ShareEntity("1"));
      AliDatasTatisticsUtil.sendClickEvent("share", AliDatasTatisticsUtil.doType, "share#friend#backapp", AliDatasTatisticsUtil.defaultPara);
      // The throwable's message is shown as is. Only when it is null or empty does the share_fail
      // string replace it.
      String errorMsg = t.getMessage();
      if (TextUtils.isEmpty(errorMsg)) {
        errorMsg = SysApplication.applicationContext.getString(R.string.share_fail);
      }
      Toast.makeText(SysApplication.applicationContext, errorMsg, Toast.LENGTH_SHORT).show();
    }

    // Cancel posts the same "1" as an error, but sends no statistics event and shows no toast.
    @Override
    public void onCancel(SHARE_MEDIA plat) {
      EventBus.getDefault().post(new ShareEntity("1"));
    }
  };

  /**
   * Reports only through PhotoShareStatus and sends no statistics event. Cancel posts nothing, so
   * subscribers receive no event when the user backs out.
   */
  public static UMShareListener transShareListener = new UMShareListener() {

    @Override
    public void onStart(SHARE_MEDIA plat) {
    }

    @Override
    public void onResult(SHARE_MEDIA plat) {
      EventBus.getDefault().post(new PhotoShareStatus(true));
      Toast.makeText(SysApplication.applicationContext, R.string.share_suc, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(SHARE_MEDIA plat, Throwable t) {
      // Same message fallback as the default listener: an empty message becomes share_fail.
      String errorMsg = t.getMessage();
      if (TextUtils.isEmpty(errorMsg)) {
        errorMsg = SysApplication.applicationContext.getString(R.string.share_fail);
      }
      EventBus.getDefault().post(new PhotoShareStatus(false));
      Toast.makeText(SysApplication.applicationContext, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA plat) {
    }
  };
}
