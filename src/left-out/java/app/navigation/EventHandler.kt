/*
 * Builds the lambda handlers that host objects plug into their pipelines: session navigation
 * requests, WebView interaction toggling, AppsFlyer activation milestones, result callbacks,
 * rating dialog requests and GeTui property conversion. Each function is an extension that closes
 * over its receiver, so the returned lambda reads the receiver's state each time it runs, not when
 * it is created. The activation handler keeps per-user timestamps in preferences across calls. The
 * registration time written on signup is later read by the double-activation check, together with
 * the stored achievement time.
 */
package app.navigation

import analytics.AnalyticsEventSource
import analytics.appsflyer.AppsFlyerActivationTracker
import analytics.appsflyer.AppsFlyerTrackerImpl
import app.analytics4.GeTuiAnalyticsTracker
import app.pipeline.ResultCallback
import app.rating.BooleanIdentity
import app.rating.BooleanIgnore
import app.rating.ReviewPromptController
import app.rating.ShowRatingDialogAction
import com.lorretor.crossplatform.core.webview.HeadlessSystemWebView
import com.lorretor.crossplatform.home.dto.SessionProto
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Waits on switchCompleter.awaitCompletion(), then chains HelpNavigationRunnable with
 * schedulers.mainThread(). It hands that chain to vt.d_2 along with a Single of the fixed help
 * response.
 */
internal fun SessionHostPlugin.completeSwitchTeamAndNavigateToHelpHandler() =
  { request: SessionProto.CompleteSwitchTeamAndNavigateToHelpRequest ->
    val navigation = switchCompleter.awaitCompletion()
      .f(schedulers.mainThread())
      .e(HelpNavigationRunnable(this, request))
    vt.d_2(io.reactivex.Single.just(SessionProto.CompleteSwitchTeamAndNavigateToHelpResponse), navigation)
  }

/**
 * Drives the view flag, focusability and both zoom settings from one boolean, so a disabled view
 * can neither take focus nor zoom.
 */
internal fun HeadlessSystemWebView.interactionUpdater() = { enabled: Boolean ->
  interactionEnabled = enabled
  isFocusable = enabled
  settings.setSupportZoom(enabled)
  settings.displayZoomControls = enabled
}

/**
 * Records the per-user activation milestones (registration, first achievement, double
 * activation within a week of registration) and reports them to AppsFlyer.
 */
internal fun AppsFlyerTrackerImpl.activationEventHandler() = { event: AnalyticsEventSource.EventInfo ->
  val userId = currentUserId.get()
  if (userId != null) {
    val eventName = event.name
    val properties = event.properties
    val tracker = activationTracker
    val sendEventCallback: (String) -> Unit = { appsFlyer.logEvent(it, emptyMap()) }
    val clock = tracker.clock
    val eventTimeStore = tracker.eventTimeStore
    // Every signup_completed event stores the time again, overwriting any earlier value; the
    // seven-day window below is measured from it.
    if (eventName == "signup_completed") {
      eventTimeStore.preferences.forUser(userId).edit()
        .putLong("event_time_registration_completed_key", eventTimeStore.clock.currentTimeMillis())
        .apply()
    }
    // Because && binds tighter than ||, there are three alternatives: an embed-copy click, a
    // publish to any endpoint except the excluded profile one, or any listed achievement event.
    if (eventName == "button_click" && properties["type"] == "embed_copy" ||
      eventName == "publish_completed" && properties["endpoint"] != "canva_profile" ||
      AppsFlyerActivationTracker.ACHIEVEMENT_EVENTS.contains(eventName)
    ) {
      val preferences = eventTimeStore.preferences
      val achievementUnlockedAt = preferences.forUser(userId).getLong("event_time_achievement_unlocked_key", 0L)
      // Zero means no achievement has been stored yet, so the first qualifying event records the
      // time and sends af_achievement_unlocked once.
      if (achievementUnlockedAt == 0L) {
        preferences.forUser(userId).edit()
          .putLong("event_time_achievement_unlocked_key", eventTimeStore.clock.currentTimeMillis())
          .apply()
        sendEventCallback("af_achievement_unlocked")
      } else {
        val sinceAchievement = clock.currentTimeMillis() -
          preferences.forUser(userId).getLong("event_time_achievement_unlocked_key", 0L)
        // A later qualifying event counts only if it comes at least one day after the first
        // achievement and within seven days of registration. For example, with registration at day
        // 0, the achievement at day 1 and this event at day 3, the gap of 2 days is at least 1 and
        // the 3 days are under 7, so it fires. With no stored registration time, the difference is
        // taken from 0, so it never fires.
        if (sinceAchievement >= TimeUnit.DAYS.toMillis(1L)) {
          val sinceRegistration = clock.currentTimeMillis() -
            preferences.forUser(userId).getLong("event_time_registration_completed_key", 0L)
          if (sinceRegistration < TimeUnit.DAYS.toMillis(7L)) {
            // The stored double-activation time makes this event fire at most once per user.
            if (preferences.forUser(userId).getLong("event_time_double_activation_key", 0L) == 0L) {
              preferences.forUser(userId).edit()
                .putLong("event_time_double_activation_key", eventTimeStore.clock.currentTimeMillis())
                .apply()
              sendEventCallback("af_double_activation")
            }
          }
        }
      }
    }
    // Runs for every event of a known user, apart from the activation branches above.
    if (AppsFlyerTrackerImpl.ACTIVE_USER_EVENTS.contains(event.name)) {
      appsFlyer.logEvent("af_active_user", emptyMap())
    }
  }
}

/**
 * Reports success by passing the result with null as the second argument.
 */
internal fun ResultCallback.successHandler() = { result: Any? ->
  onResult(result, null)
}

/**
 * Builds a ShowRatingDialogAction from this controller and the two counts in the params. It then
 * passes the action through the vt and st helper chain with schedulers.io(), BooleanIdentity and
 * BooleanIgnore.
 */
internal fun ReviewPromptController.showRatingDialogHandler() =
  { showRatingDialogParams: ReviewPromptController.ShowRatingDialogParams ->
    val action = ShowRatingDialogAction(
      this,
      showRatingDialogParams.firstCount,
      showRatingDialogParams.secondCount,
    )
    val ratingResult = vt.p_2(action).j(schedulers.io())
    st.t_2(st.j_2(ratingResult, BooleanIdentity()), BooleanIgnore())
  }

/**
 * The loop reads the original map while it replaces or removes entries in this copy, so it never
 * changes the map it is iterating.
 */
internal fun GeTuiAnalyticsTracker.jsonPropertiesMapper() = { getuiEvent: GeTuiAnalyticsTracker.GeTuiEvent ->
  val properties = getuiEvent.properties.toMutableMap()
  for ((key, value) in getuiEvent.properties) {
    // Non-primitive values are sent as JSON strings; values that can't be converted are dropped
    if (value !is String && value !is Number && value !is Boolean && value !is Date) {
      runCatching { objectMapper.writeValueAsString(value) }
        .onSuccess { properties[key] = it }
        .onFailure {
          GeTuiAnalyticsTracker.logger.warning("can't converting ($key, $value) to JSON string")
          properties.remove(key)
        }
    }
  }
  getuiEvent.copy(properties = properties)
}
