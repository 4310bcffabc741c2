/*
 * Lists the two subset request types, PER_GLYPH and PER_LOCALE.
 */
package com.lorretor.font.dto

enum class `FontRpcProto$GetFontSubsetRequest$Type` {
    PER_GLYPH,
    PER_LOCALE;
}
