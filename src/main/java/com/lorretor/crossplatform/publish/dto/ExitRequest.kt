package com.lorretor.crossplatform.publish.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * The subtype is chosen by the "type" property in JSON, for example
 * {"type":"SUCCESS","target":"HOME"} gives ExitSuccess.
 */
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
 * The type field is ignored by Jackson because the "type" property already carries the subtype
 * name.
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
     * Carries no fields, so {"type":"CANCELLED"} alone maps to this single instance.
     */
    object ExitCancelled : ExitRequest(Type.CANCELLED)
}
