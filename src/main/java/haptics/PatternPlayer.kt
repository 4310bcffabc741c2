package haptics

import android.os.VibrationEffect
import android.os.Vibrator
import com.lorretor.crossplatform.dto.HapticsProto.PlayHapticPatternRequest

/**
 * Helper for playing a pattern using a [Vibrator].
 * The amplitude follows each vibration's intensity, or the
 * default amplitude (-1) when no intensity is given.
 */
internal object PatternPlayer {

  /**
   * Times are multiplied by 1000, so 0.05 becomes 50 ms; a positive relativeTime first adds a
   * silent segment at amplitude 0.
   */
  fun playPattern(vibrate: Vibrator, request: PlayHapticPatternRequest) {
    val timings = mutableListOf<Long>()
    val amplitude = mutableListOf<Int>()
    for (pattern in request.vibrations) {
      if (pattern.relativeTime > 0) {
        timings.add((pattern.relativeTime * 1_000).toLong())
        amplitude.add(0)
      }
      timings.add((pattern.duration * 1_000).toLong())
      // Intensity 0.5 gives amplitude 127; no intensity gives -1, the default amplitude.
      amplitude.add((pattern.intensity?.let { (it * 255).toInt() }) ?: -1)
    }
    // Repeat index -1 plays the waveform once.
    vibrate.vibrate(
        VibrationEffect.createWaveform(
            timings.toLongArray(),
            amplitude.toIntArray(),
            -1
        )
    )
  }
}
