/*
 * Holds an offline-status capability record of two required strings and maps it to JSON under keys
 * A and B. Instances come from the companion invoke or the Jackson creator fromJson, which both
 * call the private constructor, and copySafe derives modified copies.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonProperty

class OfflineStatusHostServiceProto {

  data class OfflineStatusCapabilities private constructor(
    @get:JsonProperty("A")
    val serviceName: String,
    @get:JsonProperty("B")
    val notifyOfflineStatusChanged: String,
  ) {

    companion object {

      operator fun invoke(
        serviceName: String,
        notifyOfflineStatusChanged: String,
      ): OfflineStatusCapabilities {
        return OfflineStatusCapabilities(
            serviceName = serviceName,
            notifyOfflineStatusChanged = notifyOfflineStatusChanged)
      }

      /**
       * Neither parameter is nullable, so input missing A or B cannot produce a record.
       */
      @com.fasterxml.jackson.annotation.JsonCreator
      @JvmStatic
      fun fromJson(
        @com.fasterxml.jackson.annotation.JsonProperty("A") serviceName: String,
        @com.fasterxml.jackson.annotation.JsonProperty("B") 
        notifyOfflineStatusChanged: String,
      ): OfflineStatusCapabilities {
        return OfflineStatusCapabilities(
            serviceName = serviceName,
            notifyOfflineStatusChanged = notifyOfflineStatusChanged)
      }
    }

    /**
     * copySafe(serviceName = "x") keeps notifyOfflineStatusChanged and replaces only the service
     * name.
     */
    fun copySafe(
      serviceName: String = this.serviceName,
      notifyOfflineStatusChanged: String = this.notifyOfflineStatusChanged,
    ): OfflineStatusCapabilities {
      return copy(
        serviceName = serviceName,
        notifyOfflineStatusChanged = notifyOfflineStatusChanged)
    }

  }

}
