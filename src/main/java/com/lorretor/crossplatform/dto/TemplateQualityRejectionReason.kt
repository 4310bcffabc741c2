/*
 * Converts template quality rejection reasons to and from short string codes, so JSON carries only
 * the code. Jackson writes a reason through the JsonValue getter and reads it back through
 * fromValue, the JsonCreator. The two directions are kept in step by hand: each constant's
 * constructor code needs a matching branch in fromValue, or that reason will write but fail to
 * read back.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * value is the exact string written to and read from JSON; each code is one character and is
 * compared case-sensitively.
 */
enum class TemplateQualityRejectionReason(@get:JsonValue val value: String) { 
  BASELINE_ISSUE("A"),
  TRADEMARKED_OR_COPYRIGHT("B"),
  REAL_WORLD_DATA("C"),
  EMBEDDED_LINKS("D"),
  LOCKED_ELEMENTS("E"),
  NOT_SUITABLE_FOR_CANVA_AUDIENCE("F"),
  REGISTERED_TRADEMARK_SYMBOL("G"),
  REQUIRES_FACT_CHECKING("H"),
  SENSITIVE_ISSUE("I"),
  SOCIAL_OR_POLITICAL_ISSUE("J"),
  EDUCATION_REQUIREMENTS_NOT_MET("K"),
  RELEVANCY_ISSUE("L"),
  PLACEHOLDER_OR_CANVA_IPSUM("M"),
  LANGUAGE_CONTENT("N"),
  PROMOTIONAL_CONTENT("O"),
  EXTRA_OR_UNNECESSARY_PAGES("P"),
  MULTI_PAGE_DOCUMENT("Q"),
  SPELLING_GRAMMAR_PUNCTUATION_ERRORS("R"),
  COPY_AND_CONTENT_MISMATCH("S"),
  DOES_NOT_MEET_DOCTYPE_REQUIREMENTS("T"),
  CUSTOM_DOC_SIZE_NOT_SUITED_TO_CATEGORY("U"),
  USABILITY_ISSUE("V"),
  NO_BLEED("W"),
  NON_PRINTABLE_COLOURS("X"),
  BROKEN_REFLOW("Y"),
  BROKEN_ELEMENT_RESIZING("Z"),
  /**
   * Codes switch to lower case here, so "a" selects STACKING_OR_HIDING_TEXT_BOX while "A" selects
   * BASELINE_ISSUE.
   */
  STACKING_OR_HIDING_TEXT_BOX("a"),
  TEXT_BOX_WIDTH("b"),
  TEXT_BOX_EXTENDS_PAST_ARTBOARD("c"),
  ILLEGIBLE_TEXT("d"),
  STACKING_OR_HIDING_ELEMENTS("e"),
  ELEMENT_COVERING_BACKGROUND("f"),
  PHOTO_OR_VIDEO_COVERING_BACKGROUND("g"),
  DOES_NOT_REQUIRE_GROUPING("h"),
  HACKED_ELEMENTS("i"),
  VISUAL_ISSUE("j"),
  /**
   * The LOW_TOUCH codes run from "s" to "w"; lower-case letters after "j" and before "s" belong to
   * no constant, so fromValue rejects them.
   */
  LOW_TOUCH_POTENTIALLY_HURTFUL("s"),
  LOW_TOUCH_IP_LEGAL("t"),
  LOW_TOUCH_INAPPROPRIATE_CONTENT("u"),
  LOW_TOUCH_COMMERCIAL_VALUE("v"),
  LOW_TOUCH_METADATA("w");

  companion object {
    /**
     * JvmStatic also exposes fromValue as a static method on the enum class for Java callers.
     */
    @JvmStatic
    @JsonCreator
    public fun fromValue(`value`: String): TemplateQualityRejectionReason {
      // The match is exact; an empty, unknown or differently cased string throws
      // IllegalArgumentException instead of falling back to a default.
      return when (value) {
        "A" -> BASELINE_ISSUE
        "B" -> TRADEMARKED_OR_COPYRIGHT
        "C" -> REAL_WORLD_DATA
        "D" -> EMBEDDED_LINKS
        "E" -> LOCKED_ELEMENTS
        "F" -> NOT_SUITABLE_FOR_CANVA_AUDIENCE
        "G" -> REGISTERED_TRADEMARK_SYMBOL
        "H" -> REQUIRES_FACT_CHECKING
        "I" -> SENSITIVE_ISSUE
        "J" -> SOCIAL_OR_POLITICAL_ISSUE
        "K" -> EDUCATION_REQUIREMENTS_NOT_MET
        "L" -> RELEVANCY_ISSUE
        "M" -> PLACEHOLDER_OR_CANVA_IPSUM
        "N" -> LANGUAGE_CONTENT
        "O" -> PROMOTIONAL_CONTENT
        "P" -> EXTRA_OR_UNNECESSARY_PAGES
        "Q" -> MULTI_PAGE_DOCUMENT
        "R" -> SPELLING_GRAMMAR_PUNCTUATION_ERRORS
        "S" -> COPY_AND_CONTENT_MISMATCH
        "T" -> DOES_NOT_MEET_DOCTYPE_REQUIREMENTS
        "U" -> CUSTOM_DOC_SIZE_NOT_SUITED_TO_CATEGORY
        "V" -> USABILITY_ISSUE
        "W" -> NO_BLEED
        "X" -> NON_PRINTABLE_COLOURS
        "Y" -> BROKEN_REFLOW
        "Z" -> BROKEN_ELEMENT_RESIZING
        "a" -> STACKING_OR_HIDING_TEXT_BOX
        "b" -> TEXT_BOX_WIDTH
        "c" -> TEXT_BOX_EXTENDS_PAST_ARTBOARD
        "d" -> ILLEGIBLE_TEXT
        "e" -> STACKING_OR_HIDING_ELEMENTS
        "f" -> ELEMENT_COVERING_BACKGROUND
        "g" -> PHOTO_OR_VIDEO_COVERING_BACKGROUND
        "h" -> DOES_NOT_REQUIRE_GROUPING
        "i" -> HACKED_ELEMENTS
        "j" -> VISUAL_ISSUE
        "s" -> LOW_TOUCH_POTENTIALLY_HURTFUL
        "t" -> LOW_TOUCH_IP_LEGAL
        "u" -> LOW_TOUCH_INAPPROPRIATE_CONTENT
        "v" -> LOW_TOUCH_COMMERCIAL_VALUE
        "w" -> LOW_TOUCH_METADATA
        else -> throw IllegalArgumentException("unknown TemplateQualityRejectionReason value: $value")
      }
    }
  }
}
