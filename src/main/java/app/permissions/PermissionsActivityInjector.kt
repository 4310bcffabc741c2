/*
 * Fills the activity's three injected members before it uses them. Two launcher factories make
 * launchers that register on the activity's own result registry. A view model factory builds the
 * PermissionsViewModel only when asked, reading the activity's intent at that time.
 */
package app.permissions

import android.os.Build
import android.os.Bundle
import app.ixvifen.IxvifenHolder
import app.localization.LocalizedStringFormatter
import app.media4.AppSettingsIntentFactory
import app.media4.getParcelableCompat
import app.viewmodel.ViewModelFactory
import com.lorretor.app.editor.R
import com.lorretor.permissions.PermissionsDenialPrompts
import com.lorretor.permissions.StoragePermissions
import com.lorretor.permissions.TopBanner
import com.lorretor.permissions.ui.AppSettingsLauncher
import com.lorretor.permissions.ui.PermissionsActivity
import com.lorretor.permissions.ui.PermissionsResultObserver
import com.lorretor.permissions.ui.PermissionsViewModel
import events.EventTracker
import dagger.internal.Provider
import permissions.PermissionsResultManager

/**
 * The component's members injector of [PermissionsActivity]: the launchers register with the
 * activity's result registry, and its view model takes the request that the intent carries (id,
 * compat mode, denial prompts, top banner), the app's name and icon for the recent-apps entry.
 */
object PermissionsActivityInjector {

  fun inject(
      activity: PermissionsActivity,
      strings: LocalizedStringFormatter,
      eventTracker: EventTracker,
      resultManager: PermissionsResultManager,
      snackbarState: PermissionsSnackbarState,
  ) {
    // Each create call makes a new observer on the activity's registry that passes the result map,
    // keyed by String, to the given callback.
    activity.requestPermissionsLauncherFactory = object : PermissionsResultObserver.PermissionsLauncherFactory {
      override fun create(onPermissionsResult: (Map<String, Boolean>) -> Unit) =
          PermissionsResultObserver(activity.activityResultRegistry, onPermissionsResult)
    }
    activity.appSettingsLauncherFactory = object : AppSettingsLauncher.AppSettingsLauncherFactory {
      // The settings intent comes from an AppSettingsIntentFactory for this activity, and
      // onReturnFromSettings goes to the launcher.
      override fun create(onReturnFromSettings: () -> Unit) =
          AppSettingsLauncher(activity.activityResultRegistry, AppSettingsIntentFactory(activity), onReturnFromSettings)
    }
    activity.viewModelFactory = ViewModelFactory(object : Provider<PermissionsViewModel> {
      override fun get(): PermissionsViewModel {
        // With no intent or no extras, Bundle.EMPTY makes the request id an empty string through
        // orEmpty and compat mode false.
        val extras = activity.intent?.extras ?: Bundle.EMPTY
        // StoragePermissions gets the device's runtime SDK level, not a fixed one.
        return PermissionsViewModel(
            StoragePermissions(Build.VERSION.SDK_INT),
            extras.getString(PermissionsActivity.REQUEST_ID_KEY).orEmpty(),
            extras.getBoolean(PermissionsActivity.COMPAT_MODE_KEY),
            extras.getParcelableCompat(PermissionsActivity.DENIAL_PROMPTS_KEY, PermissionsDenialPrompts::class.java),
            extras.getParcelableCompat(PermissionsActivity.TOP_BANNER_KEY, TopBanner::class.java),
            strings,
            resultManager,
            IxvifenHolder(eventTracker),
            snackbarState,
            R.string.app_name,
            R.mipmap.ic_launcher_round,
        )
      }
    })
  }
}
