/*
 * Names the four pill kinds, which Jackson serializes by their constant names.
 */
package com.lorretor.document.dto

enum class `DocumentContentPillProto$PillProto$Type` {
    EMBED,
    DATE,
    MENTION,
    SELECT
}
