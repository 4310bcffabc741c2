package com.lorretor.crossplatform.dto

/**
 * Plain enum without JsonValue, so the constant names are the serialized values.
 */
public enum class `ReviewProto$EventLogOutcome` {
    TASK_APPROVED,
    TASK_REJECTED,
    TASK_UNDONE,
    SNAPSHOT 
  }
