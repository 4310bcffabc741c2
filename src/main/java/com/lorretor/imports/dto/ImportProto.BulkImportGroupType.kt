package com.lorretor.imports.dto

/**
 * Constant names are the wire form, so renaming one breaks existing JSON.
 */
enum class `ImportProto$BulkImportGroupType` {
    JPG, PNG, SVG, EPS, SET,
}
