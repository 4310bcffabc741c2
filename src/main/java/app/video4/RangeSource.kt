/*
 * Declares integer range queries: containment checks, the range around a value, and the full and
 * valid ranges.
 */
package app.video4

interface RangeSource {
    fun isWithin(start: Int, end: Int) : Boolean

    fun rangeOf(value: Int) : IntRange

    fun fullRange() : IntRange

    fun size() : Int

    fun validRange() : IntRange
}
