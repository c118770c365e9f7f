/*
 * Shows and edits the signed-in account's settings: avatar, nickname, user name, phone, email,
 * password, logout, account log-off, and binding or unbinding WEIXIN, QQ and SINA accounts through
 * UMShareAPI. onCreate binds the views, registers with EventBus, then runs initViews for the
 * avatar and initData, which queries the bound social accounts. onResume refills the text rows
 * from SysApplication's current user whenever the screen comes back. Each social row's view tag
 * holds the bound open id or null, and its click handler either starts authorization or offers to
 * unbind. onActivityResult forwards every result to UMShareAPI and also drives the pick, crop and
 * upload chain for the avatar.
 */
package com.ellevan.jegotrip.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.dialog.UmengPushDialog;
import com.ellevan.jegotrip.entity.ConfigEntity;
import com.ellevan.jegotrip.entity.LoginSuccessEvent;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.myaccount.acclogic.AccoutLogic;
import com.ellevan.jegotrip.myaccount.model.SnsLoginReq;
import com.ellevan.jegotrip.ui.login2.SetupPWDActivity;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.util.DeepLinkUtil;
import com.ellevan.jegotrip.util.ImageCustomLoader;
import com.ellevan.jegotrip.util.ImagePicker;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.RecordEventForMob;
import com.ellevan.jegotrip.util.StringUtils;
import com.ellevan.jegotrip.util.UMPagesUtil;
import com.ellevan.jegotrip.util.UMTimesUtil;
import com.ellevan.jegotrip.view.AlertDialog;
import com.ellevan.jegotrip.view.ImagePickDialog;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.netease.nim.uikit.common.ui.dialog.OptionBean;
import com.netease.nim.uikit.common.ui.dialog.OptionsDialog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity implements the image-dialog, picker and push-dialog callbacks itself, so those
 * helpers call back into it. mContext and mNetUtil are set in onCreate and read by the click
 * handlers afterwards.
 */
public class SettingActivity extends BaseActionBarActivity implements ImagePickDialog.DialogSelectedListener, ImagePicker.OnPickListener, UmengPushDialog.UpdateCheckListener {

    /**
     * Edge size passed to ImagePicker.cropImage for the cropped avatar.
     */
    private static final int IMAGESIZE = 128;

    @Bind(R.id.setting_toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.setting_main_toolbar)
    Toolbar mainToolbar;
    @Bind(R.id.list_item_user_nickname)
    RelativeLayout nicknameLayout;
    @Bind(R.id.nickname_value)
    TextView nicknameView;
    @Bind(R.id.user_name_arrow_right)
    ImageView userNameArrowRight;
    @Bind(R.id.user_name_value)
    TextView userNameValue;
    @Bind(R.id.list_item_user_name)
    RelativeLayout listItemUserName;
    @Bind(R.id.phone_number_arrow_right)
    ImageView phoneNumberArrowRight;
    @Bind(R.id.phone_number_value)
    TextView phoneNumberValue;
    @Bind(R.id.list_item_phone_number)
    RelativeLayout listItemPhoneNumber;
    @Bind(R.id.email_address_arrow_right)
    ImageView emailAddressArrowRight;
    @Bind(R.id.email_address_value)
    TextView emailAddressValue;
    @Bind(R.id.list_item_email_address)
    RelativeLayout listItemEmailAddress;
    @Bind(R.id.set_password_arrow_right)
    ImageView setPasswordArrowRight;
    /**
     * Label inside the set_password row. onResume switches its text between "set password" and
     * "change password" according to Is_update_pwd.
     */
    @Bind(R.id.item_password)
    TextView passwordItemView;

    @Bind(R.id.set_password)
    RelativeLayout setPassword;

    @Bind(R.id.log_out)
    Button logOutButton;

    @Bind(R.id.fragment_setting)
    LinearLayout fragmentSetting;

    @Bind(R.id.profile_photo_arrow_right)
    ImageView profilePhotoArrowRight;
    @Bind(R.id.list_item_profile_photo)
    RelativeLayout listItemProfilePhoto;
    @Bind(R.id.profile_photo)
    CircleImageView profilePhoto;
    @Bind(R.id.item_weixin_layout)
    RelativeLayout itemWeixinLayout;
    @Bind(R.id.item_qq_layout)
    RelativeLayout itemQQLayout;
    @Bind(R.id.item_weibo_layout)
    RelativeLayout itemWeiboLayout;
    @Bind(R.id.item_weixin_account_view)
    TextView itemWeixinAccountView;
    @Bind(R.id.item_qq_account_view)
    TextView itemQQAccountView;
    @Bind(R.id.item_weibo_account_view)
    TextView itemWeiboAccountView;

    /**
     * Set to this activity in onCreate. The login, logout and analytics calls use it as their
     * context.
     */
    Context mContext;
    NetUtil mNetUtil;
    /**
     * When false, unbound social rows neither show the bind prompt nor start authorization. This
     * private flag is only read in this class, so it stays true.
     */
    private boolean bindFunctionEnable = true;
    private final static String TAG = "SettingActivity";
    /**
     * 绑定手机号码、邮箱、修改用户名请求码
     */
    private static final int BIND_PHONE = 1001;
    private static final int BIND_EMAIL = 1002;
    private static final int ALERTUSERNAME = 1003;

