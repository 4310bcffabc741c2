package app.media4

import android.net.Uri

/**
 * Map a Uri to another Uri
 */
interface UrlExtractor {
  /**
   * Implementations return the Uri to use instead of the given one, or null when they do not
   * apply to it.
   */
  fun resolve(uri: Uri): Uri?
}
