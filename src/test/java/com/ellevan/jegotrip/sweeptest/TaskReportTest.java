package com.ellevan.jegotrip.sweeptest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.util.MQUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import host.AppTestBase;

/**
 * The user's tasks (translated, called, shared, ...) are reported to the server at most once an
 * hour each: the time of an answered report is kept per user and task.
 */
public class TaskReportTest extends AppTestBase {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aTaskIsReportedOnceAnHour() {
        JsonObject row = server().store().find("users", "accountid", "10001");
        User user = new User();
        user.setAccountid("10001");
        user.setUid("10001");
        user.setToken(server().store().login(row));
        SysApplication.getInstance().setUser(user, context);

        MQUtil.uploadIfDue("JT0005", context);
        assertTrue(waitFor(5000, () -> MQUtil.getUploadTime(context, "10001JT0005") > 0));
        MQUtil.uploadIfDue("JT0005", context);
        waitFor(500, () -> false);
        assertEquals(1, server().store().rows("tasks", "taskId", "JT0005").size());
        assertEquals(server().store().rows("tasks", "taskId", "JT0005").get(0).get("id").getAsString(),
                MQUtil.getUploadId(context, "10001JT0005"));
    }
}
