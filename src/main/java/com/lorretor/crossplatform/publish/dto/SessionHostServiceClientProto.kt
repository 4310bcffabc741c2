/*
 * Defines the contract a host implements to serve the Session service: each capability is a typed
 * processor property, and one string-keyed entry point routes raw requests to them. A call reaches
 * run with an action name and an untyped argument. run picks the matching property, decodes the
 * argument with toModel, wraps the raw callback with asTyped, and hands both to that processor.
 * Two capabilities are required and the rest default to null. The same null checks decide what
 * capabilities advertises and whether run throws CapabilityNotImplemented. Adding a capability
 * means adding the property, its capabilities entry and its run branch, all with the same action
 * string.
 */
package com.lorretor.crossplatform.publish.dto

import com.lorretor.crossplatform.service.api.CrossplatformService.CapabilityNotImplemented
import com.lorretor.crossplatform.service.api.CrossplatformService.UnknownCapability

import com.lorretor.crossplatform.home.dto.SessionProto.CompleteRefreshRequest
import com.lorretor.crossplatform.home.dto.SessionProto.CompleteRefreshResponse
import com.lorretor.crossplatform.home.dto.SessionProto.CompleteSignOutRequest
import com.lorretor.crossplatform.home.dto.SessionProto.CompleteSignOutResponse
import com.lorretor.crossplatform.home.dto.SessionProto.CompleteSwitchTeamAndNavigateToCartRequest
import com.lorretor.crossplatform.home.dto.SessionProto.CompleteSwitchTeamAndNavigateToCartResponse
import com.lorretor.crossplatform.home.dto.SessionProto.CompleteSwitchTeamAndNavigateToCheckoutRequest
import com.lorretor.crossplatform.home.dto.SessionProto.CompleteSwitchTeamAndNavigateToCheckoutResponse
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
import com.lorretor.crossplatform.home.dto.SessionProto.CompleteSwitchTeamRequest
import com.lorretor.crossplatform.home.dto.SessionProto.CompleteSwitchTeamResponse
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
import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.Processor as Capability
import app.pipeline.CallContext as InboundStream
import app.pipeline.ValueProvider as RawArgument
import app.pipeline.ObjectResultCallback as RawCallback
import app.pipeline.ResultCallback as TypedCallback
import kotlinx.coroutines.flow.Flow

/**
 * Has no state or members of its own; it only scopes the nested SessionService interface, which
 * callers name as SessionHostServiceClientProto.SessionService.
 */
class SessionHostServiceClientProto {

  /**
   * Implementers must supply asTyped, toModel, switchTeam and completeSignOut; every other member
   * already has a body here. Getters are read on each access and never cached. So an
   * implementation that overrides an optional property with a computed getter has its current
   * value seen by both capabilities and run.
   */
  interface SessionService : CrossplatformService {

    /**
     * Adapter that run uses to give each processor a callback typed to its response class. For
     * example, the switchTeam branch asks for a TypedCallback<SwitchTeamResponse> built from the
     * raw callback.
     */
    fun <T> asTyped(callback: RawCallback, clazz: Class<T>): TypedCallback<T>

    /**
     * Decodes the untyped argument into the class named by clazz. run calls it once per request
     * with the class that matches the action, e.g. CompleteRefreshRequest for "completeRefresh".
     * Whatever it throws propagates out of run, since run catches nothing.
     */
    fun <T> toModel(argument: RawArgument, clazz: Class<T>): T


    /**
     * Required: there is no default getter, so every implementation must provide it. run
     * dispatches to it without a null check, and capabilities lists its name unconditionally.
     */
    val switchTeam: Capability<SwitchTeamRequest, SwitchTeamResponse>

    /**
     * Optional. When null, capabilities passes null in place of "signOut", and run throws
     * CapabilityNotImplemented("signOut") before the argument is decoded. Every nullable property
     * below follows this same pattern.
     */
    val signOut: Capability<SignOutRequest, SignOutResponse>?
      get() = null

    /**
     * Required like switchTeam, so its name is always advertised and run never throws
     * CapabilityNotImplemented for it.
     */
    val completeSignOut: Capability<CompleteSignOutRequest, CompleteSignOutResponse>

    val completeRefresh: Capability<CompleteRefreshRequest, CompleteRefreshResponse>?
      get() = null

    val completeSwitchTeam: Capability<CompleteSwitchTeamRequest, CompleteSwitchTeamResponse>?
      get() = null

