/*
 * Declares the Jackson-mapped messages of a mobile publish service: an exit request and response,
 * a local session request and response, a remote document reference lookup and a document sync
 * request. Both sealed classes are polymorphic: Jackson writes a discriminator property and reads
 * it back to choose the subclass. Each subclass also passes a matching Type value to its base.
 * Messages without fields are Kotlin objects, and Jackson builds the others through their
 * @JsonCreator create factories.
 */
package com.lorretor.crossplatform.publish.dto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

class MobilePublishServiceProto {

@JsonTypeInfo(
        include = JsonTypeInfo.As.PROPERTY,
        use = JsonTypeInfo.Id.NAME,
        property = "type")
@JsonSubTypes(
        value = [
            JsonSubTypes.Type(
                    name = "SUCCESS", value = ExitRequest.ExitSuccess::class), JsonSubTypes.Type(
                    name = "CANCELLED", value = ExitRequest.ExitCancelled::class)])
/**
 * Each subclass sets type in its super call, so Kotlin code can branch on the enum and the value
 * always matches the subclass.
 */
sealed class ExitRequest(@JsonIgnore val type: Type) {
    enum class Type {
        SUCCESS,
        CANCELLED,
    }

    data class ExitSuccess(
        @get:JsonProperty("target") @param:JsonProperty("target") val target: ExitTarget
    ) : ExitRequest(Type.SUCCESS) {
        companion object {
            @JvmStatic
            @JsonCreator
            fun create(
                @JsonProperty("target")
                target: ExitTarget,
            ): ExitSuccess {
                return ExitSuccess(
                    target = target,
                )
            }
        }
    }

