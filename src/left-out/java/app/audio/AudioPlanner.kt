/*
 * Plans the audio of an export by opening the standalone audio files, choosing a shared sample
 * rate and channel count, and building one AudioSourceGroup with decoders for scene audio and for
 * each file. buildPlan calls toAudioData to read formats, getOptimalAudioSpec to choose the spec,
 * and createOutputFormat to turn that spec into an AAC MediaFormat. An AudioTransformerFactory is
 * built from that format and creates a transformer for every source. padDecodersToDuration then
 * wraps the file decoders so each one spans the whole timeline.
 */
package app.audio

import android.media.MediaCodecInfo
import android.media.MediaFormat
import app.media4.AudioExtractor
import app.media5.CodecUtils
import app.media5.TransitionUtils
import app.scene.ComposableScene
import app.transform.AudioSpec
import app.transform.AudioTransformerFactory
import app.transform.AudioTransformerFactory.SpecSelection.Candidate
import app.video.model.AudioFileData
import app.video.model.TrimInfo
import kotlin.NoWhenBranchMatchedException

class AudioPlanner(val audioMetadataExtractor: AudioExtractor) {
  fun buildPlan(
    scenes: ArrayList<ComposableScene>,
    audioFilesData: List<AudioFileData>
  ): AudioSourceGroup {
    val audioDataList = toAudioData(audioFilesData)
    val targetAudioSpec = getOptimalAudioSpec(audioDataList, scenes)
    val outputAudioFormat = createOutputFormat(targetAudioSpec)
    val audioTransformerFactory = AudioTransformerFactory(outputAudioFormat)
    // This is the sum of the scene durations, used as the timeline end for clipping, looping and
    // padding.
    val totalDurationTasks = TransitionUtils.totalDurationUs(scenes)
    // Scene audio decoders come back as lists; null entries are dropped and the rest are flattened
    // into one list.
    val videoDecoders = TransitionUtils.buildTimeline(
      scenes,
      SceneAudioMapper(
        audioTransformerFactory,
        this,
        totalDurationTasks
      ),
      ExportErrorSubscriber()
    ).filterNotNull().flatten()
    val audioTracks = ArrayList<AudioDecoder>()
    // the audio files are opened again for decoding
    for (audio in toAudioData(audioFilesData)) {
      val trimInfo = audio.trimInfo
      val format = audio.mediaExtractor.getTrackFormat2(audio.trackIndex)
      // Each file's transformer is requested with that file's own sample rate and channel count.
      val audioTransformer = audioTransformerFactory.create(
        AudioSpec(
          format.getInteger(MediaFormat.KEY_SAMPLE_RATE),
          format.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
        ),
        null
      )
      val startUs = audio.startUs ?: 0L
      // ordinal 0 is limited to the trimmed length, ordinal 1 lasts until the end
      val playDurationUs = when (audio.loopMode.ordinal) {
        // Example: with a 10 s timeline, a start at 4 s and a 3 s trim, this gives 3 s and ends at
        // 7 s; ordinal 1 gives 6 s and ends at 10 s.
        0 -> minOf(trimInfo.durationUs, totalDurationTasks - startUs)
        1 -> totalDurationTasks - startUs
        else -> throw NoWhenBranchMatchedException()
      }
      audioTracks.add(
        AudioFileDecoder(
          audio.mediaExtractor,
          audio.trackIndex,
          audio.volume,
          trimInfo,
          audio.fadeIn,
          audio.fadeOut,
          startUs,
          playDurationUs + startUs,
          audioTransformer,
          1.0
        )
      )
    }
    // Scene decoders come first, followed by one padded SequentialAudioDecoder per file.
    return AudioSourceGroup(
      globalAudioDecoders = ArrayList(videoDecoders + padDecodersToDuration(audioTracks, totalDurationTasks)),
      outputFormat = audioTransformerFactory.format
    )
  }

  fun toAudioData(
    audioFilesData: List<AudioFileData>
  ): ArrayList<AudioData> {
    // Sorting fixes the order of the files, which becomes the order of their decoders and of their
    // spec candidates.
    val sortedAudios = audioFilesData.sortedWith(PresentationTimeComparator())
    val audioDataList = sortedAudios.map { fileData ->
      val uri = fileData.localUri
      val openAudioTrack = audioMetadataExtractor.openAudioTrack(uri)
      val wrapper = openAudioTrack.extractor

      val format = wrapper.getTrackFormat2(openAudioTrack.trackIndex)
      val audioDurationUs = format.getLong(MediaFormat.KEY_DURATION)
      val info = fileData.info
      // Without trim info the whole track is used, from 0 to its duration.
      val trimInfo = info.trimInfo ?: TrimInfo(0L, audioDurationUs)
      AudioData(
        mediaExtractor = wrapper,
        trackIndex = openAudioTrack.trackIndex,
        volume = info.volume.toFloat(),
        trimInfo = trimInfo,
        loopMode = info.loopMode,
        startUs = info.startUs,
        fadeIn = info.fadeIn,
        fadeOut = info.fadeOut
      )
    }
    return ArrayList(audioDataList)
  }

