package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The SSID travels under the key "A"; it is not checked here, so an empty string is accepted.
 */
data class GetWifiIpConfigRequest private constructor(
  @JsonProperty(value = "A")
  val ssid: String
) {
  fun copySafe(ssid: String = this.ssid): GetWifiIpConfigRequest = copy(
      ssid = ssid
  )

  companion object {
    operator fun invoke(ssid: String): GetWifiIpConfigRequest = GetWifiIpConfigRequest(
        ssid = ssid
    )

    @JvmStatic
    @JsonCreator
    fun fromJson(@JsonProperty(value = "A") ssid: String): GetWifiIpConfigRequest =
        GetWifiIpConfigRequest(
        ssid = ssid
    )
  }
}
