/*
 * Reports a click as rapid if it comes within 3000 ms of the last accepted one, checked under the
 * class lock.
 */
package payment.launch;

import android.os.SystemClock;

public final class ClickGuard {

    public static long lastClickTime = -1L;

    public static boolean isRapidClick() {
        synchronized (ClickGuard.class) {
            long now = SystemClock.elapsedRealtime();
            if (now - lastClickTime < 3000L) {
                return true;
            }
            // Only accepted clicks move the timestamp, so a burst of rapid clicks is measured from
            // the first accepted one.
            lastClickTime = now;
            return false;
        }
    }
}
