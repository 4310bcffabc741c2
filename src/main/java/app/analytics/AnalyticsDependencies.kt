package app.analytics

import analytics.AnalyticsEvents
import analytics.CommonPropertiesBuilder
import app.core.UserProviderImpl
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Provider

class AnalyticsDependencies(
  val firebaseAnalytics: FirebaseAnalytics,
  val analyticsObserver: AnalyticsEvents,
  val userProvider: UserProviderImpl,
  _propertiesProvider: Provider<CommonPropertiesBuilder>
) {
  /**
   * Exposed as a provider so common properties are rebuilt on each dispatch.
   */
  val propertiesProvider: Provider<CommonPropertiesBuilder> = _propertiesProvider

  /** Sends each analytics event to Firebase as well, with the user signed in when it is sent. */
  fun start() {
    userProvider.userIdObservable()
      .switchMap { user ->
        val dispatch = AnalyticsDispatcher(this, user)
        analyticsObserver.toObservable().doOnNext { dispatch(it) }
      }
      .subscribe()
  }
}
