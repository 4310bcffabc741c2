package com.lorretor.profile.dto

/**
 * Serialized under the key "A", so the JSON name must stay in step across the getter and fromJson;
 * the private constructor makes invoke and fromJson the only ways to build one.
 */
@ConsistentCopyVisibility
public data class UpdatePersonalBrand private constructor(
  @get:com.fasterxml.jackson.annotation.JsonProperty("A")
  val personalBrand: String?
) {
  public fun copySafe(personalBrand: String? = this.personalBrand): UpdatePersonalBrand =
      copy(personalBrand = personalBrand)

  public companion object {
    public operator fun invoke(personalBrand: String? = null): UpdatePersonalBrand =
        UpdatePersonalBrand(personalBrand)

    // Jackson builds instances here, and a missing "A" arrives as null.
    @JvmStatic
    @com.fasterxml.jackson.annotation.JsonCreator
    public fun fromJson(@com.fasterxml.jackson.annotation.JsonProperty("A")
        personalBrand: String?): UpdatePersonalBrand = UpdatePersonalBrand(personalBrand)
  }
}
