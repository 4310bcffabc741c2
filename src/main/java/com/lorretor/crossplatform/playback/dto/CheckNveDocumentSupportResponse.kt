package com.lorretor.crossplatform.playback.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * The subtype is picked from the "A?" property: "A" reads as Success, "B" as Error.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "A?", include = JsonTypeInfo.As.PROPERTY)
@JsonSubTypes(value = [
    JsonSubTypes.Type(CheckNveDocumentSupportResponse.CheckNveDocumentSupportResponseSuccess::class, name = "A"),
    JsonSubTypes.Type(CheckNveDocumentSupportResponse.CheckNveDocumentSupportResponseError::class, name = "B")
])
/**
 * The type field is excluded from JSON and is fixed by each subclass, so it always matches the
 * subtype chosen on reading.
 */
abstract class CheckNveDocumentSupportResponse private constructor(@field:JsonIgnore val type: CheckNveDocumentSupportResponse.Type) {
    enum class Type {
        SUCCESS,
        ERROR
    }

    @ConsistentCopyVisibility
    data class CheckNveDocumentSupportResponseSuccess private constructor(
            @get:JsonProperty("A") val supported: Boolean,
            @get:JsonProperty("E") val supportedFeatures: List<String>,
            @get:JsonProperty("B") val unsupportedFeatures: List<String>,
            @get:JsonProperty("C") val partiallySupportedFeatures: List<String>,
            @get:JsonProperty("F") val strictBlockingPartialFeatures: List<String>
    ) : CheckNveDocumentSupportResponse(type = CheckNveDocumentSupportResponse.Type.SUCCESS) {
        /**
         * Only this path turns null lists into empty ones; invoke and copySafe accept just
         * non-null lists.
         */
        companion object {
            // Missing feature lists in the JSON are read as empty lists
            @JvmStatic
            @JsonCreator
            fun fromJson(
                    @JsonProperty("A") supported: Boolean,
                    @JsonProperty("E") supportedFeatures: List<String>?,
                    @JsonProperty("B") unsupportedFeatures: List<String>?,
                    @JsonProperty("C") partiallySupportedFeatures: List<String>?,
                    @JsonProperty("F") strictBlockingPartialFeatures: List<String>?
            ) = CheckNveDocumentSupportResponseSuccess(supported,
                    supportedFeatures ?: listOf(), unsupportedFeatures ?: listOf(),
                    partiallySupportedFeatures ?: listOf(), strictBlockingPartialFeatures ?: listOf())

            /**
             * Every feature list defaults to empty, so Success(supported = true) builds a response
             * with four empty lists.
             */
            operator fun invoke(
                    supported: Boolean,
                    supportedFeatures: List<String> = listOf(),
                    unsupportedFeatures: List<String> = listOf(),
                    partiallySupportedFeatures: List<String> = listOf(),
                    strictBlockingPartialFeatures: List<String> = listOf()
            ) = CheckNveDocumentSupportResponseSuccess(supported, supportedFeatures, unsupportedFeatures,
                    partiallySupportedFeatures, strictBlockingPartialFeatures)
        }

        /**
         * Since the constructor is private, this wrapper is the only copy callers outside the
         * class can use; unset arguments keep the current values.
         */
        @Suppress("DataClassCopy")
        fun copySafe(
                supported: Boolean = this.supported,
                supportedFeatures: List<String> = this.supportedFeatures,
                unsupportedFeatures: List<String> = this.unsupportedFeatures,
                partiallySupportedFeatures: List<String> = this.partiallySupportedFeatures,
                strictBlockingPartialFeatures: List<String> = this.strictBlockingPartialFeatures
        ): CheckNveDocumentSupportResponseSuccess {
            return copy(supported = supported, supportedFeatures = supportedFeatures,
                    unsupportedFeatures = unsupportedFeatures, partiallySupportedFeatures = partiallySupportedFeatures,
                    strictBlockingPartialFeatures = strictBlockingPartialFeatures)
        }
    }

    /**
     * Its single field is written under key "D", which differs from every Success key, so the two
     * subtypes never share a field key.
     */
    @ConsistentCopyVisibility
    data class CheckNveDocumentSupportResponseError private constructor(
            @get:JsonProperty("D") val errorMessage: String
    ) : CheckNveDocumentSupportResponse(type = CheckNveDocumentSupportResponse.Type.ERROR) {
        /**
         * Unlike Success, fromJson here takes a non-null String, so there is no fallback for a
         * missing message.
         */
        companion object {
            @JvmStatic
            @JsonCreator
            fun fromJson(@JsonProperty("D") errorMessage: String) = CheckNveDocumentSupportResponseError(errorMessage)

            operator fun invoke(errorMessage: String) = CheckNveDocumentSupportResponseError(errorMessage)
        }

        @Suppress("DataClassCopy")
        fun copySafe(errorMessage: String = this.errorMessage): CheckNveDocumentSupportResponseError {
            return copy(errorMessage = errorMessage)
        }
    }
}
