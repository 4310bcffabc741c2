package com.lorretor.dynamicconfig.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Recursive config tree: each key maps to a nested node, and a leaf is a node with an empty map,
 * so the map is never null.
 */
data class GeTuiConfigAnalytics private constructor(
    @get:JsonProperty("properties")
    val properties: Map<String, GeTuiConfigAnalytics>
) {
  companion object {
    @JvmStatic
    @JsonCreator
    fun fromJson(
        @JsonProperty("properties") properties: Map<String, GeTuiConfigAnalytics>?
    ): GeTuiConfigAnalytics = GeTuiConfigAnalytics(
        properties = properties ?: emptyMap()
    )

    /**
     * Kotlin-side factory; since the constructor is private, this and fromJson are the only ways
     * to build one.
     */
    operator fun invoke(
        properties: Map<String, GeTuiConfigAnalytics> = emptyMap()
    ): GeTuiConfigAnalytics = GeTuiConfigAnalytics(
        properties = properties
    )
  }

  fun copySafe(
    properties: Map<String, GeTuiConfigAnalytics> = this.properties
  ): GeTuiConfigAnalytics = GeTuiConfigAnalytics(
      properties = properties
  )
}
