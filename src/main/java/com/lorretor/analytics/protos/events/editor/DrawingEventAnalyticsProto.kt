/*
 * Builds the analytics payload for an interaction with an editor drawing shortcut. The data class
 * carries Jackson-annotated fields and, as EventProperties, reports a fixed event type and turns
 * itself into a map. The four required strings always go in. Both contexts are nested as their own
 * maps and, like usedFrom, are left out when null.
 */
package com.lorretor.analytics.protos.events.editor

import com.lorretor.analytics.protos.events.context.EditingContextAnalyticsProto.EditingContext
import com.lorretor.analytics.protos.events.context.PresentingContextAnalyticsProto.PresentingContext
import com.fasterxml.jackson.annotation.JsonProperty
import events.EventProperties

class DrawingEventAnalyticsProto {
  data class EditorDrawingShortcutInteractedEventProperties(
    @JsonProperty(value = "action")
    val action: String,
    @JsonProperty(value = "type")
    val type: String,
    @JsonProperty(value = "correlation_id")
    val correlationId: String,
    @JsonProperty(value = "source")
    val source: String,
    @JsonProperty(value = "editing_context")
    val editingContext: EditingContext? = null,
    @JsonProperty(value = "presenting_context")
    val presentingContext: PresentingContext? = null,
    @JsonProperty(value = "used_from")
    val usedFrom: String? = null
  ) : EventProperties {
    override val eventType: String
      get() = "editor_drawing_shortcut_interacted"

    /**
     * LinkedHashMap keeps insertion order, so the keys come out as action, type, correlation_id,
     * source, then whichever optional keys are present.
     */
    override fun toMap(): Map<String, Any> = LinkedHashMap<String, Any>().apply {
      put("action", action)
      put("type", type)
      put("correlation_id", correlationId)
      put("source", source)
      if (editingContext != null) {
        put("editing_context", editingContext.toMap())
      }
      if (presentingContext != null) {
        put("presenting_context", presentingContext.toMap())
      }
      if (usedFrom != null) {
        put("used_from", usedFrom)
      }
    }
  }
}
