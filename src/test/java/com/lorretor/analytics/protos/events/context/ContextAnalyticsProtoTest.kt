/*
 * Builds each context with a single keyed entry. Each test checks that toMap gives the field under
 * its snake_case key, as a map from the same key to the entry's own map of properties.
 */
package com.lorretor.analytics.protos.events.context

import org.junit.Assert.assertEquals
import org.junit.Test

/** The analytics contexts' event properties keep their keyed fields as maps, as their JSON does. */
class ContextAnalyticsProtoTest {

  @Test
  fun selectionByIdIsAMapKeyedById() {
    val context = EditingContextAnalyticsProto.EditingContext(
        selectionById = mapOf("e1" to EditingContextAnalyticsProto.ContentSummary(type = "text")))

    // For example, the entry "e1" of type "text" comes out as {"e1": {"type": "text"}}.
    assertEquals(mapOf("e1" to mapOf("type" to "text")), context.toMap()["selection_by_id"])
  }

  @Test
  fun resourcesAreAMapKeyedByName() {
    val context = PerformanceContextAnalyticsProto.PerformanceContext(
        resources = mapOf("img" to PerformanceContextAnalyticsProto.Resource(type = "image")))

    assertEquals(mapOf("img" to mapOf("type" to "image")), context.toMap()["resources"])
  }
}
