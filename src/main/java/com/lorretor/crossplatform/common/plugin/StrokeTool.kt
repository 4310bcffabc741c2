/*
 * Groups a stroke's tool type, colour, thinning and normalised radius.
 */
package com.lorretor.crossplatform.common.plugin

data class StrokeTool(
    val tool: StrokeToolType,
    val color: Int,
    val thinning: Double,
    val normalisedStrokeRadius: Double,
)
