/*
 * Holds a network-information capability record as an immutable value and maps it to and from JSON
 * with single-letter keys. Callers build it through the companion invoke, Jackson builds it
 * through fromJson, and copySafe makes changed copies; all three end in the private constructor.
 * The letter a getter writes must match the letter its fromJson parameter reads, or a round trip
 * loses that field.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonProperty

class NetworkInformationHostServiceProto {

  /**
   * The letters do not follow declaration order: watchMetrics is F and getNetworkType is G, while
   * the fields around them use C, D and E. A new field needs an unused letter, not simply the next
   * one.
   */
  data class NetworkInformationCapabilities private constructor(
    @get:JsonProperty("A")
    val serviceName: String,
    @get:JsonProperty("B")
    val getMetrics: String?,
    @get:JsonProperty("F")
    val watchMetrics: String?,
    @get:JsonProperty("C")
    val watchLowDataModeSetting: String?,
    @get:JsonProperty("D")
    val watchNetworkType: String?,
    @get:JsonProperty("G")
    val getNetworkType: String?,
    @get:JsonProperty("E")
    val watchNetworkType2: String?,
  ) {

    companion object {

      /**
       * Lets callers write NetworkInformationCapabilities("svc") as if calling the constructor;
       * every field after serviceName defaults to null, so that call yields a record with six null
       * fields.
       */
      operator fun invoke(
        serviceName: String,
        getMetrics: String? = null,
        watchMetrics: String? = null,
        watchLowDataModeSetting: String? = null,
        watchNetworkType: String? = null,
        getNetworkType: String? = null,
        watchNetworkType2: String? = null,
      ): NetworkInformationCapabilities {
        return NetworkInformationCapabilities(
            serviceName = serviceName,
            getMetrics = getMetrics,
            watchMetrics = watchMetrics,
            watchLowDataModeSetting = watchLowDataModeSetting,
            watchNetworkType = watchNetworkType,
            getNetworkType = getNetworkType,
            watchNetworkType2 = watchNetworkType2)
      }

      /**
       * Each nullable parameter takes null when its key is absent, but serviceName is non-null, so
       * JSON without A cannot produce a record.
       */
      @com.fasterxml.jackson.annotation.JsonCreator
      @JvmStatic
      fun fromJson(
        @com.fasterxml.jackson.annotation.JsonProperty("A") serviceName: String,
        @com.fasterxml.jackson.annotation.JsonProperty("B") getMetrics: String?,
        @com.fasterxml.jackson.annotation.JsonProperty("F") watchMetrics: String?,
        @com.fasterxml.jackson.annotation.JsonProperty("C") watchLowDataModeSetting: String?,
        @com.fasterxml.jackson.annotation.JsonProperty("D") watchNetworkType: String?,
        @com.fasterxml.jackson.annotation.JsonProperty("G") getNetworkType: String?,
        @com.fasterxml.jackson.annotation.JsonProperty("E") watchNetworkType2: String?,
      ): NetworkInformationCapabilities {
        return NetworkInformationCapabilities(
            serviceName = serviceName,
            getMetrics = getMetrics,
            watchMetrics = watchMetrics,
            watchLowDataModeSetting = watchLowDataModeSetting,
            watchNetworkType = watchNetworkType,
            getNetworkType = getNetworkType,
            watchNetworkType2 = watchNetworkType2)
      }
    }

    /**
     * Takes the current values as defaults and passes all seven to the generated copy, so
     * copySafe(getMetrics = "m") changes only getMetrics.
     */
    fun copySafe(
      serviceName: String = this.serviceName,
      getMetrics: String? = this.getMetrics,
      watchMetrics: String? = this.watchMetrics,
      watchLowDataModeSetting: String? = this.watchLowDataModeSetting,
      watchNetworkType: String? = this.watchNetworkType,
      getNetworkType: String? = this.getNetworkType,
      watchNetworkType2: String? = this.watchNetworkType2,
    ): NetworkInformationCapabilities {
      return copy(
        serviceName = serviceName,
        getMetrics = getMetrics,
        watchMetrics = watchMetrics,
        watchLowDataModeSetting = watchLowDataModeSetting,
        watchNetworkType = watchNetworkType,
        getNetworkType = getNetworkType,
        watchNetworkType2 = watchNetworkType2)
    }

  }

}
