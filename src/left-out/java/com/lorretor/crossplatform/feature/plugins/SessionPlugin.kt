/*
 * Handles the session requests declared by the generated SessionService: each one pairs a change
 * to the signed-in session with a navigation step in the hosting activity. Most handlers ask
 * SessionChangesHandler to switch team, switch user or sign out. They wait for that Completable to
 * finish, then call ActivityRouter with the current activity and the request, and finally emit a
 * response. Both collaborators are fetched lazily from their providers on first use and then
 * shared by every handler. The team-switch-and-navigate handlers are built with optionalCapability
 * and a predicate on Flag.SwitchTeamNavigation. completeRefresh instead posts to WebXPageReloadBus
 * and answers at once.
 */
package com.lorretor.crossplatform.feature.plugins

import capability.capability
import capability.optionalCapability
import com.lorretor.crossplatform.core.bus.WebXPageReloadBus
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import com.lorretor.crossplatform.home.dto.SessionProto.CompleteRefreshRequest
import com.lorretor.crossplatform.home.dto.SessionProto.CompleteRefreshResponse
import com.lorretor.crossplatform.home.dto.SessionProto.CompleteSignOutRequest
import com.lorretor.crossplatform.home.dto.SessionProto.CompleteSignOutResponse
import com.lorretor.crossplatform.home.dto.SessionProto.CompleteSwitchTeamAndNavigateToCartRequest
import com.lorretor.crossplatform.home.dto.SessionProto.CompleteSwitchTeamAndNavigateToCartResponse
import com.lorretor.crossplatform.home.dto.SessionProto.CompleteSwitchTeamAndNavigateToCheckoutRequest
import com.lorretor.crossplatform.home.dto.SessionProto.CompleteSwitchTeamAndNavigateToCheckoutResponse
import com.lorretor.crossplatform.home.dto.SessionProto.CompleteSwitchTeamAndNavigateToDesignMakerRequest
import com.lorretor.crossplatform.home.dto.SessionProto.CompleteSwitchTeamAndNavigateToDesignMakerResponse
import com.lorretor.crossplatform.home.dto.SessionProto.CompleteSwitchTeamAndNavigateToDesignViewerRequest
import com.lorretor.crossplatform.home.dto.SessionProto.CompleteSwitchTeamAndNavigateToDesignViewerResponse
import com.lorretor.crossplatform.home.dto.SessionProto.CompleteSwitchTeamAndNavigateToEditorRequest
import com.lorretor.crossplatform.home.dto.SessionProto.CompleteSwitchTeamAndNavigateToEditorResponse
import com.lorretor.crossplatform.home.dto.SessionProto.CompleteSwitchTeamAndNavigateToHelpRequest
import com.lorretor.crossplatform.home.dto.SessionProto.CompleteSwitchTeamAndNavigateToHelpResponse
import com.lorretor.crossplatform.home.dto.SessionProto.CompleteSwitchTeamAndNavigateToHomeRequest
import com.lorretor.crossplatform.home.dto.SessionProto.CompleteSwitchTeamAndNavigateToHomeResponse
import com.lorretor.crossplatform.home.dto.SessionProto.CompleteSwitchTeamAndNavigateToInvoiceRequest
import com.lorretor.crossplatform.home.dto.SessionProto.CompleteSwitchTeamAndNavigateToInvoiceResponse
import com.lorretor.crossplatform.home.dto.SessionProto.CompleteSwitchTeamAndNavigateToSettingsRequest
import com.lorretor.crossplatform.home.dto.SessionProto.CompleteSwitchTeamAndNavigateToSettingsResponse
import com.lorretor.crossplatform.home.dto.SessionProto.CompleteSwitchTeamAndReloadRequest
import com.lorretor.crossplatform.home.dto.SessionProto.CompleteSwitchTeamAndReloadResponse
import com.lorretor.crossplatform.home.dto.SessionProto.CompleteSwitchUserAndNavigateToDesignViewerRequest
import com.lorretor.crossplatform.home.dto.SessionProto.CompleteSwitchUserAndNavigateToDesignViewerResponse
import com.lorretor.crossplatform.home.dto.SessionProto.CompleteSwitchUserAndNavigateToEditorRequest
import com.lorretor.crossplatform.home.dto.SessionProto.CompleteSwitchUserAndNavigateToEditorResponse
import com.lorretor.crossplatform.home.dto.SessionProto.CompleteSwitchUserAndNavigateToHomeRequest
import com.lorretor.crossplatform.home.dto.SessionProto.CompleteSwitchUserAndNavigateToHomeResponse
import com.lorretor.crossplatform.home.dto.SessionProto.CompleteSwitchUserAndNavigateToSettingsRequest
import com.lorretor.crossplatform.home.dto.SessionProto.CompleteSwitchUserAndNavigateToSettingsResponse
import com.lorretor.crossplatform.home.dto.SessionProto.CompleteSwitchUserAndReloadRequest
import com.lorretor.crossplatform.home.dto.SessionProto.CompleteSwitchUserAndReloadResponse
import com.lorretor.crossplatform.home.dto.SessionProto.SignOutRequest
import com.lorretor.crossplatform.home.dto.SessionProto.SignOutResponse
import com.lorretor.crossplatform.home.dto.SessionProto.SwitchTeamRequest
import com.lorretor.crossplatform.home.dto.SessionProto.SwitchTeamResponse
import com.lorretor.crossplatform.publish.dto.SessionHostServiceClientProto
import scheduling.Schedulers
import di.InstanceProvider
import featureflags.FeatureFlags
import featureflags.Flag
import io.reactivex.Single
import app.pipeline.Processor as Capability
import app.pipeline.ResultCallback as CapabilityCallback
import plugin.CapabilityContext
import routing.ActivityRouter
import session.SessionChangesHandler

