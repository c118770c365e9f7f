/*
 * Holds one process-wide thread pool that callers reach through getInstance and feed with execute.
 * The pool starts with 10 core and 10 max threads and an unbounded queue, so once all 10 threads
 * are busy new tasks wait rather than being rejected. shutdownExecutor drops the pool, after which
 * execute ignores tasks until resetPool builds a new one.
 */
package com.ellevan.jegotrip.util;

import com.ellevan.jegotrip.ui.UIHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorManager {

    private static ExecutorManager instance;

    private ExecutorService executor;

    protected ExecutorManager() {
        if (null == executor) {
            executor = new ThreadPoolExecutor(
                    10, 10, 60 * 1000,
                    TimeUnit.MILLISECONDS,
                    new LinkedBlockingDeque<Runnable>());
            UIHelper.info(" ExecutorManager mPools "+executor);
        }
    }

    /**
     * Creates the instance lazily on the first call, with no locking.
     */
    public static ExecutorManager getInstance() {
        if (instance == null) {
            instance = new ExecutorManager();
        }
        return instance;
    }

    public void shutdownExecutor() {
        executor.shutdown();
        executor = null;
    }

    /**
     * Builds a pool only when none exists; if called while a pool is live, the new sizes are
     * ignored. timeout is the keep-alive in milliseconds.
     */
    public synchronized void resetPool(int corePoolSize, int maxinumPoolSize, long timeout){
        if (null == executor) {
            executor = new ThreadPoolExecutor(corePoolSize, maxinumPoolSize, timeout,
                    TimeUnit.MILLISECONDS, new LinkedBlockingDeque<Runnable>());
        }
    }

    public void execute(Runnable runnable) {
        // Null tasks, and tasks sent while no pool exists, are dropped silently.
        if (runnable != null) {
            // Reads the field once into a local so the null check and the execute call use the
            // same pool.
            ExecutorService executor = this.executor;
            if (executor != null) {
                executor.execute(runnable);
            }
        }
    }

}
