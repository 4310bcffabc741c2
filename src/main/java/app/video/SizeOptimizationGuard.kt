/*
 * Logs the width and height at which size reduction stopped, then throws a
 * SizeOptimizationException that carries the original error's message and cause.
 */
package app.video

import app.logging.TagLogTree
import com.lorretor.video.composer.video.SizeOptimizationException

object SizeOptimizationGuard {
  private val log = TagLogTree(DecodableVideoLayer::class.java.simpleName)

  fun throwSmallestSizeReached(error: IllegalStateException, width: Int, height: Int): Nothing {
    log.error("Smallest allowed video size reached: $width x $height")
    throw SizeOptimizationException(error.message, error)
  }
}
