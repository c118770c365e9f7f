/*
 * Chooses which SDK core jar and native libraries to use, copies them into a "cmic_sso_sdk" folder
 * under the app's files directory and then loads classes from that jar. The constructor runs
 * resolveSdkPaths, which takes the bundled assets when their jar name sorts after the last loaded
 * name. Otherwise it installs a pending update recorded in preferences, and failing that it reuses
 * files already in the folder. It stores the chosen names in preferences and sets loaded plus the
 * jar and library paths. On first use, loadClass injects the jar through DexInjector and loads
 * from this class's own class loader.
 */
package com.cmic.cmccssolibrary.dynamic;

import android.content.Context;
import android.text.TextUtils;

import com.cmic.cmccssolibrary.util.CpuInfo;
import com.cmic.cmccssolibrary.util.DexInjector;
import com.cmic.cmccssolibrary.util.FileUtils;
import com.cmic.cmccssolibrary.util.SdkLogger;
import com.cmic.cmccssolibrary.util.PrefsHelper;

import dalvik.system.PathClassLoader;

import java.io.File;

public class DynamicLoader {

    private Context appContext;
    private String sdkDir;
    private String cpuAbi;
    private String jarPath;
    /**
     * Static, so the paths set by the most recent successful resolve are visible through getSoPath
     * and getTempSoPath without an instance; they stay null until then.
     */
    private static String soPath;
    private static String tempSoPath;
    private String tempSoName;
    /**
     * True only when a jar was copied from assets or cache, or was found in sdkDir; loadClass
     * refuses to load while it is false.
     */
    private boolean loaded;
    
    /**
     * Set lazily by initClassLoader, which leaves it null when jarPath is empty or the file is
     * missing.
     */
    private PathClassLoader classLoader;

    public DynamicLoader(Context context) {
        appContext = context.getApplicationContext();
        sdkDir = context.getFilesDir().getAbsolutePath() + File.separatorChar + "cmic_sso_sdk";
        cpuAbi = CpuInfo.getAbi();
        resolveSdkPaths(true);
    }
    
    public static String getSoPath() {
        return soPath;
    }
    
    public static String getTempSoPath() {
        return tempSoPath;
    }

    /**
     * load sdk-core dynamic classes
     */
    public Class loadClass(String className) throws ClassNotFoundException {
        // Returns null rather than throwing for an empty name, an unloaded SDK or a missing class
        // loader, so callers must check for null.
        if (TextUtils.isEmpty(className)) return null;
        if (!loaded) {
            SdkLogger.info("DynamicLoader", "动态加载失败");
            return null;
        }
        if (classLoader == null) initClassLoader();
        // Checked again because initClassLoader may return without setting the loader.
        if (classLoader == null) return null;
        return classLoader.loadClass(className);
    }

