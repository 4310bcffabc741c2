/*
 * Exercises the video transformer three ways: building its encoder config directly, rejecting
 * malformed requests, and running whole audio-only transforms on Robolectric's shadow extractor
 * and codecs. The flag reader returns each flag's default and reports every switch as off. For the
 * full transforms, a fake input track and copying codecs are registered, and the bytes each codec
 * sees are counted. The counts show that every sample went through decoding and encoding.
 * DataSource's descriptor mapping is global, so each transform resets it afterwards.
 */
package app.transcode

import android.app.Application
import android.media.MediaFormat
import android.net.Uri
import app.media5.CodecUtils
import app.transcode.TransformEngine.TransformParams
import app.transcode.TransformEngine.TransformResult
import app.util.TransformSurfaceHandler
import audio.transcode.AudioTranscoder
import dispatchers.DispatchersProviderImpl
import featureflags.FlagReader
import featureflags.IntegerDebugFlag
import featureflags.VisibilityDebugFlag
import flagapi.Flag
import flagapi.FlagOption
import java.io.File
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource
import telemetry.trace.NoopTracer

/** The transformer's encoder settings (size, rotation, sampled frames), its checks of a request and its audio re-encoding. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class VideoTransformerTest {

  private val flags = object : FlagReader {
    // Only defaults are returned; getEnumValue throws, so any path that reads an enum flag fails
    // the test loudly.
    override fun <T> getValue(flag: Flag<T>): T = flag.defaultValue
    override fun <R, E : FlagOption<R>> getEnumValue(enumFlag: VisibilityDebugFlag<R, E>): E = error("unused")
    override fun isEnabled(flag: Flag<Boolean>) = false
    override fun isInRange(flag: IntegerDebugFlag) = false
  }
  private val transformer = VideoTransformer(RuntimeEnvironment.getApplication(), NoopTracer(), VideoTransformEngine(flags),
      TransformSurfaceHandler(), DispatchersProviderImpl(), CodecUtils, AudioTranscoder())

  /**
   * Builds a request that differs only in longest edge, frame sampling and output tracks, with
   * video as the only track by default.
   */
  private fun params(edge: Int?, sampling: FrameSamplingConfig?, tracks: Set<TrackType> = setOf(TrackType.VIDEO)) =
      TransformParams(Uri.fromFile(File("/in.mp4")), File("/out.mp4"), includedOutputTracks = tracks, maxLongestEdge = edge,
          frameSamplingConfig = sampling, quality = null)

  @Test
  fun aRotatedVideoIsScaledToTheLongestEdgeInEvenSizesAndItsFramesAreSampledEvenly() {
    val format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1082).apply {
      setInteger(MediaFormat.KEY_ROTATION, 90)
      setInteger(MediaFormat.KEY_FRAME_RATE, 30)
    }
    // The last argument is the duration in microseconds (10_000_000 is 10 s), and four samples
    // split it into equal steps from zero with the end excluded: 0, 2.5, 5 and 7.5 s.
    val config = transformer.buildEncoderConfig(TrackInformation(0, format), params(960, FrameSamplingConfig(4, null)), 10_000_000L)
    // shown upright it is 1082x1920: halved, 541 rounds down to an even 540
    assertEquals(SurfaceConfig(540, 960, 90), config.surfaceConfig)
    assertEquals(listOf(0L, 2_500_000L, 5_000_000L, 7_500_000L), config.sampleTimestamps)
    // 4 frames over 10 s is under 1 fps: the encoder is told 1
    assertEquals(1, config.outputVideoFormat.getInteger(MediaFormat.KEY_FRAME_RATE))
    // 2 fps over 10.5 s is 21 frames, capped by the total of 10
    val capped = transformer.buildEncoderConfig(TrackInformation(0, format), params(null, FrameSamplingConfig(10, 2.0)), 10_500_000L)
    assertEquals(10, capped.sampleTimestamps!!.size)
    // With no edge limit the surface keeps the upright size unscaled; 1082 and 1920 are already
    // even.
    assertEquals(SurfaceConfig(1082, 1920, 90), capped.surfaceConfig)
  }

  @Test
  fun aRequestWithAnEmptySamplingConfigOrNoTracksIsAFailure() = runBlocking {
    // Both requests are answered with a failure value rather than an exception, and the
    // nonexistent input path is never reached.
    assertEquals(TransformResult.Failure("FrameSamplingConfig provided with no options specified."),
        transformer.transform(params(null, FrameSamplingConfig(null, null)), null))
    assertEquals(TransformResult.Failure("At least one output track type must be included."),
        transformer.transform(params(null, null, emptySet()), null))
  }

  @Test
  fun anAudioTrackTheMp4CannotHoldIsDecodedAndReEncodedToAac() = runBlocking {
    val app = RuntimeEnvironment.getApplication()
    // The input file only has to exist; the descriptor transform maps any file opened to the
    // registered source name, so its 16 bytes are never used as media.
    val input = File(app.filesDir, "talk.webm").apply { writeBytes(ByteArray(16)) }
    DataSource.setFileDescriptorTransform { _, _ -> "talk" }
    ShadowMediaExtractor.addTrack(DataSource.toDataSource("talk"),
        MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_OPUS, 48_000, 2).apply {
          setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 1024)
        }, ByteArray(3000) { it.toByte() })
    // Robolectric's codecs copy their input: the decoder's output is the opus samples, the encoder's the same bytes
    var decoded = 0
    var encoded = 0
    // Both codecs use 1024-byte buffers and a callback that copies input to output; the counters
    // let the test check that all 3000 track bytes passed through each codec.
    ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_AUDIO_OPUS, ShadowMediaCodec.CodecConfig(1024, 1024) { from, to ->
      decoded += from.remaining(); to.put(from)
    })
    ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC, ShadowMediaCodec.CodecConfig(1024, 1024) { from, to ->
      encoded += from.remaining(); to.put(from)
    })
    val output = File(app.cacheDir, "talk.mp4")

    val result = transformer.transform(TransformParams(Uri.fromFile(input), output,
        includedOutputTracks = setOf(TrackType.AUDIO), maxLongestEdge = null, frameSamplingConfig = null, quality = null), null)
    // Resets the global mapping right after the transform so it does not carry into later tests.
    DataSource.reset()

    // Opus is not carried into the MP4 as is, so success with 3000 bytes through both codecs shows
    // that the decode and re-encode path was taken.
    assertEquals(TransformResult.Success(output), result)
    assertEquals(3000, decoded)
    assertEquals(3000, encoded)
    assertTrue(output.length() > 0)
  }

  @Test
  fun aDecodedBufferNeedingMoreEncoderInputsThanTheCodecHasIsCopiedInWhileTheEncoderIsDrained() {
    val app = RuntimeEnvironment.getApplication()
    val input = File(app.filesDir, "long.webm").apply { writeBytes(ByteArray(16)) }
    DataSource.setFileDescriptorTransform { _, _ -> "long" }
    ShadowMediaExtractor.addTrack(DataSource.toDataSource("long"),
        MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_OPUS, 48_000, 2).apply {
          setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 1024)
        }, ByteArray(3000))
    // This decoder copies without counting; only the encoder's count is checked in this test.
    ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_AUDIO_OPUS, ShadowMediaCodec.CodecConfig(1024, 1024) { from, to -> to.put(from) })
    // 64 bytes an encoder input: a decoded 1024 needs 16 of them, and Robolectric's codec has 10 until outputs are released
    var encoded = 0
    ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC, ShadowMediaCodec.CodecConfig(64, 64) { from, to ->
      encoded += from.remaining(); to.put(from)
    })
    val output = File(app.cacheDir, "long.mp4")

    var result: TransformResult? = null
    // Runs on a daemon thread with a 20 s join, so a transform that stalls waiting for encoder
    // inputs leaves result null and fails the assert instead of blocking the suite.
    thread(isDaemon = true) {
      result = runBlocking { transformer.transform(TransformParams(Uri.fromFile(input), output,
          includedOutputTracks = setOf(TrackType.AUDIO), maxLongestEdge = null, frameSamplingConfig = null, quality = null), null) }
    }.join(20_000)
    DataSource.reset()

    assertEquals(TransformResult.Success(output), result)
    // All 3000 decoded bytes reach the encoder, so none were lost while the copying waited for
    // drained inputs.
    assertEquals(3000, encoded)
  }
}
