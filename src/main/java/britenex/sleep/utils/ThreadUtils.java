/*
 * Holds two process-wide executors: a fixed pool of three threads, where extra tasks wait in a
 * queue, and a cached pool that creates threads on demand and reuses idle ones.
 */
package britenex.sleep.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Thread utils.
 */

public class ThreadUtils {

    /**
     * Public, so callers can also submit to it directly.
     */
    public static ExecutorService fixedThreadPool = Executors.newFixedThreadPool(3);
    private static ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

    public static void executeOnCachedPool(Runnable runnable){
        cachedThreadPool.execute(runnable);
    }

    public static void executeOnFixedPool(Runnable runnable){
        fixedThreadPool.execute(runnable);
    }
}
