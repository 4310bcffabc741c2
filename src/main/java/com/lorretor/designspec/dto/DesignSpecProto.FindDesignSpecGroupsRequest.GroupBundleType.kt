package com.lorretor.designspec.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Wire codes skip "B", "E" and "F". Reusing one of them for a new constant is only safe if no
 * other party still interprets it differently.
 */
enum class `DesignSpecProto$FindDesignSpecGroupsRequest$GroupBundleType` {
  // This bundle is promoted
  PROMOTED,
  // This bundle is for scheduler
  SCHEDULER,
  // The work suite bundle
  WORK_SUITE,
  // This bundle is for design picker
  DESIGN_PICKER,
  // This bundle is for classwork
  CLASSWORK;

  /**
   * Keep these codes in step with fromValue so each constant round-trips through JSON.
   */
  @get:JsonValue
  val value: String
    get() = when (this) {
      PROMOTED -> "A"
      SCHEDULER -> "C"
      WORK_SUITE -> "D"
      DESIGN_PICKER -> "G"
      CLASSWORK -> "H"
    }

  /**
   * Unknown codes throw IllegalArgumentException instead of mapping to a fallback constant.
   */
  companion object {
    @JsonCreator
    @JvmStatic
    fun fromValue(value: String): `DesignSpecProto$FindDesignSpecGroupsRequest$GroupBundleType` = when (value) {
      "A" -> PROMOTED
      "C" -> SCHEDULER
      "D" -> WORK_SUITE
      "G" -> DESIGN_PICKER
      "H" -> CLASSWORK
      else -> throw IllegalArgumentException(
          "unknown GroupBundleType value: $value"
      )
    }
  }
}
