/*
 * Application class that prepares the process for the login SDK. onCreate registers a local
 * login-status receiver and activity callbacks, both of which clear the static isForbidSelfOpen
 * flag. It then optionally dumps recent logcat output on a background thread and wipes app data
 * while the key_clear_data preference allows. Last, it installs a crash handler and calls
 * LoginApi.init. The crash handler records each crash and decides whether to pass it to the
 * handler that was in place before.
 */
package com.huawei.rcs;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.system.SysApi;
import com.huawei.rcs.utils.ScreenActionUtil;
import com.huawei.sci.SciLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RCSApplication extends Application {
    private static final String TAG = RCSApplication.class.getSimpleName();
    private static final String MAIN_PACKAGENAME = "com.huawei.rcs";
    private static final String CLEAR_TAG = "key_clear_data";

    private static final String DEFAULT_CUR_VERSION = "V1.2.88.5-02230000";

    private static Context mContext;
    /**
     * Both fields are set when the Application object is built, before onCreate, so
     * previousHandler holds the handler that startCrashLogCatch later replaces, and the new
     * handler can delegate to it.
     */
    RCSCrashHandler crashHandler = RCSCrashHandler.getInstance();
    Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    private final static String sdkCrashLogFileName = "SDKCrashreport.txt";
    private final static String sdkCrashLogTempFileName = "temp";

    /**
     * Returns null until onCreate has run, since mContext is assigned there.
     */
    public static Context getInstance() {
        return mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate");
        // The receiver field is declared further down, but instance initializers run before
        // onCreate, so it is already non-null here; as a LocalBroadcastManager registration it
        // only hears broadcasts sent through that manager in this process.
        LocalBroadcastManager.getInstance(this).registerReceiver(
                LoginStatusChangedReceiver,
                new IntentFilter("com.huawei.rcs.login.STATUS_CHANGED"));

        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Starting any activity clears the flag; the other callbacks do nothing.
                isForbidSelfOpen = false;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }
        });
        mContext = this;
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);

        final SharedPreferences sharedPreferences = getSharedPreferences(
                "setting_config", Context.MODE_PRIVATE);
        // The logcat dump runs only when key_create_short_cut is true (default false), on a new
        // single-thread executor so the child process stays off the main thread.
        boolean isNeedGetLog = true;
        if (sharedPreferences != null) {
            isNeedGetLog = sharedPreferences.getBoolean(
                    "key_create_short_cut", false);
            if (isNeedGetLog) {
                ExecutorService executorService = Executors.newSingleThreadExecutor();
                executorService.submit(new Runnable() {
                    @Override
                    public void run() {
                        getSDKCrashLog();
                    }
                });
            }
        }

        // Defaults to true, so a first start with no stored key clears data; afterwards the flag
        // is committed as false and the wipe does not repeat.
        boolean isClearLogin = true;
        if (sharedPreferences != null) {
            isClearLogin = sharedPreferences.getBoolean(CLEAR_TAG, true);
        }
        if (sharedPreferences != null && isClearLogin == true && MAIN_PACKAGENAME.equals(getPackageName())) {
            clearApplicationData();
            // When external storage exists, the SDK save directory from SysApi.FileUtils is
            // deleted as well.
            if (SysApi.FileUtils.isExistSDCard()) {
                String appDir = getSDAppDir();
                deleteDir(new File(appDir));
            }
            sharedPreferences.edit().putBoolean(CLEAR_TAG, false).commit();
        }

        // The crash handler is installed before LoginApi.init, so uncaught exceptions from SDK
        // start-up already pass through it.
        startCrashLogCatch();
        LoginApi.init(this, "V1.2.88.21-02230000");

    }

    /**
     * Static, and written by both the activity callback and the login receiver, which both run on
     * the main thread.
     */
    private static boolean isForbidSelfOpen = true;

    /**
     * Only STATUS_CONNECTED changes state; every other status is ignored.
     */
    private BroadcastReceiver LoginStatusChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int status = intent.getIntExtra("new_status", -1);
            switch (status) {
                case LoginApi.STATUS_CONNECTED:
                    isForbidSelfOpen = false;
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * True from process start until an activity starts or login status STATUS_CONNECTED arrives.
     */
    public static boolean isForbidSelfOpen() {
        return isForbidSelfOpen;
    }

    /**
     * Runs logcat as a child process and streams its output into saveSDKCrashLog; any exception is
     * logged and swallowed, and the stream is closed in finally either way.
     */
    private void getSDKCrashLog() {
        InputStream in = null;
        try {
            List<String> commandLine = new ArrayList<String>();
            commandLine.add("/system/bin/logcat");
            commandLine.add("-d");
            commandLine.add("-t");
            commandLine.add("1000");
            commandLine.add("DEBUG:I");
            commandLine.add("MyApp:D");
            commandLine.add("*:S");
            Process process = Runtime.getRuntime().exec(commandLine.toArray(new String[commandLine.size()]));
            in = process.getInputStream();
            saveSDKCrashLog(in);

        } catch (Exception e) {
            SciLog.e(TAG, "getSDKCrashLog error");
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    SciLog.e(TAG, "getSDKCrashLog catch IOException");
                }
            }
        }
    }

    private static LocalBroadcastManager mLocalBroadcastManager;

    /**
     * Closes the login SDK and stops ScreenActionUtil's screen status checks before the superclass
     * call.
     */
    @Override
    public void onTerminate() {
        Log.d(TAG, "onTerminate");
        LoginApi.close();
        ScreenActionUtil.stopChkScreenStatus();
        super.onTerminate();
    }

    @Override
    public void onLowMemory() {
        Log.d(TAG, "onLowMemory");
        super.onLowMemory();
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        Log.d(TAG, "onConfigurationChanged");
        super.onConfigurationChanged(config);
    }

    private void startCrashLogCatch() {
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                NotificationManager notifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notifyMgr.cancelAll();

                // crash_tag is committed synchronously, so it is stored before the handler
                // continues.
                SharedPreferences sharedPreferences = RCSApplication.this.getApplicationContext().getSharedPreferences("setting_config", Context.MODE_PRIVATE);
                sharedPreferences.edit().putBoolean("crash_tag", true).commit();

                boolean isCausedBySDK = false;
                boolean isSqliteException = false;
                boolean isMainThread = true;

                crashHandler.saveCrashInfo2File(getApplicationContext(), ex);

                if (ex.getClass().toString().startsWith("android.database.sqlite")) {
                    isSqliteException = true;
                }
                StackTraceElement[] stacks = ex.getStackTrace();
                for (StackTraceElement stack : stacks) {
                    // 判断异常是否由 SDK 内部抛出
                    if (stack.getClassName().startsWith("com.huawei.sci.SciSys")) {
                        isCausedBySDK = true;
                        break;
                    }
                }

                if (!Looper.getMainLooper().equals(Looper.myLooper())) {
                    isMainThread = false;
                }
                LogApi.e(TAG, "startCrashLogCatch isCausedBySDK : " + isCausedBySDK
                        + " isSqliteException : " + isSqliteException
                        + " isMainThread : " + isMainThread);
                // Together the two tests forward ex to previousHandler unless isSqliteException is
                // set and either isMainThread is false or isCausedBySDK is true. Example:
                // isSqliteException true, isMainThread true and isCausedBySDK false pass both
                // tests, so the exception is forwarded; with isMainThread false the outer test
                // fails and the exception stops here without reaching the earlier handler.
                if (!isSqliteException || isMainThread) {
                    if (!(isSqliteException && isCausedBySDK)) {
                        previousHandler.uncaughtException(thread, ex);
                    }
                }
            }
        });
    }

    /**
     * Deletes every entry except lib in the parent of the cache directory, which is the app's
     * private data directory; if there is no cache directory it logs and returns.
     */
    private void clearApplicationData() {
        final File cacheDir = getCacheDir();
        if (null == cacheDir) {
            Log.d(TAG, "clearApplicationData(), enter, getCacheDir return null.");
            return;
        }
        final File cache = new File(cacheDir.getParent());
        if (cache.exists()) {
            String[] childFiles = cache.list();
            for (String childFile : childFiles) {
                if (!childFile.equals("lib")) {
                    deleteDir(new File(cache, childFile));
                }
            }
        }
    }

    /**
     * Recursive delete that removes children first, since File.delete removes only empty
     * directories. It stops and returns false at the first child that cannot be deleted. A plain
     * file skips the loop and is deleted directly, and null returns false.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }

        if (dir == null) {
            return false;
        }
        return dir.delete();
    }

    private String getSDAppDir() {
        return SysApi.FileUtils.getSaveFilePath();
    }

    /**
     * Picks hrslog under the SD card root when one exists, else under the package's directory in
     * /data/data, creates the temporary file there and hands it to writeFileStream; if the file
     * can't be created, nothing is written. IO and index errors are logged, and the reader is
     * closed in finally.
     */
    private void saveSDKCrashLog(InputStream in) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(in));
            String dir = "";
            if (SysApi.FileUtils.isExistSDCard()) {
                dir = SysApi.FileUtils.getSDCardRoot() + "hrslog";
            } else {

                dir = "/data/data/" + this.getPackageName() + "/hrslog";
            }
            File reportTemp = SysApi.FileUtils.createFile(dir + File.separator + sdkCrashLogTempFileName);
            if (reportTemp == null) {
                return;
            }
            writeFileStream(reportTemp, reader, dir);
        } catch (IOException e) {
            Log.e(TAG, "saveSDKCrashLog():catch exception" + e.getMessage());
        } catch (IndexOutOfBoundsException e) {
            Log.e(TAG, "saveSDKCrashLog():catch exception" + e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e(TAG, "saveSDKCrashLog():catch IOException" + e.getMessage());
                }

            }
        }

    }

    /**
     * Copies each line from reader into reportTemp with a newline appended and counts the lines. A
     * dump of 50 lines or more is renamed to SDKCrashreport.txt in dir; a shorter one is deleted.
     * Example: 49 lines delete the temp file, while 1000 lines keep it as the report.
     */
    private static void writeFileStream(File reportTemp,
                                        BufferedReader reader,
                                        String dir) {
        OutputStream outputStream = null;
        int numLine = 0;
        try {
            outputStream = new FileOutputStream(reportTemp);
            String line = null;
            while ((line = reader.readLine()) != null) {
                line = line + "\n";
                outputStream.write(line.getBytes(), 0, line.getBytes().length);
                numLine++;
            }
            if (numLine >= 50) {

                // If createFile returns null, the method returns and the temp file stays in place.
                File sdReport = SysApi.FileUtils.createFile(dir + File.separator + sdkCrashLogFileName);
                if (sdReport == null) {
                    return;
                }
                if (!reportTemp.renameTo(sdReport)) {
                    SciLog.e(TAG, "delete file failed");
                }
            } else {
                if (!reportTemp.delete()) {
                    SciLog.e(TAG, "delete file failed");
                }
            }
            outputStream.flush();
        } catch (IOException e) {
            SciLog.e("readfile", e.getMessage());
        } catch (OutOfMemoryError e) {
            SciLog.e("readfile out of memory", e.getMessage());
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                SciLog.e("outputstream close catch exception", e.getMessage());
            }
        }
    }
}
