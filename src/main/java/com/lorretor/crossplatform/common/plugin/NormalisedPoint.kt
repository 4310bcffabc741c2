/*
 * Holds a point as a normalised x and y, with no range checks.
 */
package com.lorretor.crossplatform.common.plugin

data class NormalisedPoint(
  val normalisedX: Float,
  val normalisedY: Float
)
