package com.lorretor.invitation.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * teamName may be null, and invoke defaults it to null.
 */
@ConsistentCopyVisibility
data class BrandDetails private constructor(
    @get:JsonProperty(value = "A")
    val teamName: String?
) {
    fun copySafe(teamName: String? = this.teamName): BrandDetails =
        copy(teamName = teamName)

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty(value = "A")
            teamName: String?
        ): BrandDetails =
            com.lorretor.invitation.dto.BrandDetails(
                teamName = teamName
            )

        // Builds an instance without a name, for example BrandDetails() gives teamName null.
        operator fun invoke(teamName: String? = null): BrandDetails =
            com.lorretor.invitation.dto.BrandDetails(
                teamName = teamName
            )
    }
}
