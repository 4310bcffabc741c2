package com.lorretor.crossplatform.publish.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

sealed class LocalExportProto {
  object CancelAllVideoExportsRequest

  object CancelAllVideoExportsResponse

  object GetExportCapabilitiesRequest

  /**
   * Wire keys are single letters ("A", "B"), so renaming a Kotlin property does not change the
   * JSON, but changing a letter does.
   */
  data class CheckNveDocumentSupportRequest private constructor(
    @get:JsonProperty("A")
    val documentContentBlob: String,
    @get:JsonProperty("B")
    val mode: NveDocumentSupportCheckMode
  ) {
    fun copySafe(
      documentContentBlob: String = this.documentContentBlob,
      mode: NveDocumentSupportCheckMode = this.mode
    ): CheckNveDocumentSupportRequest = copy(documentContentBlob, mode)

    companion object {
      // Jackson builds instances through this factory because the constructor is private; both
      // fields are required and non-null.
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") documentContentBlob: String,
        @JsonProperty("B") mode: NveDocumentSupportCheckMode
      ): CheckNveDocumentSupportRequest = CheckNveDocumentSupportRequest(documentContentBlob, mode)

      operator fun invoke(
        documentContentBlob: String,
        mode: NveDocumentSupportCheckMode
      ): CheckNveDocumentSupportRequest = CheckNveDocumentSupportRequest(documentContentBlob, mode)
    }
  }

  /**
   * The discriminator property is literally "A?", not "A", so it cannot collide with a subtype's
   * own "A" field (Success uses "A" for supported); "A" selects Success and "B" selects Error.
   */
  @JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.NAME, property = "A?")
  @JsonSubTypes(
      JsonSubTypes.Type(name = "A", value = CheckNveDocumentSupportResponse.CheckNveDocumentSupportResponseSuccess::class),
      JsonSubTypes.Type(name = "B", value = CheckNveDocumentSupportResponse.CheckNveDocumentSupportResponseError::class)
  )
  /**
   * Subtypes are chosen by the "A?" discriminator; the type field is set by each subclass and is
   * not written to or read from JSON.
   */
  sealed class CheckNveDocumentSupportResponse(
    /**
     * Allows checking the message type without needing to pattern-match the concrete type
     */
    @JsonIgnore
    val type: Type
  ) {
    data class CheckNveDocumentSupportResponseError private constructor(
      @get:JsonProperty("D")
      val errorMessage: String
    ) : CheckNveDocumentSupportResponse(type = Type.ERROR) {
      fun copySafe(
        errorMessage: String = this.errorMessage
      ): CheckNveDocumentSupportResponseError = copy(errorMessage)

      companion object {
        // The error text travels under key "D"; a missing value cannot become a non-null String.
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("D") errorMessage: String
        ): CheckNveDocumentSupportResponseError = CheckNveDocumentSupportResponseError(errorMessage)

        operator fun invoke(
          errorMessage: String
        ): CheckNveDocumentSupportResponseError = CheckNveDocumentSupportResponseError(errorMessage)
      }
    }

    data class CheckNveDocumentSupportResponseSuccess private constructor(
      @get:JsonProperty("A")
      val supported: Boolean,
      @get:JsonProperty("E")
      val supportedFeatures: List<String>,
      @get:JsonProperty("B")
      val unsupportedFeatures: List<String>,
      @get:JsonProperty("C")
      val partiallySupportedFeatures: List<String>,
      @get:JsonProperty("F")
      val strictBlockingPartialFeatures: List<String>
    ) : CheckNveDocumentSupportResponse(type = Type.SUCCESS) {
      /**
       * Goes through copy so callers get a changed instance without reaching the private
       * constructor; fields not passed keep their current values.
       */
      fun copySafe(
        supported: Boolean = this.supported,
        supportedFeatures: List<String> = this.supportedFeatures,
        unsupportedFeatures: List<String> = this.unsupportedFeatures,
        partiallySupportedFeatures: List<String> = this.partiallySupportedFeatures,
        strictBlockingPartialFeatures: List<String> = this.strictBlockingPartialFeatures
      ): CheckNveDocumentSupportResponseSuccess = copy(
          supported,
          supportedFeatures,
          unsupportedFeatures,
          partiallySupportedFeatures,
          strictBlockingPartialFeatures
      )

      companion object {
        // Absent or null feature lists in JSON become empty lists here, so the properties are
        // never null after decoding; only "A" is required to carry a value.
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("A") supported: Boolean,
          @JsonProperty("E") supportedFeatures: List<String>?,
          @JsonProperty("B") unsupportedFeatures: List<String>?,
          @JsonProperty("C") partiallySupportedFeatures: List<String>?,
          @JsonProperty("F") strictBlockingPartialFeatures: List<String>?
        ): CheckNveDocumentSupportResponseSuccess = CheckNveDocumentSupportResponseSuccess(
            supported,
            supportedFeatures ?: listOf(),
            unsupportedFeatures ?: listOf(),
            partiallySupportedFeatures ?: listOf(),
            strictBlockingPartialFeatures ?: listOf()
        )

        // Kotlin callers may omit any feature list; each defaults to empty, matching what fromJson
        // produces for missing keys.
        operator fun invoke(
          supported: Boolean,
          supportedFeatures: List<String> = listOf(),
          unsupportedFeatures: List<String> = listOf(),
          partiallySupportedFeatures: List<String> = listOf(),
          strictBlockingPartialFeatures: List<String> = listOf()
        ): CheckNveDocumentSupportResponseSuccess = CheckNveDocumentSupportResponseSuccess(
            supported,
            supportedFeatures,
            unsupportedFeatures,
            partiallySupportedFeatures,
            strictBlockingPartialFeatures
        )
      }
    }

    enum class Type {
      SUCCESS, ERROR;
    }
  }
}
