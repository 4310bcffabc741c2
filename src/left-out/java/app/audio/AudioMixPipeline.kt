/*
 * Drives the audio export. The constructor starts every decoder in the AudioSourceGroup, and each
 * isAtEnd call runs four StageRunner stages in a fixed order. Readiness and timestamp come
 * straight from the encoder's endOfStream and presentationTimeUs, and close releases the decoders
 * and the encoder's codec.
 */
package app.audio

import app.deferred.DecodeAudioFunction
import app.deferred3.AudioEncodeStep
import app.factory2.MiscFunction
import app.logging.TagLog
import app.media5.SampleReader
import video.pipeline.LocalVideoExportReason
import app.stage.StageRequest
import app.stage.StageRunner
import kotlin.jvm.internal.Ref
import localexport.MultiFunction0

/** Decodes and mixes multiple audio sources, then encodes them */
class AudioMixPipeline(
    val audioDecoders: AudioSourceGroup,
    val encoder: AudioEncoder,
    val audioMixer: AudioMixer,
) : SampleReader {

    val frameCount = audioDecoders.totalTrackCount

    init {
        audioDecoders.globalAudioDecoders.forEach { it.start() }
        LOG.e("AudioMixPipeline started with ${audioDecoders.globalAudioDecoders.size} audio decoders")
    }

    override fun close() {
        audioDecoders.globalAudioDecoders.forEach { it.close() }
        encoder.codec.stop()
        encoder.codec.release()
    }

    fun createRequest(reason: LocalVideoExportReason) =
        StageRequest(reason, frameCount = frameCount)


    override fun isAtEnd(): Boolean {
        // Held in a Ref so AudioEncodeStep receives the flag object itself, with the result of the
        // first two stages, rather than a copied Boolean.
        val sourcesAtEnd = Ref.BooleanRef()

        // Kotlin's infix or does not short-circuit, so the decode stage runs even when the first
        // stage returns true.
        sourcesAtEnd.element = StageRunner.run(
            createRequest(LocalVideoExportReason.AUDIO_ENCODER),
            MiscFunction(this, 5)
        ) or StageRunner.run(
            createRequest(LocalVideoExportReason.DECODE_AUDIO),
            DecodeAudioFunction(this, 3)
        )
        StageRunner.run(
            createRequest(LocalVideoExportReason.AUDIO_ENCODER),
            AudioEncodeStep(1, sourcesAtEnd, this)
        )
        // The extractor stage always runs last, and its result is or-ed into the flag that isAtEnd
        // returns.
        sourcesAtEnd.element = sourcesAtEnd.element or StageRunner.run(
            createRequest(LocalVideoExportReason.EXTRACTOR),
            MultiFunction0(this, 4)
        )
        return sourcesAtEnd.element
    }

    override fun isReady() = encoder.endOfStream

    override fun getTimestampUs() = encoder.presentationTimeUs

    companion object {
        val LOG: TagLog = TagLog(AudioMixPipeline::class.java.simpleName)
    }
}
