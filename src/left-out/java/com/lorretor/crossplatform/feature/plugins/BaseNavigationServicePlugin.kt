/*
 * Carries navigation requests from the cross-platform layer to native Android screens. Each
 * handler of the generated service first parses the request path. It rejects the path when it
 * names a host or scheme other than the configured origin's, then asks ActivityRouter to open the
 * matching screen. Most handlers go through runAfterLogin, which navigates at once for a logged-in
 * user, or first launches the login flow and navigates when that flow reports back, adding
 * task-clearing intent flags in that case. Help skips the login gate, the sequence viewer handler
 * exists only when its feature flag is on, and the logged-out login handler branches on the login
 * state itself.
 */
package com.lorretor.crossplatform.feature.plugins

import Ec.invalidArgumentError
import H3.ActivityRouter
import android.content.Intent
import android.net.Uri
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.BaseNavigationHostServiceClientProto
import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigateToCartRequest
import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigateToCartResponse
import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigateToCheckoutRequest
import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigateToCheckoutResponse
import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigateToDesignMakerRequest
import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigateToDesignMakerResponse
import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigateToDesignViewerRequest
import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigateToDesignViewerResponse
import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigateToEditorRequest
import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigateToEditorResponse
import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigateToHelpRequest
import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigateToHelpResponse
import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigateToHomeRequest
import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigateToHomeResponse
import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigateToInvoiceRequest
import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigateToInvoiceResponse
import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigateToLoggedInLoginRequest
import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigateToLoggedInLoginResponse
import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigateToLoggedOutLoginRequest
import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigateToLoggedOutLoginResponse
import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigateToSequenceViewerRequest
import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigateToSequenceViewerResponse
import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigateToSettingsRequest
import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigateToSettingsResponse
import e5.DeepLinkHandler
import f6.FeatureFlags
import f6.Features
import r6.UserContextManager
import app.pipeline.ResultCallback as ServiceCallback
import app.pipeline.CallContext as ServiceContext
import app.pipeline.Processor as ServiceHandler

/**
 * The handlers read these constructor values: currentOrigin for the path check, userContextManager
 * and loginResultLauncher through runAfterLogin, and featureFlags once while this object is being
 * built.
 */
