package com.lorretor.font.dto

/**
 * Selects which search criterion a find request uses.
 */
enum class `FontRpcProto$FindFontFamiliesRequest$Type` {
    BY_LIBRARY,
    BY_ID,
    BY_REF,
    COLLECTION,

    /** Find a font family by its PostScript name.  */
    POSTSCRIPT_NAME,
    BY_BRAND;
}
