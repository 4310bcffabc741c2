@file:JvmName("FilterScales")

package app.export4

/**
 * Maps -100..100 linearly onto -1..1 after clamping, e.g. 50 becomes 0.5 and 150 becomes 1.0.
 */
fun Int.toBipolarScale(): Float {
  // Clamp input to the expected range
  val clampedValue = this.toFloat().coerceIn(-100f, 100f)

  // First, map the value from the input range [-100, 100] to [0, 1]
  val normalizedValue = (clampedValue - -100f) / (100f - -100f)

  // Second, map the normalized value from [0, 1] to the output range [-1, 1]
  return (normalizedValue * (1f - -1f)) + -1f
}

/**
 * Maps 0..100 onto 0..1 after clamping, e.g. 25 becomes 0.25 and -10 becomes 0.0.
 */
fun Int.toUnitScale(): Float {
  // Clamp input to the expected range
  val clampedValue = this.toFloat().coerceIn(0f, 100f)

  // First, map the value from the input range [0, 100] to [0, 1]
  val normalizedValue = (clampedValue - 0f) / (100f - 0f)

  // Second, map the normalized value from [0, 1] to the output range [0, 1]
  return (normalizedValue * (1f - 0f)) + 0f
}
