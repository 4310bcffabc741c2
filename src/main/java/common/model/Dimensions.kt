/*
 * Holds a width and height that should be positive and finite. Invalid values are reported to
 * ErrorReporter, but the object is still created.
 */
package common.model

import app.media4.ErrorReporter
import kotlin.math.abs

data class Dimensions(
  val width: Double,
  val height: Double
) {
  /**
   * NaN fails every comparison, so it is reported as well.
   */
  init {
    if (
      !(abs(width) <= Double.MAX_VALUE &&
        abs(height) <= Double.MAX_VALUE &&
        width > 0 &&
        height > 0)
    ) {
      ErrorReporter.logException(
        IllegalArgumentException("Invalid Dimensions: $this")
      )
    }
  }
}
