/*
 * Declares the enums that describe print product parameters: the parameter kind, the role a
 * parameter plays, the components it can bring along, and how a select parameter is shown.
 * ParameterType, ParameterRole, PrintParameterComponent and SelectParameterDisplayStyle each map
 * their constants to one-letter JSON codes through a value getter and back through fromValue. Each
 * fromValue throws on a code it does not know. The two nested Type enums repeat ParameterType's
 * constants without any codes, so they remain separate, unrelated types.
 */
package com.lorretor.printproduct.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

class PrintProductParameterProto {
  class CreateParameterSpecRequest {

    /**
     * Has the same constants as ParameterSpec.Type and ParameterType; moving a value between them
     * needs an explicit mapping, for example by name.
     */
    public enum class Type {
      DOCUMENT,
      PRODUCT_SIZE,
      PAGE_SELECT,
      SINGLE_SELECT,
      QUANTITY,
      ADD_ON,
    }
  }

  class ParameterSpec {

    public enum class Type {
      DOCUMENT,
      PRODUCT_SIZE,
      PAGE_SELECT,
      SINGLE_SELECT,
      QUANTITY,
      ADD_ON,
    }
  }

  public enum class ParameterType {
    DOCUMENT,
    PRODUCT_SIZE,
    PAGE_SELECT,
    SINGLE_SELECT,
    QUANTITY,
    ADD_ON,
    ;

    /**
     * Codes run from "B" to "G" in declaration order; for example, SINGLE_SELECT is "E".
     */
    @get:JsonValue
    public val `value`: String
      get() = when (this) {
        DOCUMENT -> "B"
        PRODUCT_SIZE -> "C"
        PAGE_SELECT -> "D"
        SINGLE_SELECT -> "E"
        QUANTITY -> "F"
        ADD_ON -> "G"
      }

    public companion object {
      @JvmStatic
      @JsonCreator
      public fun fromValue(`value`: String): PrintProductParameterProto.ParameterType = when (value) {
        "B" -> DOCUMENT
        "C" -> PRODUCT_SIZE
        "D" -> PAGE_SELECT
        "E" -> SINGLE_SELECT
        "F" -> QUANTITY
        "G" -> ADD_ON
        else -> throw IllegalArgumentException("unknown ParameterType value: $value")
      }
    }
  }

  class PrintParameter {

    /**
     * Defines the Parameter role.
     *
     * This enum contains the values: DOCUMENT, PRODUCT_SIZE, PAGE_SELECT, QUANTITY and ADD_ON.
     */
    public enum class ParameterRole {
      DOCUMENT,
      PRODUCT_SIZE,
      PAGE_SELECT,
      QUANTITY,
      ADD_ON,
      ;

      /**
       * ParameterRole has no SINGLE_SELECT, so its codes are shifted against ParameterType.
       * QUANTITY is "E" here but "F" in ParameterType, so the same code can name different
       * constants in the two enums.
       */
      @get:JsonValue
      public val `value`: String
        get() = when (this) {
          DOCUMENT -> "B"
          PRODUCT_SIZE -> "C"
          PAGE_SELECT -> "D"
          QUANTITY -> "E"
          ADD_ON -> "F"
        }

      public companion object {
        @JvmStatic
        @JsonCreator
        public fun fromValue(`value`: String): PrintProductParameterProto.PrintParameter.ParameterRole = when (value) {
          "B" -> DOCUMENT
          "C" -> PRODUCT_SIZE
          "D" -> PAGE_SELECT
          "E" -> QUANTITY
          "F" -> ADD_ON
          else -> throw IllegalArgumentException("unknown ParameterRole value: $value")
        }
      }
    }
  }

  /**
   * This enum contains the values: TRANSLATIONS and ASSETS.
   */
  public enum class PrintParameterComponent {
    TRANSLATIONS,
    ASSETS,
    ;

    @get:JsonValue
    public val `value`: String
      get() = when (this) {
        TRANSLATIONS -> "B"
        ASSETS -> "C"
      }

    /**
     * Only "B" and "C" are accepted; any other code throws IllegalArgumentException.
     */
    public companion object {
      @JvmStatic
      @JsonCreator
      public fun fromValue(`value`: String): PrintProductParameterProto.PrintParameterComponent = when (value) {
        "B" -> TRANSLATIONS
        "C" -> ASSETS
        else -> throw IllegalArgumentException("unknown PrintParameterComponent value: $value")
      }
    }
  }

  public enum class SelectParameterDisplayStyle {
    LABEL,
    ABBREVIATION,
    IMAGE,
    IMAGE_LABEL,
    RADIO_GROUP,
    SWATCH,
    ;

    /**
     * LABEL through SWATCH map to "B" through "G", and fromValue must stay the exact reverse of
     * this when.
     */
    @get:JsonValue
    public val `value`: String
      get() = when (this) {
        LABEL -> "B"
        ABBREVIATION -> "C"
        IMAGE -> "D"
        IMAGE_LABEL -> "E"
        RADIO_GROUP -> "F"
        SWATCH -> "G"
      }

    public companion object {
      @JvmStatic
      @JsonCreator
      public fun fromValue(`value`: String): PrintProductParameterProto.SelectParameterDisplayStyle = when (value) {
        "B" -> LABEL
        "C" -> ABBREVIATION
        "D" -> IMAGE
        "E" -> IMAGE_LABEL
        "F" -> RADIO_GROUP
        "G" -> SWATCH
        else -> throw IllegalArgumentException("unknown SelectParameterDisplayStyle value: $value")
      }
    }
  }
}
