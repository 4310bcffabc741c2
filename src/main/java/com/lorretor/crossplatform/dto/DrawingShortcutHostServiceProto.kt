/*
 * Holds a two-string capabilities record that is serialized under the JSON keys A and B; since the
 * constructor is private, Jackson builds it through fromJson, Kotlin callers through invoke, and
 * copySafe produces modified copies.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class DrawingShortcutHostServiceProto {
  /**
   * Makes the generated copy private like the constructor, so copySafe is the only public way to
   * get a changed copy.
   */
  @ConsistentCopyVisibility
  data class DrawingShortcutCapabilities private constructor(
    @get:JsonProperty("A") val serviceName: String,
    @get:JsonProperty("B") val pollDrawingShortcut: String
) {
    @Suppress("NAME_SHADOWING")
    fun copySafe(serviceName: String, pollDrawingShortcut: String) = copy(
        serviceName, pollDrawingShortcut)

    companion object {
      // Exposes fromJson as a static method, which Jackson needs in order to use it as the
      // creator.
      @JvmStatic
      @JsonCreator
      fun fromJson(@JsonProperty("A") serviceName: String, @JsonProperty("B")
            pollDrawingShortcut: String): DrawingShortcutCapabilities =
          DrawingShortcutCapabilities(serviceName, pollDrawingShortcut)

      // Lets callers write DrawingShortcutCapabilities(name, poll) even though the constructor is
      // private.
      operator fun invoke(serviceName: String, pollDrawingShortcut: String): DrawingShortcutCapabilities =
          DrawingShortcutCapabilities(serviceName, pollDrawingShortcut)
    }
  }
}
