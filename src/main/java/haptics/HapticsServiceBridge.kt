/*
 * Serves the cross-platform haptics service: two processors receive play-feedback and play-pattern
 * requests, pass each to the current HapticPlayer if one is set, and then answer the callback with
 * an empty response and no error. The player is shared mutable state that starts out null. It is
 * built only when onWebViewDestroy runs, using the vibrator that hapticsServiceProvider returns
 * for the current activity. Until then, requests are acknowledged but nothing vibrates.
 */
package haptics

import android.os.Build
import app.bridge2.BaseCrossplatformService
import app.logging.TagLogTree
import app.pipeline.Processor
import com.lorretor.crossplatform.dto.HapticsHostServiceClientProto.HapticsService
import com.lorretor.crossplatform.dto.HapticsProto.PlayHapticFeedbackRequest
import com.lorretor.crossplatform.dto.HapticsProto.PlayHapticFeedbackResponse
import com.lorretor.crossplatform.dto.HapticsProto.PlayHapticPatternRequest
import com.lorretor.crossplatform.dto.HapticsProto.PlayHapticPatternResponse

class HapticsServiceBridge(options: BaseCrossplatformService.Options, private val hapticsServiceProvider: HapticsServiceProvider) : BaseCrossplatformService(options), HapticsService {
    private companion object {
        val LOGGER = TagLogTree(HapticsServiceBridge::class.java.name)
    }

    /**
     * Stays null until onWebViewDestroy succeeds, and again after any failure there; the
     * processors skip playback while it is null.
     */
    private var player: HapticPlayer? = null

    /**
     * The response goes out whether or not a player exists, so callers cannot tell from it whether
     * anything vibrated; only an exception thrown while playing stops the callback.
     */
    private val playHapticFeedback = Processor<PlayHapticFeedbackRequest, PlayHapticFeedbackResponse> { request, callback, _ ->
        player?.playFeedback(request)
        callback.onResult(
                PlayHapticFeedbackResponse,
                null
        )
    }

    private val playHapticPattern = Processor<PlayHapticPatternRequest, PlayHapticPatternResponse> { request, callback, _ ->
        player?.playPattern(request)
        callback.onResult(
                PlayHapticPatternResponse,
                null
        )
    }

    override fun getPlayHapticFeedback() = playHapticFeedback

    override fun getPlayHapticPattern() = playHapticPattern

    override fun onWebViewDestroy() {
        // Picks the player by API level; on failure the error is logged and no player is set.
        player = runCatching {
            val activity = activity
            val vibrator = hapticsServiceProvider.vibrator(activity)
            // API 29 (Q) is the first level with predefined effects, so older devices get
            // hand-built one-shots and waveforms instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                PredefinedHapticPlayer(
                        vibrator,
                        PatternPlayer
                )
            } else {
                LegacyHapticPlayer(
                        vibrator,
                        PatternPlayer
                )
            }
        }.onFailure {
            LOGGER.logDebug(it, null)
        }.getOrNull()
    }
}
