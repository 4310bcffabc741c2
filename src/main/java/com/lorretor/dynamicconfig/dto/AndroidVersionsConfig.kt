package com.lorretor.dynamicconfig.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The generated copy is as private as the constructor, so instances are only built through
 * fromJson, invoke or copySafe.
 */
@ConsistentCopyVisibility
data class AndroidVersionsConfig
private constructor(
    @get:JsonProperty("softMinimumBuild")
    val softMinimumBuild: Int?,
    @get:JsonProperty("hardMinimumBuild")
    val hardMinimumBuild: Int?,
    @get:JsonProperty("minimumOsVersion")
    val minimumOsVersion: String?,
    @get:JsonProperty("minimumApiLevel")
    val minimumApiLevel: Int?
) {
    /** Public replacement for the private generated copy. */
    fun copySafe(
        softMinimumBuild: Int? = this.softMinimumBuild,
        hardMinimumBuild: Int? = this.hardMinimumBuild,
        minimumOsVersion: String? = this.minimumOsVersion,
        minimumApiLevel: Int? = this.minimumApiLevel
    ): AndroidVersionsConfig = copy(softMinimumBuild, hardMinimumBuild, minimumOsVersion, minimumApiLevel)

    companion object {
        // JvmStatic exposes this as a static method on the class, where Jackson looks for the
        // creator.
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("softMinimumBuild") softMinimumBuild: Int?,
            @JsonProperty("hardMinimumBuild") hardMinimumBuild: Int?,
            @JsonProperty("minimumOsVersion") minimumOsVersion: String?,
            @JsonProperty("minimumApiLevel") minimumApiLevel: Int?
        ): AndroidVersionsConfig =
            AndroidVersionsConfig(softMinimumBuild, hardMinimumBuild, minimumOsVersion, minimumApiLevel)

        // Lets callers write AndroidVersionsConfig(...) with any field omitted; omitted fields are
        // null, the same as keys missing from the JSON.
        operator fun invoke(
            softMinimumBuild: Int? = null,
            hardMinimumBuild: Int? = null,
            minimumOsVersion: String? = null,
            minimumApiLevel: Int? = null
        ): AndroidVersionsConfig =
            AndroidVersionsConfig(softMinimumBuild, hardMinimumBuild, minimumOsVersion, minimumApiLevel)
    }
}
