package app.ble

import dv.CoroutineScope
import java.util.concurrent.CancellationException

// Collects scan results until the timeout elapses; any failure other than cancellation is kept on the session.
internal suspend fun CoroutineScope.runStartScan(timeoutMillis: Long, session: CastSetupSession) = try {
    dv.c(timeoutMillis) {
        ScanCollector(session).invoke()
    }
} catch (cancellation: CancellationException) {
    // Cancellation is rethrown so the timeout and scope cancellation still stop the caller instead
    // of being recorded as an error.
    throw cancellation
} catch (error: Exception) {
    session.lastError = error
}
