/*
 * Handles requests from the web layer to open URIs outside the app and reports how such pages are
 * shown. navigateToExternalUri picks a path from the request's browser hint: an embedded target
 * shows a browser choice when canOpenInPopup allows it and otherwise opens a custom tab, while an
 * external target goes to the default browser for https or to whichever app resolves an Intent
 * built from the scheme. navigateToPopupExternalUri always takes the custom tab path.
 * openInCustomTab sends navigation props through sendNavigationProps before opening the tab, so
 * each custom tab opening is recorded first.
 */
package com.lorretor.crossplatform.ui.common.plugins

import multiwindow.MultiWindowHelper
import browserchoice.BrowserChoiceDialog
import browserchoice.OpenUriAction
import events.NavigationProps
import customtabs.CustomTabs
import localization.Strings
import ui.OpenBrowserHelper
import io.reactivex.rxjava3.kotlin.subscribeBy
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.lorretor.common.ui.android.ActivityResolver
import com.lorretor.common.ui.android.CompactScreenDetector
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService.Options
import com.lorretor.crossplatform.dto.ExternalNavigationHostServiceClientProto.ExternalNavigationService
import com.lorretor.crossplatform.dto.ExternalNavigationProto.BrowserTypeHint
import com.lorretor.crossplatform.dto.ExternalNavigationProto.NavigateToExternalUriRequest
import com.lorretor.crossplatform.dto.ExternalNavigationProto.NavigateToExternalUriResponse
import com.lorretor.crossplatform.dto.ExternalNavigationProto.NavigateToPopupExternalUriRequest
import com.lorretor.crossplatform.dto.ExternalNavigationProto.NavigateToPopupExternalUriResponse
import logging.Logger
import analytics.CrossplatformUiAnalyticsClient
import app.pipeline.ResultCallback as ServiceCallback
import app.pipeline.CallContext as ServiceContext
import app.pipeline.Processor as ServiceHandler

/**
 * Takes its collaborators through the constructor and passes options to the
 * ExternalNavigationService base, whose two handler properties it overrides.
 */
@Suppress("LongParameterList")
class ExternalNavigationPlugin(
  val multiWindowHelper: MultiWindowHelper,
  val crossplatformUiAnalyticsClient: CrossplatformUiAnalyticsClient,
  val strings: Strings,
  val openBrowserHelper: OpenBrowserHelper,
  val compactScreenDetector: CompactScreenDetector,
  val customTabs: CustomTabs,
  val activityResolver: ActivityResolver,
  options: Options,
) : ExternalNavigationService(options) {

  companion object {
    val logger = Logger(ExternalNavigationPlugin::class.java.simpleName)
  }

  /**
   * True only on a non-compact screen running Android N (API 24) or later; for example a large
   * screen on API 23 gives false, as does a compact screen on API 30.
   */
  fun canOpenInPopup(): Boolean {
    val compactScreen = compactScreenDetector.isCompact(cordova.activity)
    val isVersionBeforeN = Build.VERSION.SDK_INT < Build.VERSION_CODES.N
    // We can open browser choice on version N onwards
    return !(compactScreen || isVersionBeforeN)
  }

  override val navigateToExternalUri =
    object : ServiceHandler<NavigateToExternalUriRequest, NavigateToExternalUriResponse> {
      override fun process(
        request: NavigateToExternalUriRequest,
        callback: ServiceCallback<NavigateToExternalUriResponse>,
        context: ServiceContext?,
      ) {
        when (request.target) {
          BrowserTypeHint.EMBEDDED -> {
            // On large screen, will open a popup asking user which browser to choose
            // On compact screen, will open in a custom tab
            val uri = Uri.parse(request.uri)
            if (canOpenInPopup()) {
              // The subscription is kept in disposables, and when the browser choice source emits,
              // the OpenUriAction built from this plugin and the uri receives the result.
              disposables.add(
                multiWindowHelper.browserChoiceSource(
                    strings = strings,
                    showDialog = BrowserChoiceDialog(this@ExternalNavigationPlugin),
                  )
                  .subscribeBy(onSuccess = OpenUriAction(this@ExternalNavigationPlugin, uri))
              )
            } else {
              openInCustomTab(this@ExternalNavigationPlugin, uri)
            }
          }

          BrowserTypeHint.EXTERNAL -> {
            val uri = Uri.parse(request.uri)

            // Only the exact scheme https takes this branch; an http uri, for example, falls
            // through to the Intent built below.
            if (uri.scheme == "https") {
              // If the url is HTTPS, attempt to see if a default browser has been setup
              // and open the default browser
              openBrowserHelper.open(activity, uri)

            } else {
              // Else, try to resolve the intent
              val intent =
                when (uri.scheme) {
                  "tel" ->
                    Intent(Intent.ACTION_DIAL, uri)

                  "mailto" ->
                    Intent(Intent.ACTION_SENDTO, uri)

                  else ->
                    Intent().apply {
                      data = uri
                    }
                }
              // resolveActivity returns null when no installed activity matches, and checking
              // first keeps startActivity from being called for an intent nothing can handle; in
              // that case only an error is logged.
              val resolvedActivity = intent.resolveActivity(activityResolver.context.packageManager)
              if (resolvedActivity != null) {
                activity.startActivity(intent)
              } else {
                logger.error("No apps are available to resolve this intent")
              }
            }
          }
        }
        // The response is sent once the chosen path has been started, without waiting for the user
        // to pick a browser, and it carries no outcome, so an unresolved intent still answers with
        // a result.
        callback.onResult(NavigateToExternalUriResponse, null)
      }
    }

  override val navigateToPopupExternalUri =
    object : ServiceHandler<NavigateToPopupExternalUriRequest, NavigateToPopupExternalUriResponse> {
      override fun process(
        request: NavigateToPopupExternalUriRequest,
        callback: ServiceCallback<NavigateToPopupExternalUriResponse>,
        context: ServiceContext?
      ) {
        val uri = Uri.parse(request.uri)
        // Unlike the embedded case, this ignores screen size and API level and always uses a
        // custom tab.
        openInCustomTab(this@ExternalNavigationPlugin, uri)
        callback.onResult(NavigateToPopupExternalUriResponse, null)
      }
    }

  fun sendNavigationProps(
    appearsInNewWindow: Boolean,
    presentedAsDialog: Boolean?
  ) {
    // canOpenInNewWindow reuses canOpenInPopup, and fullScreen is true below API 24 or whenever
    // the activity is not in multi-window mode; on API 26 in split screen it is false.
    val webviewProps =
      NavigationProps(
        canOpenInNewWindow = canOpenInPopup(),
        fullScreen = Build.VERSION.SDK_INT < Build.VERSION_CODES.N || !cordova.activity.isInMultiWindowMode,
        appearsInNewWindow = appearsInNewWindow,
        presentedAsDialog = presentedAsDialog,
      )
    crossplatformUiAnalyticsClient.eventTracker.send(
      props = webviewProps,
      ephemeral = false,
      overridePrivateMode = false
    )
  }

}

// Reports the navigation and opens the uri in a custom tab.
fun openInCustomTab(
  externalNavigationPlugin: ExternalNavigationPlugin, uri: Uri
) {
  // The props go out before the tab is opened, so the navigation is reported even if opening then
  // fails.
  externalNavigationPlugin.sendNavigationProps(
    appearsInNewWindow = false, presentedAsDialog = null
  )
  externalNavigationPlugin.customTabs.open(
    externalNavigationPlugin.cordova.activity, uri
  )
}
