package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Eight statuses map to the letters "A" through "H" in order. Jackson writes value, so adding a
 * status needs a letter not yet used and a branch in fromValue.
 */
public enum class `ReviewProto$ContentReportStatus`(
  @get:JsonValue
  public val `value`: String,
) {
  REPORT_PENDING("A"),
  REPORT_DISMISSED("B"),
  REPORT_ITEM_TAKE_DOWN("C"),
  REPORT_ITEM_UPDATED("D"),
  REPORT_CANCELLED("E"),
  REPORT_AUTO_DISMISSED("F"),
  REPORT_ILLEGAL_ESCALATION("G"),
  REPORT_ILLEGAL_TAKE_DOWN("H");

  /**
   * The match is exact and case sensitive. Any other string, including an empty one, throws
   * IllegalArgumentException naming the bad value.
   */
  public companion object {
    @JsonCreator
    @JvmStatic
    public fun fromValue(`value`: String): `ReviewProto$ContentReportStatus` = when (value) {
      "A" -> `ReviewProto$ContentReportStatus`.REPORT_PENDING

      "B" -> `ReviewProto$ContentReportStatus`.REPORT_DISMISSED

      "C" -> `ReviewProto$ContentReportStatus`.REPORT_ITEM_TAKE_DOWN

      "D" -> `ReviewProto$ContentReportStatus`.REPORT_ITEM_UPDATED

      "E" -> `ReviewProto$ContentReportStatus`.REPORT_CANCELLED

      "F" -> `ReviewProto$ContentReportStatus`.REPORT_AUTO_DISMISSED

      "G" -> `ReviewProto$ContentReportStatus`.REPORT_ILLEGAL_ESCALATION

      "H" -> `ReviewProto$ContentReportStatus`.REPORT_ILLEGAL_TAKE_DOWN

      else -> throw IllegalArgumentException("unknown ContentReportStatus value: $value")
    }}
}
