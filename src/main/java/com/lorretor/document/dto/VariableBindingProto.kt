package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Binds to a variable by the string under key A.
 */
data class VariableBindingProto private constructor(
    @get:JsonProperty("A")
    val variable: String
) {
    fun copySafe(variable: String = this.variable): VariableBindingProto =
        copy(variable)

    /**
     * Jackson factory; key A is required.
     */
    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(@JsonProperty("A") variable: String): VariableBindingProto =
            VariableBindingProto(variable)

        operator fun invoke(variable: String): VariableBindingProto =
            VariableBindingProto(variable)
    }
}
