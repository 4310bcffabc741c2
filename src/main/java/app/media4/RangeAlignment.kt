/*
 * Shrinks a range inward so both ends are multiples of the alignment.
 */
package app.media4

fun alignRange(alignment: Int, range: IntRange): IntRange {
    // Example: alignment 4 and 5..14 give 8..12.
    val alignedStart = if (range.start % alignment != 0) range.start + alignment - (range.start % alignment) else range.start
    val alignedEnd = range.endInclusive - (range.endInclusive % alignment)
    return alignedStart .. alignedEnd
}
