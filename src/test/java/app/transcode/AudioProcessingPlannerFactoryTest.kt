/*
 * Checks the audio plan the factory returns for a track bound for an MP4 container. AAC and MPEG
 * audio get a passthrough. Other audio gets a re-encode whose output format the test reads key by
 * key. Tracks are built from a bare MediaFormat so that a format with no sample rate can be
 * tested.
 */
package app.transcode

import android.app.Application
import android.media.MediaFormat
import audio.transcode.AudioProcessingConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The audio plan of a transcode to MP4: AAC and MP3 are copied, other audio is re-encoded to AAC. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class AudioProcessingPlannerFactoryTest {

  private val plan = AudioProcessingPlannerFactory()

  private fun track(mime: String, sampleRate: Int?, channels: Int) = TrackInformation(1, MediaFormat().apply {
    setString(MediaFormat.KEY_MIME, mime)
    // When the rate is null the key is left out entirely, so the planner sees a format with no
    // rate rather than a zero.
    sampleRate?.let { setInteger(MediaFormat.KEY_SAMPLE_RATE, it) }
    setInteger(MediaFormat.KEY_CHANNEL_COUNT, channels)
  })

  @Test
  fun aacAndMp3ArePassedThroughOtherAudioIsReEncodedToAac() {
    // MIMETYPE_AUDIO_AAC is audio/mp4a-latm, so the list covers three distinct type strings.
    listOf(MediaFormat.MIMETYPE_AUDIO_AAC, "audio/aac", "audio/mpeg").forEach {
      assertTrue(it, plan(track(it, 44100, 2), ContainerFormat.MP4) is AudioProcessingConfig.Passthrough)
    }
    val stereo = (plan(track("audio/opus", 44100, 2), ContainerFormat.MP4) as AudioProcessingConfig.ReEncode).outputAudioFormat
    assertEquals(listOf("audio/mp4a-latm", 44100, 2, 0x18000), listOf(stereo.getString(MediaFormat.KEY_MIME),
        stereo.getInteger(MediaFormat.KEY_SAMPLE_RATE), stereo.getInteger(MediaFormat.KEY_CHANNEL_COUNT),
        stereo.getInteger(MediaFormat.KEY_BIT_RATE)))
  }

  @Test
  fun monoGetsTheLowerBitRateAndAMissingSampleRateBecomes48kHz() {
    // Vorbis mono with no sample rate: the re-encode gets a lower bit rate than the stereo case,
    // and the missing rate is filled with 48000.
    val mono = (plan(track("audio/vorbis", null, 1), ContainerFormat.MP4) as AudioProcessingConfig.ReEncode).outputAudioFormat
    assertEquals(listOf(48000, 1, 0x10000), listOf(mono.getInteger(MediaFormat.KEY_SAMPLE_RATE),
        mono.getInteger(MediaFormat.KEY_CHANNEL_COUNT), mono.getInteger(MediaFormat.KEY_BIT_RATE)))
  }
}