    /**
     * Carries no payload, so the discriminator alone identifies it.
     */
    object ExitCancelled : ExitRequest(Type.CANCELLED)
}

object ExitResponse

/**
 * Jackson maps enum values by name, so target is written as EDITOR or HOME.
 */
enum class ExitTarget {
  EDITOR,
  HOME,
}

/**
 * Has no fields; the request is identified by its type alone.
 */
object GetLocalSessionRequest

/**
 * The local id travels under key A; create is the factory Jackson calls when reading it.
 */
data class GetRemoteDocRefRequest(
    @get:JsonProperty("A") @param:JsonProperty("A") val localDocumentId: String
) {
    companion object {
        @JvmStatic
        @JsonCreator
        fun create(
            @JsonProperty("A")
            localDocumentId: String,
        ): GetRemoteDocRefRequest {
            return GetRemoteDocRefRequest(
                localDocumentId = localDocumentId,
            )
        }
    }
}

/**
 * The discriminator property is literally named A?, with value A for a result and B for an error.
 * Both subclasses also use key A for different fields, so the discriminator decides how A is read.
 * For example, {"A?":"B","C":3,"A":"msg"} becomes GetRemoteDocRefError(version = 3, errorMessage =
 * "msg").
 */
@JsonTypeInfo(
        include = JsonTypeInfo.As.PROPERTY,
        use = JsonTypeInfo.Id.NAME,
        property = "A?")
@JsonSubTypes(
        value = [
            JsonSubTypes.Type(
                    name = "A", value = GetRemoteDocRefResponse.GetRemoteDocRefResult::class),
            JsonSubTypes.Type(
                    name = "B",
                    value = GetRemoteDocRefResponse.GetRemoteDocRefError::class)])
/**
 * version is open in the base so that each subclass can override it and map it to key C itself.
 */
sealed class GetRemoteDocRefResponse(
    @JsonIgnore val type: Type,
    open val version: Int,
) {
    enum class Type {
        RESULT,
        ERROR,
    }

    data class GetRemoteDocRefResult(
        @get:JsonProperty("C") @param:JsonProperty("C") override val version: Int,
        @get:JsonProperty("A") @param:JsonProperty("A") val remoteDocumentId: String,
    ) : GetRemoteDocRefResponse(type = Type.RESULT, version = version) {
        companion object {
            @JvmStatic
            @JsonCreator
            fun create(
                @JsonProperty("C")
                version: Int,
                @JsonProperty("A")
                remoteDocumentId: String,
            ): GetRemoteDocRefResult {
                return GetRemoteDocRefResult(
                    version = version,
                    remoteDocumentId = remoteDocumentId,
                )
            }
        }
    }

    /**
     * Shares keys with the result: errorMessage sits under A, where the result keeps
     * remoteDocumentId.
     */
    data class GetRemoteDocRefError(
        @get:JsonProperty("C") @param:JsonProperty("C") override val version: Int,
        @get:JsonProperty("A") @param:JsonProperty("A") val errorMessage: String,
    ) : GetRemoteDocRefResponse(type = Type.ERROR, version = version) {
        companion object {
            @JvmStatic
            @JsonCreator
            fun create(
                @JsonProperty("C")
                version: Int,
                @JsonProperty("A")
                errorMessage: String,
            ): GetRemoteDocRefError {
                return GetRemoteDocRefError(
                    version = version,
                    errorMessage = errorMessage,
                )
            }
        }
    }
}

/**
 * The document is carried as a single string under the key document.
 */
data class SyncDocumentRequest(
    @get:JsonProperty("document") @param:JsonProperty("document") val document: String
) {
    companion object {
        @JvmStatic
        @JsonCreator
        fun create(
            @JsonProperty("document")
            document: String,
        ): SyncDocumentRequest {
            return SyncDocumentRequest(
                document = document,
            )
        }
    }
}

/**
 * The four nullable fields default to null for Kotlin callers. create takes every field, and a key
 * missing from the JSON reaches a nullable parameter as null.
 */
data class GetLocalSessionResponse(
    @get:JsonProperty("document") @param:JsonProperty("document") val document: DocumentSummary,
    @get:JsonProperty("userSession") @param:JsonProperty("userSession") val userSession: SessionInfo,
    @get:JsonProperty("currentPage") @param:JsonProperty("currentPage") val currentPage: Int,
    @get:JsonProperty("preselectedOptionType") @param:JsonProperty("preselectedOptionType") val
    preselectedOptionType: PublishOptionsConfigProto.PublishOptionType? = null,
    @get:JsonProperty("exportPageLimit") @param:JsonProperty("exportPageLimit") val exportPageLimit:
            Int? = null,
    @get:JsonProperty("isOffline") @param:JsonProperty("isOffline") val isOffline: Boolean,
    @get:JsonProperty("isOfflineExportable") @param:JsonProperty("isOfflineExportable") val
    isOfflineExportable: Boolean,
    @get:JsonProperty("showUpgradeCtas") @param:JsonProperty("showUpgradeCtas") val showUpgradeCtas:
            Boolean,
    @get:JsonProperty("serverTarget") @param:JsonProperty("serverTarget") val serverTarget:
            ServerTarget? = null,
) {
    companion object {
        @JvmStatic
        @JsonCreator
        fun create(
            @JsonProperty("document")
            document: DocumentSummary,
            @JsonProperty("userSession")
            userSession: SessionInfo,
            @JsonProperty("currentPage")
            currentPage: Int,
            @JsonProperty("preselectedOptionType")
            preselectedOptionType: PublishOptionsConfigProto.PublishOptionType?,
            @JsonProperty("exportPageLimit")
            exportPageLimit: Int?,
            @JsonProperty("isOffline")
            isOffline: Boolean,
            @JsonProperty("isOfflineExportable")
            isOfflineExportable: Boolean,
            @JsonProperty("showUpgradeCtas")
            showUpgradeCtas: Boolean,
            @JsonProperty("serverTarget")
            serverTarget: ServerTarget?,
        ): GetLocalSessionResponse {
            return GetLocalSessionResponse(
                document = document,
                userSession = userSession,
                currentPage = currentPage,
                preselectedOptionType = preselectedOptionType,
                exportPageLimit = exportPageLimit,
                isOffline = isOffline,
                isOfflineExportable = isOfflineExportable,
                showUpgradeCtas = showUpgradeCtas,
                serverTarget = serverTarget,
            )
        }
    }
}
}
