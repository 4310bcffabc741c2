/*
 * Maps VendorLocalizationType to and from one-letter JSON codes for Jackson: the getter writes B
 * or C, and fromValue reads either code back and throws IllegalArgumentException for any other
 * string.
 */
package com.lorretor.printproduct.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

class PrintProductVendorProto {
  public enum class VendorLocalizationType {
    AUTOMATIC,
    SPECIFIED,
    ;

    @get:JsonValue
    public val `value`: String
      get() = when (this) {
        AUTOMATIC -> "B"
        SPECIFIED -> "C"
      }

    public companion object {
      /**
       * fromValue must stay the exact inverse of value: the getter's when has no else, so a new
       * constant will not compile without a code, but a code left out here compiles and only fails
       * when it is read.
       */
      @JvmStatic
      @JsonCreator
      public fun fromValue(`value`: String): PrintProductVendorProto.VendorLocalizationType = when (value) {
        "B" -> AUTOMATIC
        "C" -> SPECIFIED
        else -> throw IllegalArgumentException("unknown VendorLocalizationType value: $value")
      }
    }
  }
}
