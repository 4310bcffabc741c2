package app.audio

import app.video.model.AudioFileData
import comparison.CompareUtils
import java.util.Comparator

/**
 * Orders audio file data by the timestamp of their info.
 */
class PresentationTimeComparator<T : AudioFileData<*>> : Comparator<T> {
  /**
   * Null timestamps are handled by compareNullable rather than throwing.
   */
  override fun compare(o1: T, o2: T) = CompareUtils.compareNullable(o1.info.timestamp, o2.info.timestamp)
}
