/*
 * Holds four required String capability entries and maps them to the JSON keys A to D, through the
 * annotated getters and through the fromJson creator. The constructor and copy are private, so
 * instances come only from fromJson, invoke or copySafe.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class RecordingHostServiceProto {

  /**
   * The keys do not follow declaration order. isSupported, the second field, is written and read
   * as D, while openRecordingStudio and closeRecordingStudio use B and C. Getter and fromJson
   * letters must be changed together.
   */
  @ConsistentCopyVisibility
  data class RecordingCapabilities private constructor(
    @get:JsonProperty("A") val serviceName: String,
    @get:JsonProperty("D") val isSupported: String,
    @get:JsonProperty("B") val openRecordingStudio: String,
    @get:JsonProperty("C") val closeRecordingStudio: String
  ) {
    fun copySafe(
      serviceName: String = this.serviceName,
      isSupported: String = this.isSupported,
      openRecordingStudio: String = this.openRecordingStudio,
      closeRecordingStudio: String = this.closeRecordingStudio
    ): RecordingCapabilities = copy(
        serviceName = serviceName,
        isSupported = isSupported,
        openRecordingStudio = openRecordingStudio,
        closeRecordingStudio = closeRecordingStudio)

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") serviceName: String,
        @JsonProperty("D") isSupported: String,
        @JsonProperty("B") openRecordingStudio: String,
        @JsonProperty("C") closeRecordingStudio: String
      ): RecordingCapabilities = RecordingCapabilities(
          serviceName = serviceName,
          isSupported = isSupported,
          openRecordingStudio = openRecordingStudio,
          closeRecordingStudio = closeRecordingStudio)

      // Unlike ObsaLinCapabilities.invoke, no parameter has a default, so callers must pass all
      // four values.
      operator fun invoke(
        serviceName: String,
        isSupported: String,
        openRecordingStudio: String,
        closeRecordingStudio: String
      ): RecordingCapabilities = RecordingCapabilities(
          serviceName = serviceName,
          isSupported = isSupported,
          openRecordingStudio = openRecordingStudio,
          closeRecordingStudio = closeRecordingStudio)
    }
  }
}
