/*
 * Holds three optional deep-link settings that Jackson reads and writes under the short keys "A",
 * "B" and "C". The constructor is private, so instances come only from the companion's fromJson
 * and invoke. The copy method shares that private visibility, and copySafe is the public way to
 * change fields.
 */
package com.lorretor.services.app.deeplink

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Options for an app deep link.
 */
@ConsistentCopyVisibility
data class AppDeepLinkOptions private constructor(
    @get:JsonProperty("A")
  val appId: String?,
    /**
     * Which app version to target.
     */
    @get:JsonProperty("B")
  val versionTarget: AppVersionTarget?,
    @get:JsonProperty("C")
  val appContext: String?
) {
  /**
   * Copies this instance; parameters left out keep their current values.
   */
  fun copySafe(
    appId: String? = this.appId,
    versionTarget: AppVersionTarget? = this.versionTarget,
    appContext: String? = this.appContext
  ): AppDeepLinkOptions = copy(appId, versionTarget, appContext)

  companion object {
    // Jackson uses this static factory to deserialize, and the keys must match the getters' names
    // so data survives a round trip. For example, {"A":"x"} gives appId "x" and null for the other
    // two fields.
    @JvmStatic
    @JsonCreator
    fun fromJson(
      @JsonProperty("A")
      appId: String?,
      @JsonProperty("B")
      versionTarget: AppVersionTarget?,
      @JsonProperty("C")
      appContext: String?
    ): AppDeepLinkOptions = AppDeepLinkOptions(
        appId = appId,
        versionTarget = versionTarget,
        appContext = appContext
    )

    // This lets callers write AppDeepLinkOptions(appId = "x") even though the constructor is
    // private. Any argument left out becomes null.
    operator fun invoke(
      appId: String? = null,
      versionTarget: AppVersionTarget? = null,
      appContext: String? = null
    ): AppDeepLinkOptions = AppDeepLinkOptions(
        appId = appId,
        versionTarget = versionTarget,
        appContext = appContext
    )
  }
}
