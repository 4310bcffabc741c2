/*
 * Holds one page of design specs plus an optional continuation string; Jackson builds it through
 * the create factory rather than the constructor.
 */
package com.lorretor.designspec.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class `DesignSpecProto$FindDesignSpecsResponse`(
  @JsonProperty("designSpecs")
  val designSpecs: List<`DesignSpecProto$DesignSpec`> = emptyList(),
  @JsonProperty("continuation")
  val continuation: String? = null
) {
  // Uses the short proto name rather than the JVM class name.
  override fun toString(): String =
    "FindDesignSpecsResponse(designSpecs=$designSpecs, continuation=$continuation)"

  companion object {
    /**
     * A missing or null designSpecs field becomes an empty list, so callers can iterate without a
     * null check.
     */
    @JsonCreator
    @JvmStatic
    fun create(
      @JsonProperty("designSpecs") designSpecs: List<`DesignSpecProto$DesignSpec`>?,
      @JsonProperty("continuation") continuation: String?
    ): `DesignSpecProto$FindDesignSpecsResponse` {
      return `DesignSpecProto$FindDesignSpecsResponse`(
          designSpecs = designSpecs ?: emptyList(),
          continuation = continuation
      )
    }
  }
}
