/*
 * Serves navigation requests from the cross-platform layer by checking each requested path and
 * opening the matching native screen through ActivityRouter. Each handler parses request.path and
 * rejects it with an error if it carries a host or scheme that differs from the origin's.
 * Otherwise it opens the screen and answers with the empty response object. Most handlers send the
 * navigation through runAfterLogin, which holds it until a login flow ends when no user is logged
 * in. The help handlers open at once, the logged-out login handler branches on login state itself,
 * and the getters hand out the handler fields, with the sequence viewer one null when its feature
 * flag is off.
 */
package com.lorretor.crossplatform.feature.plugins

import E2.ConsumerAdapter
import J6.UserContextManager
import app.pipeline.Processor as ActionHandler
import Pb.ErrorCallbacks
import W3.ActivityRouter
import a5.respondWithError
import android.net.Uri
import com.lorretor.crossplatform.core.service.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.BaseNavigationHostServiceClientProto.BaseNavigationService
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
import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigateToHomeRequest
import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigateToHomeResponse
import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigateToInvoiceRequest
import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigateToInvoiceResponse
import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigateToLoggedInHelpRequest
import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigateToLoggedInHelpResponse
import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigateToLoggedInLoginRequest
import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigateToLoggedInLoginResponse
import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigateToLoggedOutHelpRequest
import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigateToLoggedOutHelpResponse
import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigateToLoggedOutLoginRequest
import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigateToLoggedOutLoginResponse
import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigateToSequenceViewerRequest
import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigateToSequenceViewerResponse
import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigateToSettingsRequest
import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigateToSettingsResponse
import i5.LoginResultCallback
import v5.LoginResultLauncher
import w6.AdvertisingIdToProperties
import w6.FeatureFlags

// FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK | FLAG_ACTIVITY_TASK_ON_HOME
private const val NEW_TASK_FLAGS = 268484608

/**
 * The handler fields are built while the constructor runs, so featureFlags is read once here and
 * later flag changes do not alter which handlers exist; currentOrigin is the reference that every
 * path is checked against.
 */
