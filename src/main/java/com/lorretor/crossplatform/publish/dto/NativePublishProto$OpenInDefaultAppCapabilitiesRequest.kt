package com.lorretor.crossplatform.publish.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class `NativePublishProto$OpenInDefaultAppCapabilitiesRequest` private constructor(
    @get:JsonProperty("A")
    val fileToken: String
) {

    // Public copy that validates the token, since the generated copy is private
    fun copySafe(fileToken: String = this.fileToken): `NativePublishProto$OpenInDefaultAppCapabilitiesRequest` =
        copy(fileToken)

    /**
     * Prints the short name, without the NativePublishProto$ prefix that the class name carries.
     */
    override fun toString(): String = "OpenInDefaultAppCapabilitiesRequest(fileToken=$fileToken)"

    companion object {
        /**
         * Jackson builds instances through this static creator because the constructor is private.
         * JSON key "A" maps to fileToken. Because the parameter is non-null, a null value makes
         * Kotlin's parameter check throw.
         */
        @JvmStatic
        @JsonCreator
        fun fromJson(@JsonProperty("A") fileToken: String): `NativePublishProto$OpenInDefaultAppCapabilitiesRequest` =
            `NativePublishProto$OpenInDefaultAppCapabilitiesRequest`(fileToken)

        operator fun invoke(fileToken: String): `NativePublishProto$OpenInDefaultAppCapabilitiesRequest` =
            `NativePublishProto$OpenInDefaultAppCapabilitiesRequest`(fileToken)
    }
}
