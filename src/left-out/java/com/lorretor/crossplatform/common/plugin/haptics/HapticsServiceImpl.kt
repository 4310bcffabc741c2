/*
 * Plays haptic feedback and patterns for requests by passing them to a player that onInitialize
 * creates once from the provider. Both handlers pass the request to that player and then reply
 * with an empty response and a null sequence. Before onInitialize runs, or if player creation
 * failed, player is null and requests get a reply without any playback.
 */
package com.lorretor.crossplatform.common.plugin.haptics

import haptics.HapticsPlayer
import haptics.HapticsServiceProvider
import app.pipeline.Processor as ActionHandler
import app.pipeline.CallContext as RequestContext
import app.pipeline.ResultCallback as ResponseCallback
import logging.Logger
import com.lorretor.crossplatform.core.service.CrossplatformGeneratedService
import com.lorretor.crossplatform.core.service.CrossplatformGeneratedService.ServiceOptions
import com.lorretor.crossplatform.dto.HapticsHostServiceClientProto.HapticsService
import com.lorretor.crossplatform.dto.HapticsProto.PlayHapticFeedbackRequest
import com.lorretor.crossplatform.dto.HapticsProto.PlayHapticFeedbackResponse
import com.lorretor.crossplatform.dto.HapticsProto.PlayHapticPatternRequest
import com.lorretor.crossplatform.dto.HapticsProto.PlayHapticPatternResponse

class HapticsServiceImpl(
  options: ServiceOptions,
  private val hapticsServiceProvider: HapticsServiceProvider,
) : CrossplatformGeneratedService(options), HapticsService {

  companion object {
    private val logger = Logger(HapticsServiceImpl::class.java.name)
  }

  /**
   * Written only by onInitialize and read by both handlers, so it stays null until initialization
   * succeeds.
   */
  private var player: HapticsPlayer? = null

  override fun onInitialize() {
    // Without a player the handlers below still answer, but play nothing.
    player = runCatching {
      // runCatching catches any Throwable the provider throws for this activity, so a failed
      // creation never stops plugin initialization.
      hapticsServiceProvider.createPlayer(cordova.activity)
    }
        .onFailure {
          // The failure is only logged, and getOrNull then leaves player null.
          logger.error(it)
        }
        .getOrNull()
  }

  private val feedbackHandler =
    object : ActionHandler<PlayHapticFeedbackRequest, PlayHapticFeedbackResponse> {
      override fun process(
        action: PlayHapticFeedbackRequest,
        callback: ResponseCallback<PlayHapticFeedbackResponse>,
        context: RequestContext?
      ) {
        // The ?. call skips playback when player is null, and the reply on the next line is sent
        // either way.
        player?.playFeedback(action)
        callback.onResult(PlayHapticFeedbackResponse, null)
      }
    }

  /**
   * The same handler instance is returned on every call.
   */
  override fun getPlayHapticFeedback() = feedbackHandler

  private val patternHandler =
    object : ActionHandler<PlayHapticPatternRequest, PlayHapticPatternResponse> {
      override fun process(
        action: PlayHapticPatternRequest,
        callback: ResponseCallback<PlayHapticPatternResponse>,
        context: RequestContext?
      ) {
        // This follows the feedback flow, with playPattern in place of playFeedback.
        player?.playPattern(action)
        callback.onResult(PlayHapticPatternResponse, null)
      }
    }

  override fun getPlayHapticPattern() = patternHandler
}
