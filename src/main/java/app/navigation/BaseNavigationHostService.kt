/*
 * Exposes the cross-platform navigation calls as one Processor per destination, each turning a
 * request path into a Uri and handing it to the DeepLinkNavigator. Every processor first checks
 * that the path is relative to the configured origin, then either opens the Uri at once or routes
 * a listener object through runWhenLoggedIn, which may run a login first. The listeners are small
 * (Boolean) -> Unit classes holding the Uri and request, so navigation can resume after login with
 * LOGGED_IN_TASK_FLAGS when it did. Each accepted request gets its response straight away, before
 * any deferred navigation runs.
 */
package app.navigation

import android.content.Intent
import android.net.Uri
import app.bridge2.BaseCrossplatformService
import app.deeplink.DeepLinkResult
import app.deeplink.LoginResultLauncher
import app.pipeline.CallContext
import app.pipeline.Processor
import app.pipeline.ResultCallback
import app.preferences.UserContextManager
import com.lorretor.crossplatform.dto.BaseNavigationHostServiceClientProto.BaseNavigationService
import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigateToCartRequest
import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigateToCartResponse
import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigateToCheckoutRequest
import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigateToCheckoutResponse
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
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import navigation.DeepLinkNavigator

/**
 * The navigator, origin, user context manager and login launcher are shared by all processors;
 * activity and serviceScope come from BaseCrossplatformService and are read only when a processor
 * or listener runs.
 */
