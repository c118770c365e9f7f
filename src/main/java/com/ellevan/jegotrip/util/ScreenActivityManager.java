package com.ellevan.jegotrip.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ellevan.jegotrip.application.SysApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面栈管理: 应用启动时注册为 Activity 生命周期回调, 每个创建的页面入栈, 销毁时出栈.
 */
public class ScreenActivityManager implements Application.ActivityLifecycleCallbacks {

    private static ScreenActivityManager instance;

    private final List<Activity> activityStack = new ArrayList<Activity>();

    /**
     * 当前显示的页面
     */
    private Activity currentActivity;

    private ScreenActivityManager() {
    }

    public static synchronized ScreenActivityManager getInstance() {
        if (instance == null) {
            instance = new ScreenActivityManager();
        }
        return instance;
    }

    /**
     * 入栈
     */
    public synchronized void push(Activity activity) {
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    public void addActivity(Activity activity) {
        push(activity);
    }

    /**
     * 出栈, 不关闭页面
     */
    public synchronized void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 出栈并关闭页面
     */
    public void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        removeActivity(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * 关闭该类的所有页面
     */
    public void finishActivity(Class<?> cls) {
        for (Activity activity : snapshot()) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    public void finishActivityOfClass(Class<?> cls) {
        finishActivity(cls);
    }

    /**
     * 关闭除 keep 以外的所有页面
     */
    public void finishOthers(Activity keep) {
        for (Activity activity : snapshot()) {
            if (activity != keep) {
                finishActivity(activity);
            }
        }
    }

    /**
     * 关闭所有页面
     */
    public void finishAll() {
        for (Activity activity : snapshot()) {
            finishActivity(activity);
        }
    }

    public synchronized boolean containsActivity(Class<?> cls) {
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * 页面显示: 记录当前页面及前一页面
     */
    public void onPageResume(Activity activity) {
        if (activity == currentActivity) {
            return;
        }
        currentActivity = activity;
        SysApplication.preActivityName = SysApplication.curActivityName;
        SysApplication.curActivityName = activity.getClass().getSimpleName();
        SysApplication.backActivityName = activity.getClass();
    }

    public void onPagePause() {
        currentActivity = null;
    }

    private synchronized List<Activity> snapshot() {
        return new ArrayList<Activity>(activityStack);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        push(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        onPageResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity == currentActivity) {
            onPagePause();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        removeActivity(activity);
    }
}
