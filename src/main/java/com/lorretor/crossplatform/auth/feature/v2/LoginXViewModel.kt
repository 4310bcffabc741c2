/*
 * Drives a web-based login screen. It builds the page URL from the launch argument, sends loader
 * state through uiState and one-off commands (load, reload, exit, navigate, snackbar) through
 * events, and keeps the launch deep link for use after sign-in. initLoginXViewModel sets the first
 * loader state and URL and stores pendingDeepLink. Page callbacks then hide the loader, ask to
 * exit, or offer a reload on timeout. A successful auth result goes to onAuthResultCoroutine,
 * which reads pendingDeepLink and calls resolveDeepLink to pick the next destination.
 */
package com.lorretor.crossplatform.auth.feature.v2

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.login.AuthSuccessHostService
import app.signin.SignInResult
import com.lorretor.analytics.events.deeplink.Source
import com.lorretor.common.ui.R
import com.lorretor.common.wechat.WeChatNotInstalledException
import com.lorretor.deeplink.DeepLink
import com.lorretor.deeplink.DeepLinkTrackingInfo
import app.deeplink4.DeepLinkXParser
import app.environment.Environment
import app.partnership.PartnershipState
import dialog.DialogState
import app.snackbar.SnackbarRequest
import io.reactivex.rxjava3.subjects.BehaviorSubject
import app.login2.LoaderState
import app.localization.LocalizedStringFormatter
import app.logging.TagLogTree
import app.preferences.UserContextManager
import reload.ReloadParams
import subjects.EventSubject
import app.webbridge.appendUriParts
import app.webx.ReloadSnackbarFactory
import kotlinx.coroutines.launch
import java.util.Locale

