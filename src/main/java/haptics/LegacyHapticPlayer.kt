/*
 * Plays haptic feedback on devices below API 29 by building each effect by hand, either as a
 * one-shot with a duration and amplitude or as a short waveform, and passing it to the vibrator.
 * Pattern requests go straight to PatternPlayer. Both methods return without doing anything when
 * the device has no vibrator.
 */
package haptics

import android.os.VibrationEffect
import android.os.Vibrator
import com.lorretor.crossplatform.dto.HapticsProto.PlayHapticFeedbackRequest
import com.lorretor.crossplatform.dto.HapticsProto.PlayHapticPatternRequest
import com.lorretor.crossplatform.dto.HapticsProto.PlayHapticFeedbackRequest.PlayNotificationFeedbackRequest.NotificationType
import com.lorretor.crossplatform.dto.HapticsProto.PlayHapticFeedbackRequest.PlayImpactFeedbackRequest
import com.lorretor.crossplatform.dto.HapticsProto.PlayHapticFeedbackRequest.PlayNotificationFeedbackRequest
import com.lorretor.crossplatform.dto.HapticsProto.PlayHapticFeedbackRequest.PlaySelectionFeedbackRequest
import com.lorretor.crossplatform.dto.HapticsProto.PlayHapticFeedbackRequest.PlayImpactFeedbackRequest.Style

/**
 * Default haptic player implementation
 * applicable for API < 29 which doesn't have
 * easy access to predefined effects.
 */
internal class LegacyHapticPlayer(
    val vibrator: Vibrator,
    patternPlayer: PatternPlayer
) : HapticPlayer {
  override fun playPattern(request: PlayHapticPatternRequest) {
    if (!vibrator.hasVibrator()) return
    PatternPlayer.playPattern(vibrator, request)
  }

  override fun playFeedback(request: PlayHapticFeedbackRequest) {
    if (!vibrator.hasVibrator()) return
    // This when is used as an expression, so it must cover every request kind and enum value; a
    // new style or type has to be mapped here before it compiles.
    val effect = when (request) {
      is PlayImpactFeedbackRequest -> when (request.style) {
        // Impact styles rise in duration (ms) and amplitude (1–255), for example SOFT is 60 ms at
        // 50 and HEAVY is 200 ms at the maximum 255.
        Style.SOFT ->
          VibrationEffect.createOneShot(
              60,
              50
          )
        Style.LIGHT -> VibrationEffect.createOneShot(
            100,
            70
        )
        Style.MEDIUM -> VibrationEffect.createOneShot(100, 100)
        Style.RIGID -> VibrationEffect.createOneShot(100, 200)
        Style.HEAVY -> VibrationEffect.createOneShot(200, 255)
      }
      is PlayNotificationFeedbackRequest -> when (request.notificationType) {
        // Waveform timings alternate off and on, starting with off: wait 0, buzz 80 ms, pause 100,
        // buzz 200; repeat index -1 plays it once at the default amplitude.
        NotificationType.ERROR -> VibrationEffect.createWaveform(longArrayOf(0, 80, 100, 200), -1)
        // SUCCESS reuses the same effect as a MEDIUM impact.
        NotificationType.SUCCESS -> VibrationEffect.createOneShot(100, 100)
        // Same rhythm as ERROR, but the second pulse is 60 ms, shorter than the first.
        NotificationType.WARNING -> VibrationEffect.createWaveform(longArrayOf(0, 80, 100, 60), -1)
      }
      is PlaySelectionFeedbackRequest -> VibrationEffect.createOneShot(
          20,
          100
      )
    }
    vibrator.vibrate(effect)
  }
}
