package com.ellevan.jegotrip.shoptest;

import android.app.Activity;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.traffic.fragment.TrafficPackageFragment;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import host.AppTestBase;

/**
 * What the shop part's tests share: a logged-in user (China Mobile number of the users data file),
 * the activities the app starts, the texts on a screen and the orders the server keeps.
 */
abstract class ShopTestSupport extends AppTestBase {

    /**
     * Each test is a fresh start of the app, so it starts without what the previous test left in
     * the process's singletons: the data tab's package list (TrafficPackageFragment.getInstance)
     * and the open local roaming database (ImportDataDatabaseHelper, which keeps the first app's
     * files).
     */
    @Before
    public void freshProcessSingletons() throws Exception {
        java.lang.reflect.Field instance = TrafficPackageFragment.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Class<?> dbHelper = Class.forName("com.ellevan.jegotrip.providers.ImportDataDatabaseHelper");
        java.lang.reflect.Field db = dbHelper.getDeclaredField("sInstance");
        db.setAccessible(true);
        Object open = db.get(null);
        if (open != null) {
            ((android.database.sqlite.SQLiteOpenHelper) open).close();
            db.set(null, null);
        }
    }

    /** Logs the data file's user 10001 in, on the server and in the app. */
    static User login() {
        JsonObject row = server().store().find("users", "accountid", "10001");
        String token = server().store().login(row);
        User user = new User();
        user.setAccountid("10001");
        user.setUid("10001");
        user.setToken(token);
        user.setMobile("13800000001");
        user.setOperator("46000");
        user.setNick_Name("Traveller");
        user.setCountry_code("+86");
        SysApplication.getInstance().setUser(user, RuntimeEnvironment.getApplication());
        SysApplication.getInstance().setIsLogin(true);
        return user;
    }

    /** A screen of the app to start others from (the app starts them from its screens). */
    static Activity anyScreen() {
        return org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The server's order rows. */
    static List<JsonObject> orders() {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (com.google.gson.JsonElement e : server().store().table("orders")) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }
}
