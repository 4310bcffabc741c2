/*
 * Routes named navigation actions from a cross-platform host to typed handlers, and reports which
 * of those actions an implementation supplies. An implementer of BaseNavigationService overrides
 * only the handler properties it supports, and each of them defaults to null. The capabilities
 * getter turns every non-null handler into its action name and every null handler into null, so a
 * caller can learn which actions exist before it calls run. run matches the action string and
 * throws when the handler is null or the name is unknown. Otherwise it converts the raw argument
 * into the request class with toModel and hands that request, plus a typed wrapper of the
 * callback, to the handler. Streaming calls go unchanged to the shared default in
 * CrossplatformService.
 */
package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.dto.BaseNavigationHostServiceProto.BaseNavigationCapabilities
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
import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigateToWebsiteDomainSearchRequest
import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigateToWebsiteDomainSearchResponse
import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.ResultCallback
import app.pipeline.Processor
import app.pipeline.ObjectResultCallback
import app.pipeline.ValueProvider
import app.pipeline.CallContext
import kotlinx.coroutines.flow.Flow

/**
 * Serves only as a namespace for the navigation service interface and has no members of its own.
 */
class BaseNavigationHostServiceClientProto {

  /**
   * Only toModel and asTyped are abstract, so an implementer must write those two; every handler
   * property and the dispatch logic already have defaults.
   */
  interface BaseNavigationService : CrossplatformService {

    /**
     * Null by default, which makes the matching capabilities entry null and makes run throw
     * CapabilityNotImplemented for this action; override it with a Processor to enable the action.
     */
    val navigateToHome: Processor<NavigateToHomeRequest, NavigateToHomeResponse>?

      get() = null

    /**
     * The same default-null pattern applies to this handler property and to every handler property
     * below it.
     */
    val navigateToEditor: Processor<NavigateToEditorRequest, NavigateToEditorResponse>?

      get() = null

    val navigateToSettings: Processor<NavigateToSettingsRequest, NavigateToSettingsResponse>?

      get() = null

    val navigateToLoggedInHelp: Processor<NavigateToLoggedInHelpRequest,
            NavigateToLoggedInHelpResponse>?

      get() = null

    val navigateToLoggedOutHelp: Processor<NavigateToLoggedOutHelpRequest,
            NavigateToLoggedOutHelpResponse>?

      get() = null

    val navigateToDesignViewer: Processor<NavigateToDesignViewerRequest,
            NavigateToDesignViewerResponse>?

      get() = null

    val navigateToLoggedInLogin: Processor<NavigateToLoggedInLoginRequest,
            NavigateToLoggedInLoginResponse>?

      get() = null

    val navigateToLoggedOutLogin: Processor<NavigateToLoggedOutLoginRequest,
            NavigateToLoggedOutLoginResponse>?

      get() = null

    val navigateToCheckout: Processor<NavigateToCheckoutRequest, NavigateToCheckoutResponse>?

      get() = null

    val navigateToCart: Processor<NavigateToCartRequest, NavigateToCartResponse>?

      get() = null

    val navigateToInvoice: Processor<NavigateToInvoiceRequest,
            NavigateToInvoiceResponse>?

      get() = null

    val navigateToSequenceViewer: Processor<NavigateToSequenceViewerRequest, NavigateToSequenceViewerResponse>?

      get() = null

    val navigateToWebsiteDomainSearch: Processor<NavigateToWebsiteDomainSearchRequest,
        NavigateToWebsiteDomainSearchResponse>?

      get() = null

    /**
     * Fixed identifier that matches the serviceName written into capabilities, so changing one
     * without the other makes the two disagree.
     */
    override fun serviceIdentifier(): String = "BaseNavigation"

    /**
     * Converts the untyped argument into the class given as t. run calls it once per dispatched
     * action, after the handler null check, so an unsupported action is rejected before any
     * conversion happens.
     */
    fun <T> toModel(command: ValueProvider, t: Class<T>): T

