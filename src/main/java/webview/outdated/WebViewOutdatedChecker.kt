package webview.outdated

import analytics.WebViewSpecificationProvider
import android.app.Activity
import android.content.Context
import android.content.Intent
import featureflags.FeatureFlag
import io.reactivex.Maybe
import webviewupdate.WebViewUpdateHelper
import app.partnership.PartnershipState
import scheduling.Schedulers
import app.webview.CrossplatformDependencies
import com.lorretor.crossplatform.feature.WebviewErrorDialogActivity

/**
 * Checks whether the system WebView on this device is outdated.
 */
internal class WebViewOutdatedChecker(
  private val crossplatformConfig: PartnershipState,
  private val schedulers: Schedulers,
  private val webViewSpecificationProvider: WebViewSpecificationProvider,
  val webViewOutdatedDialogFactory: CrossplatformDependencies,
  private val context: Context,
) : WebViewUpdateHelper {

  /**
   * The WebView error dialog when the WebView last seen on this device (its cached specification) is older than the
   * minimum major version the flags give; nothing when it is up to date or not known yet.
   */
  override fun outdatedWebViewIntent(): Maybe<Intent> =
    Maybe.fromCallable<WebViewSpecificationProvider.WebViewSpecification> { webViewSpecificationProvider.getCachedSpecification() }
      .map { WebViewVersionPredicate(crossplatformConfig.flags.getValue(FeatureFlag.WebXMinimumWebViewVersionFlag))(it) }
      .filter { IsOutdatedFilter(it) }
      .map { Intent(context, WebviewErrorDialogActivity::class.java) }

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
