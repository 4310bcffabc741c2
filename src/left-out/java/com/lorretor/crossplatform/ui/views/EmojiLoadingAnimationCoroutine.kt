/*
 * Suspends for the summed start, step and end delays, then cycles the state's emojis.
 */
package com.lorretor.crossplatform.ui.views

import kotlinx.coroutines.delay

suspend fun EmojiLoadingView.runEmojiLoadingAnimation(
  state: EmojiLoadingConfig.EmojiLoadingAnimationState
) {
  delay(config.startDelayMs + config.stepDelayMs + config.endDelayMs)
  cycleTextAnimator(emojis = state.emojis)
}
