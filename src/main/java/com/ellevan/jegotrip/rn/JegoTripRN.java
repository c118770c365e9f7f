/*
 * Bridges React Native JavaScript to native screens, dialogs, network calls, payment, sharing and
 * device queries, exposed under the module name returned by getName. Most entry points take a JSON
 * string, read fields with optString or optInt, and then start an activity, show a dialog, post an
 * EventBus event, or settle a Promise or Callback. Features that need a runtime permission first
 * record their pending work in fields: permissionCode, callJson and contactPromise. They then
 * request the permission, and onPermissionsGranted reads those fields to resume the right action.
 * Events travel back to JavaScript through the static sendEvent. Global state is shared through
 * static members of SysApplication, Constants and BottomTabsActivity.mActivity.
 */
package com.ellevan.jegotrip.rn;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.ellevan.jegotrip.Constants;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.callmodular.entity.UserCallAssetsEntity;
import com.ellevan.jegotrip.callmodular.functionActivity.PhonePowerSettingActivity;
import com.ellevan.jegotrip.callmodular.functionUtil.QueryCallAssets;
import com.ellevan.jegotrip.callmodular.cyvabex.CyvabexManager;
import com.ellevan.jegotrip.dialog.MapListDialog;
import com.ellevan.jegotrip.dialog.SettingDialog;
import com.ellevan.jegotrip.entity.JegoTripUserInfo;
import com.ellevan.jegotrip.entity.LocationBean;
import com.ellevan.jegotrip.entity.RefreshFlag;
import com.ellevan.jegotrip.entity.StateBean;
import com.ellevan.jegotrip.entity.ThirdGetJegoTripAccountInfo;
import com.ellevan.jegotrip.homepage.JourneyFragment;
import com.ellevan.jegotrip.im.chatroom.activity.ChatRoomListActivity;
import com.ellevan.jegotrip.im.session.SessionHelper;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.myaccount.acclogic.AccoutLogic;
import com.ellevan.jegotrip.myaccount.activity.PayTripOrderActivity;
import com.ellevan.jegotrip.myaccount.dialog.ShareDialog;
import com.ellevan.jegotrip.pay.PayResult;
import com.ellevan.jegotrip.ui.BottomTabsActivity;
import com.ellevan.jegotrip.ui.CallOutShowNumSettingActivity;
import com.ellevan.jegotrip.ui.NewWebViewActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.util.DeviceUtil;
import com.ellevan.jegotrip.util.JsSkipUtil;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.PermissionGroupUtil;
import com.ellevan.jegotrip.util.PhotoHandleUtil;
import com.ellevan.jegotrip.util.apachecommons.HttpRequestUitls;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.ellevan.jegotrip2.base.util.common.PermissionUtils;
import com.ellevan.jegotrip2.base.util.common.ShareUtils;
import com.ellevan.jegotrip2.call.dialog.PhoneCalledActivity;
import com.ellevan.jegotrip2.call.logic.CallLogic;
import com.ellevan.jegotrip2.call.logic.CalloutOneKey;
import com.ellevan.jegotrip2.call.model.ShowPhoneInfo;
import com.ellevan.jegotrip2.call.model.VoipStatus;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.netease.nim.uikit.business.session.extension.CustomAttachment;
import com.netease.nim.uikit.business.session.extension.JegotripArticleAttachment;
import com.netease.nim.uikit.business.session.extension.JegotripGoodsAttachment;
import com.netease.nim.uikit.business.session.extension.JegotripPoiNewAttachment;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nim.uikit.common.media.picker.activity.PickImageActivity;
import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.callback.StringCallback;

import com.google.gson.Gson;

