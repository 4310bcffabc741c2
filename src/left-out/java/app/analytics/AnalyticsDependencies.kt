package app.analytics

import analytics.AnalyticsEventSource
import analytics.CommonPropertiesBuilder
import app.core.UserProviderImpl
import com.google.firebase.analytics.FirebaseAnalytics
import di.Provider

class AnalyticsDependencies(
  val firebaseAnalytics: FirebaseAnalytics,
  val analyticsObserver: AnalyticsEventSource,
  val userProvider: UserProviderImpl,
  _propertiesProvider: Provider<CommonPropertiesBuilder>
) {
  /**
   * Exposed as a provider so common properties are rebuilt on each dispatch.
   */
  val propertiesProvider: Provider<CommonPropertiesBuilder> = _propertiesProvider
}
