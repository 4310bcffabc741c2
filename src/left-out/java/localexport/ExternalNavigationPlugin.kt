/*
 * Serves three external-navigation bridge requests by sending each URI to the handler, a Custom
 * Tab, an installed app or a browser. Each processor calls its private handler method and reports
 * that result at once with a null error. EMBEDDED targets run in a coroutine on serviceScope, so
 * the response goes back before the page opens, and any failure there is only logged through
 * handlerScope. Legacy and V2 requests handle EXTERNAL and EMBEDDED the same way, and only V2 adds
 * a SYSTEM target. Popup requests always go straight to a Custom Tab.
 */
package localexport

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.bridge2.BaseCrossplatformService
import browser.CustomTabsHelper
import com.lorretor.crossplatform.dto.ExternalNavigationHostServiceClientProto
import com.lorretor.crossplatform.dto.ExternalNavigationProto.BrowserTypeHint
import com.lorretor.crossplatform.dto.ExternalNavigationProto.NavigateToExternalUriRequest
import com.lorretor.crossplatform.dto.ExternalNavigationProto.NavigateToExternalUriResponse
import com.lorretor.crossplatform.dto.ExternalNavigationProto.NavigateToExternalUriV2Request
import com.lorretor.crossplatform.dto.ExternalNavigationProto.NavigateToExternalUriV2Request.BrowserTypeHintV2
import com.lorretor.crossplatform.dto.ExternalNavigationProto.NavigateToExternalUriV2Response
import com.lorretor.crossplatform.dto.ExternalNavigationProto.NavigateToPopupExternalUriRequest
import com.lorretor.crossplatform.dto.ExternalNavigationProto.NavigateToPopupExternalUriResponse
import config.ConfigProvider
import id.CompactScreenDetector
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import app.logging.TagLogTree
import app.pipeline.CallContext
import app.pipeline.Processor
import app.pipeline.ResultCallback