import java.io.File;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class JegoTripRN extends ReactContextBaseJavaModule implements EasyPermissions.PermissionCallbacks {

    /**
     * Kept alongside mContext because the contact picker needs the React-typed context, while the
     * other calls only need a plain Context.
     */
    private ReactApplicationContext reactContext;

    /**
     * Names the flow waiting on a permission grant, either "CONTACT" or "PHONE".
     * onPermissionsGranted resumes a flow only when this matches the request code, so a stale
     * grant cannot start the other flow.
     */
    private String permissionCode = "";

    private Context mContext;

    /**
     * Self-reference set in the constructor and returned by getJegoTripRN.
     */
    public JegoTripRN jegoTripRN;

    /**
     * Request codes 0x68 to 0x6a are handed to PickImageActivity so the picker result can be told
     * apart. REQUEST_CODE_PICK_IMAGES selects multi-select and REQUEST_CODE_PICK_IMAGE selects
     * single-select in pickImage.
     */
    public static final int REQUEST_CODE_TAKEPHONE = 0x68;

    public static final int REQUEST_CODE_PICK_IMAGES = 0x69;

    public static final int REQUEST_CODE_PICK_IMAGE = 0x6a;

    private NetUtil mNetUtil;

    public static final String REACTCLASSNAME = "JegoTripRN";

    /**
     * Promise from the most recent jumpToLocalContact call, held so toContactPage can settle it
     * even when it runs later, after a permission grant.
     */
    private Promise contactPromise;

    public JegoTripRN(ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext;
        this.reactContext = reactContext;
        jegoTripRN = this;
        // NetUtil is created once per module and reused by networkState.
        mNetUtil = new NetUtil(mContext);
    }

    @Override
    public String getName() {
        return REACTCLASSNAME;
    }

    /**
     * Builds a unique temp path from a 32-character random UUID plus ".jpg" in temp storage;
     * pickImage gives this path to the camera as its output file.
     */
    protected String tempFile() {
        return StorageUtil.getWritePath(StringUtil.get32UUID() + ".jpg", StorageType.TYPE_TEMP);
    }

    @ReactMethod
    public void openRnPage(String json) {
        try {
            // An unparsable string throws, so nothing opens and the error is only printed; a
            // missing key yields an empty string rather than an exception.
            JSONObject jsnObj = new JSONObject(json);
            String funType = jsnObj.optString("funType");//功能类型
            String funParams = jsnObj.optString("funParams");
            OpenRnActivity.OpenRn(mContext, funType, funParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @ReactMethod
    public void shareWithFun(String json) {

    }

    @ReactMethod
    public void userLogin() {
        UIHelper.login(mContext);

    }

    @ReactMethod
    public void getUserInfo(Promise promise) {
        String jsonStr = "";
        try {
            JegoTripUserInfo backinfo = new JegoTripUserInfo();
            // Each field is read from the login user on every call rather than from a cached copy.
            // When no user is logged in, the code, token and operator are set to empty strings and
            // the other user fields keep the entity's own defaults.
            if (SysApplication.getInstance().getLoginUser() != null) {
                backinfo.setUserCode(SysApplication.getInstance().getLoginUser().getAccountid());
                backinfo.setToken(SysApplication.getInstance().getLoginUser().getToken());
                backinfo.setMobile(SysApplication.getInstance().getLoginUser().getMobile());
                backinfo.setUserId(SysApplication.getInstance().getLoginUser().getUid());
                backinfo.setOperator(SysApplication.getInstance().getLoginUser().getOperator());
            } else {
                backinfo.setUserCode("");
                backinfo.setToken("");
                backinfo.setOperator("");
            }
            // Uppercases the version name and drops its first character, e.g. "v3.2.1" becomes
            // "V3.2.1" and then "3.2.1". An empty version name makes substring throw, so jsonStr
            // stays "" and the promise resolves with an empty string.
            String appVerNum = UIHelper.getVersionName(mContext).toUpperCase().substring(1);
            backinfo.setDeviceId(DeviceUtil.getDeviceId(mContext));
            backinfo.setOs("android" + android.os.Build.VERSION.RELEASE);
            backinfo.setDevice(android.os.Build.DEVICE);
            backinfo.setAppVer(appVerNum);
            backinfo.setnToken(GlobalVariable.HTTP.nToken);
            Gson serializer = new Gson();
            jsonStr = serializer.toJson(backinfo);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Serialization failures are swallowed above, so JavaScript always receives a string here,
        // possibly empty, rather than a rejection.
        try {
            promise.resolve(jsonStr);
        } catch (Exception e) {
            promise.reject(e);
        }

    }

    @ReactMethod
    public void getAccountInfo(Promise promise) {
        String jsonStr = "";
        try {
            ThirdGetJegoTripAccountInfo backinfo = new ThirdGetJegoTripAccountInfo();
            // The id comes from the open id rather than the account id used in getUserInfo.
            if (SysApplication.getInstance().getLoginUser() != null) {
                backinfo.setId(SysApplication.getInstance().getLoginUser().getOpen_id());
                backinfo.setIcon(SysApplication.getInstance().getLoginUser().getIcon());
                // 没有昵称时用手机号作为名称
                backinfo.setName(!TextUtils.isEmpty(SysApplication.getInstance().getLoginUser().getNick_Name())
                        ? SysApplication.getInstance().getLoginUser().getNick_Name()
                        : SysApplication.getInstance().getLoginUser().getMobile());
            } else {
                backinfo.setId("");
                backinfo.setIcon("");
                backinfo.setName("");
            }
            Gson serializer = new Gson();
            jsonStr = serializer.toJson(backinfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            promise.resolve(jsonStr);
        } catch (Exception e) {
            promise.reject(e);
        }
    }

    @ReactMethod
    public void goOrderList() {
        // Opens the order list as an RN page only for a logged-in user; otherwise the login screen
        // is shown and the order page is not opened afterwards.
        if (SysApplication.getInstance().isLogin()) {
            OpenRnActivity.OpenRn(mContext, "myorderpage", "{}");
        } else {
            UIHelper.login(mContext);
        }
    }

    @ReactMethod
    public void checkUserLogin(Promise promise) {
        // Resolves with an empty string when a user exists; otherwise it starts the login flow and
        // leaves this promise unresolved.
        if (SysApplication.getInstance().getLoginUser() != null) {
            promise.resolve("");
        } else {
            UIHelper.login(mContext);
        }
    }


    @ReactMethod
    public void goNIMPeerChat(String json) {
        String targetId = "";
        if (SysApplication.getInstance().getLoginUser() != null) {
            // If the JSON fails to parse, targetId stays empty and the peer session is still
            // started with that empty id.
            try {
                JSONObject object = new JSONObject(json);
                targetId = object.optString("accountId");
            } catch (Exception e) {
                e.printStackTrace();
            }

            SessionHelper.startP2PSession(mContext, targetId);
        } else {
            UIHelper.login(mContext);
        }

    }

    @ReactMethod
    public void goNIMGroupChat(String json) {
        if (SysApplication.getInstance().getLoginUser() != null) {
            String destination_id = "";
            String destinationName = "";
            // Both values fall back to empty strings on bad JSON, and the chat room list still
            // opens with them.
            try {
                JSONObject object = new JSONObject(json);
                destination_id = object.optString("destinationId");
                destinationName = object.optString("destinationName");
            } catch (Exception e) {
                e.printStackTrace();
            }
            UIHelper.info("Forward GroupList page, destinationId = " + destination_id + ", cityName=" + destinationName);
            ChatRoomListActivity.start(mContext,destination_id, destinationName);
        } else {
            UIHelper.login(mContext);
        }


    }


    @ReactMethod
    public void openWeb(String json) {
        try {
            JSONObject jsnObj = new JSONObject(json);
            String addr = jsnObj.optString("addr");
            String hasTitle = jsnObj.optString("hasTitle");//1无title 0有title
            String title = jsnObj.optString("title");
            // The title arrives URL-encoded, so it is decoded before use; a malformed escape
            // throws and nothing opens.
            title = URLDecoder.decode(title, "UTF-8");
            // Only the exact values "0" and "1" open the web view. "0" shows the caller's decoded
            // title, "1" shows a fixed string resource, and any other value does nothing.
            if (!TextUtils.isEmpty(hasTitle)) {
                if (hasTitle.equals("0")) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, NewWebViewActivity.class);
                    intent.putExtra("URL_FLAG", addr);
                    intent.putExtra("TITLE_FLAG", title);
                    // FLAG_ACTIVITY_NEW_TASK is needed because mContext is the application-level
                    // React context, not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } else if (hasTitle.equals("1")) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, NewWebViewActivity.class);
                    intent.putExtra("URL_FLAG", addr);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("TITLE_FLAG", mContext.getString(R.string.title_js_url));
                    mContext.startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 刷新首页
     */
    @ReactMethod
    public void refreshHomePage() {
        // Subscribers of RefreshFlag on the default bus do the refresh; this call only announces
        // it.
        EventBus.getDefault().post(new RefreshFlag());
    }

    @ReactMethod
    public void jumpToLocalContact(Promise contactPromise) {
        // The promise is stored both here and in SysApplication so the picker result path can
        // reach it whichever holder it uses.
        this.contactPromise = contactPromise;
        SysApplication.getInstance().setPromise(contactPromise);
        // With permission already granted the picker opens at once; otherwise permissionCode marks
        // the contact flow so the grant callback for request 10003 resumes it.
        if (hasContactPermission()) {
            toContactPage();
        } else {
            permissionCode = "CONTACT";
            requestContactPermission();
        }

    }

    /**
     * 接通电话
     */
    @ReactMethod
    public void makeCall(String json) {
        // The JSON is stored first because the call may be deferred until the permission grant,
        // when toCallPhone parses callJson again.
        callJson = json;
        if (hasPhoneAudioPermission()) {
            toCallPhone();
        } else {
            permissionCode = "PHONE";
            requestPhoneAudioPermissions();
        }
    }

    @ReactMethod
    public void getLocalInfo(Callback callback) {
        String jsonStr = "";
        try {
            LocationBean backinfo = new LocationBean();
            // City and country are URL-encoded before serialization, and latitude and longitude
            // are turned into strings by concatenation. If anything throws, the callback still
            // runs, with an empty string.
            backinfo.setCity(URLEncoder.encode(SysApplication.getInstance().getCurrentCity(), "UTF-8"));
            backinfo.setCountry(URLEncoder.encode(SysApplication.getInstance().getCurrentCountry(), "UTF-8"));
            backinfo.setLat("" + SysApplication.getInstance().getCurrentLatitude());
            backinfo.setLon("" + SysApplication.getInstance().getCurrentLongitude());
            // 转json
            Gson serializer = new Gson();
            jsonStr = serializer.toJson(backinfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        UIHelper.info("==getLocalInfo=cityScene==json = " + jsonStr);
        callback.invoke(jsonStr);
    }

    /**
     * 图片选择
     */
    @ReactMethod
    public void getPhoto(String json, Callback callback) {
        // Only a requested number of exactly 1 switches to single-image mode; a missing key
        // (optInt gives 0), any other count, or empty or bad JSON keeps multi-select.
        int photoNumber = -1;
        int type = REQUEST_CODE_PICK_IMAGES;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject object = new JSONObject(json);
                photoNumber = object.optInt("number");//需要照片的数量；
                if (photoNumber == 1) {
                    type = REQUEST_CODE_PICK_IMAGE;
                } else {
                    type = REQUEST_CODE_PICK_IMAGES;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The callback is registered only when storage permission is present. After a permission
        // request the caller must invoke getPhoto again, because the grant callback for 10009 does
        // not restart picking.
        if (hasStoragePermission()) {
            SysApplication.getInstance().setCallback(callback);
            pickImage(type, 1);
        } else {
            requestStoragePermission();
        }
    }

    /**
     * Multi-select is capped at 9 images for REQUEST_CODE_PICK_IMAGES; any other code forces a
     * single image. The camera and storage group is checked here even for album picks, because an
     * output path for a captured photo is always prepared.
     */
    private void pickImage(int requestCode, int pickImageType) {
        PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
        if (requestCode == REQUEST_CODE_PICK_IMAGES) {
            option.multiSelectMaxCount = 9;
        } else {
            option.multiSelect = false;
            option.multiSelectMaxCount = 1;
        }
        // Without any activity, neither the current one nor the bottom tab fallback, picking
        // silently does nothing.
        Activity activity = getActivity();
        if (activity != null) {
            if (hasCameraPermission()) {
                option.outputPath = tempFile();
                pickImage(activity, requestCode, pickImageType, option);
            } else {
                requestCameraPermissions();
            }
        }
    }

    /**
     * @param activity
     * @param requestCode
     * @param pickImageType //1 相册  2照相
     * @param option
     */
    private void pickImage(Activity activity, int requestCode, int pickImageType, PickImageHelper.PickImageOption option) {
        // The non-crop branch keeps the caller's selection settings. The crop branch forces single
        // selection with a count of 1 and passes the crop output size instead.
        if (!option.crop) {
            if (getActivity() != null) {
                PickImageActivity.start(activity, requestCode, pickImageType, option.outputPath, option.multiSelect, option.multiSelectMaxCount, true, false, 0, 0);
            }
        } else {
            if (getActivity() != null) {
                PickImageActivity.start(activity, requestCode, pickImageType, option.outputPath, false, 1, false, true, option.cropOutputImageWidth, option.cropOutputImageHeight);
            }
        }
    }

    @ReactMethod
    public void pickImageFromAlbum(Callback callback) {
        // Same permission pattern as getPhoto: the callback is stored only when permission already
        // exists, and a fresh request does not resume the pick.
        if (hasStoragePermission()) {
            SysApplication.getInstance().setCallback(callback);
            pickImage(REQUEST_CODE_PICK_IMAGES, 1);
        } else {
            requestStoragePermission();
        }
    }

    @ReactMethod
    public void pickImageFromCamera(Callback callback) {
        if (hasCameraPermission()) {
            SysApplication.getInstance().setCallback(callback);
            // Request code REQUEST_CODE_TAKEPHONE with picker type 2 asks for the camera rather
            // than the album.
            pickImage(REQUEST_CODE_TAKEPHONE, 2);
        } else {
            requestCameraPermissions();
        }
    }

    /**
     * 跳转到第二个号
     */
    @ReactMethod
    public void setSecondNumber() {
        try {
            Intent intent = new Intent();
            // NEW_TASK is needed because the start comes from the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(mContext, CallOutShowNumSettingActivity.class);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 第二个号码状态
     */
    @ReactMethod
    public void setVoidCassState() {
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(mContext, PhonePowerSettingActivity.class);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void settingNumber() {
        Log.debug("LifeFragment", "settingNumber");
    }

    /**
     * 网络请求
     *
     * @param url
     * @param body
     * @param promise
     */
    @ReactMethod
    public void post(String url, String body, final Promise promise) {
        UIHelper.info(" fetch url : " + url);
        UIHelper.info(" fetch info : " + body);
        if (!TextUtils.isEmpty(url)) {
            // The response body goes to JavaScript unchanged as the resolved value; only a
            // transport error from fetchPost rejects.
            CmiLogic.fetchPost(url, body, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    promise.reject(e);
                }

                @Override
                public void onResponse(String response, int id) {
                    promise.resolve(response);
                }
            });

        } else {
            // An empty URL resolves with a message string rather than rejecting, so callers that
            // check only for rejection see it as a success.
            promise.resolve("网络请求地址为空!");
        }
    }


    /**
     * 唤醒分享
     */
    @ReactMethod
    public void share(String json) {
        try {
            JSONObject object = new JSONObject(json);
            String title = object.optString("title");
            String desc = object.optString("desc");
            String url = object.optString("url");
            String rnUrl = object.optString("rnUrl");
            String pic = object.optString("pic");//封面地址
            int type = object.optInt("type", -1);//10008 商品，10011 游记，10009 兴趣点
            String price = object.optString("price");
            String discountPrice = object.optString("discountPrice");
            String author = object.optString("author");
            String tags = object.optString("tags");
            String district = object.optString("district");

            //解码
            title = URLDecoder.decode(title, "UTF-8");
            desc = URLDecoder.decode(desc, "UTF-8");
            // The share values are written into static Constants fields before the dialog opens,
            // and they keep the original url. The rnUrl substitution below changes only the
            // attachment link: with rnUrl "a" and url "b", shareDomain is "b" while the attachment
            // links to "a".
            Constants.shareDomain = url;
            Constants.shareExtraThree = title;
            Constants.shareExtraFour = desc;
            Constants.shareExtraFive = pic;
            Constants.shareExtraTwo = url;
            Constants.shareExtraOne = rnUrl;
            Activity activity = getActivity();
            if (activity != null) {
                CustomAttachment customAttachment = null;
                if (!TextUtils.isEmpty(rnUrl)) {
                    url = rnUrl;
                }
                // Type codes pick the attachment kind; any other code, including the default -1,
                // leaves customAttachment null and the dialog still opens.
                if (type == 10011) {
                    customAttachment = new JegotripArticleAttachment(title, author, pic, url);
                } else if (type == 10009) {
                    customAttachment = new JegotripPoiNewAttachment(title, district, pic, url, tags);
                } else if (type == 10008) {
                    customAttachment = new JegotripGoodsAttachment(title, price, discountPrice, pic, url);
                }
                ShareDialog shareDialog = new ShareDialog(activity, "10", customAttachment);
                shareDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 切换tab
     */
    @ReactMethod
    public void selectTab(Integer tabIndex) {
        // Each index from 0 to 4 sends the same explicit broadcast to the tab-select receiver with
        // a different tab constant; any other index does nothing.
        switch (tabIndex.intValue()) {
            case 0:
                Intent trafficTabIntent = new Intent("android.intent.action.TAB_SELECT");
                trafficTabIntent.putExtra("tab_change_source", JourneyFragment.class.getName());
                trafficTabIntent.putExtra("tab_index", BottomTabsActivity.TAB_TRAFFIC);
                // An explicit ComponentName is set so only that receiver gets the broadcast.
                trafficTabIntent.setComponent(new ComponentName("com.ellevan.jegotrip", "com.ellevan.jegotrip.recevier.TabSelectReceiver"));
                mContext.sendBroadcast(trafficTabIntent);
                break;
            case 1:
                Intent lifeTabIntent = new Intent("android.intent.action.TAB_SELECT");
                lifeTabIntent.putExtra("tab_change_source", JourneyFragment.class.getName());
                lifeTabIntent.putExtra("tab_index", BottomTabsActivity.TAB_LIFE);
                lifeTabIntent.setComponent(new ComponentName("com.ellevan.jegotrip", "com.ellevan.jegotrip.recevier.TabSelectReceiver"));
                mContext.sendBroadcast(lifeTabIntent);
                break;
            case 2:
                Intent flowTabIntent = new Intent("android.intent.action.TAB_SELECT");
                flowTabIntent.putExtra("tab_change_source", JourneyFragment.class.getName());
                flowTabIntent.putExtra("tab_index", BottomTabsActivity.TAB_FLOW);
                flowTabIntent.setComponent(new ComponentName("com.ellevan.jegotrip", "com.ellevan.jegotrip.recevier.TabSelectReceiver"));
                mContext.sendBroadcast(flowTabIntent);
                break;
            case 3:
                Intent phoneTabIntent = new Intent("android.intent.action.TAB_SELECT");
                phoneTabIntent.putExtra("tab_change_source", JourneyFragment.class.getName());
                phoneTabIntent.putExtra("tab_index", BottomTabsActivity.TAB_PHONE);
                phoneTabIntent.setComponent(new ComponentName("com.ellevan.jegotrip", "com.ellevan.jegotrip.recevier.TabSelectReceiver"));
                mContext.sendBroadcast(phoneTabIntent);
                break;
            case 4:
                Intent accountTabIntent = new Intent("android.intent.action.TAB_SELECT");
                accountTabIntent.putExtra("tab_change_source", JourneyFragment.class.getName());
                accountTabIntent.putExtra("tab_index", BottomTabsActivity.TAB_ACCOUNT);
                accountTabIntent.setComponent(new ComponentName("com.ellevan.jegotrip", "com.ellevan.jegotrip.recevier.TabSelectReceiver"));
                mContext.sendBroadcast(accountTabIntent);
                break;
        }
    }

    /**
     * 切换到电话tab
     */
    @ReactMethod
    public void openRcsVoice() {
        try {
            Intent intent = new Intent("android.intent.action.TAB_SELECT");
            // The source extra is the web view class name, unlike selectTab, which reports the
            // journey fragment as its source.
            intent.putExtra("tab_change_source", NewWebViewActivity.class.getName());// 来源
            intent.putExtra("tab_index", BottomTabsActivity.TAB_PHONE);
            intent.setComponent(new ComponentName("com.ellevan.jegotrip", "com.ellevan.jegotrip.recevier.TabSelectReceiver"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Activity activity = getActivity();
            if (activity != null) {
                // Sent through the activity, and only when one exists, so with no activity the tab
                // is not switched.
                activity.sendBroadcast(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出RN页面
     */
    @ReactMethod
    public void goBack() {
        try {
            // Close targets are tried in order: the single RN activity, then the topmost entry of
            // openRnActivityList, then the static OpenRnActivity instance, and finally moving the
            // bottom tabs activity to the back. Only the first one found is acted on.
            if (RnActivity.rnActivity != null) {
                RnActivity.rnActivity.finish();
                RnActivity.rnActivity = null;
            } else {
                // Clearing this shared flag is part of closing an OpenRnActivity page, so it runs
                // only on the branches after the RnActivity case.
                if (!TextUtils.isEmpty(Constants.extraStringOne)) {
                    Constants.extraStringOne = "";
                }
                if (OpenRnActivity.openRnActivityList.size() > 0 && OpenRnActivity.openRnActivityList.get(OpenRnActivity.openRnActivityList.size() - 1) != null) {
                    // The list entry is finished but not removed here; only the static instance
                    // branch clears its reference.
                    OpenRnActivity.openRnActivityList.get(OpenRnActivity.openRnActivityList.size() - 1).finish();
                } else {
                    if (OpenRnActivity.instance != null) {
                        OpenRnActivity.instance.finish();
                        OpenRnActivity.instance = null;
                    } else {
                        if (BottomTabsActivity.mActivity != null) {
                            BottomTabsActivity.mActivity.liftToBack();
                        }
                    }
                }
            }
        } catch (Exception e) {
            UIHelper.info("=====goBack===Exception=====" + e.toString());
        }
    }

    /**
     * 根据funType打开对应的原生功能
     */
    @ReactMethod
    public void openNativePage(String json) {
        try {
            JSONObject jsnObj = new JSONObject(json);
            String funType = jsnObj.optString("funType");//功能类型
            JSONObject funParams = jsnObj.optJSONObject("funParams");//功能运行需要的参数
            // Falls back to the bottom tabs activity when React has no current activity; with
            // neither, the request is dropped.
            Activity activity = getCurrentActivity();
            if (activity == null) {
                activity = BottomTabsActivity.mActivity;
            }
            if (activity != null) {
                // funParams is passed to the skip utility as a raw string, so a nested object
                // arrives as its JSON text.
                JsSkipUtil.skipToTask(funType, new JSONObject(json).optString("funParams"), activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 发送事件到RN
     */
    @UiThread
    public static void sendEvent(String eventName, String data) {
        // The topmost page in openRnActivityList wins over the static instance when the list is
        // non-empty. The event goes to that page's React context and also to the bottom tabs
        // context, so one call can reach two JavaScript runtimes.
        OpenRnActivity openrnActivity = OpenRnActivity.instance;
        int size = OpenRnActivity.openRnActivityList.size();
        if (size > 0) {
            openrnActivity = OpenRnActivity.openRnActivityList.get(size - 1);
        }
        if (openrnActivity != null) {
            ReactContext reactContext = openrnActivity.getCurrentReactContext();
            // A page whose React context is not yet ready simply misses the event; nothing is
            // queued.
            if (reactContext != null) {
                reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, data);
            }
        }
        if (BottomTabsActivity.mActivity != null) {
            MyReactPackage myReactPackage = BottomTabsActivity.mActivity.getReactPackage();
            if (myReactPackage != null) {
                if (myReactPackage.getReactContext() != null) {
                    myReactPackage.getReactContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, data);
                }
            }
        }
    }

    @ReactMethod
    public void emit(String data) {
        // Relays data to JavaScript under the fixed event name "refreshRnPage".
        sendEvent("refreshRnPage", data);
    }

    /**
     * 重新获取资产
     *
     * @param data
     */
    @ReactMethod
    public void exSuccess(String data) {
        UIHelper.info("exSuccess  " + data);
        if (!TextUtils.isEmpty(data)) {
            // The check is a substring test, so both "2" and "1,2" trigger the asset refresh.
            if (data.contains("2")) {//通话剩余分钟
                // Restarts registration before querying, so the phone info and remaining-minutes
                // queries below run after registration has been restarted.
                CyvabexManager.getInstance().registerTimer.startRegisterJC();
                CallLogic.queryShowPhoneInfo(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        UIHelper.info("getCallStatus() response= " + response);
                        if (TextUtils.isEmpty(response)) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.optString("code");
                            // 成功后所需逻辑:保存接口信息
                            if ("0".equals(code)) {
                                JSONObject body = jsonObject.optJSONObject("body");
                                if (body != null) {
                                    new UserCallAssetsEntity(SysApplication.getContextObject(), body.toString(), 1111);
                                    ShowPhoneInfo showPhoneInfo = new ShowPhoneInfo();
                                    showPhoneInfo.attribution = body.optString("attribution");
                                    showPhoneInfo.jegom_status = body.optString("jegom_status");
                                    showPhoneInfo.jegom_phone = body.optString("jegom_phone");
                                    showPhoneInfo.region_code = body.optString("region_code");

                                    LocalSharedPrefsUtil.setShowPhoneInfo(mContext, showPhoneInfo);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Issued right away, in parallel with the show-phone query rather than after its
                // response.
                getLeftList("2");//剩余分钟数
            }
        }
    }

    //分发事件到指定RN页面
    @ReactMethod
    public void fireEvent(String reactClassName, String eventName, String data) {
        // Carries the target class name so EventBus subscribers can deliver the event only to the
        // matching RN page.
        RnEvent rnEvent = new RnEvent(reactClassName, eventName, data);
        EventBus.getDefault().post(rnEvent);
    }

    //跳转虚拟电话新页面
    @ReactMethod
    public void unifiedAccessToCallNumber(String callJson) {
        Activity activity = getActivity();
        if (activity != null) {
            try {
                // A JSON error is caught and nothing opens; a missing phone yields an empty
                // number, and a missing flag yields false.
                JSONObject jsonObject = new JSONObject(callJson);
                String callNumber = jsonObject.optString("phone");
                boolean isPhoneNumber = jsonObject.optBoolean("isPhoneNumber");
                Intent calledLaunch = new Intent(activity, PhoneCalledActivity.class);
                calledLaunch.putExtra("isPhoneNumber", isPhoneNumber);
                calledLaunch.putExtra("phone", callNumber);
                activity.startActivity(calledLaunch);
                // The slide animation is applied after startActivity, as overridePendingTransition
                // requires.
                activity.overridePendingTransition(R.anim.slide_to_top_in, R.anim.slide_to_bottom_out);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private String callJson = "";

    /**
     * 分享图片
     */
    @ReactMethod
    public void sharePicture(final String json) {
        final AtomicReference<File> imageFile = new AtomicReference<>();
        // Strings starting with "data" are downloaded through Glide on a background thread into a
        // file. The dialog opens immediately, so if the user taps before the download finishes,
        // sharedFile is still null and the raw string is shared instead.
        if (json.startsWith("data")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Integer.MIN_VALUE for both sizes asks Glide for the original size; get()
                        // blocks, which is why this runs off the bridge thread.
                        imageFile.set(Glide.with(getActivity()).load(json).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
        final ShareDialog shareDialog = new ShareDialog(getActivity(), "1000");
        shareDialog.setItemClickCall(new ShareDialog.ItemClickCall() {
            @Override
            public void onClick(SHARE_MEDIA share_media) {
                File sharedFile = imageFile.get();
                if (json.startsWith("data") && sharedFile != null) {
                    ShareUtils.shareImage(getActivity(), share_media, sharedFile);
                } else {
                    ShareUtils.shareImage(getActivity(), share_media, json);
                }
                shareDialog.dismiss();
            }
        });
        shareDialog.show();
    }

    /**
     * 分享第二个号
     *
     * @param json
     */
    @ReactMethod
    public void shareSecondNumber(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String number = jsonObject.optString("number");//号码
            String region = jsonObject.optString("region");//地区
            String startTime = jsonObject.optString("startTime");//开始分享时间
            String endTime = jsonObject.optString("endTime");//结束分享时间
            String fn = jsonObject.optString("fn");
            Activity activity = getActivity();
            Bitmap background = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bg_deputynoshare);
            // The number and region are drawn onto a bundled background at text size 28 in black.
            // The result is kept in the static picbitmap before the dialog of type "12" is shown.
            picbitmap = PhotoHandleUtil.addWatermark(mContext, background, number, region, 28, Color.BLACK);
            if (activity != null) {
                ShareDialog shareDialog = new ShareDialog(activity, "12");
                shareDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so the last watermarked image is shared by every instance of this module and lives
     * until it is overwritten.
     */
    public static Bitmap picbitmap;

    /**
     * 打开外链地图
     */
    @ReactMethod
    public void distanceNavigation(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String startLat = jsonObject.optString("startLat");
            String startLon = jsonObject.optString("startLon");
            String startLocation = jsonObject.optString("startLocation");
            String endLat = jsonObject.optString("endLat");
            String endLon = jsonObject.optString("endLon");
            String endLocation = jsonObject.optString("endLocation");
            // Both place names arrive URL-encoded and are decoded; coordinates are passed through
            // as strings.
            startLocation = URLDecoder.decode(startLocation, "UTF-8");
            endLocation = URLDecoder.decode(endLocation, "UTF-8");
            Activity activity = getActivity();
            if (activity != null) {
                new MapListDialog(activity, startLat, startLon, startLocation, endLat, endLon, endLocation).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开外链地图
     */
    @ReactMethod
    public void userNavigation(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String endLat = jsonObject.optString("endLat");
            String endLon = jsonObject.optString("endLon");
            String endLocation = jsonObject.optString("endLocation");
            endLocation = URLDecoder.decode(endLocation, "UTF-8");
            // The start point is the app's last known position from SysApplication, and the
            // current city name serves as the start label.
            String startLat = String.valueOf(SysApplication.getInstance().getCurrentLatitude());
            String startLon = String.valueOf(SysApplication.getInstance().getCurrentLongitude());
            String startLocation = String.valueOf(SysApplication.getInstance().getCurrentCity());
            Activity activity = getActivity();
            if (activity != null) {
                new MapListDialog(activity, startLat, startLon, startLocation, endLat, endLon, endLocation).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示底部tabbar
     *
     * @param show
     */
    @ReactMethod
    public void showTabbar(Boolean show) {
        // No-op until the bottom tabs activity exists.
        if (BottomTabsActivity.mActivity != null) {
            BottomTabsActivity.mActivity.showBottomTabbar(show);
        }
    }

    /**
     * 微信分享小程序
     */
    @ReactMethod
    public void shareWxapp(String json) {
        ShareDialog.shareMiniProgram(getActivity(), json);
    }


    /**
     * 跳转订单支付页面
     *
     * @param json
     */
    @ReactMethod
    public void pay(String json) {
        //json串－>{orderId: 'xxx',backUrl: 'xxx'},
        try {
            JSONObject jsonObject = new JSONObject(json);
            String orderId = jsonObject.optString("orderId");
            String url = jsonObject.optString("backUrl");
            // The order screen opens only when orderId is non-empty; the number is passed under
            // the key "orderNo".
            if (!TextUtils.isEmpty(orderId)) {
                Intent intent = new Intent(mContext, PayTripOrderActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderNo", orderId);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public JegoTripRN getJegoTripRN() {
        return jegoTripRN;
    }

    @ReactMethod
    public void getBusinessConfig(String key, Promise promise) {
        // Resolves with the same shared value whatever key is given.
        promise.resolve(Constants.extraStringThree);
    }

    /**
     * 查询虚拟电话开通状态
     */
    private void toGoPhoneStatus(int status) {
        // Only exactly 1000 triggers the query, although webViewStatus forwards any status of 1000
        // or more.
        if (status == 1000) {
            CallLogic.queryOpenVoipStatus(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(String response, int id) {
                    // 响应含sip密码，不写入日志
                    UIHelper.info("getVoipStatus() response received");
                    if (TextUtils.isEmpty(response)) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String code = jsonObject.optString("code");
                        if ("0".equals(code)) {
                            JSONObject body = jsonObject.optJSONObject("body");
                            if (body != null) {
                                VoipStatus voipStatus = new VoipStatus();
                                voipStatus.sip_password = body.optString("sip_password");
                                voipStatus.status = body.optString("status");
                                // Platform login and the profile query run only for status "0"
                                // with a non-empty SIP password. The status is stored in
                                // preferences whenever a body exists, whatever its value.
                                if ("0".equals(voipStatus.status) && !TextUtils.isEmpty(voipStatus.sip_password)) {
                                    SysApplication.getInstance().loginToRCSPlatform();
                                    BottomTabsActivity.queryProfile(getActivity());
                                }
                                LocalSharedPrefsUtil.setVoipStatus(mContext, voipStatus);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @ReactMethod
    public void webViewStatus(String json) {
        try {
            // A missing status becomes "" and makes parseInt throw, which is caught, so nothing
            // happens.
            int status = Integer.parseInt(new JSONObject(json).optString("status"));
            if (status >= 1000) {
                toGoPhoneStatus(status);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void sendIMInfo(String data, Promise promise) {

    }

    @ReactMethod
    public void switchTab(String tabName) {

    }

    @ReactMethod
    public void handleMessage(String show) {
    }

    @ReactMethod
    public void goOrderDetail(String orderNo) {

    }

    /**
     * 点击事件日志上传
     *
     * @param data
     */
    @ReactMethod
    public void aliLoghubClickEvent(String data) {
        AliDatasTatisticsUtil.sendPageEventFromJson(data);
    }

    /**
     * 页面事件日志上传
     *
     * @param data
     */
    @ReactMethod
    public void aliLoghubPageEvent(String data) {
        AliDatasTatisticsUtil.sendPageEventFromJsonWithFrom(data);
    }


    @ReactMethod
    public void jtpSign(Promise promise) {

        // Resolves with the request signature computed by HttpRequestUitls.sign, for JavaScript to
        // attach to its own requests.
        promise.resolve(HttpRequestUitls.sign());
    }

    @ReactMethod
    public void imagePreview(String json) {
        try {
            JSONObject jsnObj = new JSONObject(json);
            // A missing "images" array leaves imageUrls null, so the loop throws; the exception is
            // caught and no preview opens. A missing index defaults to 0.
            JSONArray imageUrls = jsnObj.optJSONArray("images");
            Integer start_index = jsnObj.optInt("imageIndex");
            ArrayList<String> images = new ArrayList<>();
            for (int i = 0; i < imageUrls.length(); i++) {
                images.add(imageUrls.getString(i));
            }
            UIHelper.pictureView(mContext, images, start_index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 支付宝支付
     */
    @ReactMethod
    public void aliPay(final String payStr, final Promise promise) {
        // PayTask.pay blocks until the payment flow ends, so it runs on a new thread; the boolean
        // argument asks the SDK to show its loading UI. The promise resolves with the parsed
        // result string.
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(getActivity());
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payStr, true);
                PayResult payResult = new PayResult(result);
                promise.resolve(payResult.getResult());
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @ReactMethod
    public void checkLocationPermission(Promise promise) {
        Activity activity = getActivity();
        if (activity != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                // Reports true only when both the system location service is on and the app holds
                // location permission. With no activity available, the promise is never settled.
                if (PermissionUtils.isLocServiceEnable(activity) && PermissionUtils.checkLocationPerssion(activity)) {
                    jsonObject.put("result", true);
                } else {
                    jsonObject.put("result", false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            UIHelper.info("==JegoTripRN======checkLocationPermission = " + jsonObject.toString());
            promise.resolve(jsonObject.toString());
        }

    }

    @ReactMethod
    public void openLocationPermission() {
        final Activity activity = getActivity();
        if (activity != null) {
            new SettingDialog(activity, 0, activity.getString(R.string.rn_openlocation_title), "", activity.getString(R.string.rn_openlocation_content), activity.getString(R.string.rn_openlocation_sure), activity.getString(R.string.rn_openlocation_cancle), new SettingDialog.UpdateCheckListener() {
                @Override
                public void sureOrder(Dialog dia, int position) {
                    if (dia != null) {
                        dia.cancel();
                    }
                    try {
                        // Without app permission the user is sent to the app's detail settings;
                        // with permission, the missing piece must be the location service, so the
                        // system location settings open instead.
                        if (!PermissionUtils.checkLocationPerssion(activity)) {
                            PermissionUtils.getAppDetailSettingIntent(activity);
                        } else {
                            final Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            activity.startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void cancelOrder(Dialog dia, int position) {
                    if (dia != null) {
                        dia.cancel();
                    }
                }
            }).show();
        }
    }

    /**
     * 检查谷歌地图是否安装
     */
    @ReactMethod
    public void hasGoogleMap(Promise promise) {
        Context context = SysApplication.getSysApplicationContet();
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        // Collects the package names of all installed packages and checks whether the maps app's
        // package name is among them.
        List<PackageInfo> packageInfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> names = new ArrayList<String>();
        if (packageInfo != null) {
            for (int i = 0; i < packageInfo.size(); i++) {
                String packageName = packageInfo.get(i).packageName;
                names.add(packageName);
            }
        }
        boolean hasPackageGoogle = names.contains("com.google.android.apps.maps");
        try {
            promise.resolve(hasPackageGoogle);
        } catch (Exception e) {
            promise.reject(e);
        }
    }

    /**
     * 打开谷歌地图
     */
    @ReactMethod
    public void openGoogleMap() {
        Context context = SysApplication.getSysApplicationContet();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://ditu.google.cn/maps?f=d&source=s_d&hl=zh"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // setClassName targets the maps activity directly, so if that app is missing,
        // startActivity throws and nothing here catches it.
        intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        context.startActivity(intent);
    }

    @ReactMethod
    public void networkState(Promise promise) {
        String state = "0";
        String type = "";
        // State "0" means connected and carries the connection type; "1" means offline with an
        // empty type.
        if (mNetUtil.isNetworkAvailable()) {
            type = mNetUtil.getConnectionType();
            state = "0";
        } else {
            state = "1";
            type = "";
        }

        StateBean stateBean = new StateBean();
        stateBean.setState(state);
        stateBean.setNetwork(type);
        Gson jsonSerializer = new Gson();
        String json = jsonSerializer.toJson(stateBean);
        try {
            promise.resolve(json);
        } catch (Exception e) {
            promise.reject(e);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Request codes pair with the request methods below: 10003 contacts, 10010 phone and
        // audio, 10002 camera, 10009 storage. The contact and phone flows resume only if the whole
        // group is now held and permissionCode names that flow. Camera and storage grants never
        // resume a pick.
        if (requestCode == 10003) {//打开通讯录
            if (hasContactPermission() && "CONTACT".equals(permissionCode)) {
                toContactPage();
            } else {
                showRationaleAfterDenied(requestCode, perms);
            }
        } else if (requestCode == 10010) {
            if (hasPhoneAudioPermission() && "PHONE".equals(permissionCode)) {
                toCallPhone();
            } else {
                showRationaleAfterDenied(requestCode, perms);
            }
        } else if (requestCode == 10002) {
            if (!hasCameraPermission()) {
                showRationaleAfterDenied(requestCode, perms);
            }
        } else if (requestCode == 10009) {
            if (!hasStoragePermission()) {
                showRationaleAfterDenied(requestCode, perms);
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        showRationaleAfterDenied(requestCode, perms);
    }

    private void showRationaleAfterDenied(int permissionCode, @NonNull List<String> perms) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Hands the raw result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this object.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * RN检查是否有通讯录权限
     *
     * @return
     */
    private boolean hasContactPermission() {
        return EasyPermissions.hasPermissions(getActivity(), PermissionGroupUtil.CONTACTS_PERMISSIONS);
    }

    /**
     * RN检查是否有拨打电话权限
     *
     * @return
     */
    private boolean hasPhoneAudioPermission() {
        return EasyPermissions.hasPermissions(getActivity(), PermissionGroupUtil.PHONE_CALL_AUDIO_PERMISSIONS);
    }

    /**
     * 获取通讯录权限
     */
    private void requestContactPermission() {
        EasyPermissions.requestPermissions(getActivity(), 10003, PermissionGroupUtil.CONTACTS_PERMISSIONS);
    }

    //检查是否有存储权限
    private boolean hasStoragePermission() {
        return EasyPermissions.hasPermissions(getActivity(), PermissionGroupUtil.STORAGE_PERMISSIONS);
    }

    //检查是否有相机权限
    private boolean hasCameraPermission() {
        // Checks the camera and storage group, which pickImage requires even for album picks.
        return EasyPermissions.hasPermissions(getActivity(), PermissionGroupUtil.CAMERA_STORAGE_PERMISSIONS);
    }

    //获取存储卡权限
    private void requestStoragePermission() {
        EasyPermissions.requestPermissions(getActivity(), 10009, PermissionGroupUtil.STORAGE_PERMISSIONS);
    }

    //获取拨打电话权限
    private void requestPhoneAudioPermissions() {
        EasyPermissions.requestPermissions(getActivity(), 10010, PermissionGroupUtil.PHONE_CALL_AUDIO_PERMISSIONS);
    }

    //获取相机权限
    private void requestCameraPermissions() {
        EasyPermissions.requestPermissions(getActivity(), 10002, PermissionGroupUtil.CAMERA_STORAGE_PERMISSIONS);
    }

    private void getLeftList(String type) {
        QueryCallAssets.queryLeftList(type);
    }

    /**
     * Reads the number from the callJson saved by makeCall, so it works both right away and after
     * a later permission grant. Bad JSON only prints the error.
     */
    private void toCallPhone() {
        try {
            JSONObject jsonObject = new JSONObject(callJson);
            String phone = jsonObject.optString("phone");
            CalloutOneKey.getInstance(phone, getActivity()).callout();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void toContactPage() {
        // Uses the contactPromise field set by jumpToLocalContact; request code 110 identifies the
        // picker result.
        JumpToLocalContact.getInstance().launchPicker(getActivity(), 110, reactContext, contactPromise);
    }

    /**
     * Prefers the activity React reports as current and falls back to the static bottom tabs
     * activity; callers must handle null when neither exists.
     */
    private Activity getActivity() {
        if (getCurrentActivity() != null) {
            return getCurrentActivity();
        } else if (BottomTabsActivity.mActivity != null) {
            return BottomTabsActivity.mActivity;
        } else {
            return null;
        }
    }

    @ReactMethod
    private void toFeedBack(String data) {
        try {
            // Only stores the data in a shared static field; nothing else happens here.
            Constants.extraStringTwo = data;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void updateUserInfo() {
        Activity currentActivity = getCurrentActivity();
        if (currentActivity != null) {
            // The session token is reloaded with the current activity when available, otherwise
            // with the bottom tabs activity.
            AccoutLogic.loadSessionToken(currentActivity);
        } else {
            AccoutLogic.loadSessionToken(BottomTabsActivity.mActivity);
        }
    }

    @ReactMethod
    public void getAppConfigInfo(Promise promise) {
        String jsonStr = "";
        try {
            AppConfigInfo backinfo = new AppConfigInfo();
            // Drops the last character of each base URL, e.g. a trailing slash in "abc/" gives
            // "abc". An empty base URL makes substring throw, and the promise resolves with "".
            backinfo.setServer_url(GlobalVariable.WEBLIFE.h5BaseUrl.substring(0, GlobalVariable.WEBLIFE.h5BaseUrl.length() - 1));
            backinfo.setSign_url(GlobalVariable.HTTP.baseUrl.substring(0, GlobalVariable.HTTP.baseUrl.length() - 1));
            Gson serializer = new Gson();
            jsonStr = serializer.toJson(backinfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            promise.resolve(jsonStr);
        } catch (Exception e) {
            promise.reject(e);
        }

    }

    @ReactMethod
    public String deviceInfo() {
        JSONObject jsnObj = null;
        try {
            jsnObj = new JSONObject();
            // Builds a JSON object with the OS release, version name and device id; the
            // empty-string return is reached only if the object was never created.
            jsnObj.put("os", Build.VERSION.RELEASE);
            jsnObj.put("ver", UIHelper.getVersionName(mContext));
            jsnObj.put("deviceId", DeviceUtil.getDeviceId(mContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsnObj == null) {
            return "";
        }
        return jsnObj.toString();
    }
}
