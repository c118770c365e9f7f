/*
 * Switches status bar icons and text between dark and light by choosing one of three approaches
 * from RomUtils.getRomType(). MIUI and FLYME use reflection on ROM-specific window fields and
 * methods; ANDROID_M and type 4 use View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR. Other ROM types are left
 * unchanged, and because reflection failures are caught, unsupported devices see no effect.
 */
package com.ellevan.jegotrip.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 用于设置StatusBar字体颜色，适配部分手机
 */
public class LightStatusBarUtils {
	public static void setLightStatusBar(Activity activity, boolean isLight) {
		int romType = RomUtils.getRomType();
		switch (romType) {
		case RomUtils.MIUI:
			// On KITKAT (API 19) and below, isLight is forced to false, so these branches can only
			// clear the dark-icon flag there.
			setMiuiLightStatusBar(activity, Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT ? isLight : false);
			break;
			
		case RomUtils.FLYME:
			setMeizuLightStatusBar(activity, Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT ? isLight : false);
			break;
			
		case RomUtils.ANDROID_M:
		case 4:	
			setDefaultLightStatusBar(activity, isLight);	
			break;
		}
	}
	
	/**
	 * android6才有的状态栏字体变色方法
	 */
	@SuppressWarnings("ResourceType")
	@SuppressLint("NewApi")
	private static void setDefaultLightStatusBar(Activity activity, boolean isLight) {
		View decorView = activity.getWindow().getDecorView();
		if (isLight) {
			//Android6.0
			String MODEL = android.os.Build.MODEL;
			// Models whose name starts with "Le" never get the light flag, but the else branch
			// still resets them.
			if (TextUtils.isEmpty(MODEL) || !MODEL.startsWith("Le")) {
				decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			}
		} else {
			// Passing 0 replaces every system UI visibility flag on the decor view, not just the
			// light-status-bar bit.
			decorView.setSystemUiVisibility(0);
		}
	}
	
	/**
	 * 设置魅族状态栏字体是否为深色，如果不支持返回false
	 * @param isLightStatusBar 设置是否 浅色状态栏，true表示状态栏字体为黑色
	 */
	@SuppressLint("NewApi")
	private static boolean setMeizuLightStatusBar(Activity activity, boolean isLightStatusBar) {
		boolean result = false;
		if (activity != null) {
			try {
				WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
				// 反射拿到MEIZU_FLAG_DARK_STATUS_BAR_ICON值
				Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
				// 获取当前的meizuFlags
				Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
				darkFlag.setAccessible(true);
				meizuFlags.setAccessible(true);
				// 拿到当前值
				int bit = darkFlag.getInt(null);
				// 获取当前的meizuFlags
				int value = meizuFlags.getInt(lp);
				// Changes only the looked-up bit and keeps the rest; e.g. value 0b0100 with bit
				// 0b0001 becomes 0b0101 when set and stays 0b0100 when cleared.
				if (isLightStatusBar) {
					value |= bit;
				} else {
					value &= ~bit;
				}
				meizuFlags.setInt(lp, value);
				// The edited params take effect only once they are set back on the window.
				activity.getWindow().setAttributes(lp);
				result = true;
			} catch (Exception ignored) {
			}
		}
		return result;
	}

	/**
	 * 设置小米手机的状态栏字体和图标为深色
	 * @param lightStatusBar 是否把状态栏字体及图标颜色设置为深色
	 * @return boolean 成功执行返回true
	 */
	private static boolean setMiuiLightStatusBar(Activity activity, boolean lightStatusBar) {
		boolean result = false;
		Class<? extends Window> clazz = activity.getWindow().getClass();
		try {

			Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
			Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");

			int darkModeFlag = field.getInt(layoutParams);
			Method setExtraFlags = clazz.getMethod("setExtraFlags", int.class, int.class);
			// With darkModeFlag as the second argument, the first argument either sets that flag
			// or, as 0, clears it.
			setExtraFlags.invoke(activity.getWindow(), lightStatusBar ? darkModeFlag : 0, darkModeFlag);
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
