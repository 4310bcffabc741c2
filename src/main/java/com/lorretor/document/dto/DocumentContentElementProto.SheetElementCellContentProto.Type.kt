/*
 * Eight constants with no annotations, so Jackson reads and writes them by constant name.
 */
package com.lorretor.document.dto

enum class `DocumentContentElementProto$SheetElementCellContentProto$Type` {
    PLAINTEXT,
    TEXT2,
    FORMULA,
    BOOLEAN,
    NUMBER,
    MEDIA,
    MENTION,
    EMBED;
  }
