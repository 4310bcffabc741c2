/*
 * Bridges one stored target to three roles: filling a parameter map through xr.a_2, mapping
 * gallery media through GalleryMediaMapper, and logging clicks on auth UI controls.
 */
package app.media

import android.content.Context
import app.phoneauth.PageResources
import com.mobile.auth.gatewayauth.AuthUIControlClickListener
import com.xingin.xhssharesdk.core.XhsShareSdk
import gallery2.GalleryMedia
import java.security.NoSuchAlgorithmException
import java.util.HashMap
import org.json.JSONObject

internal class UserProtocolClickListener(private val target: Any) :
    io.reactivex.functions.Function<Any, Any>,
    AuthUIControlClickListener {

  fun computeMd5Map(): HashMap<String, Any> {
    val api = target as xr.a_2
    val determinantParams = HashMap<String, Any>()
    try {
      // On NoSuchAlgorithmException the error is logged and the map is returned as filled up to
      // that point, which may be empty.
      api.a(determinantParams)
    } catch (e: NoSuchAlgorithmException) {
      XhsShareSdk.c("XhsShare_XhsShareApi", "Calculate md5 error!", e)
    }
    return determinantParams
  }

  override fun apply(p1: Any): Any {
    return (target as GalleryMediaMapper).invoke(p1 as GalleryMedia)
  }

  override fun onClick(code: String?, ctx: Context?, jsonObj: String?) {
    target as PageResources
    val logger = PageResources.logger
    // Only two codes are handled; any other code, including null, does nothing.
    when (code) {
      "700002" -> {
        logger.printDebugLog("Login button is clicked")
      }

      "700004" -> {
        // runCatching catches parse failures and logs them as errors instead of throwing; on
        // success the name and url fields are logged, and optString gives empty text for a missing
        // field.
        Result.runCatching { JSONObject(jsonObj ?: "") }
            .onSuccess {
              logger.printDebugLog("Term ${it.optString("name")}(${it.optString("url")}) is clicked")
            }
            .exceptionOrNull()
            ?.run {
              logger.printErrorLog(this, "User protocol control with unknown result")
            }
      }
    }
  }
}
