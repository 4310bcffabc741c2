/*
 * Holds one flag that Jackson reads and writes under the key "A"; with the constructor private,
 * instances come from the companion's fromJson for JSON or invoke for code.
 */
package com.lorretor.design.frontend.ui.editor.publish.website.dto

import com.fasterxml.jackson.annotation.JsonProperty

class WebsiteUiStateProto {
  data class WebsiteUiState private constructor(
    @get:JsonProperty("A")
    val openWebsitePublish: Boolean
  ) {
    override fun toString(): String {
      return "WebsiteUiState(openWebsitePublish=$openWebsitePublish)"
    }

    /**
     * Returns a new instance with the flag replaced, or an equal copy when called without
     * arguments.
     */
    fun copySafe(openWebsitePublish: Boolean = this.openWebsitePublish): WebsiteUiState
        = copy(openWebsitePublish = openWebsitePublish)

    companion object {
      @com.fasterxml.jackson.annotation.JsonCreator
      @kotlin.jvm.JvmStatic
      fun fromJson(
        @com.fasterxml.jackson.annotation.JsonProperty(
          value = "A"
        )
        openWebsitePublish: Boolean
      ): WebsiteUiState {
        return WebsiteUiState(openWebsitePublish = openWebsitePublish)
      }

      // Lets callers write WebsiteUiState(true) despite the private constructor.
      operator fun invoke(openWebsitePublish: Boolean): WebsiteUiState {
        return WebsiteUiState(openWebsitePublish = openWebsitePublish)
      }
    }
  }
}