    /**
     * Option ids shown by showSelectDialog. Its callback switches on them to choose the camera or
     * the gallery.
     */
    private static final int ITEM_TAKE_PHOTO = 1;
    private static final int ITEM_ALBUM = 2;

    /**
     * Cached current user. initViews, onResume and the bind results reassign it from
     * SysApplication. The phone and email handlers read it directly, which works because it is
     * assigned while logged in, the only case in which those handlers reach it.
     */
    User mUser;
    /**
     * 通用AlertDialog
     */
    private AlertDialog mAlertDialog;


    ImagePicker mImagePicker;

    /**
     * Shared by doAuth and getPlatformInfo. An authorization completion triggers a profile
     * request, and the profile completion carries uid, name and iconurl into doSnsBind. Errors and
     * cancels end the flow with nothing shown.
     */
    public UMAuthListener umAuthListener = new UMAuthListener() {

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action,
                               Map<String, String> data) {

            // A null data map ends the flow here, with no bind and no profile request.
            if (data != null) {
                // 只记录字段名，不记录授权令牌等内容
                for (String key : data.keySet()) {
                    Log.info(TAG, key);
                }
                if (action == UMAuthListener.ACTION_GET_PROFILE) {
                    doSnsBind(data.get("uid"), data.get("name"), data.get("iconurl"), platform);
                } else {
                    getPlatformInfo(platform);
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };


    /**
     * Starts authorization for one platform. The platform's reply arrives through
     * onActivityResult, which passes it to UMShareAPI and from there to umAuthListener.
     */
    private void doAuth(SHARE_MEDIA shareMedia) {
        UMShareAPI mShareAPI = UMShareAPI.get(this);
        mShareAPI.doOauthVerify(SettingActivity.this, shareMedia, umAuthListener);
    }

    /**
     * Sends the platform profile to the server as a bind request, then re-queries the bindings.
     * The progress dialog opened here is closed by getSnsInfo's callback on success, or directly
     * when the bind fails or returns no user.
     */
    final void doSnsBind(String openId, String nickname, String headimg, SHARE_MEDIA shareMeidia) {
        showProgressDialog();
        SnsLoginReq snsLoginReq = new SnsLoginReq();
        snsLoginReq.setOpenId(openId);
        snsLoginReq.setNickName(nickname);
        snsLoginReq.setHeadImgUrl(headimg);
        String typeStr;
        // Platform type codes sent to the server: WEIXIN 1, QQ 3, SINA 4, anything else 0.
        // getSnsInfo reads its result map under the same keys, and showUnbindSnsAlertDialog takes
        // the same values.
        if (SHARE_MEDIA.QQ == shareMeidia) {
            typeStr = "3";
        } else if (SHARE_MEDIA.WEIXIN == shareMeidia) {
            typeStr = "1";
        } else if (SHARE_MEDIA.SINA == shareMeidia) {
            typeStr = "4";
        } else {
            typeStr = "0";
        }
        snsLoginReq.setType(typeStr);
        AccoutLogic.bindSns(snsLoginReq, new Callback<User>() {
            @Override
            public void onSuccess(User result) {
                if (null != result) {
                    getSnsInfo();
                } else {
                    closeProgressDialog();
                }
            }

            @Override
            public void onError(int status, String msg) {
                closeProgressDialog();
            }
        });
    }

    /**
     * 手机号按 3-4-4 位插入空格
     */
    private String getBlankMobile(String mobile) {
        // A space follows indexes 2 and 6, so 12345678901 becomes 123 4567 8901. A three-character
        // input gets a trailing space, and a null mobile throws at length().
        String blankMobile = "";
        for (int i = 0; i < mobile.length(); i++) {
            char blankChar = mobile.charAt(i);
            if (i != 2 && i != 6) {
                blankMobile = blankMobile + blankChar;
            } else {
                blankMobile = blankMobile + blankChar + " ";
            }
        }
        return blankMobile;
    }

    /**
     * 获取第三方平台信息
     */
    final void getPlatformInfo(SHARE_MEDIA shareMedia) {
        // This reuses umAuthListener, whose onComplete sends the profile data to doSnsBind.
        UMShareAPI mShareAPI = UMShareAPI.get(SettingActivity.this);
        mShareAPI.getPlatformInfo(SettingActivity.this, shareMedia, umAuthListener);
    }

    /**
     * 获取第三方信息
     */
    final void getSnsInfo() {
        UIHelper.info("getSnsInfo");

        // In either outcome the callback closes the progress dialog opened by doSnsBind or
        // unBindSns, so the query also serves as the end of those flows.
        AccoutLogic.querySnsInfo(new Callback<HashMap<String, SnsBean>>() {
            @Override
            public void onSuccess(HashMap<String, SnsBean> result) {
                closeProgressDialog();
                snsQueryRetried = false;
                // A null or empty map counts as nothing bound, so all three rows fall back to the
                // bind prompt.
                if (result != null && result.size() > 0) {
                    // Keys are the type codes that doSnsBind sends.
                    SnsBean weixin = result.get("1");
                    SnsBean qq = result.get("3");
                    SnsBean weibo = result.get("4");

                    // A row counts as bound only when it has a non-empty token. In that case its
                    // open id goes into the layout tag, which the click handler reads to choose
                    // unbind, and the label loses its prompt styling.
                    if (null != weixin && !TextUtils.isEmpty(weixin.getToken())) {
                        itemWeixinLayout.setTag(weixin.getOpenId());
                        itemWeixinAccountView.setText(weixin.getNick_name());
                        itemWeixinAccountView.setBackgroundResource(0);
                        itemWeixinAccountView.setTextColor(getResources().getColor(R.color.content_string));
                        itemWeixinAccountView.setPadding(0, 0, 0, 0);

                    } else {
                        setWeixinAccountViewText();
                    }

                    if (null != qq && !TextUtils.isEmpty(qq.getToken())) {
                        itemQQLayout.setTag(qq.getOpenId());
                        itemQQAccountView.setText(qq.getNick_name());
                        itemQQAccountView.setBackgroundResource(0);
                        itemQQAccountView.setTextColor(getResources().getColor(R.color.content_string));
                        itemQQAccountView.setPadding(0, 0, 0, 0);
                    } else {
                        setQQAccountViewText();
                    }

                    if (null != weibo && !TextUtils.isEmpty(weibo.getToken())) {
                        itemWeiboLayout.setTag(weibo.getOpenId());
                        itemWeiboAccountView.setText(weibo.getNick_name());
                        itemWeiboAccountView.setBackgroundResource(0);
                        itemWeiboAccountView.setTextColor(getResources().getColor(R.color.content_string));
                        itemWeiboAccountView.setPadding(0, 0, 0, 0);
                    } else {
                        setWeiboAccountViewText();
                    }
                } else {
                    setQQAccountViewText();
                    setWeiboAccountViewText();
                    setWeixinAccountViewText();
                }
            }

            @Override
            public void onError(int status, String msg) {
                // Falls back once to reloading the user with the global open id. Success there
                // calls initData, which runs this query again.
                closeProgressDialog();
                if (!snsQueryRetried) {
                    snsQueryRetried = true;
                    getUserInfo(GlobalVariable.HTTP.openId);
                }
            }
        });
    }

    /**
     * Allows one fallback per run of failures. A successful query clears it, so a later failure
     * can fall back again.
     */
    private boolean snsQueryRetried = false;

    /**
     * 获取userinfo
     */
    private void getUserInfo(String openid) {
        UIHelper.info("getUserInfo open_id" + openid);

        // Reloads the user for the given open id and stores it in SysApplication before initViews
        // and initData redraw from it. On failure only the progress dialog is closed.
        AccoutLogic.queryUserInfo(this, openid, new Callback<User>() {
            @Override
            public void onSuccess(User result) {
                closeProgressDialog();
                SysApplication.getInstance().setUserInfo(result);
                initViews();
                initData();
            }

            @Override
            public void onError(int status, String msg) {
                closeProgressDialog();
            }
        });
    }

    /**
     * Loads only the social-account bindings. The text rows are filled in onResume.
     */
    private void initData() {
        getSnsInfo();
    }

    /**
     * Logged in, only the avatar is set here, and the other rows wait for onResume. Logged out,
     * every value row shows the default name, the avatar shows the guest image, and the user-name
     * arrow is made visible.
     */
    final void initViews() {
        if (SysApplication.getInstance().isLogin()) {
            mUser = SysApplication.getInstance().getCurrentUser();
            if (!StringUtils.isEmpty(mUser.getIcon())) {
                // A loader exception falls back to the same placeholder used for an empty icon.
                try {
                    ImageCustomLoader.displayWithPlaceholder(profilePhoto, mUser.getIcon(), R.drawable.journey_head3);
                } catch (Exception e) {
                    profilePhoto.setImageResource(R.drawable.journey_head3);
                }
            } else {
                profilePhoto.setImageResource(R.drawable.journey_head3);
            }
        } else {
            nicknameView.setText(getString(R.string.default_user_name));
            userNameValue.setText(getString(R.string.default_user_name));
            phoneNumberValue.setText(getString(R.string.default_user_name));
            emailAddressValue.setText(getString(R.string.default_user_name));
            profilePhoto.setImageResource(R.drawable.user_2x);

            userNameArrowRight.setVisibility(View.VISIBLE);
            Log.info("ztf", " 无登录====> ");
        }


    }

    /**
     * Cached by getConfigEntity.
     */
    private ConfigEntity configEntity = null;

    /**
     * Created on first use and reused after that.
     */
    private ConfigEntity getConfigEntity() {
        if (configEntity == null) {
            configEntity = new ConfigEntity(this);
        }
        return configEntity;
    }

    /**
     * True only when the config's wechat switch equals "1". Null or any other value turns binding
     * off for that row.
     */
    private boolean isWeixinEnable() {
        if (!"1".equals(getConfigEntity().getWechatSwitch())) {
            return false;
        }
        return true;
    }

    /**
     * Reloads from the server only when a cached user lacks a nickname or an icon. With mUser
     * null, nothing happens.
     */
    final void refreshUserInfo() {
        if (mUser != null && (TextUtils.isEmpty(mUser.getNick_Name()) || TextUtils.isEmpty(mUser.getIcon()))) {
            getUserInfo(GlobalVariable.HTTP.openId);
        }
    }

    /**
     * Clears the tag first so the next click treats the row as unbound. The prompt text is set
     * only when the client app is installed and binding is enabled; otherwise the label keeps its
     * current text.
     */
    final void setQQAccountViewText() {
        itemQQLayout.setTag(null);
        if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.QQ) && bindFunctionEnable) {
            itemQQAccountView.setText(R.string.setting_go_bind);
        }
    }

