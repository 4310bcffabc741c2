/*
 * Holds the enums for favorites and likes messages and sets how Jackson writes each one in JSON.
 * Favorite.Type has no annotations, so Jackson writes and reads it by constant name.
 * FavoritesListName, GetLikeMode and LikeType each pair a @JsonValue getter, which emits a
 * one-letter code, with a @JsonCreator factory that maps the letter back. Codes belong to each
 * enum on its own: "A" is HOMEPAGE_OPEN_FOLDERS, MY_LIKES or MEDIA depending on the target type.
 */
package com.lorretor.favorite.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

class FavoriteProto {
  class Favorite {

    /**
     * These constants are written and read by name, so renaming one changes the JSON it produces
     * and accepts.
     */
    enum class Type {
      FOLDER,

      VIRTUAL_FOLDER,

      APP,

      BASE_TAB,

      MEDIA,

      FONT_FAMILY,

      DOCUMENT,

      TEMPLATE,

      TEMPLATE2,

      DESIGN_SPEC,

      ;
    }
  }

  enum class FavoritesListName {
    /** open folders on homepage */
    HOMEPAGE_OPEN_FOLDERS,

    /** open folders on editor */
    EDITOR_OPEN_FOLDERS,

    MOBILE_STARRED_DOCUMENTS,

    MOBILE_STARRED_TEMPLATES,

    FAVORITE_DESIGN_SPECS,

    MARKETPLACE_PHOTO_LIKES,

    /** tabs persisted on the editor */
    EDITOR_PERSISTED_TABS,

    /** font families */
    FONT_FAMILIES,

    /** disabled tabs persisted on editor  */
    EDITOR_PERSISTED_DISABLED_TABS,

    ;

    /**
     * The when covers every constant, so a new constant will not compile until it gets a code
     * here; for example, FONT_FAMILIES becomes "H".
     */
    @JsonValue
    fun getValue() = when(this) {

      HOMEPAGE_OPEN_FOLDERS -> "A"

      EDITOR_OPEN_FOLDERS -> "B"

      MOBILE_STARRED_DOCUMENTS -> "C"

      MOBILE_STARRED_TEMPLATES -> "D"

      FAVORITE_DESIGN_SPECS -> "E"

      MARKETPLACE_PHOTO_LIKES -> "F"

      EDITOR_PERSISTED_TABS -> "G"

      FONT_FAMILIES -> "H"

      EDITOR_PERSISTED_DISABLED_TABS -> "I"

    }

    companion object {
      /**
       * This must stay the inverse of getValue, and the compiler does not check that.
       * fromValue("H") gives FONT_FAMILIES, and any string not listed, including lowercase "h",
       * throws IllegalArgumentException.
       */
      @JsonCreator
      @JvmStatic
      fun fromValue(value : String) = when(value) {

        "A" -> HOMEPAGE_OPEN_FOLDERS

        "B" -> EDITOR_OPEN_FOLDERS

        "C" -> MOBILE_STARRED_DOCUMENTS

        "D" -> MOBILE_STARRED_TEMPLATES

        "E" -> FAVORITE_DESIGN_SPECS

        "F" -> MARKETPLACE_PHOTO_LIKES

        "G" -> EDITOR_PERSISTED_TABS

        "H" -> FONT_FAMILIES

        "I" -> EDITOR_PERSISTED_DISABLED_TABS

        else -> throw IllegalArgumentException("unknown FavoritesListName value: $value")

      }
    }
  }

  class GetLikeBatchRequest {

    enum class GetLikeMode {
      MY_LIKES,

      ANY_LIKES,

      ;

      @JsonValue
      fun getValue() = when(this) {

        MY_LIKES -> "A"

        ANY_LIKES -> "B"

      }

      companion object {
        @JsonCreator
        @JvmStatic
        fun fromValue(value : String) = when(value) {

          "A" -> MY_LIKES

          "B" -> ANY_LIKES

          else -> throw IllegalArgumentException("unknown GetLikeMode value: $value")

        }
      }
    }
  }

  enum class LikeType {
    MEDIA,

    TEMPLATE,

    ;

    @JsonValue
    fun getValue() = when(this) {

      MEDIA -> "A"

      TEMPLATE -> "B"

    }

    companion object {
      @JsonCreator
      @JvmStatic
      fun fromValue(value : String) = when(value) {

        "A" -> MEDIA

        "B" -> TEMPLATE

        else -> throw IllegalArgumentException("unknown LikeType value: $value")

      }
    }
  }
}
