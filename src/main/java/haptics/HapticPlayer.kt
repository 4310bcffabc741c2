package haptics

import com.lorretor.crossplatform.dto.HapticsProto.PlayHapticFeedbackRequest
import com.lorretor.crossplatform.dto.HapticsProto.PlayHapticPatternRequest

/**
 * Plays either a pattern or a feedback.
 */
internal sealed interface HapticPlayer {
  /**
   * Implementations return without vibrating when the device reports no vibrator.
   */
  fun playPattern(request: PlayHapticPatternRequest)
  fun playFeedback(request: PlayHapticFeedbackRequest)
}