class BaseNavigationServiceImpl(
    private val activityRouter: ActivityRouter,
    private val currentOrigin: String,
    private val userContextManager: UserContextManager,
    private val featureFlags: FeatureFlags,
    private val loginResultLauncher: LoginResultLauncher,
    options: CrossplatformGeneratedService.ServiceOptions,
) : CrossplatformGeneratedService(options),
    BaseNavigationService {
  /**
   * Parsed lazily because the && in each check skips the comparison for a blank host or scheme, so
   * relative paths never force the origin to be parsed.
   */
  private val originUri = lazy { Uri.parse(currentOrigin) }

  /**
   * A relative path such as "/settings?tab=1" has a null host and scheme and passes both checks;
   * an absolute path passes only if its host and its scheme both equal the origin's.
   */
  private val homeNavigationListener = ActionHandler<NavigateToHomeRequest, NavigateToHomeResponse> { request, callback, _ ->
    val path = Uri.parse(request.path)
    // Host is checked before scheme, so a path that differs in both gets only the host error; a
    // blank host counts as absent and is accepted.
    if (!path.host.isNullOrBlank() && path.host != originUri.value.host) {
      // On this branch no screen is opened and onResult is not called here; the error goes back
      // through the same callback.
      respondWithError("Wrong host. Path should be relative", callback)
    } else if (!path.scheme.isNullOrBlank() && path.scheme != originUri.value.scheme) {
      respondWithError("Wrong scheme. Path should be relative", callback)
    } else {
      // The lambda gets the Boolean chosen by runAfterLogin: true selects NEW_TASK_FLAGS, false
      // passes null flags to the router.
      runAfterLogin {
        activityRouter.openHome(cordova.activity, path,
            if (it) NEW_TASK_FLAGS else null)
      }
      // Sent as soon as runAfterLogin returns, so when a login flow is launched the caller gets
      // this response before the screen opens, whether or not the login later completes.
      callback.onResult(NavigateToHomeResponse, null)
    }
  }

  /**
   * Same path rules as the home handler; documentId and remixOriginalDocumentId are passed to the
   * router as they arrive in the request.
   */
  private val editorNavigationListener = ActionHandler<NavigateToEditorRequest, NavigateToEditorResponse> { request, callback, _ ->
    val path = Uri.parse(request.path)
    if (!path.host.isNullOrBlank() && path.host != originUri.value.host) {
      respondWithError("Wrong host. Path should be relative", callback)
    } else if (!path.scheme.isNullOrBlank() && path.scheme != originUri.value.scheme) {
      respondWithError("Wrong scheme. Path should be relative", callback)
    } else {
      runAfterLogin {
        activityRouter.openEditor(cordova.activity, path, request.documentId,
            request.remixOriginalDocumentId,
            if (it) NEW_TASK_FLAGS else null)
      }
      callback.onResult(NavigateToEditorResponse, null)
    }
  }

  /**
   * Settings follows the same pattern: validate, open behind the login gate, then answer at once.
   */
  private val settingsNavigationListener = ActionHandler<NavigateToSettingsRequest, NavigateToSettingsResponse> { request, callback, _ ->
    val path = Uri.parse(request.path)
    if (!path.host.isNullOrBlank() && path.host != originUri.value.host) {
      respondWithError("Wrong host. Path should be relative", callback)
    } else if (!path.scheme.isNullOrBlank() && path.scheme != originUri.value.scheme) {
      respondWithError("Wrong scheme. Path should be relative", callback)
    } else {
      runAfterLogin {
        activityRouter.openSettings(cordova.activity, path,
            if (it) NEW_TASK_FLAGS else null)
      }
      callback.onResult(NavigateToSettingsResponse, null)
    }
  }

  /**
   * Declared with a nullable type but always assigned a handler, so getNavigateToLoggedInHelp
   * returns a non-null value.
   */
  private val loggedInHelpNavigationListener: ActionHandler<NavigateToLoggedInHelpRequest, NavigateToLoggedInHelpResponse>? =
      ActionHandler<NavigateToLoggedInHelpRequest, NavigateToLoggedInHelpResponse> { request, callback, _ ->
    val path = Uri.parse(request.path)
    if (!path.host.isNullOrBlank() && path.host != originUri.value.host) {
      respondWithError("Wrong host. Path should be relative", callback)
    } else if (!path.scheme.isNullOrBlank() && path.scheme != originUri.value.scheme) {
      respondWithError("Wrong scheme. Path should be relative", callback)
    } else {
      // Opens help directly with null flags and without runAfterLogin, so login state is not
      // consulted.
      activityRouter.openHelp(cordova.activity, path, null)
      callback.onResult(NavigateToLoggedInHelpResponse, null)
    }
  }

  /**
   * Behaves exactly like the logged-in help handler apart from its request and response types.
   */
  private val loggedOutHelpNavigationListener = ActionHandler<NavigateToLoggedOutHelpRequest, NavigateToLoggedOutHelpResponse> { request, callback, _ ->
    val path = Uri.parse(request.path)
    if (!path.host.isNullOrBlank() && path.host != originUri.value.host) {
      respondWithError("Wrong host. Path should be relative", callback)
    } else if (!path.scheme.isNullOrBlank() && path.scheme != originUri.value.scheme) {
      respondWithError("Wrong scheme. Path should be relative", callback)
    } else {
      activityRouter.openHelp(cordova.activity, path, null)
      callback.onResult(NavigateToLoggedOutHelpResponse, null)
    }
  }

  /**
   * Design maker uses the same validation, login gate and flag choice as home.
   */
  private val designMakerNavigationListener = ActionHandler<NavigateToDesignMakerRequest, NavigateToDesignMakerResponse> { request, callback, _ ->
    val path = Uri.parse(request.path)
    if (!path.host.isNullOrBlank() && path.host != originUri.value.host) {
      respondWithError("Wrong host. Path should be relative", callback)
    } else if (!path.scheme.isNullOrBlank() && path.scheme != originUri.value.scheme) {
      respondWithError("Wrong scheme. Path should be relative", callback)
    } else {
      runAfterLogin {
        activityRouter.openDesignMaker(cordova.activity, path,
            if (it) NEW_TASK_FLAGS else null)
      }
      callback.onResult(NavigateToDesignMakerResponse, null)
    }
  }

  /**
   * Design viewer has no router method of its own here and is served by openEditor.
   */
  private val designViewerNavigationListener = ActionHandler<NavigateToDesignViewerRequest, NavigateToDesignViewerResponse> { request, callback, _ ->
    val path = Uri.parse(request.path)
    if (!path.host.isNullOrBlank() && path.host != originUri.value.host) {
      respondWithError("Wrong host. Path should be relative", callback)
    } else if (!path.scheme.isNullOrBlank() && path.scheme != originUri.value.scheme) {
      respondWithError("Wrong scheme. Path should be relative", callback)
    } else {
      runAfterLogin {
        // Passes the request's documentId and null for the remix document id, unlike the editor
        // handler, which forwards both.
        activityRouter.openEditor(cordova.activity, path,
            request.documentId, null,
            if (it) NEW_TASK_FLAGS else null)
      }
      callback.onResult(NavigateToDesignViewerResponse, null)
    }
  }

  /**
   * Checkout opens behind the login gate with the requested path.
   */
  private val checkoutNavigationListener = ActionHandler<NavigateToCheckoutRequest, NavigateToCheckoutResponse> { request, callback, _ ->
    val path = Uri.parse(request.path)
    if (!path.host.isNullOrBlank() && path.host != originUri.value.host) {
      respondWithError("Wrong host. Path should be relative", callback)
    } else if (!path.scheme.isNullOrBlank() && path.scheme != originUri.value.scheme) {
      respondWithError("Wrong scheme. Path should be relative", callback)
    } else {
      runAfterLogin {
        activityRouter.openCheckout(cordova.activity, path,
            if (it) NEW_TASK_FLAGS else null)
      }
      callback.onResult(NavigateToCheckoutResponse, null)
    }
  }

  /**
   * Cart requests use openCheckout with the cart path, sharing the router method that the checkout
   * handler calls.
   */
  private val cartNavigationListener = ActionHandler<NavigateToCartRequest, NavigateToCartResponse> { request, callback, _ ->
    val path = Uri.parse(request.path)
    if (!path.host.isNullOrBlank() && path.host != originUri.value.host) {
      respondWithError("Wrong host. Path should be relative", callback)
    } else if (!path.scheme.isNullOrBlank() && path.scheme != originUri.value.scheme) {
      respondWithError("Wrong scheme. Path should be relative", callback)
    } else {
      runAfterLogin {
        activityRouter.openCheckout(cordova.activity, path,
            if (it) NEW_TASK_FLAGS else null)
      }
      callback.onResult(NavigateToCartResponse, null)
    }
  }

  /**
   * Invoice uses the same validation and login gate before openInvoice.
   */
  private val invoiceNavigationListener = ActionHandler<NavigateToInvoiceRequest, NavigateToInvoiceResponse> { request, callback, _ ->
    val path = Uri.parse(request.path)
    if (!path.host.isNullOrBlank() && path.host != originUri.value.host) {
      respondWithError("Wrong host. Path should be relative", callback)
    } else if (!path.scheme.isNullOrBlank() && path.scheme != originUri.value.scheme) {
      respondWithError("Wrong scheme. Path should be relative", callback)
    } else {
      runAfterLogin {
        activityRouter.openInvoice(cordova.activity, path,
            if (it) NEW_TASK_FLAGS else null)
      }
      callback.onResult(NavigateToInvoiceResponse, null)
    }
  }

  /**
   * When the flag is on, the field holds a handler built like the others; the decision is made
   * once, when the service is constructed.
   */
  private val sequenceViewerNavigationListener = if ((featureFlags.isEnabled(AdvertisingIdToProperties.SequenceViewerNavigation))){
    ActionHandler<NavigateToSequenceViewerRequest, NavigateToSequenceViewerResponse> { request, callback, _ ->
      val path = Uri.parse(request.path)
      if (!path.host.isNullOrBlank() && path.host != originUri.value.host) {
        respondWithError("Wrong host. Path should be relative", callback)
      } else if (!path.scheme.isNullOrBlank() && path.scheme != originUri.value.scheme) {
        respondWithError("Wrong scheme. Path should be relative", callback)
      } else {
        runAfterLogin {
          activityRouter.openSequenceViewer(cordova.activity, path,
              if (it) NEW_TASK_FLAGS else null)
        }
        callback.onResult(NavigateToSequenceViewerResponse, null)
      }
    }
  } else {
    // With the flag off, getNavigateToSequenceViewer returns null for the lifetime of this
    // instance.
    null
  }

  /**
   * For a logged-out user this handler first launches the login flow and only then calls openLogin
   * with the path, through runAfterLogin.
   */
  private val loggedInLoginNavigationListener = ActionHandler<NavigateToLoggedInLoginRequest, NavigateToLoggedInLoginResponse> { request, callback, _ ->
    val path = Uri.parse(request.path)
    if (!path.host.isNullOrBlank() && path.host != originUri.value.host) {
      respondWithError("Wrong host. Path should be relative", callback)
    } else if (!path.scheme.isNullOrBlank() && path.scheme != originUri.value.scheme) {
      respondWithError("Wrong scheme. Path should be relative", callback)
    } else {
      runAfterLogin {
        activityRouter.openLogin(cordova.activity, path,
            if (it) NEW_TASK_FLAGS else null)
      }
      callback.onResult(NavigateToLoggedInLoginResponse, null)
    }
  }

  /**
   * Unlike the other login handler, this one does not use runAfterLogin and picks the screen from
   * the current login state.
   */
  private val loggedOutLoginNavigationListener = ActionHandler<NavigateToLoggedOutLoginRequest, NavigateToLoggedOutLoginResponse> { request, callback, _ ->
    val path = Uri.parse(request.path)
    if (!path.host.isNullOrBlank() && path.host != originUri.value.host) {
      respondWithError("Wrong host. Path should be relative", callback)
    } else if (!path.scheme.isNullOrBlank() && path.scheme != originUri.value.scheme) {
      respondWithError("Wrong scheme. Path should be relative", callback)
    } else {
      // A logged-in user goes to the main screen and the requested path is ignored; otherwise the
      // login screen opens with the path and null flags.
      if (userContextManager.isLoggedIn()) {
        activityRouter.openMain(cordova.activity)
      } else {
        activityRouter.openLogin(cordova.activity, path, null)
      }
      callback.onResult(NavigateToLoggedOutLoginResponse, null)
    }
  }

  /**
   * Each getter reads a field, so every call returns the same handler instance created at
   * construction.
   */
  override fun getNavigateToCart() = cartNavigationListener

  override fun getNavigateToCheckout() = checkoutNavigationListener

  override fun getNavigateToDesignMaker() =
          designMakerNavigationListener

  override fun getNavigateToDesignViewer() =
          designViewerNavigationListener

  override fun getNavigateToEditor() = editorNavigationListener

  override fun getNavigateToHome() = homeNavigationListener

  override fun getNavigateToInvoice() = invoiceNavigationListener

  override fun getNavigateToLoggedInHelp() =
          loggedInHelpNavigationListener

  override fun getNavigateToLoggedInLogin() =
          loggedInLoginNavigationListener

  override fun getNavigateToLoggedOutHelp() =
          loggedOutHelpNavigationListener

  override fun getNavigateToLoggedOutLogin() =
          loggedOutLoginNavigationListener

  override fun getNavigateToSequenceViewer() =
          sequenceViewerNavigationListener

  override fun getNavigateToSettings() =
          settingsNavigationListener

  // Runs the navigation at once for a logged-in user, otherwise after the login flow has finished.
  private fun runAfterLogin(onSuccess: (Boolean) -> Unit) {
    // Login state is read when the handler runs, after the path has passed validation, so a
    // rejected path never starts a login flow.
    if (!userContextManager.isLoggedIn()) {
      // The flow is launched with a null argument, and onSuccess is wrapped in
      // LoginResultCallback, so whether it runs and with which Boolean is decided by that callback
      // when the result arrives.
      loginResultLauncher.launch(null)
          .subscribe(ConsumerAdapter(7, LoginResultCallback(onSuccess)), ErrorCallbacks.DEFAULT)
    } else {
      // Runs synchronously with false, so the screen opens with null flags before the calling
      // handler sends its response.
      onSuccess(false)
    }
  }
}
