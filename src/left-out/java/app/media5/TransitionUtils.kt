/*
 * Computes clamped transitions between neighbouring scenes and drives TimelineBuilder to derive
 * facts about a whole scene list. buildTimeline feeds each scene in order and then null, which
 * flushes the last scene's items. hasTransitions and totalDurationUs reuse it with different item
 * factories.
 */
package app.media5

import app.scene.ComposableScene
import app.scene.Transition
import functions.DecoderFactoryFunction
import functions.SceneItemFactory
import kotlin.math.min

object TransitionUtils {
    fun transitionBetween(
        prev: ComposableScene,
        next: ComposableScene?,
    ): Transition? {
        if(next == null) return null
        val prevDuration = prev.resultDurationUs
        val nextDuration = next.resultDurationUs
        val minDuration = min(prevDuration, nextDuration)
        val transition = prev.transitionEnd ?: return null
        // Clamped to half the shorter scene so the overlap fits inside both; for example, a 2 s
        // transition between scenes of 3 s and 1 s becomes 0.5 s.
        val transitionDuration = min(transition.durationUs(), minDuration/2)
        // Rebuilds the same kind of transition with the clamped duration, keeping direction and
        // origin where the type has them.
        return when(transition){
            is Transition.Slide -> Transition.Slide(transition.direction,transitionDuration)
            is Transition.Dissolve -> Transition.Dissolve(transitionDuration)
            is Transition.Wipe -> Transition.Wipe(transition.direction,transitionDuration)
            is Transition.Flow -> Transition.Flow(transition.direction,transitionDuration)
            is Transition.Stack -> Transition.Stack(transition.direction,transitionDuration)
            is Transition.Spin -> Transition.Spin(transition.origin,transition.direction,transitionDuration)
            is Transition.Push -> Transition.Push(transition.direction,transitionDuration)
            is Transition.Zoom -> Transition.Zoom(transitionDuration)
            is Transition.Blur -> Transition.Blur(transitionDuration)
        }
    }

    fun <T> buildTimeline(scenes: ArrayList<ComposableScene>, createItem: SceneItemFactory<ComposableScene, Long,  Long, Transition?, Transition?, T>, createEmptyItem: DecoderFactoryFunction<Long, Long, Transition?, T>): List<T> {
        val builder = TimelineBuilder(createItem, createEmptyItem)
        return scenes.map {
            builder.appendScene(it)
        }.flatten() + builder.appendScene(null)
    }

    fun ArrayList<ComposableScene>.hasTransitions(): Boolean{
        val values = buildTimeline(this, SecondTransitionFactory(), EmptyItemTransitionFactory())
        return values.any { it != null }
    }

    fun ArrayList<ComposableScene>.totalDurationUs(): Long{
        val durationEndTimes = buildTimeline(this, StartTimeFactory(), EmptyItemEndTimeFactory())
        // The last emitted item ends where the final scene ends; with no scenes the list is empty
        // and last() throws NoSuchElementException.
        return durationEndTimes.last()
    }




}
