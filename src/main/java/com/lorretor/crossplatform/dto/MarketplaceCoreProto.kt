/*
 * Defines four marketplace enums. Alignment, DisplaySize and Icon each map every constant to a
 * short string through a @JsonValue getValue, and map it back through a @JsonCreator fromValue
 * that throws IllegalArgumentException for any other string. The two when blocks in each enum are
 * separate tables that must list the same pairs. SubscriptionApp has no such mapping, so Jackson
 * writes and reads it by constant name.
 */
package com.lorretor.crossplatform.dto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

class MarketplaceCoreProto {

/**
 * Alignment codes run B, C, D for START, CENTER and END; for example, CENTER writes as C and
 * fromValue("C") gives CENTER back.
 */
enum class Alignment() {
    START,
    CENTER,
    END;

    @JsonValue
    fun getValue(): String {
      return when (this) {
        START -> "B"
        CENTER -> "C"
        END -> "D"
      }
    }

    companion object {
      @JsonCreator
      @JvmStatic
      fun fromValue(`value`: String): Alignment {
        // Matching is exact and case-sensitive, so a lowercase c throws.
        return when (`value`) {
          "B" -> START
          "C" -> CENTER
          "D" -> END
          else -> throw IllegalArgumentException("unknown Alignment value: " +
              "${`value`}")
        }
      }
    }
  }

/**
 * Unlike Alignment, DisplaySize codes start at A, so the same letter means a different constant in
 * each enum; for example, B is LARGE here but START in Alignment.
 */
enum class DisplaySize() {
    SMALL,
    LARGE,
    LARGE_VERTICAL;

    @JsonValue
    fun getValue(): String {
      return when (this) {
        SMALL -> "A"
        LARGE -> "B"
        LARGE_VERTICAL -> "C"
      }
    }

    companion object {
      @JsonCreator
      @JvmStatic
      fun fromValue(`value`: String): DisplaySize {
        return when (`value`) {
          "A" -> SMALL
          "B" -> LARGE
          "C" -> LARGE_VERTICAL
          else -> throw IllegalArgumentException("unknown DisplaySize value: " +
              "${`value`}")
        }
      }
    }
  }

/**
 * Icon codes mix upper and lower case, and both cases are in use: B is TEMPLATE while b is
 * GRID_VIEW, so any change to these strings must keep the case.
 */
enum class Icon() {
    ADD_COMMENT,
    ANIMATION_MOVE,
    CHART_PIE,
    CLOCK_OUTLINE,
    COPY,
    DOCUMENT_COLOR,
    DOLLAR_NORMAL,
    DOLLAR_SLASH,
    EDIT_TEMPLATE,
    ELEMENTS,
    EXPORT,
    FOLDER,
    GRID_VIEW,
    HELP,
    HOME_ICON,
    IMAGE,
    MAGIC_SEARCH,
    MAGIC_TRANSLATE,
    MOBILE,
    PALETTE,
    PEOPLE,
    PREMIUM_SOLID,
    PREMIUM_SOLID_GOLD,
    PRESENT,
    PRINT_BUSINESS_CARD,
    PRINT_POSTCARD,
    PRINT_SQUARE_CARD,
    RESIZE,
    SEARCH_ICON,
    SHARE,
    SMILEY,
    SORT_ORDER,
    TEMPLATE,
    THUMBS_UP,
    TICK,
    TRUCK_MOVING,
    TRUCK_STATIONARY,
    UPLOAD,
    ZOOM_IN;

    @JsonValue
    fun getValue(): String {
      // Adding a constant needs a branch here, which the exhaustive when enforces at compile time,
      // and a matching branch in fromValue, which nothing enforces; without that second branch the
      // new icon would serialize but fail to parse.
      return when (this) {
        ADD_COMMENT -> "V"
        ANIMATION_MOVE -> "H"
        CHART_PIE -> "I"
        CLOCK_OUTLINE -> "Z"
        COPY -> "X"
        DOCUMENT_COLOR -> "k"
        DOLLAR_NORMAL -> "j"
        DOLLAR_SLASH -> "l"
        EDIT_TEMPLATE -> "e"
        ELEMENTS -> "J"
        EXPORT -> "K"
        FOLDER -> "U"
        GRID_VIEW -> "b"
        HELP -> "E"
        HOME_ICON -> "d"
        IMAGE -> "h"
        MAGIC_SEARCH -> "m"
        MAGIC_TRANSLATE -> "n"
        MOBILE -> "L"
        PALETTE -> "M"
        PEOPLE -> "g"
        PREMIUM_SOLID -> "G"
        PREMIUM_SOLID_GOLD -> "o"
        PRESENT -> "N"
        PRINT_BUSINESS_CARD -> "W"
        PRINT_POSTCARD -> "O"
        PRINT_SQUARE_CARD -> "P"
        RESIZE -> "Q"
        SEARCH_ICON -> "c"
        SHARE -> "R"
        SMILEY -> "D"
        SORT_ORDER -> "a"
        TEMPLATE -> "B"
        THUMBS_UP -> "Y"
        TICK -> "F"
        TRUCK_MOVING -> "S"
        TRUCK_STATIONARY -> "T"
        UPLOAD -> "f"
        ZOOM_IN -> "i"
      }
    }

    companion object {
      @JsonCreator
      @JvmStatic
      fun fromValue(`value`: String): Icon {
        return when (`value`) {
          "V" -> ADD_COMMENT
          "H" -> ANIMATION_MOVE
          "I" -> CHART_PIE
          "Z" -> CLOCK_OUTLINE
          "X" -> COPY
          "k" -> DOCUMENT_COLOR
          "j" -> DOLLAR_NORMAL
          "l" -> DOLLAR_SLASH
          "e" -> EDIT_TEMPLATE
          "J" -> ELEMENTS
          "K" -> EXPORT
          "U" -> FOLDER
          "b" -> GRID_VIEW
          "E" -> HELP
          "d" -> HOME_ICON
          "h" -> IMAGE
          "m" -> MAGIC_SEARCH
          "n" -> MAGIC_TRANSLATE
          "L" -> MOBILE
          "M" -> PALETTE
          "g" -> PEOPLE
          "G" -> PREMIUM_SOLID
          "o" -> PREMIUM_SOLID_GOLD
          "N" -> PRESENT
          "W" -> PRINT_BUSINESS_CARD
          "O" -> PRINT_POSTCARD
          "P" -> PRINT_SQUARE_CARD
          "Q" -> RESIZE
          "c" -> SEARCH_ICON
          "R" -> SHARE
          "D" -> SMILEY
          "a" -> SORT_ORDER
          "B" -> TEMPLATE
          "Y" -> THUMBS_UP
          "F" -> TICK
          "S" -> TRUCK_MOVING
          "T" -> TRUCK_STATIONARY
          "f" -> UPLOAD
          "i" -> ZOOM_IN
          else -> throw IllegalArgumentException("unknown Icon value: ${`value`}")
        }
      }
    }
  }

enum class SubscriptionApp() {
    CANVA_COLLECTION,
    CANVA_FOR_BUSINESS,
    CANVA_FOR_WORK
  }
}
