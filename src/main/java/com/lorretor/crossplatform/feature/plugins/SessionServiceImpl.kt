/*
 * Implements the session service a web page calls to sign out, refresh, or switch team, brand or
 * user. Each switch capability runs a Completable from SessionChangesHandler, runs a follow-up
 * Action with doOnComplete, and only then emits a fixed response. Navigation happens only after
 * the change completes, and the reply comes only after navigation has run. Navigation tasks
 * receive this service, which gives them access to activity and activityRouter, while reloads go
 * out through the shared PageReloadBus. Team-switch-and-navigate capabilities have nullable types
 * and are built through buildWhen with the SwitchTeamNavigation flag; all other capabilities have
 * non-null types.
 */
package com.lorretor.crossplatform.feature.plugins

import app.navigation.NavigateToCartTask
import app.navigation.NavigateToCheckoutTask
import app.navigation.NavigateToHelpTask
import app.navigation.NavigateToHomeTask
import app.navigation.NavigateToInvoiceTask
import app.navigation.NavigateToSettingsTask
import app.navigation.NavigateToTeamDesignViewerTask
import app.navigation.NavigateToTeamEditorTask
import app.navigation.NavigateToUserDesignViewerTask
import app.navigation.NavigateToUserEditorTask
import app.navigation.SettingsNavigationRunnable
import app.navigation.SwitchTeamRedirectTask
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import capabilities.wrapSingle as build
import capabilities.buildWhen
import com.lorretor.crossplatform.core.bus.PageReloadBus as WebXPageReloadBus
import com.lorretor.crossplatform.core.service.CrossplatformGeneratedService
import com.lorretor.crossplatform.home.dto.SessionProto
import com.lorretor.crossplatform.publish.dto.SessionHostServiceClientProto
import app.pipeline.Processor as Capability
import app.pipeline.CallContext as RequestContext
import app.pipeline.ResultCallback as ResponseCallback
import featureflags.FlagReader as FeatureFlags
import featureflags.Flag
import io.reactivex.Single
import io.reactivex.functions.Action
import javax.inject.Provider
import navigation.DeepLinkNavigator as ActivityRouter
import scheduling.Schedulers
import sessionchanges.SessionChangesHandler

/**
 * The handler and router arrive as Providers and are resolved only on first use through the lazy
 * fields below; options are handed straight to CrossplatformGeneratedService.
 */