    /**
     * This property and the eight after it, through completeSwitchTeamAndReload, differ only in
     * their request and response types. Each one is dispatched by the run branch with the same
     * name.
     */
    val completeSwitchTeamAndNavigateToCart: Capability<CompleteSwitchTeamAndNavigateToCartRequest, CompleteSwitchTeamAndNavigateToCartResponse>?
      get() = null

    val completeSwitchTeamAndNavigateToCheckout: Capability<CompleteSwitchTeamAndNavigateToCheckoutRequest, CompleteSwitchTeamAndNavigateToCheckoutResponse>?
      get() = null

    val completeSwitchTeamAndNavigateToDesignViewer: Capability<CompleteSwitchTeamAndNavigateToDesignViewerRequest, CompleteSwitchTeamAndNavigateToDesignViewerResponse>?
      get() = null

    val completeSwitchTeamAndNavigateToEditor: Capability<CompleteSwitchTeamAndNavigateToEditorRequest, CompleteSwitchTeamAndNavigateToEditorResponse>?
      get() = null

    val completeSwitchTeamAndNavigateToHelp: Capability<CompleteSwitchTeamAndNavigateToHelpRequest, CompleteSwitchTeamAndNavigateToHelpResponse>?
      get() = null

    val completeSwitchTeamAndNavigateToHome: Capability<CompleteSwitchTeamAndNavigateToHomeRequest, CompleteSwitchTeamAndNavigateToHomeResponse>?
      get() = null

    val completeSwitchTeamAndNavigateToInvoice: Capability<CompleteSwitchTeamAndNavigateToInvoiceRequest, CompleteSwitchTeamAndNavigateToInvoiceResponse>?
      get() = null

    val completeSwitchTeamAndNavigateToSettings: Capability<CompleteSwitchTeamAndNavigateToSettingsRequest, CompleteSwitchTeamAndNavigateToSettingsResponse>?
      get() = null

    val completeSwitchTeamAndReload: Capability<CompleteSwitchTeamAndReloadRequest, CompleteSwitchTeamAndReloadResponse>?
      get() = null

    /**
     * This property and the four after it, through completeSwitchUserAndReload, follow the same
     * optional pattern, each routed by the same-named branch in run.
     */
    val completeSwitchUserAndNavigateToDesignViewer: Capability<CompleteSwitchUserAndNavigateToDesignViewerRequest, CompleteSwitchUserAndNavigateToDesignViewerResponse>?
      get() = null

    val completeSwitchUserAndNavigateToEditor: Capability<CompleteSwitchUserAndNavigateToEditorRequest, CompleteSwitchUserAndNavigateToEditorResponse>?
      get() = null

    val completeSwitchUserAndNavigateToHome: Capability<CompleteSwitchUserAndNavigateToHomeRequest, CompleteSwitchUserAndNavigateToHomeResponse>?
      get() = null

    val completeSwitchUserAndNavigateToSettings: Capability<CompleteSwitchUserAndNavigateToSettingsRequest, CompleteSwitchUserAndNavigateToSettingsResponse>?
      get() = null

    /**
     * Its branch is the only one in run that forwards inboundStream to process. Every other branch
     * passes null there, so processors for other actions never receive the stream, even when the
     * caller supplies one.
     */
    val completeSwitchUserAndReload: Capability<CompleteSwitchUserAndReloadRequest, CompleteSwitchUserAndReloadResponse>?
      get() = null


