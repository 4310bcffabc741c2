package app.audio

import java.nio.ShortBuffer
import org.junit.Assert.assertEquals
import org.junit.Test

class AudioMixerTest {
  private val mixer = AudioMixer(sampleRate = 44_100, channelCount = 2, bytesPerSample = 2)

  @Test
  fun chunkOffsetIsItsStartInInterleavedSamplesLessWhatIsLeftToMix() {
    assertEquals(44_100L, mixer.computeSampleOffset(AudioBuffer(500_000L, ShortBuffer.allocate(0), 1f)))
    assertEquals(44_000L, mixer.computeSampleOffset(AudioBuffer(500_000L, ShortBuffer.allocate(100), 1f)))
  }

  @Test
  fun offsetIsRoundedDownToAFrameBoundary() {
    // 10 us at 88,200 interleaved samples/s is 0.882 -> sample 0; 20 us is 1.764 -> 1, aligned to 0
    assertEquals(0L, mixer.computeSampleOffset(AudioBuffer(20L, ShortBuffer.allocate(0), 1f)))
    // 1/44100 s is exactly one frame: sample 2
    assertEquals(2L, mixer.computeSampleOffset(AudioBuffer(23L, ShortBuffer.allocate(0), 1f)))
  }
}
