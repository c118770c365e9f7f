/*
 * Acts as the splash entry screen through the base class's onCustomPretreatment hook. That hook
 * sets up the context and NetUtil and stores the roaming country for the SIM's MCC. It then takes
 * one of three routes: a notification intent goes to parseNotifyIntent, a launch into a non-root
 * task just finishes, and any other launch tracks events, starts IP lookup and data import, and
 * sets the main activity path to the guide page or the tabs. The guide choice reads the stored
 * version code and first-use flag from the "app_spv" preferences.
 */
package com.ellevan.jegotrip.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.im.session.SessionHelper;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.transation.DataReceiver;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.util.DateFormatUtil;
import com.ellevan.jegotrip.util.DeepLinkUtil;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.ScreenActivityManager;
import com.ellevan.jegotrip.util.WoXingQueryViews;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.umeng.message.inapp.InAppMessageManager;
import com.umeng.message.inapp.UmengSplashMessageActivity;

import com.ellevan.jegotrip.util.EventTracker;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 欢迎页
 */
public class LauncherActivity extends UmengSplashMessageActivity {
    /**
     * Keys in the "app_spv" preferences file that isAppUpgrade and isFirstUse read.
     */
    public static String SPK_APP_VERSIONCODE="versionCode";
    public static String SPK_FIRST_USE="app_spv";
    public static String SPK_FIRST_USE_KEY="first_use_key";
    private Context mContext;
    private NetUtil netUtil;


