/*
 * Defines the JSON messages for polling file-drop events: a request that sets a polling timeout
 * with an empty reply, an empty poll request, and a sealed poll response that reports no event, a
 * cancel, a pending drop, or a submitted drop of one file or of a list of file tokens. Each data
 * class keeps its constructor private, so instances come from the companion invoke in code,
 * fromJson when Jackson reads JSON, or copySafe.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

class FileDropProto {
    object SetPollingTimeoutResponse

    @ConsistentCopyVisibility
    data class SetPollingTimeoutRequest private constructor(
        @get:JsonProperty("A") val timeout: Int?
    ) {
        /**
         * With ConsistentCopyVisibility the generated copy is as private as the constructor, so
         * this public wrapper is how outside code derives a changed instance.
         */
        fun copySafe(timeout: Int? = this.timeout): SetPollingTimeoutRequest = copy(timeout)

        companion object {
            // Lets callers write SetPollingTimeoutRequest() or SetPollingTimeoutRequest(30)
            // despite the private constructor; omitting the argument gives a null timeout.
            operator fun invoke(timeout: Int? = null): SetPollingTimeoutRequest =
                SetPollingTimeoutRequest(timeout)

            // JvmStatic makes this a real static method, which Jackson needs to use it as the
            // creator; the argument is bound from JSON property A, the same name the getter
            // writes.
            @JvmStatic
            @JsonCreator
            fun fromJson(@JsonProperty("A") timeout: Int?): SetPollingTimeoutRequest =
                SetPollingTimeoutRequest(timeout)
        }
    }

    object PollFileDropEventRequest

    /**
     * Jackson writes the subtype name listed below into a property named A? and reads that
     * property back to choose which subclass to build.
     */
    @JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = "A?"
    )
    @JsonSubTypes(
        JsonSubTypes.Type(
            name = "A",
            value = PollFileDropEventResponse.NoFileDropEvent::class
        ),
        JsonSubTypes.Type(
            name = "B",
            value = PollFileDropEventResponse.FileDropCancelled::class
        ),
        JsonSubTypes.Type(
            name = "C",
            value = PollFileDropEventResponse.FileDropPending::class
        ),
        JsonSubTypes.Type(
            name = "D",
            value = PollFileDropEventResponse.FileDropSubmitted::class
        ),
        JsonSubTypes.Type(
            name = "E",
            value = PollFileDropEventResponse.FileDropSubmittedV2::class
        )
    )
    /**
     * eventType is fixed by each subclass's constructor call and kept out of the type-tag scheme,
     * so code can switch on it instead of checking the class.
     */
    sealed class PollFileDropEventResponse(@JsonIgnore val eventType: EventType) {
        object NoFileDropEvent : PollFileDropEventResponse(EventType.NONE)
        object FileDropCancelled : PollFileDropEventResponse(EventType.CANCEL)
        object FileDropPending : PollFileDropEventResponse(EventType.PENDING)

        /**
         * Holds a single dropped file; FileDropSubmittedV2 holds several as DroppedFileToken
         * values with the same three fields.
         */
        @ConsistentCopyVisibility
        data class FileDropSubmitted private constructor(
            @get:JsonProperty("A")
            val url: String,
            @get:JsonProperty("B")
            val mimeType: String,
            @get:JsonProperty("C")
            val filename: String?
        ) : PollFileDropEventResponse(EventType.SUBMITTED) {
            fun copySafe(
                url: String = this.url,
                mimeType: String = this.mimeType,
                filename: String? = this.filename
            ): FileDropSubmitted = copy(url, mimeType, filename)

            companion object {
                operator fun invoke(
                    url: String,
                    mimeType: String,
                    filename: String? = null
                ): FileDropSubmitted = FileDropSubmitted(url, mimeType, filename)

                // url and mimeType are non-null Kotlin parameters, while filename is the only
                // nullable field.
                @JvmStatic
                @JsonCreator
                fun fromJson(
                    @JsonProperty("A") url: String,
                    @JsonProperty("B") mimeType: String,
                    @JsonProperty("C") filename: String?
                ): FileDropSubmitted = FileDropSubmitted(url, mimeType, filename)
            }
        }

        @ConsistentCopyVisibility
        data class FileDropSubmittedV2 private constructor(
            @get:JsonProperty("A")
            val files: List<DroppedFileToken>
        ) : PollFileDropEventResponse(EventType.SUBMITTED_V2) {
            fun copySafe(files: List<DroppedFileToken> = this.files): FileDropSubmittedV2 = copy(files)

            companion object {
                // Calling FileDropSubmittedV2() with no argument gives an empty file list,
                // matching what fromJson builds when A is absent.
                operator fun invoke(files: List<DroppedFileToken> = emptyList()): FileDropSubmittedV2 =
                    FileDropSubmittedV2(files)

                // A missing list in the JSON is read as an empty one
                @JvmStatic
                @JsonCreator
                fun fromJson(@JsonProperty("A") files: List<DroppedFileToken>?): FileDropSubmittedV2 =
                    FileDropSubmittedV2(files ?: emptyList())
            }
        }

        /**
         * Each constant is passed by exactly one PollFileDropEventResponse subclass, so the five
         * constants match the five subtypes.
         */
        enum class EventType {
            NONE, CANCEL, PENDING, SUBMITTED, SUBMITTED_V2
        }
    }

    /**
     * Uses the same A, B and C names as FileDropSubmitted, but it is not part of the sealed
     * hierarchy and so carries no A? type property.
     */
    @ConsistentCopyVisibility
    data class DroppedFileToken private constructor(
        @get:JsonProperty("A")
        val url: String,
        @get:JsonProperty("B")
        val mimeType: String,
        @get:JsonProperty("C")
        val filename: String?
    ) {
        fun copySafe(
            url: String = this.url,
            mimeType: String = this.mimeType,
            filename: String? = this.filename
        ): DroppedFileToken = copy(url, mimeType, filename)

        companion object {
            operator fun invoke(
                url: String,
                mimeType: String,
                filename: String? = null
            ): DroppedFileToken = DroppedFileToken(url, mimeType, filename)

            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("A") url: String,
                @JsonProperty("B") mimeType: String,
                @JsonProperty("C") filename: String?
            ): DroppedFileToken = DroppedFileToken(url, mimeType, filename)
        }
    }
}
