package deeplink

import android.net.Uri
import com.lorretor.deeplink.DeepLinkEvent

/**
 * Given a deep-link URI, converts it into a [DeepLinkEvent] that represents the
 * intended page.
 */
interface DeepLinkHandler {

  /**
   * Converts the given [Uri] into a [DeepLinkEvent], or null.
   *
   * @param uri the deep-link to convert to an event.
   */
  fun toEvent(uri: Uri): DeepLinkEvent?

  companion object {
    // Drops one trailing slash only, so "a//" becomes "a/" and "a" stays unchanged.
    fun trimTrailingSlash(value: String): String {
      return if (value.endsWith("/")) {
        value.substring(0, value.length - 1)
      } else {
        value
      }
    }
  }
}
