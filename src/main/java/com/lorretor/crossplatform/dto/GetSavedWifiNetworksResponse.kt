package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.lorretor.crossplatform.dto.GetSavedWifiNetworksResponse.GetSavedWifiNetworksError
import com.lorretor.crossplatform.dto.GetSavedWifiNetworksResponse.GetSavedWifiNetworksResult

/**
 * Jackson picks the subtype from the property "A?", so a JSON object with "A?": "A" becomes a
 * result and one with "A?": "B" becomes an error.
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "A?"
)
@JsonSubTypes(
    JsonSubTypes.Type(value = GetSavedWifiNetworksResult::class, name = "A"),
    JsonSubTypes.Type(value = GetSavedWifiNetworksError::class, name = "B")
)
/**
 * The private constructor keeps the subclasses below as the only variants; type is JSON-ignored
 * because the "A?" discriminator already carries it.
 */
sealed class GetSavedWifiNetworksResponse private constructor(
    @JsonIgnore
    val type: GetSavedWifiNetworksResponse.Type
) {
  enum class Type {
    RESULT,
    ERROR
  }

  /**
   * Construction goes through invoke or fromJson, not the private constructor.
   */
  data class GetSavedWifiNetworksResult private constructor(
    @JsonProperty(value = "A")
    val networks: List<SavedWifiNetwork>
  ) : GetSavedWifiNetworksResponse(Type.RESULT) {
    /**
     * Goes through the generated copy, so the private constructor stays hidden from callers.
     */
    fun copySafe(networks: List<SavedWifiNetwork> = this.networks): GetSavedWifiNetworksResult =
        copy(
        networks = networks
    )

    companion object {
      operator fun invoke(networks: List<SavedWifiNetwork> = emptyList()):
          GetSavedWifiNetworksResult = GetSavedWifiNetworksResult(
          networks = networks
      )

      @JvmStatic
      @JsonCreator
      fun fromJson(@JsonProperty(value = "A") networks: List<SavedWifiNetwork>?):
          GetSavedWifiNetworksResult = GetSavedWifiNetworksResult(
          networks = networks ?: emptyList()
      )
    }
  }

  /**
   * Here "A" and "B" are field names inside the error object, separate from the "A?" subtype
   * letters.
   */
  data class GetSavedWifiNetworksError private constructor(
    @JsonProperty(value = "A")
    val code: GetSavedWifiNetworksErrorCode,
    @JsonProperty(value = "B")
    val message: String
  ) : GetSavedWifiNetworksResponse(Type.ERROR) {
    fun copySafe(
      code: GetSavedWifiNetworksErrorCode = this.code,
      message: String = this.message
    ): GetSavedWifiNetworksError = copy(
        code = code,
        message = message
    )

    companion object {
      operator fun invoke(
        code: GetSavedWifiNetworksErrorCode,
        message: String
      ): GetSavedWifiNetworksError = GetSavedWifiNetworksError(
          code = code,
          message = message
      )

      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty(value = "A") code: GetSavedWifiNetworksErrorCode,
        @JsonProperty(value = "B") message: String
      ): GetSavedWifiNetworksError = GetSavedWifiNetworksError(
          code = code,
          message = message
      )
    }
  }
}
