package host;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import butterknife.internal.DebouncingOnClickListener;
import com.android.volley.RequestQueue;
import com.ellevan.jegotrip.application.SysApplication;
import stubserver.StubServer;

/**
 * Base of the app's tests: Robolectric runs the app under {@link HostApplication}, so the stub
 * server is up with fresh state and the app points at it. HTTP to 127.0.0.1 really happens on
 * the app's network threads; their callbacks are posted to the main looper, which only runs while
 * a test idles it: {@link #waitFor} does that.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * ButterKnife's click guard is static and is opened again by a post to the main looper: a
     * test that ended before its looper ran it would leave the bound clicks of the next tests off.
     */
    @Before
    public void enableBoundClicks() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /**
     * What a test's screens still have in flight (requests, their answers) ends with the test, so
     * it cannot reach the next test's app: its server knows no earlier token, and the answer
     * "429" to one would log the next test's user out. The app's Volley requests (one queue for
     * the whole run) are cancelled too, so their answers are dropped wherever they land: one landing
     * while Robolectric sets up the next test, before its app exists, would show its toast with no
     * app. And a Volley request ends only when its answer is handed over on the main looper, which
     * the test's end clears: one left unended makes the queue hold back every later request for
     * its URL.
     */
    @After
    public void quiet() {
        okhttp3.Dispatcher dispatcher = com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        dispatcher.cancelAll();
        RequestQueue volley = SysApplication.getRequestQueue();
        volley.cancelAll(request -> true);
        long end = System.currentTimeMillis() + 3000;
        while (dispatcher.runningCallsCount() > 0 && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        Set<?> open = volleyRequests(volley);
        waitFor(3000, () -> {
            synchronized (open) {
                return open.isEmpty();
            }
        });
    }

    /** The requests of queue not ended yet (waiting, sent, or answered but not handed over). */
    private static Set<?> volleyRequests(RequestQueue queue) {
        try {
            Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
            current.setAccessible(true);
            return (Set<?>) current.get(queue);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app's server (state, outbox, requests seen, 404s). */
    protected static StubServer server() {
        return StubServer.shared();
    }

    /**
     * Idles the main looper until condition holds or timeoutMs (real time) passes; true if it
     * holds.
     */
    protected static boolean waitFor(long timeoutMs, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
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

    /** Runs the main looper's clock forward by ms, running what falls due (delayed posts, timers). */
    protected static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The next activity the app asked to start, or null; waits up to timeoutMs for it. */
    protected static Intent nextStarted(long timeoutMs) {
        final Intent[] found = new Intent[1];
        waitFor(timeoutMs, () -> (found[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return found[0];
    }

    /** The next activity started of that class, skipping others; null if none within timeoutMs. */
    protected static Intent nextStartedOf(Class<? extends Activity> type, long timeoutMs) {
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

    /**
     * Taps view as a user would: fails unless it is laid out and shown on the screen with a width
     * and a height above 0, then clicks it.
     */
    protected static void tap(View view) {
        assertShown(view);
        view.performClick();
    }

    /** Taps the list's row at position as a user would: the row must be shown with a size. */
    protected static void tapItem(AbsListView list, int position) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertShown(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fails unless view, once the main looper ran, is laid out and shown with a size. */
    protected static void assertShown(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        String name = view == null ? "null" : view.getId() == View.NO_ID ? view.toString()
                : view.getResources().getResourceEntryName(view.getId());
        assertTrue(name + " is not shown with a size (laid out " + (view != null && view.isLaidOut())
                + ", shown " + (view != null && view.isShown()) + ", size "
                + (view == null ? "-" : view.getWidth() + "x" + view.getHeight()) + ")",
                view != null && view.isLaidOut() && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
    }

    /** Every text shown under view (visible ones only), in order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        collect(view, out);
        return out;
    }

    protected static boolean shows(View view, String text) {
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
}