internal class LoginXViewModel constructor(
  private val urlProvider: SignupUrlBuilder,
  private val strings: LocalizedStringFormatter,
  private val crossplatformConfig: PartnershipState,
  private val timeoutSnackbar: ReloadSnackbarFactory,
  private val environment: Environment,
  private val userContextManager: UserContextManager,
  private val deepLinkXParser: DeepLinkXParser,
) : ViewModel() {

  companion object {
    val LOG = TagLogTree(LoginXViewModel::class.java.simpleName)
  }

  /**
   * Keeps the latest UiState, so a subscriber that attaches later still receives the current
   * loader state.
   */
  val uiState: BehaviorSubject<UiState> = BehaviorSubject.create()
  /**
   * Carries the commands the screen acts on; everything other than loader state goes through here.
   */
  val events: EventSubject<Event> = EventSubject.create()
  /**
   * Each call to initLoginXViewModel overwrites this, with null too. onAuthResultCoroutine reads
   * it and prefers it over the redirect URL from the auth result.
   */
  internal var pendingDeepLink: DeepLink? = null

  /** The screen's start: the page its argument names (the sign-up page without one) and the deep link kept for later. */
  fun initLoginXViewModel(argument: LoginXArgument?, deepLink: DeepLink?) {
    // With the environment flag on, no splash is shown; otherwise the splash loader stays until
    // onPreloadPage hides it.
    uiState.onNext(
      UiState(if (crossplatformConfig.isEnvironmentFlagEnabled) LoaderState.HIDDEN else LoaderState.SPLASH_LOADER),
    )
    // Only a Path argument builds on the base URI. The other cases start from the sign-up URL, and
    // a null or any other argument gets the bare sign-up URL.
    val url: String = when {
      argument is LoginXArgument.Path -> {
        // The argument's URI parts go onto the base URI, then appendCommonParams adds the shared
        // parameters to that same builder before it becomes a string.
        val builder = urlProvider.urlUtils.buildUri().appendUriParts(argument.uri)
        urlProvider.urlUtils.appendCommonParams(builder)
        builder.toString()
      }

      argument is LoginXArgument.TeamInvite -> {
        val builder = urlProvider
          .buildSignupUrl()
          .appendQueryParameter("brandAccessToken", argument.joinToken)
        // Both optional parameters are added only when non-null, so an invite with neither yields
        // the sign-up URL plus brandAccessToken alone.
        argument.brandingVariant?.let {
          builder.appendQueryParameter("brandingVariant", it)
        }
        argument.referrer?.let {
          builder.appendQueryParameter("referrer", it)
        }
        builder.toString()
      }

      argument is LoginXArgument.Referrals -> {
        urlProvider
          .buildSignupUrl()
          .appendQueryParameter("referrerCode", argument.code)
          .toString()
      }

      else -> {
        urlProvider.buildSignupUrl().toString()
      }
    }
    // The URL event goes out before the deep link is stored, since the deep link is only read
    // after sign-in.
    events.onNext(Event.LoadUrl(url))
    pendingDeepLink = deepLink
  }

  /**
   * Makes the same loader choice as at start, but the page reloads with the given params instead
   * of loading a new URL.
   */
  fun reload(reloadParams: ReloadParams) {
    uiState.onNext(
      UiState(if (crossplatformConfig.isEnvironmentFlagEnabled) LoaderState.HIDDEN else LoaderState.SPLASH_LOADER),
    )
    events.onNext(Event.Reload(reloadParams))
  }

  /** The page is ready: the splash loader goes. */
  fun onPreloadPage() {
    uiState.onNext(UiState(LoaderState.HIDDEN))
  }

  /** The page asks to close the screen: a login started for a result returns 2, which its caller reads as Exit. */
  fun onPreparePage() {
    events.onNext(Event.Exit(2, null, null))
  }

  /** The page did not load in time: a snackbar offers to load it again. */
  fun onPageStopped() {
    // The snackbar action runs reload with default ReloadParams, which also shows the loader
    // again.
    events.onNext(Event.SnackbarEvent(timeoutSnackbar.createReloadSnackbar { reload(ReloadParams()) }))
  }

  /** Only a sign-in with a user context goes on (the service has already answered the page otherwise). */
  fun onAuthResult(result: AuthSuccessHostService.AuthSuccessResult, isExit: Boolean) {
    // Other results end here with no event, so the screen stays as it is.
    if (result !is AuthSuccessHostService.AuthSuccessResult.AuthSuccess) return
    // Runs in viewModelScope because deep link resolution suspends; the work is cancelled if the
    // ViewModel is cleared.
    viewModelScope.launch { onAuthResultCoroutine(this@LoginXViewModel, isExit, result) }
  }

  /** A failed sign-in with a provider (Google, WeChat...) shows its error. */
  fun onStrokeHoldResult(result: SignInResult) {
    if (result is SignInResult.Failure) showError(result.error)
  }

  /** The sign-in page carries the locale: a new one loads the page again in it. */
  fun onConfigurationChanged(oldLocale: Locale?, newLocale: Locale, argument: LoginXArgument?) {
    // The ViewModel keeps only the deep link, so the caller must pass the argument again. A null
    // old locale never equals the non-null new one, so it always reloads.
    if (oldLocale != newLocale) initLoginXViewModel(argument, pendingDeepLink)
  }

  fun showError(t: Throwable?) {
    // The WeChat case gets its own string. Otherwise the throwable's message is used, and the
    // Google error string covers a null throwable or a null message.
    val message = when (t) {
      is WeChatNotInstalledException -> strings.formatString(R.string.start_error_wechat)
      else -> t?.message
    } ?: strings.formatString(R.string.start_error_google)

    events.onNext(Event.SnackbarEvent(SnackbarRequest.ShowEvent(message, -2)))
  }

  internal suspend fun resolveDeepLink(redirectUrl: String?): DeepLink? {
    // No redirect means no deep link and no parsing.
    if (redirectUrl == null) {
      return null
    } else {
      LOG.debug("[DebugLogin] has suggested redirect URL: $redirectUrl, parsing...")
    }
    // A parse that throws and one that returns null both give null here, so a bad redirect URL is
    // handled like a missing one.
    val event = runCatching {
      deepLinkXParser.parse(Uri.parse(redirectUrl))
    }.getOrNull() ?: return null
    // The parsed event is tagged as coming from a post-auth redirect, with no further tracking
    // detail.
    val deepLink = DeepLink(
      event,
      DeepLinkTrackingInfo(
        Source.POST_AUTH_REDIRECT,
        null,
      ),
    )
    LOG.debug("[DebugLogin] found deep link: $deepLink")
    return deepLink
  }

  data class UiState(
    val loaderState: LoaderState,
  )

  sealed class Event {
    data class LoadUrl(val url: String) : Event()
    data class Reload(val reloadParams: ReloadParams) : Event()
    /**
     * All fields are nullable because onPreparePage sends only a result, while a finished auth
     * fills all three.
     */
    data class Exit(
      val result: Int?,
      val fromSignUp: Boolean?,
      val suggestedDeepLink: DeepLink?,
    ) : Event()
    data class NavigateToDeepLink(
      val fromSignUp: Boolean,
      val deeplink: DeepLink,
    ) : Event()

    data object NavigateToHome : Event()
    data class SnackbarEvent(val snackbar: SnackbarRequest) : Event()
    data class ShowDialog(val dialogState: DialogState) : Event()
  }
}
