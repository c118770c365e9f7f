package com.ellevan.jegotrip.accounttest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.myaccount.fragment.NewMyAccountFragment;
import com.ellevan.jegotrip.ui.BottomTabsActivity;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;

import host.AppTestBase;
import stubserver.Outbox;

/**
 * What the account part's tests share: the data file's user 10001 (+86 13800000001, password
 * pass1234), a logged-in session for it, the main screen's Me tab, the activities the app starts,
 * the texts on a screen and the codes the server sent.
 */
abstract class AccountTestSupport extends AppTestBase {
    static final String CC = "+86";
    static final String MOBILE = "13800000001";
    static final String PASSWORD = "pass1234";

    /**
     * Like waitFor, but the main looper's clock also moves on (100 ms a round), so delayed posts
     * (the screens' refresh delays, countdowns) run while waiting.
     */
    static boolean waitRunning(long timeoutMs, java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            advance(100);
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /**
     * The server config (with the sign key that code requests are signed with) as the app's start
     * loads it; the tests skip the launcher, so it is loaded here the way the app reloads it.
     */
    static void configLoaded() {
        if (com.ellevan.jegotrip2.base.GlobalVariable.CONFIGURL.signkey.isEmpty()) {
            com.ellevan.jegotrip.util.DES.refreshToken(app());
            org.junit.Assert.assertTrue(waitRunning(5000,
                    () -> !com.ellevan.jegotrip2.base.GlobalVariable.CONFIGURL.signkey.isEmpty()));
        }
    }

    /**
     * The phone's connection as a real one reports it: Wi-Fi, connected, with its type name (the
     * statistics code upper-cases that name).
     */
    @org.junit.Before
    public void wifiConnection() {
        android.net.NetworkInfo wifi = org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0,
                true, android.net.NetworkInfo.State.CONNECTED);
        org.robolectric.util.ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(wifi);
    }

    /** The latest shown dialog of that class, or null. */
    @SuppressWarnings("unchecked")
    static <T extends android.app.Dialog> T latestDialogOf(Class<T> type) {
        java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (type.isInstance(shown.get(i))) {
                return (T) shown.get(i);
            }
        }
        return null;
    }

    /** Logs user 10001 in on the server and in the app (what a finished log-in leaves). */
    static User login() {
        JsonObject row = server().store().find("users", "accountid", "10001");
        String token = server().store().login(row);
        stubserver.AccountApi.userOrders(server().store(), row);
        User user = new User();
        user.setAccountid("10001");
        user.setUid("10001");
        user.setOpen_id("open-10001");
        user.setToken(token);
        user.setMobile(MOBILE);
        user.setOperator("46000");
        user.setNick_Name(row.get("nick_Name").getAsString());
        user.setUsername(row.get("username").getAsString());
        user.setEmail(row.get("email").getAsString());
        user.setCountry_code(CC);
        user.setLevelId(1);
        SysApplication.getInstance().setUser(user, app());
        SysApplication.getInstance().setIsLogin(true);
        return user;
    }

    /**
     * The main screen with its Me tab shown, once the home tab's download of the server config
     * has landed: the Me tab reads the VIP switch of that config when it is shown.
     */
    static BottomTabsActivity meTab() {
        BottomTabsActivity tabs = Robolectric.buildActivity(BottomTabsActivity.class,
                new Intent(app(), BottomTabsActivity.class)).setup().get();
        waitFor(5000, () -> !com.ellevan.jegotrip2.base.GlobalVariable.CONFIGURL.signkey.isEmpty());
        tap(BottomTabsActivity.getCurrentTabHost().getTabWidget().getChildTabViewAt(BottomTabsActivity.TAB_ACCOUNT));
        waitFor(3000, () -> meFragment(tabs) != null && meFragment(tabs).getView() != null);
        return tabs;
    }

    /** The Me tab's fragment as the main screen shows it (main screen started, Me tab tapped). */
    static NewMyAccountFragment meTabFragment() {
        BottomTabsActivity tabs = meTab();
        NewMyAccountFragment fragment = meFragment(tabs);
        waitFor(3000, () -> fragment.getView() != null);
        return fragment;
    }

    static NewMyAccountFragment meFragment(BottomTabsActivity tabs) {
        return (NewMyAccountFragment) tabs.getSupportFragmentManager().findFragmentById(R.id.real_tab_content);
    }

    /** The next activity of that class the app asked to start (others skipped), or null. */
    protected static Intent nextStartedOf(Class<? extends Activity> type, long timeoutMs) {
        return nextStartedOf(type.getName(), timeoutMs);
    }

    static Intent nextStartedOf(String className, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        final Intent[] found = new Intent[1];
        while (System.currentTimeMillis() < end) {
            found[0] = null;
            waitFor(end - System.currentTimeMillis(), () -> (found[0] = shadowOf(app()).getNextStartedActivity()) != null);
            if (found[0] == null) {
                return null;
            }
            String target = found[0].getComponent() != null ? found[0].getComponent().getClassName() : null;
            if (target == null) {
                android.content.pm.ResolveInfo info = app().getPackageManager().resolveActivity(found[0], 0);
                target = info == null ? null : info.activityInfo.name;
                if (target != null) {
                    found[0].setClassName(app(), target);
                }
            }
            if (className.equals(target)) {
                return found[0];
            }
        }
        return null;
    }

    /** Starts the activity of an intent the app sent, as the phone would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The SMS code last sent to +86 MOBILE (or another number), from the server's outbox. */
    static String lastCode(String to) {
        Outbox.Message m = server().outbox().last(to);
        if (m == null) {
            return null;
        }
        Matcher matcher = Pattern.compile("(\\d{6})").matcher(m.text);
        return matcher.find() ? matcher.group(1) : null;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
