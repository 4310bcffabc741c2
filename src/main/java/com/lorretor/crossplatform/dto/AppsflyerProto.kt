/*
 * Defines JSON request and response shapes for a track call and a properties read, written under
 * single-letter keys by Jackson-annotated getters and rebuilt by a static creator that reads the
 * same keys. Data-class instances come only from companion factories, since their constructors and
 * copy are private.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class AppsflyerProto {
/* ktlint-disable max-line-length */
  @ConsistentCopyVisibility
  data class TrackRequest
  private constructor(
    @get:JsonProperty("A") val name: String,
    @get:JsonProperty("B") val properties: Map<String, String>
  ) {
    fun copySafe(
      name: String = this.name,
      properties: Map<String, String> = this.properties
    ): TrackRequest = copy(name, properties)

    companion object {
      operator fun invoke(
        name: String,
        properties: Map<String, String> = mapOf()
      ): TrackRequest = TrackRequest(name, properties)

      // Jackson passes the values under keys A and B; a missing or null B becomes an empty map, so
      // {"A":"open"} yields name "open" with no properties and properties is never null.
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") name: String,
        @JsonProperty("B") properties: Map<String, String>?
      ): TrackRequest = TrackRequest(name, properties ?: mapOf())
    }
  }
  /**
   * Carries no fields; each is one shared instance.
   */
  object TrackResponse
  object ReadPropertiesRequest
  @ConsistentCopyVisibility
  data class ReadPropertiesResponse
  private constructor(
    @get:JsonProperty("A") val appsflyerId: String?,
    @get:JsonProperty("B") val advertisingId: String?,
    @get:JsonProperty("C") val oaid: String?
  ) {
    fun copySafe(
      appsflyerId: String? = this.appsflyerId,
      advertisingId: String? = this.advertisingId,
      oaid: String? = this.oaid
    ): ReadPropertiesResponse = copy(appsflyerId, advertisingId, oaid)

    companion object {
      // Every id defaults to null, so ReadPropertiesResponse() is valid when none is known.
      operator fun invoke(
        appsflyerId: String? = null,
        advertisingId: String? = null,
        oaid: String? = null
      ): ReadPropertiesResponse = ReadPropertiesResponse(appsflyerId, advertisingId, oaid)

      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") appsflyerId: String?,
        @JsonProperty("B") advertisingId: String?,
        @JsonProperty("C") oaid: String?
      ): ReadPropertiesResponse = ReadPropertiesResponse(appsflyerId, advertisingId, oaid)
    }
  }
/* ktlint-enable max-line-length */
}
