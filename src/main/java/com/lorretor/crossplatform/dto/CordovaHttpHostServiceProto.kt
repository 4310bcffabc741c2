/*
 * A Jackson-serializable value holding an HTTP host service's plugin name and its request method
 * names, written under the short JSON keys A, B and C. Code builds it through the companion's
 * invoke, which has defaults, or edits it with copySafe. Jackson builds it through the fromJson
 * creator, because the constructor is private.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class CordovaHttpHostServiceProto {
  data class HttpCapabilities private constructor(
    @get:JsonProperty("A") val pluginName: String,
    @get:JsonProperty("B") val request: String,
    @get:JsonProperty("C") val requestV2: String?
  ) {

    fun copySafe(
      pluginName: String = this.pluginName,
      request: String = this.request,
      requestV2: String? = this.requestV2
    ): CordovaHttpHostServiceProto.HttpCapabilities {
      return copy(
          pluginName = pluginName,
          request = request,
          requestV2 = requestV2)
    }

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") pluginName: String,
        @JsonProperty("B") request: String,
        @JsonProperty("C") requestV2: String?
      ): CordovaHttpHostServiceProto.HttpCapabilities {
        return CordovaHttpHostServiceProto.HttpCapabilities(
            pluginName, request, requestV2)
      }

      /**
       * HttpCapabilities() with no arguments fills in the fixed plugin and request names shown
       * here and leaves requestV2 null.
       */
      operator fun invoke(
        pluginName: String = "CanvaApiService",
        request: String = "request",
        requestV2: String? = null
      ): CordovaHttpHostServiceProto.HttpCapabilities {
        return CordovaHttpHostServiceProto.HttpCapabilities(
            pluginName, request, requestV2)
      }
    }
  }
}
