package app.transcode

import android.media.MediaCodec
import android.media.MediaMuxer
import java.io.File
import java.nio.ByteBuffer
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, sdk = [35])
class MuxerWrapperTest {
  @get:Rule val folder = TemporaryFolder()

  @Test
  fun waitsForEveryExpectedTrackAndDropsSamplesAfterRelease() {
    val muxer = MediaMuxer(File(folder.root, "out.mp4").path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
    val wrapper = MuxerWrapper(muxer, hasVideo = true, hasAudio = true)
    wrapper.videoTrackIndex.set(0)
    wrapper.startIfReady()
    // audio is still missing: a writer would wait, so nothing may be written yet
    val writer = Thread { wrapper.writeSampleData(0, ByteBuffer.allocate(4), MediaCodec.BufferInfo()) }
    writer.start()
    writer.join(200)
    assertTrue(writer.isAlive)
    // released before start: stop() is skipped and the waiting writer returns without writing
    wrapper.release()
    writer.join(10_000)
    assertFalse(writer.isAlive)
  }
}
