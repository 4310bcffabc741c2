package com.lorretor.dynamicconfig.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

@ConsistentCopyVisibility
data class BrazeConfig
private constructor(
    @get:JsonProperty("analyticsEventAllowlist")
    val analyticsEventAllowlist: List<String>
) {
    /** Public replacement for the private generated copy. */
    fun copySafe(
        analyticsEventAllowlist: List<String> = this.analyticsEventAllowlist
    ): BrazeConfig = copy(analyticsEventAllowlist)

    companion object {
        // A missing or null analyticsEventAllowlist in the JSON becomes an empty list, so the
        // property is never null.
        @JsonCreator
        @JvmStatic
        fun fromJson(
            @JsonProperty("analyticsEventAllowlist") analyticsEventAllowlist: List<String>?
        ): BrazeConfig =
            BrazeConfig(
                analyticsEventAllowlist = analyticsEventAllowlist ?: listOf()
            )

        // The default is also an empty list, matching what fromJson yields when the key is absent.
        operator fun invoke(
            analyticsEventAllowlist: List<String> = listOf()
        ): BrazeConfig = BrazeConfig(analyticsEventAllowlist)
    }
}
