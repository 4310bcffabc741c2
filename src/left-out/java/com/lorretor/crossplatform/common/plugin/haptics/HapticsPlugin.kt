package com.lorretor.crossplatform.common.plugin.haptics

import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.HapticsHostServiceClientProto
import com.lorretor.crossplatform.dto.HapticsProto
import haptics.HapticsService
import haptics.HapticsServiceProvider
import logging.Logger
import app.pipeline.Processor as ServiceHandler

/**
 * Cordova plugin for haptic feedback.
 */
class HapticsPlugin(
  options: CrossplatformGeneratedService.Options,
  private val hapticsServiceProvider: HapticsServiceProvider
) : HapticsHostServiceClientProto.HapticsService(options) {

  /**
   * Stays null until the plugin is initialized, and for good if the provider throws, so haptics
   * are then silently skipped.
   */
  private var hapticsService: HapticsService? = null

  private val playHapticFeedbackHandler =
    ServiceHandler<HapticsProto.PlayHapticFeedbackRequest, HapticsProto.PlayHapticFeedbackResponse> { request, callback, _ ->
      hapticsService?.playHapticFeedback(request)
      // Success is reported even when no haptics service exists, so callers never see an error for
      // missing haptics.
      callback.onResult(HapticsProto.PlayHapticFeedbackResponse, null)
    }

  private val playHapticPatternHandler =
    ServiceHandler<HapticsProto.PlayHapticPatternRequest, HapticsProto.PlayHapticPatternResponse> { request, callback, _ ->
      hapticsService?.playHapticPattern(request)
      callback.onResult(HapticsProto.PlayHapticPatternResponse, null)
    }

  override fun getPlayHapticFeedback() = playHapticFeedbackHandler

  override fun getPlayHapticPattern() = playHapticPatternHandler

  override fun internalPluginInitialized() {
    super.internalPluginInitialized()
    // A failing provider is logged and swallowed so plugin initialization itself does not fail.
    hapticsService = runCatching {
      hapticsServiceProvider.get(cordova.activity)
    }.onFailure { logger.error(it) }
      .getOrNull()
  }

  companion object {
    private val logger = Logger(HapticsPlugin::class.java.name)
  }
}