/**
 * Implements the generated SessionService by overriding one capability property per request type;
 * options go straight to the base class, and the providers, schedulers, reload bus and flags are
 * kept for the handlers below.
 */
class SessionPlugin(
  private val sessionChangesHandlerProvider: InstanceProvider<SessionChangesHandler>,
  private val activityRouterProvider: InstanceProvider<ActivityRouter>,
  private val schedulers: Schedulers,
  private val webXPageReloadBus: WebXPageReloadBus,
  private val flags: FeatureFlags,
  options: CrossplatformGeneratedService.Options,
) : SessionHostServiceClientProto.SessionService(options) {

  /**
   * Resolved on the first handler call rather than at construction, so building the plugin never
   * calls the provider; later calls reuse the same instance.
   */
  private val sessionChangesHandler by lazy {
    sessionChangesHandlerProvider.get()
  }

  /**
   * Also resolved lazily on first use, so the router is only obtained once a handler actually
   * needs to navigate.
   */
  private val activityRouter by lazy {
    activityRouterProvider.get()
  }

  /**
   * The router is told about the switch only after switchTeam completes, and the result is then
   * mapped to SwitchTeamResult. Any error, from the switch or from onTeamSwitched, becomes
   * SwitchTeamError carrying the throwable's message. That message may be null. No observeOn is
   * applied, so onTeamSwitched runs on whichever thread the switch completes on.
   */
  override val switchTeam: Capability<SwitchTeamRequest, SwitchTeamResponse> by capability<SwitchTeamRequest, SwitchTeamResponse> { req ->
    sessionChangesHandler
      .switchTeam(req.brandId)
      .doOnComplete { activityRouter.onTeamSwitched(activity, req) }
      .toSingleDefault<SwitchTeamResponse>(SwitchTeamResponse.SwitchTeamResult)
      .onErrorReturn { SwitchTeamResponse.SwitchTeamError(it.message) }
  }

  /**
   * Unlike switchTeam there is no onErrorReturn, so a failed sign-out reaches the caller as an
   * error and the login screen is not opened. allSessions is passed through unchanged to the
   * handler.
   */
  override val signOut: Capability<SignOutRequest, SignOutResponse> by capability<SignOutRequest, SignOutResponse> { request ->
    sessionChangesHandler
      .signOut(request.allSessions)
      .doOnComplete { activityRouter.openLogin(activity) }
      .toSingleDefault(SignOutResponse)
  }

  /**
   * The router call is wrapped in fromCallable so nothing happens until the Single is subscribed.
   * subscribeOn then moves that subscription, and therefore completeSignOut, onto the main thread.
   */
  override val completeSignOut: Capability<CompleteSignOutRequest, CompleteSignOutResponse> by capability<CompleteSignOutRequest, CompleteSignOutResponse> {
    Single
      .fromCallable {
        // If completeSignOut throws, fromCallable turns the exception into an error of the Single,
        // and the response on the next line is never produced.
        activityRouter.completeSignOut(activity, it)
        CompleteSignOutResponse
      }
      .subscribeOn(schedulers.mainThread())
  }

  /**
   * Implemented as a plain Capability object rather than through a delegate, so process runs
   * synchronously on the calling thread with no Rx chain or scheduler.
   */
  override val completeRefresh: Capability<CompleteRefreshRequest, CompleteRefreshResponse> =
    object : Capability<CompleteRefreshRequest, CompleteRefreshResponse> {
      override fun process(
        request: CompleteRefreshRequest,
        callback: CapabilityCallback<CompleteRefreshResponse>,
        context: CapabilityContext?,
      ) {
        // Ask the web pages to reload, tagged with the activity that asked for it
        webXPageReloadBus.reload(activity.hashCode())
        // The response is sent right after posting to the bus, without waiting for any page to
        // finish reloading. null is passed as the second callback argument.
        callback.onResult(CompleteRefreshResponse, null)
      }
    }

  /**
   * The property is nullable and built by optionalCapability with a predicate that reads
   * Flag.SwitchTeamNavigation; the same pattern repeats for every team-switch handler below. After
   * the switch completes, observeOn moves the reload onto the main thread. andThen emits the
   * response only after that, and a failed switch propagates as an error with no reload.
   */
  override val completeSwitchTeamAndReload: Capability<CompleteSwitchTeamAndReloadRequest, CompleteSwitchTeamAndReloadResponse>? by optionalCapability<CompleteSwitchTeamAndReloadRequest, CompleteSwitchTeamAndReloadResponse>(
    predicate = { flags.get(Flag.SwitchTeamNavigation) }
  ) { request ->
    sessionChangesHandler
      .switchTeamForCrossplatformCall(request.teamId)
      .observeOn(schedulers.mainThread())
      .doOnComplete { activityRouter.reload(activity) }
      .andThen(Single.just(CompleteSwitchTeamAndReloadResponse))
  }

  /**
   * Same switch-then-navigate chain keyed by teamId; the whole request is handed to
   * openDesignMaker, so any navigation details it carries are read by the router, not here.
   */
  override val completeSwitchTeamAndNavigateToDesignMaker: Capability<CompleteSwitchTeamAndNavigateToDesignMakerRequest, CompleteSwitchTeamAndNavigateToDesignMakerResponse>? by optionalCapability<CompleteSwitchTeamAndNavigateToDesignMakerRequest, CompleteSwitchTeamAndNavigateToDesignMakerResponse>(
    predicate = { flags.get(Flag.SwitchTeamNavigation) }
  ) { request ->
    sessionChangesHandler
      .switchTeamForCrossplatformCall(request.teamId)
      .observeOn(schedulers.mainThread())
      .doOnComplete { activityRouter.openDesignMaker(activity, request) }
      .andThen(Single.just(CompleteSwitchTeamAndNavigateToDesignMakerResponse))
  }

  /**
   * Editor variant: if switchTeamForCrossplatformCall fails, openEditor is skipped and the caller
   * gets the error instead of the response.
   */
  override val completeSwitchTeamAndNavigateToEditor: Capability<CompleteSwitchTeamAndNavigateToEditorRequest, CompleteSwitchTeamAndNavigateToEditorResponse>? by optionalCapability<CompleteSwitchTeamAndNavigateToEditorRequest, CompleteSwitchTeamAndNavigateToEditorResponse>(
    predicate = { flags.get(Flag.SwitchTeamNavigation) }
  ) { request ->
    sessionChangesHandler
      .switchTeamForCrossplatformCall(request.teamId)
      .observeOn(schedulers.mainThread())
      .doOnComplete { activityRouter.openEditor(activity, request) }
      .andThen(Single.just(CompleteSwitchTeamAndNavigateToEditorResponse))
  }

  /**
   * Design viewer variant; because observeOn precedes doOnComplete, openDesignViewer runs on the
   * main thread even if the switch completes elsewhere.
   */
  override val completeSwitchTeamAndNavigateToDesignViewer: Capability<CompleteSwitchTeamAndNavigateToDesignViewerRequest, CompleteSwitchTeamAndNavigateToDesignViewerResponse>? by optionalCapability<CompleteSwitchTeamAndNavigateToDesignViewerRequest, CompleteSwitchTeamAndNavigateToDesignViewerResponse>(
    predicate = { flags.get(Flag.SwitchTeamNavigation) }
  ) { request ->
    sessionChangesHandler
      .switchTeamForCrossplatformCall(request.teamId)
      .observeOn(schedulers.mainThread())
      .doOnComplete { activityRouter.openDesignViewer(activity, request) }
      .andThen(Single.just(CompleteSwitchTeamAndNavigateToDesignViewerResponse))
  }

  /**
   * Home variant; the response singleton is emitted only after openHome returns, so an exception
   * from the router surfaces as an error of the returned Single.
   */
  override val completeSwitchTeamAndNavigateToHome: Capability<CompleteSwitchTeamAndNavigateToHomeRequest, CompleteSwitchTeamAndNavigateToHomeResponse>? by optionalCapability<CompleteSwitchTeamAndNavigateToHomeRequest, CompleteSwitchTeamAndNavigateToHomeResponse>(
    predicate = { flags.get(Flag.SwitchTeamNavigation) }
  ) { request ->
    sessionChangesHandler
      .switchTeamForCrossplatformCall(request.teamId)
      .observeOn(schedulers.mainThread())
      .doOnComplete { activityRouter.openHome(activity, request) }
      .andThen(Single.just(CompleteSwitchTeamAndNavigateToHomeResponse))
  }

  /**
   * Help variant, gated by the same flag as the other team-switch handlers.
   */
  override val completeSwitchTeamAndNavigateToHelp: Capability<CompleteSwitchTeamAndNavigateToHelpRequest, CompleteSwitchTeamAndNavigateToHelpResponse>? by optionalCapability<CompleteSwitchTeamAndNavigateToHelpRequest, CompleteSwitchTeamAndNavigateToHelpResponse>(
    predicate = { flags.get(Flag.SwitchTeamNavigation) }
  ) { request ->
    sessionChangesHandler
      .switchTeamForCrossplatformCall(request.teamId)
      .observeOn(schedulers.mainThread())
      .doOnComplete { activityRouter.openHelp(activity, request) }
      .andThen(Single.just(CompleteSwitchTeamAndNavigateToHelpResponse))
  }

  /**
   * Settings variant with the same ordering: switch, hop to the main thread, navigate, then
   * respond.
   */
  override val completeSwitchTeamAndNavigateToSettings: Capability<CompleteSwitchTeamAndNavigateToSettingsRequest, CompleteSwitchTeamAndNavigateToSettingsResponse>? by optionalCapability<CompleteSwitchTeamAndNavigateToSettingsRequest, CompleteSwitchTeamAndNavigateToSettingsResponse>(
    predicate = { flags.get(Flag.SwitchTeamNavigation) }
  ) { request ->
    sessionChangesHandler
      .switchTeamForCrossplatformCall(request.teamId)
      .observeOn(schedulers.mainThread())
      .doOnComplete { activityRouter.openSettings(activity, request) }
      .andThen(Single.just(CompleteSwitchTeamAndNavigateToSettingsResponse))
  }

  /**
   * Invoice variant; the request is passed whole to openInvoice after the team switch succeeds.
   */
  override val completeSwitchTeamAndNavigateToInvoice: Capability<CompleteSwitchTeamAndNavigateToInvoiceRequest, CompleteSwitchTeamAndNavigateToInvoiceResponse>? by optionalCapability<CompleteSwitchTeamAndNavigateToInvoiceRequest, CompleteSwitchTeamAndNavigateToInvoiceResponse>(
    predicate = { flags.get(Flag.SwitchTeamNavigation) }
  ) { request ->
    sessionChangesHandler
      .switchTeamForCrossplatformCall(request.teamId)
      .observeOn(schedulers.mainThread())
      .doOnComplete { activityRouter.openInvoice(activity, request) }
      .andThen(Single.just(CompleteSwitchTeamAndNavigateToInvoiceResponse))
  }

  /**
   * Cart variant; it uses the same teamId-driven switch as the rest, so it differs only in the
   * router method it calls.
   */
  override val completeSwitchTeamAndNavigateToCart: Capability<CompleteSwitchTeamAndNavigateToCartRequest, CompleteSwitchTeamAndNavigateToCartResponse>? by optionalCapability<CompleteSwitchTeamAndNavigateToCartRequest, CompleteSwitchTeamAndNavigateToCartResponse>(
    predicate = { flags.get(Flag.SwitchTeamNavigation) }
  ) { request ->
    sessionChangesHandler
      .switchTeamForCrossplatformCall(request.teamId)
      .observeOn(schedulers.mainThread())
      .doOnComplete { activityRouter.openCart(activity, request) }
      .andThen(Single.just(CompleteSwitchTeamAndNavigateToCartResponse))
  }

  /**
   * Checkout variant, and the last handler gated on Flag.SwitchTeamNavigation.
   */
  override val completeSwitchTeamAndNavigateToCheckout: Capability<CompleteSwitchTeamAndNavigateToCheckoutRequest, CompleteSwitchTeamAndNavigateToCheckoutResponse>? by optionalCapability<CompleteSwitchTeamAndNavigateToCheckoutRequest, CompleteSwitchTeamAndNavigateToCheckoutResponse>(
    predicate = { flags.get(Flag.SwitchTeamNavigation) }
  ) { request ->
    sessionChangesHandler
      .switchTeamForCrossplatformCall(request.teamId)
      .observeOn(schedulers.mainThread())
      .doOnComplete { activityRouter.openCheckout(activity, request) }
      .andThen(Single.just(CompleteSwitchTeamAndNavigateToCheckoutResponse))
  }

  /**
   * User switches use capability rather than optionalCapability, so their properties are non-null
   * and take no flag predicate. Otherwise the chain matches the team reload: switch by userId,
   * observe on the main thread, reload, then respond.
   */
  override val completeSwitchUserAndReload: Capability<CompleteSwitchUserAndReloadRequest, CompleteSwitchUserAndReloadResponse> by capability<CompleteSwitchUserAndReloadRequest, CompleteSwitchUserAndReloadResponse> { request ->
    sessionChangesHandler
      .switchUserForCrossplatformCall(request.userId)
      .observeOn(schedulers.mainThread())
      .doOnComplete { activityRouter.reload(activity) }
      .andThen(Single.just(CompleteSwitchUserAndReloadResponse))
  }

  /**
   * Design viewer after a user switch, using the same openDesignViewer entry point as the team
   * variant but with the user request type.
   */
  override val completeSwitchUserAndNavigateToDesignViewer: Capability<CompleteSwitchUserAndNavigateToDesignViewerRequest, CompleteSwitchUserAndNavigateToDesignViewerResponse> by capability<CompleteSwitchUserAndNavigateToDesignViewerRequest, CompleteSwitchUserAndNavigateToDesignViewerResponse> { request ->
    sessionChangesHandler
      .switchUserForCrossplatformCall(request.userId)
      .observeOn(schedulers.mainThread())
      .doOnComplete { activityRouter.openDesignViewer(activity, request) }
      .andThen(Single.just(CompleteSwitchUserAndNavigateToDesignViewerResponse))
  }

  /**
   * Editor after a user switch; a failed switchUserForCrossplatformCall skips navigation and
   * errors the Single.
   */
  override val completeSwitchUserAndNavigateToEditor: Capability<CompleteSwitchUserAndNavigateToEditorRequest, CompleteSwitchUserAndNavigateToEditorResponse> by capability<CompleteSwitchUserAndNavigateToEditorRequest, CompleteSwitchUserAndNavigateToEditorResponse> { request ->
    sessionChangesHandler
      .switchUserForCrossplatformCall(request.userId)
      .observeOn(schedulers.mainThread())
      .doOnComplete { activityRouter.openEditor(activity, request) }
      .andThen(Single.just(CompleteSwitchUserAndNavigateToEditorResponse))
  }

  /**
   * Home after a user switch, following the same switch, main-thread, navigate, respond order.
   */
  override val completeSwitchUserAndNavigateToHome: Capability<CompleteSwitchUserAndNavigateToHomeRequest, CompleteSwitchUserAndNavigateToHomeResponse> by capability<CompleteSwitchUserAndNavigateToHomeRequest, CompleteSwitchUserAndNavigateToHomeResponse> { request ->
    sessionChangesHandler
      .switchUserForCrossplatformCall(request.userId)
      .observeOn(schedulers.mainThread())
      .doOnComplete { activityRouter.openHome(activity, request) }
      .andThen(Single.just(CompleteSwitchUserAndNavigateToHomeResponse))
  }

  /**
   * Settings after a user switch; it is the last handler, and there is no user-switch counterpart
   * for help, invoice, cart or checkout in this class.
   */
  override val completeSwitchUserAndNavigateToSettings: Capability<CompleteSwitchUserAndNavigateToSettingsRequest, CompleteSwitchUserAndNavigateToSettingsResponse> by capability<CompleteSwitchUserAndNavigateToSettingsRequest, CompleteSwitchUserAndNavigateToSettingsResponse> { request ->
    sessionChangesHandler
      .switchUserForCrossplatformCall(request.userId)
      .observeOn(schedulers.mainThread())
      .doOnComplete { activityRouter.openSettings(activity, request) }
      .andThen(Single.just(CompleteSwitchUserAndNavigateToSettingsResponse))
  }
}
