/*
 * Decides how an audio track is handled when writing an MP4 container. Tracks whose MIME type is
 * in AudioMimeTypes' supported list, or that are MP3, are passed through unchanged. All other
 * tracks are re-encoded to AAC-LC, using the input's sample rate and channel count where the
 * format provides them.
 */
package app.transcode

import android.media.MediaCodecInfo
import android.media.MediaFormat
import audio.transcode.AudioMimeTypes
import audio.transcode.AudioProcessingConfig

class AudioProcessingPlannerFactory: (TrackInformation, ContainerFormat)->AudioProcessingConfig {
    override fun invoke(
        audioTrackInfo: TrackInformation,
        outputContainerType: ContainerFormat
    ): AudioProcessingConfig {
        // This MIME is read once for the passthrough check; the re-encode path reads it again only
        // for the warning text.
        val mime = audioTrackInfo.mediaFormat.getString(MediaFormat.KEY_MIME)
        return when(outputContainerType) {
            ContainerFormat.MP4 -> {
                if(AudioMimeTypes.supportedMimeTypes.contains(mime)
                    || mime == "audio/mpeg"){ // MP3 is passed through as well
                    AudioProcessingConfig.Passthrough(audioTrackInfo)
                }
                else {
                    // If the sample rate is missing, the code logs a warning and falls back to
                    // 48000 rather than letting getInteger fail.
                    val sampleRate = if(audioTrackInfo.mediaFormat.containsKey(MediaFormat.KEY_SAMPLE_RATE))
                        audioTrackInfo.mediaFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE)
                    else {
                        val inputMime = audioTrackInfo.mediaFormat.getString(MediaFormat.KEY_MIME) ?: "unknown"
                        AudioMimeTypes.logger.warn( "Sample rate not available on input audio track. Mime: $inputMime")
                        48000
                    }

                    // If the channel count is missing, it silently defaults to stereo (2), which
                    // also picks the higher bit rate below.
                    val channelCount = if(audioTrackInfo.mediaFormat.containsKey(MediaFormat.KEY_CHANNEL_COUNT))
                        audioTrackInfo.mediaFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
                    else
                        2

                    // For example, a one-channel input gets 0x10000, while any other count,
                    // including the default of 2, gets 0x18000.
                    val bitRate = if(channelCount == 1)
                        0x10000 // Mono--use lower bit rate
                    else
                        0x18000


                    AudioProcessingConfig.ReEncode(
                        trackInfo = audioTrackInfo,
                        outputAudioFormat = MediaFormat.createAudioFormat("audio/mp4a-latm", sampleRate, channelCount).apply {
                            setInteger(MediaFormat.KEY_BIT_RATE, bitRate)
                            setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC)
                        }
                    )
                }
            }
        }
    }
}
