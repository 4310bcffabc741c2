/*
 * Defines the Jackson-mapped request and field-less response for the track call; a request pairs
 * an event name with string properties.
 */
package com.lorretor.crossplatform.dto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class CordovaAnalyticsClientProto {

data class TrackRequest(
  @get:JsonProperty("name") val name: String,
  @get:JsonProperty("properties") val properties: Map<String, String> = emptyMap()
) {
  // Reports the short proto name rather than the binary class name.
  override fun toString(): String = "TrackRequest(name=$name, properties=$properties)"

  companion object {
    /**
     * Jackson builds requests here, turning an absent or null properties field into an empty map.
     */
    @JvmStatic
    @JsonCreator
    fun create(
      @JsonProperty("name") name: String,
      @JsonProperty("properties") properties: Map<String, String>?
    ): TrackRequest =
      TrackRequest(name, properties ?: emptyMap())
  }
}

object TrackResponse
}
