/*
 * Holds one immutable JSON message made of a service name, a transformVideo string and an optional
 * cleanupProcessedMedia string, written under the short keys A, B and C. Jackson reads it through
 * fromJson and writes it through the annotated getters. Kotlin callers build it with invoke and
 * change it with copySafe, since the constructor is private.
 */
package com.lorretor.crossplatform.dto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import kotlin.jvm.JvmStatic

class LocalMediaProcessingHostServiceProto {

data class LocalMediaProcessingCapabilities private constructor(
  @get:JsonProperty("A")
  val serviceName: String,

  @get:JsonProperty("B")
  val transformVideo: String,

  @get:JsonProperty("C")
  val cleanupProcessedMedia: String?,

) {

  fun copySafe(
    serviceName: String = this.serviceName,
    transformVideo: String = this.transformVideo,
    cleanupProcessedMedia: String? = this.cleanupProcessedMedia,
  ): LocalMediaProcessingCapabilities =
    copy(serviceName, transformVideo, cleanupProcessedMedia)

  // Uses the short type name rather than the full class name.
  override fun toString(): String =
    "LocalMediaProcessingCapabilities(serviceName=$serviceName, transformVideo=$transformVideo, cleanupProcessedMedia=$cleanupProcessedMedia)"

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromJson(
      @JsonProperty("A") serviceName: String,
      @JsonProperty("B") transformVideo: String,
      @JsonProperty("C") cleanupProcessedMedia: String?,
    ): LocalMediaProcessingCapabilities =
      LocalMediaProcessingCapabilities(serviceName, transformVideo, cleanupProcessedMedia)

    /**
     * Only cleanupProcessedMedia has a default, null, so a caller who passes two strings gets an
     * instance without it.
     */
    operator fun invoke(
      serviceName: String,
      transformVideo: String,
      cleanupProcessedMedia: String? = null,
    ): LocalMediaProcessingCapabilities =
      LocalMediaProcessingCapabilities(serviceName, transformVideo, cleanupProcessedMedia)
  }
}
}
