/*
 * Delivers a payment outcome by storing the string on the handler, then waking one thread waiting
 * on the shared lock.
 */
package payment.launch;

import com.alipay.sdk.app.APayEntranceActivity;

import logging.PayLogger;

public final class PayResultCallback implements APayEntranceActivity.a_2 {

    public final ExportFinishedErrorHandler payTask;

    public final Object lockObject;

    public PayResultCallback(
            ExportFinishedErrorHandler task, Object lock) {

        payTask = task;
        lockObject = lock;
    }

    @Override
    public final void a(String paymentOutcome) {
        payTask.result = paymentOutcome;

        // notify needs the monitor held, and the result written just before is visible to the
        // waiter once it reacquires the lock.
        synchronized (lockObject) {
            try {
                lockObject.notify();
            } catch (Throwable t) {
                PayLogger.logError(payTask.task, "", "", t);
            }
        }

    }

}
