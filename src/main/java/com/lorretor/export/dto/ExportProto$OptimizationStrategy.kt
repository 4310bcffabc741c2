package com.lorretor.export.dto

/**
 * Compression strategy [NONE, LOSSY or LOSSLESS]. LOSSY: smaller images but with some degradation
 * in image quality. NONE: no compression applied. LOSSLESS: no degradation in image quality but
 * less dramatic reduction in file size.
 */
enum class `ExportProto$OptimizationStrategy` {
    /**
     * Declaration order gives NONE ordinal 2, not 0, even though the comment above lists it first.
     */
    LOSSLESS,
    LOSSY,
    NONE
}