    /**
     * pick the sdk jar/so to load: copy them from assets when the asset jar is newer,
     * otherwise from a pending cache update, and record their names in preferences
     */
    private void resolveSdkPaths(boolean mayRetry) {
        String loadedJarName = PrefsHelper.getString(appContext, "loaded_sdk_jar_name", null);
        String loadedSoName = PrefsHelper.getString(appContext, "loaded_sdk_so_name", null);
        tempSoName = PrefsHelper.getString(appContext, "temp_sdk_so_name", null);

        String assetJarName = FileUtils.findAssetName(appContext, "quick_login_android");
        SdkLogger.debug("DynamicLoader", "加载jar包和so包|assetSdkJarName： " + assetJarName);
        SdkLogger.debug("DynamicLoader", "加载判断|loadedSdkJarName： " + loadedJarName);
        // Plain string order: with no recorded name the assets always win. Otherwise a bundled
        // name must sort after the stored one, e.g. "quick_login_android_b" over
        // "quick_login_android_a".
        boolean assetJarNewer = TextUtils.isEmpty(loadedJarName) || assetJarName.compareTo(loadedJarName) > 0;
        String assetSoName;
        if (assetJarNewer) {
            // The main library is matched by the exact ABI, while the second library is matched by
            // a prefix for the ABI family; an ABI matching none of the three keeps the name read
            // from preferences.
            assetSoName = FileUtils.findAssetName(appContext, "libkh_" + cpuAbi);
            if (cpuAbi.contains("arm")) {
                tempSoName = FileUtils.findAssetName(appContext, "libkh_armeabi_");
            } else if (cpuAbi.contains("mips")) {
                tempSoName = FileUtils.findAssetName(appContext, "libkh_mips_");
            } else if (cpuAbi.contains("x86")) {
                tempSoName = FileUtils.findAssetName(appContext, "libkh_x86_");
            }
            // && binds tighter than ||. The jar copy must succeed; if no ABI library asset exists,
            // the libraries are skipped, otherwise both library copies must succeed as well.
            if (FileUtils.prepareDir(sdkDir) && FileUtils.copyAsset(appContext, assetJarName, sdkDir)
                    && (TextUtils.isEmpty(assetSoName) || FileUtils.copyAsset(appContext, assetSoName, sdkDir)
                    && FileUtils.copyAsset(appContext, tempSoName, sdkDir))) {
                PrefsHelper.putString(appContext, "loaded_sdk_jar_name", assetJarName);
                PrefsHelper.putString(appContext, "loaded_sdk_so_name", assetSoName);
                PrefsHelper.putString(appContext, "temp_sdk_so_name", tempSoName);
                loaded = true;
            } else {
                // Falls back to the previous names, but loaded stays false, so the names are
                // cleared below and the retry starts from the assets.
                assetSoName = loadedSoName;
                assetJarName = loadedJarName;
            }
        } else {
            // A non-empty version number in preferences marks a downloaded update waiting in the
            // cache folder.
            if (!TextUtils.isEmpty(PrefsHelper.getString(appContext, "cache_update_version_number", null))) {
                // a pending update has been downloaded to the cache dir
                String cacheDir = PrefsHelper.getString(appContext, "cache_update_dir_path", null);
                assetJarName = FileUtils.findFileName(cacheDir, "quick_login_android");
                assetSoName = FileUtils.findFileName(cacheDir, "libkh_" + cpuAbi);
                if (cpuAbi.contains("arm")) {
                    tempSoName = FileUtils.findFileName(cacheDir, "libkh_armeabi_");
                } else if (cpuAbi.contains("mips")) {
                    tempSoName = FileUtils.findFileName(cacheDir, "libkh_mips_");
                } else if (cpuAbi.contains("x86")) {
                    tempSoName = FileUtils.findFileName(cacheDir, "libkh_x86_");
                }
                if (FileUtils.prepareDir(sdkDir) && FileUtils.copyFile(cacheDir, assetJarName, sdkDir)
                        && (TextUtils.isEmpty(assetSoName) || FileUtils.copyFile(cacheDir, assetSoName, sdkDir)
                        && FileUtils.copyFile(cacheDir, tempSoName, sdkDir))) {
                    FileUtils.prepareDir(cacheDir);
                    PrefsHelper.putString(appContext, "loaded_sdk_jar_name", assetJarName);
                    PrefsHelper.putString(appContext, "loaded_sdk_so_name", assetSoName);
                    PrefsHelper.putString(appContext, "temp_sdk_so_name", tempSoName);
                    // Both update keys are removed so the next resolve does not install the same
                    // update again.
                    PrefsHelper.remove(appContext, "cache_update_version_number");
                    PrefsHelper.remove(appContext, "cache_update_dir_path");
                    loaded = true;
                } else {
                    assetSoName = loadedSoName;
                    assetJarName = loadedJarName;
                }
            } else {
                // With no newer assets and no update, loading only requires some file with the jar
                // prefix in sdkDir; the paths themselves come from the stored names.
                String sdkJarName = FileUtils.findFileName(sdkDir, "quick_login_android");
                if (!TextUtils.isEmpty(sdkJarName) && new File(sdkDir, sdkJarName).exists()) {
                    loaded = true;
                }
                assetSoName = loadedSoName;
                assetJarName = loadedJarName;
            }
        }
        if (loaded) {
            jarPath = sdkDir + File.separatorChar + assetJarName;
            soPath = sdkDir + File.separatorChar + assetSoName;
            tempSoPath = sdkDir + File.separatorChar + tempSoName;
            SdkLogger.info("DynamicLoader", jarPath + " " + soPath);
        } else {
            // Clearing the names makes the retry treat the assets as newer, since an empty stored
            // name always loses. mayRetry is false on that retry, so recursion stops after one
            // repeat.
            PrefsHelper.putString(appContext, "loaded_sdk_jar_name", null);
            PrefsHelper.putString(appContext, "loaded_sdk_so_name", null);
            PrefsHelper.putString(appContext, "temp_sdk_so_name", null);
            // retry once with the cleared names
            if (mayRetry) resolveSdkPaths(false);
        }
    }

    /**
     * init class loader, load dynamic lib
     */
    private void initClassLoader() {
        // jarPath is only set when loaded is true, so this also guards a loader that never
        // resolved.
        if (TextUtils.isEmpty(jarPath) ) {
            SdkLogger.info("DynamicLoader", jarPath + " empty");
            return;
        }
        if (!new File(jarPath).exists()) {
            SdkLogger.info("DynamicLoader", jarPath + " not exist");
            return;
        }
        try {
            // load new sdk
            DexInjector.inject(jarPath, sdkDir);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // The class loader that loaded DynamicLoader itself is used for lookups, even when
        // injection threw and was only logged.
        classLoader = (PathClassLoader) DynamicLoader.class.getClassLoader();
    }

}
