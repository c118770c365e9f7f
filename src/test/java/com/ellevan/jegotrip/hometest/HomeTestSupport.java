package com.ellevan.jegotrip.hometest;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.User;
import com.google.gson.JsonObject;
import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.RuntimeEnvironment;

import host.AppTestBase;

/**
 * What the home part's tests share: a logged-in user (as the log-in screens leave him), the
 * activities the app starts, and the texts on a screen.
 */
abstract class HomeTestSupport extends AppTestBase {

    /** Logs the data file's user 10001 in, on the server and in the app. */
    static User login() {
        JsonObject row = server().store().find("users", "accountid", "10001");
        String token = server().store().login(row);
        User user = new User();
        user.setAccountid("10001");
        user.setUid("10001");
        user.setToken(token);
        user.setMobile("13800000001");
        user.setNick_Name("Traveller");
        user.setCountry_code("+86");
        SysApplication.getInstance().setUser(user, RuntimeEnvironment.getApplication());
        SysApplication.getInstance().setIsLogin(true);
        return user;
    }

    /**
     * Waits until the server has seen request ("POST /api/...") at least count times and every
     * HTTP call of the app has ended, then runs what their answers posted to the main looper.
     */
    static boolean waitAnswered(long timeoutMs, String request, int count) {
        okhttp3.Dispatcher http = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        boolean answered = waitFor(timeoutMs, () -> seen(request) >= count && http.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        return answered;
    }

    /** How often the server has seen request ("POST /api/..."). */
    static int seen(String request) {
        int n = 0;
        for (String line : server().requests()) {
            if (line.equals(request)) {
                n++;
            }
        }
        return n;
    }
}
