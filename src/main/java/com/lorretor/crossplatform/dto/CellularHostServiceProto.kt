/*
 * Describes a cellular host service as a JSON object with one-letter keys: "A" is the service name
 * and "B" to "D" hold one string for each operation named in the fields, with "C" and "D"
 * optional. Jackson builds instances through fromJson and Kotlin code through invoke. Because
 * @ConsistentCopyVisibility makes the generated copy as private as the constructor, copySafe is
 * the public way to change fields.
 */
package com.lorretor.crossplatform.dto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class CellularHostServiceProto {

@ConsistentCopyVisibility
data class CellularCapabilities private constructor(
        @get:JsonProperty("A")
        val serviceName: String,

        @get:JsonProperty("B")
        val getEncryptedPhoneNumber: String,

        @get:JsonProperty("C")
        val getCellularCapabilities: String?,

        @get:JsonProperty("D")
        val checkHuaweiOneclickLoginAvailability: String?
) {
    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
                @JsonProperty("A") serviceName: String,
                @JsonProperty("B") getEncryptedPhoneNumber: String,
                @JsonProperty("C") getCellularCapabilities: String?,
                @JsonProperty("D") checkHuaweiOneclickLoginAvailability: String?
        ): CellularCapabilities = CellularCapabilities(
                serviceName,
                getEncryptedPhoneNumber,
                getCellularCapabilities,
                checkHuaweiOneclickLoginAvailability
        )

        /**
         * Lets Kotlin code write CellularCapabilities("svc", "x") as if calling the constructor,
         * with the two optional entries defaulting to null.
         */
        operator fun invoke(
                serviceName: String,
                getEncryptedPhoneNumber: String,
                getCellularCapabilities: String? = null,
                checkHuaweiOneclickLoginAvailability: String? = null
        ): CellularCapabilities = CellularCapabilities(
                serviceName,
                getEncryptedPhoneNumber,
                getCellularCapabilities,
                checkHuaweiOneclickLoginAvailability
        )
    }

    // Public copy; values not passed are taken from this instance.
    fun copySafe(
            serviceName: String = this.serviceName,
            getEncryptedPhoneNumber: String = this.getEncryptedPhoneNumber,
            getCellularCapabilities: String? = this.getCellularCapabilities,
            checkHuaweiOneclickLoginAvailability: String? = this.checkHuaweiOneclickLoginAvailability
    ): CellularCapabilities = copy(
            serviceName,
            getEncryptedPhoneNumber,
            getCellularCapabilities,
            checkHuaweiOneclickLoginAvailability
    )
}
}
