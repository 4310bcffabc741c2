package com.lorretor.profile.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

@ConsistentCopyVisibility
data class SamlAccountUpdate private constructor(@get:JsonProperty("A") val idpIssuer: String, @get:JsonProperty("B") val nameId: String) {
    companion object {
        @JsonCreator
        @JvmStatic
        fun fromJson(@JsonProperty("A") idpIssuer: String, @JsonProperty("B") nameId: String) = SamlAccountUpdate(idpIssuer, nameId)

        operator fun invoke(idpIssuer: String, nameId: String) = SamlAccountUpdate(idpIssuer, nameId)
    }

    /**
     * Builds a new value through the private copy, with each field defaulting to its current
     * value.
     */
    fun copySafe(idpIssuer: String = this.idpIssuer, nameId: String = this.nameId): SamlAccountUpdate = copy(idpIssuer, nameId)

    // Field values are kept out of the string form.
    override fun toString(): String = super.toString()
}
