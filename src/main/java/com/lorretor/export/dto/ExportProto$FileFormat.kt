package com.lorretor.export.dto

/**
 * Declaration order sets ordinals, and valueOf only accepts these exact upper-case names.
 */
enum class `ExportProto$FileFormat` {
    PNG,
    PDF,
    JPG,
    SVG
}
