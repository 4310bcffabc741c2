/*
 * Describes the Accessibility host service as an interface. Its one request/response action,
 * setTextSizeSettings, is dispatched by run, and its four streaming settings channels are
 * dispatched by runChannel. Each channel handler is optional, and capabilities advertises only the
 * ones that are set. Implementors supply the handlers plus toModel and asTyped, which both
 * dispatchers use to decode arguments and type callbacks. Calling an action through the wrong
 * dispatcher throws RpcProtocolMismatch, and any name not listed throws UnknownCapability.
 */
package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.dto.AccessibilityHostServiceProto.AccessibilityCapabilities
import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.ResultCallback
import app.pipeline.Processor
import app.pipeline.ObjectResultCallback
import app.pipeline.ValueProvider
import app.pipeline.CallContext
import app.pipeline.Transformer
import kotlinx.coroutines.flow.Flow

/**
 * Accessibility host service: the text size setting and four optional setting channels, each mapped by its *MapFlow.
 */
object AccessibilityHostServiceClientProto {
  /**
   * Implementors must provide setTextSizeSettings, toModel and asTyped; the four channel handlers
   * default to null, meaning not offered.
   */
  interface AccessibilityService : CrossplatformService {
    /**
     * Required, so capabilities always lists it; run decodes the argument with toModel and types
     * the callback with asTyped before calling process.
     */
    val setTextSizeSettings: Processor<AccessibilityProto.SetTextSizeSettingsRequest, AccessibilityProto.SetTextSizeSettingsResponse>

    /**
     * Left null, the action is missing from capabilities and runChannel throws
     * CapabilityNotImplemented for it; the three handlers below follow the same rule.
     */
    val connectAutoPlayVideosSettings: Transformer<AccessibilityProto.ConnectAutoPlayVideosSettingsRequest, AccessibilityProto.ConnectAutoPlayVideosSettingsClientMessage, AccessibilityProto.ConnectAutoPlayVideosSettingsServerMessage>?
      get() = null

    val connectReduceMotionSettings: Transformer<AccessibilityProto.ConnectReduceMotionSettingsRequest, AccessibilityProto.ConnectReduceMotionClientMessage, AccessibilityProto.ConnectReduceMotionServerMessage>?
      get() = null

    val watchIncreaseContrastSettings: Transformer<AccessibilityProto.WatchIncreaseContrastSettingsRequest, AccessibilityProto.WatchIncreaseContrastSettingsClientMessage, AccessibilityProto.WatchIncreaseContrastSettingsServerMessage>?
      get() = null

    val watchCaptionsSettings: Transformer<AccessibilityProto.WatchCaptionsSettingsRequest, AccessibilityProto.WatchCaptionsSettingsClientMessage, AccessibilityProto.WatchCaptionsSettingsServerMessage>?
      get() = null

    /**
     * Must equal the serviceName literal in capabilities.
     */
    override fun serviceIdentifier(): String = "Accessibility"

    /** Optional actions are advertised only when their handler is set. */
    override val capabilities: AccessibilityCapabilities
      get() = AccessibilityCapabilities(
          serviceName = "Accessibility",
          setTextSizeSettings = "setTextSizeSettings",
          connectAutoPlayVideosSettings = "connectAutoPlayVideosSettings".takeIf { connectAutoPlayVideosSettings != null },
          connectReduceMotionSettings = "connectReduceMotionSettings".takeIf { connectReduceMotionSettings != null },
          watchIncreaseContrastSettings = "watchIncreaseContrastSettings".takeIf { watchIncreaseContrastSettings != null },
          watchCaptionsSettings = "watchCaptionsSettings".takeIf { watchCaptionsSettings != null })

    /**
     * Handles one-shot calls only. A channel action named here throws RpcProtocolMismatch even
     * when its handler is set, because channels go through runChannel.
     */
    override fun run(action: String, argument: ValueProvider, callback: ObjectResultCallback, callContext: CallContext?) {
      // For example, "watchCaptionsSettings" reaches the mismatch branch, while "foo" reaches
      // UnknownCapability.
      when (action) {
        "setTextSizeSettings" -> setTextSizeSettings.process(
            toModel(argument, AccessibilityProto.SetTextSizeSettingsRequest::class.java), asTyped(callback, AccessibilityProto.SetTextSizeSettingsResponse::class.java), null)
        "connectAutoPlayVideosSettings", "connectReduceMotionSettings", "watchIncreaseContrastSettings", "watchCaptionsSettings" -> throw CrossplatformService.RpcProtocolMismatch(action)
        else -> throw CrossplatformService.UnknownCapability(action)
      }
    }

    /**
     * For a channel action, this first checks that its handler is set. It then decodes the opening
     * argument into the channel's request and returns the flow that the handler's transform builds
     * from that request and a *MapFlow made from inboundStream and this service.
     */
    override fun runChannel(action: String, argument: ValueProvider, inboundStream: Flow<out ValueProvider>): Flow<Any> =
        when (action) {
          "connectAutoPlayVideosSettings" -> (connectAutoPlayVideosSettings ?: throw CrossplatformService.CapabilityNotImplemented(action))
              .transform(toModel(argument, AccessibilityProto.ConnectAutoPlayVideosSettingsRequest::class.java), ConnectAutoPlayVideosMapFlow(inboundStream, this))
          "connectReduceMotionSettings" -> (connectReduceMotionSettings ?: throw CrossplatformService.CapabilityNotImplemented(action))
              .transform(toModel(argument, AccessibilityProto.ConnectReduceMotionSettingsRequest::class.java), ConnectReduceMotionMapFlow(inboundStream, this))
          "watchIncreaseContrastSettings" -> (watchIncreaseContrastSettings ?: throw CrossplatformService.CapabilityNotImplemented(action))
              .transform(toModel(argument, AccessibilityProto.WatchIncreaseContrastSettingsRequest::class.java), WatchIncreaseContrastMapFlow(inboundStream, this))
          "watchCaptionsSettings" -> (watchCaptionsSettings ?: throw CrossplatformService.CapabilityNotImplemented(action))
              .transform(toModel(argument, AccessibilityProto.WatchCaptionsSettingsRequest::class.java), WatchCaptionsMapFlow(inboundStream, this))
          "setTextSizeSettings" -> throw CrossplatformService.RpcProtocolMismatch(action)
          else -> throw CrossplatformService.UnknownCapability(action)
        }

    /**
     * Called before any handler runs, so a decoding failure is thrown to the dispatcher's caller
     * instead of reaching the handler.
     */
    fun <T> toModel(argument: ValueProvider, clazz: Class<T>): T

    /**
     * Only run uses it, to adapt the untyped callback to the action's response type.
     */
    fun <T> asTyped(callback: ObjectResultCallback, clazz: Class<T>): ResultCallback<T>
  }
}
