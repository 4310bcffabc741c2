/*
 * Builds the flat property map attached to analytics events. It covers build and WebView state,
 * locale, API level, network status, screen metrics, installer and preinstall source, then adds
 * one entry per cached experiment and finally the caller's additionalProperties. Entries go into a
 * LinkedHashMap in that order, so on a duplicate key the later write wins. The preinstall source
 * is fetched first by a suspending call, so building must run inside a coroutine.
 */
package analytics

import android.content.Context
import android.os.Build
import app.flags.remote.RemoteFlagsService
import app.media4.HasStatus
import app.media4.getInstallerPackageNameCompat
import featureflags.FeatureFlag
import java.util.LinkedHashMap
import java.util.UUID
import locale.LocaleProvider
import app.partner.PartnershipDetector
import kotlin.math.roundToInt

class CommonPropertiesBuilder(
  val store: String,
  val buildVersion: String,
  val webViewUsableChecker: WebViewConfig,
  val context: Context,
  val networkConnectivityManager: HasStatus,
  val partnershipDetector: PartnershipDetector,
  val displayMetrics: DisplayMetrics,
  val language: LocaleProvider,
  val remoteFlagsService: RemoteFlagsService
) {
  suspend fun buildProperties(userId: String?, additionalProperties: Map<String, Any?>): LinkedHashMap<String, Any?> {
    val webXSource = this.partnershipDetector.fetchPreinstallSource()
    val analyticsProperties = LinkedHashMap<String, Any?>()

    analyticsProperties["build"] = this.buildVersion
    val webViewSpecification = this.webViewUsableChecker.webViewSpecificationProvider.getCachedSpecification()
    val majorVersion = webViewSpecification?.majorVersion ?: -1
    // The flag is true only when the major version is below the flag's minimum and the checker is
    // not enabled. A missing cached specification counts as version -1; for example, with minimum
    // 90 and enabled false, an unknown version gives true.
    analyticsProperties["webview_incompatible"] =
      !(majorVersion >= this.webViewUsableChecker.flags.getValue(FeatureFlag.WebXMinimumWebViewVersionFlag) ||
        this.webViewUsableChecker.enabled)
    analyticsProperties["experience"] = "ANDROID"
    analyticsProperties["store"] = this.store
    // A new random UUID is made on every call, so no two built maps share an insert_id.
    analyticsProperties["insert_id"] = UUID.randomUUID().toString()
    analyticsProperties["locale"] = this.language.getPrimaryLocale().toLanguageTag()
    analyticsProperties["country_code"] = this.language.getPrimaryLocale().country
    analyticsProperties["api_level"] = Build.VERSION.SDK_INT

    // When userId is null the key is left out entirely rather than stored as null.
    if (userId != null) {
      analyticsProperties["userId"] = userId
    }
    analyticsProperties["network_status"] = this.networkConnectivityManager.status
    val screenWidthPixels = this.displayMetrics.widthPixels
    val screenDensity = this.displayMetrics.density
    analyticsProperties["screen_physical_width"] = screenWidthPixels
    analyticsProperties["screen_physical_height"] = this.displayMetrics.heightPixels
    // Logical sizes divide pixels by density and round to the nearest integer; for example, 1080
    // px at density 2.75 gives 392.73, stored as 393. The _dp entries below keep the unrounded
    // Float.
    analyticsProperties["screen_logical_width"] = (screenWidthPixels / screenDensity).roundToInt()
    analyticsProperties["screen_logical_height"] =
      (this.displayMetrics.heightPixels / screenDensity).roundToInt()
    analyticsProperties["screen_width"] = screenWidthPixels
    analyticsProperties["screen_height"] = this.displayMetrics.heightPixels
    analyticsProperties["screen_width_dp"] = screenWidthPixels / screenDensity
    analyticsProperties["screen_height_dp"] = this.displayMetrics.heightPixels / screenDensity
    analyticsProperties["screen_density"] = screenDensity
    analyticsProperties["version"] = this.buildVersion
    analyticsProperties["installer_package"] = this.context.packageManager
      .getInstallerPackageNameCompat(this.context.packageName)
    analyticsProperties["webx_on"] = true
    val resultOrNull = webXSource
    analyticsProperties["webx_source"] = resultOrNull ?: ""
    val bSet = this.remoteFlagsService.experimentsHolder.cachedValue.get().entries
    // Each experiment becomes a key with the Experiment_ prefix, so an entry checkout mapped to B
    // is stored as Experiment_checkout = B.
    for (abStr in bSet) {
      val string = abStr.key
      val string2 = abStr.value
      analyticsProperties["Experiment_$string"] = string2
    }
    // Caller properties are copied last, so they can overwrite any built-in key, including
    // insert_id or userId, and their null values are stored as null.
    val iterator = additionalProperties.entries.iterator()
    while (iterator.hasNext()) {
      val map = iterator.next()
      val value = map.value
      val key = map.key
      analyticsProperties[key] = value
    }
    return analyticsProperties
  }
}
