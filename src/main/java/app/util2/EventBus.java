/*
 * Runs submitted tasks on a static cached thread pool, which is created lazily on the first post.
 */
package app.util2;

import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class EventBus {

    public static ExecutorService executor;

    public static Handler handler;

    public static void postToThreadPool(Runnable runnable) {
        if (executor == null) {
            // The second check under the class lock stops two threads that race past the first
            // check from each creating a pool.
            synchronized (EventBus.class) {
                if (executor == null) {
                    executor = Executors.newCachedThreadPool();
                }
            }
        }
        ExecutorService executorService = executor;
        if (executorService != null) {
            executorService.submit(runnable);
        }
    }
}
