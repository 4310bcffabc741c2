package analytics

import events.EventTracker
import io.reactivex.Maybe
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxMaybe

interface Analytics : EventTracker {
  /**
   * May return null when no id is available.
   */
  suspend fun deviceId(): String?
  suspend fun anonymousId(): String?

  fun deviceIdMaybe(): Maybe<String> {
    // Runs deviceId() on a background dispatcher and exposes it as a Maybe.
    return rxMaybe(Dispatchers.IO) { deviceId() }
  }

  /**
   * The Maybe is built from anonymousId(), so a null result leaves it empty.
   */
  fun anonymousIdMaybe(): Maybe<String> {
    // Runs anonymousId() on a background dispatcher and exposes it as a Maybe.
    return rxMaybe(Dispatchers.IO) { anonymousId() }
  }

  fun trackAppInstall()

  fun setUserId(userId: String?)
  fun setAnonymousId(anonymousId: String?)
}
