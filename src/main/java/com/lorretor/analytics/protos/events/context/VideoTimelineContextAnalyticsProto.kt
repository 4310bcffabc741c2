/*
 * Holds analytics context about a video timeline as an immutable data class and turns it into a
 * string-keyed map through toMap. Jackson reads and writes it under snake_case JSON keys, and
 * toMap uses the same keys, so both outputs line up. Lists default to empty and scalars to null.
 * toMap always writes the three lists but writes scalars only when they are non-null.
 */
package com.lorretor.analytics.protos.events.context

import com.fasterxml.jackson.annotation.JsonProperty

@Suppress(
    "ClassName", "ConstructorParameterNaming", "EnumEntryName", "LocalVariableName",
    "MemberVisibilityCanBePrivate", "PropertyName", "SimpleRedundantLet", "SpellCheckingInspection",
    "TopLevelPropertyNaming", "UseExpressionBody", "unused"
)
class VideoTimelineContextAnalyticsProto {
    /**
     * Each property is annotated as both a parameter and a field, so Jackson uses the snake_case
     * name when it builds the object through the constructor and when it reads the field.
     */
    data class VideoTimelineContext(
        @param:JsonProperty("selected_fill_indices") @field:JsonProperty("selected_fill_indices") val selectedFillIndices: List<Int> = listOf(),
        @param:JsonProperty("fill_resource_ids") @field:JsonProperty("fill_resource_ids") val fillResourceIds: List<String> = listOf(),
        @param:JsonProperty("element_resource_ids") @field:JsonProperty("element_resource_ids") val elementResourceIds: List<String> = listOf(),
        @param:JsonProperty("timeline_v2") @field:JsonProperty("timeline_v2") val timelineV2: Boolean? = null,
        @param:JsonProperty("num_of_entities") @field:JsonProperty("num_of_entities") val numOfEntities: Int? = null,
        @param:JsonProperty("num_of_animations") @field:JsonProperty("num_of_animations") val numOfAnimations: Int? = null,
        @param:JsonProperty("num_of_rows") @field:JsonProperty("num_of_rows") val numOfRows: Int? = null,
        @param:JsonProperty("num_of_fills") @field:JsonProperty("num_of_fills") val numOfFills: Int? = null,
        @param:JsonProperty("total_duration_us") @field:JsonProperty("total_duration_us") val totalDurationUs: Long? = null,
        @param:JsonProperty("timeline_mode") @field:JsonProperty("timeline_mode") val timelineMode: String? = null
    ) {
        /**
         * Builds a new map on each call. For example, VideoTimelineContext(numOfRows = 3) yields
         * the three list keys, each holding an empty list, plus num_of_rows = 3 and no other
         * entries.
         */
        fun toMap(): Map<String, Any> {
            val map = mutableMapOf<String, Any>()
            // The three lists are always written, even when empty, and are stored as the same list
            // objects, not copies.
            map["selected_fill_indices"] = this@VideoTimelineContext.selectedFillIndices
            map["fill_resource_ids"] = this@VideoTimelineContext.fillResourceIds
            map["element_resource_ids"] = this@VideoTimelineContext.elementResourceIds
            // Null scalars are skipped so the map never holds null, as its Any value type
            // requires. A false flag or a zero count is still written.
            this@VideoTimelineContext.timelineV2?.let {
                map["timeline_v2"] = it
            }
            this@VideoTimelineContext.numOfEntities?.let {
                map["num_of_entities"] = it
            }
            this@VideoTimelineContext.numOfAnimations?.let {
                map["num_of_animations"] = it
            }
            this@VideoTimelineContext.numOfRows?.let {
                map["num_of_rows"] = it
            }
            this@VideoTimelineContext.numOfFills?.let {
                map["num_of_fills"] = it
            }
            this@VideoTimelineContext.totalDurationUs?.let {
                map["total_duration_us"] = it
            }
            this@VideoTimelineContext.timelineMode?.let {
                map["timeline_mode"] = it
            }
            return map
        }
    }
}
