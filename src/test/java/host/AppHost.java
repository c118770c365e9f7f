package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The start host, a stand-in for the phone (Robolectric plays it); not a test of the app, and
 * left out of the normal test run. It does the host's part and no more: with the stub server up
 * (see {@link HostApplication}), it launches the app's launcher activity the way the system does
 * (MAIN/LAUNCHER intent), builds and shows each activity the app starts in turn (up to a limit),
 * then saves a PNG of the screen reached (target/screens/) and prints the texts shown on it.
 * Told to, it then opens another of the app's activities from the running app, with extras, and
 * does the same.
 *
 *   mvn -q test -Dtest=AppHost [-Dopen=ACTIVITY_CLASS] [-Dextras=key=value,key:int=1,...]
 *
 * ACTIVITY_CLASS is a full class name or one relative to com.ellevan.jegotrip (".ui.X"). An
 * extra is a string unless typed key:int, key:long or key:bool. -Dsettle=MS is how long (real
 * time) it waits on each screen for the app's network answers and delayed work (default 3000).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppHost {

    private static final int MAX_ACTIVITIES = 10;
    private static final String APP_PACKAGE = "com.ellevan.jegotrip";

    private final List<Activity> started = new ArrayList<Activity>();

    @Test
    public void run() throws Exception {
        StubServer.shared().setVerbose(true);
        System.out.println("[host] server replacement at " + StubServer.shared().baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN);
        launch.addCategory(Intent.CATEGORY_LAUNCHER);
        launch.setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
        if (info == null || info.activityInfo == null) {
            throw new IllegalStateException("the manifest names no MAIN/LAUNCHER activity");
        }
        launch.setComponent(new ComponentName(app.getPackageName(), info.activityInfo.name));
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        Activity screen = follow(launch);
        show(screen, "1-start");

        String open = System.getProperty("open", "").trim();
        if (!open.isEmpty()) {
            String name = open.startsWith(".") ? APP_PACKAGE + open : open;
            Intent intent = new Intent(screen != null ? screen : app, Class.forName(name));
            putExtras(intent, System.getProperty("extras", ""));
            Activity opened = follow(intent);
            show(opened, "2-" + name.substring(name.lastIndexOf('.') + 1));
        }
        List<String> misses = StubServer.shared().misses();
        if (!misses.isEmpty()) {
            System.out.println("[host] endpoints the stub server lacks: " + misses);
        }
    }

    /** Starts intent's activity and each one it leads to; returns the one left on screen. */
    private Activity follow(Intent first) throws Exception {
        Intent next = first;
        for (int i = 0; next != null; i++) {
            Class<? extends Activity> type = activityClass(next);
            if (type == null) {
                System.out.println("[host] not an activity of the app, not opened: " + next);
                break;
            }
            if (i == MAX_ACTIVITIES) {
                System.out.println("[host] stopped following after " + MAX_ACTIVITIES + " activities; next was " + next);
                break;
            }
            System.out.println("[host] start " + type.getName() + extrasText(next));
            started.add(Robolectric.buildActivity(type, next).setup().get());
            next = settle();
        }
        for (int i = started.size() - 1; i >= 0; i--) {
            if (!started.get(i).isFinishing()) {
                return started.get(i);
            }
        }
        return null;
    }

    /**
     * Lets the app work: runs the main looper (its clock moving on, so delayed work falls due)
     * while its network threads talk to the stub server; stops at the next activity it starts.
     */
    private Intent settle() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + Long.getLong("settle", 3000L);
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        String name = null;
        if (intent.getComponent() != null) {
            name = intent.getComponent().getClassName();
        } else {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info != null && info.activityInfo != null) {
                name = info.activityInfo.name;
            }
        }
        if (name == null) {
            return null;
        }
        try {
            Class<?> type = Class.forName(name);
            return Activity.class.isAssignableFrom(type) ? (Class<? extends Activity>) type : null;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** Saves the screen as target/screens/NAME.png and prints the texts on it, dialogs and toast too. */
    private static void show(Activity activity, String name) throws Exception {
        if (activity == null) {
            System.out.println("[host] no activity left on screen");
            return;
        }
        System.out.println("[host] screen: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        System.out.println("[host] picture: " + save(root, name));
        printTexts(root);
        int n = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                View dialogRoot = dialog.getWindow().getDecorView();
                System.out.println("[host] dialog on screen: " + dialog.getClass().getName()
                        + ", picture: " + save(dialogRoot, name + "-dialog" + (++n)));
                printTexts(dialogRoot);
            }
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("[host] last toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static String save(View root, String name) throws Exception {
        DisplayMetrics metrics = root.getResources().getDisplayMetrics();
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        File dir = new File(System.getProperty("screens", "target/screens"));
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        OutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getPath();
    }

    private static void printTexts(View root) {
        List<String> texts = new ArrayList<String>();
        collectTexts(root, texts);
        System.out.println("[host] texts on screen (" + texts.size() + "):");
        for (String t : texts) {
            System.out.println("  " + t);
        }
    }

    private static void collectTexts(View view, List<String> out) {
        // views off the screen (the next page of a pager, rows scrolled away) are not seen
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence text = tv.getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim().replace('\n', ' '));
            } else if (tv.getHint() != null && tv.getHint().toString().trim().length() > 0) {
                out.add("[" + tv.getHint().toString().trim() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }

    /** "a=1,b:int=2,c:bool=true" → extras (string unless typed). */
    private static void putExtras(Intent intent, String spec) {
        for (String item : spec.split(",")) {
            int eq = item.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = item.substring(0, eq).trim();
            String value = item.substring(eq + 1);
            String type = "";
            int colon = key.indexOf(':');
            if (colon > 0) {
                type = key.substring(colon + 1);
                key = key.substring(0, colon);
            }
            if ("int".equals(type)) {
                intent.putExtra(key, Integer.parseInt(value));
            } else if ("long".equals(type)) {
                intent.putExtra(key, Long.parseLong(value));
            } else if ("bool".equals(type)) {
                intent.putExtra(key, Boolean.parseBoolean(value));
            } else {
                intent.putExtra(key, value);
            }
        }
    }

    private static String extrasText(Intent intent) {
        if (intent.getExtras() == null || intent.getExtras().isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder(" with");
        for (String key : new TreeSet<String>(intent.getExtras().keySet())) {
            sb.append(' ').append(key).append('=').append(intent.getExtras().get(key));
        }
        return sb.toString();
    }
}
