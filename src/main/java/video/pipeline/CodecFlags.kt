/*
 * Tests the end-of-stream bit in a buffer's flags, ignoring all other bits.
 */
package video.pipeline

import android.media.MediaCodec

val MediaCodec.BufferInfo.isEndOfStream
  get() = (flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0
