package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * The subtype is chosen by the JSON property "A?": "A" reads a result, "B" an error; any other or
 * missing tag fails to read.
 */
@JsonTypeInfo(
  use = JsonTypeInfo.Id.NAME,
  include = JsonTypeInfo.As.PROPERTY,
  property = "A?")
@JsonSubTypes(
  JsonSubTypes.Type(value = FetchWifiNetworksResponse.FetchWifiNetworksResult::class, name = "A"),
  JsonSubTypes.Type(value = FetchWifiNetworksResponse.FetchWifiNetworksError::class, name = "B"),
  )
/**
 * The type tag is kept out of the JSON, since the subtype is already given by the "A?" property.
 */
sealed class FetchWifiNetworksResponse(@field:JsonIgnore val type: Type) {


  /**
   * The constructor is private, so instances come only from invoke or fromJson; copySafe stands in
   * for the hidden copy.
   */
  @ConsistentCopyVisibility
  data class FetchWifiNetworksResult private constructor(
    @get:JsonProperty("A")
    val networks: List<WifiNetwork>
  ) :
      FetchWifiNetworksResponse(Type.RESULT) {

    fun copySafe(networks: List<WifiNetwork> = this.networks): FetchWifiNetworksResult =
      copy(networks = networks)

    companion object {
      // A missing list in the JSON is read as an empty one
      @JvmStatic
      @JsonCreator
      fun fromJson(@JsonProperty("A") networks: List<WifiNetwork>?): FetchWifiNetworksResult =
        FetchWifiNetworksResult(networks ?: emptyList())

      // With no argument this builds a result with an empty network list.
      operator fun invoke(networks: List<WifiNetwork> = emptyList()): FetchWifiNetworksResult =
        FetchWifiNetworksResult(networks)
    }
  }

  @ConsistentCopyVisibility
  data class FetchWifiNetworksError private constructor(
    @get:JsonProperty("A")
    val code: FetchWifiNetworksErrorCode,
    @get:JsonProperty("B")
    val message: String) :
      FetchWifiNetworksResponse(Type.ERROR) {

    fun copySafe(
      code: FetchWifiNetworksErrorCode = this.code,
      message: String = this.message
    ): FetchWifiNetworksError = copy(code = code, message = message)

    /**
     * Both code and message are required here, unlike the result's list, which may be absent.
     */
    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") code: FetchWifiNetworksErrorCode,
        @JsonProperty("B") message: String
      ): FetchWifiNetworksError = FetchWifiNetworksError(code, message)

      operator fun invoke(code: FetchWifiNetworksErrorCode, message: String): FetchWifiNetworksError =
        FetchWifiNetworksError(code, message)
    }
  }

  enum class Type { RESULT, ERROR }
}
