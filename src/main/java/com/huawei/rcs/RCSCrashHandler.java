/*
 * Builds a plain-text crash report and saves it to a file. The report starts with one key=value
 * line per entry of a shared map. The map holds the app version, the crash time and every static
 * field of android.os.Build read by reflection. The stack trace of the throwable and of each cause
 * follows. The text goes to a fixed file name under the current upload-log directory, replacing
 * any earlier report. Callers use the singleton and call saveCrashInfo2File; it runs both
 * collectors itself before formatting.
 */
package com.huawei.rcs;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.huawei.rcs.uplog.UpLogApi;
import com.huawei.sci.FileUtils;
import com.huawei.sci.SciLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 将应用包信息、设备信息和异常堆栈信息保存到崩溃日志文件
 * 
 */
public class RCSCrashHandler
{

    /**
     * Log tag for the android.util.Log and SciLog calls below.
     */
    private static final String TAG = RCSCrashHandler.class.getSimpleName();

    /** CrashHandler实例 */
    private static RCSCrashHandler INSTANCE = new RCSCrashHandler();

    /** 保存应用包信息和设备信息 */
    private Map<String, String> infos = new HashMap<String, String>();

    /**
     * Only one report file is kept, because this name never changes and the old file is deleted
     * before each write.
     */
    private String crashLogFileName = "crashreport.txt";

    /**
     * The field is already created when the class loads, so the null branch only runs if it has
     * been cleared; synchronized keeps two callers from creating separate instances.
     */
    public static synchronized RCSCrashHandler getInstance()
    {
        if (INSTANCE == null)
        {
            INSTANCE = new RCSCrashHandler();
        }
        return INSTANCE;
    }

    /**
     * The collectors write into the instance map, and entries from earlier calls stay there and
     * are overwritten by key, so the report grows only with new keys.
     */
    public void saveCrashInfo2File(Context context, Throwable ex)
    {
        collectPackageInfo(context);
        collectDeviceInfo(context);
        StringBuffer sb = new StringBuffer();
        // HashMap has no fixed iteration order, so the key=value lines can come out in any order
        // from one report to the next.
        for (Map.Entry<String, String> entry : infos.entrySet())
        {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\n");
        }

        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        Log.e(TAG, "new PrintWriter: ", ex);
        ThrowableExtension.printStackTrace(ex, printWriter);
        // The loop follows getCause() until it is null, adding each cause's trace after the
        // top-level one and also logging it to logcat.
        Throwable cause = ex.getCause();
        while (cause != null)
        {
            Log.e(TAG, "ex.getCause().", cause);
            ThrowableExtension.printStackTrace(cause, printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        sb.append(result);
        try
        {
            // The directory string is joined straight to the file name with no separator added, so
            // getCurrentLogPath() must already end with one.
            String filepath = UpLogApi.getCurrentLogPath() + crashLogFileName;
            FileUtils.deleteFile(filepath);
            File file = new File(filepath);

            // The file should be gone after the delete, so this branch normally creates any
            // missing parent directories and then an empty file; failures are only logged and the
            // write below is still tried.
            if (!file.exists())
            {
                File dir = new File(file.getParent());
                if (!dir.exists())
                {
                    if (!dir.mkdirs())
                    {
                        SciLog.e(TAG, "saveCrashInfo2File mkdirs failed");
                    }
                }
                try
                {
                    if (!file.createNewFile())
                    {
                        SciLog.e(TAG, "saveCrashInfo2File createNewFile failed");
                    }
                }
                catch (IOException e)
                {
                    Log.e(TAG, "an error occured while createNewFile ", e);
                }
            }

            writeFileOutputStream(filepath, sb);
        }
        catch (Exception e)
        {
            Log.e(TAG, "an error occured while writing file...", e);
        }
    }

    /**
     * FileOutputStream truncates the file on open, and getBytes() uses the platform default
     * charset. Any IOException is logged and swallowed, so the caller never learns whether the
     * report was written.
     */
    private static void writeFileOutputStream(String filepath, StringBuffer sb)
    {
        FileOutputStream outStream = null;

        try
        {
            outStream = new FileOutputStream(filepath);
            outStream.write(sb.toString().getBytes());
            outStream.close();
        }
        catch (IOException e)
        {
            Log.e(TAG, "readfile ioexception", e);
        }
        finally
        {
            if (null != outStream)
            {
                try
                {
                    outStream.close();
                }
                catch (Exception e)
                {
                    Log.e(TAG, "readfile exception", e);
                }
            }
        }
    }

    /**
     * 收集应用包信息
     */
    private void collectPackageInfo(Context ctx)
    {
        try
        {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (pi != null)
            {
                // A missing versionName is stored as the literal text "null" so the report line is
                // still present.
                String versionName = pi.versionName == null ? "null"
                        : pi.versionName;
                String versionCode = pi.versionCode + "";
                infos.put("versionName", versionName);
                infos.put("versionCode", versionCode);
                // The time is formatted in the device's local time zone with trailing spaces, and
                // it is stored only when package info was found.
                SimpleDateFormat f = new SimpleDateFormat("yyyy年MM月dd日    "
                        + "HH:mm:ss     ");
                String msgtime = f.format(new java.util.Date(System
                        .currentTimeMillis()));
                infos.put("CrashTime", msgtime);
            }
        }
        catch (Exception e)
        {
            Log.e(TAG, "an error occured when collect package info", e);
        }
    }

    /**
     * 收集设备信息
     */
    private void collectDeviceInfo(Context ctx)
    {

        // Build's fields are static, so get(null) reads them without an instance; any field that
        // fails to read is logged and skipped while the rest are still collected.
        Field[] fields = android.os.Build.class.getDeclaredFields();
        for (Field field : fields)
        {
            try
            {
                field.setAccessible(true);
                infos.put(field.getName(), field.get(null).toString());
            }
            catch (Exception e)
            {
                Log.e(TAG, "an error occured when collect device info", e);
            }
        }
    }

}
