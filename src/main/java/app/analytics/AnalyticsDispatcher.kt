/*
 * Turns each analytics event into a Firebase event. Its parameters combine build, locale, API
 * level, user id and screen values from a fresh CommonPropertiesBuilder with the event's own
 * important properties. Each dispatcher is bound to one user value, and
 * AnalyticsDependencies.start builds a new one whenever the user changes.
 */
package app.analytics

import android.os.Build
import android.os.Bundle
import analytics.AnalyticsEvents
import app.media4.Optional

class AnalyticsDispatcher(
  private val deps: AnalyticsDependencies,
  private val user: Optional<String>
) : (AnalyticsEvents.EventInfo) -> Unit {
  override fun invoke(info: AnalyticsEvents.EventInfo) {
    val properties = deps.propertiesProvider.get()
    val userId = user.orNull()

    val eventProperties = LinkedHashMap<String, Any?>()
    with(properties) {
      eventProperties["build"] = buildVersion
      eventProperties["locale"] = language.getPrimaryLocale().toLanguageTag()
      eventProperties["country_code"] = language.getPrimaryLocale().country
      eventProperties["api_level"] = Build.VERSION.SDK_INT
      userId?.let { eventProperties["userId"] = it }
      with(displayMetrics) {
        // Pixels divided by density gives dp as a float, for example 1080 / 2.625 = 411.43.
        eventProperties["screen_width_dp"] = widthPixels / density
        eventProperties["screen_height_dp"] = heightPixels / density
        eventProperties["screen_density"] = densityDpi
      }
      eventProperties["version"] = buildVersion
    }
    // Event properties are written last, so a key such as "build" among them replaces the common
    // value.
    info.importantProperties.forEach { (key, value) -> eventProperties[key] = value }

    deps.firebaseAnalytics.logEvent(info.eventName, Bundle().apply {
      // Every value is sent as its toString text, so numbers and null also become strings.
      eventProperties.forEach { (key, value) -> putString(key, value.toString()) }
    })
  }
}
