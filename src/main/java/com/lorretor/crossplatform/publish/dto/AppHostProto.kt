/*
 * Defines message types as Jackson-mapped Kotlin classes nested in AppHostProto. Types without
 * fields are singleton objects. Types with fields are data classes with private constructors, so
 * instances come only from the companion's fromJson, invoke or copySafe. Each property is written
 * and read under a one-letter JSON key.
 */
package com.lorretor.crossplatform.publish.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class AppHostProto {
  object BroadcastRenderCompleteRequest

  object BroadcastRenderCompleteResponse

  @ConsistentCopyVisibility
  data class ConnectEventsClientMessage private constructor(
    @get:JsonProperty("A")
    val serverMessageId: String,
    @get:JsonProperty("B")
    val defaultPrevented: Boolean
  ) {
    companion object {
      /**
       * Jackson builds instances through this creator, binding the same "A" and "B" keys that the
       * getters write, so a serialize-then-parse round trip keeps both fields.
       */
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A")
        serverMessageId: String,
        @JsonProperty("B")
        defaultPrevented: Boolean
      ): ConnectEventsClientMessage {
        return ConnectEventsClientMessage(serverMessageId = serverMessageId, defaultPrevented = defaultPrevented)
      }

      /**
       * Lets callers write ConnectEventsClientMessage(id, flag) even though the constructor is
       * private.
       */
      operator fun invoke(serverMessageId: String, defaultPrevented: Boolean): ConnectEventsClientMessage {
        return ConnectEventsClientMessage(serverMessageId = serverMessageId, defaultPrevented = defaultPrevented)
      }
    }

    /**
     * Each parameter defaults to the current value, so copySafe(defaultPrevented = true) changes
     * only that field.
     */
    fun copySafe(
      serverMessageId: String = this.serverMessageId,
      defaultPrevented: Boolean = this.defaultPrevented
    ): ConnectEventsClientMessage {
      return copy(serverMessageId = serverMessageId, defaultPrevented = defaultPrevented)
    }
  }

  object ConnectEventsRequest

  class ConnectEventsServerMessage {
    /**
     * The enum constants carry no data of their own.
     */
    enum class Event {
      WILL_EXIT,

      WILL_NAVIGATE_SAME_CONTENT
    }
  }

  object ExitRequest

  object ExitResponse

  object GetEnableEditorInHomeRequest

  @ConsistentCopyVisibility
  data class GetEnableEditorInHomeResponse private constructor(
    @get:JsonProperty("A")
    val enableEditorInHome: Boolean
  ) {
    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A")
        enableEditorInHome: Boolean
      ): GetEnableEditorInHomeResponse {
        return GetEnableEditorInHomeResponse(enableEditorInHome = enableEditorInHome)
      }

      operator fun invoke(enableEditorInHome: Boolean): GetEnableEditorInHomeResponse {
        return GetEnableEditorInHomeResponse(enableEditorInHome = enableEditorInHome)
      }
    }

    fun copySafe(enableEditorInHome: Boolean = this.enableEditorInHome): GetEnableEditorInHomeResponse {
      return copy(enableEditorInHome = enableEditorInHome)
    }
  }

  object RelaunchRequest

  object RelaunchResponse

  @ConsistentCopyVisibility
  data class Reload2Request private constructor(
    @get:JsonProperty("A")
    val urlSearchParams: Map<String, String>
  ) {
    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A")
        urlSearchParams: Map<String, String>?
      ): Reload2Request {
        // A missing map is read as an empty one
        return Reload2Request(urlSearchParams = urlSearchParams ?: emptyMap())
      }

      /**
       * Both construction paths default to an empty map, so urlSearchParams never holds null.
       */
      operator fun invoke(urlSearchParams: Map<String, String> = emptyMap()): Reload2Request {
        return Reload2Request(urlSearchParams = urlSearchParams)
      }
    }

    fun copySafe(urlSearchParams: Map<String, String> = this.urlSearchParams): Reload2Request {
      return copy(urlSearchParams = urlSearchParams)
    }
  }

  object Reload2Response

  object ReloadRequest

  object ReloadResponse
}