    /**
     * Wraps the untyped callback so that a handler can report a result of type t; run passes the
     * response class that belongs to the chosen action.
     */
    fun <T> asTyped(callback: ObjectResultCallback, t: Class<T>): ResultCallback<T>

    /**
     * Recomputed on every read. Each field holds the action name when the matching property is
     * non-null, and null otherwise. For example, an implementation that overrides only
     * navigateToCart yields navigateToCart = "navigateToCart" and null for the other twelve action
     * fields.
     */
    override val capabilities: BaseNavigationCapabilities get() {
      return BaseNavigationCapabilities(
        serviceName = "BaseNavigation",
        navigateToHome = navigateToHome?.let { "navigateToHome" },
        navigateToEditor = navigateToEditor?.let { "navigateToEditor" },
        navigateToSettings = navigateToSettings?.let { "navigateToSettings" },
        navigateToLoggedInHelp = navigateToLoggedInHelp?.let { "navigateToLoggedInHelp" },
        navigateToLoggedOutHelp = navigateToLoggedOutHelp?.let { "navigateToLoggedOutHelp" },
        navigateToDesignViewer = navigateToDesignViewer?.let { "navigateToDesignViewer" },
        navigateToLoggedInLogin = navigateToLoggedInLogin?.let { "navigateToLoggedInLogin" },
        navigateToLoggedOutLogin = navigateToLoggedOutLogin?.let { "navigateToLoggedOutLogin" },
        navigateToCheckout = navigateToCheckout?.let { "navigateToCheckout" },
        navigateToCart = navigateToCart?.let { "navigateToCart" },
        navigateToInvoice = navigateToInvoice?.let { "navigateToInvoice" },
        navigateToSequenceViewer = navigateToSequenceViewer?.let { "navigateToSequenceViewer" },
        navigateToWebsiteDomainSearch = navigateToWebsiteDomainSearch?.let { "navigateToWebsiteDomainSearch" }
      )
    }

