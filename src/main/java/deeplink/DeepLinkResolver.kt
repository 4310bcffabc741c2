package deeplink

import android.content.Intent
import com.lorretor.deeplink.DeepLink
import org.json.JSONException

/**
 * Resolves an [Intent] to a [DeepLink].
 */
interface DeepLinkResolver {

  /**
   * Perform preparation tasks required to successfully resolve a deep link from an [Intent].
   * Returns null unless overridden.
   *
   * @param intent the [Intent] to prepare.
   */
  suspend fun prepareIntent(intent: Intent): DeepLink? {
    // The default does no preparation; callers must handle null as "nothing prepared".
    return null
  }

  /**
   * Resolves an [Intent] to a [DeepLink], or null when it carries none.
   *
   * @param intent the [Intent] to resolve.
   */
  @Throws(JSONException::class)
  suspend fun resolve(intent: Intent): DeepLink?
}
