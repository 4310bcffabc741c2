/*
 * Defines an immutable record of string values for a native publish host service that Jackson
 * writes and reads under the one-letter JSON keys A through H. The constructor is private, so
 * instances come only from fromJson when reading JSON, from invoke when built in code, or from
 * copySafe when derived from an existing one.
 */
package com.lorretor.crossplatform.publish.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Has no members of its own and only encloses the nested type.
 */
class NativePublishHostServiceProto {

  data class NativePublishCapabilities private constructor(
    @get:JsonProperty("A") val serviceName: String,
    @get:JsonProperty("B") val getPublishCapabilities: String,
    @get:JsonProperty("C") val publish: String,
    @get:JsonProperty("D") val publishUrl: String?,
    @get:JsonProperty("E") val openInDefaultAppCapabilities: String?,
    @get:JsonProperty("F") val openInDefaultApp: String?,
    @get:JsonProperty("G") val launchShareSheet: String?,
    @get:JsonProperty("H") val shareUrl: String?
  ) {
    // Copies every field except publishUrl, which is always carried over unchanged.
    fun copySafe(
      serviceName: String = this.serviceName,
      getPublishCapabilities: String = this.getPublishCapabilities,
      publish: String = this.publish,
      openInDefaultAppCapabilities: String? = this.openInDefaultAppCapabilities,
      openInDefaultApp: String? = this.openInDefaultApp,
      launchShareSheet: String? = this.launchShareSheet,
      shareUrl: String? = this.shareUrl
    ): NativePublishCapabilities {
      // Every parameter defaults to this instance's value, so copySafe() with no arguments returns
      // an equal instance.
      return copy(
        serviceName = serviceName,
        getPublishCapabilities = getPublishCapabilities,
        publish = publish,
        openInDefaultAppCapabilities = openInDefaultAppCapabilities,
        openInDefaultApp = openInDefaultApp,
        launchShareSheet = launchShareSheet,
        shareUrl = shareUrl
      )
    }

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") serviceName: String,
        @JsonProperty("B") getPublishCapabilities: String,
        @JsonProperty("C") publish: String,
        @JsonProperty("D") publishUrl: String?,
        @JsonProperty("E") openInDefaultAppCapabilities: String?,
        @JsonProperty("F") openInDefaultApp: String?,
        @JsonProperty("G") launchShareSheet: String?,
        @JsonProperty("H") shareUrl: String?
      ): NativePublishCapabilities {
        return NativePublishCapabilities(
          serviceName = serviceName,
          getPublishCapabilities = getPublishCapabilities,
          publish = publish,
          publishUrl = publishUrl,
          openInDefaultAppCapabilities = openInDefaultAppCapabilities,
          openInDefaultApp = openInDefaultApp,
          launchShareSheet = launchShareSheet,
          shareUrl = shareUrl
        )
      }

      /**
       * Lets code write NativePublishCapabilities("s", "g", "p", "u") like a constructor, leaving
       * E–H null; unlike fromJson, publishUrl cannot be null here.
       */
      operator fun invoke(
        serviceName: String,
        getPublishCapabilities: String,
        publish: String,
        publishUrl: String,
        openInDefaultAppCapabilities: String? = null,
        openInDefaultApp: String? = null,
        launchShareSheet: String? = null,
        shareUrl: String? = null
      ): NativePublishCapabilities {
        return NativePublishCapabilities(
          serviceName = serviceName,
          getPublishCapabilities = getPublishCapabilities,
          publish = publish,
          publishUrl = publishUrl,
          openInDefaultAppCapabilities = openInDefaultAppCapabilities,
          openInDefaultApp = openInDefaultApp,
          launchShareSheet = launchShareSheet,
          shareUrl = shareUrl
        )
      }
    }
  }
}
