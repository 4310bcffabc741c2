package analytics

import app.clock.Clock
import ids.SessionIdGenerator
import java.util.UUID

class SessionManager(
  val preferences: SessionIdAware,
  val clock: Clock,
  val sessionTimeoutMillis: Long
) {
  /**
   * Synchronized so that concurrent callers cannot create two different new sessions at once.
   */
  @Synchronized
  fun getSessionId(): String {
    var sessionId = preferences.sessionId
    val now = clock.currentTimeMillis()
    // The timeout counts from the last call, not from session start, because every read within it
    // refreshes the timestamp.
    if (sessionId != null && now - sessionId.timestamp < sessionTimeoutMillis) {
      // Keep the current id and refresh its timestamp
      this.preferences.setSessionId(SessionId(sessionId.id, now))
    } else {
      sessionId = newSession()
      this.preferences.setSessionId(sessionId)
    }
    return sessionId.id
  }

  /** Starts a new session at once (the web app's resetSessionId). */
  @Synchronized
  fun resetSessionId() = preferences.setSessionId(newSession())

  /**
   * Does not store the new session; getSessionId persists it.
   */
  fun newSession(): SessionId {
    val now = clock.currentTimeMillis()
    var sessionId: String
    // If the generator rejects the timestamp, a random UUID is used instead.
    try {
      sessionId = SessionIdGenerator.generate(now)
    } catch (e: IllegalArgumentException) {
      // Fall back to a random id
      sessionId = UUID.randomUUID().toString()
    }

    return SessionId(sessionId, now)
  }
}
