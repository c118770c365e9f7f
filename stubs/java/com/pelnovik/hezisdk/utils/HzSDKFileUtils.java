// Stand-in for the activity-box (Hezi) marketing SDK: HzSDKFileUtils, the folder of events kept
// while offline (cache dir "hezi_events", one file per event named by its time). Nothing writes
// events here, so the folder stays empty.
package com.pelnovik.hezisdk.utils;

import android.content.Context;

import java.io.File;
import java.util.HashMap;

public class HzSDKFileUtils {

    private final File dir;

    public HzSDKFileUtils(Context context) {
        dir = new File(context.getCacheDir(), "hezi_events");
    }

    public HashMap<String, String> getCachedEvents() {
        return new HashMap<String, String>();
    }

    public String getCacheDirPath() {
        return dir.getAbsolutePath();
    }

    public void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
