/*
 * Holds more handler factories: a design-viewer navigation handler, an AppsFlyer customer user id
 * updater, a string collector and a config-based property filter. The updater writes
 * currentUserId, which the activation handler reads to decide whether to track anything at all.
 */
package app.navigation

import analytics.appsflyer.AppsFlyerTrackerImpl
import app.analytics4.GeTuiAnalyticsTracker
import app.media4.Optional
import com.lorretor.crossplatform.home.dto.SessionProto
import com.lorretor.dynamicconfig.dto.ClientConfigProto

/**
 * Follows the same flow as the help handler, but runs DesignViewerNavigationRunnable after the
 * switch completes.
 */
internal fun SessionHostPlugin.completeSwitchTeamAndNavigateToDesignViewerHandler() =
  { request: SessionProto.CompleteSwitchTeamAndNavigateToDesignViewerRequest ->
    val navigation = switchCompleter.awaitCompletion()
      .f(schedulers.mainThread())
      .e(DesignViewerNavigationRunnable(this, request))
    vt.d_2(io.reactivex.Single.just(SessionProto.CompleteSwitchTeamAndNavigateToDesignViewerResponse), navigation)
  }

/**
 * An empty Optional clears currentUserId but leaves the AppsFlyer customer user id as it was.
 */
internal fun AppsFlyerTrackerImpl.customerUserIdUpdater() = { userIdOptional: Optional<String> ->
  currentUserId.set(userIdOptional.orNull())
  val userId = userIdOptional.orNull()
  if (userId != null) {
    appsFlyer.setCustomerUserId(userId)
  }
}

internal fun stringCollector(strings: ArrayList<String>): (String) -> Unit = {
  strings.add(it)
}

/**
 * Keeps only the event properties listed in the analytics config of the event; events without
 * a config lose all their properties.
 */
internal fun configuredPropertiesFilter(
  analyticsConfigs: Map<String, ClientConfigProto.GeTuiConfigAnalytics>,
) = { getuiEvent: GeTuiAnalyticsTracker.GeTuiEvent ->
  val analytics = analyticsConfigs[getuiEvent.name]
  val properties = if (analytics == null) {
    emptyMap<String, Any>()
  } else {
    // Only the config's property keys are checked; their values play no part here.
    getuiEvent.properties.filterKeys { analytics.properties.keys.contains(it) }
  }
  getuiEvent.copy(properties = properties)
}
