package com.lorretor.export.dto

/**
 * The desired optimization strategy for the image encoding.
 */
enum class PngOptimizationStrategy {
        /**
         * Use lossless compression
         */
    LOSSLESS,
        /**
         * Allow lossy compression
         */
    LOSSY,
}
