package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * The letter code, not the constant name, is what Jackson writes and reads. A new status needs
 * both a new letter and a matching fromValue branch.
 */
public enum class `ReviewProto$AuditStatus`(
  @get:JsonValue
  public val `value`: String,
) {
  AUDIT_IN_PROGRESS("A"),
  AUDIT_SUSPENDED("B"),
  AUDIT_CANCELLED("C"),
  AUDIT_ARCHIVED("D");

  /**
   * The match is exact, so lowercase codes or surrounding spaces throw IllegalArgumentException.
   */
  public companion object {
    @JsonCreator
    @JvmStatic
    public fun fromValue(`value`: String): `ReviewProto$AuditStatus` = when (value) {
      "A" -> `ReviewProto$AuditStatus`.AUDIT_IN_PROGRESS

      "B" -> `ReviewProto$AuditStatus`.AUDIT_SUSPENDED

      "C" -> `ReviewProto$AuditStatus`.AUDIT_CANCELLED

      "D" -> `ReviewProto$AuditStatus`.AUDIT_ARCHIVED

      else -> throw IllegalArgumentException("unknown AuditStatus value: $value")
    }}
}