    /**
     * Recomputed on every read. The first argument is the same "Session" literal that
     * serviceIdentifier returns, followed by one slot per capability. Required names are plain
     * strings; optional ones use name.takeIf { property != null }, which yields null when the
     * property is null. For example, an implementation that overrides only completeRefresh passes
     * "completeRefresh" in its slot and null in the other sixteen optional slots.
     */
    override val capabilities: SessionHostServiceProto.SessionCapabilities
      get() = SessionHostServiceProto.SessionCapabilities.invoke(
          "Session",
          "signOut".takeIf { signOut != null },
          "switchTeam",
          "completeSignOut",
          "completeRefresh".takeIf { completeRefresh != null },
          "completeSwitchTeam".takeIf { completeSwitchTeam != null },
          "completeSwitchTeamAndNavigateToCart".takeIf { completeSwitchTeamAndNavigateToCart != null },
          "completeSwitchTeamAndNavigateToCheckout".takeIf { completeSwitchTeamAndNavigateToCheckout != null },
          "completeSwitchTeamAndNavigateToDesignViewer".takeIf { completeSwitchTeamAndNavigateToDesignViewer != null },
          "completeSwitchTeamAndNavigateToEditor".takeIf { completeSwitchTeamAndNavigateToEditor != null },
          "completeSwitchTeamAndNavigateToHelp".takeIf { completeSwitchTeamAndNavigateToHelp != null },
          "completeSwitchTeamAndNavigateToHome".takeIf { completeSwitchTeamAndNavigateToHome != null },
          "completeSwitchTeamAndNavigateToInvoice".takeIf { completeSwitchTeamAndNavigateToInvoice != null },
          "completeSwitchTeamAndNavigateToSettings".takeIf { completeSwitchTeamAndNavigateToSettings != null },
          "completeSwitchTeamAndReload".takeIf { completeSwitchTeamAndReload != null },
          "completeSwitchUserAndNavigateToDesignViewer".takeIf { completeSwitchUserAndNavigateToDesignViewer != null },
          "completeSwitchUserAndNavigateToEditor".takeIf { completeSwitchUserAndNavigateToEditor != null },
          "completeSwitchUserAndNavigateToHome".takeIf { completeSwitchUserAndNavigateToHome != null },
          "completeSwitchUserAndNavigateToSettings".takeIf { completeSwitchUserAndNavigateToSettings != null },
          "completeSwitchUserAndReload".takeIf { completeSwitchUserAndReload != null }
      )

    /**
     * Returns the same literal that capabilities passes first to SessionCapabilities, so changing
     * one without the other leaves the two disagreeing.
     */
    override fun serviceIdentifier(): String = "Session"

    // The Session service has no channel actions; the shared handler rejects every request.
    override fun runChannel(
        action: String,
        argument: RawArgument,
        inboundStream: Flow<RawArgument>
    ): Flow<Any> = CrossplatformService.Defaults.runChannel(action, argument, inboundStream)

