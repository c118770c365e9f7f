/*
 * Starts the launcher screen as the home launcher would, then reads the lines that Robolectric's
 * log shadow kept under the analytics agent's tag. Exactly one start-app event must be logged, and
 * the whole line must match, including its value attribute.
 */
package com.ellevan.jegotrip.sweeptest;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import com.ellevan.jegotrip.ui.LauncherActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import host.AppTestBase;

/**
 * The event tracker the code calls under several names: the launcher's start is reported to the
 * analytics agent once, with the attributes it was given.
 */
public class EventTrackerTest extends AppTestBase {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void appStartIsReportedOnceWithItsValue() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(context, LauncherActivity.class);
        Robolectric.buildActivity(LauncherActivity.class, intent).setup();
        // A predicate that is never true makes waitFor a plain half-second pause, so late or
        // duplicate start reports arrive before the counting.
        waitFor(500, () -> false);

        List<String> starts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            // Only start-app lines are counted, and the single line is then compared whole, so the
            // formatting of the attribute map is part of the check.
            if (item.msg.startsWith("onEvent START_APP")) {
                starts.add(item.msg);
            }
        }
        assertEquals(1, starts.size());
        assertEquals("onEvent START_APP: {value=激活}", starts.get(0));
    }
}
