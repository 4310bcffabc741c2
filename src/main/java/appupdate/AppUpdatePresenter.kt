/*
 * Decides which update action applies and tells the view to show it. checkForUpdate takes a debug
 * override when one is set; otherwise it compares the app's version code with the thresholds in
 * the remote config. It maps the result to an AppUpdateState and throttles the soft-update dialog
 * with a timestamp kept in the dialog preferences. It then calls the matching view method, which
 * is created lazily, and returns whether the chosen action is blocking.
 */
package appupdate

import androidx.appcompat.app.AppCompatActivity
import featureflags.DebugFlag
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.updatecheck.UpdateResult

class AppUpdatePresenter(
  activity: AppCompatActivity,
  appUpdaterFactory: AppUpdateViewFactory,
  private val viewModel: AppUpdateViewModel
) {

  private val disposables = CompositeDisposable()
  private val view by lazy { appUpdaterFactory.createView(activity) }

  fun checkForUpdate(allowSoftUpdate: Boolean): Boolean {
    val updateChecker = viewModel.updateChecker
    // A debug override, when set, replaces the result of the remote update config
    val overrideResult: UpdateResult? = when (updateChecker.debugFlags.executeRequest(DebugFlag.AppUpdateConfig).ordinal) {
      0 -> null
      1 -> UpdateResult.RequireSoftUpdate(null, null)
      2 -> UpdateResult.RequireHardUpdate
      3 -> UpdateResult.NotSupported
      else -> throw NoWhenBranchMatchedException()
    }
    val updateResult: UpdateResult = overrideResult ?: run {
      val config = updateChecker.configProvider.getConfig()
      // A missing config skips the check instead of blocking the app.
      if (config == null) {
        UpdateResult.Ignored
      } else if (updateChecker.versionCode >= config.softUpdateVersion) {
        if (allowSoftUpdate) updateChecker.createSoftUpdate(config) else UpdateResult.Ignored
      } else if (updateChecker.versionCode >= config.hardUpdateVersion) {
        updateChecker.createSoftUpdate(config)
      } else {
        val minSdkVersion = config.minimumApiLevel
        if (minSdkVersion != null && updateChecker.sdkVersion < minSdkVersion) {
          UpdateResult.NotSupported
        } else {
          UpdateResult.RequireHardUpdate
        }
      }
    }
    val updateInfo = when (updateResult) {
      is UpdateResult.RequireSoftUpdate -> {
        val dialogPreferences = viewModel.appUpdateDialogPreferences
        // -1 means no timestamp was ever saved. With intervalMillis 86,400,000 and a timestamp of
        // 1,000, the dialog shows again only once the clock passes 86,401,000.
        val lastShown = dialogPreferences.preferences.getLong("appUpdateDialogTimestamp", -1L)
        // The dialog may be shown again once the interval since it was last shown has passed
        val canShowDialog = lastShown == -1L ||
            dialogPreferences.clock.currentTimeMillis() - lastShown > dialogPreferences.intervalMillis
        if (canShowDialog) {
          // Each time the dialog may show, the separate appUpdateDialog entry is cleared while the
          // timestamp is kept.
          dialogPreferences.preferences.edit().remove("appUpdateDialog").apply()
        }
        if (canShowDialog) {
          // Only declining through the negative button writes the timestamp, so accepting or
          // cancelling leaves the dialog free to show on the next check.
          AppUpdateState(
              status = AppUpdateAction.SHOW_SOFT_UPDATE,
              updateData = AppUpdateData(
                  marketUri = updateResult.apkUri,
                  onCancel = {
                    viewModel.appUpdateDialogPreferences.preferences.edit()
                        .putLong(
                            "appUpdateDialogTimestamp",
                            viewModel.appUpdateDialogPreferences.clock.currentTimeMillis()
                        )
                        .apply()
                  }
              ),
              isBlocking = false
          )
        } else {
          // Inside the interval the soft update is suppressed and handled like having no update.
          AppUpdateState(
              status = AppUpdateAction.CREATE,
              updateData = null,
              isBlocking = false
          )
        }
      }

      UpdateResult.Ignored, UpdateResult.NotRequired, UpdateResult.Unknown -> AppUpdateState(
          status = AppUpdateAction.CREATE,
          updateData = null,
          isBlocking = false
      )

      UpdateResult.RequireHardUpdate -> AppUpdateState(
          status = AppUpdateAction.SHOW_HARD_UPDATE,
          updateData = null,
          isBlocking = true
      )

      UpdateResult.NotSupported -> AppUpdateState(
          status = AppUpdateAction.SHOW_NOT_SUPPORTED,
          updateData = null,
          isBlocking = true
      )
    }
    // CREATE shows nothing, and a soft update reaches the view only when it has update data.
    when (updateInfo.status) {
      AppUpdateAction.SHOW_HARD_UPDATE -> {
        view.showHardUpdate(AppUpdateData(null, null))
      }
      AppUpdateAction.SHOW_NOT_SUPPORTED -> {
        view.showNotSupported()
      }
      AppUpdateAction.SHOW_SOFT_UPDATE -> {
        updateInfo.updateData?.let { view.showSoftUpdate(it) }
      }
      else -> {
      }
    }
    // Only hard-update and not-supported results are blocking.
    return updateInfo.isBlocking
  }

  interface Factory {
    fun create(activity: AppCompatActivity): AppUpdatePresenter
  }
}
