package app.externalcontent

import android.net.Uri
import app.clock.Clock
import java.util.concurrent.ConcurrentHashMap

/**
 * Manages a token mapping for external content requests.
 */
class ExternalContentRequestTokenManager(
  val clock: Clock
) {

  /**
   * expiresAt is compared against clock.currentTimeMillis(), so it shares that clock's time base.
   */
  data class ShortLivedUri(val contentUri: Uri, val expiresAt: Long)

  /**
   * A concurrent map, so tokens can be added and removed from different threads during lookups.
   */
  val shortLivedUris = ConcurrentHashMap<String, ShortLivedUri>()
}
