/*
 * Opens links handed over by the cross-platform layer outside the web view. External targets go to
 * the browser for https, or otherwise to an app resolved by intent. Embedded targets open beside
 * the app in multi-window when possible and fall back to a custom tab, which popup requests always
 * use. Before a custom tab or adjacent launch, publishWindowProps sends an analytics event
 * describing the window state. The multi-window path may ask the user through a dialog and hands
 * the answer to OpenUriOnResult.
 */
package com.lorretor.crossplatform.ui.common.plugins

import io.reactivex.Single
import app.pipeline.Processor as ActionHandler
import app.pipeline.CallContext as RequestContext
import app.pipeline.ResultCallback as ResponseCallback
import logging.Logger
import app.external.navigation.OpenLinkAdjacentlyDialogSource as AdjacentDialogAction
import app.external.navigation.ExternalNavigationDependencies as MultiWindowHelper
import com.lorretor.analytics.protos.events.mobile.CommonEventAnalyticsProto.MobileExternalUriNavigatedEventProperties as AdvertisingIdToProperties
import app.customtabs.CustomTabsHelper as CustomTabs
import events.EventTracker as CrossplatformUiAnalyticsClient
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import app.localization.LocalizedStringFormatter as Strings
import id.AppContext as ActivityResolver
import id.CompactScreenDetector
import browser.OpenBrowserHelper
import android.content.Intent
import app.snackbar.openExternalUri
import dialog.DialogState
import android.net.Uri
import android.os.Build
import com.lorretor.crossplatform.core.service.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.ExternalNavigationHostServiceClientProto
import com.lorretor.crossplatform.dto.ExternalNavigationProto.BrowserTypeHint
import com.lorretor.crossplatform.dto.ExternalNavigationProto.NavigateToExternalUriRequest
import com.lorretor.crossplatform.dto.ExternalNavigationProto.NavigateToExternalUriResponse
import com.lorretor.crossplatform.dto.ExternalNavigationProto.NavigateToPopupExternalUriRequest
import com.lorretor.crossplatform.dto.ExternalNavigationProto.NavigateToPopupExternalUriResponse

