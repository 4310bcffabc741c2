package analytics

import events.EventTracker

interface Analytics : EventTracker {
  /**
   * May return null when no id is available.
   */
  suspend fun deviceId(): String?
  suspend fun anonymousId(): String?

  fun deviceIdMaybe(): st.d_2<String> {
    // Runs deviceId() on a background dispatcher and exposes it as a Maybe.
    return kv.k_2.a(dv.y0_2.b) { deviceId() }
  }

  /**
   * The Maybe is built from anonymousId(), so a null result leaves it empty.
   */
  fun anonymousIdMaybe(): st.d_2<String> {
    // Runs anonymousId() on a background dispatcher and exposes it as a Maybe.
    return kv.k_2.a(dv.y0_2.b) { anonymousId() }
  }

  override fun trackAppInstall()

  fun setUserId(userId: String?)
  fun setAnonymousId(anonymousId: String?)
}
