/*
 * Moves one audio track from a MediaExtractor into the output muxer, either by copying compressed
 * samples unchanged or by decoding and re-encoding them. transcode selects the source track and
 * branches on the config. Passthrough copies samples in a loop until the extractor runs out or the
 * muxer is released. ReEncode builds a decoder and an encoder through the injected factories, runs
 * pumpSamples, and always closes both afterwards. pumpSamples repeats three non-blocking steps
 * (feed the decoder, drain the encoder into the muxer, move one decoded PCM buffer into the
 * encoder), then signals end of stream or yields when nothing progressed.
 */
package audio.transcode

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import app.logging.TagLogTree
import app.transcode.MuxerWrapper
import java.nio.ByteBuffer

/**
 * The constructor parameters let callers replace codec construction and the idle hook; by default
 * they build real AudioDecoder and AudioEncoder instances and call Thread.yield.
 */
class AudioTranscoder(
    private val audioDecoderFactory: (MediaExtractor, MediaFormat) -> AudioDecoder = ::AudioDecoder,
    private val audioEncoderFactory: (MediaFormat, MuxerWrapper) -> AudioEncoder = ::AudioEncoder,
    private val `yield`: () -> Unit = { java.lang.Thread.yield() },
) {
    /**
     * Orchestrates the audio transformation pipeline by handling either direct passthrough
     * muxing or a full decode-encode-mux loop.
     *
     * @param audioExtractorSession The active extractor session reading the target audio track.
     * @param muxerManager The muxer manager receiving the output audio track.
     * @param audioProcessingConfig Configuration profile specifying source tracks and transform targets.
     */
    fun transcode(
        audioExtractorSession: MediaExtractor,
        muxerManager: MuxerWrapper,
        audioProcessingConfig: AudioProcessingConfig,
    ) {
        // The extractor only returns samples from selected tracks, so this must happen before
        // either branch reads data.
        audioExtractorSession.selectTrack(audioProcessingConfig.trackInfo.trackIndex)

        // Passthrough never touches a codec: the source track's own MediaFormat is registered with
        // the muxer, and the extractor's compressed samples are written as they are.
        if (audioProcessingConfig is AudioProcessingConfig.Passthrough) {
            val trackFormat = audioProcessingConfig.trackInfo.mediaFormat
            // This throws IllegalArgumentException before any track is added when the wrapper was
            // not set up to carry audio.
            require(muxerManager.hasAudio) { "Audio track not expected." }
            val destTrackIndex = muxerManager.muxer.addTrack(trackFormat)
            // The muxer's index is stored in the wrapper's shared audioTrackIndex and is also used
            // locally for every write below.
            muxerManager.audioTrackIndex.set(destTrackIndex)
            // The muxer may wait for other tracks; writes before it starts depend on how
            // MuxerWrapper handles them.
            muxerManager.startIfReady()

            // The read buffer is sized from the format's KEY_MAX_INPUT_SIZE, so a format without
            // that key fails here before any sample is copied.
            val sampleBuffer = ByteBuffer.allocate(trackFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE))
            val sampleBufferInfo = MediaCodec.BufferInfo()

            // The loop ends either at the end of the extractor's data or as soon as the wrapper
            // reports itself released.
            while (muxerManager.released.not()) {
                // clear() resets position and limit so that each read starts from an empty buffer
                // at offset 0.
                sampleBuffer.clear()
                val sampleSize = audioExtractorSession.readSampleData(sampleBuffer, 0)
                // A negative size means the extractor has no more samples for the selected track.
                if (sampleSize < 0) {
                    break
                }

                // Only the key-frame bit is carried over from the extractor's sample flags; every
                // other flag is written as 0.
                sampleBufferInfo.set(
                    0, // offset
                    sampleSize,
                    audioExtractorSession.sampleTime,
                    if ((audioExtractorSession.sampleFlags and MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0) {
                        MediaCodec.BUFFER_FLAG_KEY_FRAME
                    } else {
                        0 // flags
                    },
                )
                muxerManager.writeSampleData(destTrackIndex, sampleBuffer, sampleBufferInfo)
                // Advancing happens after the write, so each sample is read exactly once.
                audioExtractorSession.advance()
            }
        } else if (audioProcessingConfig is AudioProcessingConfig.ReEncode) {
            val outputAudioFormat = audioProcessingConfig.outputAudioFormat
            val trackFormat = audioProcessingConfig.trackInfo.mediaFormat

            // Both factories return codecs that are already configured and started, so they must
            // be closed even if pumping fails.
            val decoder = audioDecoderFactory(audioExtractorSession, trackFormat)
            val encoder = audioEncoderFactory(outputAudioFormat, muxerManager)

            try {
                // Any exception from pumpSamples still reaches the finally block, which closes the
                // decoder first and then the encoder.
                pumpSamples(decoder, encoder, muxerManager)
            } finally {
                decoder.close()
                encoder.close()
            }
        }
    }

    // Uses zero timeouts throughout, so no single call blocks. The loop stops once the encoder has
    // emitted end of stream or the muxer is released.
    fun pumpSamples(
        decoder: AudioDecoder,
        encoder: AudioEncoder,
        muxerManager: MuxerWrapper,
    ) {
        // This guarantees the encoder receives its end-of-stream buffer only once, even though the
        // decoder stays ended for every later iteration.
        var eosSentToEncoder = false
        // Only used in the stall log message; it is reset whenever any step makes progress or end
        // of stream is sent.
        var consecutiveStalls = 0

        while (encoder.outputEnded.not() && muxerManager.released.not()) {
            val audioEncoder = encoder.codec

            val audioDecoder = decoder.codec
            val extractor = decoder.audioExtractorSession

            // 1. Feed the Decoder (Reads raw data from the input file).
            var didStep1AudioFeedDecoder = false
            // With a 0 timeout a negative index means no decoder input buffer is free right now,
            // and feeding is simply skipped this round.
            if (decoder.inputEnded.not()) {
                val audioDecoderInputIndex =
                    audioDecoder.dequeueInputBuffer(0L)
                val buffer =
                    if (audioDecoderInputIndex >= 0) {
                        audioDecoder.getInputBuffer(audioDecoderInputIndex)
                    } else {
                        null
                    }
                if (buffer != null) {
                    val sampleSize = extractor.readSampleData(buffer, 0)
                    // At the end of the extractor's data an empty buffer flagged END_OF_STREAM is
                    // queued, and inputEnded stops any further feeding.
                    if (sampleSize < 0) {
                        // End of stream - we tell the decoder to flush out its final frames
                        audioDecoder.queueInputBuffer(
                            audioDecoderInputIndex,
                            0,
                            0,
                            0,
                            MediaCodec.BUFFER_FLAG_END_OF_STREAM,
                        )
                        decoder.inputEnded = true
                    } else {
                        val presentationTime = extractor.sampleTime
                        // The extractor's sample time becomes the input timestamp, and the flags
                        // are always 0, so the extractor's sample flags are not forwarded.
                        audioDecoder.queueInputBuffer(
                            audioDecoderInputIndex,
                            0, // offset
                            sampleSize,
                            presentationTime,
                            0,
                        )
                        extractor.advance()
                    }
                    didStep1AudioFeedDecoder = true
                }
            }

            // 2. Drain the Encoder (Writes finalized data to the output file).
            var didStep2AudioDrainEncoder = false
            // This is a local function so that step 3 can also call it when the encoder has no
            // free input buffer. It keeps dequeuing until the encoder reports
            // INFO_TRY_AGAIN_LATER.
            fun drainEncoder() {
                if (encoder.outputEnded.not()) {
                    do {
                        val muxer = encoder.muxerManager
                        val audioBufferInfo = encoder.bufferInfo

                        val audioEncoderOutputIndex =
                            audioEncoder.dequeueOutputBuffer(
                                audioBufferInfo,
                                0L,
                            )
                        // Negative codes other than the two handled here match no branch; they
                        // still count as progress, and the loop dequeues again.
                        when (audioEncoderOutputIndex) {
                            MediaCodec.INFO_TRY_AGAIN_LATER -> {
                                // Break out of the do-while loop to flow fall through to step 3.
                                // The encoder codec has no more outputs to give at the moment.
                                break
                            }

                            MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                                // The encoder's track may be registered only once. A second format
                                // change throws IllegalStateException, because a muxer track
                                // cannot be re-added with a new format.
                                check(encoder.formatReceived.not()) {
                                    "Audio format changed after track was already registered."
                                }
                                val encodedAudioFormat = audioEncoder.outputFormat
                                require(muxer.hasAudio) { "Audio track not expected." }
                                val trackIndex = muxer.muxer.addTrack(encodedAudioFormat)
                                muxer.audioTrackIndex.set(trackIndex)
                                encoder.trackIndex = trackIndex
                                muxer.startIfReady()
                                encoder.formatReceived = true
                            }

                            in 0..Int.MAX_VALUE -> {
                                val encodedData = audioEncoder.getOutputBuffer(audioEncoderOutputIndex)
                                if (encodedData != null) {
                                    // Data is written only after the track is registered, skipping
                                    // codec-config buffers (that data is already in the output
                                    // format) and empty buffers. For example, a final 0-byte
                                    // buffer flagged END_OF_STREAM is not written, but it still
                                    // ends the encoder's output below.
                                    if (encoder.formatReceived &&
                                        (audioBufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 &&
                                        audioBufferInfo.size > 0
                                    ) {
                                        // Position and limit restrict the write to the valid
                                        // region: offset 0 and size 512 give the range [0, 512).
                                        encodedData.position(audioBufferInfo.offset)
                                        encodedData.limit(audioBufferInfo.offset + audioBufferInfo.size)
                                        muxer.writeSampleData(encoder.trackIndex, encodedData, audioBufferInfo)
                                    }
                                    // The buffer goes back to the encoder whether or not it was
                                    // written, so the codec never runs out of output buffers.
                                    audioEncoder.releaseOutputBuffer(audioEncoderOutputIndex, false)
                                    if ((audioBufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                                        encoder.outputEnded = true
                                    }
                                }
                            }
                        }
                        // Set for every dequeue result except INFO_TRY_AGAIN_LATER, which leaves
                        // the loop through the break above.
                        didStep2AudioDrainEncoder = true
                    } while (true)
                }
            }
            drainEncoder()

            // 3. Process Decoder Output (Passes decoded PCM data straight to encoder).
            val outputSampleFromDecoderToEncoder =
                if (decoder.outputEnded.not()) {
                    val audioDecoderOutputIndex = audioDecoder.dequeueOutputBuffer(decoder.bufferInfo, 0L)
                    when (audioDecoderOutputIndex) {
                        MediaCodec.INFO_TRY_AGAIN_LATER -> {
                            null
                        }

                        // The decoder's format change is ignored, because the encoder was
                        // configured from outputAudioFormat, not from the decoder's PCM format.
                        MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                            null
                        }

                        in 0..Int.MAX_VALUE -> {
                            // The end-of-stream flag is checked before the size, so a final buffer
                            // with size 0 still marks the decoder as ended; it is then released at
                            // once and produces no sample.
                            if ((decoder.bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                                decoder.outputEnded = true
                            }
                            val buffer =
                                audioDecoder.getOutputBuffer(audioDecoderOutputIndex)
                            // A non-empty buffer is kept out of the codec, with its index, until
                            // its bytes have been copied into the encoder.
                            if (buffer != null && decoder.bufferInfo.size > 0) {
                                DecodedAudioSample(
                                    decoder = audioDecoder,
                                    bufferIndex = audioDecoderOutputIndex,
                                    buffer = buffer,
                                    bufferInfo = decoder.bufferInfo,
                                    presentationTimeUs = decoder.bufferInfo.presentationTimeUs,
                                )
                            } else {
                                audioDecoder.releaseOutputBuffer(audioDecoderOutputIndex, false)
                                null
                            }
                        }

                        else -> {
                            null
                        }
                    }
                } else {
                    null
                }

            // If the decoder produced a sample, it is fed to the encoder.
            val didStep3DecoderOutputSample = outputSampleFromDecoderToEncoder != null

            if (outputSampleFromDecoderToEncoder != null) {
                val buffer = outputSampleFromDecoderToEncoder.buffer
                val bufferInfo = outputSampleFromDecoderToEncoder.bufferInfo

                // The buffer is narrowed to the decoder's valid bytes, so hasRemaining() below
                // counts only real PCM data.
                buffer.position(bufferInfo.offset)
                buffer.limit(bufferInfo.offset + bufferInfo.size)

                // Every chunk of this buffer gets the same timestamp: 8192 decoded bytes with
                // 4096-byte encoder inputs become two queued buffers with equal
                // presentationTimeUs.
                val presentationTimeUs = outputSampleFromDecoderToEncoder.presentationTimeUs

                // Feed directly into the encoder's input buffers
                while (buffer.hasRemaining()) {
                    // Drains encoder output and yields with Thread.yield, not the injected hook,
                    // until the encoder frees an input buffer.
                    val audioEncoderInputIndex = audioEncoder.dequeueInputBuffer(0L)
                    // With no free encoder input, draining encoder output is what lets the encoder
                    // free an input buffer, so the copy loop can make progress.
                    if (audioEncoderInputIndex < 0) {
                        drainEncoder()
                        AudioEncoder.logger.debug("Yielding after failing to dequeue an input buffer in AudioEncoder.")
                        Thread.yield()
                        continue
                    }
                    val inputBuffer = audioEncoder.getInputBuffer(audioEncoderInputIndex)
                    if (inputBuffer != null) {
                        inputBuffer.clear()
                        // The limit is temporarily cut to bytesToCopy so that put() copies no more
                        // than the input buffer's capacity, then restored so the remaining bytes
                        // stay readable.
                        val bytesToCopy = minOf(buffer.remaining(), inputBuffer.capacity())
                        val oldLimit = buffer.limit()
                        buffer.limit(buffer.position() + bytesToCopy)
                        inputBuffer.put(buffer)
                        buffer.limit(oldLimit)

                        audioEncoder.queueInputBuffer(
                            audioEncoderInputIndex,
                            0,
                            bytesToCopy,
                            presentationTimeUs,
                            0,
                        )
                    }
                }
                // Guards against returning the same decoder buffer twice.
                check(outputSampleFromDecoderToEncoder.released.not()) {
                    "DecodedAudioSample has already been released (presentationTimeUs=" +
                        "${outputSampleFromDecoderToEncoder.presentationTimeUs})"
                }
                // Only after all bytes are queued is the PCM buffer handed back to the decoder,
                // which may then reuse its memory.
                outputSampleFromDecoderToEncoder.decoder.releaseOutputBuffer(
                    outputSampleFromDecoderToEncoder.bufferIndex,
                    false,
                )
                outputSampleFromDecoderToEncoder.released = true
            }

            // True exactly once the decoder has emitted end of stream and the encoder has not yet
            // been told.
            val isEndOfDecoderOutput = eosSentToEncoder.not() && decoder.outputEnded
            // A stall means this iteration fed nothing, drained nothing and moved no decoded
            // sample.
            val haveDecoderAndEncoderStalled =
                didStep2AudioDrainEncoder.not() &&
                    didStep1AudioFeedDecoder.not() &&
                    didStep3DecoderOutputSample.not()

            if (isEndOfDecoderOutput) {
                val audioEncoderInputIndex = audioEncoder.dequeueInputBuffer(0L)
                // If no encoder input buffer is free, eosSentToEncoder stays false and the
                // end-of-stream signal is tried again on the next iteration.
                if (audioEncoderInputIndex >= 0) {
                    audioEncoder.queueInputBuffer(
                        audioEncoderInputIndex,
                        0,
                        0, // size
                        0, // presentationTime
                        MediaCodec.BUFFER_FLAG_END_OF_STREAM,
                    )
                    eosSentToEncoder = true
                }
                // Reset the stall counter.
                consecutiveStalls = 0
            } else if (haveDecoderAndEncoderStalled) {
                consecutiveStalls++
                logger.debug("Audio encoder and decoder both stalled, sleeping. (consecutive stalls: $consecutiveStalls)")
                // The injected hook runs only on a full stall; the copy loop above calls
                // Thread.yield directly.
                `yield`()
            } else {
                // Any progress ends a run of consecutive stalls.
                consecutiveStalls = 0
            }
        }
    }

    companion object {
        private val logger = TagLogTree(AudioTranscoder::class.java.simpleName)
    }
}
