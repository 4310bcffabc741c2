/*
 * Turns a scene into a padded list of audio tracks: each video that has a video source becomes an
 * AudioTrack placed on the overall timeline, with fades from the scene's in and out transitions
 * and a transformer shaped by the video's curve exponent. The list then goes to
 * AudioPlanner.padDecodersToDuration with the total duration given at construction. When the scene
 * sets noVideoTransitions, no tracks are built and create returns null.
 */
package app.audio

import android.media.MediaFormat
import app.audio.curve.CurvedFade
import app.audio.curve.LinearFade
import app.audio.transform.AudioSpec
import app.audio.transform.AudioTransformerFactory
import app.scene.ComposableScene
import app.scene.Transition
import app.scene.factory.SceneItemFactory
import app.video.model.AudioFade
import app.video.model.CurveType

/**
 * Maps the videos with audio in a [ComposableScene] to [AudioTrack]s, using the transitions
 * as fades, and pads them to [totalDurationUs] with [AudioPlanner.padDecodersToDuration].
 */
internal class SceneAudioMapper(
  private val audioTransformerFactory: AudioTransformerFactory,
  private val mixer: AudioPlanner,
  private val totalDurationUs: Long,
) : SceneItemFactory {

  override fun create(
    scene: Any,
    startUs: Number,
    endUs: Number,
    transitionIn: Any?,
    transitionOut: Any?,
  ): Any? {
    // The arguments arrive untyped, so these casts throw ClassCastException if the caller passes
    // other scene or transition types, or start and end times that are not Long.
    scene as ComposableScene
    transitionIn as Transition?
    transitionOut as Transition?
    startUs as Long
    endUs as Long
    val audioDataList = if (!scene.noVideoTransitions) {
      scene.videoDataList
        .filter { videoData ->
          videoData.videoSource != null
        }
        .map { videoData ->
          val videoSource = videoData.videoSource
            ?: throw IllegalStateException("Unmuted video has no audio state")

          val mediaExtractor = videoSource.extractor
          // Layer times are relative to the scene, so a layer start of 500000 in a scene starting
          // at 2000000 plays from 2500000 us.
          val layerStartUs = videoData.layerTiming.layerStartUs + startUs
          // layerEndUs is counted from the layer start
          val layerEndUs = videoData.layerTiming.layerEndUs?.let { it + layerStartUs } ?: endUs
          val trimInfo = videoData.trimInfo
          val videoTrackIndex = videoSource.trackIndex
          val volume = videoSource.volume
          // Each fade lasts as long as its transition; with no transition, or no duration on it,
          // there is no fade.
          val fadeIn = transitionIn?.durationUs?.let { AudioFade(it, CurveType.LOGISTIC_SIGMOID) }
          val fadeOut = transitionOut?.durationUs?.let { AudioFade(it, CurveType.LOGISTIC_SIGMOID) }
          val exponent = videoData.curveExponent
          // An exponent below 1 picks a linear fade, one above 1 a curved fade, and exactly 1
          // gives no curve.
          val curve = when {
            exponent < 1 -> LinearFade(exponent)
            exponent > 1 -> CurvedFade(exponent)
            else -> null
          }
          val audioFormat = mediaExtractor.getTrackFormat(videoTrackIndex)
          val sampleRate = audioFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE)
          val channels = audioFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
          val audioSpec = AudioSpec(sampleRate, channels)
          val audioTransformer = audioTransformerFactory.create(
            audioSpec,
            curve
          )

          AudioTrack(
            mediaExtractor,
            videoTrackIndex,
            volume.toFloat(),
            trimInfo,
            fadeIn,
            fadeOut,
            layerStartUs,
            layerEndUs,
            audioTransformer,
            exponent
          )
        }
    } else {
      null
    }

    return audioDataList?.let { AudioPlanner.padDecodersToDuration(ArrayList(it), totalDurationUs) }
  }
}
