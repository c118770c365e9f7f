/*
 * Builds the account tab by inflating one layout, binding its rows through ButterKnife, and
 * filling the header from the logged-in user held by SysApplication, or from defaults for a guest.
 * Each row click records an analytics event; most rows then send a guest to login and a logged-in
 * user to an activity started by an action string. The help-desk row takes a longer path. It
 * checks the network and sets the chat avatar, then either opens chat directly when the chat SDK
 * already has a session, or creates a chat account on a worker thread, logs in with it and finally
 * opens the chat activity. progressDialog and progressShow are shared by these steps; the dialog
 * is created once and reused, and progressShow lets a cancelled dialog stop a later login callback
 * from acting.
 */
package com.ellevan.jegotrip.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.RoamingCountryEntity;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.helpdesk.HelpDeskHelper;
import com.ellevan.jegotrip.helpdesk.utils.CommonUtils;
import com.ellevan.jegotrip.helpdesk.utils.HelpDeskPreferenceUtils;
import com.ellevan.jegotrip.ui.TransWebViewActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.RecordEventForMob;
import com.ellevan.jegotrip.util.StringUtils;
import com.ellevan.jegotrip.util.Tools;
import com.ellevan.jegotrip.util.WoXingQueryViews;
import com.ellevan.jegotrip.view.PhoneStatusDescDialog;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.ellevan.jegotrip2.innertest.InnerTestActivity;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

public class AccountFragment extends Fragment {
    private static final String TAG = "AccountFragment";

    /**
     * These fields are package-private because the generated binder in this package assigns them;
     * they are null until onCreateView binds and again after onDestroyView.
     */
    @Bind(R.id.account_banner)
    ImageView mAccountBanner;
    @Bind(R.id.user_name)
    TextView mUserName;
    @Bind(R.id.ic_roaming_package)
    ImageView mIcRoamingPackage;
    @Bind(R.id.flow_world_arrow_right)
    ImageView mFlowWorldArrowRight;
    @Bind(R.id.list_item_flow_world)
    RelativeLayout mListItemFlowWorld;
    @Bind(R.id.ic_roaming_data)
    ImageView mIcRoamingData;
    @Bind(R.id.fmy_roaming_history_arrow_right)
    ImageView mFmyRoamingHistoryArrowRight;
    @Bind(R.id.list_item_history_list)
    RelativeLayout mListItemHistoryList;
    @Bind(R.id.ic_ticket)
    ImageView mIcTicket;
    @Bind(R.id.list_item_tickets)
    RelativeLayout mListItemTickets;
    @Bind(R.id.ic_message)
    ImageView mIcMessage;
    @Bind(R.id.message_box_arrow_right)
    ImageView mMessageBoxArrowRight;
    @Bind(R.id.list_item_message_box)
    LinearLayout mListItemMessageBox;
    @Bind(R.id.ic_recommend)
    ImageView mIcRecommend;
    @Bind(R.id.recommend_to_friend)
    RelativeLayout mRecommendToFriend;
    @Bind(R.id.ic_about)
    ImageView mIcAbout;
    @Bind(R.id.about)
    RelativeLayout mAbout;
    /**
     * Plain View; initViews shows it only when the test URL chooser flag is on.
     */
    @Bind(R.id.test)
    View mTest;
    @Bind(R.id.profile_photo)
    CircleImageView mProfilePhoto;
    @Bind(R.id.ic_helpdesk)
    ImageView mIcHelpdesk;
    @Bind(R.id.helpdesk)
    RelativeLayout mHelpdesk;

    @Bind(R.id.user_location)
    TextView mUserLocation;
    @Bind(R.id.phone_status)
    TextView mPhoneStatus;

    @Bind(R.id.account_exchange_flux)
    RelativeLayout mExchangeFlux;

