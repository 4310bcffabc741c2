/*
 * Routes four kinds of callback by caseIndex. Case 0 delivers a local export result. Case 1 opens
 * the app store from an update dialog. Case 2 forwards to a Braze gender helper. Any other index
 * turns HomeViewModel events into actions on the home activity, such as finishing it, showing
 * dialogs or snackbars, loading URLs, reloading, or opening pages.
 */
package localexport

import appupdate.AppUpdateDialog
import app.base.StoreLauncher
import app.media4.Optional
import app.publish.trace.LocalExportCallback
import app.routing.ActivityRouter
import com.braze.BrazeUser
import com.braze.enums.Gender
import com.braze.ui.UserJavascriptInterfaceBase
import com.lorretor.crossplatform.home.feature.v2.HomeViewModel
import com.lorretor.crossplatform.home.feature.v2.HomeXV2Activity
import com.lorretor.crossplatform.publish.dto.LocalExportProto

/**
 * Shared function object; [caseIndex] selects which behaviour [invoke] runs with [callback].
 */
class HomeActionHandler(
    val callback: Any?,
    val caseIndex: Int
) : Function1<Any?, Any?> {

  override fun invoke(networkEvent: Any?): Any? {
    when (caseIndex) {
      0 -> {
        (callback as LocalExportCallback).onResponse(
            networkEvent as LocalExportProto.LocalExportResponse.LocalExportResult,
            null
        )
        // A successful export result is passed on with null as the second argument.
        return Unit
      }
      1 -> {
        val appUpdateDialog = callback as AppUpdateDialog
        // orNull gives null for an empty Optional, so in that case the store is opened with a null
        // value.
        val context = (networkEvent as Optional<String>).orNull()
        StoreLauncher.openStore(appUpdateDialog.marketNavigator, appUpdateDialog.activity, context, 2)
        return Unit
      }
      2 -> {
        return UserJavascriptInterfaceBase.C(
            callback as Gender,
            networkEvent as BrazeUser
        )
      }
      else -> {
        val activity = callback as HomeXV2Activity
        // Exit, ShowOnboarding and RelaunchPage are matched as single objects by equality. The
        // other events are matched by type so their payload can be read.
        when (val event = networkEvent as HomeViewModel.Event) {
          HomeViewModel.Event.Exit -> {
            activity.finish()
          }
          is HomeViewModel.Event.ShowDialog -> {
            event.dialogState.show(activity)
          }
          is HomeViewModel.Event.SnackbarEvent -> {
            activity.snackbarHandler.onEvent(
                activity.binding.root,
                event.snackbar
            )
          }
          is HomeViewModel.Event.LoadUrl -> {
            activity.loadUrl(event.url)
          }
          is HomeViewModel.Event.Reload -> {
            activity.reloadPage(event.reloadParams)
          }
          HomeViewModel.Event.ShowOnboarding -> {
            ActivityRouter.openPage(
                activity.activityRouter,
                activity,
                null,
                false,
                46
            )
          }
          HomeViewModel.Event.RelaunchPage -> {
            activity.homeRelaunchHandler.onActivityCreated(activity)
          }
          is HomeViewModel.Event.Empty -> {
            // An Empty event opens the editor with no extra argument.
            activity.activityRouter.openEditor(activity, null)
          }
        }
        return Unit
      }
    }
  }
}
