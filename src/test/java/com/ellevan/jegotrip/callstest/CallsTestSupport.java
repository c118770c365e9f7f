package com.ellevan.jegotrip.callstest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.User;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

import host.AppTestBase;

/**
 * What the phone part's tests share: a logged-in user (as the log-in screens leave him), the
 * activities the app starts, and the texts on a screen.
 */
abstract class CallsTestSupport extends AppTestBase {

    /**
     * Robolectric keeps a class's static fields from one test to the next (one class loader), while
     * each test gets a new application. The phone engine's singletons hold the application they
     * started with, so they are dropped after each test, as a new app process would start.
     */
    @org.junit.After
    public void dropPhoneSingletons() throws Exception {
        dropSingletons(true);
    }

    /**
     * Tests of other parts that ran before may have started the phone engine with their own
     * application: then it is dropped before the test too (the local broadcasts as well, when
     * they still belong to an earlier application).
     */
    @org.junit.Before
    public void phoneSingletonsOfThisApp() throws Exception {
        Object lbm = getStatic(android.support.v4.content.LocalBroadcastManager.class, "mInstance");
        if (lbm != null) {
            java.lang.reflect.Field ctx = android.support.v4.content.LocalBroadcastManager.class.getDeclaredField("mAppContext");
            ctx.setAccessible(true);
            if (ctx.get(lbm) != app()) {
                setStatic(android.support.v4.content.LocalBroadcastManager.class, "mInstance", null);
            }
        }
        if (getStatic(com.ellevan.jegotrip.callmodular.cyvabex.CyvabexManager.class, "instance") != null) {
            dropSingletons(false);
        }
    }

