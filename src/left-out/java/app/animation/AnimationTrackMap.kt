package app.animation

import app.video.model.PropertyAnimation
import app.video.model.PropertyAnimation.AnimatedProperty

class AnimationTrackMap(animations: List<PropertyAnimation>) {
  /**
   * Tracks are sorted by start time so the gap search in valueAt can walk them in order.
   */
  internal val tracksByProperty =
      animations.groupBy { it.property }.mapValues { it.value.sortedWith(StartTimeComparator()) }

  fun valueAt(property: AnimatedProperty, timeUs: Long): Double {
    // With no track for the property, the property's own value is returned unchanged.
    val tracks = tracksByProperty[property]?.ifEmpty { null } ?: return property.value

    val lastTrack = tracks.last()
    // If the time is after the end of the last animation, the last animation gives the value.
    if (timeUs > lastTrack.endUs) return lastTrack.valueAt(timeUs)

    var selected = tracks.first()
    // Prefer the animation running at the time, or the next one when the time falls into a gap.
    for (it in tracks.drop(1)) {
      // A later track wins if it covers the time, or if the time lies in the gap after the
      // selected track ends; ties on overlap go to the later-starting track.
      if (timeUs in it.startUs..it.endUs || (timeUs > selected.endUs && timeUs < it.startUs)) {
        selected = it
      }
    }
    return selected.valueAt(timeUs)
  }

  private class StartTimeComparator : Comparator<PropertyAnimation> {
    override fun compare(a: PropertyAnimation, b: PropertyAnimation): Int {
      return compareValues(a.startUs, b.startUs)
    }
  }
}
