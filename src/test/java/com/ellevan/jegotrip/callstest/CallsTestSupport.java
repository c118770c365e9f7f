package com.ellevan.jegotrip.callstest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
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
        SysApplication.getInstance().setUser(user, RuntimeEnvironment.getApplication());
        SysApplication.getInstance().setIsLogin(true);
        return user;
    }

    /**
     * The main screen as the app opens it after the start screens. The app itself never sets up
     * Universal Image Loader, which the home tab needs to draw (open point for the core/home
     * parts): it is set up here with its defaults first.
     */
    static com.ellevan.jegotrip.ui.BottomTabsActivity startMain() {
        if (!com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited()) {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(
                    com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(app()));
        }
        return org.robolectric.Robolectric.buildActivity(com.ellevan.jegotrip.ui.BottomTabsActivity.class,
                new Intent(app(), com.ellevan.jegotrip.ui.BottomTabsActivity.class)).setup().get();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The next activity the app asked to start, or null; waits up to timeoutMs for it. */
    static Intent nextStarted(long timeoutMs) {
        final Intent[] found = new Intent[1];
        waitFor(timeoutMs, () -> (found[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return found[0];
    }

    /** The next activity started of that class, skipping others; null if none within timeoutMs. */
    static Intent nextStartedOf(Class<? extends Activity> type, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            Intent intent = nextStarted(end - System.currentTimeMillis());
            if (intent == null) {
                return null;
            }
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    /** Every text shown under view (visible ones only). */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        collect(view, out);
        return out;
    }

    static boolean shows(View view, String text) {
        for (String t : texts(view)) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static void collect(View view, List<String> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The server's phone account of user 10001 (calls.json). */
    static JsonObject account() {
        return server().store().doc("calls").getAsJsonObject("accounts").getAsJsonObject(ACCOUNT);
    }
}
