package payment.launch

import io.reactivex.exceptions.UndeliverableException
import java.io.IOException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import retrofit2.HttpException

/**
 * The filter of the Sentry and Crashlytics filter trees, which forward a logged throwable only when [shouldIgnore]
 * answers true. It keeps out the failures that the application keeps from Crashlytics (EditorApplicationBase's list:
 * network and I/O failures, interruptions, undeliverable Rx errors), found in the throwable or its causes. Written from
 * its callers.
 */
object ThrowableFilter {

  private val blockedTypes = listOf(
      IOException::class.java,
      HttpException::class.java,
      InterruptedException::class.java,
      UndeliverableException::class.java,
      UnknownHostException::class.java,
      TimeoutException::class.java,
  )

  /** The causes looked through below the logged throwable. */
  private const val MAX_DEPTH = 10

  /** True when [throwable] goes on to crash reporting; [depth]: its level below the logged throwable (0 for it). */
  @JvmStatic
  fun shouldIgnore(throwable: Throwable, depth: Int): Boolean {
    if (blockedTypes.any { it.isInstance(throwable) }) return false
    val cause = throwable.cause
    return cause == null || cause === throwable || depth >= MAX_DEPTH || shouldIgnore(cause, depth + 1)
  }
}
