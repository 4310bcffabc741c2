package com.lorretor.media.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

@ConsistentCopyVisibility
data class LicenseScope
/**
 * Wire names are single letters; renaming a Kotlin property leaves the JSON unchanged.
 */
private constructor(
  @get:JsonProperty("A") val countryRestrictionList: List<String>,

  @get:JsonProperty("B") val canPrint: Boolean,

  @get:JsonProperty("C") val alacartePurchaseDisabled: Boolean,

  @get:JsonProperty("D") val nonCommercialOnly: Boolean
) {
  companion object {
    @JsonCreator
    @JvmStatic
    fun fromJson(
      @JsonProperty("A") countryRestrictionList: List<String>?,

      @JsonProperty("B") canPrint: Boolean,

      @JsonProperty("C") alacartePurchaseDisabled: Boolean,

      @JsonProperty("D") nonCommercialOnly: Boolean
    ): LicenseScope = LicenseScope(
        countryRestrictionList ?: emptyList(),
        canPrint,
        alacartePurchaseDisabled,
        nonCommercialOnly
    )

    /**
     * Defaults allow printing and à la carte purchase, and leave use unrestricted to commercial or
     * not.
     */
    operator fun invoke(
      countryRestrictionList: List<String> = emptyList(),

      canPrint: Boolean = true,

      alacartePurchaseDisabled: Boolean = false,

      nonCommercialOnly: Boolean = false
    ): LicenseScope = LicenseScope(
        countryRestrictionList,
        canPrint,
        alacartePurchaseDisabled,
        nonCommercialOnly
    )
  }

  fun copySafe(
    countryRestrictionList: List<String> = this.countryRestrictionList,
    canPrint: Boolean = this.canPrint,
    alacartePurchaseDisabled: Boolean = this.alacartePurchaseDisabled,
    nonCommercialOnly: Boolean = this.nonCommercialOnly
  ): LicenseScope = copy(
      countryRestrictionList,
      canPrint,
      alacartePurchaseDisabled,
      nonCommercialOnly
  )
}