    /**
     * Kept across view recreation: onCreateView inflates only while this is null and reuses it
     * afterwards.
     */
    private View mRootView;
    /**
     * Set in initViews to the hosting activity; click handlers, toasts and the help-desk flow use
     * it, so they rely on onCreateView having run.
     */
    private Context mContext;
    /**
     * Created in initViews and again in enterHelpDesk; it is passed to every analytics call and
     * supplies the country code for the location line.
     */
    private NetUtil mNetUtil;
    /**
     * Current user snapshot, set in initValues and onResume; the help-desk flow reads its icon and
     * account id.
     */
    private User mUser;
    private WoXingQueryViews queryViews;
    private PhoneStatusDescDialog phoneStatusDescDialog;
    private Intent loginIntent;

    /**
     * Set true when a chat login starts and false when the dialog is cancelled; the login
     * callbacks check it so a cancelled wait neither opens chat nor shows an error.
     */
    private boolean progressShow;
    /**
     * One dialog shared by account creation, login and conversation loading, created lazily by
     * getProgressDialog.
     */
    private ProgressDialog progressDialog;


    @OnClick(R.id.user_name)
    void enterLogin() {
        // The event is recorded before the login check, so taps by guests are counted too; every
        // handler below follows this order.
        RecordEventForMob.recordEvent("account_user_name", mNetUtil, mContext);
        // Guests go to the login flow; a logged-in user is sent to settings, the same target as
        // the profile photo.
        if (!SysApplication.getInstance().isLogin()) {
            UIHelper.login(mContext);
        } else {
            startActivity(new Intent("action.com.cmi.jegotrip.SETTING"));
        }
    }

    @OnClick(R.id.list_item_flow_world)
    void enterRoamingPackage() {
        RecordEventForMob.recordEvent("account_order_list", mNetUtil, mContext);
        if (!SysApplication.getInstance().isLogin()) {
            UIHelper.login(mContext);
        } else {
            startActivity(new Intent("action.com.cmi.jegotrip.FLOW_WORLD"));
        }
    }

    @OnClick(R.id.list_item_history_list)
    void enterRoamingHistory() {
        RecordEventForMob.recordEvent("account_history_list", mNetUtil, mContext);
        if (!SysApplication.getInstance().isLogin()) {
            UIHelper.login(mContext);
        } else {
            // History opens only for a user with a mobile number; an empty number routes to the
            // bind-phone screen instead.
            if (StringUtils.isEmpty(SysApplication.getInstance().getCurrentUser().getMobile())) {
                startActivity(new Intent("action.com.cmi.jegotrip.BIND_PHONE"));
            } else {
                startActivity(new Intent("action.com.cmi.jegotrip.HISTORY_LIST"));
            }
        }
    }


    @OnClick(R.id.list_item_tickets)
    void enterTickets() {
        RecordEventForMob.recordEvent("account_ticket_list", mNetUtil, mContext);
        if (!SysApplication.getInstance().isLogin()) {
            UIHelper.login(mContext);
        } else {
            startActivity(new Intent("action.com.cmi.jegotrip.MY_COUPON_ACTIVITY"));
        }
    }


    @OnClick(R.id.list_item_message_box)
    void enterMessageBox() {
        RecordEventForMob.recordEvent("account_message_list", mNetUtil, mContext);
        if (!SysApplication.getInstance().isLogin()) {
            UIHelper.login(mContext);
        } else {
            startActivity(new Intent("action.com.cmi.jegotrip.USER_MESSAGE_FLOW"));
        }
    }


    @OnClick(R.id.account_exchange_flux)
    void enterExchangeFlux() {
        RecordEventForMob.recordEvent("account_exchange_flux", mNetUtil, mContext);
        if (!SysApplication.getInstance().isLogin()) {
            UIHelper.login(mContext);
        } else {
            Intent intent = new Intent(mContext, TransWebViewActivity.class);
            // TransWebViewActivity reads this extra to choose what it shows; the value is passed
            // through unchanged.
            intent.putExtra("webview_starttype", 1011);
            startActivity(intent);
        }
    }

