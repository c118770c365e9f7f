package com.ellevan.jegotrip.imtest;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.ui.BottomTabsActivity;
import com.ellevan.jegotrip.myaccount.acclogic.AccoutLogic;
import com.ellevan.jegotrip.rn.JegoTripRN;
import com.ellevan.jegotrip.rn.OpenRnActivity;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import host.AppTestBase;
import okhttp3.Call;

/**
 * What the IM part's tests share: the data file's user 10001 logged in (as the log-in screens leave
 * him) and logged in to IM (as the main screen does: IM account from the server, then the UI kit's
 * log-in), starting the activities the app asks for, and reading what a screen shows.
 */
abstract class ImTestSupport extends AppTestBase {

    static final String ME = "10001";

    /** Logs user 10001 in, on the server and in the app. */
    static User login() {
        JsonObject row = server().store().find("users", "accountid", ME);
        String token = server().store().login(row);
        // what the server does at a log-in: the user's order history goes into the order table
        stubserver.AccountApi.userOrders(server().store(), row);
        User user = new User();
        user.setAccountid(ME);
        user.setUid(ME);
        user.setToken(token);
        user.setMobile("13800000001");
        user.setNick_Name("Traveller");
        user.setCountry_code("+86");
        SysApplication.getInstance().setUser(user, app());
        SysApplication.getInstance().setIsLogin(true);
        return user;
    }

    /** Logs user 10001 in, then in to IM the way BottomTabsActivity.initIMConfig/loginIM do. */
    static void loginWithIm() {
        login();
        final String[] account = new String[2];
        AccoutLogic.createImUser(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject body = new JSONObject(response).getJSONObject("body");
                    account[1] = body.getString("token");
                    account[0] = body.getString("accid");
                } catch (Exception e) {
                    throw new AssertionError(response, e);
                }
            }
        });
        if (!waitFor(5000, () -> account[0] != null)) {
            throw new AssertionError("no IM account from the server");
        }
        NimUIKit.login(new LoginInfo(account[0], account[1]), null);
        if (!waitFor(2000, () -> NIMClient.getStatus() == StatusCode.LOGINED)) {
            throw new AssertionError("IM log-in failed: " + NIMClient.getStatus());
        }
        idle();
    }

    /** The app's React Native bridge module, as an RN page the app opened holds it. */
    static JegoTripRN rnBridge(String page) {
        OpenRnActivity.OpenRn(app(), page, "");
        OpenRnActivity rn = launch(OpenRnActivity.class, nextStartedOf(OpenRnActivity.class, 2000)).get();
        return rn.getCurrentReactContext().getNativeModule(JegoTripRN.class);
    }

    static void idle() {
        waitFor(300, () -> false);
    }

    /** A screen to start others from, as the app's callers do (they pass their activity). */
    static Activity anActivity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Starts the activity the intent names, as the system would, and lets it settle. */
    static <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller;
    }

    /** A tap on a tab of the main screen (BottomTabsActivity.TAB_PHONE, ...). */
    static void tapTab(int index) {
        tap(BottomTabsActivity.getCurrentTabHost().getTabWidget().getChildTabViewAt(index));
        idle();
    }

    /** Lays the list out so its rows exist, and returns them. */
    static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<View> rows = new ArrayList<View>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** A finger tap on a row of a list (lists whose rows react to touches, not clicks). */
    static void tap(RecyclerView list, View row) {
        long now = android.os.SystemClock.uptimeMillis();
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        android.view.MotionEvent down = android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
        android.view.MotionEvent up = android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0);
        list.dispatchTouchEvent(down);
        list.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        idle();
    }

    /** The row (of rows) that shows text, or null. */
    static View rowWith(List<View> rows, String text) {
        for (View row : rows) {
            if (texts(row).contains(text)) {
                return row;
            }
        }
        return null;
    }
}
