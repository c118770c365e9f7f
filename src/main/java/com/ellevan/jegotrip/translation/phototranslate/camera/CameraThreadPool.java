/*
 * Runs background work for the camera screens on a shared pool that lives as long as the process.
 */
package com.ellevan.jegotrip.translation.phototranslate.camera;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片保存、识别等耗时操作的线程池
 */
public class CameraThreadPool {

    /**
     * At most three tasks run at once; further tasks wait in the pool's queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
