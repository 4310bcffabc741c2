/*
 * Defines a serializable description of a file-drop host service whose JSON uses the short keys A,
 * B and C, with the optional polling-timeout entry able to be null.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

object FileDropHostServiceProto {
  /**
   * The constructor is private, so instances come only from invoke, fromJson or copySafe.
   */
  data class FileDropCapabilities private constructor(
      @get:JsonProperty("A")
      val serviceName: String,
      @get:JsonProperty("B")
      val pollFileDropEvent: String,
      @get:JsonProperty("C")
      val setPollingTimeout: String?
  ) {
    /**
     * Returns a changed copy through the generated copy method, and any argument left out keeps
     * this instance's value.
     */
    fun copySafe(
        serviceName: String = this.serviceName,
        pollFileDropEvent: String = this.pollFileDropEvent,
        setPollingTimeout: String? = this.setPollingTimeout
    ): FileDropCapabilities = copy(serviceName, pollFileDropEvent, setPollingTimeout)

    companion object {
      // Lets callers write FileDropCapabilities(...) like a constructor call, with
      // setPollingTimeout defaulting to null.
      operator fun invoke(
          serviceName: String,
          pollFileDropEvent: String,
          setPollingTimeout: String? = null
      ): FileDropCapabilities = FileDropCapabilities(serviceName, pollFileDropEvent, setPollingTimeout)

      // Jackson calls this factory when it reads JSON, binding keys A, B and C to the three
      // fields.
      @JsonCreator
      @JvmStatic
      fun fromJson(
          @JsonProperty("A") serviceName: String,
          @JsonProperty("B") pollFileDropEvent: String,
          @JsonProperty("C") setPollingTimeout: String?
      ): FileDropCapabilities = FileDropCapabilities(serviceName, pollFileDropEvent, setPollingTimeout)
    }
  }
}
