package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Each constant's letter is its JSON form; fromValue must list every letter, or reading that
 * constant back throws.
 */
public enum class `ReviewProto$AuditOrigin`(
  @get:JsonValue
  public val `value`: String,
) {
  EDUCATION("A"),
  LOCALISATION("B"),
  CONTENT_REPORT("C"),
  INTERNAL_REPORT("D"),
  SOCIAL_MEDIA("E"),
  GLOBAL_EVENTS("F"),
  PROACTIVE_REPORTS("G");

  /**
   * The match is exact and case sensitive: "a" or an empty string throws IllegalArgumentException.
   */
  public companion object {
    @JsonCreator
    @JvmStatic
    public fun fromValue(`value`: String): `ReviewProto$AuditOrigin` = when (value) {
      "A" -> `ReviewProto$AuditOrigin`.EDUCATION

      "B" -> `ReviewProto$AuditOrigin`.LOCALISATION

      "C" -> `ReviewProto$AuditOrigin`.CONTENT_REPORT

      "D" -> `ReviewProto$AuditOrigin`.INTERNAL_REPORT

      "E" -> `ReviewProto$AuditOrigin`.SOCIAL_MEDIA

      "F" -> `ReviewProto$AuditOrigin`.GLOBAL_EVENTS

      "G" -> `ReviewProto$AuditOrigin`.PROACTIVE_REPORTS

      else -> throw IllegalArgumentException("unknown AuditOrigin value: $value")
    }}
}
