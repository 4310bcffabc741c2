package com.lorretor.export.dto

/**
 * The desired ICC color profile for the generated rasterized content.
 */
enum class IccProfile {
        /**
         * Convert to GRACoL 2006 Coated1 v2.
         */
    GRACOL2006_COATED1V2,
        /**
         * Convert to GRACoL 2013 (CRPC6).
         */
    GRACOL2013_CRPC6,
        /**
         * Convert to sRGB IEC61966-2.1.
         */
    SRGB_IEC61966_2_1,
}
