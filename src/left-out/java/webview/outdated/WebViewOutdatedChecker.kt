package webview.outdated

import analytics.WebViewSpecificationProvider
import android.app.Activity
import app.partnership.PartnershipState
import scheduling.Schedulers
import app.webview.CrossplatformDependencies

/**
 * Checks whether the system WebView on this device is outdated.
 */
internal class WebViewOutdatedChecker(
  private val crossplatformConfig: PartnershipState,
  private val schedulers: Schedulers,
  private val webViewSpecificationProvider: WebViewSpecificationProvider,
  val webViewOutdatedDialogFactory: CrossplatformDependencies,
) {
  /**
   * Implementations call exactly one of onConfirm or onCancel after the user responds.
   */
  interface OutdatedDialog {
    fun show(activity: Activity, onConfirm: () -> Unit, onCancel: () -> Unit)
  }

  /**
   * UpToDate carries no data, so it is a singleton; Outdated is a class, so each result is a fresh
   * instance.
   */
  sealed class CheckResult {
    object UpToDate : CheckResult()

    class Outdated : CheckResult()
  }
}
