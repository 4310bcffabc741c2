/*
 * Collects every JSON property into a mutable map through Jackson's any-setter.
 */
package com.lorretor.flag.remote.dto

import com.fasterxml.jackson.annotation.JsonAnySetter
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class RemoteFlagsProto(
        val fields: MutableMap<String, Any?> = mutableMapOf()
) {

    @JsonAnySetter
    private fun setField(key: String, value: Any?) {
        // Null values are dropped, so a null flag looks the same as an absent one.
        if (value != null) fields[key] = value
    }
}
