package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.dto.AccessibilityHostServiceProto.AccessibilityCapabilities
import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.ResultCallback as a_2
import app.pipeline.Processor as b_2
import app.pipeline.ObjectResultCallback as c_2
import app.pipeline.ValueProvider as d_2
import app.pipeline.CallContext as f_2
import app.pipeline.Transformer as g_2

/**
 * Accessibility host service: the text size setting and four optional setting channels, each mapped by its *MapFlow.
 */
object AccessibilityHostServiceClientProto {
  interface AccessibilityService : CrossplatformService {
    val setTextSizeSettings: b_2<AccessibilityProto.SetTextSizeSettingsRequest, AccessibilityProto.SetTextSizeSettingsResponse>

    val connectAutoPlayVideosSettings: g_2<AccessibilityProto.ConnectAutoPlayVideosSettingsRequest, AccessibilityProto.ConnectAutoPlayVideosSettingsClientMessage, AccessibilityProto.ConnectAutoPlayVideosSettingsServerMessage>?
      get() = null

    val connectReduceMotionSettings: g_2<AccessibilityProto.ConnectReduceMotionSettingsRequest, AccessibilityProto.ConnectReduceMotionClientMessage, AccessibilityProto.ConnectReduceMotionServerMessage>?
      get() = null

    val watchIncreaseContrastSettings: g_2<AccessibilityProto.WatchIncreaseContrastSettingsRequest, AccessibilityProto.WatchIncreaseContrastSettingsClientMessage, AccessibilityProto.WatchIncreaseContrastSettingsServerMessage>?
      get() = null

    val watchCaptionsSettings: g_2<AccessibilityProto.WatchCaptionsSettingsRequest, AccessibilityProto.WatchCaptionsSettingsClientMessage, AccessibilityProto.WatchCaptionsSettingsServerMessage>?
      get() = null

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

    override fun run(action: String, argument: d_2, callback: c_2, callContext: f_2?) {
      when (action) {
        "setTextSizeSettings" -> setTextSizeSettings.process(
            toModel(argument, AccessibilityProto.SetTextSizeSettingsRequest::class.java), asTyped(callback, AccessibilityProto.SetTextSizeSettingsResponse::class.java), null)
        "connectAutoPlayVideosSettings", "connectReduceMotionSettings", "watchIncreaseContrastSettings", "watchCaptionsSettings" -> throw CrossplatformService.RpcProtocolMismatch(action)
        else -> throw CrossplatformService.UnknownCapability(action)
      }
    }

    override fun runChannel(action: String, argument: d_2, inboundStream: Ec.f_2<out d_2>): Ec.f_2<Any> =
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

    fun <T> toModel(argument: d_2, clazz: Class<T>): T

    fun <T> asTyped(callback: c_2, clazz: Class<T>): a_2<T>
  }
}
