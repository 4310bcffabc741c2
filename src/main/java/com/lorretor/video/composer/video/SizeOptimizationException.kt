/*
 * Unchecked exception that passes its nullable message and cause to RuntimeException.
 */
package com.lorretor.video.composer.video

class SizeOptimizationException(message: String?, cause: Throwable?) : RuntimeException(message, cause)
