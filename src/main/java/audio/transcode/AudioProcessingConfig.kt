package audio.transcode

import android.media.MediaFormat
import app.transcode.TrackInformation

/**
 * A configuration telling the transcoder whether an input audio
 * stream should be passed through or re-encoded.
 *
 * @property trackInfo The input track metadata containing the source track index and format.
 */
sealed class AudioProcessingConfig {
    /**
     * Both variants select this track on the extractor before any samples are read.
     */
    abstract val trackInfo: TrackInformation

    /**
     * The source samples are copied to the muxer without decoding.
     */
    data class Passthrough(override val trackInfo: TrackInformation) : AudioProcessingConfig()

    /**
     * The source audio is decoded and re-encoded into [outputAudioFormat].
     */
    data class ReEncode(
        override val trackInfo: TrackInformation,
        val outputAudioFormat: MediaFormat,
    ) : AudioProcessingConfig()
}
