package analytics

/**
 * Holds the current session id.
 */
interface SessionIdAware {
  /**
   * Replaces any id set earlier.
   */
  fun setSessionId(sessionId: SessionId)

  /**
   * Null until a session id has been set.
   */
  val sessionId: SessionId?
}
