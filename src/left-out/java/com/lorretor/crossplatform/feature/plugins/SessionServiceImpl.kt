package com.lorretor.crossplatform.feature.plugins

import capabilities.build
import capabilities.buildWhen
import com.lorretor.crossplatform.core.bus.WebXPageReloadBus
import com.lorretor.crossplatform.core.service.CrossplatformGeneratedService
import com.lorretor.crossplatform.home.dto.SessionProto
import com.lorretor.crossplatform.publish.dto.SessionHostServiceClientProto
import app.pipeline.Processor as Capability
import app.pipeline.CallContext as RequestContext
import app.pipeline.ResultCallback as ResponseCallback
import designmakeractions.NavigateToDesignMakerAction
import designvieweractions.UserNavigateToDesignViewerAction
import featureflags.FeatureFlags
import featureflags.Flag
import helpactions.NavigateToHelpAction
import homeactions.NavigateToHomeAction
import io.reactivex.Single
import javax.inject.Provider
import routing.ActivityRouter
import scheduling.Schedulers
import sessionactions.NavigateToCartAction
import sessionactions.NavigateToCheckoutAction
import sessionactions.NavigateToDesignViewerAction
import sessionactions.NavigateToEditorAction
import sessionactions.NavigateToInvoiceAction
import sessionactions.NavigateToSettingsAction
import sessionactions.SwitchTeamCompletedAction
import sessionactions.SwitchTeamErrorMapper
import sessionactions.UserNavigateToEditorAction
import sessionactions.UserNavigateToHomeAction
import sessionactions.UserNavigateToSettingsAction
import sessionchanges.SessionChangesHandler
import signoutactions.SignOutCompletedAction
import signoutcallables.CompleteSignOutCallable
import teamreloadactions.TeamSwitchReloadAction
import userreloadactions.UserSwitchReloadAction