public class SessionServiceImpl(
    private val sessionChangesHandlerProvider: Provider<SessionChangesHandler>,
    private val activityRouterProvider: Provider<ActivityRouter>,
    private val schedulers: Schedulers,
    private val webXPageReloadBus: WebXPageReloadBus,
    private val flags: FeatureFlags,
    options: CrossplatformGeneratedService.ServiceOptions,
) : CrossplatformGeneratedService(options), SessionHostServiceClientProto.SessionService {

  /**
   * Fetched from its Provider on first access and then reused by every capability; Kotlin's
   * default lazy synchronizes that first access.
   */
  private val sessionChangesHandler: SessionChangesHandler by lazy { sessionChangesHandlerProvider.get() }

  /**
   * Also lazy, so the provider is asked once, on first access, for example by completeSignOut or
   * by a navigation task that reads it from this service.
   */
  val activityRouter: ActivityRouter by lazy { activityRouterProvider.get() }

  /** The screen whose web page this service serves (the navigation tasks start their screens from it). */
  val activity: AppCompatActivity get() = appCompatActivity()

  /** After a switch, every web page reloads in the new session (the reload leaves no screen out). */
  private val reloadPages = Action { webXPageReloadBus.reloadEvents.tryEmit(WebXPageReloadBus.PageReloadAction.Reload(null)) }

  /**
   * Calls switchBrand with the request's brandId, not switchTeam. SwitchTeamRedirectTask runs with
   * the request once that completes, and then SwitchTeamResult is emitted. There is no observeOn
   * here, so the redirect runs on whatever thread the handler completes on.
   */
  override val switchTeam:
      Capability<SessionProto.SwitchTeamRequest, SessionProto.SwitchTeamResponse> by build { req: SessionProto.SwitchTeamRequest ->
    sessionChangesHandler.switchBrand(req.brandId)
        .doOnComplete(SwitchTeamRedirectTask(req, this@SessionServiceImpl))
        .toSingleDefault<SessionProto.SwitchTeamResponse>(SessionProto.SwitchTeamResponse.SwitchTeamResult)
        .onErrorReturn {
          // Any error, whether from switchBrand or thrown by the redirect task, becomes a
          // SwitchTeamError with UNKNOWN_SESSION_ERROR, so the caller gets a response value
          // instead of a failed Single. A throwable without a message gives an empty message.
          SessionProto.SwitchTeamResponse.SwitchTeamError(SessionProto.SessionErrorCode.UNKNOWN_SESSION_ERROR, it.message.orEmpty())
        }
  }

  /**
   * The allSessions value from the request is passed on unchanged. Home navigation runs only after
   * signOut completes, and errors are not mapped here, so they fail the Single.
   */
  override val signOut:
      Capability<SessionProto.SignOutRequest, SessionProto.SignOutResponse> by build { request: SessionProto.SignOutRequest ->
    sessionChangesHandler.signOut(request.allSessions)
        .doOnComplete(NavigateToHomeTask(this@SessionServiceImpl))
        .toSingleDefault(SessionProto.SignOutResponse)
  }

  /**
   * Makes no session change and only opens the login URI. Because of subscribeOn(io), the
   * callable, including openUri, runs on the io scheduler.
   */
  override val completeSignOut:
      Capability<SessionProto.CompleteSignOutRequest, SessionProto.CompleteSignOutResponse> by build { it: SessionProto.CompleteSignOutRequest ->
    Single.fromCallable {
      // The login opens on the page's login path, in a task of its own.
      activityRouter.openUri(activity, it.loginPath?.let(Uri::parse), Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
      // Returned only after openUri returns, and an exception from openUri fails the Single
      // instead. For example, a loginPath of "/login" becomes Uri.parse("/login"), while a null
      // loginPath hands the router a null Uri.
      SessionProto.CompleteSignOutResponse
    }
        .subscribeOn(schedulers.io())
  }

  // Asks the current WebX page to reload itself.
  override val completeRefresh:
      Capability<SessionProto.CompleteRefreshRequest, SessionProto.CompleteRefreshResponse> =
      object : Capability<SessionProto.CompleteRefreshRequest, SessionProto.CompleteRefreshResponse> {
        // Synchronous: it emits and answers on the calling thread, with no Rx chain and no session
        // change.
        override fun process(
          request: SessionProto.CompleteRefreshRequest,
          callback: ResponseCallback<SessionProto.CompleteRefreshResponse>,
          context: RequestContext?,
        ) {
          // Tags the reload with this screen's activity hashCode, whereas reloadPages sends null.
          webXPageReloadBus.reloadEvents.tryEmit(WebXPageReloadBus.PageReloadAction.Reload(activity.hashCode()))
          // Answers right after emitting, without waiting for the page to finish reloading.
          callback.onResult(SessionProto.CompleteRefreshResponse, null)
        }
      }

  // The team switch capabilities below are only available while the flag is enabled.
  override val completeSwitchTeamAndNavigateToCart: Capability<SessionProto.CompleteSwitchTeamAndNavigateToCartRequest,
      SessionProto.CompleteSwitchTeamAndNavigateToCartResponse>? by buildWhen({ flags.get(Flag.SwitchTeamNavigation) }) {
    // Switches to request.teamId. observeOn(io) moves the completion, and with it
    // NavigateToCartTask, onto the io scheduler. andThen subscribes to the fixed response only
    // after the task has run, so an error from the switch or the task fails the Single and no
    // response is emitted.
    request: SessionProto.CompleteSwitchTeamAndNavigateToCartRequest ->
    sessionChangesHandler.switchTeam(request.teamId)
        .observeOn(schedulers.io())
        .doOnComplete(NavigateToCartTask(this@SessionServiceImpl, request))
        .andThen(Single.just(SessionProto.CompleteSwitchTeamAndNavigateToCartResponse))
  }

  /**
   * Uses the same chain and flag as the cart capability, but here the checkout task receives the
   * checkout request.
   */
  override val completeSwitchTeamAndNavigateToCheckout:
      Capability<SessionProto.CompleteSwitchTeamAndNavigateToCheckoutRequest,
      SessionProto.CompleteSwitchTeamAndNavigateToCheckoutResponse>? by buildWhen({ flags.get(Flag.SwitchTeamNavigation) }) {
    request: SessionProto.CompleteSwitchTeamAndNavigateToCheckoutRequest ->
    sessionChangesHandler.switchTeam(request.teamId)
        .observeOn(schedulers.io())
        .doOnComplete(NavigateToCheckoutTask(this@SessionServiceImpl, request))
        .andThen(Single.just(SessionProto.CompleteSwitchTeamAndNavigateToCheckoutResponse))
  }

  override val completeSwitchTeamAndNavigateToDesignViewer:
      Capability<SessionProto.CompleteSwitchTeamAndNavigateToDesignViewerRequest,
      SessionProto.CompleteSwitchTeamAndNavigateToDesignViewerResponse>? by buildWhen({ flags.get(Flag.SwitchTeamNavigation) }) {
    // Uses the team variant of the design viewer task, which is distinct from
    // NavigateToUserDesignViewerTask used after a user switch.
    request: SessionProto.CompleteSwitchTeamAndNavigateToDesignViewerRequest ->
    sessionChangesHandler.switchTeam(request.teamId)
        .observeOn(schedulers.io())
        .doOnComplete(NavigateToTeamDesignViewerTask(this@SessionServiceImpl, request))
        .andThen(Single.just(SessionProto.CompleteSwitchTeamAndNavigateToDesignViewerResponse))
  }

  override val completeSwitchTeamAndNavigateToEditor: Capability<SessionProto.CompleteSwitchTeamAndNavigateToEditorRequest,
      SessionProto.CompleteSwitchTeamAndNavigateToEditorResponse>? by buildWhen({ flags.get(Flag.SwitchTeamNavigation) }) {
    // Uses NavigateToTeamEditorTask, which receives this request; the user editor flow uses a
    // different task.
    request: SessionProto.CompleteSwitchTeamAndNavigateToEditorRequest ->
    sessionChangesHandler.switchTeam(request.teamId)
        .observeOn(schedulers.io())
        .doOnComplete(NavigateToTeamEditorTask(this@SessionServiceImpl, request))
        .andThen(Single.just(SessionProto.CompleteSwitchTeamAndNavigateToEditorResponse))
  }

  override val completeSwitchTeamAndNavigateToHelp: Capability<SessionProto.CompleteSwitchTeamAndNavigateToHelpRequest,
      SessionProto.CompleteSwitchTeamAndNavigateToHelpResponse>? by buildWhen({ flags.get(Flag.SwitchTeamNavigation) }) {
    // Navigation to help starts on the io scheduler, after the team switch completes.
    request: SessionProto.CompleteSwitchTeamAndNavigateToHelpRequest ->
    sessionChangesHandler.switchTeam(request.teamId)
        .observeOn(schedulers.io())
        .doOnComplete(NavigateToHelpTask(this@SessionServiceImpl, request))
        .andThen(Single.just(SessionProto.CompleteSwitchTeamAndNavigateToHelpResponse))
  }

  override val completeSwitchTeamAndNavigateToHome:
      Capability<SessionProto.CompleteSwitchTeamAndNavigateToHomeRequest,
      SessionProto.CompleteSwitchTeamAndNavigateToHomeResponse>? by buildWhen({ flags.get(Flag.SwitchTeamNavigation) }) {
    // NavigateToHomeTask gets only this service and not the request, so teamId is the only request
    // field read; signOut and the user home flow share the same task.
    request: SessionProto.CompleteSwitchTeamAndNavigateToHomeRequest ->
    sessionChangesHandler.switchTeam(request.teamId)
        .observeOn(schedulers.io())
        .doOnComplete(NavigateToHomeTask(this@SessionServiceImpl))
        .andThen(Single.just(SessionProto.CompleteSwitchTeamAndNavigateToHomeResponse))
  }

  override val completeSwitchTeamAndNavigateToInvoice: Capability<SessionProto.CompleteSwitchTeamAndNavigateToInvoiceRequest,
      SessionProto.CompleteSwitchTeamAndNavigateToInvoiceResponse>? by buildWhen({ flags.get(Flag.SwitchTeamNavigation) }) {
    // Uses the same chain as the cart capability, ending in NavigateToInvoiceTask with this
    // request.
    request: SessionProto.CompleteSwitchTeamAndNavigateToInvoiceRequest ->
    sessionChangesHandler.switchTeam(request.teamId)
        .observeOn(schedulers.io())
        .doOnComplete(NavigateToInvoiceTask(this@SessionServiceImpl, request))
        .andThen(Single.just(SessionProto.CompleteSwitchTeamAndNavigateToInvoiceResponse))
  }

  override val completeSwitchTeamAndNavigateToSettings: Capability<SessionProto.CompleteSwitchTeamAndNavigateToSettingsRequest,
      SessionProto.CompleteSwitchTeamAndNavigateToSettingsResponse>? by buildWhen({ flags.get(Flag.SwitchTeamNavigation) }) {
    // Uses NavigateToSettingsTask, while the user settings flow uses SettingsNavigationRunnable
    // instead.
    request: SessionProto.CompleteSwitchTeamAndNavigateToSettingsRequest ->
    sessionChangesHandler.switchTeam(request.teamId)
        .observeOn(schedulers.io())
        .doOnComplete(NavigateToSettingsTask(this@SessionServiceImpl, request))
        .andThen(Single.just(SessionProto.CompleteSwitchTeamAndNavigateToSettingsResponse))
  }

  override val completeSwitchTeamAndReload: Capability<SessionProto.CompleteSwitchTeamAndReloadRequest,
      SessionProto.CompleteSwitchTeamAndReloadResponse>? by buildWhen({ flags.get(Flag.SwitchTeamNavigation) }) {
    // Opens no screen: after the switch, reloadPages emits Reload(null) on the io scheduler, and
    // then the response is emitted.
    request: SessionProto.CompleteSwitchTeamAndReloadRequest ->
    sessionChangesHandler.switchTeam(request.teamId)
        .observeOn(schedulers.io())
        .doOnComplete(reloadPages)
        .andThen(Single.just(SessionProto.CompleteSwitchTeamAndReloadResponse))
  }

  /**
   * User switches go through build rather than buildWhen, so their property types are non-null and
   * no flag is read.
   */
  override val completeSwitchUserAndNavigateToDesignViewer:
      Capability<SessionProto.CompleteSwitchUserAndNavigateToDesignViewerRequest,
      SessionProto.CompleteSwitchUserAndNavigateToDesignViewerResponse> by build {
    // Switches to request.userId, then runs the user design viewer task on the io scheduler before
    // the response is emitted; errors fail the Single unmapped.
    request: SessionProto.CompleteSwitchUserAndNavigateToDesignViewerRequest ->
    sessionChangesHandler.switchUser(request.userId)
        .observeOn(schedulers.io())
        .doOnComplete(NavigateToUserDesignViewerTask(this@SessionServiceImpl, request))
        .andThen(Single.just(SessionProto.CompleteSwitchUserAndNavigateToDesignViewerResponse))
  }

  override val completeSwitchUserAndNavigateToEditor:
      Capability<SessionProto.CompleteSwitchUserAndNavigateToEditorRequest, SessionProto.CompleteSwitchUserAndNavigateToEditorResponse> by build {
    // Uses the same chain as the user design viewer capability, ending in NavigateToUserEditorTask
    // with this request.
    request: SessionProto.CompleteSwitchUserAndNavigateToEditorRequest ->
    sessionChangesHandler.switchUser(request.userId)
        .observeOn(schedulers.io())
        .doOnComplete(NavigateToUserEditorTask(this@SessionServiceImpl, request))
        .andThen(Single.just(SessionProto.CompleteSwitchUserAndNavigateToEditorResponse))
  }

  override val completeSwitchUserAndNavigateToHome:
      Capability<SessionProto.CompleteSwitchUserAndNavigateToHomeRequest, SessionProto.CompleteSwitchUserAndNavigateToHomeResponse> by build {
    // Only userId is read from the request; the home task receives just this service.
    request: SessionProto.CompleteSwitchUserAndNavigateToHomeRequest ->
    sessionChangesHandler.switchUser(request.userId)
        .observeOn(schedulers.io())
        .doOnComplete(NavigateToHomeTask(this@SessionServiceImpl))
        .andThen(Single.just(SessionProto.CompleteSwitchUserAndNavigateToHomeResponse))
  }

  override val completeSwitchUserAndNavigateToSettings:
      Capability<SessionProto.CompleteSwitchUserAndNavigateToSettingsRequest, SessionProto.CompleteSwitchUserAndNavigateToSettingsResponse> by build {
    // SettingsNavigationRunnable is passed to doOnComplete, so it serves as the Action run after
    // the user switch.
    request: SessionProto.CompleteSwitchUserAndNavigateToSettingsRequest ->
    sessionChangesHandler.switchUser(request.userId)
        .observeOn(schedulers.io())
        .doOnComplete(SettingsNavigationRunnable(this@SessionServiceImpl, request))
        .andThen(Single.just(SessionProto.CompleteSwitchUserAndNavigateToSettingsResponse))
  }

  override val completeSwitchUserAndReload:
      Capability<SessionProto.CompleteSwitchUserAndReloadRequest,
      SessionProto.CompleteSwitchUserAndReloadResponse> by build {
    // Mirrors completeSwitchTeamAndReload, but after switchUser and without a flag check.
    request: SessionProto.CompleteSwitchUserAndReloadRequest ->
    sessionChangesHandler.switchUser(request.userId)
        .observeOn(schedulers.io())
        .doOnComplete(reloadPages)
        .andThen(Single.just(SessionProto.CompleteSwitchUserAndReloadResponse))
  }
}
