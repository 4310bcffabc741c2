package com.lorretor.export.dto

/**
 * The desired media quality for the exported assets.
 */
enum class ExportMediaQuality {
        /**
         * High quality for generated media assets such as images.
         */
    PRINT,
        /**
         * Screen media quality for generated media assets.
         */
    SCREEN,
}