    /**
     * Same as the QQ row, checked against the SINA client.
     */
    final void setWeiboAccountViewText() {
        itemWeiboLayout.setTag(null);
        if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.SINA) && bindFunctionEnable) {
            itemWeiboAccountView.setText(R.string.setting_go_bind);
        }
    }

    /**
     * Same as the QQ row, and additionally requires the config switch from isWeixinEnable.
     */
    final void setWeixinAccountViewText() {
        itemWeixinLayout.setTag(null);
        if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN) && isWeixinEnable() && bindFunctionEnable) {
            itemWeixinAccountView.setText(R.string.setting_go_bind);
        }
    }

    /**
     * Offers camera or gallery. Either choice continues through the crop steps in onActivityResult
     * and ends in onPicked.
     */
    private void showSelectDialog() {
        List<OptionBean> dataList = new ArrayList<>();
        dataList.add(new OptionBean(ITEM_TAKE_PHOTO, R.string.text_select_capture));
        dataList.add(new OptionBean(ITEM_ALBUM, R.string.text_select_phone));

        OptionsDialog optionsDialog = new OptionsDialog(this, dataList);
        optionsDialog.setItemClickCallback(new OptionsDialog.ItemClickCallback() {
            @Override
            public void onClick(OptionBean bean) {
                // Ids other than the two options are ignored.
                switch (bean.id) {
                    case ITEM_TAKE_PHOTO:
                        onCapture();
                        break;
                    case ITEM_ALBUM:
                        onPhone();
                        break;
                }
            }
        });
        optionsDialog.show();
    }

    /**
     * Read only in showUnbindSnsAlertDialog. While true, the unbind confirmation is shown.
     */
    private boolean unbindFunctionEnable = true;

    private void showUnbindSnsAlertDialog(final String openid, final String type) {
        if (!unbindFunctionEnable) {
            return;
        }
        // For a type other than 1, 3 or 4, the dialog opens with empty text.
        String content = "";
        if ("1".equals(type)) {
            content = "您将解绑微信帐号，是否确定？";
        } else if ("3".equals(type)) {
            content = "您将解绑QQ帐号，是否确定？";
        } else if ("4".equals(type)) {
            content = "您将解绑微博帐号，是否确定？";
        }
        // Only the OK listener is set. It unbinds using the open id taken from the row's tag.
        AlertDialog alertDialog = new AlertDialog(this, content);
        alertDialog.setBtnOkLinstener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                unBindSns(openid, type);

            }
        });
        alertDialog.show();

    }

    /**
     * 解绑第三方
     */
    final void unBindSns(String openid, String type) {
        // Sends only the open id. The callback overrides onSuccessWithMsg; as in doSnsBind, a
        // non-null user leads to getSnsInfo, whose callback closes the progress dialog.
        showProgressDialog();
        AccoutLogic.unbindSns(openid, new Callback<User>() {
            @Override
            public void onSuccessWithMsg(User result, String msg) {

                if (null != result) {
                    getSnsInfo();
                } else {
                    closeProgressDialog();
                }
            }

            @Override
            public void onError(int status, String msg) {
                closeProgressDialog();
            }
        });

    }

    private DialogInterface.OnClickListener dialogOnClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // AlertDialog reports cancel as 0 and ok as 1; only ok logs out. logOut2 always
            // assigns mAlertDialog before attaching this listener.
            switch (which) {
                case 0:
                    mAlertDialog.dismiss();
                    break;
                case 1:
                    mAlertDialog.dismiss();

                    SysApplication.getInstance().logOut(mContext);
                    break;
            }
        }
    };


    /**
     * Callbacks from the push dialog's update check. Cancel logs the user out and confirm opens
     * login; both dismiss the dialog first.
     */
    @Override
    public void cancelOrder(Dialog dialog) {
        dialog.dismiss();
        SysApplication.getInstance().logOut(mContext);
    }

    @Override
    public void sureOrder(Dialog dialog) {
        dialog.dismiss();
        UIHelper.login(mContext);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, whose required lookups fail on views
        // that are not yet inflated.
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);

        SysApplication.getInstance().addActivity(this);
        setSupportActionBar(mainToolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);
        // Must be assigned before any click handler or dialogOnClick runs, because they pass it
        // on.
        mContext = this;
        mNetUtil = new NetUtil(mContext);

        // Registering before the first load lets a LoginSuccessEvent posted later rerun the same
        // load. onDestroy unregisters.
        EventBus.getDefault().register(this);
        initViews();
        initData();
    }

    /**
     * 登录成功后重新加载设置界面的数据。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initDataAfterLogin(LoginSuccessEvent event) {
        // Delivered on the main thread because initViews touches views. The text rows update at
        // the next onResume.
        UIHelper.info("SettingActivity initDataAfterLogin");
        initViews();
        initData();
    }

    /**
     * Holds the last picked image and is set in onPicked.
     */
    Bitmap bitmap;

    /**
     * Bound to the log_out button. Each tap records the event and replaces any earlier
     * mAlertDialog with a fresh confirmation.
     */
    @OnClick(R.id.log_out)
    void logOut2() {
        RecordEventForMob.record("setting_log_out", mNetUtil, mContext);
        mAlertDialog = new AlertDialog(this, getString(R.string.dialog_logout));
        mAlertDialog.setBtnOkLinstener(dialogOnClick);
        mAlertDialog.show();
    }

    @Override
    public void onPicked(String photopath, Drawable drawable) {

        // The picked drawable must be a BitmapDrawable for this cast. The image is encoded before
        // the user check, so with no user the encoded text is discarded.
        bitmap = ((BitmapDrawable) drawable).getBitmap();
        String baseString = bitmaptoString(bitmap);
        User user = SysApplication.getInstance().getCurrentUser();
        if (null == user) {
            return;
        }
        // The upload URL carries the user's token and a fixed language as query parameters. The
        // image itself goes as Base64 text.
        String url = JegoTripApi.uploadIconUrl + "?lang=zh_cn&token=" + SysApplication.getInstance().getCurrentUser().getToken();
        AccoutLogic.uploadIcon(this, baseString, url, new Callback<User>() {
            @Override
            public void onSuccess(User result) {
                Log.info("setting", "-上传成功-.");
                // The returned user supplies the new icon URL and replaces the stored user, so
                // other screens read the new avatar. A failed upload only logs and leaves the old
                // photo.
                if (!StringUtils.isEmpty(result.getIcon())) {
                    try {
                        ImageCustomLoader.displayWithPlaceholder(profilePhoto, result.getIcon(), R.drawable.journey_head3);
                    } catch (Exception e) {
                        profilePhoto.setImageResource(R.drawable.journey_head3);
                    }
                } else {
                    profilePhoto.setImageResource(R.drawable.journey_head3);
                }
                SysApplication.getInstance().setUserInfo(result);
            }

            @Override
            public void onError(int status, String msg) {
                Log.info("setting", "-上传头像失败-." + msg);
            }
        });
    }

    @Override
    public void onCapture() {
        // Creates the picker on first use and shares it with onPhone. onActivityResult later calls
        // it to crop and deliver, so it must exist by then.
        if (null == mImagePicker) {
            mImagePicker = new ImagePicker(SettingActivity.this, SettingActivity.this);
        }
        mImagePicker.openCamera();
    }

    @Override
    public void onCancel() {
    }

    /**
     * PNG is lossless, so the quality of 100 has no effect. Base64.DEFAULT wraps the output into
     * lines, and the text is uploaded as produced.
     */
    public String bitmaptoString(Bitmap bitmap) {
        ByteArrayOutputStream bStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bStream);
        byte[] bytes = bStream.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    @OnClick(R.id.item_weixin_layout)
    void onItemWeixinClick() {
        AliDatasTatisticsUtil.trackEvent("setting", AliDatasTatisticsUtil.DEFAULT_CATEGORY, "setting#cancelweixin", AliDatasTatisticsUtil.DEFAULT_EXTRA);
        // An empty tag means not bound. The checks then run in order: binding enabled, client
        // installed, config switch; only after all pass does authorization start. A tag holding
        // the bound open id leads to the unbind prompt with type 1.
        String openid = (String) itemWeixinLayout.getTag();
        if (TextUtils.isEmpty(openid)) {
            if (!bindFunctionEnable) {
                return;
            }
            if (!UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
                Toast.makeText(this, "未安装微信客户端", Toast.LENGTH_SHORT).show();
                return;
            }

            if (!isWeixinEnable()) {
                Toast.makeText(this, "敬请期待", Toast.LENGTH_SHORT).show();
                return;
            }

            doAuth(SHARE_MEDIA.WEIXIN);
        } else {
            showUnbindSnsAlertDialog(openid, "1");
        }
    }

    @OnClick(R.id.item_qq_layout)
    void onItemQQClick() {
        AliDatasTatisticsUtil.trackEvent("setting", AliDatasTatisticsUtil.DEFAULT_CATEGORY, "setting#cancelqq", AliDatasTatisticsUtil.DEFAULT_EXTRA);
        // Same flow as the WEIXIN row without the config switch check. Unbinding uses type 3.
        String openid = (String) itemQQLayout.getTag();
        if (TextUtils.isEmpty(openid)) {
            if (!bindFunctionEnable) {
                return;
            }
            if (!UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.QQ)) {
                Toast.makeText(this, "未安装QQ客户端", Toast.LENGTH_SHORT).show();
                return;
            }
            doAuth(SHARE_MEDIA.QQ);
        } else {
            showUnbindSnsAlertDialog(openid, "3");
        }
    }

    @OnClick(R.id.item_weibo_layout)
    void onItemWeiboClick() {
        AliDatasTatisticsUtil.trackEvent("setting", AliDatasTatisticsUtil.DEFAULT_CATEGORY, "setting#cancelweibo", AliDatasTatisticsUtil.DEFAULT_EXTRA);
        // Same flow as the QQ row, checked against the SINA client. Unbinding uses type 4.
        String openid = (String) itemWeiboLayout.getTag();
        if (TextUtils.isEmpty(openid)) {
            if (!bindFunctionEnable) {
                return;
            }
            if (!UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.SINA)) {
                Toast.makeText(this, "未安装新浪微博客户端", Toast.LENGTH_SHORT).show();
                return;
            }
            doAuth(SHARE_MEDIA.SINA);
        } else {
            showUnbindSnsAlertDialog(openid, "4");
        }
    }


    @OnClick(R.id.set_password)
    void alterPassword() {
        RecordEventForMob.record("setting_set_password", mNetUtil, mContext);
        AliDatasTatisticsUtil.trackEvent("setting", AliDatasTatisticsUtil.DEFAULT_CATEGORY, "setting#modify", AliDatasTatisticsUtil.DEFAULT_EXTRA);
        // An Is_update_pwd of "0" sends the user to SetupPWDActivity with their token and a fixed
        // flag string. Any other value, or no current user, opens AlertPasswordOnSettActivity.
        // When logged out, login opens and this screen finishes.
        if (SysApplication.getInstance().isLogin()) {
            UMTimesUtil.recordEventWithZhLabel(this, getString(R.string.E_ACCOUNT),
                    getString(R.string.PV_Account_Password_zh), getString(R.string.PV_Account_Password), getString(R.string.E_ACCOUNT_MODULE));
            UMTimesUtil.recordEvent(this, getString(R.string.E_ACCOUNT),
                    getString(R.string.PV_Account_Password), getString(R.string.E_ACCOUNT_MODULE));
            User user = SysApplication.getInstance().getCurrentUser();
            if (null != user && "0".equals(user.getIs_update_pwd())) {
                SetupPWDActivity.start(this, user.getToken(), "#_skip_flag_#");
            } else {
                Intent intent = new Intent(SettingActivity.this, AlertPasswordOnSettActivity.class);
                startActivity(intent);
            }
        } else {
            UIHelper.login(mContext);
            finish();
        }
    }

    @OnClick(R.id.list_item_user_name)
    void setUserName() {
        RecordEventForMob.record("setting_user_name", mNetUtil, mContext);
        AliDatasTatisticsUtil.trackEvent("setting", AliDatasTatisticsUtil.DEFAULT_CATEGORY, "setting#userid", AliDatasTatisticsUtil.DEFAULT_EXTRA);
        if (!SysApplication.getInstance().isLogin()) {
            UIHelper.login(mContext);
        } else {
            UMTimesUtil.recordEventWithZhLabel(this, getString(R.string.E_ACCOUNT),
                    getString(R.string.PV_Account_JTID_zh), getString(R.string.PV_Account_JTID), getString(R.string.E_ACCOUNT_MODULE));
            UMTimesUtil.recordEvent(this, getString(R.string.E_ACCOUNT),
                    getString(R.string.PV_Account_JTID), getString(R.string.E_ACCOUNT_MODULE));
            // An Is_update_name of "1" blocks a second rename. Otherwise the edit screen starts
            // with ALERTUSERNAME, so onActivityResult can show the new name. With no current user,
            // only the analytics run.
            if (null != SysApplication.getInstance().getCurrentUser()) {
                if ("1".equals(SysApplication.getInstance().getCurrentUser().getIs_update_name())) {
                    Toast.makeText(SettingActivity.this, "只有一次更改机会，现已无法再次更改", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(SettingActivity.this, AlertUserNameActivity.class);
                    startActivityForResult(intent, ALERTUSERNAME);
                }
            }
        }
    }

    @OnClick(R.id.list_item_phone_number)
    void bindPhoneNumber() {
        RecordEventForMob.record("setting_bind_phone", mNetUtil, mContext);
        AliDatasTatisticsUtil.trackEvent("setting", AliDatasTatisticsUtil.DEFAULT_CATEGORY, "setting#phonenum", AliDatasTatisticsUtil.DEFAULT_EXTRA);
        if (!SysApplication.getInstance().isLogin()) {
            UIHelper.login(mContext);
        } else {
            UMTimesUtil.recordEventWithZhLabel(this, getString(R.string.E_ACCOUNT),
                    getString(R.string.PV_Account_Phone_zh), getString(R.string.PV_Account_Phone), getString(R.string.E_ACCOUNT_MODULE));
            UMTimesUtil.recordEvent(this, getString(R.string.E_ACCOUNT),
                    getString(R.string.PV_Account_Phone), getString(R.string.E_ACCOUNT_MODULE));
            /**
             * 进入绑定手机号页面前，检测是否是强绑账号. 是强绑账号的时候，需要弹出提示框提示！
             */
            if (!TextUtils.isEmpty(mUser.getMobile())) {
                // The current mobile fills the warning's format string. On both paths the bind
                // screen starts through an implicit action with BIND_PHONE, whose result
                // onActivityResult handles.
                AlertDialog alertDialog = new AlertDialog(this, String.format(Locale.US, getString(R.string.text_forcebind_phone), mUser.getMobile()), getString(R.string.dial_confirm_ok), getString(R.string.jego_cancel));
                alertDialog.setBtnOkLinstener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivityForResult(new Intent("action.com.cmi.jegotrip.BIND_PHONE"), BIND_PHONE);
                    }
                });
                alertDialog.show();

            } else {
                startActivityForResult(new Intent("action.com.cmi.jegotrip.BIND_PHONE"), BIND_PHONE);
            }


        }
    }

    @OnClick(R.id.list_item_email_address)
    void bindEmailAddress() {
        RecordEventForMob.record("setting_bind_email", mNetUtil, mContext);
        AliDatasTatisticsUtil.trackEvent("setting", AliDatasTatisticsUtil.DEFAULT_CATEGORY, "setting#mail", AliDatasTatisticsUtil.DEFAULT_EXTRA);
        if (!SysApplication.getInstance().isLogin()) {
            UIHelper.login(mContext);
        } else {
            UMTimesUtil.recordEventWithZhLabel(this, getString(R.string.E_ACCOUNT),
                    getString(R.string.PV_Account_Mall_zh), getString(R.string.PV_Account_Mall), getString(R.string.E_ACCOUNT_MODULE));
            UMTimesUtil.recordEvent(this, getString(R.string.E_ACCOUNT),
                    getString(R.string.PV_Account_Mall), getString(R.string.E_ACCOUNT_MODULE));
            /**
             * 进入绑定邮箱页面前，检测是否是强绑账号. 是强绑账号的时候，需要弹出提示框提示！
             */
            if (!TextUtils.isEmpty(mUser.getEmail())) {
                // The current email fills the warning's format string. On both paths the bind
                // screen starts through an implicit action with BIND_EMAIL.
                AlertDialog alertDialog = new AlertDialog(this, String.format(Locale.US, getString(R.string.text_forcebind_email), mUser.getEmail()), getString(R.string.dial_confirm_ok), getString(R.string.jego_cancel));
                alertDialog.setBtnOkLinstener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivityForResult(new Intent("action.com.cmi.jegotrip.BIND_EMAIL"), BIND_EMAIL);
                    }
                });
                alertDialog.show();
            } else {
                startActivityForResult(new Intent("action.com.cmi.jegotrip.BIND_EMAIL"), BIND_EMAIL);
            }
        }
    }

    @OnClick(R.id.list_item_profile_photo)
    void setProfilePhoto() {
        RecordEventForMob.record("setting_profile_photo", mNetUtil, mContext);

        // Logged in, this opens the camera or gallery choice. The rest of the avatar flow runs
        // through onActivityResult and onPicked.
        if (!SysApplication.getInstance().isLogin()) {
            UIHelper.login(mContext);
        } else {
            UMTimesUtil.recordEventWithZhLabel(this, getString(R.string.E_ACCOUNT),
                    getString(R.string.PV_Account_HeaderView_zh), getString(R.string.PV_Account_HeaderView), getString(R.string.E_ACCOUNT_MODULE));
            UMTimesUtil.recordEvent(this, getString(R.string.E_ACCOUNT),
                    getString(R.string.PV_Account_HeaderView), getString(R.string.E_ACCOUNT_MODULE));

            showSelectDialog();
        }
    }

    @Override
    public void onPhone() {
        // Shares the lazily created picker with onCapture.
        if (null == mImagePicker) {
            mImagePicker = new ImagePicker(SettingActivity.this, SettingActivity.this);
        }
        mImagePicker.openGallery();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code or result code, goes to UMShareAPI first, so
        // authorization replies reach umAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        android.util.Log.d(TAG, "onActivityResult: requestCode:" + requestCode + "  resultCode:" + resultCode + "   data:" + data);
        /**
         * PS:回传数据以最终返回码RESULT_OK为标准
         */
        if (Activity.RESULT_OK == resultCode) {
            // Camera and gallery results are cropped to IMAGESIZE, and the crop result is passed
            // to deliverScaledPicture, ending the chain started in onCapture or onPhone. An
            // exception in any step is only printed and that step is dropped.
            switch (requestCode) {
                // 相机、相册裁剪
                case ImagePicker.REQUEST_CAMERA:
                case ImagePicker.REQUEST_GALLERY:
                    try {
                        Log.info(TAG, "picture crop!");
                        mImagePicker.cropImage(requestCode, data, IMAGESIZE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // 缩放后的图片保存
                case ImagePicker.REQUEST_CROP:
                    try {
                        Log.info(TAG, "picture save!");
                        mImagePicker.deliverScaledPicture();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case BIND_PHONE:
                    try {
                        // Re-reads the current user from SysApplication instead of the cached
                        // mUser, so the row shows whatever the stored user now holds.
                        mUser = SysApplication.getInstance().getCurrentUser();
                        phoneNumberValue.setText(mUser.getMobile());
                        phoneNumberValue.setTextColor(getResources().getColor(R.color.content_string));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case BIND_EMAIL:

                    try {
                        mUser = SysApplication.getInstance().getCurrentUser();
                        // A null or empty email is shown as an empty string.
                        emailAddressValue.setText(TextUtils.isEmpty(mUser.getEmail()) ? "" : mUser.getEmail());
                        emailAddressValue.setTextColor(getResources().getColor(R.color.content_string));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case ALERTUSERNAME:

                    try {
                        Log.info(TAG, "alert username suecss");
                        mUser = SysApplication.getInstance().getCurrentUser();
                        // The try also absorbs a missing current user; the row then keeps its old
                        // text.
                        userNameValue.setText(mUser.getUsername());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate. Without it, the bus would keep a reference to the
        // destroyed activity and still deliver login events to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page timing that onResume starts, under the same page name.
        UMPagesUtil.onPageEnd(SettingActivity.this, "E_ACCOUNT", getString(R.string.E_ACCOUNT_A));
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMPagesUtil.onPageStart(SettingActivity.this, "E_ACCOUNT", getString(R.string.E_ACCOUNT_A));
        // Runs on every return, so edits made in child screens, such as a new nickname, appear
        // here. When logged out, the rows keep what initViews set.
        if (SysApplication.getInstance().isLogin()) {
            mUser = SysApplication.getInstance().getCurrentUser();
            // The nickname falls back to the user name and then the mobile. If all three are
            // empty, the view keeps its previous text.
            if(!TextUtils.isEmpty(mUser.getNick_Name())){
                nicknameView.setText(mUser.getNick_Name());
            }else if(!TextUtils.isEmpty(mUser.getUsername())){
                nicknameView.setText(mUser.getUsername());
            }else if(!TextUtils.isEmpty(mUser.getMobile())){
                nicknameView.setText(mUser.getMobile());
            }
            userNameValue.setText(mUser.getUsername());
            if (!StringUtils.isEmpty(mUser.getMobile())) {
                phoneNumberValue.setText(mUser.getMobile());
            } else {
                // An unbound phone or email shows the bind prompt in pink.
                phoneNumberValue.setText(getString(R.string.setting_go_bind));
                phoneNumberValue.setTextColor(getResources().getColor(R.color.color_pink));
            }

            if (!StringUtils.isEmpty(mUser.getEmail())) {
                emailAddressValue.setText(mUser.getEmail());
            } else {
                emailAddressValue.setText(getString(R.string.setting_go_bind));
                emailAddressValue.setTextColor(getResources().getColor(R.color.color_pink));
            }

            // The arrow is visible only while Is_update_name is "0". setUserName blocks renaming
            // when the value is "1".
            if ("0".equals(mUser.getIs_update_name())) {
                userNameArrowRight.setVisibility(View.VISIBLE);
            } else {
                userNameArrowRight.setVisibility(View.INVISIBLE);
            }

            // The same "0" flag that alterPassword uses to choose first-time setup over a change.
            if ("0".equals(mUser.getIs_update_pwd())) {
                passwordItemView.setText(getString(R.string.item_set_password));
            } else {
                passwordItemView.setText(getString(R.string.item_change_password));
            }
        }
    }


    /**
     * 跳转到修改昵称页面
     */
    @OnClick(R.id.list_item_user_nickname)
    void updateNickName() {
        // No request code is used. The new nickname appears through onResume after the edit screen
        // closes.
        if (!SysApplication.getInstance().isLogin()) {
            UIHelper.login(mContext);
        } else {
            UMTimesUtil.recordEventWithZhLabel(this, getString(R.string.E_ACCOUNT),
                    getString(R.string.PV_Account_Nickname_zh), getString(R.string.PV_Account_Nickname), getString(R.string.E_ACCOUNT_MODULE));
            UMTimesUtil.recordEvent(this, getString(R.string.E_ACCOUNT),
                    getString(R.string.PV_Account_Nickname), getString(R.string.E_ACCOUNT_MODULE));
            UpdateNicknameActivity.start(this);
        }
    }


    @OnClick(R.id.rl_log_off_account)
    public void toLogOffPage() {
        // Logged-out users are sent to login instead.
        User user = SysApplication.getInstance().getCurrentUser();
        if (null == user) {
            UIHelper.login(mContext);
            return;
        }
        // The log-off page address takes the user's uid as a query parameter and opens in the
        // in-app web view with an empty title.
        String logOffUrl="http://cp.sample-travel.example/partners/h5/cancellation.html?userId="+ user.getUid();
        DeepLinkUtil.openWebView(this,"",logOffUrl);
    }
}
