/*
 * Holds a token string and its expiry time. The token is the initial duration in whole
 * milliseconds written in base 36, so one second gives "rs".
 */
package app.network

import android.os.SystemClock
import app.clock.Clock
import java.util.concurrent.atomic.AtomicReference
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes

class ExpiringToken(initialToken: Duration, clock: Clock) {
    val token = AtomicReference<String>(initialToken.inWholeMilliseconds.toString(36))
    /**
     * The expiry is two minutes after construction on the boot-relative elapsed clock.
     */
    val expiresAtElapsed = SystemClock.elapsedRealtime() + defaultExpiry.inWholeMilliseconds

    companion object {
        private val defaultExpiry = 2.minutes
    }
}