    /**
     * Synchronous dispatch: every branch ignores inboundStream and passes null as the handler's
     * third argument. The result reaches the caller only through callback, by way of the wrapper
     * from asTyped.
     */
    override fun run(
      action: String,
      argument: ValueProvider,
      callback: ObjectResultCallback,
      inboundStream: CallContext?
    ) {
      // Action strings must match exactly, case included, the names published by capabilities; any
      // other string ends in UnknownCapability.
      when (action) {
        "navigateToHome" -> {
          // Reading the property first separates a known but unset action, which throws
          // CapabilityNotImplemented, from an unknown one, which falls to the else branch.
          val command = navigateToHome
              ?: throw CrossplatformService.CapabilityNotImplemented(action)
          // The class literal fixes T, so the compiler checks that the converted request and the
          // wrapped callback match this handler's input and output types.
          val model = toModel(argument, NavigateToHomeRequest::class.java)
          command.process(model, asTyped(callback, NavigateToHomeResponse::class.java), null)
        }
        "navigateToEditor" -> {
          // Every remaining branch repeats the same three steps for its own action: null check,
          // argument conversion, then process with a typed callback. Adding an action therefore
          // needs a property, a capabilities field and a branch here.
          val command = navigateToEditor
              ?: throw CrossplatformService.CapabilityNotImplemented(action)
          val model = toModel(argument, NavigateToEditorRequest::class.java)
          command.process(model, asTyped(callback, NavigateToEditorResponse::class.java), null)
        }
        "navigateToSettings" -> {
          val command = navigateToSettings
              ?: throw CrossplatformService.CapabilityNotImplemented(action)
          val model = toModel(argument, NavigateToSettingsRequest::class.java)
          command.process(model, asTyped(callback, NavigateToSettingsResponse::class.java), null)
        }
        "navigateToLoggedInHelp" -> {
          val command = navigateToLoggedInHelp
              ?: throw CrossplatformService.CapabilityNotImplemented(action)
          val model = toModel(argument, NavigateToLoggedInHelpRequest::class.java)
          command.process(model, asTyped(callback, NavigateToLoggedInHelpResponse::class.java), null)
        }
        "navigateToLoggedOutHelp" -> {
          val command = navigateToLoggedOutHelp
              ?: throw CrossplatformService.CapabilityNotImplemented(action)
          val model = toModel(argument, NavigateToLoggedOutHelpRequest::class.java)
          command.process(model, asTyped(callback, NavigateToLoggedOutHelpResponse::class.java), null)
        }
        "navigateToDesignViewer" -> {
          val command = navigateToDesignViewer
              ?: throw CrossplatformService.CapabilityNotImplemented(action)
          val model = toModel(argument, NavigateToDesignViewerRequest::class.java)
          command.process(model, asTyped(callback, NavigateToDesignViewerResponse::class.java), null)
        }
        "navigateToLoggedInLogin" -> {
          val command = navigateToLoggedInLogin
              ?: throw CrossplatformService.CapabilityNotImplemented(action)
          val model = toModel(argument, NavigateToLoggedInLoginRequest::class.java)
          command.process(model, asTyped(callback, NavigateToLoggedInLoginResponse::class.java), null)
        }
        "navigateToLoggedOutLogin" -> {
          val command = navigateToLoggedOutLogin
              ?: throw CrossplatformService.CapabilityNotImplemented(action)
          val model = toModel(argument, NavigateToLoggedOutLoginRequest::class.java)
          command.process(model, asTyped(callback, NavigateToLoggedOutLoginResponse::class.java), null)
        }
        "navigateToCheckout" -> {
          val command = navigateToCheckout
              ?: throw CrossplatformService.CapabilityNotImplemented(action)
          val model = toModel(argument, NavigateToCheckoutRequest::class.java)
          command.process(model, asTyped(callback, NavigateToCheckoutResponse::class.java), null)
        }
        "navigateToCart" -> {
          val command = navigateToCart
              ?: throw CrossplatformService.CapabilityNotImplemented(action)
          val model = toModel(argument, NavigateToCartRequest::class.java)
          command.process(model, asTyped(callback, NavigateToCartResponse::class.java), null)
        }
        "navigateToInvoice" -> {
          val command = navigateToInvoice
              ?: throw CrossplatformService.CapabilityNotImplemented(action)
          val model = toModel(argument, NavigateToInvoiceRequest::class.java)
          command.process(model, asTyped(callback, NavigateToInvoiceResponse::class.java), null)
        }
        "navigateToSequenceViewer" -> {
          val command = navigateToSequenceViewer
              ?: throw CrossplatformService.CapabilityNotImplemented(action)
          val model = toModel(argument, NavigateToSequenceViewerRequest::class.java)
          command.process(model, asTyped(callback, NavigateToSequenceViewerResponse::class.java), null)
        }
        "navigateToWebsiteDomainSearch" -> {
          val command = navigateToWebsiteDomainSearch
              ?: throw CrossplatformService.CapabilityNotImplemented(action)
          val model = toModel(argument, NavigateToWebsiteDomainSearchRequest::class.java)
          // No branch catches anything, so exceptions thrown by toModel, asTyped or process
          // propagate out of run unchanged.
          command.process(model, asTyped(callback, NavigateToWebsiteDomainSearchResponse::class.java), null)
        }
        else -> throw CrossplatformService.UnknownCapability(action)
      }
    }

    /**
     * Streaming is not specialised for navigation; every channel call is forwarded with its
     * arguments unchanged to the shared default.
     */
    override fun runChannel(action: String, argument: ValueProvider, inboundStream: Flow<ValueProvider>): Flow<Any> {
      return CrossplatformService.Defaults.runChannel(action, argument, inboundStream)
    }
  }
}
