/*
 * Adds home entry parameters to a URI builder through the companion extension
 * appendHomeParameters, which returns the builder so further calls can chain on it.
 */
package home.url

import android.net.Uri
import app.webbridge.NativeUrlBuilder
import com.lorretor.crossplatform.home.feature.HomeEntryPoint.RootHome

class HomeUrlBuilder(
  val webUrlUtils: NativeUrlBuilder
) {

  companion object {
    /**
     * A null home leaves the builder unchanged; tracking data adds the four utm parameters, and
     * showOnboarding adds _showInviteeOnboarding=1. For example, no tracking with showOnboarding
     * true appends only that flag.
     */
    fun Uri.Builder.appendHomeParameters(home: RootHome?): Uri.Builder {
      return home?.let { rootHome ->
        val trackingParams = rootHome.tracking
        (if (trackingParams != null) {
          appendQueryParameter("utm_campaign", trackingParams.utmCampaign)
            .appendQueryParameter("utm_medium", trackingParams.utmMedium)
            .appendQueryParameter("utm_source", trackingParams.utmSource)
            .appendQueryParameter("utm_content", trackingParams.utmContent)
        } else {
          this
        }).let {
          if (rootHome.showOnboarding) {
            it.appendQueryParameter("_showInviteeOnboarding", "1")
          } else {
            it
          }
        }
      } ?: this
    }
  }
}