class BaseNavigationServicePlugin(
  private val activityRouter: ActivityRouter,
  private val currentOrigin: String,
  private val userContextManager: UserContextManager,
  private val featureFlags: FeatureFlags,
  private val loginResultLauncher: DeepLinkHandler,
  options: CrossplatformGeneratedService.Options,
) : BaseNavigationHostServiceClientProto.BaseNavigationService(options) {

  /**
   * Parsed on first access and then reused, so currentOrigin is parsed once per plugin however
   * many requests arrive; its host and scheme are what every request path is compared against.
   */
  private val originUri by lazy { Uri.parse(currentOrigin) }

  /**
   * Opens the home screen at the requested path, behind the login gate.
   */
  override val navigateToHome = object :
    ServiceHandler<NavigateToHomeRequest, NavigateToHomeResponse> {
    override fun process(
      request: NavigateToHomeRequest,
      callback: ServiceCallback<NavigateToHomeResponse>,
      requestMetadata: ServiceContext?
    ) {
      // A relative path such as /home?tab=1 parses with a null scheme and host, so both checks
      // below pass; an absolute path passes only when its host and scheme equal the origin's.
      val uri = Uri.parse(request.path)
      // A missing or blank host is allowed; any other host must equal originUri.host. On failure
      // the error goes to the callback, and return keeps both the navigation and the success
      // result from running.
      if (!uri.host.isNullOrBlank() && uri.host != originUri.host) {
        invalidArgumentError("Wrong host. Path should be relative", callback)
        return
      }
      // This check comes after the host check, so a path like mailto:x, which has no host but a
      // foreign scheme, is still rejected here.
      if (!uri.scheme.isNullOrBlank() && uri.scheme != originUri.scheme) {
        invalidArgumentError("Wrong scheme. Path should be relative", callback)
        return
      }

      // The lambda argument is true only when the login flow was launched first; for a logged-in
      // user the lambda runs synchronously with false.
      runAfterLogin { leavingIfAlreadyLoggedInScreen ->
        activityRouter.openHome(
          activity = cordova.activity,
          uri = uri,
          flags = if (leavingIfAlreadyLoggedInScreen) {
            // After a login flow, these flags start the screen in a fresh task that replaces the
            // task holding the login screens, and place that task above the home screen, so Back
            // does not lead into the login flow.
            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_TASK_ON_HOME
          } else {
            // Null means no extra flags are passed when no login flow came before this navigation.
            null
          }
        )
      }

      // Reached as soon as runAfterLogin returns. When login is pending, the caller therefore gets
      // success before the screen opens, and gets it even if the login flow never reports back.
      callback.onResult(NavigateToHomeResponse, null)
    }
  }

  /**
   * Uses the same validation and login gate as navigateToHome, but also hands the request's
   * document id and remix source id to the editor.
   */
  override val navigateToEditor = object :
    ServiceHandler<NavigateToEditorRequest, NavigateToEditorResponse> {
    override fun process(
      request: NavigateToEditorRequest,
      callback: ServiceCallback<NavigateToEditorResponse>,
      requestMetadata: ServiceContext?
    ) {
      val uri = Uri.parse(request.path)
      if (!uri.host.isNullOrBlank() && uri.host != originUri.host) {
        invalidArgumentError("Wrong host. Path should be relative", callback)
        return
      }
      if (!uri.scheme.isNullOrBlank() && uri.scheme != originUri.scheme) {
        invalidArgumentError("Wrong scheme. Path should be relative", callback)
        return
      }

      runAfterLogin { leavingIfAlreadyLoggedInScreen ->
        activityRouter.openEditor(
          activity = cordova.activity,
          uri = uri,
          documentId = request.documentId,
          remixOriginalDocId = request.remixOriginalDocumentId,
          flags = if (leavingIfAlreadyLoggedInScreen) {
            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_TASK_ON_HOME
          } else {
            null
          }
        )
      }
      // As in navigateToHome, success is sent without waiting for a pending login.
      callback.onResult(NavigateToEditorResponse, null)
    }
  }

  /**
   * Follows the navigateToHome pattern exactly; only the router target differs.
   */
  override val navigateToSettings = object :
    ServiceHandler<NavigateToSettingsRequest, NavigateToSettingsResponse> {
    override fun process(
      request: NavigateToSettingsRequest,
      callback: ServiceCallback<NavigateToSettingsResponse>,
      requestMetadata: ServiceContext?
    ) {
      val uri = Uri.parse(request.path)
      if (!uri.host.isNullOrBlank() && uri.host != originUri.host) {
        invalidArgumentError("Wrong host. Path should be relative", callback)
        return
      }
      if (!uri.scheme.isNullOrBlank() && uri.scheme != originUri.scheme) {
        invalidArgumentError("Wrong scheme. Path should be relative", callback)
        return
      }

      runAfterLogin { leavingIfAlreadyLoggedInScreen ->
        activityRouter.openSettings(
          activity = cordova.activity,
          uri = uri,
          flags = if (leavingIfAlreadyLoggedInScreen) {
            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_TASK_ON_HOME
          } else {
            null
          }
        )
      }
      callback.onResult(NavigateToSettingsResponse, null)
    }
  }

  /**
   * Help is not behind the login gate: after the path check it opens directly and never passes
   * task flags.
   */
  override val navigateToHelp = object :
    ServiceHandler<NavigateToHelpRequest, NavigateToHelpResponse> {
    override fun process(
      request: NavigateToHelpRequest,
      callback: ServiceCallback<NavigateToHelpResponse>,
      requestMetadata: ServiceContext?
    ) {
      val uri = Uri.parse(request.path)
      if (!uri.host.isNullOrBlank() && uri.host != originUri.host) {
        invalidArgumentError("Wrong host. Path should be relative", callback)
        return
      }
      if (!uri.scheme.isNullOrBlank() && uri.scheme != originUri.scheme) {
        invalidArgumentError("Wrong scheme. Path should be relative", callback)
        return
      }

      // flags is always null here, because no login flow can come before this call.
      activityRouter.openHelp(
        activity = cordova.activity,
        uri = uri,
        flags = null
      )
      callback.onResult(NavigateToHelpResponse, null)
    }
  }

  /**
   * Design maker handler, with the same order of path check, then login gate, then response as the
   * handlers above.
   */
  override val navigateToDesignMaker = object :
    ServiceHandler<NavigateToDesignMakerRequest, NavigateToDesignMakerResponse> {
    override fun process(
      request: NavigateToDesignMakerRequest,
      callback: ServiceCallback<NavigateToDesignMakerResponse>,
      requestMetadata: ServiceContext?
    ) {
      val uri = Uri.parse(request.path)
      if (!uri.host.isNullOrBlank() && uri.host != originUri.host) {
        invalidArgumentError("Wrong host. Path should be relative", callback)
        return
      }
      if (!uri.scheme.isNullOrBlank() && uri.scheme != originUri.scheme) {
        invalidArgumentError("Wrong scheme. Path should be relative", callback)
        return
      }

      runAfterLogin { leavingIfAlreadyLoggedInScreen ->
        activityRouter.openDesignMaker(
          activity = cordova.activity,
          uri = uri,
          flags = if (leavingIfAlreadyLoggedInScreen) {
            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_TASK_ON_HOME
          } else {
            null
          }
        )
      }
      callback.onResult(NavigateToDesignMakerResponse, null)
    }
  }

  /**
   * Uses the editor route with the request's document id, so the viewer and the editor share one
   * router entry point.
   */
  override val navigateToDesignViewer = object :
    ServiceHandler<NavigateToDesignViewerRequest, NavigateToDesignViewerResponse> {
    override fun process(
      request: NavigateToDesignViewerRequest,
      callback: ServiceCallback<NavigateToDesignViewerResponse>,
      requestMetadata: ServiceContext?
    ) {
      val uri = Uri.parse(request.path)
      if (!uri.host.isNullOrBlank() && uri.host != originUri.host) {
        invalidArgumentError("Wrong host. Path should be relative", callback)
        return
      }
      if (!uri.scheme.isNullOrBlank() && uri.scheme != originUri.scheme) {
        invalidArgumentError("Wrong scheme. Path should be relative", callback)
        return
      }

      // Passing null for remixOriginalDocId is the only difference from the router call in
      // navigateToEditor.
      runAfterLogin { leavingIfAlreadyLoggedInScreen ->
        activityRouter.openEditor(
          activity = cordova.activity,
          uri = uri,
          documentId = request.documentId,
          remixOriginalDocId = null,
          flags = if (leavingIfAlreadyLoggedInScreen) {
            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_TASK_ON_HOME
          } else {
            null
          }
        )
      }
      callback.onResult(NavigateToDesignViewerResponse, null)
    }
  }

  /**
   * Checkout handler, validated and gated like the handlers above.
   */
  override val navigateToCheckout = object :
    ServiceHandler<NavigateToCheckoutRequest, NavigateToCheckoutResponse> {
    override fun process(
      request: NavigateToCheckoutRequest,
      callback: ServiceCallback<NavigateToCheckoutResponse>,
      requestMetadata: ServiceContext?
    ) {
      val uri = Uri.parse(request.path)
      if (!uri.host.isNullOrBlank() && uri.host != originUri.host) {
        invalidArgumentError("Wrong host. Path should be relative", callback)
        return
      }
      if (!uri.scheme.isNullOrBlank() && uri.scheme != originUri.scheme) {
        invalidArgumentError("Wrong scheme. Path should be relative", callback)
        return
      }

      runAfterLogin { leavingIfAlreadyLoggedInScreen ->
        activityRouter.openCheckout(
          activity = cordova.activity,
          uri = uri,
          flags = if (leavingIfAlreadyLoggedInScreen) {
            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_TASK_ON_HOME
          } else {
            null
          }
        )
      }
      callback.onResult(NavigateToCheckoutResponse, null)
    }
  }

  /**
   * Cart requests are validated and gated the same way and are answered with
   * NavigateToCartResponse.
   */
  override val navigateToCart = object :
    ServiceHandler<NavigateToCartRequest, NavigateToCartResponse> {
    override fun process(
      request: NavigateToCartRequest,
      callback: ServiceCallback<NavigateToCartResponse>,
      requestMetadata: ServiceContext?
    ) {
      val uri = Uri.parse(request.path)
      if (!uri.host.isNullOrBlank() && uri.host != originUri.host) {
        invalidArgumentError("Wrong host. Path should be relative", callback)
        return
      }
      if (!uri.scheme.isNullOrBlank() && uri.scheme != originUri.scheme) {
        invalidArgumentError("Wrong scheme. Path should be relative", callback)
        return
      }

      runAfterLogin { leavingIfAlreadyLoggedInScreen ->
        activityRouter.openCheckout(
          activity = cordova.activity,
          uri = uri,
          flags = if (leavingIfAlreadyLoggedInScreen) {
            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_TASK_ON_HOME
          } else {
            null
          }
        )
      }
      callback.onResult(NavigateToCartResponse, null)
    }
  }

  /**
   * Invoice handler, following the same check, gate and respond order.
   */
  override val navigateToInvoice = object :
    ServiceHandler<NavigateToInvoiceRequest, NavigateToInvoiceResponse> {
    override fun process(
      request: NavigateToInvoiceRequest,
      callback: ServiceCallback<NavigateToInvoiceResponse>,
      requestMetadata: ServiceContext?
    ) {
      val uri = Uri.parse(request.path)
      if (!uri.host.isNullOrBlank() && uri.host != originUri.host) {
        invalidArgumentError("Wrong host. Path should be relative", callback)
        return
      }
      if (!uri.scheme.isNullOrBlank() && uri.scheme != originUri.scheme) {
        invalidArgumentError("Wrong scheme. Path should be relative", callback)
        return
      }

      runAfterLogin { leavingIfAlreadyLoggedInScreen ->
        activityRouter.openInvoice(
          activity = cordova.activity,
          uri = uri,
          flags = if (leavingIfAlreadyLoggedInScreen) {
            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_TASK_ON_HOME
          } else {
            null
          }
        )
      }
      callback.onResult(NavigateToInvoiceResponse, null)
    }
  }

  /**
   * The feature flag is read once, while the plugin is being constructed. With the flag off, this
   * property stays null for the plugin's lifetime, and turning the flag on later does not add the
   * handler.
   */
  override val navigateToSequenceViewer = if (
    featureFlags[Features.SequenceViewer]
  ) {
    // Inside, the body matches the other gated handlers, with openSequenceViewer as the router
    // target.
    object : ServiceHandler<NavigateToSequenceViewerRequest, NavigateToSequenceViewerResponse> {
      override fun process(
        request: NavigateToSequenceViewerRequest,
        callback: ServiceCallback<NavigateToSequenceViewerResponse>,
        requestMetadata: ServiceContext?
      ) {
        val uri = Uri.parse(request.path)
        if (!uri.host.isNullOrBlank() && uri.host != originUri.host) {
          invalidArgumentError("Wrong host. Path should be relative", callback)
          return
        }
        if (!uri.scheme.isNullOrBlank() && uri.scheme != originUri.scheme) {
          invalidArgumentError("Wrong scheme. Path should be relative", callback)
          return
        }

        runAfterLogin { leavingIfAlreadyLoggedInScreen ->
          activityRouter.openSequenceViewer(
            activity = cordova.activity,
            uri = uri,
            flags = if (leavingIfAlreadyLoggedInScreen) {
              Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_TASK_ON_HOME
            } else {
              null
            }
          )
        }
        callback.onResult(NavigateToSequenceViewerResponse, null)
      }
    }
  } else {
    // With the flag off, no handler object is created at all.
    null
  }

  /**
   * Gated like the other screens, so a logged-out user goes through the login flow first; the
   * login screen then opens at the path with the task flags set.
   */
  override val navigateToLoggedInLogin = object :
    ServiceHandler<NavigateToLoggedInLoginRequest, NavigateToLoggedInLoginResponse> {
    override fun process(
      request: NavigateToLoggedInLoginRequest,
      callback: ServiceCallback<NavigateToLoggedInLoginResponse>,
      requestMetadata: ServiceContext?
    ) {
      val uri = Uri.parse(request.path)
      if (!uri.host.isNullOrBlank() && uri.host != originUri.host) {
        invalidArgumentError("Wrong host. Path should be relative", callback)
        return
      }
      if (!uri.scheme.isNullOrBlank() && uri.scheme != originUri.scheme) {
        invalidArgumentError("Wrong scheme. Path should be relative", callback)
        return
      }

      // Here leavingIfAlreadyLoggedInScreen decides flags for openLogin just as it does for the
      // other router calls.
      runAfterLogin { leavingIfAlreadyLoggedInScreen ->
        activityRouter.openLogin(
          activity = cordova.activity,
          uri = uri,
          flags = if (leavingIfAlreadyLoggedInScreen) {
            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_TASK_ON_HOME
          } else {
            null
          },
        )
      }
      callback.onResult(NavigateToLoggedInLoginResponse, null)
    }
  }

  /**
   * No login gate here: the current login state picks the destination instead.
   */
  override val navigateToLoggedOutLogin = object :
    ServiceHandler<NavigateToLoggedOutLoginRequest, NavigateToLoggedOutLoginResponse> {
    override fun process(
      request: NavigateToLoggedOutLoginRequest,
      callback: ServiceCallback<NavigateToLoggedOutLoginResponse>,
      requestMetadata: ServiceContext?
    ) {
      val uri = Uri.parse(request.path)
      if (!uri.host.isNullOrBlank() && uri.host != originUri.host) {
        invalidArgumentError("Wrong host. Path should be relative", callback)
        return
      }
      if (!uri.scheme.isNullOrBlank() && uri.scheme != originUri.scheme) {
        invalidArgumentError("Wrong scheme. Path should be relative", callback)
        return
      }

      // A logged-in user is sent home through launchHome, which takes only the activity, so the
      // validated uri is not used on this branch, though the path check still had to pass.
      if (userContextManager.isLoggedIn()) {
        activityRouter.launchHome(
          activity = cordova.activity,
        )
      } else {
        // Only a logged-out user reaches the login screen at the requested path, and no extra
        // flags are passed.
        activityRouter.openLogin(
          activity = cordova.activity,
          uri = uri,
          flags = null
        )
      }
      // Success is reported whichever branch ran.
      callback.onResult(NavigateToLoggedOutLoginResponse, null)
    }
  }

  /**
   * A private companion holds the login gate shared by every handler except help and logged-out
   * login.
   */
  private companion object {
    /**
     * Runs [run] at once when the user is logged in, otherwise after the login flow succeeds.
     * The argument tells whether the login flow was launched first.
     */
    private fun BaseNavigationServicePlugin.runAfterLogin(run: (Boolean) -> Unit) {
      // The login state is read on each call, not cached, so each request sees the state at the
      // moment it arrives.
      if (userContextManager.isLoggedIn()) {
        run(false)
      } else {
        // The launcher is launched with null input. run is invoked only from the subscribe block,
        // so navigation waits for that result and never happens if no result arrives.
        loginResultLauncher.launch(null)
          .subscribe {
            // Passing true tells the caller that a login flow came first, which selects the
            // task-clearing flags.
            run(true)
          }
      }
    }
  }
}
