package com.ellevan.jegotrip.translatetest;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.ellevan.jegotrip.translation.TranslationInfo;
import com.ellevan.jegotrip.translation.TranslationOnlineActivity1;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import host.AppTestBase;

/**
 * What the translation tests share: the translator opened with the implicit action the app's
 * screens send, and finger gestures.
 */
abstract class TranslateTests extends AppTestBase {

    static final String ACTION = "action.intent.jegotrip.ACTIVITY_ONLINE_TRANSLATION";

    /**
     * ButterKnife takes one click at a time: the next is let through by a runnable posted to the
     * main looper, which has to run before the test ends.
     */
    @After
    public void letClicksThroughAgain() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Resolves the app's translation action as the system does and opens that screen. */
    static TranslationOnlineActivity1 openTranslator() {
        Intent intent = new Intent(ACTION);
        assertNotNull("no activity takes " + ACTION,
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        intent.setComponent(RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.getComponentName());
        TranslationOnlineActivity1 activity = Robolectric.buildActivity(TranslationOnlineActivity1.class, intent)
                .setup().get();
        waitFor(500, () -> false);
        return activity;
    }

    /** Starts the activity the given one started last, as the system would. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** A finger on view, which has to be shown on the screen with a size, as for a tap. */
    static void touch(View view, int action) {
        assertShown(view);
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Holds the view pressed and lets go. */
    static void press(View view) {
        touch(view, MotionEvent.ACTION_DOWN);
        advance(100);
        touch(view, MotionEvent.ACTION_UP);
    }

    /** The row of the language list that offers name. */
    static int positionOf(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((TranslationInfo) list.getAdapter().getItem(i)).getName())) {
                return i;
            }
        }
        throw new AssertionError(name + " is not offered");
    }
}
