/*
 * Orders elements by ascending bandwidth; any element that is not a DashAudioInfo makes the cast
 * throw ClassCastException.
 */
package app.video.data

import java.util.Comparator
import app.video.model.DashAudioInfo

class ByFileSizeComparator<T> : Comparator<T> {
    override fun compare(
        a: T,
        b: T,
    ): Int = compareValues((a as DashAudioInfo).bandwidth, (b as DashAudioInfo).bandwidth)
}
