package app.gif

import app.video4.RangeSource

class PassthroughScaleStrategy : RangeSource {
  val widthRange = 1..800
  val heightRange = 1..800

  val scale = 2

  override fun fullRange(): IntRange {
    return widthRange
  }

  override fun validRange(): IntRange {
    return heightRange
  }

  /**
   * anchor must be nonzero. For example, anchor 800 gives 1..800.
   */
  override fun rangeOf(anchor: Int): IntRange {
    return 1..MAX_PIXELS / anchor
  }

  /**
   * The comparison is inclusive, so 800x800 itself is within.
   */
  override fun isWithin(a: Int, b: Int): Boolean {
    return a * b <= MAX_PIXELS
  }

  override fun size(): Int {
    return scale
  }

  companion object {
    // Largest number of pixels allowed in a frame
    private val MAX_PIXELS = 800 * 800
  }
}
