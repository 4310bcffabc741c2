package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Written as "A" or "B" through value; fromValue maps those letters back.
 */
public enum class `ReviewProto$AuditQueryType`(
  @get:JsonValue
  public val `value`: String,
) {
  SEARCH_AUDIT("A"),
  SERVICE_AUDIT("B");

  /**
   * Unknown codes throw IllegalArgumentException instead of yielding null.
   */
  public companion object {
    @JsonCreator
    @JvmStatic
    public fun fromValue(`value`: String): `ReviewProto$AuditQueryType` = when (value) {
      "A" -> `ReviewProto$AuditQueryType`.SEARCH_AUDIT

      "B" -> `ReviewProto$AuditQueryType`.SERVICE_AUDIT

      else -> throw IllegalArgumentException("unknown AuditQueryType value: $value")
    }}
}
