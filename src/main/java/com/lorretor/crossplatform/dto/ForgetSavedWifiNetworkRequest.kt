package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The constructor is private; build through invoke or fromJson and change fields through copySafe.
 */
@ConsistentCopyVisibility
data class ForgetSavedWifiNetworkRequest private constructor(
  @get:JsonProperty("A")
  val ssid: String
) {

  fun copySafe(ssid: String = this.ssid): ForgetSavedWifiNetworkRequest = copy(ssid = ssid)

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromJson(@JsonProperty("A") ssid: String): ForgetSavedWifiNetworkRequest =
      ForgetSavedWifiNetworkRequest(ssid)

    operator fun invoke(ssid: String): ForgetSavedWifiNetworkRequest =
      ForgetSavedWifiNetworkRequest(ssid)
  }
}
