package app.render

import timing.contains

/**
 * Where masks overlap in time, list order decides which one wins.
 */
internal object AlphaMaskUtils {
  /**
   * Returns the first mask whose timing contains the given time, or null if there is none.
   */
  fun findActive(
    masks: List<MaskRenderer>,
    time: Long
  ): MaskRenderer? = masks.firstOrNull { mask -> mask.timing.contains(time) }
}