/**
 * Both the handler and the router come in as Providers, so neither is resolved when the service is
 * built.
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
   * Resolved lazily on first use, so building the service does not construct the handler; every
   * capability then shares the one instance.
   */
  private val sessionChangesHandler: SessionChangesHandler by lazy { sessionChangesHandlerProvider.get() }

  /**
   * Resolved lazily on first use, like the session handler, so building the service never
   * constructs the router.
   */
  private val activityRouter: ActivityRouter by lazy { activityRouterProvider.get() }

  /**
   * A failed brand switch still yields a response, because the error mapper turns it into a result
   * instead of an error.
   */
  override val switchTeam:
      Capability<SessionProto.SwitchTeamRequest, SessionProto.SwitchTeamResponse> by build { req: SessionProto.SwitchTeamRequest ->
    sessionChangesHandler.switchBrand(req.brandId)
        .doOnComplete(SwitchTeamCompletedAction(0, req, this@SessionServiceImpl))
        .toSingleDefault<SessionProto.SwitchTeamResponse>(SessionProto.SwitchTeamResponse.SwitchTeamResult.INSTANCE)
        .onErrorReturn(SwitchTeamErrorMapper(0))
  }

  /**
   * Errors from signOut are not mapped, so a failure reaches the caller as an error and the
   * completion action does not run.
   */
  override val signOut:
      Capability<SessionProto.SignOutRequest, SessionProto.SignOutResponse> by build { request: SessionProto.SignOutRequest ->
    sessionChangesHandler.signOut(request.allSessions)
        .doOnComplete(SignOutCompletedAction(this@SessionServiceImpl, 2))
        .toSingleDefault(SessionProto.SignOutResponse.INSTANCE)
  }

  /**
   * The callable runs on the io scheduler, so any blocking work it does stays off the calling
   * thread.
   */
  override val completeSignOut:
      Capability<SessionProto.CompleteSignOutRequest, SessionProto.CompleteSignOutResponse> by build { it: SessionProto.CompleteSignOutRequest ->
    Single.fromCallable(CompleteSignOutCallable(2, this@SessionServiceImpl, it))
        .subscribeOn(schedulers.io())
  }

  // Asks the current WebX page to reload itself.
  override val completeRefresh:
      Capability<SessionProto.CompleteRefreshRequest, SessionProto.CompleteRefreshResponse> =
      object : Capability<SessionProto.CompleteRefreshRequest, SessionProto.CompleteRefreshResponse> {
        // Written out by hand instead of with build, so the response is sent straight through the
        // callback with no Single.
        override fun process(
          request: SessionProto.CompleteRefreshRequest,
          callback: ResponseCallback<SessionProto.CompleteRefreshResponse>,
          context: RequestContext?,
        ) {
          // The bus is keyed by the host's hash code, so only the page bound to this service's
          // host should react to the reload.
          webXPageReloadBus.reload(getHost().hashCode())
          // The callback runs right after posting the reload and does not wait for the page to
          // reload; the error argument is always null here.
          callback.invoke(SessionProto.CompleteRefreshResponse.INSTANCE, null)
        }
      }

  // The team switch capabilities below are only available while the flag is enabled.
  override val completeSwitchTeamAndNavigateToCart: Capability<SessionProto.CompleteSwitchTeamAndNavigateToCartRequest,
      SessionProto.CompleteSwitchTeamAndNavigateToCartResponse>? by buildWhen({ flags.get(Flag.SwitchTeamNavigation) }) {
    // The flag is checked by buildWhen, so while it is off this capability is null rather than a
    // handler that fails.
    request: SessionProto.CompleteSwitchTeamAndNavigateToCartRequest ->
    sessionChangesHandler.switchTeam(request.teamId)
        .observeOn(schedulers.io())
        .doOnComplete(NavigateToCartAction(this@SessionServiceImpl, request))
        .andThen(Single.just(SessionProto.CompleteSwitchTeamAndNavigateToCartResponse.INSTANCE))
  }

  /**
   * The checkout action runs before the response is built by andThen, so the caller hears back
   * only after it finishes.
   */
  override val completeSwitchTeamAndNavigateToCheckout:
      Capability<SessionProto.CompleteSwitchTeamAndNavigateToCheckoutRequest,
      SessionProto.CompleteSwitchTeamAndNavigateToCheckoutResponse>? by buildWhen({ flags.get(Flag.SwitchTeamNavigation) }) {
    // The navigation action runs on the io scheduler after the switch completes, and the response
    // is emitted only after that action returns.
    request: SessionProto.CompleteSwitchTeamAndNavigateToCheckoutRequest ->
    sessionChangesHandler.switchTeam(request.teamId)
        .observeOn(schedulers.io())
        .doOnComplete(NavigateToCheckoutAction(0, this@SessionServiceImpl, request))
        .andThen(Single.just(SessionProto.CompleteSwitchTeamAndNavigateToCheckoutResponse.INSTANCE))
  }

  /**
   * If switchTeam fails, doOnComplete never fires, so no navigation happens and the error reaches
   * the caller.
   */
  override val completeSwitchTeamAndNavigateToDesignMaker: Capability<SessionProto.CompleteSwitchTeamAndNavigateToDesignMakerRequest,
      SessionProto.CompleteSwitchTeamAndNavigateToDesignMakerResponse>? by buildWhen({ flags.get(Flag.SwitchTeamNavigation) }) {
    request: SessionProto.CompleteSwitchTeamAndNavigateToDesignMakerRequest ->
    sessionChangesHandler.switchTeam(request.teamId)
        .observeOn(schedulers.io())
        .doOnComplete(NavigateToDesignMakerAction(1, this@SessionServiceImpl, request))
        .andThen(Single.just(SessionProto.CompleteSwitchTeamAndNavigateToDesignMakerResponse.INSTANCE))
  }

  override val completeSwitchTeamAndNavigateToDesignViewer:
      Capability<SessionProto.CompleteSwitchTeamAndNavigateToDesignViewerRequest,
      SessionProto.CompleteSwitchTeamAndNavigateToDesignViewerResponse>? by buildWhen({ flags.get(Flag.SwitchTeamNavigation) }) {
    request: SessionProto.CompleteSwitchTeamAndNavigateToDesignViewerRequest ->
    sessionChangesHandler.switchTeam(request.teamId)
        .observeOn(schedulers.io())
        .doOnComplete(NavigateToDesignViewerAction(this@SessionServiceImpl, request))
        .andThen(Single.just(SessionProto.CompleteSwitchTeamAndNavigateToDesignViewerResponse.INSTANCE))
  }

  override val completeSwitchTeamAndNavigateToEditor: Capability<SessionProto.CompleteSwitchTeamAndNavigateToEditorRequest,
      SessionProto.CompleteSwitchTeamAndNavigateToEditorResponse>? by buildWhen({ flags.get(Flag.SwitchTeamNavigation) }) {
    request: SessionProto.CompleteSwitchTeamAndNavigateToEditorRequest ->
    sessionChangesHandler.switchTeam(request.teamId)
        .observeOn(schedulers.io())
        .doOnComplete(NavigateToEditorAction(this@SessionServiceImpl, request))
        .andThen(Single.just(SessionProto.CompleteSwitchTeamAndNavigateToEditorResponse.INSTANCE))
  }

  override val completeSwitchTeamAndNavigateToHelp: Capability<SessionProto.CompleteSwitchTeamAndNavigateToHelpRequest,
      SessionProto.CompleteSwitchTeamAndNavigateToHelpResponse>? by buildWhen({ flags.get(Flag.SwitchTeamNavigation) }) {
    request: SessionProto.CompleteSwitchTeamAndNavigateToHelpRequest ->
    sessionChangesHandler.switchTeam(request.teamId)
        .observeOn(schedulers.io())
        .doOnComplete(NavigateToHelpAction(1, this@SessionServiceImpl, request))
        .andThen(Single.just(SessionProto.CompleteSwitchTeamAndNavigateToHelpResponse.INSTANCE))
  }

  override val completeSwitchTeamAndNavigateToHome:
      Capability<SessionProto.CompleteSwitchTeamAndNavigateToHomeRequest,
      SessionProto.CompleteSwitchTeamAndNavigateToHomeResponse>? by buildWhen({ flags.get(Flag.SwitchTeamNavigation) }) {
    request: SessionProto.CompleteSwitchTeamAndNavigateToHomeRequest ->
    sessionChangesHandler.switchTeam(request.teamId)
        .observeOn(schedulers.io())
        .doOnComplete(NavigateToHomeAction(1, this@SessionServiceImpl, request))
        .andThen(Single.just(SessionProto.CompleteSwitchTeamAndNavigateToHomeResponse.INSTANCE))
  }

  override val completeSwitchTeamAndNavigateToInvoice: Capability<SessionProto.CompleteSwitchTeamAndNavigateToInvoiceRequest,
      SessionProto.CompleteSwitchTeamAndNavigateToInvoiceResponse>? by buildWhen({ flags.get(Flag.SwitchTeamNavigation) }) {
    request: SessionProto.CompleteSwitchTeamAndNavigateToInvoiceRequest ->
    sessionChangesHandler.switchTeam(request.teamId)
        .observeOn(schedulers.io())
        .doOnComplete(NavigateToInvoiceAction(0, this@SessionServiceImpl, request))
        .andThen(Single.just(SessionProto.CompleteSwitchTeamAndNavigateToInvoiceResponse.INSTANCE))
  }

  override val completeSwitchTeamAndNavigateToSettings: Capability<SessionProto.CompleteSwitchTeamAndNavigateToSettingsRequest,
      SessionProto.CompleteSwitchTeamAndNavigateToSettingsResponse>? by buildWhen({ flags.get(Flag.SwitchTeamNavigation) }) {
    request: SessionProto.CompleteSwitchTeamAndNavigateToSettingsRequest ->
    sessionChangesHandler.switchTeam(request.teamId)
        .observeOn(schedulers.io())
        .doOnComplete(NavigateToSettingsAction(this@SessionServiceImpl, request))
        .andThen(Single.just(SessionProto.CompleteSwitchTeamAndNavigateToSettingsResponse.INSTANCE))
  }

  /**
   * The reload action runs only after the team switch completes, so the page never reloads for a
   * switch that failed.
   */
  override val completeSwitchTeamAndReload: Capability<SessionProto.CompleteSwitchTeamAndReloadRequest,
      SessionProto.CompleteSwitchTeamAndReloadResponse>? by buildWhen({ flags.get(Flag.SwitchTeamNavigation) }) {
    request: SessionProto.CompleteSwitchTeamAndReloadRequest ->
    sessionChangesHandler.switchTeam(request.teamId)
        .observeOn(schedulers.io())
        .doOnComplete(TeamSwitchReloadAction(this@SessionServiceImpl, 2))
        .andThen(Single.just(SessionProto.CompleteSwitchTeamAndReloadResponse.INSTANCE))
  }

  /**
   * Unlike the team variants, the user switch capabilities use build, so no flag gates them.
   */
  override val completeSwitchUserAndNavigateToDesignViewer:
      Capability<SessionProto.CompleteSwitchUserAndNavigateToDesignViewerRequest,
      SessionProto.CompleteSwitchUserAndNavigateToDesignViewerResponse> by build {
    request: SessionProto.CompleteSwitchUserAndNavigateToDesignViewerRequest ->
    sessionChangesHandler.switchUser(request.userId)
        .observeOn(schedulers.io())
        .doOnComplete(UserNavigateToDesignViewerAction(2, this@SessionServiceImpl, request))
        .andThen(Single.just(SessionProto.CompleteSwitchUserAndNavigateToDesignViewerResponse.INSTANCE))
  }

  override val completeSwitchUserAndNavigateToEditor:
      Capability<SessionProto.CompleteSwitchUserAndNavigateToEditorRequest, SessionProto.CompleteSwitchUserAndNavigateToEditorResponse> by build {
    request: SessionProto.CompleteSwitchUserAndNavigateToEditorRequest ->
    sessionChangesHandler.switchUser(request.userId)
        .observeOn(schedulers.io())
        .doOnComplete(UserNavigateToEditorAction(this@SessionServiceImpl, request))
        .andThen(Single.just(SessionProto.CompleteSwitchUserAndNavigateToEditorResponse.INSTANCE))
  }

  override val completeSwitchUserAndNavigateToHome:
      Capability<SessionProto.CompleteSwitchUserAndNavigateToHomeRequest, SessionProto.CompleteSwitchUserAndNavigateToHomeResponse> by build {
    request: SessionProto.CompleteSwitchUserAndNavigateToHomeRequest ->
    sessionChangesHandler.switchUser(request.userId)
        .observeOn(schedulers.io())
        .doOnComplete(UserNavigateToHomeAction(0, this@SessionServiceImpl, request))
        .andThen(Single.just(SessionProto.CompleteSwitchUserAndNavigateToHomeResponse.INSTANCE))
  }

  override val completeSwitchUserAndNavigateToSettings:
      Capability<SessionProto.CompleteSwitchUserAndNavigateToSettingsRequest, SessionProto.CompleteSwitchUserAndNavigateToSettingsResponse> by build {
    request: SessionProto.CompleteSwitchUserAndNavigateToSettingsRequest ->
    sessionChangesHandler.switchUser(request.userId)
        .observeOn(schedulers.io())
        .doOnComplete(UserNavigateToSettingsAction(this@SessionServiceImpl, request))
        .andThen(Single.just(SessionProto.CompleteSwitchUserAndNavigateToSettingsResponse.INSTANCE))
  }

  override val completeSwitchUserAndReload:
      Capability<SessionProto.CompleteSwitchUserAndReloadRequest,
      SessionProto.CompleteSwitchUserAndReloadResponse> by build {
    // As with the team reload, reloading waits for switchUser to complete, and a failure skips it.
    request: SessionProto.CompleteSwitchUserAndReloadRequest ->
    sessionChangesHandler.switchUser(request.userId)
        .observeOn(schedulers.io())
        .doOnComplete(UserSwitchReloadAction(this@SessionServiceImpl, 1))
        .andThen(Single.just(SessionProto.CompleteSwitchUserAndReloadResponse.INSTANCE))
  }
}
