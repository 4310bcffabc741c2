package app.webx

import app.snackbar.SnackbarRequest
import com.google.android.material.snackbar.Snackbar
import com.lorretor.analytics.protos.events.mobile.CrossplatformEventAnalyticsProto.MobileReloadButtonPressedEventProperties
import com.lorretor.analytics.tracking.TrackingLocation
import events.EventTracker

/**
 * Makes the snackbar a WebX screen offers when its page takes too long to load (a reload action). Written from its
 * callers (the home screen shows it when its page stops loading) and its reload action, the left-out R8-merged
 * `app.video.ActionFunction` (kind 2): a press is tracked at the screen's [locationProvider] before [onReload] runs.
 */
class ReloadSnackbarFactory(
  val analyticsTracker: EventTracker,
  val locationProvider: () -> TrackingLocation,
) {
  /** A snackbar that stays until dismissed, whose reload button runs [onReload]. */
  fun createReloadSnackbar(onReload: () -> Unit): SnackbarRequest =
    SnackbarRequest.ShowEvent("The page is taking too long to load.", Snackbar.LENGTH_INDEFINITE, false,
      SnackbarRequest.SnackbarAction("Reload") {
        analyticsTracker.track(MobileReloadButtonPressedEventProperties(locationProvider().name), false, false)
        onReload()
      })
}