    @OnClick(R.id.helpdesk)
    void enterHelpDesk() {
//        必须连接网络
        RecordEventForMob.recordEvent("account_helpdesk", mNetUtil, mContext);
        // The event above is recorded with the previous NetUtil, and a fresh one is made for the
        // availability check.
        mNetUtil = new NetUtil(mContext);
        if (!mNetUtil.isNetworkAvailable()) {
            Toast.makeText(getActivity(), R.string.cannot_connect_network, Toast.LENGTH_SHORT).show();
        } else {
            // The user's icon becomes the chat avatar only for a logged-in user with a non-empty
            // icon; otherwise a fixed value is stored.
            if (SysApplication.getInstance().isLogin() && !StringUtils.isEmpty(mUser.getIcon())) {
                HelpDeskPreferenceUtils.getInstance(mContext).setCurrentUserAvatar(mUser.getIcon());
            } else {
                HelpDeskPreferenceUtils.getInstance(mContext).setCurrentUserAvatar("2130837853");
            }
            // With an existing chat session no account is created: conversations load off the main
            // thread, a load failure is only printed, and chat opens anyway.
            if (EMChat.getInstance().isLoggedIn()) {
                progressDialog = getProgressDialog();
                progressDialog.setMessage(getResources().getString(R.string.loading));
                progressDialog.show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            EMChatManager.getInstance().loadAllConversations();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // toChatActivity posts to the UI thread itself, so calling it from this
                        // worker thread is fine.
                        toChatActivity();
                    }
                }).start();
            } else {
                // Without a chat session, a logged-in user gets a chat account named after their
                // account id and a guest gets a random one; both use the same password literal.
                if (SysApplication.getInstance().isLogin()) {
                    createRelatedAccountAndLoginChatServer();
                } else {
                    createRandomAccountAndLoginChatServer();
                }
            }
        }
    }

    @OnClick(R.id.recommend_to_friend)
    void recommendToFriend() {
        RecordEventForMob.recordEvent("account_share", mNetUtil, mContext);
        startActivity(new Intent("action.com.cmi.jegotrip.SHARE"));
    }

    @OnClick(R.id.about)
    void enterAbout() {
        RecordEventForMob.recordEvent("account_about", mNetUtil, mContext);
        startActivity(new Intent("action.com.cmi.jegotrip.ABOUT"));
    }


    @OnClick(R.id.test)
    void enterTest() {
        // Reachable only while mTest is visible, which initViews ties to
        // GlobalVariable.TEST.showChooseUrlFunc.
        RecordEventForMob.recordEvent("account_test", mNetUtil, mContext);
        startActivity(new Intent(getActivity(), InnerTestActivity.class));
    }

    @OnClick(R.id.profile_photo)
    void enterMyProfileSetting() {
        RecordEventForMob.recordEvent("account_setting_entry", mNetUtil, mContext);
        if (!SysApplication.getInstance().isLogin()) {
            UIHelper.login(mContext);
        } else {
            startActivity(new Intent("action.com.cmi.jegotrip.SETTING"));
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root outlives the fragment's view: it is inflated once with no parent and returned
        // again on later onCreateView calls.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_account, null);
        }
        // A reused root may still be attached to the previous container; it is detached first,
        // because adding a view that already has a parent throws IllegalStateException.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        // Binding runs on every call, because onDestroyView unbinds and nulls the fields even
        // though the root view is kept.
        ButterKnife.bind(this, mRootView);
        // Setup failures are logged and reported to analytics instead of crashing; the view is
        // still returned, possibly with default or unset contents.
        try {
            initViews();
            initValues();
        } catch (Exception e) {
            Log.printError("error:\n" + e.getMessage());
            MobclickAgent.reportError(getActivity(), e.getMessage());
        }
        return mRootView;
    }

    private void initViews() {
        // onCreateView runs while the fragment is attached, so getActivity is available here.
        mContext = getActivity();
        mNetUtil = new NetUtil(mContext);
        loginIntent = new Intent("action.com.cmi.jegotrip.LOGIN_HOME");
        queryViews = new WoXingQueryViews(mContext);
        if (mTest != null) {
            // Shown when showChooseUrlFunc is true and GONE otherwise, so the test entry
            // disappears from the layout.
            mTest.setVisibility(GlobalVariable.TEST.showChooseUrlFunc ? View.VISIBLE : View.GONE);
        }
    }


    private void initValues() {
        //需要根据登录与否来
        if (SysApplication.getInstance().isLogin() && SysApplication.getInstance().getCurrentUser() != null) {
            mUser = SysApplication.getInstance().getCurrentUser();
            mUserName.setText(mUser.getUsername());
            if (!StringUtils.isEmpty(mUser.getIcon())) {
                try {
                    // Both an empty URI and a failed load fall back to the default photo; images
                    // are cached in memory and on disk, and EXIF orientation is applied.
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .showImageForEmptyUri(R.drawable.default_profile_photo)
                            .showImageOnFail(R.drawable.default_profile_photo)
                            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
                    // Tools.getImageUrl turns the stored icon into the URL that is loaded; an
                    // exception thrown while building or starting the load sets the default photo
                    // instead.
                    ImageLoader.getInstance().displayImage(Tools.getImageUrl(mUser.getIcon()), mProfilePhoto, options);

                } catch (Exception e) {
                    mProfilePhoto.setImageResource(R.drawable.default_profile_photo);
                }
            } else {
                mProfilePhoto.setImageResource(R.drawable.default_profile_photo);
            }
            // The location line shows the country name matching the network country code, or a
            // default label when no entry is found.
            RoamingCountryEntity entity = queryViews.queryRoamingCountryByCountryCode(mNetUtil.getCountryCode());
            mUserLocation.setVisibility(View.VISIBLE);
            if (entity != null) {
                mUserLocation.setText(entity.getCountry_cname());
            } else {
                mUserLocation.setText(R.string.default_location);
            }
            SysApplication.getInstance().isDurationTimeLimit();
        } else {
            //default name
            mUserName.setText(getString(R.string.default_user_name));
            // Guests see no location line, only the default name and photo.
            mUserLocation.setVisibility(View.GONE);
            mProfilePhoto.setImageResource(R.drawable.default_profile_photo);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The user is re-read before refreshing, so a login or logout made on another screen shows
        // when the tab resumes.
        mUser = SysApplication.getInstance().getCurrentUser();
        refreshUI();
    }

    /**
     * Public so other code can redraw the tab; it only reruns initValues, which writes to bound
     * views, so it must run while the view is bound.
     */
    public void refreshUI() {
        initValues();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields while mRootView is kept; the next onCreateView binds
        // them again.
        ButterKnife.unbind(this);
    }

    @com.ellevan.jegotrip.util.BehaviorMarker
    private void createRelatedAccountAndLoginChatServer() {
        // The chat account is named after the user's account id, so the same user always maps to
        // the same chat account name.
        final String account = mUser.getAccountid();
        progressDialog = getProgressDialog();
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.show();
        // Creation runs on a worker thread; each callback switches to the UI thread through the
        // activity and returns early if the fragment has been detached.
        createAccountToServer(account, "CHAT_PASSWORD", new EMCallBack() {
            @Override
            public void onSuccess() {
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.debug(TAG, "loginHuanxinServer() account=" + account);
                        loginHuanxinServer(account, "CHAT_PASSWORD");
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(final int errorCode, final String message) {
                Log.e(TAG, "createRelatedAccountAndLoginChatServer errorCode=" + errorCode + ",message=" + message);
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @com.ellevan.jegotrip.util.BehaviorMarker
                    @Override
                    public void run() {
                        if (!activity.isFinishing())
                            progressDialog.dismiss();
                        // -1015, an existing account as the comment below says, continues to
                        // login, which shows the dialog again after the dismissal above; the other
                        // listed codes and any unknown code end with a toast.
                        if (errorCode == -1001 || errorCode == -1003) {
                            Toast.makeText(mContext, "网络不可用", Toast.LENGTH_SHORT).show();
                        } else if (errorCode == -1015) {
                            //账户已经存在则直接登录服务器
                            loginHuanxinServer(account, "CHAT_PASSWORD");
                        } else if (errorCode == -1021) {
                            Toast.makeText(mContext, "无开放注册权限", Toast.LENGTH_SHORT).show();
                        } else if (errorCode == -1025) {
                            Toast.makeText(mContext, "用户名非法", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, "注册失败：" + errorCode, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Guest variant of the flow above, naming the account with CommonUtils.getRandomAccount; here
     * -1015 only shows a toast instead of logging in.
     */
    private void createRandomAccountAndLoginChatServer() {
        final String randomAccount = CommonUtils.getRandomAccount();
        progressDialog = getProgressDialog();
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.show();
        createAccountToServer(randomAccount, "CHAT_PASSWORD", new EMCallBack() {
            @Override
            public void onSuccess() {
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.debug(TAG, "loginHuanxinServer() randomAccount=" + randomAccount);
                        loginHuanxinServer(randomAccount, "CHAT_PASSWORD");
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @com.ellevan.jegotrip.util.BehaviorMarker
            @Override
            public void onError(final int errorCode, final String message) {
                Log.e(TAG, "createRandomAccountAndLoginChatServer errorCode=" + errorCode + ",message=" + message);
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!activity.isFinishing())
                            progressDialog.dismiss();
                        if (errorCode == -1001 || errorCode == -1003) {
                            Toast.makeText(mContext, "网络不可用", Toast.LENGTH_SHORT).show();
                        } else if (errorCode == -1015) {
                            Toast.makeText(mContext, "用户已存在", Toast.LENGTH_SHORT).show();
                        } else if (errorCode == -1021) {
                            Toast.makeText(mContext, "无开放注册权限", Toast.LENGTH_SHORT).show();
                        } else if (errorCode == -1025) {
                            Toast.makeText(mContext, "用户名非法", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, "注册失败：" + errorCode, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }


    /**
     * Called from worker and callback threads: it posts the dismissal and the chat start to the UI
     * thread, and does nothing once the fragment is detached.
     */
    private void toChatActivity() {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing())
                    progressDialog.dismiss();

                Intent intent = new Intent("action.com.cmi.jegotrip.CHAT_ACTIVITY");
                activity.startActivity(intent);
            }
        });
    }

    @com.ellevan.jegotrip.util.BehaviorMarker
    private void createAccountToServer(final String uname, final String pwd, final EMCallBack callback) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    EMChatManager.getInstance().createAccountOnServer(uname, pwd);
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } catch (final EaseMobException e) {
                    if (callback != null) {
                        callback.onError(e.getErrorCode(), e.getMessage());
                    }
                }
            }
        }).start();
    }

    private ProgressDialog getProgressDialog() {
        // Created once per fragment instance with the current activity and then reused, so later
        // flows share its cancel listener and only change its message.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            // Touches outside the dialog don't cancel it, but a cancel by other means runs the
            // listener below, which clears progressShow.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface di) {
                    progressShow = false;
                }
            });
        }
        return progressDialog;
    }

    public void loginHuanxinServer(String uname, String upwd) {
        // Set before the login call so its callbacks act unless the dialog is cancelled while
        // waiting.
        progressShow = true;
        progressDialog = getProgressDialog();
        progressDialog.setMessage(getResources().getString(R.string.loading));
        // The dialog may already be showing from the account-creation step, in which case show is
        // skipped.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        // onSuccess loads conversations directly in the callback and relies on toChatActivity to
        // reach the UI thread.
        EMChatManager.getInstance().login(uname, upwd, new EMCallBack() {
            @Override
            public void onSuccess() {
                // On success the help desk gets the credentials, then conversations load before
                // chat opens. A load failure is printed and chat still opens.
                if (progressShow) {
                    HelpDeskHelper.getInstance().setCurrentUserName(uname);
                    HelpDeskHelper.getInstance().setPassword(upwd);
                    try {
                        EMChatManager.getInstance().loadAllConversations();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    toChatActivity();
                }
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @com.ellevan.jegotrip.util.BehaviorMarker
            @Override
            public void onError(final int errorCode, final String message) {
                final Activity activity = getActivity();
                // An error is shown only if the wait wasn't cancelled and the fragment is still
                // attached; the toast appends the SDK message to a string resource.
                if (progressShow && activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            Toast.makeText(mContext, activity.getString(R.string.is_contact_customer_failure_seconed) + message, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }
}
