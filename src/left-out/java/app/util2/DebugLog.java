/*
 * Static helpers that send messages through the OpenLogService held by OpenServiceManager at
 * debug, info or warn call sites. Each log method tags the message with the prefix, flattens its
 * varargs with buildMessage, and fetches the service through getLogService. getLogService creates
 * and registers a system-backed service when none is registered. decrementClamped is a separate
 * lock-free counter update.
 */
package app.util2;

import android.util.Log;

import com.bytedance.sdk.open.aweme.core.OpenLogService;
import com.bytedance.sdk.open.aweme.core.OpenServiceManager;
import com.bytedance.sdk.open.aweme.core.impl.SystemOpenLogServiceImpl;

import java.util.concurrent.atomic.AtomicLong;

// Логирование через зарегистрированный OpenLogService с префиксом тега "DYOpen_"
public final class DebugLog {
    /**
     * Adds Long.MAX_VALUE to the counter, saturating at Long.MAX_VALUE, and retries with
     * compare-and-set until no other thread has changed the value in between. Examples: 0 gives
     * MAX; 5 overflows to a negative value and is clamped to MAX; -3 gives MAX-3; Long.MIN_VALUE
     * gives -1, which is negative, so it becomes MAX. A counter already at MAX is left as is.
     */
    public static void decrementClamped(AtomicLong counter) {
        long current;
        long next;
        do {
            current = counter.get();
            next = 9223372036854775807L;
            if (current == 9223372036854775807L) {
                return;
            }
            next = current + 9223372036854775807L;
            if (next < 0) {
                next = 9223372036854775807L;
            }
        } while (!counter.compareAndSet(current, next));
    }

    /**
     * Puts a space before every argument, so ("a", null) yields " a null". Null becomes "null", a
     * Throwable becomes its full stack trace, and anything else is appended through its toString.
     */
    public static String buildMessage(Object[] args) {
        StringBuilder sb = new StringBuilder();
        for (Object obj : args) {
            sb.append(' ');
            String str = "null";
            if (obj != null) {
                if (obj instanceof Throwable) {
                    str = Log.getStackTraceString((Throwable) obj);
                } else {
                    sb.append(obj);
                    continue;
                }
            }
            sb.append(str);
        }
        return sb.toString();
    }

    public static void logDebug(String tag, Object... args) {
        // The tag must not be null. The prefix is added only once, so "Net" becomes "DYOpen_Net"
        // and "DYOpen_Net" stays as it is.
        String concat = tag.startsWith("DYOpen_") ? tag : "DYOpen_".concat(tag);
        String buildMessage = buildMessage(args);
        OpenLogService logService = getLogService();
        logService.e(concat, buildMessage);
    }

    public static OpenLogService getLogService() {
        // When nothing is registered, a new SystemOpenLogServiceImpl is created and registered
        // with the manager before it is returned.
        OpenLogService openLogService = OpenServiceManager.getInst().getService(OpenLogService.class);
        if (openLogService == null) {
            openLogService = new SystemOpenLogServiceImpl();
            OpenServiceManager.getInst().registerService(OpenLogService.class, openLogService);
        }
        return openLogService;
    }

    public static void logInfo(String tag, Object... args) {
        String concat = tag.startsWith("DYOpen_") ? tag : "DYOpen_".concat(tag);
        String buildMessage = buildMessage(args);
        OpenLogService logService = getLogService();
        logService.i(concat, buildMessage);
    }

    public static void logWarn(String tag, Object... args) {
        String concat = tag.startsWith("DYOpen_") ? tag : "DYOpen_".concat(tag);
        String buildMessage = buildMessage(args);
        OpenLogService logService = getLogService();
        logService.w(concat, buildMessage);
    }
}
