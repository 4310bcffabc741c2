package com.lorretor.profile.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

@ConsistentCopyVisibility
data class PhoneNumberDetails private constructor(@get:JsonProperty("A") val phoneNumber: String, @get:JsonProperty("B") val updatedAt: Long) {

    fun copySafe(phoneNumber: String = this.phoneNumber, updatedAt: Long = this.updatedAt): PhoneNumberDetails =
        copy(phoneNumber, updatedAt)

    // The phone number is left out of the string form on purpose.
    override fun toString(): String {
        return "${javaClass.simpleName}{" +
                "updatedAt=$updatedAt" +
                "}"
    }

    companion object {

        /**
         * Jackson builds instances through this factory, reading the short JSON keys "A" and "B".
         */
        @JsonCreator
        @JvmStatic
        fun fromJson(@JsonProperty("A") phoneNumber: String, @JsonProperty("B") updatedAt: Long): PhoneNumberDetails =
            PhoneNumberDetails(phoneNumber, updatedAt)

        operator fun invoke(phoneNumber: String, updatedAt: Long): PhoneNumberDetails =
            PhoneNumberDetails(phoneNumber, updatedAt)
    }
}
