/*
 * Holds five strings for an editor preload host service and maps them to JSON under the keys A
 * through E. Jackson writes the annotated getters and reads through the static fromJson factory,
 * since the constructor is private. Kotlin callers build instances with invoke and derive changed
 * ones with copySafe.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class EditorPreloadHostServiceProto {

  data class EditorPreloadCapabilities private constructor(
    @get:JsonProperty("A") val serviceName: String,
    @get:JsonProperty("B") val preloadShell: String,
    @get:JsonProperty("C") val clearPreload: String,
    @get:JsonProperty("D") val getNavigationData: String,
    @get:JsonProperty("E") val setNavigationData: String
  ) {

    /**
     * Passes its arguments to copy by position, so their order must match the constructor's. Each
     * one defaults to this instance's value, so copySafe(clearPreload = "x") changes only that
     * field.
     */
    fun copySafe(
      serviceName: String = this.serviceName,
      preloadShell: String = this.preloadShell,
      clearPreload: String = this.clearPreload,
      getNavigationData: String = this.getNavigationData,
      setNavigationData: String = this.setNavigationData
    ): EditorPreloadCapabilities = copy(
      serviceName,
      preloadShell,
      clearPreload,
      getNavigationData,
      setNavigationData
    )

    companion object {
      // The keys here must match the getter annotations, or JSON written by this class will not
      // read back.
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") serviceName: String,
        @JsonProperty("B") preloadShell: String,
        @JsonProperty("C") clearPreload: String,
        @JsonProperty("D") getNavigationData: String,
        @JsonProperty("E") setNavigationData: String
      ): EditorPreloadCapabilities = EditorPreloadCapabilities(
        serviceName,
        preloadShell,
        clearPreload,
        getNavigationData,
        setNavigationData
      )

      operator fun invoke(
        serviceName: String,
        preloadShell: String,
        clearPreload: String,
        getNavigationData: String,
        setNavigationData: String
      ): EditorPreloadCapabilities = EditorPreloadCapabilities(
        serviceName,
        preloadShell,
        clearPreload,
        getNavigationData,
        setNavigationData
      )
    }
  }
}
