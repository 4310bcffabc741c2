package com.lorretor.designspec.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Serialized as a short wire code rather than the constant name, so renaming a constant is
 * harmless but changing a code breaks compatibility with stored or remote data.
 */
enum class `DesignSpecProto$DesignSpecGroup$Type` {
  // Designspec is in the 'Recommended' group in the designtype chooser
  RECOMMENDED,
  // Designspec is in the 'Just For You' category on the work suite
  WORK_SUITE_FOR_YOU,
  // Designspec is in the 'Social Media' category on the work suite
  WORK_SUITE_SOCIAL_MEDIA,
  // Designspec is in the Documents' category on the work suite
  WORK_SUITE_DOCUMENTS,
  // Designspec is in the Presentations' category on the work suite
  WORK_SUITE_PRESENTATIONS,
  // Designspec is in the 'Print Products' category on the work suite
  WORK_SUITE_PRINT_PRODUCTS,
  // DesignSpec is in the Printable Assets category in the design type chooser
  WORK_SUITE_PRINTABLE_ASSETS,
  // Designspec is in the 'Videos' category on the work suite
  WORK_SUITE_VIDEO,
  // Designspec is in the 'Websites' category on the work suite
  WORK_SUITE_WEBSITES,
  // Designspec is in the 'Whiteboards' category on the work suite
  WORK_SUITE_WHITEBOARDS,
  // Designspec is in the 'More' category on the work suite
  WORK_SUITE_MORE,
  // Designspec is in the 'Recommended' category render in design picker
  DESIGN_PICKER_RECOMMENDED,
  // Designspec is in the 'Blackboard' category render in design picker
  DESIGN_PICKER_BLACKBOARD,
  // Designspec is in the 'Canvas' category render in design picker
  DESIGN_PICKER_CANVAS,
  // Designspec is in the 'D2L' category render in design picker
  DESIGN_PICKER_D2L,
  // Designspec is in the 'Moodle' category render in design picker
  DESIGN_PICKER_MOODLE,
  // Designspec is in the 'Schoology' category render in design picker
  DESIGN_PICKER_SCHOOLOGY,
  // DesignSpec is in the Recommended category of classwork in the design type chooser
  CLASSWORK_RECOMMENDED;

  /**
   * The codes are not alphabetical or sequential, for example WORK_SUITE_WHITEBOARDS is "2" and
   * CLASSWORK_RECOMMENDED is "1". Each code must match its entry in fromValue exactly, or values
   * will not round-trip.
   */
  @get:JsonValue
  val value: String
    get() = when (this) {
      // The when is exhaustive over the enum, so adding a constant fails compilation until it gets
      // a code here and a matching branch in fromValue.
      RECOMMENDED -> "A"
      WORK_SUITE_FOR_YOU -> "d"
      WORK_SUITE_SOCIAL_MEDIA -> "e"
      WORK_SUITE_DOCUMENTS -> "f"
      WORK_SUITE_PRESENTATIONS -> "g"
      WORK_SUITE_PRINT_PRODUCTS -> "h"
      WORK_SUITE_PRINTABLE_ASSETS -> "s"
      WORK_SUITE_VIDEO -> "i"
      WORK_SUITE_WEBSITES -> "k"
      WORK_SUITE_WHITEBOARDS -> "2"
      WORK_SUITE_MORE -> "r"
      DESIGN_PICKER_RECOMMENDED -> "m"
      DESIGN_PICKER_BLACKBOARD -> "u"
      DESIGN_PICKER_CANVAS -> "v"
      DESIGN_PICKER_D2L -> "w"
      DESIGN_PICKER_MOODLE -> "x"
      DESIGN_PICKER_SCHOOLOGY -> "y"
      CLASSWORK_RECOMMENDED -> "1"
    }

  /**
   * Codes are case-sensitive, so "a" would not match "A". Any code not listed, including an empty
   * string, throws IllegalArgumentException, which fails deserialization of the enclosing payload
   * instead of yielding a default.
   */
  companion object {
    @JsonCreator
    @JvmStatic
    fun fromValue(value: String): `DesignSpecProto$DesignSpecGroup$Type` = when (value) {
      "A" -> RECOMMENDED
      "d" -> WORK_SUITE_FOR_YOU
      "e" -> WORK_SUITE_SOCIAL_MEDIA
      "f" -> WORK_SUITE_DOCUMENTS
      "g" -> WORK_SUITE_PRESENTATIONS
      "h" -> WORK_SUITE_PRINT_PRODUCTS
      "s" -> WORK_SUITE_PRINTABLE_ASSETS
      "i" -> WORK_SUITE_VIDEO
      "k" -> WORK_SUITE_WEBSITES
      "2" -> WORK_SUITE_WHITEBOARDS
      "r" -> WORK_SUITE_MORE
      "m" -> DESIGN_PICKER_RECOMMENDED
      "u" -> DESIGN_PICKER_BLACKBOARD
      "v" -> DESIGN_PICKER_CANVAS
      "w" -> DESIGN_PICKER_D2L
      "x" -> DESIGN_PICKER_MOODLE
      "y" -> DESIGN_PICKER_SCHOOLOGY
      "1" -> CLASSWORK_RECOMMENDED
      else -> throw IllegalArgumentException("unknown Type value: $value")
    }
  }
}