  private fun getOptimalAudioSpec(
    audioData: ArrayList<AudioData>,
    scenes: ArrayList<ComposableScene>
  ): AudioSpec {
    val capabilitiesFactory = CodecUtils()
    // Each file is weighted by its trimmed duration. Clips with an audio track are weighted by the
    // clip's trimmed duration below, and clips without one are skipped.
    val audioSpecs = audioData.map { audio ->
      val format = audio.mediaExtractor.getTrackFormat2(audio.trackIndex)
      val spec = AudioSpec(
        format.getInteger(MediaFormat.KEY_SAMPLE_RATE),
        format.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
      )
      Candidate(spec, audio.trimInfo.durationUs)
    }
    val sceneSpecs = scenes.flatMap { it.clips }.mapNotNull { clip ->
      val spec = clip.audioTrack?.let { track ->
        val format = track.extractor.getTrackFormat2(track.trackIndex)
        AudioSpec(
          format.getInteger(MediaFormat.KEY_SAMPLE_RATE),
          format.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
        )
      }
      spec?.let { Candidate(it, clip.trimInfo.durationUs) }
    }
    val candidates = audioSpecs + sceneSpecs
    // Example, with both rates supported: a 5 s file at 44.1 kHz stereo and clips of 3 s and 4 s
    // at 48 kHz stereo give 48 kHz stereo with 7 s. Ties go to the spec seen first, so files come
    // before clips, and no supported candidate yields AudioSpec.DEFAULT.
    val mimeType = MediaFormat.MIMETYPE_AUDIO_AAC
    // Throws when the AAC codec reports no audio capabilities.
    val audioCapabilities = requireNotNull(
      capabilitiesFactory.getCapabilities(mimeType).audioCapabilities
    ) { "$mimeType is not audio codec" }
    // among supported sample rates, the spec with the longest total duration wins
    return candidates
      .filter { audioCapabilities.isSampleRateSupported(it.spec.sampleRate) }
      .groupBy { it.spec }
      .map { (spec, group) -> Candidate(spec, group.sumOf { it.durationUs }) }
      .maxByOrNull { it.durationUs }
      ?.spec ?: AudioSpec.DEFAULT
  }

  private fun createOutputFormat(
    selectedSpec: AudioSpec
  ) = MediaFormat().apply {
    // The format is AAC-LC at a fixed 128 kbit/s, with the sample rate and channel count taken
    // from the chosen spec.
    val AAC_BIT_RATE = 128_000
    setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AAC)
    setInteger(
      MediaFormat.KEY_AAC_PROFILE,
      MediaCodecInfo.CodecProfileLevel.AACObjectLC
    )
    setInteger(MediaFormat.KEY_SAMPLE_RATE, selectedSpec.sampleRate)
    setInteger(MediaFormat.KEY_BIT_RATE, AAC_BIT_RATE)
    setInteger(MediaFormat.KEY_CHANNEL_COUNT, selectedSpec.channelCount)
  }

  companion object {
    /**
     * Wraps every decoder in a SequentialAudioDecoder so it covers 0 to totalDurationTasks. For
     * example, a 10 s total with a decoder at 2 s lasting 5 s yields silence from 0 to 2 s, then
     * the decoder, then silence from 7 to 10 s.
     */
    fun padDecodersToDuration(
      audioDecoders: ArrayList<AudioDecoder>,
      totalDurationTasks: Long
    ) = audioDecoders.map { decoder ->
      val createSilence = SilentDecoderFactory()
      val segments = ArrayList<AudioDecoder>()
      val position = decoder.getPositionUs()
      if (position != 0L) {
        /**
         * Creates silent audio segments for placement before the decoder.
         */
        val silentPadding = createSilence(0L, position)
        segments.add(silentPadding)
      }
      /**
       * the actual decoder
       */
      segments.add(decoder)
      /**
       * this duration can be less than total duration of the scenes,
       * so add silence.
       */
      val remainingDuration = totalDurationTasks - (position + decoder.getDurationUs())
      if (remainingDuration > 0L) {
        val silentPadding = createSilence(position + decoder.getDurationUs(), totalDurationTasks)
        segments.add(silentPadding)
      }
      SequentialAudioDecoder(segments)
    }
  }
}
