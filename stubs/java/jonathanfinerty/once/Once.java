// Stand-in for Once (jonathanfinerty.once): remembers tags marked done, with the time they were
// marked, in SharedPreferences once initialise(Context) has been called (in memory until then).
package jonathanfinerty.once;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Once {
    /** Done at any time since the app was installed. */
    public static final int THIS_APP_INSTALL = 0;
    /** Done since the installed version of the app was installed or updated. */
    public static final int THIS_APP_VERSION = 1;
    /** Done since this process started. */
    public static final int THIS_APP_SESSION = 2;

    private static final String PREFS_NAME = "jonathanfinerty.once";

    private static final Map<String, Long> sDoneTimes = new HashMap<>();
    private static final Set<String> sSessionDone = new HashSet<>();
    private static SharedPreferences sPrefs;
    private static long sVersionInstalledAt;

    private Once() {
    }

    public static synchronized void initialise(Context context) {
        sPrefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        try {
            sVersionInstalledAt = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            sVersionInstalledAt = 0;
        }
        for (Map.Entry<String, ?> e : sPrefs.getAll().entrySet()) {
            if (e.getValue() instanceof Long && !sDoneTimes.containsKey(e.getKey())) {
                sDoneTimes.put(e.getKey(), (Long) e.getValue());
            }
        }
        SharedPreferences.Editor editor = sPrefs.edit();
        for (Map.Entry<String, Long> e : sDoneTimes.entrySet()) {
            editor.putLong(e.getKey(), e.getValue());
        }
        editor.apply();
    }

    public static synchronized boolean beenDone(int scope, String tag) {
        Long doneAt = sDoneTimes.get(tag);
        if (doneAt == null) {
            return false;
        }
        switch (scope) {
            case THIS_APP_VERSION:
                return doneAt >= sVersionInstalledAt;
            case THIS_APP_SESSION:
                return sSessionDone.contains(tag);
            default:
                return true;
        }
    }

    public static synchronized void markDone(String tag) {
        long now = System.currentTimeMillis();
        // Only the latest time per tag is kept, so nothing here counts how often a tag was marked.
        // Once itself records each time.
        sDoneTimes.put(tag, now);
        sSessionDone.add(tag);
        if (sPrefs != null) {
            sPrefs.edit().putLong(tag, now).apply();
        }
    }

    public static synchronized void clearDone(String tag) {
        sDoneTimes.remove(tag);
        sSessionDone.remove(tag);
        if (sPrefs != null) {
            sPrefs.edit().remove(tag).apply();
        }
    }
}
