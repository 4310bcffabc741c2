package com.lorretor.dynamicconfig.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Values are untyped, so readers of docTypeMapping must check each value's runtime type
 * themselves.
 */
data class MagicResizeConfig private constructor(
    @get:JsonProperty("docTypeMapping")
    val docTypeMapping: Map<String, Any>
) {
  companion object {
    /**
     * A missing or null "docTypeMapping" becomes an empty map, so callers never see null.
     */
    @JvmStatic
    @JsonCreator
    fun fromJson(
        @JsonProperty("docTypeMapping") docTypeMapping: Map<String, Any>?
    ): MagicResizeConfig = MagicResizeConfig(
        docTypeMapping = docTypeMapping ?: emptyMap()
    )

    operator fun invoke(
        docTypeMapping: Map<String, Any> = emptyMap()
    ): MagicResizeConfig = MagicResizeConfig(
        docTypeMapping = docTypeMapping
    )
  }

  fun copySafe(
    docTypeMapping: Map<String, Any> = this.docTypeMapping
  ): MagicResizeConfig = MagicResizeConfig(
      docTypeMapping = docTypeMapping
  )
}
