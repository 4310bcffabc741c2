/*
 * Holds a set of accessibility setting strings and maps them to JSON under the one-letter keys A
 * to F, so the wire form carries no readable field names. The constructor is private, so instances
 * come only from the companion's invoke, from Jackson through fromJson, or from copySafe on an
 * existing instance. The getter annotations and the fromJson parameters must give each field the
 * same letter, or a round trip would shift values between fields.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class AccessibilityHostServiceProto {

  /**
   * With this annotation the generated copy gets the constructor's private visibility, so copySafe
   * is the public way to derive a changed instance.
   */
  @ConsistentCopyVisibility
  data class AccessibilityCapabilities private constructor(
    @get:JsonProperty("A") val serviceName: String,
    @get:JsonProperty("B") val setTextSizeSettings: String,
    @get:JsonProperty("C") val connectAutoPlayVideosSettings: String?,
    @get:JsonProperty("D") val connectReduceMotionSettings: String?,
    @get:JsonProperty("E") val watchIncreaseContrastSettings: String?,
    @get:JsonProperty("F") val watchCaptionsSettings: String?
  ) {

    companion object {
      /**
       * Lets callers write AccessibilityCapabilities(name, size) as if calling the constructor,
       * with the four optional settings defaulting to null.
       */
      operator fun invoke(
        serviceName: String,
        setTextSizeSettings: String,
        connectAutoPlayVideosSettings: String? = null,
        connectReduceMotionSettings: String? = null,
        watchIncreaseContrastSettings: String? = null,
        watchCaptionsSettings: String? = null
      ): AccessibilityCapabilities {
        return AccessibilityCapabilities(
          serviceName = serviceName,
          setTextSizeSettings = setTextSizeSettings,
          connectAutoPlayVideosSettings = connectAutoPlayVideosSettings,
          connectReduceMotionSettings = connectReduceMotionSettings,
          watchIncreaseContrastSettings = watchIncreaseContrastSettings,
          watchCaptionsSettings = watchCaptionsSettings
        )
      }

      /**
       * Jackson builds instances through this creator. Null values for C to F are kept as they
       * are, while a null for A or B fails Kotlin's non-null parameter check.
       */
      @JsonCreator
      @JvmStatic
      fun fromJson(
        @JsonProperty("A") serviceName: String,
        @JsonProperty("B") setTextSizeSettings: String,
        @JsonProperty("C") connectAutoPlayVideosSettings: String?,
        @JsonProperty("D") connectReduceMotionSettings: String?,
        @JsonProperty("E") watchIncreaseContrastSettings: String?,
        @JsonProperty("F") watchCaptionsSettings: String?
      ): AccessibilityCapabilities {
        return AccessibilityCapabilities(
          serviceName = serviceName,
          setTextSizeSettings = setTextSizeSettings,
          connectAutoPlayVideosSettings = connectAutoPlayVideosSettings,
          connectReduceMotionSettings = connectReduceMotionSettings,
          watchIncreaseContrastSettings = watchIncreaseContrastSettings,
          watchCaptionsSettings = watchCaptionsSettings
        )
      }
    }

    /**
     * Each argument defaults to the current value, so copySafe(watchCaptionsSettings = "x")
     * changes that one field and keeps the other five.
     */
    fun copySafe(
      serviceName: String = this.serviceName,
      setTextSizeSettings: String = this.setTextSizeSettings,
      connectAutoPlayVideosSettings: String? = this.connectAutoPlayVideosSettings,
      connectReduceMotionSettings: String? = this.connectReduceMotionSettings,
      watchIncreaseContrastSettings: String? = this.watchIncreaseContrastSettings,
      watchCaptionsSettings: String? = this.watchCaptionsSettings
    ): AccessibilityCapabilities {
      return copy(
        serviceName = serviceName,
        setTextSizeSettings = setTextSizeSettings,
        connectAutoPlayVideosSettings = connectAutoPlayVideosSettings,
        connectReduceMotionSettings = connectReduceMotionSettings,
        watchIncreaseContrastSettings = watchIncreaseContrastSettings,
        watchCaptionsSettings = watchCaptionsSettings
      )
    }

  }

}
