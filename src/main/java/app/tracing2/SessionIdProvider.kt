package app.tracing2

import app.clock.Clock
import io.opentelemetry.api.trace.TraceId
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import util.random.SecureRandomHolder

/**
 * Generates a session id from a random trace id and records when it was generated.
 */
class SessionIdProvider(
  private val clock: Clock
) {

  companion object {
    private const val INITIAL_VERSION = 0
    /**
     * Three hours in nanoseconds is 10,800,000,000,000, so the clock is expected to be in
     * nanoseconds.
     */
    private val TOKEN_VALIDITY_NANOS_3H = TimeUnit.HOURS.toNanos(3)
  }

  class SessionIdAndTime(val sessionId: String, val generatedTime: Long) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is SessionIdAndTime) return false

      if (sessionId != other.sessionId) return false
      if (generatedTime != other.generatedTime) return false

      return true
    }

    override fun hashCode(): Int {
      var result = sessionId.hashCode()
      result = 31 * result + generatedTime.hashCode()
      return result
    }

    override fun toString(): String {
      return "SessionIdAndTime(sessionId=$sessionId, generatedTime=$generatedTime)"
    }
  }

  /**
   * A session exists from construction, so the reference is never null.
   */
  private val sessionRef = AtomicReference(createSession())

  /**
   * The current session id; a session older than three hours is replaced by a new one first.
   * Written from its callers (TracerSessionManager, the analytics payload): not in the tree.
   */
  fun getSessionId(): String =
    sessionRef.updateAndGet {
      if (clock.nanoTime() - it.generatedTime > TOKEN_VALIDITY_NANOS_3H) createSession() else it
    }.sessionId

  private fun createSession(): SessionIdAndTime {
    val random = SecureRandomHolder.getInstance()
    // Two random longs make a 128-bit trace id, given as its 32 hex character form.
    val sessionId = TraceId.fromLongs(
      random.nextLong(),
      random.nextLong()
    )
    val generatedTime = clock.nanoTime()
    return SessionIdAndTime(sessionId, generatedTime)
  }
}
