/*
 * Defines the enum values that a virtual-folder listing exchanges as JSON through Jackson. OrderBy
 * and OwnerFilter travel as one-letter codes: Jackson calls the @JsonValue getter when writing and
 * the static @JsonCreator fromValue when reading. fromValue throws IllegalArgumentException for
 * any other string. The enums without these annotations are written and read by constant name.
 */
package com.lorretor.vfolder.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

class VirtualFolderProto {
  /**
   * Only holds the nested Type enum, so renaming a Type constant changes its JSON text.
   */
  class ListVirtualFolder2Request {

    enum class Type {
      ALL_DESIGNS,
      RECENT_DESIGNS,
      SHARED_WITH,
      SHARED_ROOT_DESIGNS,
      TRASHED_DESIGNS,
      UPLOADED_MEDIA,
      TRASHED_MEDIA,
      LIKED_MEDIA,
      PURCHASED_MEDIA,
      PROJECTS,
      RECOMMENDED_BRAND_TEMPLATES,
      PINNED,
      RECENT_FOLDERS,
    }
  }

  enum class OrderBy {
    MODIFIED_ASCENDING,
    MODIFIED_DESCENDING,
    RELEVANCE,
    NAME_ASCENDING,
    NAME_DESCENDING,
    ;

    /**
     * Here the codes run "B" to "F" in declaration order, so MODIFIED_DESCENDING writes "C" and
     * fromValue("C") returns it; each getter branch needs a matching fromValue branch.
     */
    @get:JsonValue
    public val `value`: String
      get() = when (this) {
        MODIFIED_ASCENDING -> "B"
        MODIFIED_DESCENDING -> "C"
        RELEVANCE -> "D"
        NAME_ASCENDING -> "E"
        NAME_DESCENDING -> "F"
      }

    public companion object {
      /**
       * Matching is exact and case-sensitive, so "c" or "" falls to else and throws.
       */
      @JvmStatic
      @JsonCreator
      public fun fromValue(`value`: String): VirtualFolderProto.OrderBy = when (value) {
        "B" -> MODIFIED_ASCENDING
        "C" -> MODIFIED_DESCENDING
        "D" -> RELEVANCE
        "E" -> NAME_ASCENDING
        "F" -> NAME_DESCENDING
        else -> throw IllegalArgumentException("unknown OrderBy value: $value")
      }
    }
  }

  enum class OwnerFilter {
    OWNED,
    SHARED,
    ANY,
    ;

    @get:JsonValue
    public val `value`: String
      get() = when (this) {
        OWNED -> "B"
        SHARED -> "C"
        ANY -> "D"
      }

    public companion object {
      @JvmStatic
      @JsonCreator
      public fun fromValue(`value`: String): VirtualFolderProto.OwnerFilter = when (value) {
        "B" -> OWNED
        "C" -> SHARED
        "D" -> ANY
        else -> throw IllegalArgumentException("unknown OwnerFilter value: $value")
      }
    }
  }

  enum class VirtualFolder {
    ALL_DESIGNS,
    RECENT_DESIGNS,
    SHARED_WITH,
    SHARED_ROOT_DESIGNS,
    TRASHED_DESIGNS,
    UPLOADED_MEDIA,
    TRASHED_MEDIA,
    LIKED_MEDIA,
    PURCHASED_UNLIMITED_USE_MEDIA,
    PROJECTS,
    PINNED_ITEMS,
  }
}
