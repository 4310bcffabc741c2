package com.lorretor.crossplatform.dto

/**
 * No JsonValue override, so each constant's name is its serialized form.
 */
public enum class `ReviewProto$DecisionMethod` {
    MANUAL_DECISION,
    AUTOMATED_DECISION,
    PARTIALLY_AUTOMATED_DECISION 
  }
