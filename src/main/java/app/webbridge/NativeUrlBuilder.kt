package app.webbridge

import android.net.Uri
import android.os.SystemClock
import api.config.ApiClient
import app.media4.applyIf
import app.network.ExpiringToken
import app.network2.OriginUrls
import featureflags.DebugFlag

/**
 * Builds urls on the site origin and appends the common query parameters.
 */
class NativeUrlBuilder(
  private val apiEndPoints: OriginUrls,
  private val environment: ApiClient,
  private val nativeStartConsumable: ExpiringToken
) {

  /**
   * Create url builder for the site origin, with [path] appended when given.
   */
  fun buildUri(vararg path: String): Uri.Builder {
    // With no path segments, the builder points at the bare site origin.
    return Uri.parse(apiEndPoints.siteOrigin).buildUpon().applyIf(path.isNotEmpty()) {
      appendUriParts(Uri.parse(path.joinToString("/")))
    }
  }

  fun appendCommonParams(builder: Uri.Builder): Uri.Builder {
    var updatedBuilder = builder
    if (environment.evaluateFlag(DebugFlag.EnableCustomQueryParams)) {
      // The debug params are parsed against the origin only to reuse the http url parser; the
      // origin itself is not appended.
      val uri = Uri.parse("${apiEndPoints.siteOrigin}?${environment.execute(DebugFlag.CustomQueryParams)}")
      uri.parseQueryParams().forEach { (key, value) ->
        updatedBuilder = updatedBuilder.appendIfNotBlank(key, value)
      }
    }

    val queryParameters = getNativeTimeMap()
    if (queryParameters != null) {
      appendQueryParams(updatedBuilder, queryParameters)
    }
    return updatedBuilder
  }

  // Consumes the native start time; it is only used while it has not expired.
  private fun getNativeTimeMap() = nativeStartConsumable.token.getAndSet(null)
    ?.takeUnless {
      SystemClock.elapsedRealtime() > nativeStartConsumable.expiresAtElapsed
    }?.let {
      mapOf("nativeTime" to it)
    }

  companion object {
    /**
     * Relies on Uri.Builder changing itself in place, so the returned builder is not needed.
     */
    fun appendQueryParams(builder: Uri.Builder, queryParams: Map<String, String>) {
      queryParams.forEach { (key, value) ->
        builder.appendIfNotBlank(key, value)
      }
    }
  }

}
