package com.lorretor.crossplatform.analytics.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Response bundling every context section; all five are required, with keys "A" to "E" in the
 * order device, os, app, screen, network.
 */
data class GetDeviceContextResponse private constructor(
        @get:JsonProperty("A") val device: Device,
        @get:JsonProperty("B") val os: Os,
        @get:JsonProperty("C") val app: App,
        @get:JsonProperty("D") val screen: Screen,
        @get:JsonProperty("E") val network: Network
) {

  /**
   * Replaces any subset of sections while keeping the rest, going through the generated copy.
   */
  fun copySafe(
          device: Device = this.device,
          os: Os = this.os,
          app: App = this.app,
          screen: Screen = this.screen,
          network: Network = this.network
  ): GetDeviceContextResponse = copy(
          device = device,
          os = os,
          app = app,
          screen = screen,
          network = network
  )

  companion object {
    // Jackson creator; each nested section is built by its own creator, so an error in any one of
    // them fails the whole response.
    @JvmStatic
    @JsonCreator
    fun fromJson(
            @JsonProperty("A") device: Device,
            @JsonProperty("B") os: Os,
            @JsonProperty("C") app: App,
            @JsonProperty("D") screen: Screen,
            @JsonProperty("E") network: Network
    ): GetDeviceContextResponse = GetDeviceContextResponse(
            device = device,
            os = os,
            app = app,
            screen = screen,
            network = network
    )

    // Plain construction entry point with no defaults, since every section is required.
    operator fun invoke(
            device: Device,
            os: Os,
            app: App,
            screen: Screen,
            network: Network
    ): GetDeviceContextResponse = GetDeviceContextResponse(
            device = device,
            os = os,
            app = app,
            screen = screen,
            network = network
    )
  }
}