class ExternalNavigationServiceImpl(
  private val multiWindowHelper: MultiWindowHelper,
  private val crossplatformUiAnalyticsClient: CrossplatformUiAnalyticsClient,
  private val strings: Strings,
  private val openBrowserHelper: OpenBrowserHelper,
  private val compactScreenDetector: CompactScreenDetector,
  private val customTabs: CustomTabs,
  private val activityResolver: ActivityResolver,
  options: CrossplatformGeneratedService.ServiceOptions
) : CrossplatformGeneratedService(options), ExternalNavigationHostServiceClientProto.ExternalNavigationService {

  companion object {
    private val LOG = Logger(ExternalNavigationServiceImpl::class.java.simpleName)

    /**
     * Shared by both handlers and the no answer of OpenUriOnResult. It records a window that is
     * not in split screen, with no three-column value, then launches the uri as a custom tab on
     * the cordova activity.
     */
    fun openExternalUri(impl: ExternalNavigationServiceImpl, uri: Uri) {
      impl.publishWindowProps(
          inThirdOfSplitScreen = false,
          inThreeColumnWebViewLayout = null
      )

      with(impl.cordova.activity) {
        impl.customTabs.launchCustomTab(this, uri)
      }
    }
  }

  /**
   * True only on API N or later and when the detector does not report a compact screen. The result
   * gates the embedded path and also fills an analytics field.
   */
  private fun canOpenInMultiWindow(): Boolean =
      with(cordova.activity) {
        !compactScreenDetector.isCompactScreen(appCompatActivity()) &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
      }

  internal fun publishWindowProps(
      inThirdOfSplitScreen: Boolean,
      inThreeColumnWebViewLayout: Boolean?
  ) {
    // The second property is true below API N, or when the activity is not in multi-window mode.
    // The || short-circuit keeps isInMultiWindowMode from being read on older APIs.
    crossplatformUiAnalyticsClient.track(
        AdvertisingIdToProperties(
            canOpenInMultiWindow(),
            Build.VERSION.SDK_INT < Build.VERSION_CODES.N ||
                !cordova.activity.isInMultiWindowMode,
            inThirdOfSplitScreen,
            inThreeColumnWebViewLayout
        ),
        false,
        false
    )
  }

  private val navigateToExternalUriHandler =
      object : ActionHandler<NavigateToExternalUriRequest, NavigateToExternalUriResponse> {
        override fun process(
            arg: NavigateToExternalUriRequest,
            callback: ResponseCallback<NavigateToExternalUriResponse>,
            context: RequestContext?
        ) {
          when (arg.target) {
            // https links open in the browser, other schemes in an app that can handle them.
            BrowserTypeHint.EXTERNAL -> {
              // A uri without a scheme has a null scheme and falls into the intent branch with
              // ACTION_VIEW.
              val uri = Uri.parse(arg.uri)
              // The comparison is exact, so "http" or "HTTPS" take the intent path.
              if (uri.scheme == "https") {
                openBrowserHelper.openInBrowser(appCompatActivity(), uri)
              } else {
                // tel opens the dialer instead of calling, and mailto uses SENDTO so only mail
                // apps match; other schemes open in an app that views them.
                val intent = when (uri.scheme) {
                  "tel" -> Intent(Intent.ACTION_DIAL, uri)
                  "mailto" -> Intent(Intent.ACTION_SENDTO, uri)
                  else -> Intent(Intent.ACTION_VIEW, uri)
                }

                // Verify that there's an application
                if (intent.resolveActivity(activityResolver.context.packageManager) != null) {
                  appCompatActivity().startActivity(intent)
                } else {
                  // Nothing is launched here, yet the caller still gets a response below.
                  LOG.error("No apps are available to resolve this intent")
                }
              }
            }

            // Opens beside the app where the device supports multi-window, otherwise in a custom tab.
            BrowserTypeHint.EMBEDDED -> {
              if (canOpenInMultiWindow()) {
                val uri = Uri.parse(arg.uri)

                openUriInMultiWindow(uri)
              } else {
                openExternalUri(this@ExternalNavigationServiceImpl, Uri.parse(arg.uri))
              }
            }
          }

          // The response is sent once the branch returns. On the multi-window path the dialog and
          // launch happen later, so a response does not mean the link was opened.
          callback.onResult(NavigateToExternalUriResponse, null)
        }
      }

  private val navigateToPopupExternalUriHandler =
      object : ActionHandler<NavigateToPopupExternalUriRequest, NavigateToPopupExternalUriResponse> {
        override fun process(
            arg: NavigateToPopupExternalUriRequest,
            callback: ResponseCallback<NavigateToPopupExternalUriResponse>,
            context: RequestContext?
        ) {
          // Popup requests skip the multi-window choice and go straight to a custom tab.
          openExternalUri(this@ExternalNavigationServiceImpl, Uri.parse(arg.uri))
          callback.onResult(NavigateToPopupExternalUriResponse, null)
        }
      }

  override val navigateToExternalUri get() = navigateToExternalUriHandler

  override val navigateToPopupExternalUri get() = navigateToPopupExternalUriHandler

  private fun openUriInMultiWindow(uri: Uri) {
    val showDialog = ShowDialogFunction(this)

    // Asks the user first unless opening adjacently was already chosen for always.
    val single: Single<Boolean> =
        if (multiWindowHelper.externalNavigationPreferences.preferences.getBoolean("always_open_adjacently_key", false)) {
          Single.just(true)
        } else {
          // The Single emits the user's answer. When the preference is set, Single.just emits true
          // at once and no dialog is shown.
          Single.create(AdjacentDialogAction(strings, showDialog, multiWindowHelper))
              .subscribeOn(multiWindowHelper.schedulers.io())
        }

    // Only onSuccess is handled, and the subscription is kept in the service's disposables.
    disposables += single.subscribeBy(onSuccess = OpenUriOnResult(this, uri))
  }
}

/** Shows the service's dialog on its activity, on the activity's main thread (the dialog source runs on io). */
class ShowDialogFunction(private val service: ExternalNavigationServiceImpl) : (DialogState) -> Unit {
  override fun invoke(state: DialogState) {
    val activity = service.appCompatActivity()
    // The activity is resolved once and captured, so the dialog shows on the same activity whose
    // UI thread runs it.
    activity.runOnUiThread { state.show(activity) }
  }
}

/**
 * The user's answer to opening the link beside the app: yes opens it in the browser in an adjacent window, no in a
 * custom tab on the current activity.
 */
class OpenUriOnResult(private val service: ExternalNavigationServiceImpl, private val uri: Uri) : (Boolean) -> Unit {
  override fun invoke(openAdjacently: Boolean) {
    if (openAdjacently) {
      // Records a split-screen, three-column window state, unlike the custom-tab path, which
      // records false and null.
      service.publishWindowProps(inThirdOfSplitScreen = true, inThreeColumnWebViewLayout = true)
      service.appCompatActivity().openExternalUri(uri, newTask = true)
    } else {
      ExternalNavigationServiceImpl.openExternalUri(service, uri)
    }
  }
}
