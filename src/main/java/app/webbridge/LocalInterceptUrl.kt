/*
 * Models a local intercept url that carries a token, rendered as a relative path plus a token
 * query parameter.
 */
package app.webbridge

import android.net.Uri

/**
 * Urls that look like: /local-intercept/LocalInterceptUrl?token=<token>
 */
data class LocalInterceptUrl(
  val token: String,
) {
  companion object {
    /**
     * Comes from the class's simple name, so renaming the class changes this path.
     */
    val LOCAL_INTERCEPT_PATH = "/local-intercept/${LocalInterceptUrl::class.java.simpleName}"
  }

  override fun toString(): String {
    return Uri.Builder()
      .encodedPath(LOCAL_INTERCEPT_PATH)
      .appendQueryParameter("token", token)
      .build()
      .toString()
  }
}
