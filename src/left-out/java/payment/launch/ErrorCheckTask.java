/*
 * Runnable that checks whether the owner's pay task recorded its activity as created. If not, it
 * logs an event, and when PayConfig enables the fallback it marks the task and passes a built
 * result to the callback.
 */
package payment.launch;

import util.PayUtils;
import logging.PayLogger;
import config.PayConfig;
import task.PayTask2;

public final class ErrorCheckTask implements Runnable {

    public final ExportFinishedErrorHandler owner;

    public final PayResultCallback callback;

    public ErrorCheckTask(ExportFinishedErrorHandler task,
                          PayResultCallback callback) {
        owner = task;
        this.callback = callback;
    }

    @Override
    public final void run() {
        PayTask2 payTask = owner.task;
        if (payTask == null) return;
        
        boolean created = payTask.activityCreated;
        if (!created) {
            PayLogger.logEvent(payTask, "", "ErrActNotCreated", "");
            PayConfig config = PayConfig.getInstance();

            if (config.fallbackOnActNotCreated) {
                payTask.fallbackTriggered = true;
                String paymentResult = PayUtils.buildResult();

                // The callback stores this result on the handler and wakes the thread waiting on
                // its lock.
                callback.a(paymentResult);
            }
        }
    }
}
