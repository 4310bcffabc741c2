/*
 * Defines a JSON-mapped value of four strings, written and read under the short keys A to D.
 * Jackson writes it through the annotated getters and reads it through the fromJson factory, while
 * Kotlin code creates and changes instances through invoke and copySafe.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

interface OrientationHostServiceProto {
  data class OrientationCapabilities
  /**
   * The constructor is private, so instances come from fromJson, invoke or copySafe, which all
   * pass their arguments through unchanged.
   */
  private constructor(
    @get:JsonProperty("A")
    val serviceName: String,
    @get:JsonProperty("B")
    val pollDeviceOrientationChangeStatus: String,
    @get:JsonProperty("C")
    val getDeviceOrientation: String,
    @get:JsonProperty("D")
    val setAppOrientation: String,
  ) {
    companion object {
      /**
       * Jackson calls this when reading JSON; each key must match its getter's key, so A in the
       * input becomes serviceName and D becomes setAppOrientation.
       */
      @JsonCreator
      @JvmStatic
      fun fromJson(
        @JsonProperty("A") serviceName: String,
        @JsonProperty("B") pollDeviceOrientationChangeStatus: String,
        @JsonProperty("C") getDeviceOrientation: String,
        @JsonProperty("D") setAppOrientation: String,
      ) = OrientationCapabilities(
        serviceName = serviceName,
        pollDeviceOrientationChangeStatus = pollDeviceOrientationChangeStatus,
        getDeviceOrientation = getDeviceOrientation,
        setAppOrientation = setAppOrientation,
      )

      /**
       * Lets callers write OrientationCapabilities(...) as if calling the constructor.
       */
      operator fun invoke(
        serviceName: String,
        pollDeviceOrientationChangeStatus: String,
        getDeviceOrientation: String,
        setAppOrientation: String,
      ) = OrientationCapabilities(
        serviceName = serviceName,
        pollDeviceOrientationChangeStatus = pollDeviceOrientationChangeStatus,
        getDeviceOrientation = getDeviceOrientation,
        setAppOrientation = setAppOrientation,
     )

    }

    // Each parameter defaults to the current field, so copySafe(serviceName = "s") returns a new
    // instance differing only in serviceName.
    fun copySafe(
      serviceName: String = this.serviceName,
      pollDeviceOrientationChangeStatus: String = this.pollDeviceOrientationChangeStatus,
      getDeviceOrientation: String = this.getDeviceOrientation,
      setAppOrientation: String = this.setAppOrientation,
    ) = OrientationCapabilities(
      serviceName = serviceName,
      pollDeviceOrientationChangeStatus = pollDeviceOrientationChangeStatus,
      getDeviceOrientation = getDeviceOrientation,
      setAppOrientation = setAppOrientation,
   )
  }
}
