/*
 * Holds a chrome host service name plus string entries for its operations, and writes them to JSON
 * under the single-letter keys A to E. The constructor is private, so instances come from fromJson
 * when Jackson reads JSON, from invoke in code, or from copySafe on an existing instance, and all
 * three pass the values through unchanged.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

object AppChromeHostServiceProto {
  data class AppChromeCapabilities private constructor(
    @get:JsonProperty("A") val serviceName: String,
    @get:JsonProperty("B") val setDisplayAsOverlay: String,
    @get:JsonProperty("C") val notifyTitleBarDoubleClicked: String?,
    @get:JsonProperty("D") val hideWindow: String?,
    @get:JsonProperty("E") val showWindow: String?
  ) {
    /**
     * Each parameter defaults to this instance's value, so a call that names only hideWindow keeps
     * the other four fields and returns a new instance.
     */
    fun copySafe(
      serviceName: String = this.serviceName,
      setDisplayAsOverlay: String = this.setDisplayAsOverlay,
      notifyTitleBarDoubleClicked: String? = this.notifyTitleBarDoubleClicked,
      hideWindow: String? = this.hideWindow,
      showWindow: String? = this.showWindow
    ): AppChromeCapabilities {
      return copy(
          serviceName = serviceName,
          setDisplayAsOverlay = setDisplayAsOverlay,
          notifyTitleBarDoubleClicked = notifyTitleBarDoubleClicked,
          hideWindow = hideWindow,
          showWindow = showWindow
      )
    }

    companion object {
      /**
       * Jackson maps keys A to E onto these parameters, the same keys the getters write, so a
       * written object reads back equal; A and B are non-null, so JSON without them fails Kotlin's
       * parameter null check.
       */
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") serviceName: String,
        @JsonProperty("B") setDisplayAsOverlay: String,
        @JsonProperty("C") notifyTitleBarDoubleClicked: String?,
        @JsonProperty("D") hideWindow: String?,
        @JsonProperty("E") showWindow: String?
      ): AppChromeCapabilities = AppChromeCapabilities(serviceName, setDisplayAsOverlay,
          notifyTitleBarDoubleClicked, hideWindow, showWindow)

      operator fun invoke(
        serviceName: String,
        setDisplayAsOverlay: String,
        notifyTitleBarDoubleClicked: String? = null,
        hideWindow: String? = null,
        showWindow: String? = null
      ): AppChromeCapabilities = AppChromeCapabilities(serviceName, setDisplayAsOverlay,
          notifyTitleBarDoubleClicked, hideWindow, showWindow)
    }
  }
}
