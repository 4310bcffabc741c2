/*
 * Runnable that starts the intent from the owner's activity, or, after logging, from the task's
 * context when no activity is set. With neither, nothing starts and no result is set. Any
 * throwable on this path is logged and reported, then the result becomes "scheme_failed" and a
 * thread waiting on the lock is woken to read it.
 */
package payment.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import logging.PayLogger;

public final class StartActivityTask implements Runnable {

    public final ExportFinishedErrorHandler owner;

    public final Intent intent;

    public final Object lock;

    public StartActivityTask(ExportFinishedErrorHandler task,
                             Intent intent, Object lock) {

        owner = task;
        this.intent = intent;
        this.lock = lock;
    }

    @Override
    public final void run() {
        try {
            Activity activity = owner.activity;
            if (activity != null) {
                activity.startActivity(intent);
            } else {
                PayLogger.logEvent(owner.task, "", "ErrActNull2", "");
                // A null task throws here and is handled by the catch like a failed launch.
                Context context = owner.task.context;
                if (context != null) {
                    context.startActivity(intent);
                }
            }
        } catch (Throwable e) {
            PayLogger.logError(owner.task, "", "ErrActEx2", e);
            LaunchReporter.report(owner.activity, "startActivityEx",
                                        owner.task);

            synchronized (lock) {
                try {
                    // Written before notify so the woken waiter reads the failure rather than a
                    // stale result.
                    owner.result = "scheme_failed";
                    lock.notify();
                } catch (Throwable t) {
                    PayLogger.logError(owner.task, "", "", t);
                }
            }
        }

    }
}
