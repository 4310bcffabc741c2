/*
 * Wraps property animations and optional timing, records whether any animates the Looping
 * property, and builds a per-property track map only when the list is non-empty.
 */
package app.animation

import app.video.model.FloatPoint
import app.video.model.PropertyAnimation
import app.video.model.PropertyAnimation.AnimatedProperty.Looping

class AnimationSet internal constructor(
  propertyAnimations: List<PropertyAnimation>,
  val timing: FloatPoint?
) {

  companion object {
    val EMPTY = AnimationSet(propertyAnimations = emptyList(), timing = null)
  }

  val hasLooping = propertyAnimations.any { it.property == Looping }

  /**
   * @return null if there are no animations
   */
  val tracks = if (propertyAnimations.isEmpty()) null else AnimationTrackMap(propertyAnimations)
}
