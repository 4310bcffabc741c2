/*
 * Holds one drawn stroke: its points, each with an optional pressure, plus tool, color, pressure
 * and shape settings, and viewport width and height.
 */
package com.lorretor.crossplatform.common.plugin

public data class Stroke(
  public val id: Long,
  public val points: ArrayList<Point>,
  public val tool: StrokeToolType,
  public val color: Int,
  public val pressureEnabled: Boolean,
  public val thinning: Double,
  public val radius: Double,
  public val viewportWidth: Int,
  public val viewportHeight: Int
) {

  public data class Point(
    public val x: Float,
    public val y: Float,
    public val pressure: Float?
  )
}
