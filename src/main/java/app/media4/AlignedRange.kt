package app.media4

/**
 * The part of [range] whose ends are multiples of [align]: the start rounded up, the end rounded
 * down (1..800 aligned to 16 gives 16..800).
 */
fun alignedRange(align: Int, range: IntRange): IntRange {
    val first = (range.first + align - 1) / align * align
    val last = range.last / align * align
    return first..last
}
