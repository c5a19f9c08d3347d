package com.pelneto.core.service_component.executer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 长任务与短任务分池执行，都不在主线程
 */
public class ThreadPoolManager {
    private static final ThreadPoolManager sInstance = new ThreadPoolManager();
    private final ExecutorService mLongPool = Executors.newCachedThreadPool();
    private final ExecutorService mShortPool =
            Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));

    public static ThreadPoolManager getInstance() {
        return sInstance;
    }

    public void postLongTask(ThreadPoolTask task) {
        mLongPool.execute(task);
    }

    public void postShortTask(ThreadPoolTask task) {
        mShortPool.execute(task);
    }
}
