package com.lorretor.vfolder.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class `VirtualFolderProto$OwnerFilter` {
  OWNED,
  SHARED,
  ANY,
  ;

  /**
   * Serialized as a single letter; fromValue must accept exactly these three codes.
   */
  @get:JsonValue
  public val `value`: String
    get() = when (this) {
      OWNED -> "B"
      SHARED -> "C"
      ANY -> "D"
    }

  public companion object {
    /**
     * Unknown codes throw IllegalArgumentException instead of falling back to ANY.
     */
    @JvmStatic
    @JsonCreator
    public fun fromValue(`value`: String): `VirtualFolderProto$OwnerFilter` = when (value) {
      "B" -> OWNED
      "C" -> SHARED
      "D" -> ANY
      else -> throw IllegalArgumentException("unknown OwnerFilter value: $value")
    }
  }
}
