/*
 * Two constants, UNDO and RESET; reordering them changes their ordinal values.
 */
package com.lorretor.crossplatform.dto

public enum class `ReviewProto$CreateEventLogRequest$Type` {
    UNDO,
    RESET 
  }
