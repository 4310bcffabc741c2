/*
 * Shows the update outcome the presenter picks inside an activity. The not-supported and
 * hard-update cases start a dedicated activity in a fresh task and finish the current one. A soft
 * update instead shows a dialog whose buttons work through an AppUpdateDialog made for this
 * activity. That object opens the store, records the user's response and tracks whether the dialog
 * is visible. onDestroy disposes its subscriptions.
 */
package appupdate

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.lorretor.analytics.protos.events.mobile.CommonFeatureEventAnalyticsProto.AppUpdatePromptShownEventProperties
import com.lorretor.common.feature.base.HardUpdateActivity
import com.lorretor.common.feature.base.NotSupportedActivity
import com.lorretor.common.ui.R
import dialog.DialogState
import app.media4.Optional
import prompt.PromptResponse

class AppUpdateActivityView(
  val activity: AppCompatActivity,
  private val loginUrl: String,
  val dialogLauncherFactory: AppUpdateDialog.Factory
) : AppUpdateView {

  /**
   * Built on first use, so the dialog helper and its store subscription exist only after a soft
   * update is shown or onDestroy runs.
   */
  private val dialogLauncher by lazy { dialogLauncherFactory.create(activity) }

  override fun showNotSupported() {
    val intent = Intent(activity, NotSupportedActivity::class.java)
    intent.putExtra("web_url", loginUrl)
    // NEW_TASK together with CLEAR_TASK drops the existing back stack, so Back cannot return to
    // the outdated screens, and finish closes this activity as well.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    activity.startActivity(intent)
    activity.finish()
  }

  override fun showHardUpdate(updateData: AppUpdateData) {
    val intent = Intent(activity, HardUpdateActivity::class.java)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    activity.startActivity(intent)
    activity.finish()
  }

  override fun showSoftUpdate(updateData: AppUpdateData) {
    val launcher = dialogLauncher
    val strings = launcher.strings
    // The positive action pushes the market URI, possibly absent, into the subject that opens the
    // store. onShow and onDismiss keep dialogShown current, so each tracked response records
    // whether the prompt was visible.
    DialogState(
        message = strings.formatString(R.string.kill_switch_soft_message),
        title = strings.formatString(R.string.kill_switch_soft_title),
        checkBoxMessage = strings.formatString(
            R.string.app_update_download_do_not_show_again
        ),
        positiveButton = strings.formatString(R.string.all_update),
        positiveButtonAction = {
          launcher.marketUriSubject.onNext(Optional.fromNullable(updateData.marketUri))
          launcher.trackResponse(PromptResponse.ACCEPTED)
        },
        negativeButton = strings.formatString(R.string.all_dismiss),
        negativeButtonAction = {
          updateData.onCancel?.invoke()
          launcher.trackResponse(PromptResponse.REJECTED)
        },
        onCancel = { launcher.trackResponse(PromptResponse.DISMISSED) },
        onDismiss = { launcher.dialogShown.set(false) },
        onShow = {
          launcher.dialogShown.set(true)
          launcher.analyticsClient.ixvifen.track(AppUpdatePromptShownEventProperties("soft_update"), true, false)
        }
    ).show(launcher.activity)
  }

  override fun onDestroy() {
    // Reading the lazy launcher here builds it if no soft update was ever shown, only to dispose
    // it straight away.
    dialogLauncher.disposables.dispose()
  }
}