    private void dropSingletons(boolean eventBus) throws Exception {
        com.zenrimex.cloud.JCCall call = com.ellevan.jegotrip.callmodular.cyvabex.CyvabexManager.getInstance().jcCall;
        for (com.zenrimex.cloud.JCCallItem item : new ArrayList<com.zenrimex.cloud.JCCallItem>(call.getCallItems())) {
            call.term(item, 0, null);
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
        if (eventBus) {
            setStatic(android.support.v4.content.LocalBroadcastManager.class, "mInstance", null);
        }
        setStatic(com.ellevan.jegotrip.callmodular.cyvabex.CyvabexManager.class, "instance", null);
        setStatic(com.zenrimex.cloud.JCClient.class, "sClient", null);
        setStatic(com.zenrimex.cloud.JCCall.class, "sCall", null);
        setStatic(com.zenrimex.cloud.JCAccount.class, "sAccount", null);
        setStatic(com.zenrimex.cloud.JCNewPush.class, "sPush", null);
        setStatic(com.zenrimex.cloud.JCMessageChannel.class, "sMessageChannel", null);
        setStatic(com.zenrimex.cloud.JCConfig.class, "sConfig", null);
        setStatic(com.zenrimex.cloud.MtcEngine.class, "sInstance", null);
        setStatic(com.zenrimex.cloud.JCClientThreadImpl.class, "sInstance", null);
        setStatic(com.ellevan.jegotrip.callmodular.cyvabex.realm.RealmManager.class, "initialized", false);
        setStatic(com.ellevan.jegotrip.callmodular.cyvabex.realm.RealmManager.class, "mRealmConfiguration", null);
        ((java.util.Map<?, ?>) getStatic(com.ellevan.jegotrip.callmodular.cyvabex.realm.RealmManager.class, "mRealmConfigurationMap")).clear();
        ((java.util.Map<?, ?>) getStatic(Class.forName("io.realm.RealmStore"), "sStores")).clear();
        setStatic(com.ellevan.jegotrip.callmodular.cyvabex.MediaPlayerUtil.class, "mediaPlayer", null);
        setStatic(com.ellevan.jegotrip2.call.VoiceCallActivateCtrl.class, "instance", null);
        setStatic(com.ellevan.jegotrip2.call.CallClient.class, "instance", null);
        setStatic(com.ellevan.jegotrip.util.VoiceCallActivateCtrl.class, "instance", null);
        setStatic(com.ellevan.jegotrip2.call.logic.CalloutOneKey.class, "mCalloutOneKey", null);
        setStatic(com.ellevan.jegotrip.callmodular.cyvabex.RegisterTimer.class, "registerTimer", null);
        if (eventBus) {
            // subscribers of screens that never closed would still hear the next test's events
            setStatic(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        }
        com.ellevan.jegotrip2.call.CallUtils.rcs_login_time = 0;
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        java.lang.reflect.Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    private static Object getStatic(Class<?> type, String name) throws Exception {
        java.lang.reflect.Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    static final String ACCOUNT = "10001";
    static final String MOBILE = "13800000001";

    /** Logs the data file's user 10001 in, on the server and in the app. */
    static User login() {
        JsonObject row = server().store().find("users", "accountid", ACCOUNT);
        String token = server().store().login(row);
        User user = new User();
        user.setAccountid(ACCOUNT);
        user.setUid(ACCOUNT);
        user.setToken(token);
        user.setMobile(MOBILE);
        user.setNick_Name("Traveller");
        user.setCountry_code("+86");
        user.setOperator("46000");
        SysApplication.getInstance().setUser(user, RuntimeEnvironment.getApplication());
        SysApplication.getInstance().setIsLogin(true);
        return user;
    }

    /** The main screen as the app opens it after the start screens. */
    static com.ellevan.jegotrip.ui.BottomTabsActivity startMain() {
        return org.robolectric.Robolectric.buildActivity(com.ellevan.jegotrip.ui.BottomTabsActivity.class,
                new Intent(app(), com.ellevan.jegotrip.ui.BottomTabsActivity.class)).setup().get();
    }

    /** The main screen with its phone tab (PIFragment) tapped, as a user opens it. */
    static com.ellevan.jegotrip.ui.BottomTabsActivity openPhoneTab() {
        com.ellevan.jegotrip.ui.BottomTabsActivity main = startMain();
        tap(com.ellevan.jegotrip.ui.BottomTabsActivity.getCurrentTabHost().getTabWidget()
                .getChildTabViewAt(com.ellevan.jegotrip.ui.BottomTabsActivity.TAB_PHONE));
        org.junit.Assert.assertTrue("phone tab", waitFor(3000, () -> main.getSupportFragmentManager()
                .findFragmentById(com.ellevan.jegotrip.R.id.real_tab_content) instanceof com.ellevan.jegotrip.fragment.PIFragment));
        return main;
    }

    /** Taps the phone tab's function titled title and opens the screen the app starts for it. */
    static <T extends Activity> T openFunction(int title, Class<T> type) {
        com.ellevan.jegotrip.ui.BottomTabsActivity main = openPhoneTab();
        View grid = main.findViewById(com.ellevan.jegotrip.R.id.phone_func_grid);
        View item = withText(grid, main.getString(title));
        org.junit.Assert.assertNotNull(texts(grid).toString(), item);
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        click(item);
        return started(type);
    }

    /** Picks an entry (its title's string id) of the phone tab's "more" menu; the screen it opens. */
    static <T extends Activity> T openMoreMenu(int entry, Class<T> type) {
        com.ellevan.jegotrip.ui.BottomTabsActivity main = openPhoneTab();
        click(main, com.ellevan.jegotrip.R.id.iv_item_more);
        // the support library's popup menu: a popup window listing the entries
        android.widget.ListView list = listIn(shadowOf(app()).getLatestPopupWindow().getContentView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((android.view.MenuItem) list.getAdapter().getItem(i)).getItemId() == entry) {
                list.performItemClick(null, i, i);
            }
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return started(type);
    }

    private static android.widget.ListView listIn(View view) {
        if (view instanceof android.widget.ListView) {
            return (android.widget.ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.widget.ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The activity of that type the app started last, run as the system would. */
    static <T extends Activity> T started(Class<T> type) {
        Intent intent = nextStartedOf(type, 3000);
        org.junit.Assert.assertNotNull(type.getSimpleName() + " started", intent);
        return org.robolectric.Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The visible text view under view showing exactly text, or null. */
    static View withText(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A logged-in user with the phone service open, where the phone is (country code without
     * "+"), with the phone and microphone allowed: the account query has logged the app in to the
     * VoIP platform and cached the dial profile.
     */
    static User loginWithPhoneService(String whereCountryCode) {
        User user = login();
        org.robolectric.Shadows.shadowOf(app()).grantPermissions(
                com.ellevan.jegotrip.util.PermissionGroupUtil.PHONE_CALL_AUDIO_PERMISSIONS);
        com.ellevan.jegotrip.util.LocalSharedPrefsUtil.setCountryCode(app(), whereCountryCode);
        com.ellevan.jegotrip.callmodular.functionUtil.QueryCallAccountState.queryCallAccount(app());
        waitFor(10000, () -> com.ellevan.jegotrip.callmodular.cyvabex.CyvabexManager.getInstance().isLogin()
                && com.ellevan.jegotrip.util.LocalSharedPrefsUtil.getDialProFileInfo(app()) != null);
        return user;
    }

    /**
     * A tap, then the main looper runs what it posted (ButterKnife's click guard drops a second
     * tap until then).
     */
    static void click(View view) {
        tap(view);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** The dialog shown last (null if none), its texts, its OK button (id btn_ok). */
    static android.app.Dialog latestDialog() {
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    static List<String> dialogTexts() {
        android.app.Dialog d = latestDialog();
        return d == null || !d.isShowing() ? new ArrayList<String>() : texts(d.getWindow().getDecorView());
    }

    static boolean dialogShows(String text) {
        for (String t : dialogTexts()) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    static void clickDialogOk() {
        click(latestDialog().findViewById(com.ellevan.jegotrip.R.id.btn_ok));
    }

    /** The number lists the main screen loads at start: forbidden numbers, numbers a guest may call. */
    static void loadPhoneLists() {
        final int[] loaded = new int[1];
        com.ellevan.jegotrip2.call.logic.CallLogic.queryForbidDialList(new com.zhy.http.okhttp.callback.StringCallback() {
            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                com.ellevan.jegotrip2.call.model.ForbidDialInfo.parseForbidDial(app(), response);
                loaded[0]++;
            }
        });
        com.ellevan.jegotrip2.call.logic.CallLogic.queryFreeLoginList(new com.zhy.http.okhttp.callback.StringCallback() {
            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                com.ellevan.jegotrip2.call.model.FreeLoginNumBean.parseWhiteList(app(), response);
                loaded[0]++;
            }
        });
        waitFor(5000, () -> loaded[0] == 2);
    }

    /** The server's phone account of user 10001 (calls.json). */
    static JsonObject account() {
        return server().store().doc("calls").getAsJsonObject("accounts").getAsJsonObject(ACCOUNT);
    }
}
