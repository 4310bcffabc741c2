/*
 * Plays haptic feedback on API 29 and above by mapping each request to one of the platform's
 * predefined effects, which leaves the strength and shape to the device. Several inputs share one
 * effect, so fewer distinctions remain than in the legacy mapping. Pattern requests go to
 * PatternPlayer, and both methods do nothing when the device has no vibrator.
 */
package haptics

import android.os.VibrationEffect
import android.os.Vibrator
import androidx.annotation.RequiresApi
import com.lorretor.crossplatform.dto.HapticsProto.PlayHapticFeedbackRequest
import com.lorretor.crossplatform.dto.HapticsProto.PlayHapticPatternRequest
import com.lorretor.crossplatform.dto.HapticsProto.PlayHapticFeedbackRequest.PlayNotificationFeedbackRequest.NotificationType
import com.lorretor.crossplatform.dto.HapticsProto.PlayHapticFeedbackRequest.PlayImpactFeedbackRequest
import com.lorretor.crossplatform.dto.HapticsProto.PlayHapticFeedbackRequest.PlayNotificationFeedbackRequest
import com.lorretor.crossplatform.dto.HapticsProto.PlayHapticFeedbackRequest.PlaySelectionFeedbackRequest
import com.lorretor.crossplatform.dto.HapticsProto.PlayHapticFeedbackRequest.PlayImpactFeedbackRequest.Style

/**
 * Default haptic player implementation
 * applicable for API >= 29 which is the
 * first API to have access to predefined effects.
 */
@RequiresApi(29)
internal class PredefinedHapticPlayer(
    val vibrator: Vibrator,
    patternPlayer: PatternPlayer
) :
    HapticPlayer {
  override fun playPattern(request: PlayHapticPatternRequest) {
    // Patterns are still built from raw timings and amplitudes, because no predefined effect fits
    // an arbitrary sequence.
    if (!vibrator.hasVibrator()) return
    PatternPlayer.playPattern(vibrator, request)
  }

  override fun playFeedback(request: PlayHapticFeedbackRequest) {
    if (!vibrator.hasVibrator()) return
    // Used as an expression, this when must cover every case, so adding a style or notification
    // type forces a new mapping here.
    val effect = when (request) {
      is PlayImpactFeedbackRequest -> when (request.style) {
        // Soft and light impacts share TICK with selection feedback below.
        Style.SOFT, Style.LIGHT -> VibrationEffect.createPredefined(VibrationEffect.EFFECT_TICK)
        Style.MEDIUM -> VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK)
        // Rigid and heavy impacts collapse to HEAVY_CLICK, which ERROR notifications also use.
        Style.RIGID, Style.HEAVY -> VibrationEffect.createPredefined(VibrationEffect.EFFECT_HEAVY_CLICK)
      }
      is PlayNotificationFeedbackRequest -> when (request.notificationType) {
        NotificationType.ERROR -> VibrationEffect.createPredefined(VibrationEffect.EFFECT_HEAVY_CLICK)
        NotificationType.SUCCESS -> VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK)
        // WARNING is the only double pulse in this mapping, while ERROR and SUCCESS are single
        // clicks of different weight.
        NotificationType.WARNING -> VibrationEffect.createPredefined(VibrationEffect.EFFECT_DOUBLE_CLICK)
      }
      is PlaySelectionFeedbackRequest -> VibrationEffect.createPredefined(VibrationEffect.EFFECT_TICK)
    }
    vibrator.vibrate(effect)
  }
}