    /**
     * Entry point for single-response calls. It returns nothing: results reach the caller through
     * the callback given to the processor, and failures are thrown. It throws
     * CapabilityNotImplemented for a known action whose optional property is null, and
     * UnknownCapability for any other string. Matching is exact and case-sensitive, so "SignOut"
     * ends in UnknownCapability.
     */
    override fun run(
        action: String,
        argument: RawArgument,
        callback: RawCallback,
        inboundStream: InboundStream?
    ) {
        // In each optional branch the elvis expression is the receiver of process, so Kotlin
        // evaluates it before the arguments. A null property therefore throws before toModel or
        // asTyped runs. For example, "completeSwitchTeam" with no processor throws
        // CapabilityNotImplemented("completeSwitchTeam") and its argument is never decoded. An
        // advertised name with no matching branch here would end in UnknownCapability.
        when (action) {

            "switchTeam" -> switchTeam
                .process(toModel(argument, SwitchTeamRequest::class.java), asTyped(callback, SwitchTeamResponse::class.java), null)

            "signOut" -> (this.signOut ?: throw CapabilityNotImplemented(action))
                .process(toModel(argument, SignOutRequest::class.java), asTyped(callback, SignOutResponse::class.java), null)

            "completeSignOut" -> completeSignOut
                .process(toModel(argument, CompleteSignOutRequest::class.java), asTyped(callback, CompleteSignOutResponse::class.java), null)

            "completeRefresh" -> (this.completeRefresh ?: throw CapabilityNotImplemented(action))
                .process(toModel(argument, CompleteRefreshRequest::class.java), asTyped(callback, CompleteRefreshResponse::class.java), null)

            "completeSwitchTeam" -> (this.completeSwitchTeam ?: throw CapabilityNotImplemented(action))
                .process(toModel(argument, CompleteSwitchTeamRequest::class.java), asTyped(callback, CompleteSwitchTeamResponse::class.java), null)

            "completeSwitchTeamAndNavigateToCart" -> (this.completeSwitchTeamAndNavigateToCart ?: throw CapabilityNotImplemented(action))
                .process(toModel(argument, CompleteSwitchTeamAndNavigateToCartRequest::class.java), asTyped(callback, CompleteSwitchTeamAndNavigateToCartResponse::class.java), null)

            "completeSwitchTeamAndNavigateToCheckout" -> (this.completeSwitchTeamAndNavigateToCheckout ?: throw CapabilityNotImplemented(action))
                .process(toModel(argument, CompleteSwitchTeamAndNavigateToCheckoutRequest::class.java), asTyped(callback, CompleteSwitchTeamAndNavigateToCheckoutResponse::class.java), null)

            "completeSwitchTeamAndNavigateToDesignViewer" -> (this.completeSwitchTeamAndNavigateToDesignViewer ?: throw CapabilityNotImplemented(action))
                .process(toModel(argument, CompleteSwitchTeamAndNavigateToDesignViewerRequest::class.java), asTyped(callback, CompleteSwitchTeamAndNavigateToDesignViewerResponse::class.java), null)

            "completeSwitchTeamAndNavigateToEditor" -> (this.completeSwitchTeamAndNavigateToEditor ?: throw CapabilityNotImplemented(action))
                .process(toModel(argument, CompleteSwitchTeamAndNavigateToEditorRequest::class.java), asTyped(callback, CompleteSwitchTeamAndNavigateToEditorResponse::class.java), null)

            "completeSwitchTeamAndNavigateToHelp" -> (this.completeSwitchTeamAndNavigateToHelp ?: throw CapabilityNotImplemented(action))
                .process(toModel(argument, CompleteSwitchTeamAndNavigateToHelpRequest::class.java), asTyped(callback, CompleteSwitchTeamAndNavigateToHelpResponse::class.java), null)

            "completeSwitchTeamAndNavigateToHome" -> (this.completeSwitchTeamAndNavigateToHome ?: throw CapabilityNotImplemented(action))
                .process(toModel(argument, CompleteSwitchTeamAndNavigateToHomeRequest::class.java), asTyped(callback, CompleteSwitchTeamAndNavigateToHomeResponse::class.java), null)

            "completeSwitchTeamAndNavigateToInvoice" -> (this.completeSwitchTeamAndNavigateToInvoice ?: throw CapabilityNotImplemented(action))
                .process(toModel(argument, CompleteSwitchTeamAndNavigateToInvoiceRequest::class.java), asTyped(callback, CompleteSwitchTeamAndNavigateToInvoiceResponse::class.java), null)

            "completeSwitchTeamAndNavigateToSettings" -> (this.completeSwitchTeamAndNavigateToSettings ?: throw CapabilityNotImplemented(action))
                .process(toModel(argument, CompleteSwitchTeamAndNavigateToSettingsRequest::class.java), asTyped(callback, CompleteSwitchTeamAndNavigateToSettingsResponse::class.java), null)

            "completeSwitchTeamAndReload" -> (this.completeSwitchTeamAndReload ?: throw CapabilityNotImplemented(action))
                .process(toModel(argument, CompleteSwitchTeamAndReloadRequest::class.java), asTyped(callback, CompleteSwitchTeamAndReloadResponse::class.java), null)

            "completeSwitchUserAndNavigateToDesignViewer" -> (this.completeSwitchUserAndNavigateToDesignViewer ?: throw CapabilityNotImplemented(action))
                .process(toModel(argument, CompleteSwitchUserAndNavigateToDesignViewerRequest::class.java), asTyped(callback, CompleteSwitchUserAndNavigateToDesignViewerResponse::class.java), null)

            "completeSwitchUserAndNavigateToEditor" -> (this.completeSwitchUserAndNavigateToEditor ?: throw CapabilityNotImplemented(action))
                .process(toModel(argument, CompleteSwitchUserAndNavigateToEditorRequest::class.java), asTyped(callback, CompleteSwitchUserAndNavigateToEditorResponse::class.java), null)

            "completeSwitchUserAndNavigateToHome" -> (this.completeSwitchUserAndNavigateToHome ?: throw CapabilityNotImplemented(action))
                .process(toModel(argument, CompleteSwitchUserAndNavigateToHomeRequest::class.java), asTyped(callback, CompleteSwitchUserAndNavigateToHomeResponse::class.java), null)

            "completeSwitchUserAndNavigateToSettings" -> (this.completeSwitchUserAndNavigateToSettings ?: throw CapabilityNotImplemented(action))
                .process(toModel(argument, CompleteSwitchUserAndNavigateToSettingsRequest::class.java), asTyped(callback, CompleteSwitchUserAndNavigateToSettingsResponse::class.java), null)

            "completeSwitchUserAndReload" -> (this.completeSwitchUserAndReload ?: throw CapabilityNotImplemented(action))
                .process(toModel(argument, CompleteSwitchUserAndReloadRequest::class.java), asTyped(callback, CompleteSwitchUserAndReloadResponse::class.java), inboundStream)

            else -> throw UnknownCapability(action)
        }
    }

  }
}