    private void initData() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.jegotrip.DATA_TASK");
        // With no network, an import broadcast goes to DataReceiver at once; the check below can
        // send a second one in the same call.
        if (!netUtil.isNetworkAvailable()) {
            sendBroadcast(new Intent("com.importdata.transaction.IMPORT_DATA", null, this, DataReceiver.class));
        }
        // The check is skipped on any day already marked as imported under today's compact date;
        // otherwise an empty country or roaming-price table triggers the import broadcast.
        if (!LocalSharedPrefsUtil.hasImportedOnDate(this, DateFormatUtil.formatDateCompact(System.currentTimeMillis()))) {
            WoXingQueryViews wQueryViews = new WoXingQueryViews(this);
            if (wQueryViews.isCountryEmpty() || wQueryViews.isRoamingPriceEmpty()) {
                UIHelper.info(" luancher   queryViews  ");
                sendBroadcast(new Intent("com.importdata.transaction.IMPORT_DATA", null, this, DataReceiver.class));
            }
        }
    }

    /**
     * 是否是app版本升级
     */
    private boolean isAppUpgrade() {

        SharedPreferences sp = this.getSharedPreferences(SPK_FIRST_USE, MODE_PRIVATE);
        // A missing stored code reads as 0, so any positive current code counts as an upgrade;
        // e.g. stored 0 and current 25 gives true, stored 25 and current 25 gives false.
        int lastAppVersionCode = sp.getInt(LauncherActivity.SPK_APP_VERSIONCODE, 0);
        int versionCode = UIHelper.getVersionCode(this);
        UIHelper.info("versionCode=" + versionCode);
        UIHelper.info("lastAppVersionCode=" + lastAppVersionCode);
        return versionCode > lastAppVersionCode;
    }
    
    /**
     * 是否首次使用
     */
    private boolean isFirstUse() {
    	SharedPreferences sp = this.getSharedPreferences(SPK_FIRST_USE, MODE_PRIVATE);
    	// A missing key and a stored empty string both count as first use.
    	String flag = sp.getString(SPK_FIRST_USE_KEY, "");
    	UIHelper.info("isFirstUse flag=" + flag);
    	if(TextUtils.isEmpty(flag)) {
    		return true;
    	}else {
    		return false;
    	}
    }

    @Override
    public boolean onCustomPretreatment() {
        UIHelper.info("LauncherActivity onCustomPretreatment.");
        long currentTime = System.currentTimeMillis();
        mContext = this;
        SysApplication.getInstance().addActivity(this);
        // netUtil must exist before switchTomain, which reads the subscriber MCC through it.
        netUtil = new NetUtil(this);
        this.switchTomain();
        Intent intent = LauncherActivity.this.getIntent();
        if (intent != null && intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
            UIHelper.info("LauncherActivity has extra notify content.");
            parseNotifyIntent(intent);
            return true;
        }
        // Intents with the IM notify extra already returned above, so here parseNotifyIntent
        // always falls through to showMainActivity and forwards the extras.
        if (intent != null && intent.hasExtra("message")) {
            parseNotifyIntent(intent);
            return true;
        } else {
            // When this activity is not its task's root, it finishes at once and skips tracking,
            // data import and routing.
            if (!isTaskRoot()) {
                finish();
                return true;
            }
            try {
                JSONObject json = new JSONObject();
                json.put("value", "激活");
                EventTracker.trackEvent("START_APP", json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            AliDatasTatisticsUtil.sendClickEvent("launcher", AliDatasTatisticsUtil.doType,
                    "launcher#enter", AliDatasTatisticsUtil.defaultPara);
            CmiLogic.fetchMyIp(this);
            initData();
            
            InAppMessageManager inAppMessageManager=InAppMessageManager.getInstance(this);
            DeepLinkUtil.showCardMessage2(LauncherActivity.this, "");
            // The stored name gets a "V" prefix before the exact, case-sensitive compare below;
            // e.g. stored "2.1.0" becomes "V2.1.0", and routing goes to the tabs only if the
            // current name equals that and showGuidePage is false.
            String versionnNameCompare="V"+LocalSharedPrefsUtil.getVersionName(mContext);
			String currentVersionName = UIHelper.getVersionName(mContext);//当前版本号
			// 需要显示指引页，或当前版本号与保存的版本号不同时，进入指引页；否则进入主界面
            if(showGuidePage()||!currentVersionName.equals(versionnNameCompare)){
                inAppMessageManager.setMainActivityPath("com.ellevan.jegotrip.ui.GuidePageActivity");
            }else{
                inAppMessageManager.setMainActivityPath("com.ellevan.jegotrip.ui.BottomTabsActivity");
            }
            // Elapsed time since currentTime was taken at the start of this method.
            UIHelper.info("~~~~~~~~~~~~~~ LauncherActivity onCreate method perform time=" + (System.currentTimeMillis() - currentTime) + "ms");
            return super.onCustomPretreatment();
        }
    }
    /**
     * 是否是首次使用或者更新之后显示指引页
     */
    private boolean showGuidePage(){
    	// An upgrade alone is enough; isFirstUse is consulted only when the version code has not
    	// risen.
    	if(isAppUpgrade()) {
    		return true;
    	}
    	return isFirstUse();
    }

    /**
     * 解析Intent
     * 
     * @param intent
     */
    private void parseNotifyIntent(Intent intent) {
        // The session shortcut applies only when BottomTabsActivity is open, the IM extra is
        // present and it holds exactly one message; zero or several messages, or no tabs screen,
        // fall through to showMainActivity.
        if (ScreenActivityManager.getInstance().containsActivity(BottomTabsActivity.class)
                && intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
            UIHelper.info("has EXTRA_NOTIFY_CONTENT Extra.");
            ArrayList<IMMessage> messages = (ArrayList<IMMessage>) intent
                    .getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
            if (messages != null) {
                UIHelper.info("extra notify content, messages.size=" + messages.size());
                if (messages.size() == 1) {
                    IMMessage message = messages.get(0);
                    // Session types other than P2P and Team open nothing, yet the activity still
                    // finishes.
                    switch (message.getSessionType()) {
                        case P2P:
                            SessionHelper.startP2PSession(this, message.getSessionId());
                            break;
                        case Team:
                            SessionHelper.startTeamSession(this, message.getSessionId());
                            break;
                        default:
                            break;
                    }
                    finish();
                    return;
                }
            }
        }
        showMainActivity(intent);
    }

    /**
     * 打开主界面，并带上原Intent的参数
     * 
     * @param intent 起始该activity的Intent
     */
    private void showMainActivity(Intent intent) {
        Intent mainIntent = new Intent(this, BottomTabsActivity.class);
        if (intent != null) {
            mainIntent.putExtras(intent);
        }
        startActivity(mainIntent);
        finish();
    }

    private void switchTomain() {
        try {
            WoXingQueryViews wQueryViews = new WoXingQueryViews(this);
            SysApplication.getInstance()
                    .setRoamingCountryEntity(wQueryViews.queryRoamingCountryByMcc(netUtil.getMccFromSubscriber()));
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
}
