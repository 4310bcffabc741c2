package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Returns the capabilities of the app.
 */
data class GetPermissionsCapabilitiesResponse private constructor(
  @get:JsonProperty("A")
  val supportedPermissionSets: List<PermissionsSet>
) {
  fun copySafe(
    supportedPermissionSets: List<PermissionsSet> = this.supportedPermissionSets
  ): GetPermissionsCapabilitiesResponse = copy(
    supportedPermissionSets = supportedPermissionSets
  )

  /**
   * Overridden so the string form shows the list's contents under the property's real name.
   */
  override fun toString() = "GetPermissionsCapabilitiesResponse(supportedPermissionSets=" +
      "$supportedPermissionSets" +
      ")"

  companion object {
    /**
     * With no argument the response lists no supported sets, as in
     * GetPermissionsCapabilitiesResponse() with an empty list.
     */
    operator fun invoke(
      supportedPermissionSets: List<PermissionsSet> = listOf()
    ): GetPermissionsCapabilitiesResponse {
      return GetPermissionsCapabilitiesResponse(supportedPermissionSets)
    }

    @JvmStatic
    @JsonCreator
    fun fromJson(
      @JsonProperty("A")
      supportedPermissionSets: List<PermissionsSet>?
    ): GetPermissionsCapabilitiesResponse {
      // A missing or null "A" in the JSON becomes an empty list, so supportedPermissionSets is
      // never null.
      return GetPermissionsCapabilitiesResponse(supportedPermissionSets ?: listOf())
    }
  }
}
