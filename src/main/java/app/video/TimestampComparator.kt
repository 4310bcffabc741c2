/*
 * Orders DecodableVideoLayer items by trimmed duration, longest first, because right is compared
 * before left.
 */
package app.video

import comparison.CompareUtils
import java.util.Comparator

class TimestampComparator<T> : Comparator<T> {
  override fun compare(
    left: T,
    right: T
  ): Int = CompareUtils.compareNullable(
      (right as DecodableVideoLayer).trimInfo.durationUs,
      (left as DecodableVideoLayer).trimInfo.durationUs
  )
}