class ExternalNavigationPlugin(
  externalNavigationHandler: ExternalNavigationHandler,
  options: BaseCrossplatformService.Options
) : BaseCrossplatformService(options), ExternalNavigationHostServiceClientProto.ExternalNavigationService {

  /**
   * Shared by all three request paths for opening, tracking and new-window navigation.
   */
  private val handler: ExternalNavigationHandler = externalNavigationHandler

  override val navigateToExternalUri: Processor<NavigateToExternalUriRequest, NavigateToExternalUriResponse> =
    object : Processor<NavigateToExternalUriRequest, NavigateToExternalUriResponse> {
      override fun process(
        argument: NavigateToExternalUriRequest,
        callback: ResultCallback<NavigateToExternalUriResponse>,
        callContext: CallContext?
      ) {
        // The callback fires as soon as handleLegacyDeepLink returns, which for EMBEDDED is before
        // the launched navigation has run, so the caller never learns whether it succeeded.
        callback.onResult(handleLegacyDeepLink(argument), null)
      }
    }

  override val navigateToExternalUriV2: Processor<NavigateToExternalUriV2Request, NavigateToExternalUriV2Response> =
    object : Processor<NavigateToExternalUriV2Request, NavigateToExternalUriV2Response> {
      override fun process(
        argument: NavigateToExternalUriV2Request,
        callback: ResultCallback<NavigateToExternalUriV2Response>,
        callContext: CallContext?
      ) {
        callback.onResult(handleExternalUri(argument), null)
      }
    }

  override val navigateToPopupExternalUri: Processor<NavigateToPopupExternalUriRequest, NavigateToPopupExternalUriResponse> =
    object : Processor<NavigateToPopupExternalUriRequest, NavigateToPopupExternalUriResponse> {
      override fun process(
        argument: NavigateToPopupExternalUriRequest,
        callback: ResultCallback<NavigateToPopupExternalUriResponse>,
        callContext: CallContext?
      ) {
        callback.onResult(handleNavigateToPopupExternalUri(argument), null)
      }
    }

  private fun handleLegacyDeepLink(request: NavigateToExternalUriRequest): NavigateToExternalUriResponse {
    when (request.target) {
      BrowserTypeHint.EXTERNAL -> handler.openUri(activity, Uri.parse(request.uri))
      // The launch is not awaited, and an exception inside it goes to handlerScope and is logged
      // instead of reaching the caller.
      BrowserTypeHint.EMBEDDED -> serviceScope.launch(handlerScope) {
        navigateToExternalUri(request)
      }
    }
    return NavigateToExternalUriResponse
  }

  private suspend fun navigateToExternalUri(request: NavigateToExternalUriRequest) {
    with(handler) {
      val activity = this@ExternalNavigationPlugin.activity
      val uri = Uri.parse(request.uri)
      // Large screens open the URI through the handler's new-window path, while compact screens
      // record the navigation with false and null and then show a Custom Tab.
      val isPhoneScreen = CompactScreenDetector.isCompactScreen(activity)
      if (!isPhoneScreen) {
        handleNewWindowNavigation(activity, uri)
      } else {
        trackNavigation(activity, false, null)
        CustomTabsHelper.launch(activity, uri)
      }
    }
  }

  /**
   * Ignores screen size and runs on the calling thread, unlike the embedded path: it records the
   * navigation and then opens a Custom Tab.
   */
  private fun handleNavigateToPopupExternalUri(request: NavigateToPopupExternalUriRequest): NavigateToPopupExternalUriResponse {
    val activity = this.activity
    val uri = Uri.parse(request.uri)
    handler.trackNavigation(activity, false, null)
    CustomTabsHelper.launch(activity, uri)
    return NavigateToPopupExternalUriResponse
  }

  private fun handleExternalUri(request: NavigateToExternalUriV2Request): NavigateToExternalUriV2Response {
    when (request.target) {
      BrowserTypeHintV2.EXTERNAL -> handler.openUri(activity, Uri.parse(request.uri))
      BrowserTypeHintV2.EMBEDDED -> serviceScope.launch(handlerScope) {
        navigateToExternalUriV2(request)
      }
      // The intent is resolved with the application context's package manager but started from the
      // activity. For example, a tel: link with no dialer installed is only logged, while an https
      // link that no app claims goes to ConfigProvider.openInBrowser.
      BrowserTypeHintV2.SYSTEM -> {
        val context: Context = activity
        val uri = Uri.parse(request.uri)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // Prefer an installed app for the link; only web links fall back to the browser.
        if (intent.resolveActivity(handler.appContext.context.packageManager) != null) {
          context.startActivity(intent)
        } else if (uri.scheme != "http" && uri.scheme != "https") {
          ExternalNavigationHandler.LOG.e("No apps are available to resolve this intent")
        } else {
          ConfigProvider.openInBrowser(handler.browserConfig, context, uri)
        }
      }
    }
    // Returned for every target, including when the SYSTEM branch could only log an error.
    return NavigateToExternalUriV2Response.NavigateToExternalUriV2Result
  }

  /**
   * Repeats the compact-screen split of navigateToExternalUri for V2 requests, so the embedded
   * behaviour of the two request versions stays the same only while both bodies match.
   */
  private suspend fun navigateToExternalUriV2(request: NavigateToExternalUriV2Request) {
    with(handler) {
      val activity = this@ExternalNavigationPlugin.activity
      val uri = Uri.parse(request.uri)
      val isPhoneScreen = CompactScreenDetector.isCompactScreen(activity)
      if (!isPhoneScreen) {
        handleNewWindowNavigation(activity, uri)
      } else {
        trackNavigation(activity, false, null)
        CustomTabsHelper.launch(activity, uri)
      }
    }
  }

  companion object {
    private val LOG = TagLogTree(ExternalNavigationPlugin::class.java.simpleName)
    /**
     * Passed to every embedded launch so that an exception thrown there is logged as a warning
     * under this class's tag.
     */
    val handlerScope: CoroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
      override fun handleException(context: CoroutineContext, exception: Throwable) {
        LOG.w(exception, "Embedded external navigation failed")
      }
    }
  }
}