class BaseNavigationHostService(
  private val activityRouter: DeepLinkNavigator,
  private val currentOrigin: String,
  private val userContextManager: UserContextManager,
  private val loginResultLauncher: LoginResultLauncher,
  options: BaseCrossplatformService.Options,
) : BaseCrossplatformService(options), BaseNavigationService {

  /**
   * Parsed once, on first use, from currentOrigin; every processor compares request hosts and
   * schemes against this single Uri.
   */
  private val baseUri by lazy { Uri.parse(currentOrigin) }

  // Runs exec right away when a user context exists, otherwise hands it to a coroutine on the service scope.
  private fun runWhenLoggedIn(exec: (loggedInAfterDo: Boolean) -> Unit) {
    // Checked at call time, so a user with a context navigates synchronously with loggedInAfterDo
    // false and no extra intent flags.
    if (userContextManager.isUserContextValid()) {
      exec(false)
    } else {
      // The caller returns as soon as the coroutine is launched, so the processor's response goes
      // out before login finishes; if serviceScope is cancelled first, exec never runs.
      serviceScope.launch {
        // The result is awaited before the login opens: the launcher's flow keeps none for a late collector.
        val result = async(start = CoroutineStart.UNDISPATCHED) { loginResultLauncher.results.first() }
        loginResultLauncher.launchLogin(null)
        // Suspends until the launcher emits its first result. Success means a login just happened,
        // so exec gets true and the listener adds LOGGED_IN_TASK_FLAGS; NotRequired runs it with
        // false; any other result drops the navigation silently, since the request was already
        // answered.
        when (result.await()) {
          is DeepLinkResult.Success -> exec(true)
          DeepLinkResult.NotRequired -> exec(false)
          else -> Unit
        }
      }
    }
  }

  /**
   * Like most destinations, home is gated on a user context and opened through
   * HomeNavigationListener, which uses openUriInBrowser.
   */
  override val navigateToHome =
    object : Processor<NavigateToHomeRequest, NavigateToHomeResponse> {
      override fun process(
        request: NavigateToHomeRequest,
        callback: ResultCallback<NavigateToHomeResponse>,
        callContext: CallContext?,
      ) {
        // A path such as "/a/b" parses with a null host and scheme and passes both checks; only
        // absolute URIs are compared against the origin.
        val uri = Uri.parse(request.path)
        // A blank host counts as absent; any other host must equal the origin's host exactly, or
        // the call fails with IllegalArgumentException and nothing is opened.
        if (!uri.host.isNullOrBlank() && uri.host != baseUri.host) {
          invalidArgumentError("Wrong host. Path should be relative", callback)
          return
        }
        // The scheme is checked separately, so a URI with the origin's host but another scheme is
        // rejected here, while one with no scheme at all passes.
        if (!uri.scheme.isNullOrBlank() && uri.scheme != baseUri.scheme) {
          invalidArgumentError("Wrong scheme. Path should be relative", callback)
          return
        }
        // The listener captures this service and the parsed Uri, so it can run later from the
        // login coroutine.
        runWhenLoggedIn(HomeNavigationListener(this@BaseNavigationHostService, uri))
        // The success response is sent whether navigation ran now or is waiting on login, so it
        // means the request was accepted, not that the screen opened.
        callback.onResult(NavigateToHomeResponse, null)
      }
    }

  /**
   * The editor request carries document ids as well as the path; the whole request is passed to
   * the listener so they are read only when navigation runs.
   */
  override val navigateToEditor =
    object : Processor<NavigateToEditorRequest, NavigateToEditorResponse> {
      override fun process(
        request: NavigateToEditorRequest,
        callback: ResultCallback<NavigateToEditorResponse>,
        callContext: CallContext?,
      ) {
        val uri = Uri.parse(request.path)
        if (!uri.host.isNullOrBlank() && uri.host != baseUri.host) {
          invalidArgumentError("Wrong host. Path should be relative", callback)
          return
        }
        if (!uri.scheme.isNullOrBlank() && uri.scheme != baseUri.scheme) {
          invalidArgumentError("Wrong scheme. Path should be relative", callback)
          return
        }
        runWhenLoggedIn(EditorNavigationListener(this@BaseNavigationHostService, uri, request))
        // Unlike the other responses here, this one is constructed with () instead of referenced
        // as an object.
        callback.onResult(NavigateToEditorResponse(), null)
      }
    }

  /**
   * Settings follow the same validate, gate on user context, then respond pattern, ending in
   * openUriInSection.
   */
  override val navigateToSettings =
    object : Processor<NavigateToSettingsRequest, NavigateToSettingsResponse> {
      override fun process(
        request: NavigateToSettingsRequest,
        callback: ResultCallback<NavigateToSettingsResponse>,
        callContext: CallContext?,
      ) {
        val uri = Uri.parse(request.path)
        if (!uri.host.isNullOrBlank() && uri.host != baseUri.host) {
          invalidArgumentError("Wrong host. Path should be relative", callback)
          return
        }
        if (!uri.scheme.isNullOrBlank() && uri.scheme != baseUri.scheme) {
          invalidArgumentError("Wrong scheme. Path should be relative", callback)
          return
        }
        runWhenLoggedIn(SettingsNavigationListener(this@BaseNavigationHostService, uri))
        callback.onResult(NavigateToSettingsResponse, null)
      }
    }

  /**
   * Both help destinations skip runWhenLoggedIn and open the Uri in a tab straight away, with no
   * task flags, whatever the login state.
   */
  override val navigateToLoggedInHelp =
    object : Processor<NavigateToLoggedInHelpRequest, NavigateToLoggedInHelpResponse> {
      override fun process(
        request: NavigateToLoggedInHelpRequest,
        callback: ResultCallback<NavigateToLoggedInHelpResponse>,
        callContext: CallContext?,
      ) {
        val uri = Uri.parse(request.path)
        if (!uri.host.isNullOrBlank() && uri.host != baseUri.host) {
          invalidArgumentError("Wrong host. Path should be relative", callback)
          return
        }
        if (!uri.scheme.isNullOrBlank() && uri.scheme != baseUri.scheme) {
          invalidArgumentError("Wrong scheme. Path should be relative", callback)
          return
        }
        // activity is the base class's current activity at the time of the call.
        activityRouter.openUriInTab(activity, uri, null)
        callback.onResult(NavigateToLoggedInHelpResponse, null)
      }
    }

  override val navigateToLoggedOutHelp =
    object : Processor<NavigateToLoggedOutHelpRequest, NavigateToLoggedOutHelpResponse> {
      override fun process(
        request: NavigateToLoggedOutHelpRequest,
        callback: ResultCallback<NavigateToLoggedOutHelpResponse>,
        callContext: CallContext?,
      ) {
        val uri = Uri.parse(request.path)
        if (!uri.host.isNullOrBlank() && uri.host != baseUri.host) {
          invalidArgumentError("Wrong host. Path should be relative", callback)
          return
        }
        if (!uri.scheme.isNullOrBlank() && uri.scheme != baseUri.scheme) {
          invalidArgumentError("Wrong scheme. Path should be relative", callback)
          return
        }
        activityRouter.openUriInTab(activity, uri, null)
        callback.onResult(NavigateToLoggedOutHelpResponse, null)
      }
    }

  /**
   * The design viewer passes documentId to the listener but no remix id, unlike the editor.
   */
  override val navigateToDesignViewer =
    object : Processor<NavigateToDesignViewerRequest, NavigateToDesignViewerResponse> {
      override fun process(
        request: NavigateToDesignViewerRequest,
        callback: ResultCallback<NavigateToDesignViewerResponse>,
        callContext: CallContext?,
      ) {
        val uri = Uri.parse(request.path)
        if (!uri.host.isNullOrBlank() && uri.host != baseUri.host) {
          invalidArgumentError("Wrong host. Path should be relative", callback)
          return
        }
        if (!uri.scheme.isNullOrBlank() && uri.scheme != baseUri.scheme) {
          invalidArgumentError("Wrong scheme. Path should be relative", callback)
          return
        }
        runWhenLoggedIn(DesignViewerNavigationListener(this@BaseNavigationHostService, uri, request))
        callback.onResult(NavigateToDesignViewerResponse, null)
      }
    }

  /**
   * Checkout and cart both end in openUriForResult, differing only in which request type they
   * accept.
   */
  override val navigateToCheckout =
    object : Processor<NavigateToCheckoutRequest, NavigateToCheckoutResponse> {
      override fun process(
        request: NavigateToCheckoutRequest,
        callback: ResultCallback<NavigateToCheckoutResponse>,
        callContext: CallContext?,
      ) {
        val uri = Uri.parse(request.path)
        if (!uri.host.isNullOrBlank() && uri.host != baseUri.host) {
          invalidArgumentError("Wrong host. Path should be relative", callback)
          return
        }
        if (!uri.scheme.isNullOrBlank() && uri.scheme != baseUri.scheme) {
          invalidArgumentError("Wrong scheme. Path should be relative", callback)
          return
        }
        runWhenLoggedIn(CheckoutNavigationListener(this@BaseNavigationHostService, uri))
        callback.onResult(NavigateToCheckoutResponse, null)
      }
    }

  override val navigateToCart =
    object : Processor<NavigateToCartRequest, NavigateToCartResponse> {
      override fun process(
        request: NavigateToCartRequest,
        callback: ResultCallback<NavigateToCartResponse>,
        callContext: CallContext?,
      ) {
        val uri = Uri.parse(request.path)
        if (!uri.host.isNullOrBlank() && uri.host != baseUri.host) {
          invalidArgumentError("Wrong host. Path should be relative", callback)
          return
        }
        if (!uri.scheme.isNullOrBlank() && uri.scheme != baseUri.scheme) {
          invalidArgumentError("Wrong scheme. Path should be relative", callback)
          return
        }
        runWhenLoggedIn(CartNavigationListener(this@BaseNavigationHostService, uri))
        callback.onResult(NavigateToCartResponse, null)
      }
    }

  /**
   * Invoices are opened through openUriInActivity once a user context exists.
   */
  override val navigateToInvoice =
    object : Processor<NavigateToInvoiceRequest, NavigateToInvoiceResponse> {
      override fun process(
        request: NavigateToInvoiceRequest,
        callback: ResultCallback<NavigateToInvoiceResponse>,
        callContext: CallContext?,
      ) {
        val uri = Uri.parse(request.path)
        if (!uri.host.isNullOrBlank() && uri.host != baseUri.host) {
          invalidArgumentError("Wrong host. Path should be relative", callback)
          return
        }
        if (!uri.scheme.isNullOrBlank() && uri.scheme != baseUri.scheme) {
          invalidArgumentError("Wrong scheme. Path should be relative", callback)
          return
        }
        runWhenLoggedIn(InvoiceNavigationListener(this@BaseNavigationHostService, uri))
        callback.onResult(NavigateToInvoiceResponse, null)
      }
    }

  /**
   * The sequence viewer takes only the path; the listener opens it with openUriInSheet.
   */
  override val navigateToSequenceViewer =
    object : Processor<NavigateToSequenceViewerRequest, NavigateToSequenceViewerResponse> {
      override fun process(
        request: NavigateToSequenceViewerRequest,
        callback: ResultCallback<NavigateToSequenceViewerResponse>,
        callContext: CallContext?,
      ) {
        val uri = Uri.parse(request.path)
        if (!uri.host.isNullOrBlank() && uri.host != baseUri.host) {
          invalidArgumentError("Wrong host. Path should be relative", callback)
          return
        }
        if (!uri.scheme.isNullOrBlank() && uri.scheme != baseUri.scheme) {
          invalidArgumentError("Wrong scheme. Path should be relative", callback)
          return
        }
        runWhenLoggedIn(SequenceViewerNavigationListener(this@BaseNavigationHostService, uri))
        callback.onResult(NavigateToSequenceViewerResponse, null)
      }
    }

  /**
   * Even this login destination goes through runWhenLoggedIn, so a user with no context logs in
   * first and then has the Uri opened with task flags.
   */
  override val navigateToLoggedInLogin =
    object : Processor<NavigateToLoggedInLoginRequest, NavigateToLoggedInLoginResponse> {
      override fun process(
        request: NavigateToLoggedInLoginRequest,
        callback: ResultCallback<NavigateToLoggedInLoginResponse>,
        callContext: CallContext?,
      ) {
        val uri = Uri.parse(request.path)
        if (!uri.host.isNullOrBlank() && uri.host != baseUri.host) {
          invalidArgumentError("Wrong host. Path should be relative", callback)
          return
        }
        if (!uri.scheme.isNullOrBlank() && uri.scheme != baseUri.scheme) {
          invalidArgumentError("Wrong scheme. Path should be relative", callback)
          return
        }
        runWhenLoggedIn(LoggedInLoginNavigationListener(this@BaseNavigationHostService, uri))
        callback.onResult(NavigateToLoggedInLoginResponse, null)
      }
    }

  /**
   * This is the only processor that branches on login state itself and never starts a login.
   */
  override val navigateToLoggedOutLogin =
    object : Processor<NavigateToLoggedOutLoginRequest, NavigateToLoggedOutLoginResponse> {
      override fun process(
        request: NavigateToLoggedOutLoginRequest,
        callback: ResultCallback<NavigateToLoggedOutLoginResponse>,
        callContext: CallContext?,
      ) {
        val uri = Uri.parse(request.path)
        if (!uri.host.isNullOrBlank() && uri.host != baseUri.host) {
          invalidArgumentError("Wrong host. Path should be relative", callback)
          return
        }
        if (!uri.scheme.isNullOrBlank() && uri.scheme != baseUri.scheme) {
          invalidArgumentError("Wrong scheme. Path should be relative", callback)
          return
        }
        // A user who already has a context is sent through navigate(activity), which ignores the
        // requested Uri; otherwise the Uri is opened with no task flags.
        if (userContextManager.isUserContextValid()) {
          activityRouter.navigate(activity)
        } else {
          activityRouter.openUri(activity, uri, null)
        }
        callback.onResult(NavigateToLoggedOutLoginResponse, null)
      }
    }

  /**
   * The login launcher is registered with the activity when the service host attaches the service (its
   * onWebViewDestroy hook) and dropped when it releases it (onDestroy); both hooks only delegate to it.
   */
  override fun onDestroy() {
    loginResultLauncher.start()
  }

  /**
   * Passes the base class's current activity to the launcher.
   */
  override fun onWebViewDestroy() {
    loginResultLauncher.initialize(activity)
  }

  /**
   * Reports through onError only; each processor returns right after, so a rejected request never
   * also gets onResult.
   */
  private fun <T : Any> invalidArgumentError(message: String, callback: ResultCallback<T>) =
    callback.onError(IllegalArgumentException(message))

  private companion object {
    /** The intent flags a navigation passes when loggedInAfterDo is set. */
    const val LOGGED_IN_TASK_FLAGS =
      Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_TASK_ON_HOME
  }

  /**
   * Each listener class below implements (Boolean) -> Unit so it can be passed to runWhenLoggedIn
   * as exec; the Boolean chooses between LOGGED_IN_TASK_FLAGS and null flags.
   */
  class CartNavigationListener(
    private val service: BaseNavigationHostService,
    private val uri: Uri,
  ) : (Boolean) -> Unit {
    override fun invoke(loggedInAfterDo: Boolean) {
      // As a nested class, the listener reaches the outer service's private activityRouter through
      // the held instance.
      service.activityRouter.openUriForResult(service.activity, uri, if (loggedInAfterDo) LOGGED_IN_TASK_FLAGS else null)
    }
  }

  class CheckoutNavigationListener(
    private val service: BaseNavigationHostService,
    private val uri: Uri,
  ) : (Boolean) -> Unit {
    override fun invoke(loggedInAfterDo: Boolean) {
      service.activityRouter.openUriForResult(service.activity, uri, if (loggedInAfterDo) LOGGED_IN_TASK_FLAGS else null)
    }
  }

  class DesignViewerNavigationListener(
    private val service: BaseNavigationHostService,
    private val uri: Uri,
    private val request: NavigateToDesignViewerRequest,
  ) : (Boolean) -> Unit {
    override fun invoke(loggedInAfterDo: Boolean) {
      // The false argument and the null fifth argument are fixed for this destination; only the
      // Uri, documentId and flags vary per call.
      service.activityRouter.openUriWithMetadata(
        service.activity,
        false,
        uri,
        request.documentId,
        null,
        if (loggedInAfterDo) LOGGED_IN_TASK_FLAGS else null,
      )
    }
  }

  class EditorNavigationListener(
    private val service: BaseNavigationHostService,
    private val uri: Uri,
    private val request: NavigateToEditorRequest,
  ) : (Boolean) -> Unit {
    override fun invoke(loggedInAfterDo: Boolean) {
      // Same call shape as the design viewer, but the fifth argument carries
      // remixOriginalDocumentId from the request.
      service.activityRouter.openUriWithMetadata(
        service.activity,
        false,
        uri,
        request.documentId,
        request.remixOriginalDocumentId,
        if (loggedInAfterDo) LOGGED_IN_TASK_FLAGS else null,
      )
    }
  }

  /**
   * With loggedInAfterDo true the flags are NEW_TASK, CLEAR_TASK and TASK_ON_HOME, so the home
   * screen opens in a fresh task over the launcher.
   */
  class HomeNavigationListener(
    private val service: BaseNavigationHostService,
    private val uri: Uri,
  ) : (Boolean) -> Unit {
    override fun invoke(loggedInAfterDo: Boolean) {
      service.activityRouter.openUriInBrowser(service.activity, uri, if (loggedInAfterDo) LOGGED_IN_TASK_FLAGS else null)
    }
  }

  /**
   * Opened with openUriInActivity, the same flag choice as every other listener.
   */
  class InvoiceNavigationListener(
    private val service: BaseNavigationHostService,
    private val uri: Uri,
  ) : (Boolean) -> Unit {
    override fun invoke(loggedInAfterDo: Boolean) {
      service.activityRouter.openUriInActivity(service.activity, uri, if (loggedInAfterDo) LOGGED_IN_TASK_FLAGS else null)
    }
  }

  /**
   * Uses plain openUri, the same call the logged-out login path makes for users with no context.
   */
  class LoggedInLoginNavigationListener(
    private val service: BaseNavigationHostService,
    private val uri: Uri,
  ) : (Boolean) -> Unit {
    override fun invoke(loggedInAfterDo: Boolean) {
      service.activityRouter.openUri(service.activity, uri, if (loggedInAfterDo) LOGGED_IN_TASK_FLAGS else null)
    }
  }

  /**
   * Only the Uri and the flags are passed; there is no request metadata for this destination.
   */
  class SequenceViewerNavigationListener(
    private val service: BaseNavigationHostService,
    private val uri: Uri,
  ) : (Boolean) -> Unit {
    override fun invoke(loggedInAfterDo: Boolean) {
      service.activityRouter.openUriInSheet(service.activity, uri, if (loggedInAfterDo) LOGGED_IN_TASK_FLAGS else null)
    }
  }

  /**
   * Opened with openUriInSection, with task flags only when a login has just completed.
   */
  class SettingsNavigationListener(
    private val service: BaseNavigationHostService,
    private val uri: Uri,
  ) : (Boolean) -> Unit {
    override fun invoke(loggedInAfterDo: Boolean) {
      service.activityRouter.openUriInSection(service.activity, uri, if (loggedInAfterDo) LOGGED_IN_TASK_FLAGS else null)
    }
  }
}
